package com.tencent.assistant.utils.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchMergeEngineTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File zip(String name, String... entries) throws IOException {
        File f = dir.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
        return f;
    }

    /** A patch turning a package into target: every central record, the data of entries not in keep, the end record. */
    private File patch(File target, String keep, boolean badEnd) throws IOException {
        ByteBuffer z = ByteBuffer.wrap(Files.readAllBytes(target.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int end = z.capacity() - 22, count = z.getShort(end + 10), pos = z.getInt(end + 16);
        ByteArrayOutputStream records = new ByteArrayOutputStream(), data = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            int len = 46 + z.getShort(pos + 28) + z.getShort(pos + 30) + z.getShort(pos + 32);
            String name = new String(z.array(), pos + 46, z.getShort(pos + 28), "UTF-8");
            boolean inPatch = !name.equals(keep);
            records.write(inPatch ? 1 : 0);
            records.write(z.array(), pos, len);
            if (inPatch) {
                int local = z.getInt(pos + 42);
                data.write(z.array(), local + 30 + z.getShort(local + 26) + z.getShort(local + 28), z.getInt(pos + 20));
            }
            pos += len;
        }
        File f = dir.newFile();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeInt(count);
            records.writeTo(out);
            data.writeTo(out);
            out.write(z.array(), end, 22);
        }
        if (badEnd) {
            byte[] b = Files.readAllBytes(f.toPath());
            b[b.length - 22] = 'X';
            Files.write(f.toPath(), b);
        }
        return f;
    }

    @Test
    public void mergeRebuildsTheNewPackageOrSaysWhatFailed() throws IOException {
        File old = zip("old.apk", "same.txt", "kept from the old package", "b.txt", "old b");
        File target = zip("new.apk", "same.txt", "kept from the old package", "b.txt", "new b", "c/d.txt", "added");
        File out = new File(dir.getRoot(), "out.apk"), patch = patch(target, "same.txt", false);
        assertEquals(0, new PatchMergeEngine().merge(old.getPath(), patch.getPath(), out.getPath()));
        assertFalse(patch.exists());
        try (ZipFile a = new ZipFile(target); ZipFile b = new ZipFile(out)) {
            assertEquals(Collections.list(a.entries()).toString(), Collections.list(b.entries()).toString());
            for (ZipEntry e : Collections.list(a.entries())) {
                assertArrayEquals(a.getInputStream(e).readAllBytes(), b.getInputStream(b.getEntry(e.getName())).readAllBytes());
            }
        }
        assertEquals(2, new PatchMergeEngine().merge(old.getPath(), patch.getPath(), out.getPath()));
        assertEquals(8, new PatchMergeEngine().merge(old.getPath(), patch(target, "same.txt", true).getPath(), out.getPath()));
    }
}
