/*
 * Instance wrapper over Android Base64 that uses the DEFAULT flags for both encoding and decoding.
 */
package com.garnevel.garnevel.util;

import android.util.Base64;

/**
 * Base64编码/解码（每76个字符换行，与常见BASE64Encoder一致）
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        // trim drops the trailing newline that DEFAULT appends, but the line breaks inside the
        // text stay.
        return Base64.encodeToString(bytes, Base64.DEFAULT).trim();
    }

    public byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
