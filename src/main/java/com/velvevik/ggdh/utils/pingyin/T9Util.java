/*
 * Maps letters to phone keypad digits and runs digit searches over parsed names by calling
 * PinyinUtil.match in T9 mode.
 */
package com.velvevik.ggdh.utils.pingyin;

/**
 * T9 拨号盘搜索
 */
public class T9Util {

    /**
     * 字母对应的键盘数字
     */
    public static char getT9Number(char c) {
        // Lowercasing first makes both cases map alike; for example, 'S' and 's' both give '7'.
        switch (Character.toLowerCase(c)) {
            case 'a': case 'b': case 'c':
                return '2';
            case 'd': case 'e': case 'f':
                return '3';
            case 'g': case 'h': case 'i':
                return '4';
            case 'j': case 'k': case 'l':
                return '5';
            case 'm': case 'n': case 'o':
                return '6';
            case 'p': case 'q': case 'r': case 's':
                return '7';
            case 't': case 'u': case 'v':
                return '8';
            case 'w': case 'x': case 'y': case 'z':
                return '9';
            default:
                // Anything else, such as digits, symbols or Chinese characters, is returned
                // unchanged; for example, "a1" becomes "21".
                return c;
        }
    }

    /**
     * 字符串转键盘数字，字母以外的字符不变
     */
    public static String toNumber(String str) {
        // A null str throws NullPointerException at the length call.
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(getT9Number(str.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * 用拨号数字匹配姓名的拼音：首字母、整个音节或音节前缀可混合，如“张三”可由 9、97、94264、942647 匹配。
     * 匹配上时 searchUnit 的 matchKeyword 为姓名中被匹配的部分。
     */
    public static boolean match(PinyinSearchUnit searchUnit, String search) {
        // The unit must already have been parsed with PinyinUtil.parse; otherwise its unit list is
        // empty and nothing matches.
        if (searchUnit == null) {
            return false;
        }
        return PinyinUtil.match(searchUnit.getPinyinUnits(), searchUnit.getBaseData(), search, true,
                searchUnit.getMatchKeyword());
    }
}
