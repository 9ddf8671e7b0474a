/*
 * Handles the startup-screen ad slot. Each ad gets a folder under the storage root named by its
 * ident. The inherited downloadImage fetches its image, with a callback that records tracking
 * events and reports success through onAdComplete or failure through onAdFailed. getLocalPath
 * returns a hand-built JSON string for one ad, but only when the display rules, time window,
 * exclusion, blacklist, file and change checks all pass; otherwise it returns "". Image choice,
 * for both live and fallback ads, follows the current screen orientation.
 */
package com.jalnoren.plugin.googlead.loader;

import com.jalnoren.analytics.EventTracker;
import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.config.DefaultDataManager;
import com.jalnoren.market.AdDisplayRules;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.DownloadConfig;
import com.jalnoren.market.FileUtils;
import com.jalnoren.market.net.DownloadTask;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;

public class StartupAdLoader extends AdCache {
    public StartupAdLoader() {
        logTag = "开屏";
        folderPrefix = "startup" + "/";
        super.init(1);
    }

    /**
     * @param ad 广告数据
     * @description 下载广告图片
     */
    @Override
    protected void downloadAd(ADDetailBean ad) {
        downloadStartupAd(ad);
    }

    private void downloadStartupAd(final ADDetailBean ad) {
        // Example: ident "x" gives the relative path "/v922bbzmt/startup/x" and the folder
        // ROOT_PATH + "/v922bbzmt/startup/x".
        ad.setRelativePath("/v922bbzmt/" + folderPrefix + ad.getIdent());
        ad.setFolderPath(AppPaths.Storage.ROOT_PATH + ad.getRelativePath());
        // A finished download reaches onAdComplete. A failed download drops the ad through
        // onAdFailed, and the walk goes on with the next ad.
        downloadImage(ad, null, new DownloadCallback() {
            @Override
            public void onStart(ADDetailBean ad) {
                EventTracker.getInstance().track("F6488AC37A1D2D5675B398EF9C9E2921");
            }

            @Override
            public void onDownloaded(ADDetailBean ad, DownloadTask downloadTask) {
                EventTracker.getInstance().track("038E78A991AC3F4F0C0C5E8BCD313C3C");
                onAdComplete(ad);
            }

            @Override
            public void onError(ADDetailBean ad, DownloadTask downloadTask) {
                onAdFailed(ad);
            }
        });
    }

    @Override
    protected String getLocalPath(ADDetailBean ad) {
        // Returns "" when display rules forbid startup ads; otherwise buildAdData decides.
        if (AdDisplayRules.canShowStartupAd()) {
            return buildAdData(ad);
        }
        return "";
    }

    @Override
    public String getImageUrl(ADDetailBean ad) {
        // Orientation is read on each call, so the URL follows the screen state at download time.
        if (App.get().isVerticalScreen) {//横、竖屏广告图
            return ad.getVerticalImage();
        } else {
            return ad.getImage();
        }
    }

    /**
     * 创建广告数据
     *
     * @param ad
     * @return
     */
    private String buildAdData(ADDetailBean ad) {
        boolean isBlack = isBlackListed(ad);
        // Every condition must hold or the result is "". The file check is made on getImage.
        if (ad != null   //广告是否有数据
                && isInTimeWindow(ad)
                && !DownloadConfig.isExcluded(ad.getAppKey())
                && !isBlack//黑名单机制
                && FileUtils.exists(ad.getImage())//图片是否存在
                && !isChanged(ad)
        ) {
            return toAdJson(ad);
        }
        return "";
    }

    /**
     * 转成给H5的格式
     *
     * @param ad 广告数据
     * @return
     */
    private String toAdJson(ADDetailBean ad) {
        // Built by hand rather than with Gson, so every value, numeric ones included, comes out as
        // a quoted string. getOpenUrl is written under the key appLink, and getImage under
        // appImagePath.
        String adData = "{" +
                "\"adType\":\"" + ad.getAdType() + "\"," +
                "\"mediaage\":\"" + ad.getMediaAge() + "\"," +
                "\"vertiserId\":\"" + ad.getVertiserId() + "\"," +
                "\"appKey\":\"" + ad.getAppKey() + "\"," +
                "\"appName\":\"" + ad.getAppName() + "\"," +
                "\"appLink\":\"" + ad.getOpenUrl() + "\"," +
                "\"appImagePath\":\"" + ad.getImage() + "\"," +
                "\"openType\":\"" + ad.getOpenType() + "\"," +
                "\"adID\":\"" + ad.getId() + "\"," +
                "\"mediatype\":\"" + ad.getMediaType() + "\"," +
                "\"updateTime\":\"" + ad.getUpdateTime() + "\"," +
                "\"exposure_url\":\"" + ad.getExposureUrl() + "\"," +
                "\"ident\":\"" + ad.getIdent() + "\"," +
                "\"showNum\":\"" + ad.getShowNum() + "\"," +
                "\"click_url\":\"" + ad.getClickUrl() + "\"" +
                "}";
        AppLogger.log(logTag, "getADData = " + adData);
        return adData;
    }


    /**
     * 获取默认的兜底广告
     *
     * @return 返回兜底广告
     */
    public String getDefaultData() {
        if (!AdDisplayRules.canShowStartupAd()) {
            return "";
        }
        // Loads the startup fallback list into defaultDataList for getDefaultAds.
        defaultDataList = DefaultDataManager.getInstance().getStartupData();
        return getDefaultAds();
    }

    @Override
    protected String getDefaultImage(DefaultDataBean defaultAD) {
        if (App.get().isVerticalScreen) {//横、竖屏开屏图
            return defaultAD.getVerticalImage();
        } else {
            return defaultAD.getImage();
        }
    }

    @Override
    protected void setDefaultImage(DefaultDataBean defaultAD, String localPath) {
        // Writes the local path into the same orientation field that getDefaultImage reads, so a
        // saved fallback image is found again in the same orientation.
        if (App.get().isVerticalScreen) {//横、竖屏开屏图
            defaultAD.setVerticalImage(localPath);
        } else {
            defaultAD.setImage(localPath);
        }
    }
}
