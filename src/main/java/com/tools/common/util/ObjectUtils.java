package com.tools.common.util;

/**
 * Null checks.
 */
public class ObjectUtils<T> {

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * The object, or, when it is null and create is set, a new instance of the class.
     */
    @SuppressWarnings("unchecked")
    public T isNotNull(Object object, boolean create, Class<?> clazz) {
        if (object != null || !create) {
            return (T) object;
        }
        try {
            return (T) clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
