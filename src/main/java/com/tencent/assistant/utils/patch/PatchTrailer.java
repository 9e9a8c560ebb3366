/*
 * Reads and writes the zip end of central directory record. Callers set the new directory's size
 * and offset between readFrom and writeTo. readFrom leaves the signature to the caller, while
 * writeTo writes the signature itself.
 */
package com.tencent.assistant.utils.patch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The zip end of central directory record. readFrom starts after its signature.
 */
public class PatchTrailer {
    /**
     * Copied through from readFrom to writeTo.
     */
    int disk, centralDirectoryDisk, entriesOnDisk, entries;
    public int centralDirectorySize;
    public int centralDirectoryOffset;
    byte[] comment;

    public void readFrom(DataInputStream in) throws IOException {
        disk = PatchEntry.u16(in);
        centralDirectoryDisk = PatchEntry.u16(in);
        entriesOnDisk = PatchEntry.u16(in);
        entries = PatchEntry.u16(in);
        centralDirectorySize = PatchEntry.u32(in);
        centralDirectoryOffset = PatchEntry.u32(in);
        // The comment length comes right before the comment, so the array is sized before
        // readFully fills it.
        comment = new byte[PatchEntry.u16(in)];
        in.readFully(comment);
    }

    public void writeTo(DataOutputStream out) throws IOException {
        PatchEntry.w32(out, 0x06054b50);
        PatchEntry.w16(out, disk);
        PatchEntry.w16(out, centralDirectoryDisk);
        PatchEntry.w16(out, entriesOnDisk);
        PatchEntry.w16(out, entries);
        PatchEntry.w32(out, centralDirectorySize);
        PatchEntry.w32(out, centralDirectoryOffset);
        // The length is taken from the array, so comment must be set, as readFrom does, before
        // writing.
        PatchEntry.w16(out, comment.length);
        out.write(comment);
    }
}
