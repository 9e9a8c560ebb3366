/*
 * One shared constant for code that builds or matches the app's own links.
 */
package qd.tencent.assistant.config;

/**
 * The scheme of the app's own links (tmast://host?params, routed by LinkRouter).
 */
public class LinkConfig {
    public static final String SCHEME = "tmast";
}
