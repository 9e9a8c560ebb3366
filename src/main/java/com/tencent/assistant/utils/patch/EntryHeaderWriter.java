package com.tencent.assistant.utils.patch;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes an entry's local file header and records where it starts.
 */
public class EntryHeaderWriter {
    public static void write(PatchEntry e, DataOutputStream out) throws IOException {
        // Must be recorded before any header byte is written, because writeCentralEntry later
        // points at this offset. out.size() counts from when the stream was created.
        e.localHeaderOffset = out.size();
        PatchEntry.w32(out, 0x04034b50);
        PatchEntry.w16(out, e.versionNeeded);
        PatchEntry.w16(out, e.flags);
        PatchEntry.w16(out, e.method);
        PatchEntry.w16(out, e.time);
        PatchEntry.w16(out, e.date);
        PatchEntry.w32(out, e.crc);
        PatchEntry.w32(out, e.compressedSize);
        PatchEntry.w32(out, e.uncompressedSize);
        // The length is taken from the name bytes themselves, so it always matches what is written
        // next.
        PatchEntry.w16(out, e.fileName.length);
        PatchEntry.w16(out, e.extraLength);
        out.write(e.fileName);
        out.write(e.extra);
    }
}
