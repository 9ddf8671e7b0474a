/*
 * Keeps a local folder of logo images in step with the ad list held in commonAds, and serves the
 * stored list back as JSON. selectAds picks one of two paths. On a first fill it stores every ad
 * with its local path, then downloads one zip of all logos and unpacks it into the folder. On an
 * update it compares the stored list with the network list and fetches only new or changed logos.
 * selectedAds is the shared download queue: downloadLogos starts at its head, and each finished or
 * failed download removes the head and starts the next. findImagePath reads the stored list back
 * and filters it for display.
 */
package com.jalnoren.plugin.googlead.loader;

import android.text.TextUtils;

import com.jalnoren.app.AppPaths;
import com.jalnoren.config.DefaultDataManager;
import com.jalnoren.market.AdDisplayRules;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.DownloadConfig;
import com.jalnoren.market.FileUtils;
import com.jalnoren.market.HostConfig;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.market.UrlUtils;
import com.jalnoren.market.ZipUtils;
import com.jalnoren.market.net.DownloadTask;
import com.jalnoren.market.net.Downloader;
import com.jalnoren.listeners.UpzipListener;
import com.jalnoren.plugin.bridge.StatLogger;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LogoAdLoader extends AdCache {

    /**
     * Absolute folder that holds the logos and the zip, also used as the prefix of each stored
     * local image path.
     */
    private String logoDir;

    public LogoAdLoader() {
        logTag = "9" + "Logo";
        folderPrefix = "wallad" + "/";
        // Must come after the folderPrefix assignment, since it concatenates it, giving ROOT_PATH
        // + "/wallad/".
        logoDir = AppPaths.Storage.ROOT_PATH + "/" + folderPrefix;
        super.init(19);
    }

    /**
     * 筛选出已缓存的广告数据
     */
    @Override
    protected void selectAds() {
        // A null or empty network list removes the list stored under jsonKey, so findImagePath
        // then returns "".
        if (commonAds == null || commonAds.size() <= 0) {
            PreferenceUtils.remove(jsonKey);
        } else {
            if (hasLogoFolder()) {
                AppLogger.log(logTag, "有logo文件夹");
                updateLogos();
            } else {
                // The list is stored before the zip download starts, so the stored local paths
                // point at files the zip is expected to supply.
                saveLogoData();
                AppLogger.log(logTag, "无logo文件夹");
                downloadLogoZip();
            }
        }
    }

    /**
     * 是否有logo文件夹
     */
    private boolean hasLogoFolder() {
        return FileUtils.hasFolder(folderPrefix);
    }

    private void updateLogos() {
        String ids = PreferenceUtils.getString(jsonKey, "");
        List<ADDetailBean> cachedList = new Gson().fromJson(ids, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        if (TextUtils.isEmpty(ids) || cachedList == null || cachedList.size() == 0) {
            // A folder with no matching stored list is wiped, the network list saved and the folder
            // refilled from the zip.
            FileUtils.deleteDirectory(logoDir);
            saveLogoData();
            downloadLogoZip();
        } else {
            selectedAds = new ArrayList<>();
            // A network ad is queued only if every cached entry counts against it: a different
            // ident, the same ident with a different updateTime (its old image is deleted), or the
            // same ident and time but no file on disk. Example: cache [A, B] and network A with
            // the same time and file present. The A entry hits no branch, so i ends at 1 of 2 and
            // A is skipped. A new ident C gives i = 2 and is queued.
            for (ADDetailBean beanNet : commonAds) {
                int i = 0;
                for (ADDetailBean beanCache : cachedList) {
                    if (!beanCache.getIdent().equals(beanNet.getIdent())) {
                        i++;
                    } else if (!beanCache.getUpdateTime().equals(beanNet.getUpdateTime())) {
                        i++;
                        if (FileUtils.exists(beanCache.getLocalImagePath())) {
                            FileUtils.delete(beanCache.getLocalImagePath());
                        }
                    } else if (!FileUtils.exists(beanCache.getLocalImagePath())) {
                        i++;
                    }
                }
                if (i == cachedList.size()) {
                    selectedAds.add(beanNet);
                }
            }
            // str is only logged. saveLogoData then stores the whole network list, not just
            // selectedAds, with the local paths rebuilt.
            String str = new Gson().toJson(selectedAds);
            saveLogoData();
            AppLogger.log(logTag, "updateLogo str = " + str);
            downloadLogos();
        }
    }

    private void downloadLogos() {
        // A null or empty queue, or a null head, ends the chain without any download.
        if (selectedAds == null || selectedAds.size() <= 0)
            return;
        if (selectedAds.get(0) == null)
            return;

        downloadLogo(selectedAds.get(0));
    }

    private void downloadLogo(final ADDetailBean bean) {
        final String url = HostConfig.getHost() + bean.getImage();
        AppLogger.log(logTag, "downloadLogo url = " + url);

        // The logo is saved in logoDir under a name made from getLogoName by UrlUtils.toFileName.
        final String fileName = UrlUtils.toFileName(bean.getLogoName());

        AppLogger.log(logTag, "fileName = " + fileName);

        // The download is started from a new thread. Only the DONE and FAILED states advance the
        // queue, so one failed logo does not stop the rest.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Downloader.getInstance().download(Downloader.getInstance().createTask(url, null, fileName, logoDir), new Downloader.DownloadListener() {
                    @Override
                    public void onStateChanged(DownloadTask task) {
                        if (task.status == DownloadTask.STATE_DONE) {//下载成功
                            AppLogger.log(logTag, "下载logo成功 = " + bean.getLogoName());
                            downloadNextLogo();
                        } else if (task.status == DownloadTask.STATE_FAILED) {//下载失败
                            AppLogger.log(logTag, "下载logo失败 url = " + bean.getImage());
                            downloadNextLogo();
                        }
                    }
                });
            }
        }).start();
    }

    private void downloadNextLogo() {
        if (hasAds(selectedAds)) {
            // Drops the head that just finished, then starts the new head. The chain ends when the
            // list is empty.
            selectedAds.remove(0);
            if (selectedAds.size() > 0) {
                downloadLogo(selectedAds.get(0));
            }
        }
    }

    //下载logo压缩包并解压
    private void downloadLogoZip() {
        // The zip URL comes from the first network ad only. Both callers run only when commonAds
        // is non-empty. An empty URL skips the fill.
        String zipUrl = commonAds.get(0).getLogoZip();
        if (TextUtils.isEmpty(zipUrl)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = HostConfig.getHost() + zipUrl;
                final String zipDir = AppPaths.Storage.ROOT_PATH + "/" + folderPrefix;
                // The download below uses the name "logozip" in this folder, so an old zip at this
                // path is removed first.
                String zipPath = zipDir + "logozip" + ".zip";
                if (FileUtils.exists(zipPath)) {
                    AppLogger.log(LogoAdLoader.this.logTag, "zippath = " + zipPath);
                    FileUtils.delete(zipPath);
                }

                Downloader.getInstance().download(
                        Downloader.getInstance().createTask(url, null, "logozip", zipDir), new Downloader.DownloadListener() {

                            @Override
                            public void onStateChanged(DownloadTask task) {
                                if (task.status == DownloadTask.STATE_DONE) {//下载成功
                                    AppLogger.log(logTag, "logo库下载成功");
                                    // Unpacking runs in the listener once the state is DONE.
                                    // Success and failure are only logged, so a failed unpack
                                    // leaves the folder as it is.
                                    unzipLogo(zipDir, "logozip", new UpzipListener() {
                                        @Override
                                        public void success() {
                                            AppLogger.log(logTag, "解压成功");
                                        }

                                        @Override
                                        public void fail() {
                                            AppLogger.log(logTag, "解压失败");
                                        }
                                    });
                                } else if (task.status == DownloadTask.STATE_FAILED) {//下载失败
                                    AppLogger.log(logTag, "下载失败");
                                }
                            }
                        }
                );
            }
        }).start();
    }

    /**
     * 本地保存数据
     */
    private void saveLogoData() {
        // Sets each ad's local path in place on the commonAds beans, as logoDir + logo name, then
        // stores the whole list.
        for (ADDetailBean bean : commonAds) {
            String path = logoDir + bean.getLogoName();
            AppLogger.log(logTag, "saveLogoData path = " + path);
            bean.setLocalImagePath(logoDir + bean.getLogoName());
        }
        saveAds(commonAds, jsonKey);
    }

    /**
     * 本地保存数据
     *
     * @param list 广告数据集合
     */
    @Override
    public void saveAds(List<ADDetailBean> list, String key) {
        // An empty list writes nothing and leaves the stored value in place. A non-empty list is
        // written only when isChangedValue reports a change under key.
        if (list.size() != 0) {
            String jsonAds = toJsonAds(list);
            if (!isChangedValue(key, jsonAds)) {//数据无变更
                return;
            }
            AppLogger.log(logTag, "本地保存数据：" + jsonAds);
            PreferenceUtils.putString(key, jsonAds);
        }
    }

    /**
     * 解压Logo文件夹
     *
     * @param path
     * @param zipName
     * @param listener
     */
    private void unzipLogo(String path, String zipName, UpzipListener listener) {
        AppLogger.log(logTag, "upZip 解压 path = " + path);
        try {
            // Entries are extracted into the same folder that holds the zip. Any exception from
            // the unzip or the delete is routed to listener.fail.
            ZipUtils.unzip(path + "/" + zipName + ".zip", path);
            boolean isDelete = FileUtils.delete(path + zipName + ".zip");
            if (isDelete)
                AppLogger.print("zip 删除");
            listener.success();
        } catch (Exception e) {
            listener.fail();
            e.printStackTrace();
        }
    }

    @Override
    public String findImagePath() {
        // Returns "" when display rules forbid logo ads, when nothing is stored, or when no ad
        // passes the filters. Otherwise it returns a JSON array of the ads that pass.
        if (!AdDisplayRules.canShowLogoAd()) {
            return "";
        }
        String ids = PreferenceUtils.getString(jsonKey, "");
        if (TextUtils.isEmpty(ids)) {
            return "";
        }
        List<ADDetailBean> oldList = parseAdList(ids);
        List<ADDetailBean> adBeanList = new ArrayList<>();
        // Reset on each call, so isDuplicate only sees keys taken in this result, and the first ad
        // for each appKey wins.
        takenAppKeys = new ArrayList<>();
        if (oldList != null && oldList.size() > 0) {
            for (ADDetailBean bean : oldList) {
                boolean isBlack = isBlackListed(bean);
                if (isInTimeWindow(bean)
                        && !isDuplicate(bean.getAppKey())//去掉重复广告
                        && !DownloadConfig.isExcluded(bean.getAppKey())
                        && isStarted(bean)
                        && !isBlack//黑名单机制
                        ) {
                    StatLogger.log(logTag + "dataList.add(bean) ＝ " + bean.getLocalImagePath());
                    adBeanList.add(bean);
                    takenAppKeys.add(bean.getAppKey());
                }
            }
        }
        if (adBeanList.size() > 0) {
            String s = new Gson().toJson(adBeanList);
            StatLogger.log(logTag + "获取数据 ＝ " + s);
            return s;
        }
        return "";
    }

    private boolean isDuplicate(String appKey) {
        // Linear scan with TextUtils.equals, so a null appKey matches a null key already taken.
        if (takenAppKeys != null && takenAppKeys.size() > 0) {
            for (String key : takenAppKeys) {
                if (TextUtils.equals(key, appKey)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取默认的兜底广告
     *
     * @return 兜底广告json
     */
    public String getDefaultData() {
        if (!AdDisplayRules.canShowLogoAd()) {
            return "";
        }
        // Loads the logo fallback list into defaultDataList, which getDefaultAds then reads.
        defaultDataList = DefaultDataManager.getInstance().getLogoData();
        return getDefaultAds();
    }

    /**
     * Left empty: this class fetches logos through downloadLogos and downloadLogoZip instead.
     */
    @Override
    protected void downloadAd(ADDetailBean ad) {
    }

    @Override
    protected String getLocalPath(ADDetailBean ad) {
        return null;
    }
}
