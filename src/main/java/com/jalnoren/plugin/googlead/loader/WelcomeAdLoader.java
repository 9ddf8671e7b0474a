/*
 * Manages the welcome-slot cross-promotion ads. setAds chooses which network ads need a new image
 * by comparing them with the stored list. It then stores the network list with local image paths
 * added, and downloads the queued images one after another through selectedAds. filterAds caps how
 * many timed and untimed ads are taken, and drops excluded ads and repeated appKeys. getImagePath
 * reads the stored list back, filters it and returns it as JSON or "". Each ad's files live in a
 * folder under the storage root named by its ident.
 */
package com.jalnoren.plugin.googlead.loader;

import android.text.TextUtils;

import com.jalnoren.analytics.EventTracker;
import com.jalnoren.app.AppPaths;
import com.jalnoren.config.DefaultDataManager;
import com.jalnoren.market.AdDisplayRules;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.DownloadConfig;
import com.jalnoren.market.FileUtils;
import com.jalnoren.market.HostConfig;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.market.UrlUtils;
import com.jalnoren.market.net.DownloadTask;
import com.jalnoren.market.net.Downloader;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WelcomeAdLoader extends AdCache {

    public WelcomeAdLoader() {
        logTag = "左下角互推";
        folderPrefix = "welcomere" + "/";
        super.init(4);
    }

    /**
     * 底部互推获取广告数据
     *
     * @return 返回广告数据
     */
    @Override
    public String getImagePath() {
        // Returns "" when display rules forbid welcome ads.
        if (AdDisplayRules.canShowWelcomeAd()) {
            return getCachedAds(jsonKey);
        }
        return "";
    }

    /**
     * 筛选广告
     *
     * @param adBeanList 本地存放的广告数据
     * @return 筛选出来的数据
     */
    @Override
    protected List<ADDetailBean> filterAds(List<ADDetailBean> adBeanList) {
        List<ADDetailBean> dataList = new ArrayList<>();
        // takenAppKeys restarts empty, but timedAdCount and untimedAdCount are not reset in this
        // method.
        takenAppKeys = new ArrayList<>();
        // A null or empty input yields an empty list.
        if (adBeanList == null || adBeanList.size() == 0) {
            return dataList;
        }
        // Example: maxTimedAds of 2 and three in-window ads with distinct, non-excluded keys,
        // starting from zero counts. The first two are taken as timed. The third falls to the
        // untimed branch and is taken only if isStarted accepts it and untimedAdCount is below its
        // cap.
        for (ADDetailBean ad : adBeanList) {
            // The timed check is tried first. An ad rejected there can still enter as untimed if
            // isStarted accepts it. Both branches reject appKeys already taken.
            if (timedAdCount < maxTimedAds
                    && isInTimeWindow(ad)
                    && !DownloadConfig.isExcluded(ad.getAppKey())
                    && !isDuplicate(ad.getAppKey())//去掉重复广告
                    ) {//有时间限制
                timedAdCount++;
                dataList.add(ad);
                takenAppKeys.add(ad.getAppKey());
            } else if (untimedAdCount < maxUntimedAds
                    && isStarted(ad)
                    && !DownloadConfig.isExcluded(ad.getAppKey())
                    && !isDuplicate(ad.getAppKey())//去掉重复广告
                    ) {//无时间限制
                untimedAdCount++;
                dataList.add(ad);
                takenAppKeys.add(ad.getAppKey());
            }
        }
        return dataList;
    }

    /**
     * 设置选中的广告下载图片
     *
     * @param ads 选中的广告
     */
    @Override
    protected void setAds(List<ADDetailBean> ads) {
        selectedAds = new ArrayList<>();
        // compareWithLocal reads the list stored under jsonKey, so it must run before
        // updateLocalData overwrites that list.
        compareWithLocal(jsonKey, ads, selectedAds); //选出需要下载的数据
        updateLocalData(jsonKey, ads);//数据同步
        if (selectedAds.size() != 0) {
            // Starts a sequential chain. downloadNextImage advances it after each download ends.
            downloadAdImage(selectedAds.get(0));
        } else {
            AppLogger.log(logTag, "数据资源相同，不用下载");
        }
    }

    /**
     * Returns null: this slot serves its data through getImagePath and fetches images through
     * downloadAdImage.
     */
    @Override
    public String getLocalPath(ADDetailBean ad) {
        return null;
    }

    @Override
    protected void downloadAd(ADDetailBean ad) {
    }

    /**
     * 删除广告数据集合
     *
     * @param bean 广告数据
     */
    @Override
    protected void deleteLocalAd(ADDetailBean bean) {
        AppLogger.log(logTag, "删除本地数据,File:" + bean.getIdent() + "->" + bean.getAppName());
        // Removes the image file when a path is set. It then clears the preference keys made of
        // slotId with adType and ident, and slotId with appKey.
        if (!TextUtils.isEmpty(bean.getLocalImagePath())) {
            FileUtils.delete(bean.getLocalImagePath());
        }
        PreferenceUtils.remove(slotId + "_" + bean.getAdType() + "_" + bean.getIdent());
        if (!TextUtils.isEmpty(bean.getAppKey())) {
            PreferenceUtils.remove(slotId + "_" + bean.getAppKey());
        }
    }

    /**
     * 下载互推广告图片
     *
     * @param bean 获取选中的广告
     */
    private void downloadAdImage(final ADDetailBean bean) {
        final String imageUrl = HostConfig.getHost() + bean.getImage();
        AppLogger.log(logTag, "dlImage url = " + imageUrl);

        final String dlPath = getAdDir(bean);
        AppLogger.log(logTag, "dlPath = " + dlPath);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If creating the folder or starting the download throws, the exception is
                    // printed and downloadNextImage is not reached, so the queue is not advanced.
                    FileUtils.createDir(dlPath + "/");
                    //广告下载开始
                    EventTracker.getInstance().track("71273BC52ED8A521D15A9D8697D7102C");
                    Downloader.getInstance().download(Downloader.getInstance().createTask(imageUrl, null, null, dlPath), new Downloader.DownloadListener() {
                        @Override
                        public void onStateChanged(DownloadTask task) {
                            // DONE and FAILED both move on to the next image, so one failure does
                            // not stop the queue.
                            if (task.status == DownloadTask.STATE_DONE) {//下载成功
                                AppLogger.log(logTag, "下载logo成功 = " + bean.getImage());
                                //广告下载成功
                                EventTracker.getInstance().track("B8978887FC993D44CD3FB78CE2F901EF");
                                downloadNextImage();
                            } else if (task.status == DownloadTask.STATE_FAILED) {//下载失败
                                AppLogger.log(logTag, "下载logo失败 url = " + HostConfig.getHost() + bean.getImage());
                                downloadNextImage();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void downloadNextImage() {
        if (hasAds(selectedAds)) {
            // Removes the head that just finished before starting the new head.
            selectedAds.remove(0);//删除掉已经下载过的素材
            if (selectedAds.size() > 0) {//递归调用
                downloadAdImage(selectedAds.get(0));//下载下一个素材
            }
        }
    }

    //是否有相同素材
    private void compareWithLocal(String slotKey, List<ADDetailBean> newDataList,
                                  List<ADDetailBean> compareList) {

        List<ADDetailBean> oldBeanList = loadAdsFromJson(slotKey);
        // With nothing stored, every network ad is queued for download.
        if (oldBeanList == null || oldBeanList.size() == 0) {//1、缓存没有数据
            for (ADDetailBean bean : newDataList) {
                compareList.add(bean); //添加所有
            }
        } else {//2、缓存有数据
            for (ADDetailBean bean : newDataList) {
                int i = 0;
                for (ADDetailBean bean1 : oldBeanList) {
                    // A new ad is skipped only when some cached entry has the same ident and
                    // updateTime and its file exists. Example: cache [A(t1), B] and new A(t2). The
                    // A entry differs in time, so i becomes 1 and the old file is deleted. The B
                    // entry differs in ident, so i becomes 2, which equals the size, and A is
                    // queued.
                    if (!bean1.getIdent().equals(bean.getIdent())) {//是否标记不同
                        i++;
                        AppLogger.log(logTag, "ident");
                    } else if (!bean1.getUpdateTime().equals(bean.getUpdateTime())) {
                        i++;
                        if (FileUtils.exists(bean1.getLocalImagePath())) {
                            FileUtils.delete(bean1.getLocalImagePath());
                        }
                        AppLogger.log(logTag, "updatetime");
                    } else if (!FileUtils.exists(bean1.getLocalImagePath())) {
                        i++;
                        AppLogger.log(logTag, "checkFile = " + bean1.getLocalImagePath());
                    }

                }
                if (i == oldBeanList.size()) {
                    compareList.add(bean);
                } else {
                    AppLogger.log(logTag, "bean1 = bean");
                }
            }
        }
    }

    //获取缓存的广告数据
    private String getCachedAds(String key) {
        // resultAppKeys restarts empty on each call, so appKey de-duplication covers only this
        // result. The first match for each appKey is kept.
        resultAppKeys = new ArrayList<>();
        String ids = PreferenceUtils.getString(key, "");
        List<ADDetailBean> oldList;
        List<ADDetailBean> adBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(ids)) {
            return "";
        } else {
            oldList = parseAdList(ids);
            for (ADDetailBean bean2 : oldList) {
                boolean isBlack = isBlackListed(bean2);//黑名单机制
                if (!isInFilteredList(bean2.getAppKey())   //防重复缓存广告
                        && isInTimeWindow(bean2)
                        && !DownloadConfig.isExcluded(bean2.getAppKey())
                        && isStarted(bean2)
                        && !isBlack//黑名单机制
                        ) {
                    adBeanList.add(bean2);
                    resultAppKeys.add(bean2.getAppKey());
                }
            }
        }
        if (adBeanList.size() > 0) {
            String adJson = toJsonAds(adBeanList);
            AppLogger.log(logTag, "获取详细广告数据：" + adJson);
            return adJson;
        }
        return "";
    }

    //数据同步
    private void updateLocalData(String slotKey, List<ADDetailBean> dataList) {
        if (hasAds(dataList)) {//1、网络有数据
            // Local paths are set on the network beans before serializing, so the stored list
            // carries them for getCachedAds.
            for (ADDetailBean ad : dataList) {//替换本地图片
                ad.setLocalImagePath(getLocalImagePath(ad));
                AppLogger.log(logTag, "updateData " + ad.getLocalImagePath());
            }
            String oldData = PreferenceUtils.getString(slotKey, "");//2、本地
            String newData = new Gson().toJson(dataList);//3、网络
            // The stored text is replaced only when the serialized JSON differs. A null or empty
            // network list removes the key instead.
            if (!oldData.equals(newData)) {
                PreferenceUtils.putString(slotKey, newData);
                AppLogger.log(logTag, "更新数据 ");
            } else {
                AppLogger.log(logTag, "数据相同 ");
            }
        } else {//网络没有数据
            PreferenceUtils.remove(slotKey);
        }

    }

    //获取广告的本地图片路径
    private String getLocalImagePath(ADDetailBean ad) {
        //图片路径
        return getAdDir(ad) + "/" + UrlUtils.getFileName(ad.getImage());
    }

    //广告的本地目录
    private String getAdDir(ADDetailBean ad) {
        // Returns ROOT_PATH + "/v922bbzmt/welcomere/" + ident. downloadAdImage saves into this
        // folder, and getLocalImagePath appends "/" and a file name taken from the image URL.
        return AppPaths.Storage.ROOT_PATH + "/v922bbzmt/" + folderPrefix + ad.getIdent();
    }

    //缓存时去掉重复广告
    private boolean isDuplicate(String appKey) {
        // Checks takenAppKeys, which filterAds fills. isInFilteredList checks resultAppKeys, which
        // getCachedAds fills, so the two passes keep separate records.
        if (takenAppKeys != null && takenAppKeys.size() > 0) {
            for (String countKey : takenAppKeys) {
                if (TextUtils.equals(countKey, appKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isInFilteredList(String str) {
        if (resultAppKeys != null && resultAppKeys.size() > 0) {
            for (String key : resultAppKeys) {
                if (TextUtils.equals(key, str))
                    return true;
            }
        }
        return false;
    }

    /**
     * 获取默认的兜底广告
     *
     * @return 返回兜底广告
     */
    public String getDefaultData() {
        if (!AdDisplayRules.canShowWelcomeAd()) {
            return "";
        }
        // Loads the welcome fallback list into defaultDataList for getDefaultAds.
        defaultDataList = DefaultDataManager.getInstance().getWelcomeData();
        return getDefaultAds();
    }
}
