/*
 * Splits a second count into days, hours, minutes and seconds, each the quotient of what remains
 * once the larger units are taken out.
 */
package com.garnevel.garnevel.util;

/**
 * 倒计时时间换算
 */
public class TimeZoneUtil {

    /**
     * 秒数换算为 {天, 时, 分, 秒}，如 90061 得 {1, 1, 1, 1}
     */
    public static long[] formatDateForSeconds(long seconds) {
        long days = seconds / (24 * 60 * 60);
        long hours = seconds % (24 * 60 * 60) / (60 * 60);
        long minutes = seconds % (60 * 60) / 60;
        long secs = seconds % 60;
        return new long[]{days, hours, minutes, secs};
    }
}
