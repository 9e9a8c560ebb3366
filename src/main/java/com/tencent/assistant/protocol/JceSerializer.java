package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.utils.JceUtils;

/**
 * Serialises a struct for a report body; null on failure.
 */
public class JceSerializer {

    public static byte[] jceObjToBytes(JceStruct obj) {
        return JceUtils.jceObj2Bytes(obj);
    }
}
