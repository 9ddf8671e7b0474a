/*
 * Static checks and actions that app-promotion code uses before it shows or downloads an app. The
 * checks cover manifest meta-data flags, whether a key is this app's own, device type, install and
 * download state, and whether local storage or a store app can take the download. Reads go through
 * the App singleton's metaData and PackageManager, so App.get() must already be ready. The actions
 * hand work to DownloaderManager or StoreHelper, launch an installed app, or show a toast.
 */
package com.jalnoren.market;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.config.DownloaderManager;
import com.jalnoren.market.helper.StoreHelper;

import java.io.File;

/**
 * 下载与展示的限制配置
 */
public class DownloadConfig {
    /** 受限模式：manifest 配置 RESTRICTED_MODE */
    public static boolean isRestricted() {
        // Bundle.getBoolean gives false for a missing key, so restricted mode stays off unless the
        // manifest sets it.
        return App.get().metaData.getBoolean("RESTRICTED_MODE");
    }

    /** 设备类型：1 平板，2 手机 */
    public static String getDeviceType() {
        // Returned as text for use as a request value; tablet means a screen layout size of large
        // or more.
        return ThreadUtils.isTablet() ? "1" : "2";
    }

    /** manifest 配置 BANNER_BLOCKED 时不展示 banner */
    public static boolean isBannerBlocked() {
        return App.get().metaData.getBoolean("BANNER_BLOCKED");
    }

    /** 不推广应用自身 */
    public static boolean isExcluded(String appKey) {
        return TextUtils.equals(appKey, App.get().appKey);
    }

    public static boolean isDownloading(String packageName) {
        return DownloaderManager.getInstance().isDownloading(packageName);
    }

    /** 正在下载时再次点击：提示正在下载 */
    public static void handleDownloading(String packageName) {
        ToastUtils.show(ThreadUtils.getString("bb_downloading___"));
    }

    public static void resumeDownload(String packageName, String referrer) {
        DownloaderManager.getInstance().resume(packageName, referrer);
    }

    public static boolean isInstalled(String packageName) {
        try {
            // A package that is not installed throws NameNotFoundException; flags 0 asks for no
            // extra fields because only the lookup's success matters.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用
     *
     * @param finishCurrent 同时关闭当前界面
     */
    public static void launchApp(String packageName, boolean finishCurrent) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives null, and nothing is started or finished.
        if (intent == null) return;
        // NEW_TASK lets the launched app start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        // The current activity is finished only after the start call, and only when one is
        // tracked.
        if (finishCurrent && App.get().currentActivity != null) {
            App.get().currentActivity.finish();
        }
    }

    /** 应用存储可写时才能自己下载 apk */
    public static boolean isDownloaderAvailable() {
        // canWrite is false both when the root path is missing and when it is read-only.
        return new File(AppPaths.Storage.ROOT_PATH).canWrite();
    }

    /** 有应用能打开 market:// 链接 */
    public static boolean canOpenMarket() {
        return MarketUtils.isMarketAvailable();
    }

    /** 交给应用市场的下载 SDK */
    public static void startHelperDownload(String apkName, int type) {
        StoreHelper.startDownload(apkName, type);
    }
}
