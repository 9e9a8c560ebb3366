/*
 * Supplies the development channel: the shared data folder, its own QUA, and self-update, plugin
 * install and background work all enabled.
 */
package qd.tencent.market.manager;

/**
 * The development build: every feature on, like the Coolmart partner build.
 */
public class DevVersionAdapter extends QQPlazaVersionAdapter {
    public DevVersionAdapter() {
        super("/tencent/qqplaza", "QDNZ_DEV", ChannelVersion.DEV, true, true, true);
    }
}
