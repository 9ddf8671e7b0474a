/*
 * Runs the self-media ad slots 1, 4 and 19 from one lazily created singleton. start reads the app
 * key and channel from the App's metadata and points both base URLs at HostConfig's host. It then
 * drops every loader and starts a new one per slot. getAdData hands out a slot's saved image path
 * from its loader, creating the loader on demand. The loader map is touched only inside the
 * synchronized start and getLoader, so concurrent calls see one loader per slot.
 */
package com.jalnoren.plugin.googlead.core;

import com.jalnoren.app.App;
import com.jalnoren.market.HostConfig;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.plugin.api.AdConfigApi;
import com.jalnoren.plugin.bridge.StatLogger;
import com.jalnoren.plugin.googlead.loader.AdCache;
import com.jalnoren.plugin.googlead.loader.LogoAdLoader;
import com.jalnoren.plugin.googlead.loader.StartupAdLoader;
import com.jalnoren.plugin.googlead.loader.WelcomeAdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 自媒体广告配置：AdConfigBridge 背后的服务，启动开屏(1)、左下角互推(4)、9logo(19)三个广告位
 */
public class AdConfig implements AdConfigApi {
    /** 应用 key，列表请求的 appKey */
    public static String appId;
    /** 图片地址前缀 */
    public static String imageBaseUrl;
    public String channelId;
    /** json 包地址前缀 */
    public String jsonBaseUrl;
    private final Map<Integer, AdCache> loaders = new HashMap<>();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reads the settings of the running app, then creates the three loaders anew and starts
     * them, so each start loads once more.
     */
    @Override
    public synchronized void start() {
        // appId and imageBaseUrl are static and shared by every reader, so each start overwrites
        // them for the whole process.
        appId = App.get().metaData.getString("APP_KEY");
        channelId = App.get().metaData.getString("CHANNEL");
        imageBaseUrl = HostConfig.getHost();
        jsonBaseUrl = HostConfig.getHost();
        // Clearing first makes getLoader build fresh loaders below instead of starting the old
        // ones again.
        loaders.clear();
        for (int slot : new int[]{1, 4, 19}) {
            getLoader(slot).start();
        }
    }

    /**
     * A slot's saved ads are handed out before start too: its loader is made on first use. A slot
     * without a loader gives "".
     */
    @Override
    public String getAdData(int slot) {
        AdCache loader = getLoader(slot);
        return loader == null ? "" : loader.getImagePath();
    }

    /** 加载器的构造方法会调用 getInstance()，所以不能在本类构造时创建 */
    private synchronized AdCache getLoader(int slot) {
        // Only 1, 4 and 19 are filled in; for any other slot the map stays without an entry and
        // get returns null.
        if (!loaders.containsKey(slot)) {
            if (slot == 1) {
                loaders.put(1, new StartupAdLoader());
            } else if (slot == 4) {
                loaders.put(4, new WelcomeAdLoader());
            } else if (slot == 19) {
                loaders.put(19, new LogoAdLoader());
            }
        }
        return loaders.get(slot);
    }

    /** json 包里的 json 文件名，也是保存包更新时间的 key */
    public String getZipName(int slot) {
        // Slot 4 gives "adjson_4".
        return "adjson_" + slot;
    }

    /** 列表请求的广告位参数 */
    public String getSlotParam(int slot) {
        return String.valueOf(slot);
    }

    /**
     * Only writes a StatRecord line and changes no state.
     */
    public void markRequested(int slot) {
        StatLogger.record(slot + " 列表请求成功");
    }

    /** 令牌失效：删除后下次请求生成新的令牌 */
    public void resetToken() {
        PreferenceUtils.remove("ad_token");
    }

    private static class InstanceHolder {
        private static final AdConfig INSTANCE = new AdConfig();
    }
}
