/*
 * Keeps the latest charging state and battery level in fields that any thread reads without a
 * lock. The lazily made singleton registers itself for BATTERY_CHANGED when it is created. The
 * sticky intent is handled at once by a BatteryStatusTask on the calling thread. Later broadcasts
 * go to a BatteryStatusTask started on a temporary thread, so onReceive returns quickly.
 */
package app.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * The battery state, from the sticky BATTERY_CHANGED broadcast.
 */
public class PhoneStatusManager extends BroadcastReceiver {
    private static PhoneStatusManager instance;
    /**
     * volatile because the tasks that handle broadcasts run on other threads from the callers of
     * the getters.
     */
    volatile boolean isCharging;
    volatile int batteryLevel;

    /**
     * synchronized, so concurrent first calls create and register only one receiver.
     */
    public static synchronized PhoneStatusManager getInstance() {
        if (instance == null) {
            instance = new PhoneStatusManager();
        }
        return instance;
    }

    private PhoneStatusManager() {
        Intent sticky = AstApp.getInstance().registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver returns the last sticky broadcast, or null when there is none yet; on
        // null, both fields stay false and 0 until the first broadcast arrives.
        if (sticky != null) {
            new BatteryStatusTask(this, sticky).run();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TemporaryThreadManager.get().start(new BatteryStatusTask(this, intent));
    }

    public boolean isCharging() {
        return isCharging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }
}
