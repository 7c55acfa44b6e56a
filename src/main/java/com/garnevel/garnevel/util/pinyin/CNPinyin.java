/*
 * Pairs one CN item with the pinyin that CNPinyinFactory fills into its package-private fields and
 * CNPinyinIndexFactory searches, and orders items for an index-letter list.
 */
package com.garnevel.garnevel.util.pinyin;

import java.io.Serializable;

/**
 * 数据及其中文名的拼音：每个字一个小写拼音（非汉字为其本身），首字母串
 */
public class CNPinyin<T extends CN> implements Serializable, Comparable<CNPinyin<T>> {

    /** 源数据 */
    public final T data;

    /** 中文名首字的拼音首字母（大写），非字母为'#' */
    char firstChar;

    /** 每个字拼音的首字母串（小写） */
    String firstChars;

    /** 每个字的拼音（小写） */
    String[] pinyins;

    CNPinyin(T data) {
        this.data = data;
    }

    /**
     * 按首字母排序，'#'排在最后，相同时按拼音
     */
    @Override
    public int compareTo(CNPinyin<T> o) {
        if (firstChar != o.firstChar) {
            if (firstChar == '#') {
                return 1;
            }
            if (o.firstChar == '#') {
                return -1;
            }
            return firstChar - o.firstChar;
        }
        // With the same initial the joined pinyin decides, e.g. zhang+san against zhao+si compares
        // zhangsan with zhaosi, and n before o puts the first ahead.
        return joined(pinyins).compareTo(joined(o.pinyins));
    }

    private static String joined(String[] strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            sb.append(s);
        }
        return sb.toString();
    }
}
