package qd.tencent.assistant.smartcard.component;

/**
 * Redraws the home banner's dots when the screen changes.
 */
class HomeBannerScreenChangeListener extends GameBannerScreenChangeListener {
    HomeBannerScreenChangeListener(HomePageBannerItem banner) {
        super(banner);
    }
}
