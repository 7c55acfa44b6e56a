/*
 * Maps the birthday gift reply: outer status fields, and a body with the birthday-month flag, the
 * birthday and the gift entries.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 会员生日礼包
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class MemberBirthdayBean {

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
         * A string flag, not a boolean, so compare its text.
         */
        private String isBirthdayMonth;
        private String birthday;
        /**
         * The element type declares no fields, so entries carry no data and only the list size is
         * usable.
         */
        private List<DetailListBean> detailList;

        public String getIsBirthdayMonth() {
            return isBirthdayMonth;
        }

        public String getBirthday() {
            return birthday;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * 生日礼包中的一项
         */
        public static class DetailListBean {
        }
    }
}
