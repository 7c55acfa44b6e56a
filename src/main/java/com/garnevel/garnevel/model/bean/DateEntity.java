/*
 * Immutable year, month and day triple: the values are set only in the constructor and there are
 * no setters.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 日历上要标记的日期
 */
public class DateEntity {

    private int year;
    private int month;
    private int day;

    public DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
