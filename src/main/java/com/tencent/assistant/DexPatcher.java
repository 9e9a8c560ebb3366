/*
 * Entry point and shared reflection helpers for putting a hack dex and a patch dex ahead of the
 * app's own classes. inject checks that both files exist, then uses DexInjectorApi14 from API 14
 * on and DexInjectorLegacy below it. Both injectors use getField to reach private loader fields up
 * the class chain and injectDexElements to build the prepended arrays. They also call
 * clearOldDexFiles to empty the optimized directory before loading.
 */
package com.tencent.assistant;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class DexPatcher {
	/**
	 * 原生dex(被修复)、修复包的路径
	 * 
	 * @param context
	 * @param hackDexPath
	 *            原生dex
	 * @param patchDexPath
	 *            修复包
	 */
	public static void inject(Context context, String hackDexPath, String patchDexPath)
			throws IllegalAccessException, NoSuchFieldException {
		// If either file is missing, the method logs and returns without changing any loader. The
		// injectors' boolean results are not checked, so callers learn of failure only through a
		// thrown exception.
		if (!fileExists(hackDexPath) || !fileExists(patchDexPath)) {
			Log.e("AstApp", "hackLibPath:" + hackDexPath + " or  patchLibPath:" + patchDexPath + " does not exist");
			return;
		}

		if (Build.VERSION.SDK_INT >= 14) {
			DexInjectorApi14.inject(context, hackDexPath, patchDexPath);
		} else {
			DexInjectorLegacy.injectLegacy(context, hackDexPath, patchDexPath);
		}
	}

	private static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static Field getField(Object object, String name) throws NoSuchFieldException {
		Class<?> clazz = object.getClass();
		Field field = null;
		// Walks from the runtime class up through its superclasses, so it also finds fields
		// declared on a parent class such as a base loader.
		while (clazz != null) {
			try {
				field = clazz.getDeclaredField(name);
				if (!field.isAccessible()) {
					// Makes private fields readable and writable for the get and set calls done by
					// callers.
					field.setAccessible(true);
				}
				return field;
			} catch (NoSuchFieldException e) {
			}

			clazz = clazz.getSuperclass();
		}
		// Reached once the chain has gone past Object without finding the name.
		throw new NoSuchFieldException("Field " + name + " not found in " + object.getClass());
	}

	/**
	 * Replaces the array in fieldName with the hack entries, then the patch entries, then the
	 * current entries. For example, 3 current, 1 hack and 1 patch entry give a 5-element array
	 * with the hack entry at index 0 and the patch entry at index 1.
	 */
	public static void injectDexElements(Object pathList, String fieldName, Object[] hackDexElements,
			Object[] patchDexElements) throws IllegalAccessException, NoSuchFieldException {
		Field field = getField(pathList, fieldName);

		Object[] currDexElements = (Object[]) field.get(pathList);
		Log.d("AstApp", "before inject patchDexElements size:" + patchDexElements.length + ", hackDex length:" + hackDexElements.length);

		// Uses the current array's component type rather than Object, so that field.set accepts
		// the new array for a typed field such as File[] or String[].
		Object[] combineArray = (Object[]) Array.newInstance(currDexElements.getClass().getComponentType(),
				currDexElements.length + hackDexElements.length + patchDexElements.length);

		System.arraycopy(hackDexElements, 0, combineArray, 0, hackDexElements.length);
		System.arraycopy(patchDexElements, 0, combineArray, hackDexElements.length, patchDexElements.length);
		System.arraycopy(currDexElements, 0, combineArray, hackDexElements.length + patchDexElements.length,
				currDexElements.length);

		field.set(pathList, combineArray);
		
		Log.d("AstApp", "combineArray size:" + combineArray.length + ", patchDexElements:" + patchDexElements);
	}

	/**
	 * Reads loader.pathList.dexElements, the element array that DexInjectorApi14 prepends.
	 */
	public static Object[] getDexElements(DexClassLoader classLoader) throws IllegalAccessException, NoSuchFieldException {
		Field pathListField = getField(classLoader, ("pathList"));

		Object pathList = pathListField.get(classLoader);
		Field dexElementsField = getField(pathList, ("dexElements"));

		return (Object[]) dexElementsField.get(pathList);
	}

	/**
	 * Deletes only the direct entries of the directory and logs each one that fails to delete,
	 * such as a non-empty subdirectory. Does nothing when the path is not a directory.
	 */
	public static void clearOldDexFiles(String optimizedDirectory) {
		File dexDir = new File(optimizedDirectory);
		// Clear the optimized dex folder.
		if (dexDir.isDirectory()) {
			Log.i("AstApp", "Clearing old secondary dex dir (" + dexDir.getPath() + ").");

			File[] files = dexDir.listFiles();
			// listFiles returns null on an I/O error, so the method logs and stops here.
			if (files == null) {
				Log.w("AstApp", "Failed to list secondary dex dir content (" + dexDir.getPath() + ").");
				return;
			}
			for (File oldFile : files) {
				Log.i("AstApp", "Trying to delete old file " + oldFile.getPath() + " of size " + oldFile.length());

				if (!oldFile.delete()) {
					Log.w("AstApp", "Failed to delete old file " + oldFile.getPath());
				} else {
					Log.i("AstApp", "Deleted old file " + oldFile.getPath());
				}
			}
		}
	}
}
