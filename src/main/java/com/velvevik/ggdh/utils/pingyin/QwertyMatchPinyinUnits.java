package com.velvevik.ggdh.utils.pingyin;

import java.util.List;

/**
 * 字母键盘搜索：用输入的字母匹配姓名的拼音，如“李四”可由 ls、lisi、lis 匹配
 */
public class QwertyMatchPinyinUnits {

    /**
     * @param pinyinUnits     姓名的拼音单元
     * @param baseData        姓名
     * @param search          输入
     * @param chineseKeyWord  匹配上时放入姓名中被匹配的部分
     */
    public static boolean matchPinyinUnits(List<PinyinUnit> pinyinUnits, String baseData, String search,
                                           StringBuffer chineseKeyWord) {
        if (search == null) {
            return false;
        }
        return PinyinUtil.match(pinyinUnits, baseData, search.replace(" ", ""), false, chineseKeyWord);
    }
}
