package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 会员权益：当前等级和下一等级
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class MemberEquityBean {

    private String errorDesc;
    private String retCode;
    private ResponseBodyBean responseBody;

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        private List<CurLevelRightListBean> curLevelRightList;
        private List<NextLevelRightListBean> nextLevelRightList;

        public List<CurLevelRightListBean> getCurLevelRightList() {
            return curLevelRightList;
        }

        public void setCurLevelRightList(List<CurLevelRightListBean> curLevelRightList) {
            this.curLevelRightList = curLevelRightList;
        }

        public List<NextLevelRightListBean> getNextLevelRightList() {
            return nextLevelRightList;
        }

        public void setNextLevelRightList(List<NextLevelRightListBean> nextLevelRightList) {
            this.nextLevelRightList = nextLevelRightList;
        }

        public static class CurLevelRightListBean {

            private String title;
            private String equityType;
            private String equityStatus;
            private String equityOpenLevel;
            private String lendStatus;
            private String linkUrl;
            private String remarks;
            private String activityTime;
            private String activityTitle;
            private List<PrizeListBean> prizeList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEquityType() {
                return equityType;
            }

            public void setEquityType(String equityType) {
                this.equityType = equityType;
            }

            public String getEquityStatus() {
                return equityStatus;
            }

            public void setEquityStatus(String equityStatus) {
                this.equityStatus = equityStatus;
            }

            public String getEquityOpenLevel() {
                return equityOpenLevel;
            }

            public void setEquityOpenLevel(String equityOpenLevel) {
                this.equityOpenLevel = equityOpenLevel;
            }

            public String getLendStatus() {
                return lendStatus;
            }

            public void setLendStatus(String lendStatus) {
                this.lendStatus = lendStatus;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getActivityTime() {
                return activityTime;
            }

            public void setActivityTime(String activityTime) {
                this.activityTime = activityTime;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public List<PrizeListBean> getPrizeList() {
                return prizeList;
            }

            public void setPrizeList(List<PrizeListBean> prizeList) {
                this.prizeList = prizeList;
            }

            public static class PrizeListBean {

                private String id;
                private String contentAmt;
                private String equityPrizeType;
                private String equityPrizeStatus;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getContentAmt() {
                    return contentAmt;
                }

                public void setContentAmt(String contentAmt) {
                    this.contentAmt = contentAmt;
                }

                public String getEquityPrizeType() {
                    return equityPrizeType;
                }

                public void setEquityPrizeType(String equityPrizeType) {
                    this.equityPrizeType = equityPrizeType;
                }

                public String getEquityPrizeStatus() {
                    return equityPrizeStatus;
                }

                public void setEquityPrizeStatus(String equityPrizeStatus) {
                    this.equityPrizeStatus = equityPrizeStatus;
                }
            }
        }

        public static class NextLevelRightListBean {

            private String title;
            private String equityType;
            private List<PrizeListBeanX> prizeList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEquityType() {
                return equityType;
            }

            public void setEquityType(String equityType) {
                this.equityType = equityType;
            }

            public List<PrizeListBeanX> getPrizeList() {
                return prizeList;
            }

            public void setPrizeList(List<PrizeListBeanX> prizeList) {
                this.prizeList = prizeList;
            }

            public static class PrizeListBeanX {

                private String contentAmt;
                private String equityPrizeType;

                public String getContentAmt() {
                    return contentAmt;
                }

                public void setContentAmt(String contentAmt) {
                    this.contentAmt = contentAmt;
                }

                public String getEquityPrizeType() {
                    return equityPrizeType;
                }

                public void setEquityPrizeType(String equityPrizeType) {
                    this.equityPrizeType = equityPrizeType;
                }
            }
        }
    }
}
