/*
 * Converts strings to and from Base64 through their UTF-8 bytes, using BASE64Encoder for both
 * encoding and decoding; each method returns null when its conversion fails.
 */
package com.garnevel.garnevel.util;

import java.io.UnsupportedEncodingException;

/**
 * 进行base64编码 和 解码的工具类
 */
public class Base64Util {

	/**
	 * 字符串转base64
	 */
	public static String getBase64 (String str) {
		byte[] b = null;
		String s = null;
		try {
			b = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (b != null) {
			BASE64Encoder base64Encoder = new BASE64Encoder();
			s = base64Encoder.encode(b);
		}
		// Each encoded result, null included, is also printed to standard output.
		System.out.println(s);
		return s;
	}

	/**
	 * base64转字符串
	 */
	public static String getFromBase64(String s) {
		byte[] b = null;
		String result = null;
		// A null input, or any exception caught during decoding, leaves the result null.
		if (s != null) {
			BASE64Encoder base64Encoder = new BASE64Encoder();
			try {
				b = base64Encoder.decode(s);
				result = new String(b, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static void main(String[] args) {
		getBase64("张三");
	}

}
