/*
 * One page of debt records under a plan. The list holds the rows and totalPages tells the caller
 * when paging ends. Each row carries its plan identifiers, rate, period, amount and project link,
 * plus its own list of protocol name and type pairs, so the data nests three levels deep.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 计划下的债权列表
 */
public class DebtsBean {

    private List<DebtsListBean> detailList;
    private int totalPages;

    public List<DebtsListBean> getDetailList() {
        return detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public static class DebtsListBean {

        private String creditId;
        private String planName;
        private String planNo;
        /**
         * Rate, period and amount arrive as strings rather than numbers, so any formatting or
         * arithmetic needs parsing first.
         */
        private String loanRate;
        private String loanPeriod;
        private String investAmount;
        private String projectURL;
        private List<DebtsProtocolListBean> protocolList;

        public String getCreditId() {
            return creditId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPlanNo() {
            return planNo;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public String getLoanPeriod() {
            return loanPeriod;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public String getProjectURL() {
            return projectURL;
        }

        public List<DebtsProtocolListBean> getProtocolList() {
            return protocolList;
        }

        /**
         * A static nested class, so it can be created without a DebtsListBean instance.
         */
        public static class DebtsProtocolListBean {

            private String protocolName;
            private String protocolType;

            public String getProtocolName() {
                return protocolName;
            }

            public String getProtocolType() {
                return protocolType;
            }
        }
    }
}
