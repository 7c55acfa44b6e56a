/*
 * Checks, reshapes and extracts parts of strings. It covers blank, digit, integer and phone-number
 * checks, masks the middle of phone numbers, pulls out the first number, strips HTML tags, and
 * turns millisecond timestamps into text. The four longToDate variants differ only in the pattern
 * they pass to format.
 */
package com.garnevel.garnevel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否为空（null、空串或只有空白）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否为手机号：1开头的11位数字
     */
    public static boolean isPhoneNm(String mobile) {
        if (mobile == null) {
            return false;
        }
        // Only a leading 1 and exactly 11 digits are checked, so spaces, dashes or a country-code
        // prefix make it fail.
        return Pattern.matches("^1[0-9]{10}$", mobile);
    }

    /**
     * 手机号中间四位用*代替，如 13812345678 得 138****5678；不足11位原样返回
     */
    public static String getProtectedMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first three characters and everything from index 7 on, so a 12-character input
        // keeps a five-character tail. No check is made that the input is digits.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 取出字符串中第一个数字（可带小数），如 "年化12.5%起" 得 "12.5"；没有数字返回空串
     */
    public static String getNum(String str) {
        // Matches digits optionally followed by a dot and more digits, so "1." gives "1" and a
        // minus sign is not included ("-5" gives "5").
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(str);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Unlike isEmpty, the regex does not trim, so " 12" fails even though it is not empty.
        return Pattern.matches("^[0-9]+$", str);
    }

    /**
     * 是否为整数（可带正负号）
     */
    public static boolean isInteger(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Allows one leading sign, so "-12" and "+3" pass and "1.0" fails. The length is not
        // limited, so values beyond the int range still return true.
        return Pattern.matches("^[-+]?[0-9]+$", str);
    }

    /**
     * 去掉HTML标签、脚本和样式
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks are removed together with their content before the generic tag
        // pattern runs. Otherwise, only their tags would go and their code text would remain. The
        // lazy quantifiers stop at the first closing tag.
        String script = "<script[^>]*?>[\\s\\S]*?</script>";
        String style = "<style[^>]*?>[\\s\\S]*?</style>";
        String html = "<[^>]+>";
        htmlStr = Pattern.compile(script, Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("");
        htmlStr = Pattern.compile(style, Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("");
        htmlStr = Pattern.compile(html, Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("");
        // Only &nbsp; is turned into a space; other entities such as &amp; stay as they are.
        return htmlStr.replace("&nbsp;", " ").trim();
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String longToDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd
     */
    public static String longToDate1(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 毫秒时间戳转 yyyy.MM.dd
     */
    public static String longToDate2(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm
     */
    public static String longToDate3(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Blank input gives "". Non-numeric text throws NumberFormatException. The value is read as
     * milliseconds and formatted in the device's default time zone.
     */
    private static String format(String time, String pattern) {
        if (isEmpty(time)) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.trim())));
    }
}
