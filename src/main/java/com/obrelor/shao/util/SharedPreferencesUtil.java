/*
 * Static wrapper over the private "shao" preference file. Every getter and saver uses the one sp
 * field, so init must run before any of them or the call throws NullPointerException.
 */
package com.obrelor.shao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. FApplication gives it the context once.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("shao", Context.MODE_PRIVATE);
    }

    /**
     * Keys that were never saved read as 0, false or 0L, so an unsaved key can't be told apart
     * from a saved zero.
     */
    public static int getIntValueFromKey(String key) {
        return sp.getInt(key, 0);
    }

    public static boolean getBoolValueFromKey(String key) {
        return sp.getBoolean(key, false);
    }

    public static long getLongValueFromKey(String key) {
        return sp.getLong(key, 0);
    }

    public static void commenSave(String key, boolean value) {
        // commit writes to disk before returning, so the value is stored by the time the call
        // ends.
        sp.edit().putBoolean(key, value).commit();
    }

    public static void commenSave(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public static void commenLongSave(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }
}
