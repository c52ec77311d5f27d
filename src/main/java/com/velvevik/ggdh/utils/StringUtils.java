/*
 * Two null-safe string checks: blank text after trimming, and the 11-digit mobile number pattern.
 */
package com.velvevik.ggdh.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // The number must be 1, then a digit from 3 to 9, then nine digits; one starting 13
        // passes, while one starting 12 or with a +86 prefix fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
