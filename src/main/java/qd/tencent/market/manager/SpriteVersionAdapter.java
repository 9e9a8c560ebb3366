/*
 * Supplies the Sprite channel: the same data folder and switches as the default, with its own QUA
 * and version.
 */
package qd.tencent.market.manager;

/**
 * The Sprite build: the default features under its own QUA.
 */
public class SpriteVersionAdapter extends QQPlazaVersionAdapter {
    public SpriteVersionAdapter() {
        super("/tencent/qqplaza", "QDNZ_SPRITE", ChannelVersion.SPRITE, true, false, false);
    }
}
