/*
 * Turns CN items into CNPinyin entries one by one, keeping list order. Each character of the name
 * is spelled in pinyin, and the initials and the index letter are derived from those spellings.
 */
package com.garnevel.garnevel.util.pinyin;

import com.garnevel.garnevel.util.PinYinUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 把数据列表转换为拼音列表
 */
public class CNPinyinFactory {

    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T t : list) {
            result.add(createCNPinyin(t));
        }
        return result;
    }

    public static <T extends CN> CNPinyin<T> createCNPinyin(T t) {
        CNPinyin<T> cnPinyin = new CNPinyin<>(t);
        // A null name is read as empty: no pinyins, empty initials and index letter '#'.
        String chinese = t.chinese() == null ? "" : t.chinese();
        String[] pinyins = new String[chinese.length()];
        StringBuilder firstChars = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String py = null;
            if (i == 0) {
                // 首字按姓氏读音
                py = PinYinUtils.convertToPinYin(String.valueOf(c));
            }
            if (py == null) {
                py = Pinyin.toPinyin(c);
            }
            // A character with no pinyin stands for itself, so py is never empty and charAt(0)
            // below always has a character.
            if (py == null || py.length() == 0) {
                py = String.valueOf(c);
            }
            pinyins[i] = py.toLowerCase();
            firstChars.append(pinyins[i].charAt(0));
        }
        cnPinyin.pinyins = pinyins;
        cnPinyin.firstChars = firstChars.toString();
        char first = firstChars.length() > 0 ? Character.toUpperCase(firstChars.charAt(0)) : '#';
        // Only A to Z count as index letters: a first pinyin of li gives 'L', and a name starting
        // with 1 gives '#'.
        cnPinyin.firstChar = (first >= 'A' && first <= 'Z') ? first : '#';
        return cnPinyin;
    }
}
