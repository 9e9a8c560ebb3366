/*
 * JCE struct of download settings keyed by an int netType: task count, threads and segment size.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class DownloadCfg extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int netType;
    public int maxTaskCount;
    public int threadCount;
    public int segmentSize;
}
