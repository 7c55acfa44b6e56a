/*
 * Holds register button text plus a return code and an error description, all strings returned as
 * set.
 */
package com.garnevel.garnevel.model.bean;

public class ButtonTextBean {

    //注册按钮文字
    private String registerButton;
    //错误信息
    private String errorDesc;
    //返回码
    private String retCode;

    public String getRegisterButton() {
        return registerButton;
    }

    public void setRegisterButton(String registerButton) {
        this.registerButton = registerButton;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * retCode is a string here, unlike the int that BaseResponse reads, so it must be compared as
     * text.
     */
    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }
}
