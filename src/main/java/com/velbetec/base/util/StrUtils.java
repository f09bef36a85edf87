package com.velbetec.base.util;

/**
 * 字符串工具类
 */
public class StrUtils {

    /**
     * 字符串为 null 或空串
     */
    public static boolean isNullOrEmpty(String str) {
        // A string of only spaces is not empty, so this returns false for it.
        return str == null || str.isEmpty();
    }
}
