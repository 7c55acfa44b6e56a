/*
 * Encrypts password strings with AESUtils, using the key returned by the Jniaes instance, and
 * checks whether a string consists only of digits.
 */
package com.garnevel.garnevel.util;

import com.garnevel.garnevel.ndk.Jniaes;

/**
 * 密码加密工具：密码用Jniaes的密码密钥做AES加密
 */
public class EncryptUtils {

    /**
     * 加密支付密码/登录密码
     */
    public static String encrypt(String pwd) {
        // Makes the same call with the same key as encryptPassword below.
        return AESUtils.aesEncryptStr(pwd, Jniaes.getInstanse().getAesKEY());
    }

    /**
     * 加密设置的密码
     */
    public static String encryptPassword(String pwd) {
        return AESUtils.aesEncryptStr(pwd, Jniaes.getInstanse().getAesKEY());
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Null and empty both count as not numeric.
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width digits.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
