/*
 * Answers display questions from strings saved in preferences and logs ad events through
 * StatLogger. isOpen is the shared rule: a key is on only when its value is exactly "1", and a
 * missing key reads as "0". Time checks parse timestamps in seconds and turn any unparsable value
 * into -1.
 */
package com.jalnoren.market;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bridge.StatLogger;

/**
 * 广告展示规则，开关读取 ConfigLoader 保存的状态
 */
public class AdDisplayRules {
    /** 默认 banner 位置 */
    public static int defaultPosition = 1;

    private static boolean isOpen(String key) {
        return "1".equals(PreferenceUtils.getString(key, "0"));
    }

    public static boolean canShowStartupAd() {
        return isOpen("startup_state");
    }

    public static boolean canShowWelcomeAd() {
        return isOpen("welcome_re_state");
    }

    public static boolean canShowLogoAd() {
        return isOpen("ad_wall_state");
    }

    /** 自媒体 banner 开关 */
    public static boolean isBannerOpen() {
        return isOpen("banner");
    }

    /** 第三方 banner：状态为某个广告平台时打开，没有保存时取 manifest 的默认状态 */
    public static boolean isThirdBannerOpen() {
        // A missing key falls back to the manifest THIRD_BANNER_STATE value, which is itself "0"
        // when absent. Any non-empty value other than "0", such as "4", counts as open.
        String state = PreferenceUtils.getString("third_banner_state", App.get().defaultThirdBannerState);
        return !TextUtils.isEmpty(state) && !"0".equals(state);
    }

    /** 第三方广告的网络开关 */
    public static boolean isBannerAllowed() {
        return isOpen("third_network_state");
    }

    public static boolean isPayEnabled() {
        return isOpen("pay4ad_state");
    }

    /** 自媒体广告类型 */
    public static boolean isMediaAdType(String adType) {
        return "selfad".equals(adType);
    }

    public static boolean isHuaweiChannel() {
        // Compares the channel meta-data exactly, so a different case or extra characters give
        // false.
        return "A023".equals(App.get().channel) || "A023_SDK".equals(App.get().channel);
    }

    /**
     * 时间为秒级时间戳，当前时间在 [start, end] 内
     */
    public static boolean isWithinTime(String startTime, String endTime) {
        long now = System.currentTimeMillis() / 1000;
        // Example with now at 150: start "100" and end "200" give true. End "x" parses to -1 and
        // gives false. Start " 100 " still works because of trim.
        return isAfterStart(startTime) && now <= parseTime(endTime);
    }

    public static boolean isAfterStart(String startTime) {
        long start = parseTime(startTime);
        // The start >= 0 check makes an unparsable start give false instead of counting as a time
        // long past.
        return start >= 0 && System.currentTimeMillis() / 1000 >= start;
    }

    private static long parseTime(String time) {
        try {
            // A null input throws inside the try and also returns -1.
            return Long.parseLong(time.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static void recordClick(String referrer, String packageName) {
        StatLogger.record("点击:" + referrer + "|" + packageName);
    }

    public static void recordError(int slotId, String errCode) {
        StatLogger.record(slotId + " 请求异常:" + errCode);
    }

    public static void markDownloading(int slotId) {
        StatLogger.record(slotId + " 开始下载");
    }

    public static void markDownloaded(int slotId) {
        StatLogger.record(slotId + " 下载完成");
    }

    public static void markFailed(int slotId, String errCode) {
        StatLogger.record(slotId + " 下载失败:" + errCode);
    }
}
