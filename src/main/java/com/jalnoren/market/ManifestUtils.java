/*
 * Reads manifest meta-data Bundles for the application, an activity, a service class or a receiver
 * class through PackageManager, plus the app's requested permissions, and trims a stored
 * preference string. Each lookup turns NameNotFoundException into a printed stack trace and a null
 * result, and getMetaData picks one of the four meta-data lookups from a TYPE_ constant.
 */
package com.jalnoren.market;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;

public class ManifestUtils {

    /**
     * Selector values for getMetaData; any other int falls through its switch and yields null.
     */
    public static final int TYPE_APPLICATION = 0;
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_RECEIVER = 3;

    public static Bundle getAppMetaData() {
        ApplicationInfo info = null;
        try {
            // GET_META_DATA is what makes the returned ApplicationInfo carry the manifest
            // meta-data Bundle; the app's own package is looked up, and the null path is reached
            // when that lookup throws.
            info = App.get().getPackageManager().getApplicationInfo(App.get().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) return null;
        return info.metaData;
    }

    public static Bundle getActivityMetaData(Activity activity) {
        ActivityInfo info = null;
        try {
            // The activity is looked up by its own ComponentName, so this reads the meta-data of
            // the calling activity's manifest entry.
            info = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) return null;
        return info.metaData;
    }

    public static Bundle getServiceMetaData(Class<?> cls) {

        // The class must be declared as a service in the app's manifest; otherwise the lookup
        // throws and null is returned.
        ComponentName cn = new ComponentName(App.get(), cls);
        ServiceInfo info = null;
        try {
            info = App.get().getPackageManager().
                    getServiceInfo(cn, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) return null;
        return info.metaData;
    }

    public static Bundle getReceiverMetaData(Class<?> cls) {
        ComponentName cn = new ComponentName(App.get(), cls);
        ActivityInfo info = null;
        try {
            // Receivers are described by ActivityInfo, which is why this variant shares that type
            // with the activity lookup.
            info = App.get().getPackageManager().
                    getReceiverInfo(cn, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) return null;
        return info.metaData;
    }

    public static Bundle getMetaData(Activity activity, int type, Class<?> cls) {
        Bundle data = null;
        // activity is read only for TYPE_ACTIVITY and cls only for TYPE_SERVICE and TYPE_RECEIVER,
        // so callers of the other types may pass null for the unused argument.
        switch (type) {
            case ManifestUtils.TYPE_APPLICATION:
                data = getAppMetaData();
                break;
            case ManifestUtils.TYPE_ACTIVITY:
                data = getActivityMetaData(activity);
                break;
            case ManifestUtils.TYPE_SERVICE:
                data = getServiceMetaData(cls);
                break;
            case ManifestUtils.TYPE_RECEIVER:
                data = getReceiverMetaData(cls);
                break;
            default:
                break;
        }
        return data;
    }

    public static String readStoredString(String key) {
        // Example: a stored "xabc" is returned as "abc"; a missing or empty value stays "", and an
        // empty key also skips the trim.
        String value = App.get().preferences.getString(key, "");
        // the stored value carries a leading character that is dropped
        if (key != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            value = value.substring(1, value.length());
        }
        return value;
    }

    public static String[] getRequestedPermissions() {
        PackageInfo pak = null;
        try {
            // GET_PERMISSIONS fills requestedPermissions with this app's uses-permission entries;
            // the array itself may be null when the manifest requests none.
            pak = App.get().getPackageManager()
                    .getPackageInfo(App.get().getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pak == null) return null;
        return pak.requestedPermissions;
    }
}
