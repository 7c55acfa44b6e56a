/*
 * Models the whole expiring-points response: the return code, the error text, and the point count
 * nested inside the response body.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 即将过期的积分
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class VipintervalExpiredBean {

    private String errorDesc;
    private String retCode;
    private ResponseBodyBean responseBody;

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getRetCode() {
        return retCode;
    }

    /**
     * Null unless the body was filled, so check it before reading the expiring points.
     */
    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private String expiredIntegral;

        public String getExpiredIntegral() {
            return expiredIntegral;
        }
    }
}
