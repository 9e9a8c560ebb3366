/*
 * Runs on the main looper. Each 888 message snaps the banner one screen forward and queues the
 * next message after scrollInterval.
 */
package qd.tencent.assistant.smartcard.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Auto-scroll of a banner: each message 888 moves to the next screen and queues the next move.
 */
class BannerScrollHandler extends Handler {
    final Banner banner;

    BannerScrollHandler(Banner banner) {
        super(Looper.getMainLooper());
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The chain ends at the first message that finds auto-scroll off or no layout; restarting
        // needs a new 888 message.
        if (msg.what == 888 && banner.autoScrolling && banner.scrollLayout != null) {
            banner.scrollLayout.snapToScreen(banner.scrollLayout.getCurrentScreen() + 1);
            sendEmptyMessageDelayed(888, banner.scrollInterval);
        }
    }
}
