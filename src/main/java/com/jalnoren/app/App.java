/*
 * Runs once at process start and leaves the rest of the app one shared instance that holds
 * manifest settings and the foreground Activity. onCreate first fills the fields from manifest
 * meta-data and copies its string entries into the "manifest" preferences. It then publishes the
 * instance, sets the storage root, installs the activity tracker and registers services. Only
 * after that does it start config loading and the key request, so those jobs find settings, paths
 * and services already in place. Before onCreate, get() returns null and getTrackInfo fails with a
 * NullPointerException.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnoren.config.AppKeyManager;
import com.jalnoren.config.ConfigLoader;
import com.jalnoren.unity3dplayer.BuildInfo;

/**
 * 应用入口：读取 manifest 配置，注册插件服务，启动配置加载和 key 请求
 */
public class App extends Application {
    /**
     * Assigned in onCreate only after readSettings has finished, so code run from readSettings
     * must not call get().
     */
    private static App instance;

    /** 资源域名是否保存在外部存储 */
    public static boolean useExternalStore;

    public String channel;
    public String appKey;
    public String campaign;
    public String packageName;
    public int versionCode;
    /**
     * Never null after readSettings: a missing package or a manifest without meta-data gives an
     * empty Bundle, so every getString default below applies.
     */
    public Bundle metaData;
    /** manifest 配置值的存储，ManifestUtils.readStoredString 读取 */
    public SharedPreferences preferences;
    /**
     * Worked out once from the orientation at startup.
     */
    public boolean isVerticalScreen;
    /**
     * Kept up to date by ActivityTracker; null before the first Activity is created and after the
     * tracked one is destroyed.
     */
    public Activity currentActivity;
    public boolean bannerShowing;
    public boolean bannerPending;
    public boolean forceBannerPosition;
    public String defaultThirdBannerState;

    public static App get() {
        return instance;
    }

    /**
     * Builds a new object on each call from UTM_TERM, with an empty string when the key is absent.
     */
    public static TrackInfo getTrackInfo() {
        return new TrackInfo(instance.metaData.getString("UTM_TERM", ""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        readSettings();
        instance = this;
        // Set before services register and ConfigLoader starts, because DownloaderManager saves
        // downloads under this root.
        AppPaths.Storage.ROOT_PATH = getFilesDir().getAbsolutePath();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ServiceRegistry.registerAll(this);
        ConfigLoader.getInstance().start();
        AppKeyManager.getInstance().requestKeys();
    }

    private void readSettings() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            metaData = new Bundle();
        }
        packageName = getPackageName();
        versionCode = BuildInfo.VERSION_CODE;
        channel = metaData.getString("CHANNEL", "");
        appKey = metaData.getString("APP_KEY", "");
        campaign = metaData.getString("CAMPAIGN", "");
        // Bundle.getBoolean gives false when the key is missing or holds a value that is not a
        // boolean.
        useExternalStore = metaData.getBoolean("USE_EXTERNAL_STORE");
        forceBannerPosition = metaData.getBoolean("FORCE_BANNER_POSITION");
        defaultThirdBannerState = metaData.getString("THIRD_BANNER_STATE", "0");
        isVerticalScreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        preferences = getSharedPreferences("manifest", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only String values are copied, under their meta-data names; booleans, numbers and other
        // types never reach the preferences. apply writes to disk asynchronously, but in-memory
        // reads see the values at once.
        for (String key : metaData.keySet()) {
            Object value = metaData.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        editor.apply();
    }

    /**
     * utm 跟踪信息
     */
    public static class TrackInfo {
        private final String term;

        TrackInfo(String term) {
            this.term = term;
        }

        public String getTerm() {
            return term;
        }
    }

    /**
     * 记录当前显示的 Activity
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming also sets it, so going back to an earlier Activity makes that one current
            // again.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Compared by identity so that destroying a background Activity keeps the foreground
            // one: with A resumed and then B created, destroying A leaves B current.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
