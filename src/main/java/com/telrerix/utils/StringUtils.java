/*
 * Treats null and empty strings, and null and empty collections, alike as empty.
 */
package com.telrerix.utils;

import java.util.Collection;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }
}
