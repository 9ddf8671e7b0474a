/*
 * Drives MarketUtils against Robolectric's package manager and started-activity record, checking
 * which intent each store or download call starts. install() makes a package look installed by
 * adding a launcher activity. next() pops the oldest started intent, so assertions follow start
 * order and a null means nothing else was started. The App channel field and the download_state
 * preference choose between store app, web page and downloader. setUp resets the static click
 * clock and drops leftover intents, so one test's clicks neither block nor leak into the next.
 */
package com.jalnoren.market;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalnoren.ServerTest;
import com.jalnoren.TestServer;
import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.market.download.DownloadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketTest extends ServerTest {
    private static final String PKG = "com.demo.game";
    /**
     * Served by the test server from stubs/data/apk/demo.apk, whose size the download test
     * compares against.
     */
    private static final String APK = "http://127.0.0.1:18731/apk/demo.apk";

    @Before
    public void setUp() throws Exception {
        // 点击间隔是静态的真实时间，每个测试从头开始
        Field last = MarketUtils.class.getDeclaredField("LAST_CLICK_TIME");
        last.setAccessible(true);
        // -1 lies before any real click time, so the first click in each test counts as a fresh
        // one.
        last.setLong(null, -1);
        shadowOf(App.get()).clearNextStartedActivities();
    }

    private static void install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what lets the package answer a launcher query, so a launch
        // intent can be found for it.
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static Intent next() {
        return shadowOf(App.get()).getNextStartedActivity();
    }

    /** Without a store app the web pages open: the app's page, and the developer's search. */
    @Test
    public void opensStoreWhenInstalledElseWebPage() {
        // Channel A016 with no store app installed: the detail and market calls fall back to the
        // web page, and the intent carries no package.
        App.get().channel = "A016";
        MarketUtils.openAppDetail(PKG);
        Intent link = next();
        assertNull(link.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, link.getDataString());
        MarketUtils.openMarketOrWeb(PKG);
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, next().getDataString());
        Robolectric.buildActivity(Activity.class).setup();
        MarketUtils.openDeveloperPage("Jalnoren", PKG, 1);
        assertEquals("https://play.google.com/store/search?q=pub:Jalnoren", next().getDataString());

        // Once the store package is installed, the same detail call targets it by package.
        install("com.oppo.market");
        MarketUtils.openAppDetail(PKG);
        assertEquals("com.oppo.market", next().getPackage());
    }

    /** The main looper runs only once the download has ended: each state is still heard once. */
    @Test
    public void downloadsApkAndHandsItToInstaller() throws Exception {
        App.get().channel = "A001";
        final List<String> heard = new ArrayList<>();
        MarketUtils.downloadOrOpen("demo", PKG, APK, "900_banner", new DownloadCallback() {
            public void onStarted(String pkg) {
                heard.add("started");
            }

            public void onDone(String pkg, String filePath) {
                heard.add(filePath);
            }

            public void onFailed(String pkg, int errorCode) {
                heard.add("failed");
            }
        });
        // Waits for the one download to finish before idling, so both posted callbacks run in a
        // single idle; heard must hold "started" then the path, with no "failed".
        TestServer.awaitDownloads(1);
        shadowOf(Looper.getMainLooper()).idle();
        File apk = new File(AppPaths.Storage.ROOT_PATH, "demo.apk");
        assertEquals(Arrays.asList("started", apk.getPath()), heard);
        // The saved file has the same byte count as the served one. The next started intent is the
        // installer view with the APK type, and no other activity follows it.
        assertEquals(new File("stubs/data/apk/demo.apk").length(), apk.length());
        assertEquals("application/vnd.android.package-archive", next().getType());
        assertNull(next());
    }

    @Test
    public void launchesInstalledAppAndIgnoresClickWithinASecond() {
        // With the package installed, downloadApp launches it instead of downloading; a second
        // call within a second of the first starts nothing.
        install(PKG);
        MarketUtils.downloadApp("demo", PKG, APK, "", MarketUtils.TYPE_DOWNLOADER);
        assertEquals(PKG, next().getComponent().getPackageName());
        MarketUtils.downloadApp("demo", PKG, APK, "", MarketUtils.TYPE_DOWNLOADER);
        assertNull(next());
    }

    @Test
    public void offlineDoesNothing() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the browser-type download starts no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        MarketUtils.downloadApp("demo", PKG, APK, "", MarketUtils.TYPE_BROWSER);
        assertNull(next());
    }

    @Test
    public void xiaomiChannelNeedsDownloadStateTwo() {
        // On channel A004, isMarketInstalled follows download_state: false before it is set, true
        // once it is "2".
        App.get().channel = "A004";
        assertFalse(MarketUtils.isMarketInstalled());
        PreferenceUtils.putString("download_state", "2");
        assertTrue(MarketUtils.isMarketInstalled());
    }

    @Test
    public void referrerTakesSourceFrom900Prefix() {
        // 900_banner gives utm_source banner, the part after the 900_ prefix. The medium is the
        // channel, and the whole referrer is URL-encoded into one parameter. A source without the
        // prefix becomes 其他.
        App.get().channel = "A005";
        MarketUtils.openWithReferrer(PKG, "900_banner");
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG + "&referrer=utm_source%3Dbanner%26utm_medium%3DA005"
                + "%26utm_campaign%3Dlaunch%26utm_term%3Dgame", next().getDataString());
        MarketUtils.openWithReferrer(PKG, "home");
        assertTrue(next().getDataString().contains("utm_source%3D其他%26"));
    }
}
