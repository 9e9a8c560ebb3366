/*
 * Holds the fields of one zip central directory header and moves them between streams. readFrom
 * reads a patch record, and readCentral reads a bare header, which is how PatchIndex reads the
 * APK. EntryHeaderWriter, EntryExtraWriter and writeCentralEntry write the same fields back.
 * EntryHeaderWriter must run before writeCentralEntry so that localHeaderOffset points into the
 * output. The u and w helpers reverse DataInput's big-endian byte order.
 */
package com.tencent.assistant.utils.patch;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One zip entry of a patch or of an APK index. A patch record is one byte (bit 0: the entry's data
 * follows in the patch, bit 1: write a data descriptor after the data) followed by the target
 * APK's central directory header of the entry. Zip numbers are little-endian.
 */
public class PatchEntry {
    /**
     * Checked when reading and written first by writeCentralEntry.
     */
    static final int CENTRAL_SIGNATURE = 0x02014b50;
    public boolean inPatch;
    boolean dataDescriptor;
    int versionMadeBy, versionNeeded;
    public int flags;
    public int method;
    int time, date;
    /**
     * Kept as int: values at or above 2^31 read as negative, which is why PatchIndex masks offsets
     * with 0xffffffffL.
     */
    public int crc;
    public int compressedSize;
    int uncompressedSize;
    public byte[] fileName;
    /**
     * Stored apart from extra.length; both header writers write this count followed by the extra
     * bytes, so the two must agree.
     */
    public int extraLength;
    public byte[] extra;
    public int commentLength;
    public byte[] comment;
    int diskStart, internalAttributes, externalAttributes;
    /** Offset of the local header: in the source APK after reading, in the output after writing. */
    int localHeaderOffset;
    /** Offset of the entry data in the source APK (set by PatchIndex). */
    long dataOffset;

    static int u16(DataInput in) throws IOException {
        // reverseBytes swaps the short into little-endian order, and the mask drops sign
        // extension: bytes FF FF give 65535, not -1.
        return Short.reverseBytes(in.readShort()) & 0xffff;
    }

    static int u32(DataInput in) throws IOException {
        // Not masked: a 32-bit value comes back as a possibly negative int.
        return Integer.reverseBytes(in.readInt());
    }

    static void w16(DataOutputStream out, int v) throws IOException {
        // The cast keeps the low 16 bits, and reversing makes writeShort emit the low byte first.
        out.writeShort(Short.reverseBytes((short) v));
    }

    static void w32(DataOutputStream out, int v) throws IOException {
        out.writeInt(Integer.reverseBytes(v));
    }

    private static byte[] bytes(DataInput in, int length) throws IOException {
        byte[] b = new byte[length];
        // readFully throws EOFException if the input ends early.
        in.readFully(b);
        return b;
    }

    public void readFrom(DataInputStream in) throws IOException {
        // A flag byte of 3 sets both inPatch and dataDescriptor; higher bits are ignored.
        int kind = in.readUnsignedByte();
        inPatch = (kind & 1) != 0;
        dataDescriptor = (kind & 2) != 0;
        readCentral(in);
    }

    /** Reads a central directory header, signature included. */
    void readCentral(DataInput in) throws IOException {
        // Checking the signature first makes a misaligned read fail at once instead of filling the
        // fields with unrelated bytes.
        if (u32(in) != CENTRAL_SIGNATURE) {
            throw new IOException("bad central directory header");
        }
        versionMadeBy = u16(in);
        versionNeeded = u16(in);
        flags = u16(in);
        method = u16(in);
        time = u16(in);
        date = u16(in);
        crc = u32(in);
        compressedSize = u32(in);
        uncompressedSize = u32(in);
        // All three lengths come before the variable fields, which follow in the order name,
        // extra, comment.
        int nameLength = u16(in);
        extraLength = u16(in);
        commentLength = u16(in);
        diskStart = u16(in);
        internalAttributes = u16(in);
        externalAttributes = u32(in);
        // Points into the file being read until EntryHeaderWriter replaces it with the output
        // offset.
        localHeaderOffset = u32(in);
        fileName = bytes(in, nameLength);
        extra = bytes(in, extraLength);
        comment = bytes(in, commentLength);
    }

    public boolean hasExtra() {
        // True when the flag byte had bit 1, meaning a data descriptor follows the data; the extra
        // field plays no part.
        return dataDescriptor;
    }

    /** Writes the central directory header, pointing at the local header written last. */
    public void writeCentralEntry(DataOutputStream out) throws IOException {
        w32(out, CENTRAL_SIGNATURE);
        w16(out, versionMadeBy);
        w16(out, versionNeeded);
        w16(out, flags);
        w16(out, method);
        w16(out, time);
        w16(out, date);
        w32(out, crc);
        w32(out, compressedSize);
        w32(out, uncompressedSize);
        w16(out, fileName.length);
        w16(out, extraLength);
        w16(out, commentLength);
        w16(out, diskStart);
        w16(out, internalAttributes);
        w32(out, externalAttributes);
        // Correct only after EntryHeaderWriter.write has run for this entry on the same output.
        w32(out, localHeaderOffset);
        out.write(fileName);
        out.write(extra);
        out.write(comment);
    }
}
