/*
 * Wraps a sign-in result as a return code, an error description and a nested ResponseBodyBean with
 * the sign-in details. All leaf values are strings. responseBody stays null until it is set, so a
 * caller must check it before reading any nested field.
 */
package com.garnevel.garnevel.model.bean;

public class SigninBean {

    private String errorDesc;
    private ResponseBodyBean responseBody;
    /**
     * Kept as a string, so comparisons need equals rather than ==, since == checks identity, not
     * content.
     */
    private String retCode;

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * Six string fields whose getters and setters appear in a different order from their
     * declarations; that order has no effect on behaviour.
     */
    public static class ResponseBodyBean {

        private String awardUrl;
        private String signDesc;
        private String todaySignIntegral;
        private String todaySignStatus;
        /**
         * The integral and day counts are strings too; parse them before doing arithmetic, and
         * expect null if they are unset.
         */
        private String totalIntegral;
        private String totalThisMonthSignDays;

        public String getAwardUrl() {
            return awardUrl;
        }

        public void setAwardUrl(String awardUrl) {
            this.awardUrl = awardUrl;
        }

        public String getTotalThisMonthSignDays() {
            return totalThisMonthSignDays;
        }

        public void setTotalThisMonthSignDays(String totalThisMonthSignDays) {
            this.totalThisMonthSignDays = totalThisMonthSignDays;
        }

        public String getTodaySignStatus() {
            return todaySignStatus;
        }

        public void setTodaySignStatus(String todaySignStatus) {
            this.todaySignStatus = todaySignStatus;
        }

        public String getSignDesc() {
            return signDesc;
        }

        public void setSignDesc(String signDesc) {
            this.signDesc = signDesc;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public String getTodaySignIntegral() {
            return todaySignIntegral;
        }

        public void setTodaySignIntegral(String todaySignIntegral) {
            this.todaySignIntegral = todaySignIntegral;
        }
    }
}
