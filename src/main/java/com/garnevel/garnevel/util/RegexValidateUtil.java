/*
 * Checks a login password against one regular expression.
 */
package com.garnevel.garnevel.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexValidateUtil {

    /**
     * 登录密码：8-16位数字和字母组合（必须同时包含数字和字母）
     */
    private static final String PWD_REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";

    public static boolean checkPwd(String pwd) {
        if (pwd == null) {
            return false;
        }
        // The two lookaheads reject strings made only of digits or only of letters, so "12345678"
        // fails and "abc12345" passes. Any character outside ASCII letters and digits, or a length
        // outside 8 to 16, also fails.
        return Pattern.matches(PWD_REGEX, pwd);
    }
}
