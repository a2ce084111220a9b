/*
 * Null-or-empty checks for character sequences and lists; null counts as empty, so callers need no
 * separate null test.
 */
package com.velleto.utils;

import java.util.List;

public class EmptyUtils {

    /**
     * 判空操作
     *
     * @param text CharSequence对象
     * @return boolean
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
