/*
 * Stores and reads single values of five boxed types in the "jysDate" preferences file, choosing
 * the typed SharedPreferences call from the value's simple class name. getParam picks the type
 * from its default, so a value must be read back with a default of the type it was saved with.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTools {
    private static final String FILE_NAME = "jysDate";

    /**
     * 按值的实际类型写入jysDate，不支持的类型只提交不写入
     *
     * @param context
     * @param key
     * @param object
     */
    public static void setParam(Context context, String key, Object object) {
        // A null object throws NullPointerException here, before the file is opened; a type
        // outside the five, such as Double, matches no branch and only an empty commit runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * 按默认值的类型从jysDate读取，不支持的类型返回null
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default decides the read: getParam(ctx, "k", 0) calls getInt and throws
        // ClassCastException if "k" was saved as a Long.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

}
