/*
 * Each send call encodes the current values and queues one body; a null channel or QUA header
 * leaves its key out of the body.
 */
package com.tencent.assistant.report;

import com.tencent.assistant.Global;

/**
 * One report per process start (type 6): QUA, channel and version, sent in the background.
 */
public class StartupReport {

    private static final byte TYPE = 6;

    public void send() {
        ReportSender.getInstance().report(TYPE, ReportSender.encode("qua", Global.getQuaHeader(),
                "channel", Global.getChannelId(), "version", Global.getVersionCode()));
    }
}
