/*
 * Static getters and setters over one private preferences file, sp_data, which getSp opens again
 * on each call. Writes use apply, so later reads see them at once while the disk write happens in
 * the background. Each getter without a default passes a fixed one: "", false, 0 or 0L.
 */
package com.velvevik.ggdh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SpUtil {

    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE limits the file to this app, and the single file name means every key in
        // the app shares this one file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // A new editor for each call, so every put is applied on its own.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有存过时返回 ""
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // If this key was saved with another type, the read throws ClassCastException instead of
        // returning the default.
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Removes every key in sp_data, including the "token" that AppUtils.isLogin reads, so the
        // user then counts as logged out.
        getSp(context).edit().clear().apply();
    }
}
