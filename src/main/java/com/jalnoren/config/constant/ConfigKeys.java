/*
 * Reads configuration values by name from the static fields of another class, which is reached
 * only through reflection. Each typed getter passes a field name to ReflectUtil.getStaticField and
 * casts the result to its own return type. Any failure is printed to stderr and turned into a
 * default, so callers never see an exception. The String constants below are the field names to
 * pass to these getters.
 */
package com.jalnoren.config.constant;

import com.jalnoren.market.ReflectUtil;

public class ConfigKeys {

    /**
     * Given as a string rather than a class reference, so this class has no compile-time
     * dependency on it; any lookup failure ReflectUtil throws is caught by each getter.
     */
    private static final String reflectClassName = "com.jalnoren.framework.constant.C";

    /**
     * The cast is followed by auto-unboxing, so a null field value throws NullPointerException and
     * a non-Boolean value throws ClassCastException; both are caught and give false, so false can
     * mean either a false field or a failed read.
     */
    public static boolean getBoolean(String constantName) {
        boolean result = false;
        try {
            result = (Boolean) ReflectUtil.getStaticField(reflectClassName, constantName);
        } catch (Exception e) {
            // The field name is included so a failed key can be found in the log.
            System.err.println("[C] " + constantName + " reflect fail!");
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * The cast is to Long exactly, so a field whose value boxes to Integer does not widen: getLong
     * on a field holding 30 throws ClassCastException and returns 0.
     */
    public static long getLong(String constantName) {
        long result = 0;
        try {
            result = (Long) ReflectUtil.getStaticField(reflectClassName, constantName);
        } catch (Exception e) {
            System.err.println("[C] " + constantName + " reflect fail!");
            e.printStackTrace();
            result = 0L;
        }
        return result;
    }

    /**
     * A field whose value boxes to Long fails this cast, and a null one fails unboxing; either way
     * the result is 0.
     */
    public static int getInt(String constantName) {
        int result = 0;
        try {
            result = (Integer) ReflectUtil.getStaticField(reflectClassName, constantName);
        } catch (Exception e) {
            System.err.println("[C] " + constantName + " reflect fail!");
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * A null field value casts without error, so null is returned both for an unset field and for
     * a failed read.
     */
    public static String getString(String constantName) {
        String result = null;
        try {
            result = (String) ReflectUtil.getStaticField(reflectClassName, constantName);
        } catch (Exception e) {
            System.err.println("[C] " + constantName + " reflect fail!");
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns whatever array reference ReflectUtil returns, or null on failure.
     */
    public static String[] getStringArray(String constantName) {
        String[] strArray = null;
        try {
            strArray = (String[]) ReflectUtil.getStaticField(reflectClassName, constantName);
        } catch (Exception e) {
            System.err.println("[C] " + constantName + " reflect fail!");
            e.printStackTrace();
            strArray = null;
        }
        return strArray;
    }

    public static String[][] getStringArray2D(String constantName) {
        String[][] strArray2D = null;
        try {
            // The catch does not reset the variable: when this line throws, the assignment never
            // happens and the initial null is returned.
            strArray2D = (String[][]) ReflectUtil.getStaticField(reflectClassName, constantName);
        } catch (Exception e) {
            System.err.println("[C] " + constantName + " reflect fail!");
            e.printStackTrace();
        }
        return strArray2D;
    }

    //================================== Constants ==================================

    //Language
    public final static String language = "LANGUAGE";
    /**
     * Each constant is a field name, not a value: getString(country) reads the static field named
     * "COUNTRY".
     */
    public final static String country = "COUNTRY";
    public static final String frameWork = "FRAME_WORK";
    public static final String lunchFlag = "LUNCHGLAG";

    //Plugins
    public static final String enableUmeng = "ENABLE_UMENG";
    public static final String enableTalkingData = "ENABLE_TALKINGDATA";
    public final static String pluginNames = "PLUGIN_NAMES";
    public static final String umengAppKey = "UMENG_APPKEY";

    /**
     * Umeng & TalkingData API key
     */
    public static final String keyUmeng = "KEY_UMENG";
    public static final String keyTalkingData = "KEY_TALKINGDATA";
    public static final String testinId = "TESTIN_ID";
    public static final String tdAppId = "TD_APP_ID";
    public static final String tdChannelId = "TD_CHANNEL_ID";
    /**
     * 视频id
     */
    public static final String loopmeAppKeyVideo = "LOOPME_APPKEY_VIDEO";
    /**
     * google ad
     */
    public static final String admobAdUnitId = "ADMOB_ADUNITID";
    public static final String admobAdUnitIdVideo = "ADMOB_ADUNITID_VIDEO";
    public static final String googleAdType = "GOOGLE_AD_TYPE";

    /**
     * 百度广告
     */
    public static final String baiduMobadAppId = "BAIDUMOBAD_APP_ID";
    public static final String baiduMobadAppSecret = "BAIDUMOBAD_APP_SEC";
    public static final String baiduMobadAppSpaceId = "BAIDUMOBAD_APP_SPACE_ID";
    /**
     * 百度 APPX
     */
    public static final String baiduAppxAdId = "BAIDUAPPX_ADID";
    public static final String baiduAppxApiKey = "BAIDUAPPX_APIKEY";
    /**
     * 联想广告
     */
    public static final String lenovoAdOpenId = "LENOVOAD_OPEN_ID";

    /**
     * Umeng channel
     */
    public static final String umengChannel = "UMENG_CHANNEL";

    /**
     * Mango
     */
    public static final String trackingId = "TRACKING_ID";
    public static final String w1Code = "W1";
    public static final String w2Code = "W2";
    public static final String w3Code = "W3";
    public static final String mangoId = "MANGO_ID";

    /**
     * gdt
     */
    public static final String gdtAppId = "GDT_APPID";
    public static final String gdtBannerPosId = "GDT_BANNERPOSID";

    /**
     * Set UMeng WeiXin
     */
    public static final String umWxAppId = "UM_WX_APPID";
    public static final String umWxAppSecret = "UM_WX_APPSECRTE";

    /**
     * Set UMeng TecentQQ
     */
    public static final String umQqAppId = "UM_QQ_APPID";
    public static final String umQqAppKey = "UM_QQ_APPKEY";

    /**
     * Set AdviewId
     */
    public static final String adviewId = "ADVIEW_ID";

    /**
     * 360奇虎ID
     */
    public static final String qh360Id = "QH_360_ID";


    /**
     * 小米TV ID
     */
    public static final String xiaomiTvAppId = "TV_XIAOMI_APPID";
    public static final String xiaomiTvAppKey = "TV_XIAOMI_APPKEY";

    public static final String umengMessageSecret = "UMENG_MESSAGE_SECRET";

    /**
     * inMobi
     */
    public static final String inmobiAccountId = "INMOBI_ACCOUNT_ID";
    public static final String inmobiPlacementId = "INMOBI_PLACEMENT_ID";

    /**
     * Share Platform Set
     */
    public final static String sharePlatformsSet = "SHARE_PLATFORMS_SET";

    /**
     * Setting time out
     */
    public static final String userSettingTimeout = "USER_SETTING_TIMEOUT";
    public static final String settingTimeout = "SETTING_TIMEOUT";

    //GameView
    public final static String gameName = "GAMENAME";
    /**
     * The getter chosen must match the field's type, or it returns its default, for example 0 from
     * getInt.
     */
    public final static String versionCode = "VERSION_CODE";
    public final static String versionName = "VERSION_NAME";
    public final static String baseWidth = "BASE_WIDTH";
    public final static String baseHeight = "BASE_HEIGHT";
    public final static String gameViewWidth = "GAMEVIEW_WIDTH";
    public final static String gameViewHeight = "GAMEVIEW_HEIGHT";
    public static final String fullScreen = "FULL_SCREEN";
    public static final String screenPortrait = "SCREEN_PROTRAIT";
    public static final String tv = "TV";
    public static final String closeScreenRotate = "CLOSE_SCREEN_ROTATE";
    public static final String gameIsOnPause = "GAME_IS_ON_PAUSE";

    //Publish , Multi language
    public static final String pubLanguageAssign = "PUB_LANGUAGE_ASSIGN";
    public static final String pubLanguages = "PUB_LANGUAGES";
    public static final String pubLanguageDefault = "PUB_LANGUAGE_DEFAULT";

}
