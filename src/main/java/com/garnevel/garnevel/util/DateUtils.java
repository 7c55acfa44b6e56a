/*
 * Formats and parses local-time dates with two fixed patterns. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between callers or threads.
 */
package com.garnevel.garnevel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getTodayDate() {
        return new SimpleDateFormat(DATE_FORMAT).format(Calendar.getInstance().getTime());
    }

    /**
     * 距今天day天的日期（负数为之前），yyyy-MM-dd
     */
    public static String getCalculateDate(int day) {
        Calendar calendar = Calendar.getInstance();
        // add carries across month and year boundaries, so day -3 on the 2nd of a month lands in
        // the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
    }

    /**
     * 日期字符串转毫秒时间戳，解析失败返回0
     *
     * @param showTime true 为 yyyy-MM-dd HH:mm，false 为 yyyy-MM-dd
     */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            // Only the pattern chosen by showTime is tried. A date-only string parsed with
            // showTime true fails and returns 0. parse reads from the start of the text and may
            // stop before the end, so trailing characters after a valid prefix are ignored.
            return new SimpleDateFormat(showTime ? DATE_TIME_FORMAT : DATE_FORMAT).parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
