/*
 * Thin static wrappers over android.util.Log that write debug, info, error or verbose messages
 * under one shared tag; only log(tag, msg) lets the caller pick the tag.
 */
package com.jalnoren.market;

import android.util.Log;

/**
 * 日志
 */
public class AppLogger {
    private static final String TAG = "jalnoren";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs at verbose level, the lowest; log and debug both log at debug level.
     */
    public static void print(String msg) {
        Log.v(TAG, msg);
    }
}
