/*
 * Sends the user to an app's store listing or starts its download, choosing the route by the
 * channel string in App.get().channel. The public entry points switch on that channel and hand off
 * to per-store helpers, which check with isPackageInstalled whether the matching store package is
 * present, open it through an Intent aimed at that store, and otherwise fall back to openInBrowser
 * or to downloadFallback. downloadFallback picks the in-app downloader, the listing or a helper
 * download from a step value. LAST_CLICK_TIME is shared by downloadApp and installOrDownload, so
 * an accepted call to either blocks both for one second.
 */
package com.jalnoren.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.config.DownloaderManager;
import com.jalnoren.market.download.DownloadCallback;
import com.jalnoren.plugin.bridge.StatLogger;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

    /**
     * Values for the step argument that downloadFallback switches on; only TYPE_DOWNLOADER,
     * TYPE_BROWSER and TYPE_SDK_HELPER have a branch there, so any other value leads to no action.
     */
    public static final int TYPE_DOWNLOADER = 1;
    public static final int TYPE_BROWSER = 2;
    public static final int TYPE_REFERRAL = 3;
    public static final int TYPE_SDK_HELPER = 4;
    public static final int TYPE_SDK_PRIMARY = 5;
    public static final int TYPE_SDK_SECONDARY = 6;
    public static final int TYPE_OPPO = 7;
    public static final int TYPE_BBK = 8;

    /**
     * 获取可接纳应用的市场
     *
     * @return 市场包名列表
     */
    public static ArrayList<String> getMarketPackages() {
        ArrayList<String> marketPackages = new ArrayList<String>();
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_APP_MARKET);
        // Resolves every activity declaring ACTION_MAIN with the app-market category; a package
        // appears once per matching activity, since duplicates are not removed, and the list is
        // empty when no store is present.
        List<ResolveInfo> availableMarkets = App.get().getPackageManager().queryIntentActivities(i, 0);
        // 获取渠道市场IDs
        final int length = availableMarkets.size();
        for (int index = 0; index < length; index++) {
            String marketId = availableMarkets.get(index).activityInfo.packageName;
            marketPackages.add(marketId);
        }
        return marketPackages;
    }

    /**
     * 打开应用详情页，即打开应用市场
     */
    public static void openAppDetail(String pkg) {
        String channelId = App.get().channel;
        // A value of only spaces passes this check but becomes "" after trim, and every branch
        // below then returns early on its own empty check, so nothing opens.
        if (TextUtils.isEmpty(pkg)) return;
        pkg = pkg.trim();
        // Each store branch opens that store when its package is installed and otherwise calls
        // openInBrowser; A005 and A030 go through openWithReferrer with an empty referrer, so
        // utm_source gets the fixed fallback label.
        switch (channelId) {
            case "A005":
            case "A030":
                openWithReferrer(pkg, "");
                break;
            case "A002":
                openQihooStore(pkg);
                break;
            case "A003":
                openTencentStore(pkg);
                break;
            case "A004":
                openXiaomiStore(pkg);
                break;
            case "A016":
                openOppoStore(pkg);
                break;
            case "A017":
                openBbkStore(pkg);
                break;
            case "A022":
                openSamsungStore(pkg);
                break;
            case "A023":
            case "A023_SDK":
                openHuaweiStore(pkg);
                break;
            default:
                openInBrowser(pkg);
                break;
        }
    }

    /**
     * 打开小米市场
     *
     * @param packagename 应用包名
     */
    public static void openXiaomiMarket(String packagename) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than an Activity; setPackage limits resolution to that
            // one store, and a missing handler is caught and only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packagename));
            intent.setPackage("com.xiaomi.market");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开Google Play市场并进入指定包名的应用详情页。
     *
     * @param packagename 应用包名
     */
    public static void openGooglePlay(String packagename) {
        try {
            AppLogger.debug("openGoogleMarket:" + packagename);
            // packagename is pasted into the URI unescaped, which is how openWithReferrer gets its
            // "&referrer=..." query parameter appended after the id.
            Uri uri = Uri.parse("market://details?id=" + packagename);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开华为市场
     *
     * @param packagename 应用包名
     */
    public static void openHuaweiMarket(String packagename) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", packagename);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小米市场是否可用
     */
    public static boolean isXiaomiMarketInstalled() {
        return isPackageInstalled(App.get(), "com.xiaomi.market");
    }

    /**
     * 华为市场是否可用
     */
    public static boolean isHuaweiMarketInstalled() {
        return isPackageInstalled(App.get(), "com.huawei.appmarket");
    }

    /**
     * 检测Google Play是否可用
     *
     * @return true：可用
     */
    public static boolean isGooglePlayInstalled() {
        return isPackageInstalled(App.get(), "com.android.vending");
    }

    /**
     * 360是否安装
     */
    public static boolean isQihooInstalled() {
        return isPackageInstalled(App.get(), "com.qihoo.appstore");
    }

    /**
     * Oppo市场是否可用
     */
    public static boolean isOppoInstalled() {
        return isPackageInstalled(App.get(), "com.oppo.market");
    }

    /**
     * 检测vivo是否可用
     */
    public static boolean isBbkInstalled() {
        return isPackageInstalled(App.get(), "com.bbk.appstore");
    }

    /**
     * 市场是否可用
     */
    public static boolean isMarketInstalled() {
        String channelId = App.get().channel;
        // Mirrors the channel switch in openStore, except that A004 reports the preference-based
        // isXiaomiMarketDownload result rather than whether the store is installed; unknown
        // channels report false.
        switch (channelId) {
            case "A005":
            case "A030":
                // 跳转GP，判断GP是否可用
                return MarketUtils.isGooglePlayInstalled();
            case "A002":
                // 跳转奇虎，判断奇虎是否可用
                return MarketUtils.isQihooInstalled();
            case "A023":
            case "A023_SDK":
                return MarketUtils.isHuaweiMarketInstalled();
            case "A022":
                return MarketUtils.isSamsungInstalled();
            case "A004":
                return isXiaomiMarketDownload();
            case "A016":
                return MarketUtils.isOppoInstalled();
            case "A017":
                return MarketUtils.isBbkInstalled();
            default:
                break;
        }
        return false;
    }

    /**
     * 打开商店
     *
     * @param packagename 应用包名
     */
    public static void openStore(String packagename) {
        String channelId = App.get().channel;
        // Unlike openAppDetail there is no browser fallback for unknown channels: they reach the
        // default branch and nothing opens. Known channels open their store without an installed
        // check, except A004, which goes through openXiaomiOrBrowser.
        switch (channelId) {
            case "A005":
            case "A030":
                // 跳转GP
                MarketUtils.openGooglePlay(packagename);
                break;
            case "A002":
                // 跳转奇虎
                MarketUtils.openQihooMarket(packagename);
                break;
            case "A023":
            case "A023_SDK":
                MarketUtils.openHuaweiMarket(packagename);
                break;
            case "A022":
                MarketUtils.openSamsungMarket(packagename);
                break;
            case "A004":
                openXiaomiOrBrowser(packagename);
                break;
            case "A016":
                MarketUtils.openOppoMarket(packagename);
                break;
            case "A017":
                MarketUtils.openBbkMarket(packagename);
                break;
            default:
                break;
        }
    }

    /**
     * 三星市场是否可用
     */
    public static boolean isSamsungInstalled() {
        return isPackageInstalled(App.get(), "com.sec.android.app.samsungapps");
    }

    /**
     * 打开360市场并进入指定包名的应用详情页。
     *
     * @param packagename 要进入应用的包名
     */
    public static void openQihooMarket(String packagename) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packagename));
            intent.setPackage("com.qihoo.appstore");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯分发市场是否可用
     */
    public static boolean isTencentInstalled() {
        return isPackageInstalled(App.get(), "com.tencent.android.qqdownloader");
    }

    /**
     * 打开腾讯市场
     *
     * @param packagename 要进入应用的包名
     */
    public static void openTencentMarket(String packagename) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packagename));
            intent.setPackage("com.tencent.android.qqdownloader");
            App.get().startActivity(intent);
            // This log line runs only after startActivity returned, since a failure jumps straight
            // to the catch.
            AppLogger.debug("openTencentMarket:" + packagename);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开Oppo市场
     *
     * @param packagename 应用包名
     */
    public static void openOppoMarket(String packagename) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packagename));
            intent.setPackage("com.oppo.market");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开vivo市场
     *
     * @param packagename 应用包名
     */
    public static void openBbkMarket(String packagename) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packagename));
            intent.setPackage("com.bbk.appstore");
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入三星市场详情页
     *
     * @param appId 三星APPId
     */
    public static void openSamsungMarket(String appId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The explicit class name makes that store's main activity handle this http URL
            // instead of a browser; if the component is absent the exception is caught and
            // printed.
            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + appId);

            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 user apps是否安装
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only whether the package is known to PackageManager; a
            // NameNotFoundException leaves packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.info(packagename + "is not exist");
        }
        return packageInfo != null;
    }

    /**
     * 打开开发者页面
     */
    public static void openDeveloperPage(String devName, String packageName, int requestCode) {
        // currentActivity must be non-null.
        Activity activity = App.get().currentActivity;
        // The default target is a publisher search in the store; a null or empty devName switches
        // to the web developer page keyed by packageName, so the "pub:null" URI built for a null
        // name is never used.
        Uri uri = Uri.parse("market://search?q=pub:" + devName);
        if (null == devName || "".equals(devName)) {
            uri = Uri.parse("https://play.google.com/store/apps/dev?id=" + packageName);
        }
        // Both branches launch through startActivityForResult on the current activity with the
        // caller's requestCode; without a market handler, a market: URI is swapped for the web
        // search by publisher while a web developer URI is kept.
        if (isMarketAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, requestCode);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData("market".equals(uri.getScheme()) ? Uri.parse("https://play.google.com/store/search?q=pub:" + devName) : uri);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                AppLogger.error("network error !");
            }
        }
    }

    /**
     * 在本地是否安装可以处理Intent的应用
     */
    public static boolean isMarketAvailable() {
        final Intent intent = new Intent();
        final Uri uri = Uri.parse("market://details?id=android.browser");
        intent.setData(uri);

        return App.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0;
    }

    /**
     * 进入应用商店
     */
    public static void openMarketOrWeb(String packageName) {
        // packageName must be non-null. Without a store the web page is opened; only that branch
        // catches a failure.
        Uri uri = Uri.parse("market://details?id=" + packageName.trim());
        // No package is set on this intent, so the system chooses among every handler of market:
        // links.
        if (isMarketAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName.trim()));
                App.get().startActivity(intent);
            } catch (Exception e) {
                AppLogger.error("network error !");
            }
        }


    }

    /**
     * Timestamp of the last accepted tap. The initial -1 lets the first call through, and a
     * rejected tap does not update it: taps at 5000, 5600 and 6100 ms accept the first and third
     * (6100 - 5000 = 1100).
     */
    private static long LAST_CLICK_TIME = -1;

    /**
     * 下载应用
     */
    public static void downloadApp(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        // 防止快速点击下载
        long currentTime = System.currentTimeMillis();
        if (currentTime - LAST_CLICK_TIME < 1 * 1000) {
            return;
        }
        LAST_CLICK_TIME = currentTime;
        // The click is recorded before the installed and downloading checks, so it counts even
        // when the app is just launched or its download resumed; debounced taps are not recorded.
        AdDisplayRules.recordClick(referrer, packageName);
        // 判断是否已安装
        if (DownloadConfig.isInstalled(packageName)) {
            // Launching ends the call, so an installed app is opened even if a download of it is
            // still marked in progress.
            DownloadConfig.launchApp(packageName, false);
            return;
        }
        // 判断是否正在下载
        if (DownloadConfig.isDownloading(packageName)) {
            DownloadConfig.resumeDownload(packageName, referrer);
            return;
        }
        // 网络不可用
        if (!NetworkUtils.isConnected()) return;
        // Trimming happens only after the installed and downloading lookups, which therefore see
        // the name exactly as passed in.
        packageName = packageName.trim();
        String channelId = App.get().channel;
        // Channel strings are first mapped to 0..8 and then dispatched; -1 for any unlisted
        // channel reaches downloadFallback, and A005/A030 open the listing with the referrer
        // instead of downloading.
        int channelType = -1;
        switch (channelId) {
            case "A002":
                channelType = 0;
                break;
            case "A004":
                channelType = 1;
                break;
            case "A005":
                channelType = 2;
                break;
            case "A030":
                channelType = 3;
                break;
            case "A022":
                channelType = 4;
                break;
            case "A023":
                channelType = 5;
                break;
            case "A023_SDK":
                channelType = 6;
                break;
            case "A016":
                channelType = 7;
                break;
            case "A017":
                channelType = 8;
                break;
            default:
                break;
        }
        switch (channelType) {
            case 0:
                downloadQihoo(apkName, packageName, packageUrl, referrer, step);
                break;
            case 1:
                downloadXiaomi(apkName, packageName, packageUrl, referrer, step);
                break;
            case 2:
            case 3:
                openWithReferrer(packageName, referrer);
                break;
            case 4:
                downloadSamsung(apkName, packageName, packageUrl, referrer, step);
                break;
            case 5:
            case 6:
                downloadHuawei(apkName, packageName, packageUrl, referrer, step);
                break;
            case 7:
                downloadOppo(apkName, packageName, packageUrl, referrer, step);
                break;
            case 8:
                downloadBbk(apkName, packageName, packageUrl, referrer, step);
                break;
            default:
                downloadFallback(apkName, packageName, packageUrl, referrer, step);
                break;
        }
    }

    /**
     * 下载应用
     */
    public static void downloadOrOpen(final String apkName, String packageName,
                                      final String packageUrl, String referrer, final DownloadCallback callBack) {
        // No debounce or click recording here. Each branch needs both the channel and an installed
        // store, so channel A016 without its store falls through to downloadWithCallback; the
        // openHuaweiMarket branch is chosen by AdDisplayRules.isHuaweiChannel, and A005/A030 have
        // no store branch at all.
        packageName = packageName.trim();
        if (TextUtils.equals("A002", App.get().channel) && MarketUtils.isQihooInstalled()) {
            // 跳转奇虎并判断奇虎是否安装
            MarketUtils.openQihooMarket(packageName);
        } else if (TextUtils.equals("A004", App.get().channel) && isXiaomiMarketDownload()) {
            //跳转小米
            openXiaomiOrBrowser(packageName);
        } else if (TextUtils.equals("A022", App.get().channel) && MarketUtils.isSamsungInstalled()) {
            //进入三星
            MarketUtils.openSamsungMarket(packageName);
        } else if (AdDisplayRules.isHuaweiChannel() && MarketUtils.isHuaweiMarketInstalled()) {
            //进入华为
            MarketUtils.openHuaweiMarket(packageName);
        } else if (TextUtils.equals("A016", App.get().channel) && MarketUtils.isOppoInstalled()) {
            //进入oppo
            MarketUtils.openOppoMarket(packageName);
        } else if (TextUtils.equals("A017", App.get().channel) && MarketUtils.isBbkInstalled()) {
            //进入vivo
            MarketUtils.openBbkMarket(packageName);
        } else {
            //其余都下载
            MarketUtils.downloadWithCallback(apkName, packageName, packageUrl, referrer, callBack);
        }
    }

    /**
     * 安装或下载应用
     */
    public static void installOrDownload(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        // 防止快速点击下载
        long currentTime = System.currentTimeMillis();
        if (currentTime - LAST_CLICK_TIME < 1 * 1000) {
            return;
        }
        LAST_CLICK_TIME = currentTime;
        // 判断是否正在下载
        if (DownloadConfig.isDownloading(packageName)) {
            DownloadConfig.handleDownloading(packageName);
            return;
        }
        // 网络不可用
        if (!NetworkUtils.isConnected()) return;
        packageName = packageName.trim();
        // Same channel routing as downloadApp, switched on the channel string directly instead of
        // an intermediate number.
        switch (App.get().channel) {
            case "A002":
                // 跳转奇虎，判断奇虎是否可用
                downloadQihoo(apkName, packageName, packageUrl, referrer, step);
                break;
            case "A004":
                downloadXiaomi(apkName, packageName, packageUrl, referrer, step);
                break;
            case "A005":
            case "A030":
                // 跳转GP
                MarketUtils.openWithReferrer(packageName, referrer);
                break;
            case "A022":
                downloadSamsung(apkName, packageName, packageUrl, referrer, step);
                break;
            case "A023":
            case "A023_SDK":
                downloadHuawei(apkName, packageName, packageUrl, referrer, step);
                break;
            case "A016":
                downloadOppo(apkName, packageName, packageUrl, referrer, step);
                break;
            case "A017":
                downloadBbk(apkName, packageName, packageUrl, referrer, step);
                break;
            default:
                downloadFallback(apkName, packageName, packageUrl, referrer, step);
                break;
        }
    }

    /**
     * 小米渠道且下载状态满足时打开小米市场，否则按下载类型处理
     */
    private static void downloadXiaomi(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        // The market route is taken only when the stored download_state is "2"; even then
        // openXiaomiOrBrowser falls back to the browser if the store is missing, and any other
        // state uses downloadFallback with step.
        if (isXiaomiMarketDownload()) {
            openXiaomiOrBrowser(packageName);
        } else {
            downloadFallback(apkName, packageName, packageUrl, referrer, step);
        }
    }

    private static boolean isXiaomiMarketDownload() {
        // A missing preference reads as "1", so an absent state does not open the market.
        return TextUtils.equals("A004", App.get().channel)
                && TextUtils.equals("2", PreferenceUtils.getString("download_state", getDefaultStateCode()));
    }

    /**
     * 带 utm 的 google play 链接
     */
    public static void openWithReferrer(String packageName, String referrer) {
        if (TextUtils.isEmpty(packageName)) return;
        // Builds the id plus a percent-encoded referrer: package "com.a.b", referrer "900_abc",
        // channel "A005", campaign "c1" and term "t" give
        // "com.a.b&referrer=utm_source%3Dabc%26utm_medium%3DA005%26utm_campaign%3Dc1%26utm_term%3Dt".
        // Writing = and & as %3D and %26 keeps the four utm pairs inside the single referrer
        // parameter.
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append("&referrer=utm_source%3D");
        // A referrer without the "900_" prefix, or an empty one, is replaced by a fixed label
        // rather than passed through; channel, campaign and term are appended without escaping.
        if (!TextUtils.isEmpty(referrer) && referrer.startsWith("900_")) {
            sb.append(referrer.substring("900_".length(), referrer.length()));
        } else {
            sb.append("其他");
        }
        sb.append("%26utm_medium%3D");
        sb.append(App.get().channel);
        sb.append("%26utm_campaign%3D");
        sb.append(App.get().campaign);
        sb.append("%26utm_term%3D");
        sb.append(App.getTrackInfo().getTerm());
        AppLogger.debug(sb.toString());

        // Both routes put this string after "details?id=" in a market: or web URL; only the store
        // route records it with StatLogger.
        if (isGooglePlayInstalled()) {
            StatLogger.record("utm跟踪:" + sb);
            openGooglePlay(sb.toString());
        } else {
            openInBrowser(sb.toString());
        }
    }

    /**
     * Same pattern as the other open*Store helpers: return on an empty name, open the store when
     * its package is installed, otherwise hand over to openInBrowser.
     */
    private static void openQihooStore(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isQihooInstalled()) {
            openQihooMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    private static void openTencentStore(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isTencentInstalled()) {
            openTencentMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    private static void openXiaomiStore(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isXiaomiMarketInstalled()) {
            openXiaomiMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    private static void openOppoStore(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isOppoInstalled()) {
            openOppoMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    private static void openBbkStore(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isBbkInstalled()) {
            openBbkMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    private static void openSamsungStore(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isSamsungInstalled()) {
            openSamsungMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    private static void openHuaweiStore(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isHuaweiMarketInstalled()) {
            openHuaweiMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    /**
     * The download* helpers open the store when it is installed and otherwise pass step to
     * downloadFallback, which does nothing for unhandled step values.
     */
    private static void downloadQihoo(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isQihooInstalled()) {
            openQihooMarket(packageName);
        } else {
            MarketUtils.downloadFallback(apkName, packageName, packageUrl, referrer, step);
        }
    }

    /**
     * Same behaviour as openXiaomiStore; used by openStore, downloadOrOpen and downloadXiaomi.
     */
    private static void openXiaomiOrBrowser(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isXiaomiMarketInstalled()) {
            openXiaomiMarket(packageName);
        } else {
            openInBrowser(packageName);
        }
    }

    private static void downloadOppo(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isOppoInstalled()) {
            openOppoMarket(packageName);
        } else {
            downloadFallback(apkName, packageName, packageUrl, referrer, step);
        }
    }

    private static void downloadBbk(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isBbkInstalled()) {
            openBbkMarket(packageName);
        } else {
            downloadFallback(apkName, packageName, packageUrl, referrer, step);
        }
    }

    private static void downloadSamsung(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isSamsungInstalled()) {
            openSamsungMarket(packageName);
        } else {
            downloadFallback(apkName, packageName, packageUrl, referrer, step);
        }
    }

    private static void downloadHuawei(String apkName, String packageName, String packageUrl, String referrer, Integer step) {
        if (TextUtils.isEmpty(packageName)) return;
        if (isHuaweiMarketInstalled()) {
            openHuaweiMarket(packageName);
        } else {
            downloadFallback(apkName, packageName, packageUrl, referrer, step);
        }
    }

    private static void downloadFallback(String apkName, String packageName, String packageUrl, String referrer, int downloadType) {
        // Example: step 1 tries the in-app downloader, step 2 opens the listing, step 4 starts the
        // helper download with 0 as second argument, and steps 3 or 5 to 8 return without any
        // action.
        switch (downloadType) {
            case TYPE_DOWNLOADER:
                downloadByDownloader(apkName, packageName, packageUrl, referrer);
                break;
            case TYPE_BROWSER:
                openInBrowser(packageName);
                break;
            case TYPE_SDK_HELPER:
                DownloadConfig.startHelperDownload(apkName, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 下载应用
     */
    public static void downloadByDownloader(String apkName, String packageName, String packageUrl, String referrer) {
        // The downloader is used only when it is available and both apkName and packageUrl are
        // non-empty; otherwise openInBrowser opens the store or the web page.
        if (DownloadConfig.isDownloaderAvailable() && !TextUtils.isEmpty(apkName) && !TextUtils.isEmpty(packageUrl)) {
            DownloaderManager.getInstance().download(apkName, packageName, packageUrl, referrer);
        } else {//下载器不可用
            openInBrowser(packageName);
        }
    }

    /**
     * 下载应用
     */
    public static void downloadWithCallback(String apkName, String packageName, String packageUrl, String referrer, DownloadCallback callBack) {
        // Same availability test as downloadByDownloader; the callback is handed only to the
        // downloader, so on the openInBrowser path it is not passed on.
        if (DownloadConfig.isDownloaderAvailable() && !TextUtils.isEmpty(apkName) && !TextUtils.isEmpty(packageUrl)) {
            DownloaderManager.getInstance().downloadWithCallback(apkName, packageName, packageUrl, referrer, callBack);
        } else {//下载器不可用
            openInBrowser(packageName);
        }
    }

    /**
     * 浏览器下载
     */
    public static void openInBrowser(final String packageName) {
        // Returns before posting on empty input; the name is trimmed inside the Runnable, and the
        // choice between the market: intent and the web page runs on the UI thread via
        // ThreadUtils.
        if (TextUtils.isEmpty(packageName)) return;
        try {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + packageName.trim());
                    // DownloadConfig.canOpenMarket decides the route here, not isMarketAvailable;
                    // only the web branch catches a failed start, showing a toast from the
                    // bb_network_not_available string key.
                    if (DownloadConfig.canOpenMarket()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.get().startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName.trim()));
                            App.get().startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.show(ThreadUtils.getString("bb_network_not_available"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default "1" differs from the "2" that isXiaomiMarketDownload looks for.
     */
    private static String getDefaultStateCode() {
        return "1";
    }
}
