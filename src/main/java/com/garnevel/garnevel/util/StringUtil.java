/*
 * Treats null, blank and the text "null" alike as empty, and formats amounts with thousands
 * separators and a fixed number of decimals.
 */
package com.garnevel.garnevel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 为null、空串或"null"时返回true
     */
    public static boolean isEmptyOrNull(String str) {
        // The text is trimmed before the comparison and compared ignoring case, so "  NULL " also
        // counts as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 金额按千分位分隔并保留scale位小数（四舍五入），如 spilt("1234567.891", 2) 得 "1,234,567.89"；空值按0处理
     */
    public static String spilt(String money, int scale) {
        if (isEmptyOrNull(money)) {
            money = "0";
        }
        // The pattern depends on scale. Scale 2 gives "#,##0.00", while scale 0 or a negative
        // scale gives "#,##0" with no decimals.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (scale > 0) {
            pattern.append(".");
            for (int i = 0; i < scale; i++) {
                pattern.append("0");
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Existing commas are removed first, so already formatted input such as "1,234.5" still
        // parses. Other non-numeric text throws NumberFormatException. BigDecimal keeps the exact
        // decimal, so HALF_UP turns 0.125 at scale 2 into "0.13".
        return format.format(new BigDecimal(money.replace(",", "")));
    }
}
