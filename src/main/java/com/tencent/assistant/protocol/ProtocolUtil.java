package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.utils.JceUtils;

/**
 * Serialises a struct carried inside another struct's byte field; null on failure.
 */
public class ProtocolUtil {

    public static byte[] toBytes(JceStruct obj) {
        return JceUtils.jceObj2Bytes(obj);
    }
}
