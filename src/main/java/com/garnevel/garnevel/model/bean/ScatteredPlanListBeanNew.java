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

    public void setDetailList(List<ProductBean> detailList) {
        this.detailList = detailList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
