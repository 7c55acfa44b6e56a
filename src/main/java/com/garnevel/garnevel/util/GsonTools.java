/*
 * Turns JSON text into Java objects and lists through one shared Gson instance. The list variants
 * exist because generic element types are lost at runtime.
 */
package com.garnevel.garnevel.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson解析工具
 */
public class GsonTools {

    /**
     * One Gson instance is reused; Gson keeps no per-call state, so sharing it between calls and
     * threads is supported.
     */
    private static final Gson gson = new Gson();

    /**
     * json字符串转对象
     */
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * json字符串按给定类型转List，如 new TypeToken&lt;List&lt;BannerBean&gt;&gt;(){}.getType()
     */
    public static <T> List<T> changeGsonToList(String gsonString, Type type) {
        // The element type comes from the Type argument because List<T> is erased at runtime;
        // passing List.class alone would give untyped maps instead of beans.
        return gson.fromJson(gsonString, type);
    }

    /**
     * json数组字符串转ArrayList，json为null时返回null
     */
    public static <T> ArrayList<T> stringToList(String json, Class<T> cls) {
        // Gson returns null for null or empty input, and that is returned as null rather than an
        // empty list.
        JsonArray array = gson.fromJson(json, JsonArray.class);
        if (array == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement element : array) {
            // Each element is converted with cls separately, which keeps its concrete class
            // despite erasure.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
