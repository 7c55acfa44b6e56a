/*
 * Checks each entry in order against a trimmed, lower-cased key and keeps those that hit. With
 * onlyName false and a numeric key, only userNo is searched. Otherwise index tries the name text,
 * then pinyin spelled from some character on, then the initials, and the first of these that
 * matches sets the range.
 */
package com.garnevel.garnevel.util.pinyin;

import com.garnevel.garnevel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字搜索拼音列表，结果带命中的下标用于高亮
 */
public class CNPinyinIndexFactory {

    /**
     * @param list      拼音列表
     * @param keyword   关键字：汉字、全拼、首字母，或数字
     * @param onlyName  true 只在中文名中搜索；false 时数字关键字在工号中搜索，其他在中文名中搜索
     */
    public static <T extends CN> ArrayList<CNPinyinIndex<T>> indexList(List<CNPinyin<T>> list, String keyword, boolean onlyName) {
        ArrayList<CNPinyinIndex<T>> result = new ArrayList<>();
        // keyword must not be null; a blank keyword trims to empty and finds nothing by name.
        String key = keyword.trim().toLowerCase();
        boolean byUserNo = !onlyName && StringUtils.isNumber(key);
        for (CNPinyin<T> cnPinyin : list) {
            CNPinyinIndex<T> index = byUserNo ? indexUserNo(cnPinyin, key) : index(cnPinyin, key);
            if (index != null) {
                result.add(index);
            }
        }
        return result;
    }

    private static <T extends CN> CNPinyinIndex<T> indexUserNo(CNPinyin<T> cnPinyin, String key) {
        String userNo = cnPinyin.data.userNo();
        if (userNo == null) {
            return null;
        }
        // Plain substring search: userNo 10023 with key 002 gives start 1 and end 4.
        int start = userNo.indexOf(key);
        if (start < 0) {
            return null;
        }
        return new CNPinyinIndex<>(cnPinyin, start, start + key.length());
    }

    /**
     * 依次按汉字原文、全拼（从某个字开始连续的拼音，最后一个字可只输入拼音前缀）、首字母匹配
     */
    static <T extends CN> CNPinyinIndex<T> index(CNPinyin<T> cnPinyin, String key) {
        String chinese = cnPinyin.data.chinese();
        if (chinese == null || key.length() == 0) {
            return null;
        }
        int start = chinese.toLowerCase().indexOf(key);
        if (start >= 0) {
            return new CNPinyinIndex<>(cnPinyin, start, start + key.length());
        }
        String[] pinyins = cnPinyin.pinyins;
        for (int i = 0; i < pinyins.length; i++) {
            // Start characters are tried left to right and the first match wins; matchPinyin
            // returns at least i + 1 on success, so end > 0 tests for a hit.
            int end = matchPinyin(pinyins, i, key);
            if (end > 0) {
                return new CNPinyinIndex<>(cnPinyin, i, end);
            }
        }
        // Initials hold one letter per character, so the index is a character position: initials
        // zs with key zs gives [0, 2).
        start = cnPinyin.firstChars.indexOf(key);
        if (start >= 0) {
            return new CNPinyinIndex<>(cnPinyin, start, start + key.length());
        }
        return null;
    }

    /**
     * 从第from个字开始匹配全拼，匹配成功返回最后一个命中字的下标+1，否则返回-1
     */
    private static int matchPinyin(String[] pinyins, int from, String key) {
        // E.g. pinyins zhang, san with key zhangsa: zhang is consumed whole and the rest, sa, is a
        // prefix of san, so 2 is returned; with key zhangx the rest, x, fails at san and -1 is
        // returned.
        String rest = key;
        for (int j = from; j < pinyins.length; j++) {
            String py = pinyins[j];
            if (py.startsWith(rest)) {
                return j + 1;
            }
            if (!rest.startsWith(py)) {
                return -1;
            }
            rest = rest.substring(py.length());
        }
        return -1;
    }
}
