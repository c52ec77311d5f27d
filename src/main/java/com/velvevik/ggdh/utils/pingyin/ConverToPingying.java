/*
 * Builds search keys for a contact name: the initials and the full pinyin, each paired with its T9
 * keypad digit string, plus a single index letter for grouping. A lazily created singleton holds
 * no state. Pinyin lookup goes to PinyinUtil and the digit mapping goes to T9Util.
 */
package com.velvevik.ggdh.utils.pingyin;

import android.content.Context;

import java.util.List;

/**
 * 姓名转拼音：首字母、全拼及其键盘数字，分组字母
 */
public class ConverToPingying {

    private static ConverToPingying instance;

    private ConverToPingying() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; the context is not kept.
     */
    public static synchronized ConverToPingying getInstance(Context context) {
        if (instance == null) {
            instance = new ConverToPingying();
        }
        return instance;
    }

    /**
     * 去掉姓名首尾空白和不可见的控制字符
     */
    public static String replaceString(String str) {
        if (str == null) {
            return null;
        }
        // Removes control and format characters, such as zero-width ones, anywhere in the string,
        // then trims surrounding whitespace.
        return str.replaceAll("[\\p{Cntrl}\\p{Cf}]", "").trim();
    }

    /**
     * @return {首字母大写, 首字母的键盘数字, 全拼小写, 全拼的键盘数字}，name 为 null 时为 null。
     * 例：“张三” -> {"ZS", "97", "zhangsan", "94264726"}
     */
    public String[] converToPingYingAndNumber(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder firstUpper = new StringBuilder();
        StringBuilder py = new StringBuilder();
        boolean wordStart = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Only the first reading of a character with several readings is used here, unlike
            // PinyinUtil.parse, which keeps them all.
            List<String> pys = PinyinUtil.getPinyins(c);
            if (!pys.isEmpty()) {
                String p = pys.get(0);
                py.append(p);
                firstUpper.append(Character.toUpperCase(p.charAt(0)));
                // After a Chinese character, the next letter or digit starts a new word. So "张Tom"
                // gives initials "ZT" and full pinyin "zhangtom".
                wordStart = true;
            } else if (Character.isLetterOrDigit(c)) {
                py.append(Character.toLowerCase(c));
                if (wordStart) {
                    firstUpper.append(Character.toUpperCase(c));
                }
                wordStart = false;
            } else {
                // Spaces and punctuation are dropped from both strings but end the current word.
                // So "Li Ming" gives initials "LM" and full string "liming".
                wordStart = true;
            }
        }
        String upper = firstUpper.toString();
        String full = py.toString();
        // T9Util maps letters regardless of case, so uppercase initials such as "ZS" become "97".
        return new String[]{upper, T9Util.toNumber(upper), full, T9Util.toNumber(full)};
    }

    /**
     * 分组字母：拼音首字母为 A-Z 时为该大写字母，否则为 "#"
     */
    public String getAlpha(String str) {
        // Null, empty or all-space input groups under "#".
        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        // Only the first character is tested, and a Chinese character is not in A-Z. Callers must
        // therefore pass pinyin or initials to get a letter; for example, "zhang" gives "Z".
        char c = Character.toUpperCase(str.trim().charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }
}
