/*
 * Runs under Robolectric and checks framework helpers through their observable results: calls
 * recorded in the static CALLS lists of AiolosAnalytics and LuaCaller, typed constant reads,
 * manifest lookups and hex digests. Tests that read a CALLS list clear it first, since the list is
 * static and keeps entries from earlier tests.
 */
package com.jalnoren;

import android.Manifest;

import com.jalnoren.aiolos.AiolosAnalytics;
import com.jalnoren.bbmodule.system.jni.LuaCaller;
import com.jalnoren.config.constant.ConfigKeys;
import com.jalnoren.config.constant.LuaBridge;
import com.jalnoren.market.ManifestUtils;
import com.jalnoren.market.Md5Utils;
import com.jalnoren.plugin.webview.WebViewTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Web page tracking, framework constants, Lua calls, manifest data and MD5. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void pageEventsReachAnalyticsUnderTheModesIds() {
        AiolosAnalytics.CALLS.clear();
        WebViewTracker tracker = WebViewTracker.getInstance();
        // Secondary mode comes first, then primary, so the expected list shows each mode's events
        // under its own id.
        tracker.setMode(WebViewTracker.MODE_SECONDARY);
        tracker.trackPageResume();
        tracker.dispatchByPage("首页", "click", "start");
        tracker.setMode(WebViewTracker.MODE_PRIMARY);
        tracker.trackPageResume();
        tracker.trackLifecycle("home");
        // Five tracker calls yield three entries. The recordEvent entry lists "start" before
        // "click", the reverse of the dispatchByPage arguments.
        assertEquals(Arrays.asList("countEvent|2D70905E-41B6-8359-C09E-3CB4E916C76F",
                "recordEvent|D602560D-D2AB-ED36-8EE9-3F3F3B6C9312|start|click",
                "recordValue|EAE3836E-5AB8-902A-18AB-91283EBDEDB4|home"), AiolosAnalytics.CALLS);
    }

    @Test
    public void configKeysReadFrameworkConstantsWithDefaults() {
        assertEquals("zh", ConfigKeys.getString(ConfigKeys.language));
        assertEquals(1, ConfigKeys.getInt(ConfigKeys.versionCode));
        assertEquals(30000L, ConfigKeys.getLong(ConfigKeys.settingTimeout));
        assertTrue(ConfigKeys.getBoolean(ConfigKeys.fullScreen));
        assertTrue(Arrays.asList(ConfigKeys.getStringArray(ConfigKeys.pluginNames)).contains("Sound"));
        // An unknown name gives null rather than throwing.
        assertNull(ConfigKeys.getString("NO_SUCH_FIELD"));
        // Reading a field with the wrong getter gives zero instead of converting, as language
        // through getInt and versionCode through getLong show.
        assertEquals(0, ConfigKeys.getInt(ConfigKeys.language));
        assertEquals(0L, ConfigKeys.getLong(ConfigKeys.versionCode));
    }

    @Test
    public void luaCallsReachTheLuaVm() {
        LuaCaller.CALLS.clear();
        // Both id forms go to callLuaFunction, with the argument appended after the id.
        LuaBridge.callLuaById(5);
        LuaBridge.callLuaWithArgs(6, "data");
        LuaBridge.callGlobalLuaFunction("onPause");
        assertEquals(Arrays.asList("callLuaFunction|5", "callLuaFunction|6|data", "callGlobalLuaFunction|onPause"),
                LuaCaller.CALLS);
    }

    @Test
    public void manifestDataAndPermissions() {
        assertEquals("A001", ManifestUtils.getMetaData(null, ManifestUtils.TYPE_APPLICATION, null).getString("CHANNEL"));
        assertTrue(Arrays.asList(ManifestUtils.getRequestedPermissions()).contains(Manifest.permission.INTERNET));
        assertNull(ManifestUtils.getMetaData(null, ManifestUtils.TYPE_SERVICE, FrameworkTest.class));
        assertEquals("1100000001", ManifestUtils.readStoredString("A1"));
    }

    @Test
    public void md5DigestsInEachEncoding() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        // The same text hashed as UTF-8 and as GBK gives different digests, since the byte
        // sequences differ.
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5Utils.md5Utf8("中文"));
        assertEquals("bcce109775e8e1972e9f5fcda3e12895", Md5Utils.md5Gbk("中文"));
        // Bytes 0xab and 0x0f give "ab0f": two lower-case digits per byte, with the leading zero
        // kept. bytesToHex and toHex agree.
        assertEquals("ab0f", Md5Utils.bytesToHex(new byte[]{(byte) 0xab, 0x0f}));
        assertEquals("ab0f", Md5Utils.toHex(new byte[]{(byte) 0xab, 0x0f}));
    }
}
