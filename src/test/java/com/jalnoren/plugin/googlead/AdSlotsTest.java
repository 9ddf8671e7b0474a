/*
 * Checks own-media ad slots 1, 4 and 19 as the game reads them through AdConfigBridge.getAdData,
 * against packages and images served by TestServer from stubs/data. This class starts and stops
 * the server itself. Each test first waits until every ad in the three slots has an image file
 * under AppPaths.Storage.ROOT_PATH. Tests change answers with TestServer.write, often bumping the
 * list's update time so that AdConfigBridge.start() fetches the package again, and restoreData
 * puts the files back. The helpers parse slot JSON with Gson into ident lists and search the
 * server's request log for fetched paths.
 */
package com.jalnoren.plugin.googlead;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.TestServer;
import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.config.ApiHelper;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.plugin.bridge.AdConfigBridge;
import com.jalnoren.plugin.googlead.core.AdConfig;
import com.jalnoren.plugin.googlead.loader.LogoAdLoader;
import com.jalnoren.plugin.googlead.loader.StartupAdLoader;
import com.jalnoren.plugin.googlead.loader.WelcomeAdLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three own-media slots, loaded by the app's start from the replacement server. Slot states
 * come from the config load (stubs/data/api.php/v2/get_all_switch.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    /**
     * The ad list whose update time, 1700000000 in the shipped file, decides whether the startup
     * package is fetched again.
     */
    private static final String LIST = "api.php/v1/ad_list/1.json";
    private static final String PACKAGE = "res/selfad/startup/adjson_1.json";
    private static final String ZIP = "res/selfad/startup.zip";

    @BeforeClass
    public static void startServer() throws Exception {
        // Loads that earlier test classes' apps left running share the one download queue. With
        // no server they fail at once; a few rounds let them end.
        TestServer.awaitDownloads(8);
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    /** Every test begins once the app's start has loaded all three slots. */
    @Before
    public void awaitSlots() throws Exception {
        // shown checks the image files on disk, not just the JSON, so no test sees a slot whose
        // images are still downloading.
        TestServer.waitFor(() -> shown(1) && shown(4) && shown(19));
    }

    @After
    public void restoreData() throws IOException {
        TestServer.reset();
    }

    @Test
    public void startupSlotServesFirstServerAdAndBundledDefaults() {
        // Slot 1 hands out a single ad, the first of the server list; slot 17 returns an empty
        // string.
        assertEquals(Arrays.asList("s1"), idents(1));
        String defaults = new StartupAdLoader().getDefaultData();
        assertEquals(Arrays.asList("ds1"), identsOf(defaults));
        assertTrue(defaults.contains("res/img/xx/g/recommend/ds1_v.png"));
        assertEquals("", AdConfigBridge.getAdData(17));
    }

    /** w3 has ended: it takes the untimed place but is not shown; w4 has not started. */
    /** A run whose ad configuration has not started yet hands out the saved ad. */
    @Test
    public void savedAdIsHandedOutBeforeStart() throws Exception {
        Field loaders = AdConfig.class.getDeclaredField("loaders");
        loaders.setAccessible(true);
        ((Map<?, ?>) loaders.get(AdConfig.getInstance())).clear();
        assertEquals(Arrays.asList("s1"), idents(1));
    }

    @Test
    public void welcomeSlotServesAdsInTheirTimeWindows() {
        // w3 and w4 are left out of the list. w3's image is still requested and w4's is not.
        assertEquals(Arrays.asList("w1", "w2"), idents(4));
        assertTrue(asked("res/selfad/img/w3.png"));
        assertFalse(asked("res/selfad/img/w4.png"));
        WelcomeAdLoader loader = new WelcomeAdLoader();
        assertEquals(Arrays.asList("dw1", "dw2"), identsOf(loader.getDefaultData()));
        // Counting a show of dw1 with these arguments removes it from the next defaults.
        loader.countShow("selfad_4_dw1", "-1", "1");
        assertEquals(Arrays.asList("dw2"), identsOf(loader.getDefaultData()));
    }

    @Test
    public void logoSlotUnzipsTheLogoZip() throws Exception {
        assertEquals(Arrays.asList("l1", "l2"), idents(19));
        // The logo images come inside logozip.zip and are unpacked, so l1.png is never requested
        // on its own.
        assertTrue(asked("res/selfad/logozip.zip"));
        assertFalse(asked("res/selfad/logozip/l1.png"));
        assertEquals(Arrays.asList("dl1", "dl2"), identsOf(new LogoAdLoader().getDefaultData()));

        // A logo folder without a stored list is refilled and the list is stored again.
        PreferenceUtils.remove("G_selfad_19");
        // After the stored G_selfad_19 list is removed, a new start must fill slot 19 again.
        AdConfigBridge.start();
        TestServer.waitFor(() -> shown(19));
    }

    @Test
    public void countShowRotatesAdsAndRestoreClearsTheSlot() throws Exception {
        StartupAdLoader loader = new StartupAdLoader();
        // With these arguments s1 is still served after one counted show and replaced by s2 after
        // the second. Two shows of s2 then leave slot 1 empty.
        loader.countShow("selfad_1_s1", "1700000000", "2");
        assertEquals(Arrays.asList("s1"), idents(1));
        loader.countShow("selfad_1_s1", "1700000000", "2");
        assertEquals(Arrays.asList("s2"), idents(1));
        loader.countShow("selfad_1_s2", "1700000000", "2");
        loader.countShow("selfad_1_s2", "1700000000", "2");
        assertEquals("", AdConfigBridge.getAdData(1));

        // restoreAds deletes the slot's files, checked here on s1's folder under
        // v922bbzmt/startup.
        loader.restoreAds();
        assertFalse(new File(AppPaths.Storage.ROOT_PATH, "v922bbzmt/startup/s1").exists());

        // All on the black list: the next load clears it. The package's update time is
        // unchanged, so only the removed images are fetched again.
        List<String> requests = TestServer.server.getRequests();
        // Only requests logged after this index count, so earlier fetches of startup.zip by the
        // app's start are ignored.
        int before = requests.size();
        AdConfigBridge.start();
        TestServer.waitFor(() -> shown(1) && idents(1).equals(Arrays.asList("s1")));
        assertFalse(requests.stream().skip(before).anyMatch(r -> r.contains("startup.zip")));
    }

    @Test
    public void installedAppIsNotShown() throws Exception {
        // An installed package whose APP_KEY is app_s1, which the test pairs with ad s1. After a
        // reload, slot 1 skips s1 and serves s2.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.jalnoren.puzzle";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("APP_KEY", "app_s1");
        shadowOf(App.get().getPackageManager()).installPackage(info);

        AdConfigBridge.start();
        TestServer.waitFor(() -> idents(1).equals(Arrays.asList("s2")));
    }

    @Test
    public void tokenErrorResetsTheToken() throws Exception {
        // The list answer carries the token-error status 1007. The wait passes once ad_token
        // differs from the token read before.
        String token = ApiHelper.getInstance().getToken();
        TestServer.write(LIST, "{\"status\":\"1007\"}");
        AdConfigBridge.start();
        TestServer.waitFor(() -> !token.equals(PreferenceUtils.getString("ad_token", "")));
    }

    @Test
    public void identLeavingItsFolderIsDropped() throws Exception {
        // An ident of ../x would point outside the v922bbzmt folder. The ad is dropped, no x
        // folder appears there, and the helper's wait sees s2 lead.
        reloadStartupWith(original(PACKAGE).replace("\"ident\": \"s1\"", "\"ident\": \"../x\""));
        assertFalse(new File(AppPaths.Storage.ROOT_PATH, "v922bbzmt/x").exists());
    }

    @Test
    public void imageMissingOnTheServerMovesOnToTheNextAd() throws Exception {
        // Renaming s1 to n1 points its image at a path the server has no file for. The request is
        // still sent, and the slot moves on to s2.
        reloadStartupWith(original(PACKAGE).replace("\"ident\": \"s1\"", "\"ident\": \"n1\"").replace("img/s1", "img/n1"));
        assertTrue(TestServer.server.getRequests().toString().contains("res/selfad/img/n1"));
    }

    /** A package that is not a zip keeps the stored update time, so the next start fetches it again. */
    @Test
    public void packageThatIsNotAZipIsFetchedAgain() throws Exception {
        String stored = PreferenceUtils.getString("adjson_1", "");
        List<String> requests = TestServer.server.getRequests();
        int before = requests.size();
        TestServer.write(ZIP, "<html>busy</html>");
        // The bumped update time makes start() fetch the package again, which now answers with
        // HTML.
        TestServer.write(LIST, original(LIST).replace("1700000000", "1700000001"));
        AdConfigBridge.start();
        TestServer.waitFor(() -> requests.stream().skip(before).anyMatch(r -> r.contains(ZIP)));
        TestServer.awaitDownloads(1);
        assertTrue(new File(TestServer.data, ZIP).delete());
        // After the failed package, adjson_1 must be unchanged. Only after the next start succeeds
        // does it end with |1700000001.
        assertEquals(stored, PreferenceUtils.getString("adjson_1", ""));
        AdConfigBridge.start();
        TestServer.waitFor(() -> PreferenceUtils.getString("adjson_1", "").endsWith("|1700000001"));
    }

    /** A new package whose first ad, s1, is changed: s2 comes first once s1 is dropped. */
    private void reloadStartupWith(String startupPackage) throws Exception {
        // Both writes are needed: without the newer update time in the list, the changed package
        // is not fetched.
        TestServer.write(PACKAGE, startupPackage);
        TestServer.write(LIST, original(LIST).replace("1700000000", "1700000001"));
        AdConfigBridge.start();
        TestServer.waitFor(() -> idents(1).equals(Arrays.asList("s2")));
    }

    private static String original(String path) throws IOException {
        // Reads the shipped file from stubs/data, so edits start from the shipped text even after
        // earlier writes.
        return new String(Files.readAllBytes(new File("stubs/data", path).toPath()), "UTF-8");
    }

    private static boolean asked(String path) {
        for (String request : TestServer.server.getRequests()) {
            // A request counts only when the exact path is followed directly by a query, so a
            // prefix such as res/selfad/logozip cannot match logozip.zip.
            if (request.startsWith(path + "?")) return true;
        }
        return false;
    }

    /** The slot's ads as the game gets them: startup one object, the others a list. */
    private static List<Map<String, String>> ads(String json) {
        if (json.isEmpty()) return new ArrayList<>();
        // Wrapping the startup slot's single object in brackets lets one Gson list type parse
        // every slot.
        if (json.startsWith("{")) json = "[" + json + "]";
        return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    private static List<String> identsOf(String json) {
        List<String> idents = new ArrayList<>();
        for (Map<String, String> ad : ads(json)) {
            idents.add(ad.get("ident"));
        }
        return idents;
    }

    private static List<String> idents(int slot) {
        return identsOf(AdConfigBridge.getAdData(slot));
    }

    private static boolean shown(int slot) {
        List<Map<String, String>> ads = ads(AdConfigBridge.getAdData(slot));
        for (Map<String, String> ad : ads) {
            // Slot 1 keeps its image path under appImagePath, the others under localImagePath.
            String image = slot == 1 ? ad.get("appImagePath") : ad.get("localImagePath");
            if (!image.startsWith(AppPaths.Storage.ROOT_PATH) || !new File(image).isFile()) return false;
        }
        // An empty slot counts as not shown, so the wait in awaitSlots keeps polling until ads
        // arrive.
        return !ads.isEmpty();
    }
}
