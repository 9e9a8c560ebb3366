/*
 * newInstance loads a class by name and calls its no-argument constructor, returning null if
 * either step fails.
 */
package qd.tencent.assistant.e;

public class ReflectUtils {

  public static Class<?> forName(String className) throws ClassNotFoundException {
    return Class.forName(className);
  }

  public static Object newInstance(String className) {
    try {
      Class<?> clazz = forName(className);
      if (clazz != null) {
        return clazz.newInstance();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
