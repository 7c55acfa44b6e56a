/*
 * Maps the reply to claiming a rights package: outer retCode and errorDesc, plus an inner status
 * and message.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 领取权益礼包
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class MemberReceivePackageBean {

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
         * This status is separate from the outer retCode; both are strings and each must be
         * checked on its own.
         */
        private String status;
        private String retMsg;

        public String getStatus() {
            return status;
        }

        public String getRetMsg() {
            return retMsg;
        }
    }
}
