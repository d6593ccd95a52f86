/*
 * Reports whether a list is non-null and holds at least one element.
 */
package com.na517.approval.util;

import java.util.List;

public class ListUtil {

    public static boolean hasValue(List list) {
        return list != null && list.size() > 0;
    }


}
