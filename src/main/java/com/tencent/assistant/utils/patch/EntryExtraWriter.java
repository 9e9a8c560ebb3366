/*
 * Writes the 16-byte zip data descriptor, signature first, from the entry's crc and its two sizes.
 */
package com.tencent.assistant.utils.patch;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the data descriptor that follows an entry's data.
 */
public class EntryExtraWriter {
    public static void write(PatchEntry e, DataOutputStream out) throws IOException {
        PatchEntry.w32(out, 0x08074b50);
        PatchEntry.w32(out, e.crc);
        PatchEntry.w32(out, e.compressedSize);
        PatchEntry.w32(out, e.uncompressedSize);
    }
}
