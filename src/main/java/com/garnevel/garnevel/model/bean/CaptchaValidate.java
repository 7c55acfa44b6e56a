/*
 * Holds one captcha validation string, returned exactly as set and null until set.
 */
package com.garnevel.garnevel.model.bean;

/**
 * Captcha 的validate校验
 */
public class CaptchaValidate {

    private String validateMd5;

    public String getValidateMd5(){
        return validateMd5;
    }

    public void setValidateMd5(String validateMd5){
        this.validateMd5 = validateMd5;
    }
}
