/*
 * Stores and reads values in the single private SharedPreferences file, choosing the typed
 * accessor from the runtime type of the value or default. setPersonal and getPersonal use the
 * application instance and always handle strings.
 */
package com.belmenix.credit18.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmenix.credit18.MyApp;

/**
 * 本地存储工具（同一个存储文件）
 */
public class SharedpreferncesUtil {

    private static final String FILE_NAME = "credit18";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Any other type is stored as its toString text, e.g. a Double 1.5 becomes "1.5"; a
            // null value removes the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply makes the change visible to readers at once and writes it to disk in the
        // background.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        // The default's type picks the getter, so reading a key with a type other than the one
        // stored throws ClassCastException.
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void setPersonal(String key, String value) {
        saveData(MyApp.getInstance(), key, value);
    }

    public static String getPersonal(String key) {
        // Missing keys give the empty string; the cast needs the stored value to be a string.
        return (String) getData(MyApp.getInstance(), key, "");
    }
}
