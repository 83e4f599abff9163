/*
 * Tells whether a string has any non-whitespace characters; null counts as empty.
 */
package com.lanmetra.util;

public class StringUtil {
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
