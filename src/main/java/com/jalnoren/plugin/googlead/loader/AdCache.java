/*
 * Fetches ad-list metadata for one ad slot from a remote API. When the server's update time or the
 * slot folder's modification time differs from the saved values, it downloads and unzips a JSON
 * bundle into that folder. It then parses the bundle, drops blacklisted, installed and
 * out-of-window ads, and picks a capped set to show. The picked ads are processed one at a time:
 * subclasses download each through downloadAd and call back onAdComplete or onAdFailed, and the
 * finished list is saved under jsonKey. init must run before start, and folderPrefix and logTag
 * must be set before start.
 */
package com.jalnoren.plugin.googlead.loader;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.config.ApiHelper;
import com.jalnoren.market.AdDisplayRules;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.AssetUtils;
import com.jalnoren.market.FileUtils;
import com.jalnoren.market.NumberUtils;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.market.StreamUtils;
import com.jalnoren.market.UrlUtils;
import com.jalnoren.market.ZipUtils;
import com.jalnoren.market.net.AppInstallRegistry;
import com.jalnoren.market.net.DownloadTask;
import com.jalnoren.market.net.Downloader;
import com.jalnoren.market.net.RequestTask;
import com.jalnoren.plugin.googlead.api.GoogleAdApiHolder;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.plugin.googlead.bean.ADJsonBean;
import com.jalnoren.plugin.googlead.bean.BlackAppBean;
import com.jalnoren.plugin.googlead.bean.JsonInfoBean;
import com.jalnoren.plugin.googlead.bean.RequestJsonBean;
import com.jalnoren.plugin.googlead.core.AdConfig;
import com.jalnoren.plugin.bridge.StatLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses supply downloadAd and getLocalPath. folderPrefix and logTag are never assigned in
 * this class, so whoever uses it must set them before start builds paths from folderPrefix.
 */
public abstract class AdCache {

    /**
     * Built by buildPaths as AppPaths.Storage.ROOT_PATH plus relativePath. It stays null until
     * start runs.
     */
    private String folderPath;
    /**
     * Has the form "/v922bbdata/<folderPrefix><channelId>/". FileUtils.dirExists receives this
     * relative form, not folderPath.
     */
    private String relativePath;
    protected Gson gson = new Gson();
    protected String logTag;
    protected String jsonKey;
    protected String jsonZipKey;
    /**
     * Also used as the base name of the unzipped bundle file that readJsonFile opens. The value
     * stored under it is "<folder mtime in seconds>|<server updatetime>".
     */
    private String folderTimeKey;//本地文件夹保存的key，包括更新时间和文件夹修改时间
    /**
     * Both timestamps exist only for the elapsed-time log written when processNextAd finishes.
     */
    private long processStartTime;
    private long processEndTime;
    protected String blackListKey;
    protected String defaultListKey;
    /**
     * First entry of the server's data list. Its file field is rewritten to an absolute URL, and
     * the slot's paths are copied into it.
     */
    protected JsonInfoBean jsonInfo;
    protected int slotId;
    protected String folderPrefix;//文件夹名前缀
    /**
     * Filled from the list saved under jsonKey. findLocalAd removes each entry whose ident matches
     * a selected ad, so the entries still left at the end are the stale ones that saveAds deletes.
     */
    protected List<ADDetailBean> cachedAds;//本地已更新的列表
    protected List<ADDetailBean> commonAds;//json里面的所有数据
    /**
     * Caps and counters for filterAds. setSlotLimits sets the caps, loadJsonAds resets the
     * counters to zero, and filterAds increments them.
     */
    protected int maxTimedAds;
    protected int timedAdCount;
    protected int maxUntimedAds;
    protected int untimedAdCount;
    protected List<ADDetailBean> selectedAds;//需要显示的列表
    /**
     * Stays between 0 and selectedAds.size(). processNextAd treats equality with the size as the
     * end of the run.
     */
    protected int nextAdIndex;//当前处理的广告下标
    /**
     * Position just after the last in-window ad added by addAd. It keeps in-window ads at the
     * front in their original order.
     */
    private int insertIndex;
	protected List<String> resultAppKeys;
	protected List<String> takenAppKeys;
	/**
	 * Read by getDefaultAds but never assigned in this class, so getDefaultAds returns "" until it
	 * is populated.
	 */
	protected List<DefaultDataBean> defaultDataList;
	/**
	 * Set to true at the start of loadJsonAds and never reset here. After the first local load in
	 * this instance, a later successful unzip no longer triggers loadJsonAds.
	 */
	boolean jsonProcessing;

	/**
	 * Asynchronous callback for the request enqueued in requestAds. Its outcome decides whether a
	 * new bundle is fetched or the cached one is used.
	 */
	class AdListTask extends RequestTask<String> {

		@Override
		public void onResponse(Call<String> call, Response<String> response) {
			try {
				AppLogger.log(logTag + "response.body()" + response.body());
				// ApiHelper turns the raw body into plain JSON before Gson maps it. Any failure
				// here, such as a null body, lands in the catch block and is reported as "-995".
				String json = ApiHelper.getInstance().parseResponse(response.body());
				RequestJsonBean request = new Gson().fromJson(json, RequestJsonBean.class);
				// The bean is serialized again only so the parsed result can be logged and
				// recorded.
				String listJson = new Gson().toJson(request);
				AppLogger.log(logTag, "list获取=" + listJson);
				// Status "1" is the only path that marks the slot as requested and goes on to the
				// bundle check in handleJsonInfo.
				if ("1".equals(request.getStatus())) {
					AdConfig.getInstance().markRequested(slotId);
					StatLogger.record(logTag + "json获取=" + listJson);
					AppLogger.log(logTag, "list获取=" + listJson);
					handleJsonInfo(request.getData());
				}else {
					// For every non-"1" status, the previously downloaded bundle is loaded first,
					// if it is still valid, so the slot can still show ads.
					loadIfCached();
					// These three statuses are reported as "-997_<status>" and reset the token.
					// "0" is only logged, and any other status is reported as "-996_<status>".
					if ("1007".equals(request.getStatus()) || "1008".equals(request.getStatus()) || "1009".equals(request.getStatus())) {
						AppLogger.log(logTag + "list token异常");
						reportError("-997_" + request.getStatus());
						AdConfig.getInstance().resetToken();
					}else {
						if ("0".equals(request.getStatus())) {
							AppLogger.log(logTag + "请求成功 无数据");
						}else {
							reportError("-996_" + request.getStatus());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.log(logTag + "list获取异常");
				reportError("-995");
			}

		}

		@Override
		public void onFailure(String errorMsg) {
			AppLogger.log("onFail === "+errorMsg);
			AppLogger.log(logTag + "list获取异常");
			// Reports only the text before the first underscore. For example, "404_Not Found" is
			// reported as "404".
			reportError( errorMsg.substring(0, errorMsg.indexOf("_")));
		}
	}
    /**
     * Derives every preference key from slotId. For slot 4: jsonKey "G_selfad_4", blackListKey
     * "g_bl_4", defaultListKey "g_bl_def_4". jsonZipKey is not read anywhere in this class.
     */
    public void init(int slotId) {
        this.slotId = slotId;
        jsonKey = "G_selfad_" + this.slotId;
        folderTimeKey = AdConfig.getInstance().getZipName(this.slotId);
        jsonZipKey = "g_json_g" + folderTimeKey;
        blackListKey = "g_bl_" + slotId;
        defaultListKey = "g_bl_def_" + slotId;

        AppLogger.log(logTag,"mJsonZipName ="+folderTimeKey);

        setSlotLimits(slotId);

        AppLogger.log(logTag,"初始化数据");
    }

    /**
     * Every slot gets one untimed ad. Slot 4 gets five timed ads (6 in total), and every other
     * slot gets two (3 in total).
     */
    private void setSlotLimits(int slotId) {
        maxUntimedAds = 1;
        if (4 == slotId) {
            maxTimedAds = 5;
        } else {
            maxTimedAds = 2;
        }
    }


    /**
     * buildPaths must come first, because handleJsonInfo copies relativePath and folderPath into
     * jsonInfo once the response arrives.
     */
    public void start() {
        buildPaths();
        requestAds();
    }

    private void buildPaths() {
        relativePath = "/v922bbdata/" + folderPrefix + AdConfig.getInstance().channelId + "/";
        folderPath = AppPaths.Storage.ROOT_PATH + relativePath;
        AppLogger.log(logTag, "relativePath = " + relativePath);
        AppLogger.log(logTag, "folderPath = " + folderPath);
    }

    //读取本地json并处理广告数据
    private void loadJsonAds() {
        // The flag is raised before the empty check, so even a missing bundle file blocks the
        // reload in onJsonDownloaded.
        jsonProcessing = true;
        String readString = readJsonFile();
        AppLogger.log(logTag, "json数据: " + readString);
        // readJsonFile swallows its exceptions and returns "" when the file is missing or
        // unreadable, so this early return covers both cases.
        if (TextUtils.isEmpty(readString)) {
            return;
        }
        processStartTime = System.currentTimeMillis();
        ADJsonBean adJsonBean = new Gson().fromJson(readString, ADJsonBean.class);
        // Counters restart at zero for each load, so filterAds applies the full caps to this
        // bundle.
        untimedAdCount = 0;
        timedAdCount = 0;
        if (adJsonBean != null) {
            processAdData(adJsonBean);
        }
    }

    //读取文件，并用字符串存放
    protected String readJsonFile() {
        // Expects the unzipped bundle to contain "<folderTimeKey>.json" directly inside the slot
        // folder.
        String filePath = folderPath + folderTimeKey + ".json";//获取文件路径
        String fileData = "";
        FileInputStream fileInputStream = null;
        InputStreamReader streamReader = null;
        BufferedReader fileReader = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            streamReader = new InputStreamReader(fileInputStream, "UTF-8");
            fileReader = new BufferedReader(streamReader);
            String line;
            while ((line = fileReader.readLine()) != null) {
                // Lines are joined without separators. JSON needs no line breaks between tokens,
                // so Gson still parses the result.
                fileData += line;
            }
            AppLogger.log(logTag, "fileData = " + fileData);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed separately, in order from the outermost reader inward.
            StreamUtils.closeQuietly(fileReader);
            StreamUtils.closeQuietly(streamReader);
            StreamUtils.closeQuietly(fileInputStream);
        }
        return fileData;
    }

    //请求动态下发数据
    public void requestAds() {
        String appKey = AdConfig.appId;
        String losId = AdConfig.getInstance().getSlotParam(slotId);
        String sign = ApiHelper.getInstance().getSign();
        String token = ApiHelper.getInstance().getToken();

        // The call returns immediately. The result arrives later in AdListTask on whatever thread
        // the call adapter uses.
        GoogleAdApiHolder.getSecondaryAdApi().fetchAdList(
                appKey, losId, sign, token
        ).enqueue(new AdListTask());
    }

    public void reportError( String errCode) {
        AdDisplayRules.recordError(slotId,errCode);
    }

    //处理json
    private void handleJsonInfo(List<JsonInfoBean> jsonInfoBeanList) {
        // Only the first entry is used. An empty list or a null first entry leaves the previous
        // jsonInfo and local data untouched.
        if (jsonInfoBeanList == null || jsonInfoBeanList.size() <= 0) return;
        if (null == jsonInfoBeanList.get(0)) return;
        jsonInfo = jsonInfoBeanList.get(0);
        // The server gives a relative file name. Prefixing it with jsonBaseUrl produces the
        // download URL.
        jsonInfo.setFile(AdConfig.getInstance().jsonBaseUrl + jsonInfo.getFile());
        jsonInfo.setRelativePath(relativePath);
        jsonInfo.setFolderPath(folderPath);
        AppLogger.log(logTag, "downloadUrl = " + jsonInfo.getFile());

        // Both checks delete the slot folder whenever they return true. Because of
        // short-circuiting, isFolderUpdated runs only when the JSON update time is unchanged.
        if (isJsonUpdated() || isFolderUpdated()) {
            AppLogger.log(logTag, "更新时间不同");
            downloadJsonZip();
        } else {
            loadIfCached();
            AppLogger.log(logTag, "更新时间相同");
        }

    }

    /**
     * Loads the local bundle only if the folder exists and its modification time still matches the
     * saved one. On a mismatch, isFolderUpdated deletes the folder and nothing is loaded.
     */
    private void loadIfCached() {
		boolean exists = FileUtils.dirExists(relativePath);
		AppLogger.log(logTag, "exits =" + exists);
		if (exists && !isFolderUpdated()) {
			loadJsonAds();
		}
	}

	private void downloadJsonZip() {
		final String url = jsonInfo.getFile();
		final String fileName = UrlUtils.getFileName(jsonInfo.getFile());
		// A URL with no file name ends the flow silently: nothing is downloaded or loaded.
		if (TextUtils.isEmpty(fileName)) {
			return;
		}
		jsonInfo.setFileName(fileName);
		final String relativePath = jsonInfo.getRelativePath();
		final String folderPath = jsonInfo.getFolderPath();
		AppLogger.log(logTag, "url = " + url);
		AppLogger.log(logTag, "fileName = " + fileName);
		AppLogger.log(logTag, "relativePath = " + relativePath);

		// The download is started from a new thread. Only the finished state continues the flow,
		// into onJsonDownloaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Downloader.getInstance().download(Downloader.getInstance().createTask(url, null, null, folderPath), new Downloader.DownloadListener() {
					@Override
					public void onStateChanged(DownloadTask task) {
						//5：下载完成，4：下载失败，7：开始下载
						if (task.status == DownloadTask.STATE_DONE) {
							AppLogger.log(logTag, "json zip下载成功文件成功");
							onJsonDownloaded(task);
						}else if (task.status == DownloadTask.STATE_FAILED) {
							AppLogger.log(logTag, "json zip下载失败");
						}else if (task.status == DownloadTask.STATE_STARTED) {
							AppLogger.log(logTag, "json zip开始下载");
						}
					}
				});
			}
		}).start();
	}

    private void onJsonDownloaded(DownloadTask task) {
        // targetPath is passed without an extension, and unzipJsonFile appends ".zip" itself.
        unzipJsonFile(task.targetPath, new UnzipCallback() {
            @Override
            public void onSuccess() {
                AppLogger.log(logTag, "json 解压成功");
                // The folder time is saved after extraction, so it reflects the unzipped content.
                // This is the value isFolderUpdated compares on the next run.
                saveUpdateTime();
                if (!jsonProcessing)
                    loadJsonAds();
            }

            @Override
            public void onFailure() {
                AppLogger.log(logTag, "json 解压失败");
            }
        });
    }


    public abstract class UnzipCallback {
        public abstract void onSuccess();

        public abstract void onFailure();
    }

    //解压文件，并删除zip
    protected void unzipJsonFile(String unzipPath, UnzipCallback unzipCallback) {
		AppLogger.log(logTag, "upZip4Json zip 解压 path = " + unzipPath);
		try {
            // Extracts into the folder path stored in jsonInfo. The zip is deleted before
            // onSuccess runs. Because onSuccess is inside the try, an exception thrown during the
            // reload is also routed to onFailure.
            ZipUtils.unzip(unzipPath + ".zip", jsonInfo.getFolderPath());
            FileUtils.delete(unzipPath + ".zip");
            unzipCallback.onSuccess();
            AppLogger.log(logTag, "json zip 删除");
        } catch (Exception e) {
            unzipCallback.onFailure();
            e.printStackTrace();
        }
    }

    //保存更新时间，用于下次判断文件夹是否更新
    private void saveUpdateTime() {
        File file = new File(folderPath);
        String folderModified = file.lastModified() / 1000 + "";
        String updateTime = jsonInfo.getUpdatetime();
        String value = folderModified + "|" + updateTime;
        PreferenceUtils.putString(folderTimeKey, value);
    }

    //处理自带广告数据
    private void processAdData(ADJsonBean adJsonBean) {
        AppLogger.log(logTag, "开始处理数据");
        commonAds = adJsonBean.getCommon();
        removeEmptyImages(commonAds);
        refreshBlackList();
        removeBlackApps(commonAds);
        selectAds();
    }

    private void removeEmptyImages(List<ADDetailBean> commonAds) {
        if (commonAds != null && commonAds.size() > 0) {
            Iterator<ADDetailBean> iterator = commonAds.iterator();
            while (iterator.hasNext()) {
                ADDetailBean next = iterator.next();
                if (TextUtils.isEmpty(next.getImage())) {
                    iterator.remove();
                }
            }
        }
    }

    //根据json内容选择需要显示的广告数据
    protected void selectAds() {
        if (isAllShown() || commonAds == null || commonAds.size() == 0) {
            PreferenceUtils.remove(jsonKey);
        } else {
			List<ADDetailBean> selectedList = filterAds(commonAds);
			setAds(selectedList);
        }
    }

    /**
     * Removes from the given list, in place, every ad whose ident matches any stored blacklist
     * entry.
     */
    protected void removeBlackApps(List<ADDetailBean> outAdDetailBean) {
		List<BlackAppBean> blackList = getBlackList();
		if (blackList != null && blackList.size() > 0) {
			for (BlackAppBean blackAppBean : blackList) {
				if (outAdDetailBean != null && outAdDetailBean.size() > 0) {
					Iterator<ADDetailBean> iterator = outAdDetailBean.iterator();
					while (iterator.hasNext()) {
						ADDetailBean out = iterator.next();
						if (out.getIdent().equals(blackAppBean.getIdent())) {
							iterator.remove();
						}
					}
				}
			}
		}
	}

    //按投放时间和安装状态筛选需要显示的广告数据
    protected List<ADDetailBean> filterAds(List<ADDetailBean> commonAds) {
        List<ADDetailBean> validAds = new ArrayList<>();
        if (null == commonAds || commonAds.size() == 0) {
            return validAds;
        }
        for (ADDetailBean adDetailBean : commonAds) {
            if (timedAdCount < maxTimedAds && isInTimeWindow(adDetailBean) && !containsInstalled(adDetailBean.getAppKey())) {
                ++timedAdCount;
                validAds.add(adDetailBean);
            } else if (untimedAdCount < maxUntimedAds && isStarted(adDetailBean) && !containsInstalled(adDetailBean.getAppKey())) {
                ++untimedAdCount;
                validAds.add(adDetailBean);
            }
        }
        return validAds;
    }

    /**
     * Dedupes the blacklisted idents. If every current ad is blacklisted, installed or outside its
     * window, the whole blacklist is cleared so the rotation starts over. Otherwise, entries whose
     * ad was republished are pruned. For example, in-window X and Y with blacklist [X] leads to a
     * prune; blacklist [X, Y] leads to a reset.
     */
    protected void refreshBlackList() {
		List<BlackAppBean> blackList = getBlackList();
		if (blackList == null || blackList.size() == 0) {
			return;
		}
		List<String> blackIdents = new ArrayList<>();
		for (BlackAppBean blackAppBean : blackList) {
			blackIdents.add(blackAppBean.getIdent());
		}

		List<String> temp = new ArrayList<>();
		Iterator<String> it = blackIdents.iterator();
		while (it.hasNext()) {
			String item = it.next();
			//去重
			if (Collections.frequency(temp, item) < 1)
				temp.add(item);
		}

		boolean outList = true;
		// With no ads at all the loop is empty, outList stays true, and the blacklist is reset.
		for (ADDetailBean ad : hasAds(commonAds) ? commonAds : Collections.<ADDetailBean>emptyList()) {
			if (!temp.contains(ad.getIdent()) && !isInstalledApp(ad.getAppKey())
					&& isInTimeWindow(ad)) {
				outList = false; //只有全部在名单里，才去重置
				break;
			}
		}

		if (outList) {
			resetBlackList();
		} else {
			updateBlackList(blackList);
		}
	}

    /**
     * Linear scan using TextUtils.equals, so a null appKey is compared without throwing.
     */
    private boolean isInstalledApp(String appKey) {
        if (AppInstallRegistry.getInstance().getInstalledKeys().size() > 0) {
            for (String appName : AppInstallRegistry.getInstance().getInstalledKeys()) {
                if (TextUtils.equals(appName, appKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateBlackList(List<BlackAppBean> blackList) {
		if (blackList.size() == 0) {
			return;
		}
		List<BlackAppBean> list = blackList;
		if (hasAds(commonAds)) {
			list = removeOutdatedBlack(blackList, commonAds);
		}
		saveBlackListJson(list);
	}

    /**
     * Mutates and returns the same list. A blacklisted ident whose ad now has a different
     * updateTime is removed, so the republished ad can show again.
     */
    private List<BlackAppBean> removeOutdatedBlack(List<BlackAppBean> blackList, List<ADDetailBean> commonAds) {
		for (ADDetailBean ad : commonAds) {
			for (Iterator<BlackAppBean> it = blackList.iterator(); it.hasNext(); ) {
				BlackAppBean blackAppBean = it.next();
				if (blackAppBean.getIdent().equals(ad.getIdent()) && !blackAppBean.getUpdateTime().equals(ad.getUpdateTime())) {
					//从黑名单中移除掉投放时间不同的应用
					it.remove();
				}
			}
		}

		return blackList;
	}

    //保存黑名单数据
    protected void saveBlackListJson(List<BlackAppBean> blackList) {
		if (blackList == null || blackList.size() == 0) {
			removeKey(blackListKey);
			return;
		}
		String blackListJson = new Gson().toJson(blackList);
		putString(blackListKey, blackListJson);
	}

    public void putString(String key, String value) {
        PreferenceUtils.putString(key, value);
    }


    private void resetBlackList() {
        AppLogger.log(logTag, "轮转时长");
        removeKey(blackListKey);
    }

    private void removeKey(String key) {
        PreferenceUtils.remove(key);
    }

    //从本地读取黑名单数据
    private List<BlackAppBean> getBlackList() {
		String blackListJson = getBlackListJson();
		if (!TextUtils.isEmpty(blackListJson)) {
			List<BlackAppBean> blackList = new Gson().fromJson(blackListJson, new TypeToken<List<BlackAppBean>>() {
			}.getType());
			if (blackList != null && blackList.size() > 0) {
				return blackList;
			}
		}
		return null;
	}

    public String getBlackListJson() {
        return PreferenceUtils.getString(blackListKey, "");
    }

    private void removeInstalledAds(List<ADDetailBean> list) {
        if (list.size() == 0) {
            return;
        }
        for (String key : AppInstallRegistry.getInstance().getInstalledKeys()) {
            Iterator<ADDetailBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                ADDetailBean next = iterator.next();
                if (key.equals(next.getAppKey())) {
                    iterator.remove();
                }
            }
        }
    }

    //判断是否已安装
    private boolean containsInstalled(String appKey) {
        if (AppInstallRegistry.getInstance().getInstalledKeys().size() > 0 && !TextUtils.isEmpty(appKey)) {
            return AppInstallRegistry.getInstance().getInstalledKeys().contains(appKey);
        }
        return false;
    }

    /**
     * Matches by ident against the stored blacklist. A null result from getBlackList counts as not
     * listed.
     */
    boolean isBlackListed(ADDetailBean ad) {
        String ident = ad.getIdent();
        List<BlackAppBean> blackList = getBlackList();
        if (blackList != null && blackList.size() > 0) {
            Iterator<BlackAppBean> it = blackList.iterator();
            while (it.hasNext()) {
                BlackAppBean blackAppBean = it.next();
                if (ident.equals(blackAppBean.getIdent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The key is split on underscores and its third part is used as the ident. For example,
     * "selfad_3_abc" gives "abc", which matches the counter key that addToBlackList and
     * addDefaultIdent remove. With a stored count of "2" and showNumStr "3", the count becomes 3
     * and the ad is listed; with a stored "1", "2" is saved.
     */
    public void countShow(String key, String updateTime, String showNumStr) {
		String countStr = getCount(key);
		String idt = key.split("_")[2];
		int showNum = NumberUtils.parseInt(showNumStr);
		int count = NumberUtils.parseInt(countStr);
		count++;
		AppLogger.log(logTag, "key = " + key);
		AppLogger.log(logTag, "updateTime = " + updateTime);
		AppLogger.log(logTag, "showNumStr = " + showNumStr);
		AppLogger.log(logTag, "curNum = " + count);
		if (count >= showNum) {
			// An updateTime of "-1" marks built-in default data, which goes to the default ident
			// list instead of the blacklist.
			if ("-1".equals(updateTime)) {//默认数据
				addDefaultIdent(idt);
			} else {//自带图数据
				addToBlackList(idt, updateTime);
			}
		} else {
			putString(key, count + "");
		}
	}

    /**
     * A missing counter reads as "0", so the first show counts as 1.
     */
    public String getCount(String key) {
        String countStr = PreferenceUtils.getString(key, "");
        if (!TextUtils.isEmpty(countStr)) {
            return countStr;
        }
        return "0";
    }

    /**
     * The first entry creates a new list and the creation marker. Later entries are appended only
     * if the list does not already contain them by BlackAppBean's equals. In both cases the per-ad
     * show counter is removed.
     */
    private void addToBlackList(String appKey, String updateTime) {
		String key = "selfad_" + slotId + "_" + appKey;
		AppLogger.log(logTag, "addBlackList appkey =" + appKey);

		List<BlackAppBean> blackList;
		if (TextUtils.isEmpty(getBlackListJson())) {
			blackList = new ArrayList<>();
			blackList.add(new BlackAppBean(appKey, updateTime));
			createBlackListMarker();
			AppLogger.log(logTag, "blackList create");
		} else {
			blackList = getBlackList();
			if (blackList != null && blackList.size() > 0) {
				BlackAppBean blackAppBean = new BlackAppBean(appKey, updateTime);
				if (!blackList.contains(blackAppBean)) {
					blackList.add(blackAppBean);
				}
			}
		}

		removeKey(key);
		saveBlackListJson(blackList);
	}

    /**
     * Records the creation time in seconds once, while no marker exists. resetBlackList does not
     * clear it.
     */
    private void createBlackListMarker() {
        String createTime = System.currentTimeMillis() / 1000 + "";
        String key = blackListKey + "_create";
        if (TextUtils.isEmpty(getBlackListMarker())) {
            putString(key, createTime);
        }
    }

    private String getBlackListMarker() {
        return PreferenceUtils.getString(blackListKey + "_create", "");
    }

    /**
     * True only when the combined counters equal the combined caps, for example 2 + 1 = 3 for most
     * slots.
     */
    public boolean isAllShown() {
        int count = maxTimedAds + maxUntimedAds;
        return timedAdCount + untimedAdCount == count;
    }

    //设置需要加载的广告
    protected void setAds(List<ADDetailBean> list) {
        //新建显示列表
        selectedAds = new ArrayList<>();
        insertIndex = 0;

        for (int i = 0; i < list.size(); i++) {
            addAd(list.get(i));
        }

        cachedAds = loadAdsFromJson(jsonKey);

        if (selectedAds.size() != 0) { //存在自带图广告
            nextAdIndex = 0;
            processNextAd();
        } else {
            deleteAll(cachedAds);
        }
    }

    /**
     * For example, adding A(out), B(in), C(out), D(in) gives [A], then [B, A], then [B, A, C],
     * then [B, D, A, C].
     */
    protected void addAd(ADDetailBean adaptedAdDetailBean) {
        adaptedAdDetailBean.setAdType("selfad");
        //优先贴在前面
        if (isInTimeWindow(adaptedAdDetailBean)) {
            selectedAds.add(insertIndex, adaptedAdDetailBean);
            insertIndex++;
        } else {
            selectedAds.add(adaptedAdDetailBean);
        }
    }

    /**
     * Gson returns null for empty input, so this may yield null when nothing is saved. findLocalAd
     * and deleteAll both accept null.
     */
    protected List<ADDetailBean> loadAdsFromJson(String key) {
        String json = PreferenceUtils.getString(key, "");
        return parseAdList(json);
    }

    //处理下一个广告
    private void processNextAd() {
        if (selectedAds.size() != nextAdIndex) {
            ADDetailBean adaptedAdDetailBean = selectedAds.get(nextAdIndex);
            if (containsInstalled(adaptedAdDetailBean.getAppKey())) {//已安装的下载下一个
				AppLogger.log(logTag, "已安装->" + adaptedAdDetailBean.getAppName());
				selectedAds.remove(adaptedAdDetailBean);
				processNextAd();
			} else {
				prepareDownload(adaptedAdDetailBean);
			}
        } else {
            saveIfSelfad("selfad");
            processEndTime = System.currentTimeMillis();
            AppLogger.log(logTag, "数据处理结束，开始时间：" + processStartTime + ",结束时间：" + processEndTime + ",总费时：" + (processEndTime - processStartTime));
            // Clearing runs after saveIfSelfad has already serialized selectedAds, so the stored
            // JSON keeps the final list.
            clearIfSelfad("selfad");
        }
    }

    /**
     * Subclasses call this after a successful downloadAd. The saved folder time and updateTime let
     * isChanged skip the download on the next run.
     */
    protected void onAdComplete(ADDetailBean adaptedAdDetailBean) {
        saveFileInfo(adaptedAdDetailBean);
        String adType = adaptedAdDetailBean.getAdType();
        switch (adType) {
            case "selfad":
                nextAdIndex++;
                processNextAd();
                break;
            default:
                break;
        }
    }

    /**
     * The failed ad and its files are removed. The index stays put because the removal shifts the
     * next ad into this position.
     */
    protected void onAdFailed(ADDetailBean adaptedAdDetailBean) {
        String adType = adaptedAdDetailBean.getAdType();
        switch (adType) {
            case "selfad":
                selectedAds.remove(adaptedAdDetailBean);
                deleteLocalAd(adaptedAdDetailBean);
                processNextAd();
            default:
                break;
        }
    }

    private void clearIfSelfad(String adType) {
        switch (adType) {
            case "selfad":
                //清除列表
                clearLists(selectedAds, cachedAds);
                break;
            default:
                break;
        }
    }

    private void clearLists(List<ADDetailBean> selectedAds, List<ADDetailBean> localList) {
        if (selectedAds != null) {
            selectedAds.clear();
        }
        if (localList != null) {
            localList.clear();
        }
    }

    /**
     * Paths are set on the server bean before isChanged runs, because folderExists and
     * getFolderModified read them.
     */
    private void prepareDownload(ADDetailBean serverBean) {
        String baseFolder = AppPaths.Storage.ROOT_PATH + "/v922bbzmt/";
        // The ident becomes part of a folder path, so it must resolve to a folder strictly inside
        // the slot's folder under the base folder. An ident such as "../x" fails this check and
        // the ad is dropped before anything is written.
        if (!isInsideFolder(baseFolder + folderPrefix, baseFolder + folderPrefix + serverBean.getIdent())) {
            AppLogger.log(logTag, "ident无效->" + serverBean.getAppName());
            selectedAds.remove(serverBean);
            processNextAd();
            return;
        }

        //判断本地存在与否，不存在则开始下载，存在则判断是否一致
        ADDetailBean localBean = findLocalAd(serverBean, cachedAds);

        String relativePath = "/v922bbzmt/" + folderPrefix + serverBean.getIdent();
        serverBean.setRelativePath(relativePath);
        serverBean.setFolderPath(AppPaths.Storage.ROOT_PATH + serverBean.getRelativePath());

        // An unchanged local copy replaces the server bean at the same position, keeping the local
        // image path, and processing moves on without downloading. isChanged runs only when a
        // local copy was found, and it deletes the local files when it returns true.
        if (localBean != null && !isChanged(serverBean)) {
			AppLogger.log(logTag, "本地已存在无需下载->" + serverBean.getAppName());
			cachedAds.remove(localBean);
			selectedAds.remove(nextAdIndex);
			selectedAds.add(nextAdIndex, localBean);
			nextAdIndex++;
			processNextAd();
		} else {
			downloadAd(serverBean);
		}
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Requiring a trailing separator rejects both
     * the base itself and siblings that merely share its prefix. For example, base "/r/a" rejects
     * "/r/ab".
     */
    private boolean isInsideFolder(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Scans every cached entry. An entry with the same ident is removed from cachedAds whether or
     * not its updateTime matches, so the later deleteAll leaves that ident's folder to the new ad.
     * An entry is returned only when the updateTime also matches.
     */
    protected ADDetailBean findLocalAd(ADDetailBean ad, List<ADDetailBean> cachedAds) {
        if (cachedAds != null) {
			ADDetailBean out = null;
			int outIndex = -1;
			for (int i = 0; i < cachedAds.size(); i++) {
				ADDetailBean local = cachedAds.get(i);
				if (local.getIdent().equals(ad.getIdent())) {
					if (local.getUpdateTime().equals(ad.getUpdateTime())) {
						out = local;
						outIndex = i;
					} else {
						AppLogger.log(logTag, "本地存在相同id的资源,但是更新时间不一样->" + ad.getAppName());
						outIndex = i;
					}
				}
			}
			if (outIndex != -1) {
				cachedAds.remove(outIndex);
			}
			return out;
		}
        return null;
    }

    /**
     * Checks the ad folder through its relative path with a trailing slash, the same relative form
     * used for the slot folder.
     */
    protected boolean folderExists(ADDetailBean serverBean) {
        String path = serverBean.getRelativePath() + "/";
        return FileUtils.dirExists(path);
    }

    //是否是指定时间的广告
    protected boolean isInTimeWindow(ADDetailBean ad) {
		return AdDisplayRules.isWithinTime(ad.getStartTime(), ad.getEndTime());
	}

    protected boolean isStarted(ADDetailBean ad) {
		return AdDisplayRules.isAfterStart(ad.getStartTime());
	}

    /**
     * Compares the first part of the saved "secs|updatetime" value with the folder's current
     * modification time in seconds. A missing folder reads as "0", and a value without "|"
     * compares against "". Either mismatch deletes the folder and returns true.
     */
    private boolean isFolderUpdated() {
		String savedInfo = PreferenceUtils.getString(folderTimeKey, "");
		if (TextUtils.isEmpty(savedInfo)) {
			FileUtils.deleteDirectory(folderPath);
			return true;
		}
		String[] arr = savedInfo.split("\\|");
		String oldFileUpdate = "";
		if (arr.length > 1) {
			oldFileUpdate = arr[0];
		}
		File file = new File(folderPath);
		String fileUpdate = "" + file.lastModified() / 1000;
		AppLogger.log(logTag, "当前文件夹时间 = " + fileUpdate);
		AppLogger.log(logTag, "本地文件夹时间 = " + oldFileUpdate);
		if (!fileUpdate.equals(oldFileUpdate)) {
			FileUtils.deleteDirectory(folderPath);
			return true;
		}
		return false;
	}

    /**
     * Compares the second part of the saved value with the server's updatetime. For example, saved
     * "1234|v5" against server "v6" deletes the folder so the bundle is fetched again.
     */
    private boolean isJsonUpdated() {
		String savedInfo = PreferenceUtils.getString(folderTimeKey, "");
		if (TextUtils.isEmpty(savedInfo)) {
			FileUtils.deleteDirectory(folderPath);
			return true;
		}
		String[] arr = savedInfo.split("\\|");
		String oldUpdate = "";
		if (arr.length > 1) {
			oldUpdate = arr[1];
		}
		String newUpdate = jsonInfo.getUpdatetime();
		AppLogger.log(logTag, "文件更新时间 = " + newUpdate);
		AppLogger.log(logTag, "本地文件更新时间 = " + oldUpdate);
		if (!newUpdate.equals(oldUpdate)) {
			FileUtils.deleteDirectory(folderPath);
			return true;
		}
		return false;
	}

    /**
     * The per-ad record under "<slotId>_<adType>_<ident>" holds "<folder secs>|<updateTime>". A
     * missing folder or record means the ad must be downloaded. A mismatch in either part also
     * deletes the local files and the record.
     */
    protected boolean isChanged(ADDetailBean serverBean) {
		//文件夹不存在
		if (!folderExists(serverBean)) {
			AppLogger.log(logTag, serverBean.getIdent() + "文件夹不存在->");
			return true;
		}
		//不存在历史保存记录
		String value = getSavedInfo(serverBean);
		if (TextUtils.isEmpty(value)) {
			return true;
		}
		String[] fileInfo = value.split("\\|");
		String localPath = "";
		String updateTime = "";
		if (fileInfo.length > 1) {
			localPath = fileInfo[0];
			updateTime = fileInfo[1];
		}
		boolean pathNotChanged = getFolderModified(serverBean).equals(localPath);
		boolean updateTimeNotChanged = serverBean.getUpdateTime().equals(updateTime);
		if (!pathNotChanged || !updateTimeNotChanged) {
			AppLogger.log(logTag, serverBean.getIdent() + "文件夹被修改或更新时间不一样");
			deleteLocalAd(serverBean);
			return true;
		}
		return false;
	}

    private String getSavedInfo(ADDetailBean serverBean) {
		return PreferenceUtils.getString(slotId + "_" + serverBean.getAdType() + "_" + serverBean.getIdent(), "");
	}

    /**
     * Written after each completed ad. isChanged compares against this value next time, so the
     * folder must not be touched after it is saved.
     */
    protected void saveFileInfo(ADDetailBean serverBean) {
		String info = getFolderModified(serverBean) + "|" + serverBean.getUpdateTime();
		PreferenceUtils.putString(slotId + "_" + serverBean.getAdType() + "_" + serverBean.getIdent(), info);
		AppLogger.log(logTag, serverBean.getAppName() + "处理结束，保存文件修改信息->" + info);
	}

    /**
     * Returns "" when the folder does not exist, which never equals a saved seconds value.
     */
    private String getFolderModified(ADDetailBean serverBean) {
		File file = new File(serverBean.getFolderPath());
		String dirModified = "";
		if (file.exists()) {
			dirModified = file.lastModified() / 1000 + "";
		}
		return dirModified;
	}

    /**
     * Removes the ad folder, its file-info record and the "<slotId>_<appKey>" key. An empty folder
     * path skips only the folder deletion.
     */
    protected void deleteLocalAd(ADDetailBean adaptedAdDetailBean) {
		AppLogger.log(logTag, "删除本地数据,File:" + adaptedAdDetailBean.getIdent() + "->" + adaptedAdDetailBean.getAppName());
		if (!TextUtils.isEmpty(adaptedAdDetailBean.getFolderPath())) {
			FileUtils.deleteDirectory(adaptedAdDetailBean.getFolderPath());
		}
		PreferenceUtils.remove(slotId + "_" + adaptedAdDetailBean.getAdType() + "_" + adaptedAdDetailBean.getIdent());
		if (!TextUtils.isEmpty(adaptedAdDetailBean.getAppKey())) {
			PreferenceUtils.remove(slotId + "_" + adaptedAdDetailBean.getAppKey());
		}
	}

    protected void deleteAll(List<ADDetailBean> cachedAds) {
		if (cachedAds != null) {
			for (ADDetailBean ad : cachedAds) {
				deleteLocalAd(ad);
			}
		}
	}

    protected void saveIfSelfad(String adType) {
        switch (adType) {
            case "selfad":
                //更新本地保存的列表
                saveAds(selectedAds, jsonKey);
                break;
            default:
        }
    }

    /**
     * Writes only when the serialized list differs from the stored one. An empty list leaves the
     * stored key as it is.
     */
    public void saveAds(List<ADDetailBean> ads, String key) {
        if (ads.size() != 0) {
            String json = toJsonAds(ads);
            if (!isChangedValue(key, json)) {
                return;
            }
            //保存数据
            AppLogger.log(logTag, "本地保存数据：" + json);
            PreferenceUtils.putString(key, json);
        }
        deleteAll(cachedAds);
    }

    public boolean isChangedValue(String key, String newValue) {
        String oldValue = PreferenceUtils.getString(key, "");
        if (oldValue.equals(newValue)) {
            return false;
        }
        return true;
    }

    //处理单个广告的图片下载
    protected void downloadImage(ADDetailBean bean, String adSw, DownloadCallback callback) {
        bean.setFileName(UrlUtils.getImageFileName(getImageUrl(bean)));
        String url = AdConfig.imageBaseUrl + getImageUrl(bean);
        AppLogger.log(logTag, "url ->" + url);
        if (TextUtils.isEmpty(adSw)) {
            bean.setImage(bean.getFolderPath() + "/" + bean.getFileName());
        } else {
            bean.setImage(bean.getFolderPath() + "/" + adSw + UrlUtils.getImageSuffix(bean.getFileName()));
        }
        AppLogger.log(logTag, "开始下载图片->" + bean.getAppName() + "-> Path:" + bean.getFolderPath());
        final String finalAdSw = adSw;
        try {
            // The download is started on a new thread, and the same adSw is passed on as the
            // task's name argument.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadAdResource(bean, url, finalAdSw, bean.getFolderPath(), callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses may override this to download a different field than image.
     */
    String getImageUrl(ADDetailBean bean){
        return bean.getImage();
    }

    public String getImagePath() {
        return findImagePath();
    }

    /**
     * Returns the first non-empty local path that getLocalPath gives for the saved ads, which are
     * read from jsonKey rather than the in-memory lists.
     */
    public String findImagePath() {
        String oldData = PreferenceUtils.getString(jsonKey, "");
        List<ADDetailBean> cachedAds = parseAdList(oldData);
        String path = oldData;
        if (cachedAds != null) {
            for (ADDetailBean bean : cachedAds) {
                path = getLocalPath(bean);
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
        }
        return path;
    }

    protected abstract String getLocalPath(ADDetailBean bean);

    protected abstract class DownloadCallback {
        public abstract void onStart(ADDetailBean bean);
        public abstract void onDownloaded(ADDetailBean bean, DownloadTask task);
        public abstract void onError(ADDetailBean bean, DownloadTask task);
    }

    /**
     * Marks the slot as downloading and calls onStart before the task is queued. On completion, it
     * marks the slot as downloaded and calls onDownloaded with exceptions swallowed. On failure,
     * it calls onError and then records the task's error code.
     */
    protected void downloadAdResource(final ADDetailBean bean, String url, final String adSw, String localPathParent, final DownloadCallback callback) {
		AdDisplayRules.markDownloading(slotId);
		callback.onStart(bean);

		Downloader.getInstance().download(Downloader.getInstance().createTask(url, null, adSw, localPathParent), new Downloader.DownloadListener() {
			@Override
			public void onStateChanged(DownloadTask task) {
				//5：下载完成，4：下载失败
				if (task.status == DownloadTask.STATE_DONE) {
					AdDisplayRules.markDownloaded(slotId);
					try {
						AppLogger.log(logTag, "资源下载完成:" + bean.getIdent() + "->" + bean.getAppName());
						callback.onDownloaded(bean, task);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if (task.status == DownloadTask.STATE_FAILED) {
					AppLogger.log(logTag, "资源下载失败:" + bean.getIdent() + "->" + bean.getAppName());
					callback.onError(bean, task);
					AdDisplayRules.markFailed(slotId, "" + task.errorCode);
				}
			}
		});

	}

    protected abstract void downloadAd(ADDetailBean bean);

    protected List<ADDetailBean> parseAdList(String oldData) {
        return gson.fromJson(oldData, new TypeToken<List<ADDetailBean>>() {
        }.getType());
    }

    protected String toJsonAds(List<ADDetailBean> adList) {
        return gson.toJson(adList);
    }

    /**
     * Deletes the files and records of every ad saved under jsonKey, then removes the key itself.
     */
    public void restoreAds() {
        String oldData = PreferenceUtils.getString(jsonKey, "");
        if (!TextUtils.isEmpty(oldData)) {
            List<ADDetailBean> oldAds = parseAdList(oldData);
            deleteAll(oldAds);
            PreferenceUtils.remove(jsonKey);
        }
    }

	boolean hasAds(List<ADDetailBean> commonAds) {
		return commonAds != null && !commonAds.isEmpty();
	}

	/**
	 * Refreshes the default ident list first, which may clear it. It then keeps entries whose
	 * image exists in assets, whose app is not installed, and which are not already listed. For
	 * example, image "a.png" becomes "res/img/xx/g/recommend/a.png". Returns the kept entries as
	 * JSON, or "".
	 */
	String getDefaultAds() {
		if (defaultDataList != null && defaultDataList.size() > 0) {
			updateDefaultList();
			List<DefaultDataBean> list = new ArrayList<>();
			for (int i = 0; i < defaultDataList.size(); i++) {
				DefaultDataBean ad = defaultDataList.get(i);
				String image = getDefaultImage(ad);
				if (!image.startsWith("res/img/xx/g/recommend/")) {
					image = "res/img/xx/g/recommend/" + image;
				}
				if (AssetUtils.assetExists(App.get(), image)
						&& !containsInstalled(ad.getAppKey())
						&& !isDefaultAd(ad)) {

					setDefaultImage(ad, image);
					list.add(ad);
				}
			}
			if (list.size() > 0) {
				String adList = new Gson().toJson(list);
				StatLogger.record(logTag + "getDefault = " + adList);
				return adList;
			}
		}
		StatLogger.record(logTag + "getDefault = null");
		return "";
	}

	protected void setDefaultImage(DefaultDataBean ad, String image) {
		ad.setImage(image);
	}

	protected String getDefaultImage(DefaultDataBean ad) {
		return ad.getImage();
	}

	/**
	 * Follows the same reset rule as refreshBlackList, applied to default data. An entry also
	 * counts as excluded when its appKey is the host app's own. When every entry is excluded, the
	 * stored list is cleared so the defaults rotate again.
	 */
	private void updateDefaultList() {
		List<String> defBList = getDefaultIdents();
		List<String> validList = new ArrayList<>();
		if (defBList == null || defBList.size() == 0) {
			return;
		}
		for (String defaultIdent : defBList) {
			if (!TextUtils.isEmpty(defaultIdent)) {
				validList.add(defaultIdent);
			}
		}

		List<String> temp = new ArrayList<>();
		Iterator<String> it = validList.iterator();
		while (it.hasNext()) {
			String item = it.next();
			//去重
			if (Collections.frequency(temp, item) < 1)
				temp.add(item);
		}

		boolean outList = true;
		for (DefaultDataBean ad : defaultDataList) {

			if (!containsIdent(temp, ad.getIdent()) && !isInstalledApp(ad.getAppKey()) && !App.get().appKey.equals(ad.getAppKey())) {
				outList = false; //只有全部在名单里，才去重置
				break;
			}
		}

		if (outList) {
			clearDefaultIdents();
		}
	}

	private boolean containsIdent(List<String> temp, String ident) {
		if (temp != null && temp.size() > 0) {
			for (String string : temp) {
				if (TextUtils.equals(string, ident)) {
					return true;
				}
			}
		}
		return false;
	}

    private List<String> getDefaultIdents() {
        String defListJson = getString(defaultListKey);
        if (!TextUtils.isEmpty(defListJson)) {
            List<String> defBList = new Gson().fromJson(defListJson, new TypeToken<List<String>>() {
            }.getType());
            if (defBList != null && defBList.size() > 0) {
                return defBList;
            }
        }
        return null;
    }
    public String getString(String key){
        return PreferenceUtils.getString(key, "");
    }
    private void clearDefaultIdents() {
        removeKey(defaultListKey);
    }

	private boolean isDefaultAd(DefaultDataBean ad) {
		String ident = ad.getIdent();
		List<String> defBList = getDefaultIdents();
		if (defBList != null && defBList.size() > 0) {
			Iterator<String> it = defBList.iterator();
			while (it.hasNext()) {
				String identString = it.next();
				if (ident.equals(identString)) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Same flow as addToBlackList, for default data: create the list or append the ident once,
     * remove the per-ad counter key, and save.
     */
    private void addDefaultIdent(String ident) {
		String key = "selfad_" + slotId + "_" + ident;
		AppLogger.log(logTag, "addDefBList ident =" + ident);

		List<String> defBList;
		if (TextUtils.isEmpty(getString(defaultListKey))) {
			defBList = new ArrayList<>();
			defBList.add(ident);
			AppLogger.log(logTag, "DefBList create");
		} else {
			defBList = getDefaultIdents();
			if (defBList != null && defBList.size() > 0 && !defBList.contains(ident)) {
				defBList.add(ident);
			}
		}
		removeKey(key);
		saveDefaultIdents(defBList);
	}

    /**
     * An empty or null list removes the key, so getDefaultIdents then returns null.
     */
    protected void saveDefaultIdents(List<String> list) {
		if (list == null || list.size() == 0) {
			removeKey(defaultListKey);
			return;
		}
		String json = new Gson().toJson(list);
		putString(defaultListKey, json);
	}

    /**
     * Requires a non-empty path ending in ".png", compared case-sensitively, that exists on disk.
     */
    protected boolean hasValidLocalImage(ADDetailBean ad) {
        return !TextUtils.isEmpty(ad.getLocalImagePath()) && ad.getLocalImagePath().endsWith(".png") && FileUtils.exists(ad.getLocalImagePath());
    }

}
