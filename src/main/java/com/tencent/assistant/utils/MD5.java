/*
 * Computes MD5 digests of byte arrays and files and writes them as lower-case hex. Each call gets
 * a fresh MessageDigest, so calls on different threads share no state.
 */
package com.tencent.assistant.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5 {
    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm, so this is not expected; wrapping it as unchecked
            // spares callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask makes the byte unsigned: -1 becomes 255 and prints "ff" rather than a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getMD5(byte[] data) {
        return hex(digest().digest(data));
    }

    /** null when the file cannot be read to its end. */
    public static String getFileMD5(File file) throws FileNotFoundException {
        MessageDigest md = digest();
        // A missing file throws FileNotFoundException here, before the try, unlike other read
        // errors, which give null.
        InputStream in = new FileInputStream(file);
        try {
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    md.update(buf, 0, n);
                }
                return hex(md.digest());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
