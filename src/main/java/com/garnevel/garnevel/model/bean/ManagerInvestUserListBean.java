/*
 * Wraps one page of a manager's client rows together with the total page count.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 理财经理的客户列表
 */
public class ManagerInvestUserListBean {

    private List<ManagerInvestUserBean> detailList;
    /**
     * Reads 0 when the payload omits it.
     */
    private int totalPages;

    public List<ManagerInvestUserBean> getDetailList() {
        return detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
