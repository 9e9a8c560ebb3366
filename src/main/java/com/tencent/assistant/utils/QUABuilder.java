/*
 * Collects build, channel and device fields through setters and joins them into one header string
 * in get. The builder can be filled in any order, and get can be called any number of times
 * without changing the fields.
 */
package com.tencent.assistant.utils;

/**
 * Builds the Q-UA request header:
 * {@code header_versionName_buildNo_channel/channelId&release_SDK&width_height&rootStatus&BRAND_MODEL},
 * e.g. "TMAL_5.0_259_DEV/1234&4.4.2_19&480_800&1&X_Y".
 */
public class QUABuilder {
    /**
     * Empty defaults keep unset text fields from printing as "null"; unset numbers print as 0.
     */
    private String header = "", buildNo = "", channel = "", channelId = "", adrRelease = "", ua = "", versionName = "";
    private int width, height, rootStatus;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAdrRelease(String adrRelease) {
        this.adrRelease = adrRelease;
    }

    public void setDeviceWidth(int width) {
        this.width = width;
    }

    public void setDeviceHeight(int height) {
        this.height = height;
    }

    public void setRootStatus(int rootStatus) {
        this.rootStatus = rootStatus;
    }

    public void setUA(String ua) {
        this.ua = ua;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String get() {
        // Values are joined as given, with nothing escaped, so a field that contains _, / or &
        // makes the result ambiguous to split.
        return header + "_" + versionName + "_" + buildNo + "_" + channel + "/" + channelId + "&" + adrRelease + "&"
                + width + "_" + height + "&" + rootStatus + "&" + ua;
    }
}
