/*
 * Passes each new screen index from the scroll layout straight to the banner's updateDots, so the
 * dot row follows the visible screen.
 */
package qd.tencent.assistant.smartcard.component;

/**
 * Redraws a banner's dots when the screen changes.
 */
class BannerScreenChangeListener implements HorizonScrollLayout.OnScreenChangeListener {
    final Banner banner;

    BannerScreenChangeListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onScreenChange(int screen) {
        banner.updateDots(screen);
    }
}
