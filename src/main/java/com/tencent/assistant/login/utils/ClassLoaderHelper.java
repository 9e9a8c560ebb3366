/*
 * Finds classes by name through this class's own loader.
 */
package com.tencent.assistant.login.utils;

/**
 * Loads optional sign-in screens by name; a build without them throws ClassNotFoundException.
 */
public class ClassLoaderHelper {

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        // Passing false loads the class without running its static initializers; those run on
        // first real use.
        return Class.forName(name, false, ClassLoaderHelper.class.getClassLoader());
    }
}
