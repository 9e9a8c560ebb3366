/*
 * Builds a ZIP-format package from an old package and a patch stream. merge indexes the old
 * package, then reads a count and that many entry records from the patch. Each entry's data is
 * either copied from the patch stream or taken by name from the old package at its indexed offset.
 * The data for in-patch entries must follow the records in entry order. Central directory records
 * come next, and the patch's end-of-central-directory trailer is rewritten with the new directory
 * offset and size.
 */
package com.tencent.assistant.utils.patch;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

public class PatchMergeEngine {

	/**
	 * Each copy reads at most this length at a time, so a 10000-byte entry is copied as 4096 +
	 * 4096 + 1808.
	 */
	private final byte[] buffer = new byte[4096];


	// Returns 0 on success, otherwise a code telling which step failed.
	public int merge(String inputPkgName, String inputPatchName, String outputPkgName) {
		// These are declared outside the try so that finally can close whichever ones were opened
		// before an early return.
		DataInputStream patchStream = null;
		DataOutputStream newPkgStream = null;
		RandomAccessFile inputPkgFile = null;
		try {
			PatchIndex index = new PatchIndex();
			try {
				// If the old package can't be indexed, merge returns 1, the same code it returns
				// when the package can't be opened for random access below.
				index.load(inputPkgName);
			} catch (IOException e) {
				e.printStackTrace();
				return 1;
			}

			try {
				patchStream = new DataInputStream(new BufferedInputStream(
	                    new FileInputStream(inputPatchName)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return 2;
			}
			// By this point the patch stream is open, so returning 3 still leaves finally to close
			// it.
			try {
				newPkgStream = new DataOutputStream(new BufferedOutputStream(
	                    new FileOutputStream(outputPkgName)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return 3;
			}
			try {
				inputPkgFile = new RandomAccessFile(inputPkgName, "r");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return 1;
			}

			// Every record is read before any data is copied, because the data for in-patch
			// entries sits after the last record in the stream.
			LinkedList<PatchEntry> patchEntries = new LinkedList();
			int entriesCount;
			try {
				// A patch too short to hold the count returns 4, a failure on any record returns
				// 5, and running out of memory while reading records returns 11.
				entriesCount = patchStream.readInt();
			} catch (IOException e) {
				e.printStackTrace();
				return 4;
			}
			try {
				for (int i = 0; i < entriesCount; i ++) {
					PatchEntry pEntry = new PatchEntry();
					pEntry.readFrom(patchStream);
					patchEntries.add(pEntry);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return 5;
			} catch (OutOfMemoryError om) {
				om.printStackTrace();
				return 11;
			}

			try {
				for (PatchEntry pEntry : patchEntries) {
					// flags is set to 0 before each entry's header is written; any exception from
					// either copy path returns 10.
					pEntry.flags = 0;
					if (pEntry.inPatch) {
						copyEntry(pEntry, patchStream, newPkgStream);
					} else {
						writeEntry(pEntry, inputPkgFile, index, newPkgStream);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 10;
			}

			// Only local entries have been written so far, so the count of bytes written is the
			// offset where the central directory starts.
			int centralStart = newPkgStream.size();
			try {
				for (PatchEntry pEntry : patchEntries) {
					pEntry.writeCentralEntry(newPkgStream);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return 7;
			}

			try {
				// readInt is big-endian, so the signature bytes are compared in file order; any
				// other value returns 8 and an exception here returns 9.
				int signature = patchStream.readInt();
				// This is the number of bytes written since centralStart, e.g. 5000 bytes in total
				// after a start of 4200 gives 800.
				int centralSize = newPkgStream.size() - centralStart;

				// end of central directory signature "PK\5\6"
				if (signature == 1347093766) {
					PatchTrailer trailer = new PatchTrailer();
					trailer.readFrom(patchStream);
					// Only the offset and size are replaced, and the other trailer fields are
					// written as they were read from the patch.
					trailer.centralDirectoryOffset = centralStart;
					trailer.centralDirectorySize = centralSize;
					trailer.writeTo(newPkgStream);
				} else {
					return 8;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 9;
			}
		} catch (Throwable t) {
			// Any other Throwable returns 12, and finally still runs.
			return 12;
		} finally {
			// Cleanup runs on every return path, and a failed close is only printed so that the
			// later closes still happen.
			if (inputPkgFile != null) {
				try {
					inputPkgFile.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (newPkgStream != null) {
				try {
					newPkgStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (patchStream != null) {
				try {
					patchStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			// The patch file is deleted whether the merge succeeded or failed.
			try {
				if (!TextUtils.isEmpty(inputPatchName)){
					File file = new File(inputPatchName);
					if (file.exists()){
						file.delete();
					}
				}
			} catch (SecurityException e) {
				// deleting the patch file is best-effort
			}
		}
		// This is reached only when no step returned early.
		return 0;
	}


	/**
	 * Writes an entry whose data is not in the patch: the old package's index entry with the same
	 * UTF-8 name supplies method, compressed size, CRC, extra and comment, then the raw compressed
	 * bytes are copied from the indexed data offset.
	 */
	private void writeEntry(PatchEntry pEntry, RandomAccessFile input,
                            PatchIndex index, DataOutputStream output) throws IOException {
		String fName = new String(pEntry.fileName, "utf-8");
		PatchEntry indexEntry = index.getEntry(fName);
		pEntry.method = indexEntry.method;
		pEntry.compressedSize = indexEntry.compressedSize;
		pEntry.crc = indexEntry.crc;
		pEntry.extraLength = indexEntry.extraLength;
		pEntry.extra = indexEntry.extra;
		pEntry.commentLength = indexEntry.commentLength;
		pEntry.comment = indexEntry.comment;

		EntryHeaderWriter.write(pEntry, output);
		int remaining = pEntry.compressedSize;
		// An entry with zero compressed size skips the seek and copies no data.
		if (remaining > 0) {
			input.seek(index.getDataOffset(fName));
			while (remaining > 0) {
				int count = remaining > buffer.length ? buffer.length
                        : remaining;
				// A negative read means the old package ended early and throws EOFException; a
				// zero read just loops again.
				int readCount = input.read(buffer, 0, count);
				if (readCount < 0) {
					throw new EOFException();
				}
				if (readCount > 0) {
					output.write(buffer, 0, readCount);
					remaining = remaining - readCount;
				}
			}
		}
		// For entries where hasExtra is true, EntryExtraWriter's output follows the data.
		if (pEntry.hasExtra()) {
			EntryExtraWriter.write(pEntry, output);
		}
	}

	/**
	 * Writes an entry whose data follows in the patch stream: its header from the patch record,
	 * then compressedSize bytes from the stream's current position.
	 */
	private void copyEntry(PatchEntry pEntry, DataInputStream input,
                           DataOutputStream output) throws IOException {
		EntryHeaderWriter.write(pEntry, output);
		int remaining = pEntry.compressedSize;
		int readCount = 0;
		// Unlike writeEntry, an end of stream (read returns -1) ends this loop without throwing,
		// so a short patch leaves fewer than compressedSize bytes for the entry.
		while (remaining > 0 && readCount >= 0) {
			int count = remaining > buffer.length ? buffer.length : remaining;
			readCount = input.read(buffer, 0, count);
			if (readCount > 0) {
				output.write(buffer, 0, readCount);
				remaining = remaining - readCount;
			}
		}

		if (pEntry.hasExtra()) {
			EntryExtraWriter.write(pEntry, output);
		}
	}
}
