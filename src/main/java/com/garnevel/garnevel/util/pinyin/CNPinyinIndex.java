/*
 * Built within the package by CNPinyinIndexFactory; for pinyin and initial-letter hits the range
 * counts name characters, one per syllable.
 */
package com.garnevel.garnevel.util.pinyin;

import java.io.Serializable;

/**
 * 搜索结果：命中的数据及命中部分在显示字段中的下标 [start, end)
 */
public class CNPinyinIndex<T extends CN> implements Serializable {

    public final CNPinyin<T> cnPinyin;

    public final int start;

    public final int end;

    CNPinyinIndex(CNPinyin<T> cnPinyin, int start, int end) {
        this.cnPinyin = cnPinyin;
        this.start = start;
        this.end = end;
    }
}
