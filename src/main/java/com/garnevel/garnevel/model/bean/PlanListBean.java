/*
 * Holds one page of featured plans, given as plan rows and a total page count. Each row is a
 * ProductBean that adds no fields of its own.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 精选计划列表
 */
public class PlanListBean {

    /**
     * The list is exposed through its getter only. It is null until the object is filled.
     */
    private List<RowsBean> detailList;
    private int totalPages;

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * 一个计划，字段同 ProductBean（作为 productBean 传给 PlanDetailActivity，按 ProductBean 读取）
     */
    public static class RowsBean extends ProductBean {
    }
}
