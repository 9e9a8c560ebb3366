package qd.tencent.assistant.smartcard.component;

/**
 * Redraws a banner's dots when the screen changes.
 */
class GameBannerScreenChangeListener implements HorizonScrollLayout.OnScreenChangeListener {
    final Banner banner;

    GameBannerScreenChangeListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onScreenChange(int screen) {
        banner.updateDots(screen);
    }
}
