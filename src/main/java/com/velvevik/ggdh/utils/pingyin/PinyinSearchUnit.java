/*
 * Holds one name for searching: the name text, the units PinyinUtil.parse splits it into, and a
 * buffer that the matchers overwrite with the matched part of the name.
 */
package com.velvevik.ggdh.utils.pingyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个字符串（联系人姓名）的搜索单元：拼音单元和最近一次匹配到的原文
 */
public class PinyinSearchUnit {
    private String baseData;
    private List<PinyinUnit> pinyinUnits = new ArrayList<>();
    private StringBuffer matchKeyword = new StringBuffer();

    public PinyinSearchUnit(String baseData) {
        // Null becomes "", so parsing and the substring taken during matching need no null checks.
        this.baseData = baseData == null ? "" : baseData;
    }

    public String getBaseData() {
        return baseData;
    }

    public List<PinyinUnit> getPinyinUnits() {
        return pinyinUnits;
    }

    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }
}
