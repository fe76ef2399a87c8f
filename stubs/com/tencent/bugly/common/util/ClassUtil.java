// Stand-in for Tencent Bugly's class helper: is the object an instance of the class with this name?
package com.tencent.bugly.common.util;

public final class ClassUtil {
    public static boolean objectIsInstanceClass(Object object, String className) {
        for (Class<?> c = object == null ? null : object.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) return true;
        }
        return false;
    }
}
