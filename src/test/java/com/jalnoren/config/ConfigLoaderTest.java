/*
 * Checks what the config start stores and whom it tells, running against the local test server
 * through ServerTest. Each test first waits in awaitStart until the App's own start has written
 * the switch states, the resource URL and one key load, so assertions read settled preferences.
 * resetData then restores the answer files that tests overwrite with TestServer.write. A test that
 * needs another answer writes a file, calls ConfigLoader.getInstance().start() or requestKeys()
 * again, then polls with TestServer.waitFor, because those calls return before the answers are
 * handled.
 */
package com.jalnoren.config;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalnoren.ServerTest;
import com.jalnoren.TestServer;
import com.jalnoren.app.App;
import com.jalnoren.market.ExternalStore;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.plugin.bridge.ServiceLocator;
import com.jalnoren.stub.ad.LocalAd;
import com.jalnoren.stub.share.KeyInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest extends ServerTest {
    /**
     * Key listener found under "KeyInit"; its loads counter tells how many key answers reached it,
     * so the start's first key request leaves it at 1.
     */
    private KeyInit keyInit;
    private LocalAd localAd;

    /** Waits for the App's own start to finish its config and key requests. */
    @Before
    public void awaitStart() throws Exception {
        keyInit = (KeyInit) ServiceLocator.getService("KeyInit");
        localAd = (LocalAd) ServiceLocator.getService("LocalAd");
        // The states, the key load and resource_url are written independently, so waiting on all
        // four keeps a test from reading a half-finished start.
        TestServer.waitFor(() -> "4".equals(PreferenceUtils.getString("third_banner_state", ""))
                && "1".equals(PreferenceUtils.getString("mv_state", "")) && keyInit.loads == 1
                && !PreferenceUtils.getString("resource_url", "").isEmpty());
    }

    @After
    public void resetData() throws Exception {
        TestServer.reset();
    }

    /**
     * Null default, so a key the start never wrote fails assertEquals instead of matching an empty
     * string.
     */
    private static String pref(String key) {
        return PreferenceUtils.getString(key, null);
    }

    @Test
    public void startStoresServerStatesAndSwitches() {
        assertEquals("1", pref("banner"));
        assertEquals("1", pref("startup_state"));
        assertEquals("1", pref("ad_wall_state"));
        assertEquals("1", pref("download_state"));
        assertEquals("1", pref("ad_banner"));
        assertEquals("1", pref("third_network_state"));
        assertEquals("0", pref("youtube_state"));
        // Both URLs point at the test server's port; the zip one is the value the next test
        // expects to find in ExternalStore.
        assertEquals("http://127.0.0.1:18731/res/", pref("resource_url"));
        assertEquals("http://127.0.0.1:18731/zip/", pref("zip_url"));
    }

    /** The answer has no domain: the zip domain is still stored. */
    @Test
    public void resourceDomainGoesToExternalStoreWhenSelected() throws Exception {
        TestServer.write("api.php/v3/resource_url.json", "{\"status\": \"1\", \"data\": {\"domainZip\": \"http://127.0.0.1:18731/zip/\"}}");
        // The flag is static, so the finally block clears it even when the wait fails; left set,
        // it would carry into later tests run in the same JVM.
        App.useExternalStore = true;
        try {
            ConfigLoader.getInstance().start();
            // Polls because start() returns before the resource_url answer is handled.
            TestServer.waitFor(() -> "http://127.0.0.1:18731/zip/".equals(ExternalStore.getInstance().getString("zip_url")));
        } finally {
            App.useExternalStore = false;
        }
    }

    @Test
    public void keysAreKeptStoredAndListenerTold() {
        // The start's key answer lands in three places: fields on AppKeyManager, the KeyInit
        // listener's own copy, and preferences such as A3_1 and A5.
        AppKeyManager keys = AppKeyManager.getInstance();
        assertEquals("wx0001", keys.wxAppId);
        assertEquals("tmpl01", keys.wxTemplateId);
        assertEquals("wx0001", keyInit.wxAppId);
        assertEquals("gdtbanner", AppKeyManager.getNativeKey("A2"));
        assertEquals("gdtboot", pref("A3_1"));
        assertEquals("oppobanner", pref("A5"));
        // 没有下发的 key 读 manifest 中保存的值（去掉首字符）
        assertEquals("1100000001", AppKeyManager.getKeyOrDefault("", "A1"));
        // A non-empty first argument is returned as it is, ahead of any stored key.
        assertEquals("given", AppKeyManager.getKeyOrDefault("given", "A1"));
    }

    @Test
    public void dispatchStartsLocalAdsWhenRestrictedElseRemoteConfig() throws Exception {
        // Cleared so the later wait can only match an ad_list request sent by the second showAd.
        TestServer.server.getRequests().clear();
        // With RESTRICTED_MODE true, showAd starts the local ad before returning (starts is 1 at
        // once). With it false the count stays 1 and the remote ad list is requested instead.
        App.get().metaData.putBoolean("RESTRICTED_MODE", true);
        AdDispatcher.getInstance().showAd();
        assertEquals(1, localAd.starts);
        App.get().metaData.putBoolean("RESTRICTED_MODE", false);
        AdDispatcher.getInstance().showAd();
        assertEquals(1, localAd.starts);
        TestServer.waitFor(() -> TestServer.server.getRequests().toString().contains("api.php/v1/ad_list"));
    }

    @Test
    public void offlineStartDoesNothing() {
        // With no active network the start sends nothing: the planted youtube_state "x" is
        // untouched and the request log stays empty.
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PreferenceUtils.putString("youtube_state", "x");
        TestServer.server.getRequests().clear();
        ConfigLoader.getInstance().start();
        assertEquals("x", pref("youtube_state"));
        assertTrue(TestServer.server.getRequests().isEmpty());
    }

    @Test
    public void failedOpenTypeRequestStillDispatchesAds() throws Exception {
        // The open-type switch answer is not JSON; the test expects ads to be dispatched anyway,
        // here to the local ad because restricted mode is on.
        TestServer.write("api.php/v2/get_all_switch.json", "not json");
        App.get().metaData.putBoolean("RESTRICTED_MODE", true);
        ConfigLoader.getInstance().start();
        TestServer.waitFor(() -> localAd.starts == 1);
    }

    @Test
    public void failedKeyStatusStillTellsListener() throws Exception {
        // status 0 marks a failed key answer. The listener's loads still go from 1 to 2, and
        // wxAppId, cleared first, is not filled again.
        TestServer.write("api.php/v1/get_key.json", "{\"status\":\"0\"}");
        AppKeyManager.getInstance().wxAppId = null;
        AppKeyManager.getInstance().requestKeys();
        TestServer.waitFor(() -> keyInit.loads == 2);
        assertNull(AppKeyManager.getInstance().wxAppId);
    }

    @Test
    public void youtubeSwitchOtherThanZeroLeavesItOpen() throws Exception {
        // gameSceneYouTube is 2, neither 0 nor 1. mv_state comes from the same answer, so waiting
        // on it shows the answer was handled before youtube_state is read.
        TestServer.write("api.php/v4/get_switch.json", "{\"status\":\"1\",\"data\":[{\"gameSceneYouTube\":\"2\",\"mvStatus\":\"0\"}]}");
        ConfigLoader.getInstance().start();
        TestServer.waitFor(() -> "0".equals(pref("mv_state")));
        assertEquals("1", pref("youtube_state"));
    }
}
