package qd.tencent.assistant.smartcard.component;

/**
 * Redraws the game banner's dots when the screen changes.
 */
class GameBannerScreenChangeListener implements HorizonScrollLayout.OnScreenChangeListener {
    final GamePageBannerItem banner;

    GameBannerScreenChangeListener(GamePageBannerItem banner) {
        this.banner = banner;
    }

    @Override
    public void onScreenChange(int screen) {
        banner.updateDots(screen);
    }
}
