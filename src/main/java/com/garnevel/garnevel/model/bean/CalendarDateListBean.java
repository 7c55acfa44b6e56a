/*
 * Wraps a list of CalendarDateEntity items, stored and returned by reference and null until set.
 */
package com.garnevel.garnevel.model.bean;

import java.util.ArrayList;

public class CalendarDateListBean {
    private ArrayList<CalendarDateEntity> detailList;

    public ArrayList<CalendarDateEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<CalendarDateEntity> detailList) {
        this.detailList = detailList;
    }

}
