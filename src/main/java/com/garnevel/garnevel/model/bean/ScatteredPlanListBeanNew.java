/*
 * Holds one page of individual loan listings as ProductBean rows, plus the total page count.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 散标列表（新）
 */
public class ScatteredPlanListBeanNew {

    private List<ProductBean> detailList;
    private int totalPage;

    public List<ProductBean> getDetailList() {
        return detailList;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
