/*
 * Tests whether a string is null or holds only whitespace.
 */
package com.nordelin.liangqiujiang.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或去空格后为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
