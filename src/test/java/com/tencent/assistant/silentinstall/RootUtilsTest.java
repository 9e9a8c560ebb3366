package com.tencent.assistant.silentinstall;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootUtilsTest {
    @Test
    public void hasRootAccessOnlyWhileTheStandInSuGrantsIt() throws Exception {
        assertTrue(RootUtils.hasRootAccess());
        // The file name carries this JVM's pid, so parallel test processes do not affect each
        // other's su.
        File deny = new File("/tmp/su-deny-" + ProcessHandle.current().pid());
        assertTrue(deny.createNewFile());
        try {
            assertFalse(RootUtils.hasRootAccess());
        } finally {
            // Deleted in finally so later tests in the same JVM see root granted again.
            deny.delete();
        }
    }
}
