/*
 * Indexes an APK's entries by name. load finds the end of central directory record and walks every
 * central header it points to. For each header it reads the local header to learn where the
 * entry's data begins. An entry repeated under the same name replaces the earlier one in the map.
 */
package com.tencent.assistant.utils.patch;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * The entries of an APK (zip) file by name, read from its central directory.
 */
public class PatchIndex {
    private final Map<String, PatchEntry> entries = new HashMap<String, PatchEntry>();

    public void load(String apkPath) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apkPath, "r");
        try {
            long end = findEnd(file);
            // Skips the signature and four 16-bit counts (12 bytes) to reach the directory's size
            // and offset.
            file.seek(end + 12);
            int size = PatchEntry.u32(file);
            // Masked to unsigned so offsets past 2 GB stay positive.
            long offset = PatchEntry.u32(file) & 0xffffffffL;
            long pos = offset;
            while (pos < offset + size) {
                file.seek(pos);
                PatchEntry e = new PatchEntry();
                e.readCentral(file);
                // Saved before seeking to the local header, so the next central header is read
                // from the right place.
                pos = file.getFilePointer();
                // Offset 26 of a local header holds its name and extra lengths, which can differ
                // from the central header's, so they are read here.
                file.seek((e.localHeaderOffset & 0xffffffffL) + 26);
                int nameLength = PatchEntry.u16(file);
                int extraLength = PatchEntry.u16(file);
                // A local header at 1000 with a 20-byte name and an 8-byte extra puts the data at
                // 1000 + 30 + 20 + 8 = 1058.
                e.dataOffset = (e.localHeaderOffset & 0xffffffffL) + 30 + nameLength + extraLength;
                entries.put(new String(e.fileName, "utf-8"), e);
            }
        } finally {
            file.close();
        }
    }

    /** Position of the end of central directory record, searched from the end of the file. */
    private static long findEnd(RandomAccessFile file) throws IOException {
        // The record is at least 22 bytes and can end with a comment of up to 65535 bytes, which
        // bounds the backward search.
        for (long pos = file.length() - 22; pos >= 0 && pos >= file.length() - 22 - 65535; pos--) {
            file.seek(pos);
            if (PatchEntry.u32(file) == 0x06054b50) {
                return pos;
            }
        }
        throw new IOException("no end of central directory");
    }

    public PatchEntry getEntry(String name) {
        return entries.get(name);
    }

    public long getDataOffset(String name) {
        // The name must be in the index; unlike getEntry, there is no null result.
        return entries.get(name).dataOffset;
    }
}
