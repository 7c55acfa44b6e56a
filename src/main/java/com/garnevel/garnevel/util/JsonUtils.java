/*
 * Reads JSON either by mapping a whole string onto a class with Gson or by reading single fields
 * with org.json. Parse failures and missing keys come back as null, 0 or "" instead of exceptions,
 * apart from errors that Gson throws in fromJson.
 */
package com.garnevel.garnevel.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * json字符串转对象
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * 字符串转JSONObject，解析失败返回null
     */
    public static JSONObject getObjFromStr(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取JSONObject中的int值，没有该字段或obj为null时返回0
     */
    public static int getInt(JSONObject obj, String key) {
        if (obj == null) {
            return 0;
        }
        // optInt converts numeric strings and truncates fractions, so "12" gives 12 and 3.9 gives
        // 3. Anything that can't be converted gives 0.
        return obj.optInt(key, 0);
    }

    /**
     * 取json字符串中某字段的字符串值，没有该字段返回空串
     */
    public static String getJsonStr(String json, String key) {
        // Invalid JSON is printed by getObjFromStr and treated the same as a missing key.
        JSONObject obj = getObjFromStr(json);
        if (obj == null) {
            return "";
        }
        // optString turns non-string values into text, so a number 5 gives "5".
        return obj.optString(key, "");
    }
}
