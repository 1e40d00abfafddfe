/*
 * Builds objects by reflection through their no-argument constructor.
 */
package com.brivazo.android.commonutils.common;

/**
 * 反射相关的工具
 */
public class ClassUtil {

    /**
     * Makes a new instance through the class's no-argument constructor, so a getter can hand out an
     * empty object in place of a missing field. Returns null when the class cannot be built that way.
     */
    public static <T> T createEmptyObj(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            // Lets a private or package-private constructor be called too.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            DevUtil.e(ClassUtil.class.getName(), "createEmptyObj " + clazz.getName(), e);
            return null;
        }
    }
}
