/*
 * Maps member rights for the current level and a preview of the next level. Current-level entries
 * carry status codes, opening level, link, remarks, activity details and prizes with ids and
 * statuses, while next-level entries hold only title, type and prizes with amount and type. The
 * two prize types are separate classes, so an item from one list cannot be passed where the other
 * is expected.
 */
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

    public String getRetCode() {
        return retCode;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Rights held now; null when the body omits the list.
         */
        private List<CurLevelRightListBean> curLevelRightList;
        /**
         * Preview list for the next level, with fewer fields per entry than the current list.
         */
        private List<NextLevelRightListBean> nextLevelRightList;

        public List<CurLevelRightListBean> getCurLevelRightList() {
            return curLevelRightList;
        }

        public List<NextLevelRightListBean> getNextLevelRightList() {
            return nextLevelRightList;
        }

        public static class CurLevelRightListBean {

            private String title;
            /**
             * equityType, equityStatus, equityOpenLevel and lendStatus are codes kept as strings,
             * so compare them with equals, not as numbers.
             */
            private String equityType;
            private String equityStatus;
            private String equityOpenLevel;
            private String lendStatus;
            private String linkUrl;
            private String remarks;
            private String activityTime;
            private String activityTitle;
            /**
             * Null when the entry omits it; check before iterating.
             */
            private List<PrizeListBean> prizeList;

            public String getTitle() {
                return title;
            }

            public String getEquityType() {
                return equityType;
            }

            public String getEquityStatus() {
                return equityStatus;
            }

            public String getEquityOpenLevel() {
                return equityOpenLevel;
            }

            public String getLendStatus() {
                return lendStatus;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getActivityTime() {
                return activityTime;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public List<PrizeListBean> getPrizeList() {
                return prizeList;
            }

            public static class PrizeListBean {

                private String id;
                /**
                 * contentAmt is text, so arithmetic on it needs parsing first, e.g. "10" + "5"
                 * gives "105" as strings.
                 */
                private String contentAmt;
                private String equityPrizeType;
                /**
                 * Status of this single prize, separate from the right's own equityStatus.
                 */
                private String equityPrizeStatus;

                public String getId() {
                    return id;
                }

                public String getContentAmt() {
                    return contentAmt;
                }

                public String getEquityPrizeType() {
                    return equityPrizeType;
                }

                public String getEquityPrizeStatus() {
                    return equityPrizeStatus;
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

            public String getEquityType() {
                return equityType;
            }

            public List<PrizeListBeanX> getPrizeList() {
                return prizeList;
            }

            /**
             * Has no id or status field, unlike PrizeListBean, so next-level prizes cannot be told
             * apart by id.
             */
            public static class PrizeListBeanX {

                private String contentAmt;
                private String equityPrizeType;

                public String getContentAmt() {
                    return contentAmt;
                }

                public String getEquityPrizeType() {
                    return equityPrizeType;
                }
            }
        }
    }
}
