/*
 * Loader-injection path for older class loaders. Both dex files are loaded through one
 * DexClassLoader, and its mFiles, mDexs and mZips arrays are read out by reflection. Those arrays,
 * together with the two path strings, are prepended to the matching arrays of the app's
 * PathClassLoader. The app loader's path string is also rewritten so that it begins with the two
 * dex paths.
 */
package com.tencent.assistant;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

/**
 * Android versions before 4.0 (API 14): Hook dex.
 */
class DexInjectorLegacy {

    public static boolean injectLegacy(Context context, String hackDexPath, String patchDexPath)
            throws IllegalAccessException, NoSuchFieldException {

        /** 加入hackDex、patchDex的路径 */
        String dexPath = hackDexPath + ":" + patchDexPath;
        /** 优化出来的dex出现地方 */
        String optimizedDirectory = context.getDir("dex", 0).getAbsolutePath();

        DexPatcher.clearOldDexFiles(optimizedDirectory);
        // One loader covers both files through the colon-joined dexPath. Its arrays are taken as
        // the entries to prepend.
        DexClassLoader myLoader =
            new DexClassLoader(dexPath, optimizedDirectory, null, context.getClassLoader());

        // Passed as the second array to each injectDexElements call below, so every call prepends
        // only the first array before the loader's current entries.
        Object[] currDexElements = new Object[0];
        String[] currPaths = new String[] {
                hackDexPath, patchDexPath};

        /** 获取hackDex、patchDex的mFiles，并设置值 */
        Field field = DexPatcher.getField(myLoader, "mFiles");
        File[] hackFiles = (File[]) field.get(myLoader);

        field = DexPatcher.getField(myLoader, "mDexs");
        DexFile[] hackDexFiles = (DexFile[]) field.get(myLoader);
        field = DexPatcher.getField(myLoader, "mZips");
        ZipFile[] hackZips = (ZipFile[]) field.get(myLoader);

        /** 获取当前app的classloader */
        PathClassLoader pathLoader = (PathClassLoader) context.getClassLoader();

        Field pathField = DexPatcher.getField(pathLoader, "path");
        String appPath = (String) pathField.get(pathLoader);
        // For example, hack /a.dex, patch /b.dex and app path /app.apk give
        // /a.dex:/b.dex:/app.apk.
        pathField.set(pathLoader, dexPath + ":" + appPath);
        Field libPathField = DexPatcher.getField(pathLoader, "libPath");
        Log.d("AstApp", "new dexpath " + dexPath + ":" + appPath + ", lib path:" + libPathField.get(pathLoader));

        /** 将dex设置到当前app的classloader中 */
        DexPatcher.injectDexElements(pathLoader, "mPaths", currPaths, currDexElements);
        DexPatcher.injectDexElements(pathLoader, "mFiles", hackFiles, currDexElements);
        DexPatcher.injectDexElements(pathLoader, "mDexs", hackDexFiles, currDexElements);
        DexPatcher.injectDexElements(pathLoader, "mZips", hackZips, currDexElements);

        Field dexFilesField = DexPatcher.getField(pathLoader, "mDexs");

        DexFile[] dexFiles = (DexFile[]) dexFilesField.get(pathLoader);
        Log.d("AstApp",
            "after inject dexfile size:" + (dexFiles == null ? "null" : dexFiles.length) + ", path:"
                    + pathField.get(pathLoader));
        // Returns true whenever it gets here; a failing reflection step instead ends the method
        // with a thrown exception.
        return true;
    }
}
