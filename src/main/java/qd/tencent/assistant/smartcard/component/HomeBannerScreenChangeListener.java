package qd.tencent.assistant.smartcard.component;

/**
 * Redraws the home banner's dots (and reports the page view) when the screen changes.
 */
class HomeBannerScreenChangeListener implements HorizonScrollLayout.OnScreenChangeListener {
    final HomePageBannerItem banner;

    HomeBannerScreenChangeListener(HomePageBannerItem banner) {
        this.banner = banner;
    }

    @Override
    public void onScreenChange(int screen) {
        banner.updateDots(screen);
    }
}
