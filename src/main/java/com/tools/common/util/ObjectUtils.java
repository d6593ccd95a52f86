package com.tools.common.util;

/**
 * Null checks.
 */
public class ObjectUtils<T> {

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
