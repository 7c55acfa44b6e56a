/*
 * Maps the points-mall login reply, whose body holds only the address to forward to.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 积分商城登录
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class MemberProductJDloginBean {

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
         * Null when the body omits it, so check before opening.
         */
        private String forwardUrl;

        public String getForwardUrl() {
            return forwardUrl;
        }
    }
}
