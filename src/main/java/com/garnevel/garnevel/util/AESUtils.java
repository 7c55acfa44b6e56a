/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, turning text into UTF-8
 * bytes and ciphertext into Base64. Any exception is printed and returned as null. Only java and
 * javax classes are used, so it runs on a plain JVM as well as on Android.
 */
package com.garnevel.garnevel.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（报文及密码），AES/ECB/PKCS5Padding，密钥为16位字符串，结果Base64编码。
 * 不使用Android类，服务端替身在JVM上同样使用本类。
 */
public class AESUtils {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密，出错返回null
     */
    public static String aesEncryptStr(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key is the UTF-8 bytes of key, and AES takes only 16, 24 or 32 bytes, so a key
            // of any other length ends in null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密，出错返回null
     */
    public static String aesDecodeStr(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet.
            byte[] bytes = cipher.doFinal(Base64.getMimeDecoder().decode(content));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
