/*
 * Turns structs and lists into bytes and back through two private cores. toBytes writes one object
 * with an ObjectOutputStream. fromBytes reads one back, looking up classes first in the loader
 * that loaded JceUtils. The typed readers then check the class of the result before handing it
 * out.
 */
package com.tencent.assistant.utils;

import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns structs and lists of structs into bytes and back with Java object streams. Never throws:
 * a failure, a null or empty input, or an object of another class gives null.
 */
public class JceUtils {

    public static byte[] jceObj2Bytes(JceStruct obj) {
        // Any field that cannot be serialized makes toBytes fail, so null comes back.
        return obj == null ? null : toBytes(obj);
    }

    public static <T extends JceStruct> T bytes2JceObj(byte[] data, Class<T> clazz) {
        Object obj = fromBytes(data);
        // isInstance is false for null, so a failed read gives null here as well.
        return clazz.isInstance(obj) ? clazz.cast(obj) : null;
    }

    public static byte[] jcelist2Bytes(List list) {
        // Copied into an ArrayList so the bytes always hold an ArrayList, which bytes2JceList
        // requires; a LinkedList, for example, is written as an ArrayList.
        return list == null ? null : toBytes(new ArrayList(list));
    }

    public static <T> ArrayList<T> bytes2JceList(byte[] data, Class<T> clazz) {
        Object obj = fromBytes(data);
        if (!(obj instanceof ArrayList)) {
            return null;
        }
        for (Object item : (ArrayList) obj) {
            // Null items are allowed, but one item of another class rejects the whole list.
            if (item != null && !clazz.isInstance(item)) {
                return null;
            }
        }
        // The cast is unchecked, but the loop above has already checked every item.
        return (ArrayList<T>) obj;
    }

    private static byte[] toBytes(Serializable obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // Closing flushes the object stream's buffer into bytes, which toByteArray needs.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static Object fromBytes(byte[] data) {
        // The stream constructor would fail on the missing header anyway; this answers null
        // without trying.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    try {
                        // Looks the class up without running its static initializers; the default
                        // lookup runs only when this loader cannot find it.
                        return Class.forName(desc.getName(), false, JceUtils.class.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        return super.resolveClass(desc);
                    }
                }
            };
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            return null;
        }
    }
}
