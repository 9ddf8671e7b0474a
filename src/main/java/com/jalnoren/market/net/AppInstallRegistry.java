/*
 * Singleton that lists the APP_KEY meta-data values of installed applications, so callers can tell
 * which keyed apps are present on the device.
 */
package com.jalnoren.market.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装的推广应用：推广的应用与本应用一样在 manifest 里声明 APP_KEY，广告的 appKey 即此值
 */
public class AppInstallRegistry {
    private AppInstallRegistry() {
    }

    public static AppInstallRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The APP_KEY values of the installed apps, read anew on each call.
     */
    public List<String> getInstalledKeys() {
        List<String> keys = new ArrayList<>();
        // GET_META_DATA is required; without it, metaData would be null for every app and the list
        // would always be empty.
        List<ApplicationInfo> apps = App.get().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : apps) {
            // Apps with no meta-data or an empty APP_KEY are skipped, and duplicate keys are kept.
            if (info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("APP_KEY"))) {
                keys.add(info.metaData.getString("APP_KEY"));
            }
        }
        return keys;
    }

    private static class InstanceHolder {
        private static final AppInstallRegistry INSTANCE = new AppInstallRegistry();
    }
}
