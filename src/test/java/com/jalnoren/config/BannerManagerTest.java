/*
 * Checks BannerManager.showBanner and hideBanner against the stub banner services, after the
 * start's config load and on a w411dp-h731dp screen. The stored third_banner_state "4" routes to
 * GdtBanner. The tests vary restricted mode, ad removal, stored and default states, the network
 * switch and screen size, then check whether that banner shows and where.
 */
package com.jalnoren.config;

import com.jalnoren.ServerTest;
import com.jalnoren.TestServer;
import com.jalnoren.app.App;
import com.jalnoren.market.AdDisplayRules;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.plugin.bridge.ServiceLocator;
import com.jalnoren.stub.ad.BannerAd;
import com.jalnoren.stub.pay.Pay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class BannerManagerTest extends ServerTest {
    private BannerAd gdt;

    /** The config load of the App's start stores third_banner_state "4" (GDT) and an open network switch. */
    @Before
    public void awaitConfig() throws Exception {
        // Runs after ServerTest's wait, since JUnit runs superclass @Before methods first.
        TestServer.waitFor(() -> "1".equals(PreferenceUtils.getString("third_network_state", "")));
        gdt = (BannerAd) ServiceLocator.getService("GdtBanner");
    }

    @Test
    public void showReachesStoredThirdPartyBannerAndHideRemovesIt() {
        // 3 is the position argument; with state "4" it reaches the GdtBanner stub unchanged.
        BannerManager.getInstance().showBanner(3);
        assertTrue(gdt.showing);
        assertEquals(3, gdt.position);
        assertEquals("4", BannerManager.getInstance().getBannerState());
        BannerManager.getInstance().hideBanner();
        assertFalse(gdt.showing);
        assertFalse(App.get().bannerShowing);
    }

    @Test
    public void restrictedModeAndPaidAwayAdsShowNothing() {
        App.get().metaData.putBoolean("RESTRICTED_MODE", true);
        BannerManager.getInstance().showBanner(3);
        assertFalse(gdt.showing);
        // Restricted mode leaves the GDT banner hidden yet still sets bannerShowing on the App.
        assertTrue(App.get().bannerShowing);
        App.get().metaData.putBoolean("RESTRICTED_MODE", false);
        ((Pay) ServiceLocator.getService("Pay")).adRemoved = true;
        // With adRemoved set on the Pay stub just above, the banner stays hidden.
        BannerManager.getInstance().showBanner(3);
        assertFalse(gdt.showing);
    }

    @Test
    public void closedThirdPartyStateShowsNothing() {
        PreferenceUtils.putString("third_banner_state", "0");
        BannerManager.getInstance().showBanner(3);
        assertFalse(gdt.showing);
    }

    @Test
    public void nothingStoredShowsTheManifestDefaultState() {
        PreferenceUtils.remove("third_banner_state");
        // With no stored state, the App's default "2" picks AdmobBanner.
        App.get().defaultThirdBannerState = "2";
        BannerManager.getInstance().showBanner(3);
        assertTrue(((BannerAd) ServiceLocator.getService("AdmobBanner")).showing);
    }

    @Test
    public void noBannerStateFlagBypassesNetworkSwitch() {
        PreferenceUtils.putString("third_network_state", "0");
        BannerManager.getInstance().showBanner(3);
        assertFalse(gdt.showing);
        // NO_BANNER_STATE lets the banner show even though the switch is "0".
        App.get().metaData.putBoolean("NO_BANNER_STATE", true);
        BannerManager.getInstance().showBanner(3);
        assertTrue(gdt.showing);
    }

    @Test
    public void smallPhoneGetsDefaultPosition() {
        // A w320dp-h470dp screen makes BannerManager use AdDisplayRules.defaultPosition instead of
        // 3.
        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        BannerManager.getInstance().showBanner(3);
        assertEquals(AdDisplayRules.defaultPosition, gdt.position);
    }
}
