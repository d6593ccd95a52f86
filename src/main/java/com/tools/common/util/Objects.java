package com.tools.common.util;

import java.util.Arrays;

/**
 * equals / hash helpers (java.util.Objects for older Android versions).
 */
public class Objects {

    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
