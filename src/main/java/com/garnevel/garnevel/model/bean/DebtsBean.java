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

    public void setDetailList(List<DebtsListBean> detailList) {
        this.detailList = detailList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class DebtsListBean {

        private String creditId;
        private String planName;
        private String planNo;
        private String loanRate;
        private String loanPeriod;
        private String investAmount;
        private String projectURL;
        private List<DebtsProtocolListBean> protocolList;

        public String getCreditId() {
            return creditId;
        }

        public void setCreditId(String creditId) {
            this.creditId = creditId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getPlanNo() {
            return planNo;
        }

        public void setPlanNo(String planNo) {
            this.planNo = planNo;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public void setLoanRate(String loanRate) {
            this.loanRate = loanRate;
        }

        public String getLoanPeriod() {
            return loanPeriod;
        }

        public void setLoanPeriod(String loanPeriod) {
            this.loanPeriod = loanPeriod;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(String investAmount) {
            this.investAmount = investAmount;
        }

        public String getProjectURL() {
            return projectURL;
        }

        public void setProjectURL(String projectURL) {
            this.projectURL = projectURL;
        }

        public List<DebtsProtocolListBean> getProtocolList() {
            return protocolList;
        }

        public void setProtocolList(List<DebtsProtocolListBean> protocolList) {
            this.protocolList = protocolList;
        }

        public static class DebtsProtocolListBean {

            private String protocolName;
            private String protocolType;

            public String getProtocolName() {
                return protocolName;
            }

            public void setProtocolName(String protocolName) {
                this.protocolName = protocolName;
            }

            public String getProtocolType() {
                return protocolType;
            }

            public void setProtocolType(String protocolType) {
                this.protocolType = protocolType;
            }
        }
    }
}
