package qd.tencent.market.manager;

/**
 * The Sprite build: the default features under its own QUA.
 */
public class SpriteVersionAdapter extends QQPlazaVersionAdapter {

    @Override
    public String getQua() {
        return "QDNZ_SPRITE";
    }

    @Override
    public ChannelVersion getVersion() {
        return ChannelVersion.SPRITE;
    }
}
