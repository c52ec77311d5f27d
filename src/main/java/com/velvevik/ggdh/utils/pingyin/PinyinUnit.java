package com.velvevik.ggdh.utils.pingyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 姓名中的一个搜索单元：一个汉字（带它的各个读音），或一串连续的字母/数字
 */
public class PinyinUnit {
    /** 是否为汉字 */
    public boolean pinyin;
    /** 在原字符串中的起始位置 */
    public int startPosition;
    /** 原字符串中的内容 */
    public String original;
    /** 小写拼音（多音字有多个）；非汉字时为小写原文 */
    public List<String> pinyins = new ArrayList<>();
    /** 各拼音对应的键盘数字 */
    public List<String> numbers = new ArrayList<>();
}
