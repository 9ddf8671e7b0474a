/*
 * Tracks which third-party banner platform is showing, as one state string. setState writes it,
 * and removeBanner calls the matching bridge's remove and then resets the state to "0". Calling
 * removeBanner twice in a row therefore does nothing the second time.
 */
package com.jalnoren.config;

import com.jalnoren.plugin.bridge.AdmobBannerBridge;
import com.jalnoren.plugin.bridge.BaiduBannerBridge;
import com.jalnoren.plugin.bridge.DexBannerBridge;
import com.jalnoren.plugin.bridge.GdtBannerBridge;

/**
 * 类描述：第三方 banner 管理，记住当前展示的平台
 */
public class ThirdBannerManager {
    /** 当前第三方 banner 状态：2 AdMob，3 360，4 广点通，11 Dex，12 Skydex，13 百度 */
    private String state = "0";

    private ThirdBannerManager() {
    }

    public static ThirdBannerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * 移除当前平台的 banner；360 和 Skydex 没有移除接口
     */
    public void removeBanner() {
        switch (state) {
            case "2":
                AdmobBannerBridge.remove();
                break;
            case "4":
                GdtBannerBridge.remove();
                break;
            case "11":
                DexBannerBridge.INSTANCE.remove();
                break;
            case "13":
                BaiduBannerBridge.remove();
                break;
            default:
                break;
        }
        // The reset happens for every state, including "3", "12" and unknown values that remove
        // nothing. For example, setState("12") followed by removeBanner leaves that banner up but
        // sets the state to "0".
        state = "0";
    }

    private static class InstanceHolder {
        private static final ThirdBannerManager INSTANCE = new ThirdBannerManager();
    }
}
