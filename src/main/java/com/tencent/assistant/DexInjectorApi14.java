/*
 * Puts a hack dex and a patch dex ahead of the app's own classes on devices that have
 * BaseDexClassLoader. Each dex is loaded through its own DexClassLoader so the platform builds its
 * element entries. Those entries are then read out by reflection. DexPatcher then adds them in
 * front of the app loader's pathList.dexElements, so classes in them are found before the app's
 * own classes.
 */
package com.tencent.assistant;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;

class DexInjectorApi14 {

	public static boolean inject(Context context, String hackDexPath, String patchDexPath) throws IllegalAccessException,
			NoSuchFieldException {
		// Returns false without touching any loader when BaseDexClassLoader is missing, because
		// the pathList and dexElements fields read below are reached through it.
		try {
			Class.forName("dalvik.system.BaseDexClassLoader");
		} catch (ClassNotFoundException e) {
			Log.e("AstApp", "", e);
			Log.e("AstApp", "no BaseDexClassLoader，" + context.getClassLoader());
			return false;
		}

		/** 优化出来的dex出现地方 */
		String optimizedDirectory = context.getDir("dex", 0).getAbsolutePath();
		// Both loaders below share this directory, so it is emptied before either of them writes
		// optimized output into it.
		DexPatcher.clearOldDexFiles(optimizedDirectory);
		// 获取hackDexElements
		DexClassLoader hackLoader = new DexClassLoader(hackDexPath, optimizedDirectory, hackDexPath,
				context.getClassLoader());

		Object[] hackDexElements = DexPatcher.getDexElements(hackLoader);

		DexClassLoader patchLoader = new DexClassLoader(patchDexPath, optimizedDirectory, patchDexPath,
				context.getClassLoader());

		Object[] patchDexElements = DexPatcher.getDexElements(patchLoader);

		// The cast throws ClassCastException if the app's loader is not a PathClassLoader.
		PathClassLoader pathLoader = (PathClassLoader) context.getClassLoader();

		Field pathListField = DexPatcher.getField(pathLoader, ("pathList"));
		Object pathList = pathListField.get(pathLoader);

		// The resulting order is hack elements first, then patch elements, then the app's original
		// elements.
		DexPatcher.injectDexElements(pathList, "dexElements", hackDexElements, patchDexElements);

		Log.d("AstApp", "Inject success");
		return true;
	}

}
