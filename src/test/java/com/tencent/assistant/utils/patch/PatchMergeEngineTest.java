package com.tencent.assistant.utils.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

import standin.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class PatchMergeEngineTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Takes alternating entry names and contents, writes each content as UTF-8, and needs an even
     * number of arguments. For example, zip("a", "x.txt", "1") makes one entry.
     */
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

    /** The stand-in's patch from old to target, its end record's signature broken if badEnd. */
    private File patch(File old, File target, boolean badEnd) throws IOException {
        byte[] b = StoreServer.patch(old, target);
        // Overwrites the first byte of the last 22 bytes, where the 22-byte end record's signature
        // begins.
        if (badEnd) b[b.length - 22] = 'X';
        return Files.write(dir.newFile().toPath(), b).toFile();
    }

    @Test
    public void mergeRebuildsTheNewPackageOrSaysWhatFailed() throws IOException {
        File old = zip("old.apk", "same.txt", "kept from the old package", "b.txt", "old b");
        File target = zip("new.apk", "same.txt", "kept from the old package", "b.txt", "new b", "c/d.txt", "added");
        File out = new File(dir.getRoot(), "out.apk"), patch = patch(old, target, false);
        // 0 reports success; the engine then removes the patch file, which is checked next.
        assertEquals(0, new PatchMergeEngine().merge(old.getPath(), patch.getPath(), out.getPath()));
        assertFalse(patch.exists());
        try (ZipFile a = new ZipFile(target); ZipFile b = new ZipFile(out)) {
            // Comparing the toString of both entry lists checks the names and their order in one
            // step.
            assertEquals(Collections.list(a.entries()).toString(), Collections.list(b.entries()).toString());
            for (ZipEntry e : Collections.list(a.entries())) {
                assertArrayEquals(a.getInputStream(e).readAllBytes(), b.getInputStream(b.getEntry(e.getName())).readAllBytes());
            }
        }
        // The patch file was deleted by the first merge, so this call returns 2.
        assertEquals(2, new PatchMergeEngine().merge(old.getPath(), patch.getPath(), out.getPath()));
        // A fresh patch with a broken end record returns 8, a different code from the missing-file
        // case.
        assertEquals(8, new PatchMergeEngine().merge(old.getPath(), patch(old, target, true).getPath(), out.getPath()));
    }
}
