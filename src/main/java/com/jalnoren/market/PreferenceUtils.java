/*
 * Static access to one private SharedPreferences file named jalnoren, fetched from the App
 * singleton on each call. Writes use apply, so memory changes at once and the disk write happens
 * asynchronously.
 */
package com.jalnoren.market;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 应用的键值存储
 */
public class PreferenceUtils {
    private static SharedPreferences prefs() {
        return App.get().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
