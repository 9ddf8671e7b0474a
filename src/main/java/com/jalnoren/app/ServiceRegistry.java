/*
 * Fills ServiceLocator under fixed string keys. App.onCreate calls registerAll once, before
 * ConfigLoader starts, so the services can already be looked up while config is loading.
 */
package com.jalnoren.app;

import com.jalnoren.plugin.bridge.ServiceLocator;
import com.jalnoren.plugin.googlead.core.AdConfig;
import com.jalnoren.plugin.notification.NotificationPlugin;
import com.jalnoren.plugin.sound.SoundPlugin;
import com.jalnoren.plugin.timer.TimerPlugin;
import com.jalnoren.stub.account.HuaweiAccount;
import com.jalnoren.stub.ad.BannerAd;
import com.jalnoren.stub.ad.LocalAd;
import com.jalnoren.stub.ad.NetworkAd;
import com.jalnoren.stub.parent.ParentCenter;
import com.jalnoren.stub.pay.Pay;
import com.jalnoren.stub.pay.PayView;
import com.jalnoren.stub.record.Recorder;
import com.jalnoren.stub.rest.RestScreen;
import com.jalnoren.stub.scene.ScenePause;
import com.jalnoren.stub.share.KeyInit;

/**
 * 启动时按桥接类使用的名字注册插件服务
 * <p>
 * 不注册 JalnorenPush（PayBridge.shouldLogoutPay 依赖它不存在），录音只注册为 Record。
 */
class ServiceRegistry {
    static void registerAll(App app) {
        // 应用自己的插件
        ServiceLocator.register("Sound", new SoundPlugin());
        ServiceLocator.register("Timer", new TimerPlugin());
        // Notification is the only service here that is given the Application as its context.
        ServiceLocator.register("Notification", new NotificationPlugin(app));
        // Registered as its shared singleton, so locator lookups and direct AdConfig.getInstance
        // callers use the same object.
        ServiceLocator.register("AdConfig", AdConfig.getInstance());
        // 设备、引擎和第三方 SDK 的替身（stubs/）
        ServiceLocator.register("Record", new Recorder());
        ServiceLocator.register("Rest", new RestScreen());
        ServiceLocator.register("ScenePause", new ScenePause());
        ServiceLocator.register("Pay", new Pay());
        ServiceLocator.register("PayView", new PayView());
        ServiceLocator.register("HuaweiAccount", new HuaweiAccount());
        ServiceLocator.register("ParentCenter", new ParentCenter());
        // One class serves three keys, and each key gets its own separate instance.
        ServiceLocator.register("OppoAd", new NetworkAd());
        ServiceLocator.register("QihooAd", new NetworkAd());
        ServiceLocator.register("Skydex", new NetworkAd());
        // As with the network keys, each of the five banner keys gets a separate BannerAd
        // instance.
        ServiceLocator.register("AdmobBanner", new BannerAd());
        ServiceLocator.register("GdtBanner", new BannerAd());
        ServiceLocator.register("BaiduBanner", new BannerAd());
        ServiceLocator.register("DexBanner", new BannerAd());
        ServiceLocator.register("MediaBanner", new BannerAd());
        ServiceLocator.register("LocalAd", new LocalAd());
        ServiceLocator.register("KeyInit", new KeyInit());
    }
}
