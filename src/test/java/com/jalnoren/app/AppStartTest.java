/*
 * Starts the App against TestServer and checks what its start leaves behind: every named service
 * registered, resources ready, the banner config stored and the ad list requested. It then prints
 * the requests the server received and the stored preferences.
 */
package com.jalnoren.app;

import com.jalnoren.ServerTest;
import com.jalnoren.TestServer;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.plugin.bridge.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTest {

    @Test
    public void startRegistersServicesAndLoadsConfigFromServer() throws Exception {
        // Robolectric's application is the same App instance that App.get returns.
        assertSame(RuntimeEnvironment.getApplication(), App.get());
        for (String name : new String[]{"Sound", "Timer", "Notification", "Record", "Rest", "ScenePause", "Pay",
                "PayView", "HuaweiAccount", "ParentCenter", "OppoAd", "QihooAd", "Skydex", "AdConfig", "LocalAd",
                "KeyInit", "AdmobBanner", "GdtBanner", "BaiduBanner", "DexBanner", "MediaBanner"}) {
            assertNotNull(name, ServiceLocator.getService(name));
        }
        // Fails if resources are not ready within 10000 ms.
        assertTrue(ServiceLocator.awaitResourceReady(10000));
        // "4" appearing in third_banner_state marks that the config reply has been stored.
        TestServer.waitFor(() -> "4".equals(PreferenceUtils.getString("third_banner_state", "")));
        // 配置加载后分发到自媒体广告位
        TestServer.waitFor(() -> TestServer.server.getRequests().toString().contains("api.php/v1/ad_list"));
        // README 的启动命令显示启动做了什么
        System.out.println("App started, channel " + App.get().channel + ", requests to the replacement server:");
        for (String request : TestServer.server.getRequests()) {
            System.out.println("  " + request);
        }
        System.out.println("stored states: " + App.get().getSharedPreferences("jalnoren", 0).getAll());
    }
}
