/*
 * Static helpers that turn doubles and numeric strings into display text with fixed decimals and
 * optional thousands separators, compute an expected return, and pull the first number out of free
 * text. No state is shared; each call builds its own DecimalFormat, so separators follow the
 * default locale.
 */
package com.garnevel.garnevel.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MoneyUtil {
    // 保留两位小数的方法
    public static String formatRate(double expectedRate) {
        // At least one integer digit and exactly two decimals, without grouping; rounding is
        // DecimalFormat's default HALF_EVEN, so 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(expectedRate);
    }

    public static String formatRate1(double expectedRate) {
        DecimalFormat df = new DecimalFormat("######0.0");
        return df.format(expectedRate);
    }

    // 务必保留1位小数
    public static String formatRateone(double expectedRate) {
        DecimalFormat df = new DecimalFormat("######0.0");
        // Scales a fraction to a percentage, e.g. 0.12 gives 12.000000000000002, shown as "12.0".
        return df.format(expectedRate * 100);
    }

    // 保留两位小数的方法
    public static String formatRate(float expectedRate) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(expectedRate);
    }

    // 预计收益
    public static double getYuJiShouYi(double investMoney, double expectedRate, int inveDay, int investTime) {
        double shouYi = 0;
        // The rate is split over investTime units and applied per day, e.g. 0.06 / 365 * 10000 *
        // 30 is about 49.32.
        shouYi = expectedRate / investTime * investMoney * inveDay;
        return shouYi;

    }

    // 金额两位小数
    public static String formatRatechange(double expectedRate) {
        DecimalFormat nf = new DecimalFormat("#,###,##0.00");
        // HALF_UP replaces the default HALF_EVEN, so 1234567.125 gives "1,234,567.13".
        nf.setRoundingMode(RoundingMode.HALF_UP);
        String promoteValue = nf.format(expectedRate);
        return promoteValue;
    }


    // 金额1位小数
    public static String formatRatechange2(double doubleMoney) {
        DecimalFormat nf = new DecimalFormat("#,###,##0.0");
        nf.setRoundingMode(RoundingMode.HALF_UP);
        String promoteValue = nf.format(doubleMoney);
        return promoteValue;
    }

    /**
     * Formats with grouping, two decimals plus n optional digits, then cuts the last three
     * characters: n = 0 turns "1234.5" into "1,234"; n = 2 turns "1234.5678" into "1,234.5". A
     * non-numeric str throws NumberFormatException.
     */
    public static String insertComma(String str, int n) {
        if (str == null || str.length() < 1) {
            return "";
        }
        NumberFormat formater = null;
        double currency = Double.parseDouble(str);
        if (n == 0) {
            formater = new DecimalFormat("###,##0.00");
        } else {
            StringBuffer buff = new StringBuffer();
            buff.append("###,##0.00");
            for (int i = 0; i < n; i++) {
                buff.append("#");
            }
            formater = new DecimalFormat(buff.toString());
        }
        String result = formater.format(currency);
        result = result.substring(0, result.length() - 3);
        return result;
    }


    public static String formatRatechange2(String doubleMoney) {
        DecimalFormat nf = new DecimalFormat("#,###,##0.00");
        // No rounding mode is set here, so HALF_EVEN applies; a null or non-numeric string throws.
        String promoteValue = nf.format(Double.parseDouble(doubleMoney));
        return promoteValue;
    }

    /**
     * Collects the first run of digits with at most one dot and parses it, e.g. "abc.12.34x" gives
     * 12.34, and a minus sign is skipped, so "-5" gives 5.0.
     */
    public static double getDoubleValue(String doubleString) {
        if (doubleString == null || doubleString.length() == 0) {
            return 0d;
        }
        StringBuffer buffer = new StringBuffer();
        // 第一个数字前面的小数像“.00”也要过滤掉，从第一个数字开始找，找到下一个不是数字为止，记下位置
        char[] doubleChs = doubleString.toCharArray();
        for (int i = 0; i < doubleChs.length; i++) {
            char temp = doubleChs[i];
            // 找到数字
            if (temp >= '0' && temp <= '9') {
                buffer.append(temp);
            }
            // 如果是小数点
            else if (temp == '.') {
                // 第一个数字前碰到小数点，掠过
                if (buffer.length() == 0) {
                    continue;
                }
                if (buffer.indexOf(".") == -1) {
                    buffer.append(temp);
                } else {
                    // A second dot ends the number, so "1.2.3" yields 1.2.
                    break;
                }
            }
            // 如果是其它字符
            else {
                // 第一个数字前碰到其它字符，不加
                if (buffer.length() == 0) {
                    continue;
                }
                break;
            }
        }
        try {
            return Double.parseDouble(buffer.toString());
        } catch (Exception e) {
            // Reached when no digit was found, so the buffer is empty and parsing fails.
            return 0d;
        }
    }
}
