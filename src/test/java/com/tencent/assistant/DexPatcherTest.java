/*
 * Checks that the app starts without a patch jar and that DexPatcher.injectDexElements puts the
 * hack elements first, then the patch elements, then the existing ones.
 */
package com.tencent.assistant;

import static org.junit.Assert.*;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

import java.io.File;

import org.junit.Test;

import standin.StoreTest;

public class DexPatcherTest extends StoreTest {
    static class Elements {
        Object[] dexElements = {"a"};
    }

    /**
     * dexElements is declared on the superclass, so the injection must also find a field inherited
     * by the target's class.
     */
    static class PathList extends Elements {
    }

    @Test
    public void withoutPatchFilesTheAppStartsAndInjectingPutsHackThenPatchFirst() throws Exception {
        assertFalse(new File(FileUtil.getAPKDir(), "patch.jar").exists());
        assertNotNull(AstApp.getInstance().getMessageHandler());
        DexPatcher.inject(AstApp.getInstance(), FileUtil.getAPKDir() + "/hack.jar", FileUtil.getAPKDir() + "/patch.jar");
        PathList pathList = new PathList();
        DexPatcher.injectDexElements(pathList, "dexElements", new Object[] {"h"}, new Object[] {"p"});
        // Starting from {"a"}, hack {"h"} and patch {"p"} give {"h", "p", "a"}.
        assertArrayEquals(new Object[] {"h", "p", "a"}, pathList.dexElements);
    }
}
