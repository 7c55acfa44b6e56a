/*
 * Converts Chinese text to lowercase pinyin with no separators between syllables. The first
 * character is read by its surname pronunciation when SURNAMES lists it; every other character
 * goes through the Pinyin library, and one it gives no result for is kept as is. Surrounding
 * whitespace is trimmed first, and text that is empty after trimming gives null.
 */
package com.garnevel.garnevel.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音，首字按姓氏读音处理
 */

public class PinYinUtils {
    /**
     * Readings are stored in upper case; convertToPinYin lowercases the joined result, so "单" as
     * the first character comes out as "shan".
     */
    static final ArrayMap<Character,String> SURNAMES;

    // 姓氏多音字读法
    static {
        SURNAMES = new ArrayMap<>();
        SURNAMES.put('仇', "QIU");
        SURNAMES.put('柏', "BO");
        SURNAMES.put('牟', "MU");
        SURNAMES.put('颉', "XIE");
        SURNAMES.put('解', "XIE");
        SURNAMES.put('尉', "YU");
        SURNAMES.put('奇', "JI");
        SURNAMES.put('单', "SHAN");
        SURNAMES.put('谌', "SHEN");
        SURNAMES.put('乐', "YUE");
        SURNAMES.put('召', "SHAO");
        SURNAMES.put('朴', "PIAO");
        SURNAMES.put('区', "OU");
        SURNAMES.put('查', "ZHA");
        SURNAMES.put('曾', "ZENG");
        SURNAMES.put('缪', "MIAO");
    }

    public static String convertToPinYin(String text) {
        // A null argument throws on trim before the empty check.
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        char[] charArray = text.toCharArray();
        String[] pyArray = new String[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            pyArray[i] = charToPinyin(charArray[i], i);
        }

        StringBuilder sb = new StringBuilder();
        for (String py : pyArray) {
            sb.append(py);
        }

        return sb.toString().toLowerCase();
    }

    private static String charToPinyin(char ch, int index) {
        // Only index 0 consults SURNAMES, so "单" elsewhere in the text uses the library's reading.
        if (index == 0) {
            String pyFromSurname = SURNAMES.get(ch);
            if (pyFromSurname != null) {
                return pyFromSurname;
            }
        }

        String py = Pinyin.toPinyin(ch);
        if (py == null) {
            py = String.valueOf(ch);
        }
        return py;
    }
}
