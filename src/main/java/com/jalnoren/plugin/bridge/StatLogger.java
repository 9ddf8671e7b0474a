/*
 * Forwards statistics messages to AppLogger, tagging log calls with "StatLog" and record calls
 * with "StatRecord".
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.market.AppLogger;

/**
 * 统计日志
 */
public class StatLogger {
    public static void log(String msg) {
        AppLogger.log("StatLog", msg);
    }

    public static void record(String msg) {
        AppLogger.log("StatRecord", msg);
    }
}
