/*
 * Converts Chinese characters to toneless lowercase pinyin with pinyin4j and uses that pinyin to
 * search names. parse splits a PinyinSearchUnit's text into PinyinUnit entries, each holding its
 * readings and their T9 digits. match tries every unit as a starting point and calls the recursive
 * matchFrom. matchFrom consumes the search string with a prefix of one reading from each
 * consecutive unit, backtracking over readings and prefix lengths. The matched span of the name is
 * written into the caller's keyword buffer.
 */
package com.velvevik.ggdh.utils.pingyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉字转拼音（pinyin4j），拆分搜索单元，以及 T9 / 字母两种匹配
 */
public class PinyinUtil {

    /**
     * One format is shared by every lookup and configured once in the static block: lowercase, no
     * tone marks, and ü written as v.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 拆分 baseData 为拼音单元：每个汉字一个单元；连续的字母、数字为一个单元；其余字符作分隔
     */
    public static void parse(PinyinSearchUnit searchUnit) {
        if (searchUnit == null) {
            return;
        }
        List<PinyinUnit> units = searchUnit.getPinyinUnits();
        // Clearing first lets parse run again on the same unit without piling up duplicate units
        // or keeping a stale keyword.
        units.clear();
        searchUnit.getMatchKeyword().delete(0, searchUnit.getMatchKeyword().length());
        String base = searchUnit.getBaseData();
        int i = 0;
        while (i < base.length()) {
            char c = base.charAt(i);
            List<String> pys = getPinyins(c);
            if (!pys.isEmpty()) {
                PinyinUnit unit = new PinyinUnit();
                unit.pinyin = true;
                unit.startPosition = i;
                unit.original = String.valueOf(c);
                // Every reading is kept, so a character with several readings can be matched by
                // any of them.
                for (String py : pys) {
                    unit.pinyins.add(py);
                    unit.numbers.add(T9Util.toNumber(py));
                }
                units.add(unit);
                i++;
            } else if (Character.isLetterOrDigit(c)) {
                int start = i;
                // A run also stops at any character that has pinyin, so "ab张" gives a unit "ab"
                // and then a unit for 张.
                while (i < base.length() && Character.isLetterOrDigit(base.charAt(i))
                        && getPinyins(base.charAt(i)).isEmpty()) {
                    i++;
                }
                PinyinUnit unit = new PinyinUnit();
                unit.pinyin = false;
                unit.startPosition = start;
                unit.original = base.substring(start, i);
                // The stored form is lowercase like the pinyin readings, while original keeps the
                // case for display.
                String lower = unit.original.toLowerCase();
                unit.pinyins.add(lower);
                unit.numbers.add(T9Util.toNumber(lower));
                units.add(unit);
            } else {
                // Other characters, such as spaces, produce no unit but still count in
                // startPosition offsets. A keyword spanning two units can therefore include them;
                // for example, matching "liming" in "Li Ming" yields "Li Ming".
                i++;
            }
        }
    }

    /**
     * 一个汉字的各个读音（小写、无声调、去重）；不是汉字时为空
     */
    public static List<String> getPinyins(char c) {
        List<String> list = new ArrayList<>();
        // Characters below U+3400, where CJK Extension A begins, are treated as non-Chinese
        // without asking pinyin4j.
        if (c < 0x3400) {
            return list;
        }
        try {
            String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (arr != null) {
                for (String s : arr) {
                    // Without tones, several tones of one character can give the same spelling, so
                    // duplicates and blanks are dropped.
                    if (s != null && s.length() > 0 && !list.contains(s)) {
                        list.add(s);
                    }
                }
            }
        } catch (Exception e) {
            // On a lookup error the list is still empty, so the character is treated as
            // non-Chinese.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 在拼音单元中查找 search：从某个单元开始，每个单元用它某个读音的前缀（首字母、部分或整个音节）
     * 依次接上 search，直到 search 用完。找到时 keyword 里放姓名中被匹配的那一段。
     *
     * @param t9 true 时 search 是键盘数字，false 时是字母（也可直接是汉字）
     */
    static boolean match(List<PinyinUnit> units, String baseData, String search, boolean t9, StringBuffer keyword) {
        // Cleared first, so a failed match leaves the keyword empty rather than holding an earlier
        // result.
        keyword.delete(0, keyword.length());
        if (units == null || baseData == null || search == null || search.length() == 0) {
            return false;
        }
        // Starting units are tried in order and the first success wins, so the keyword is the
        // earliest match in the name.
        for (int start = 0; start < units.size(); start++) {
            int end = matchFrom(units, start, search, 0, t9);
            if (end >= 0) {
                // The span runs from the first matched unit's start to the end position matchFrom
                // returns. For example, "张三" searched with T9 "94" matches the first two digits of
                // "94264", ends at 1, and gives "张".
                keyword.append(baseData.substring(units.get(start).startPosition, end));
                return true;
            }
        }
        return false;
    }

    /**
     * @return 匹配结束时在原字符串中的结束位置（不含），匹配不上为 -1
     */
    private static int matchFrom(List<PinyinUnit> units, int index, String search, int pos, boolean t9) {
        // Running out of units while search text remains fails this path.
        if (index >= units.size()) {
            return -1;
        }
        PinyinUnit unit = units.get(index);
        // 字母搜索时可直接输入汉字
        if (!t9 && unit.pinyin && search.charAt(pos) == unit.original.charAt(0)) {
            int next = pos + 1;
            if (next == search.length()) {
                // End positions are exclusive, so this is one past the character.
                return unit.startPosition + 1;
            }
            int end = matchFrom(units, index + 1, search, next, t9);
            if (end >= 0) {
                return end;
            }
        }
        List<String> keys = t9 ? unit.numbers : unit.pinyins;
        for (String key : keys) {
            // A prefix cannot be longer than the reading or the remaining search text.
            int max = Math.min(key.length(), search.length() - pos);
            // 先试最长的前缀
            for (int len = max; len >= 1; len--) {
                // Letter mode compares case-insensitively, so "LS" works like "ls"; T9 mode
                // compares digits exactly.
                if (!search.regionMatches(!t9, pos, key, 0, len)) {
                    continue;
                }
                int next = pos + len;
                if (next == search.length()) {
                    // When the search is used up, a Chinese unit counts as whole even if only part
                    // of its reading matched, while a letter run ends after the matched
                    // characters. For example, "zh" on 张 ends at its start + 1, and "to" on "Tom"
                    // ends at its start + 2.
                    return unit.pinyin ? unit.startPosition + 1 : unit.startPosition + len;
                }
                // The very next unit must continue the match, since units cannot be skipped. So
                // "zs" matches 张三 but not 张小三.
                int end = matchFrom(units, index + 1, search, next, t9);
                if (end >= 0) {
                    return end;
                }
            }
        }
        // Every reading and prefix length failed from this unit.
        return -1;
    }
}
