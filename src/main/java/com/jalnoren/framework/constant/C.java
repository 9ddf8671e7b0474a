/*
 * Groups compile-time settings for the game shell: locale, plugin switches and keys, two settings
 * timeouts, game view size and publish languages. Since fields are looked up by name, renaming one
 * cuts it off from its readers.
 */
package com.jalnoren.framework.constant;

/**
 * 框架常量，ConfigKeys 按字段名反射读取
 */
public class C {
    //Language
    public static final String LANGUAGE = "zh";
    public static final String COUNTRY = "CN";
    public static final String FRAME_WORK = "unity3d";
    public static final boolean LUNCHGLAG = true;

    //Plugins
    public static final boolean ENABLE_UMENG = false;
    public static final boolean ENABLE_TALKINGDATA = false;
    /**
     * Every name listed is also registered by ServiceRegistry.registerAll. The registry also holds
     * keys not listed here, such as AdConfig, the banner keys, LocalAd and KeyInit.
     */
    public static final String[] PLUGIN_NAMES = {"Sound", "Timer", "Notification", "Record", "Rest", "ScenePause",
            "Pay", "PayView", "HuaweiAccount", "ParentCenter", "OppoAd", "QihooAd", "Skydex"};
    public static final String UMENG_APPKEY = "";
    public static final String KEY_UMENG = "";
    public static final String KEY_TALKINGDATA = "";
    public static final String TESTIN_ID = "";
    public static final String TD_APP_ID = "";
    public static final String TD_CHANNEL_ID = "";
    public static final String LOOPME_APPKEY_VIDEO = "";
    public static final String ADMOB_ADUNITID = "";
    public static final String ADMOB_ADUNITID_VIDEO = "";
    public static final int GOOGLE_AD_TYPE = 0;
    public static final String BAIDUMOBAD_APP_ID = "";
    public static final String BAIDUMOBAD_APP_SEC = "";
    public static final String BAIDUMOBAD_APP_SPACE_ID = "";
    public static final String BAIDUAPPX_ADID = "";
    public static final String BAIDUAPPX_APIKEY = "";
    public static final String LENOVOAD_OPEN_ID = "";
    public static final String UMENG_CHANNEL = "A001";
    public static final String TRACKING_ID = "";
    public static final String W1 = "";
    public static final String W2 = "";
    public static final String W3 = "";
    public static final String MANGO_ID = "";
    public static final String GDT_APPID = "";
    public static final String GDT_BANNERPOSID = "";
    public static final String UM_WX_APPID = "";
    public static final String UM_WX_APPSECRTE = "";
    public static final String UM_QQ_APPID = "";
    public static final String UM_QQ_APPKEY = "";
    public static final String ADVIEW_ID = "";
    public static final String QH_360_ID = "";
    public static final String TV_XIAOMI_APPID = "";
    public static final String TV_XIAOMI_APPKEY = "";
    public static final String UMENG_MESSAGE_SECRET = "";
    public static final String INMOBI_ACCOUNT_ID = "";
    public static final String INMOBI_PLACEMENT_ID = "";
    public static final String[] SHARE_PLATFORMS_SET = {};

    //Setting time out
    public static final long USER_SETTING_TIMEOUT = 30000L;
    /**
     * Both timeouts have the same value.
     */
    public static final long SETTING_TIMEOUT = 30000L;

    //GameView
    public static final String GAMENAME = "Unity3dPlayer";
    /**
     * App.versionCode is taken from BuildInfo, not from this constant or VERSION_NAME.
     */
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /**
     * The base size and the game view size are both 1280 by 720, a 16:9 landscape shape that
     * agrees with SCREEN_PROTRAIT being false.
     */
    public static final int BASE_WIDTH = 1280;
    public static final int BASE_HEIGHT = 720;
    public static final int GAMEVIEW_WIDTH = 1280;
    public static final int GAMEVIEW_HEIGHT = 720;
    public static final boolean FULL_SCREEN = true;
    public static final boolean SCREEN_PROTRAIT = false;
    public static final boolean TV = false;
    public static final boolean CLOSE_SCREEN_ROTATE = false;
    public static final boolean GAME_IS_ON_PAUSE = false;

    //Publish , Multi language
    public static final String PUB_LANGUAGE_ASSIGN = "";
    /**
     * The only publish language is the same as both the default and LANGUAGE.
     */
    public static final String[] PUB_LANGUAGES = {"zh"};
    public static final String PUB_LANGUAGE_DEFAULT = "zh";
}
