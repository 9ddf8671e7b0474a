/*
 * Static helpers that run work on the main thread and read device facts: OS API level,
 * default-locale language, string resources by name, and screen size classes from the App's
 * configuration.
 */
package com.jalnoren.market;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * 线程与设备信息
 */
public class ThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, synchronously; from any other thread it is
        // queued on the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 按名字读取字符串资源，不存在时返回空字符串
     */
    public static String getString(String name) {
        int id = App.get().getResources().getIdentifier(name, "string", App.get().getPackageName());
        return id == 0 ? "" : App.get().getString(id);
    }

    /**
     * 小屏手机：最短边小于 360dp
     */
    public static boolean isSmallScreen() {
        return App.get().getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    public static boolean isTablet() {
        // Keeps only the size bits of screenLayout; large and xlarge count as tablet, normal and
        // small do not.
        int size = App.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
