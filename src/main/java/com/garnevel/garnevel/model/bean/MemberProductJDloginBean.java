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

        private String forwardUrl;

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }
}
