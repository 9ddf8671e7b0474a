// Stand-in for the share SDK's key set-up (KeyInit): takes the share keys from AppKeyManager when told.
package com.jalnoren.stub.share;

import com.jalnoren.config.AppKeyManager;
import com.jalnoren.plugin.api.KeyInitApi;

public class KeyInit implements KeyInitApi {
    public int loads;
    public String wxAppId;
    public String wxAppSecret;
    public String sinaAppId;
    public String sinaAppSecret;
    public String baiduAppId;

    @Override
    public void onKeysLoaded() {
        AppKeyManager keys = AppKeyManager.getInstance();
        wxAppId = keys.wxAppId;
        wxAppSecret = keys.wxAppSecret;
        sinaAppId = keys.sinaAppId;
        sinaAppSecret = keys.sinaAppSecret;
        baiduAppId = keys.baiduAppId;
        loads++;
    }
}
