/*
 * Emptiness check and length clipping for strings.
 */
package com.library.open.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only counts as empty, and so does exactly "null"; "NULL" and " null " do not,
        // because trim is used only for the length test.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 截取前length个字符
     */
    public static String truncateCharacter(String str, int length) {
        if (str == null || str.length() <= length) {
            return str;
        }
        return str.substring(0, length);
    }
}
