/*
 * Holds a list of individual loan listings. Each has a credit id, use, amount, rate, period and
 * status as strings.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 散标列表
 */
public class ScatteredPlanListBean {

    /**
     * No page count is carried, unlike ScatteredPlanListBeanNew, so paging cannot be read from
     * this bean.
     */
    private List<RowsBean> detailList;

    public List<RowsBean> getDetailList() {
        return detailList;
    }

    /**
     * Only the row type is Serializable, so a single row can go into an Intent but the holder
     * cannot.
     */
    public static class RowsBean implements Serializable {

        private String creditId;
        private String loanUse;
        private String loanAmt;
        private String loanRate;
        private String loanPeriod;
        private String loanStatus;

        public String getCreditId() {
            return creditId;
        }

        public String getLoanUse() {
            return loanUse;
        }

        public String getLoanAmt() {
            return loanAmt;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public String getLoanPeriod() {
            return loanPeriod;
        }

        public String getLoanStatus() {
            return loanStatus;
        }
    }
}
