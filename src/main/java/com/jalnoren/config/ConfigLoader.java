/*
 * Loads remote configuration when the device is online. start fires three independent asynchronous
 * requests, for resource domains, ad and media open states, and feature switches, and their
 * callbacks may finish in any order. Responses are stored as strings in PreferenceUtils; resource
 * domains go to ExternalStore instead when App.useExternalStore is set. Some values are also
 * reported to analytics. The open-state request ends in AdDispatcher.showAd whether it succeeds or
 * fails, and the resource request ends by notifying ServiceLocator, so both follow-up steps run
 * even when the server call fails.
 */
package com.jalnoren.config;

import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.RequestSwitchBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.SwitchBean;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.DownloadConfig;
import com.jalnoren.market.ExternalStore;
import com.jalnoren.market.NetworkUtils;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.market.ThreadUtils;
import com.jalnoren.market.UrlConfig;
import com.jalnoren.market.http.HttpCallback;
import com.jalnoren.network.ApiManager;
import com.jalnoren.plugin.bridge.ServiceLocator;
import com.jalnoren.plugin.bridge.StatLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述：配置加载
 */
public class ConfigLoader {
    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * When offline nothing is requested: neither showAd nor notifyResourceReady is triggered from
     * here, and stored values stay as they were.
     */
    public void start() {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        loadResourceUrls();
        loadOpenTypes();
        loadSwitches();
    }

    private void loadSwitches() {
        // Both states are reset to "1" before the request. A failed call or a non-"1" status
        // therefore leaves them at "1", not at their earlier values.
        resetYoutubeState();
        resetMvState();
        // Sends device type, channel, OS version and version code, with the last two turned into
        // strings.
        String url = UrlConfig.getApiHost() + "api.php/v4/get_switch";
        ApiManager.getService()
                .getSwitch(url, DownloadConfig.getDeviceType(), App.get().channel, ThreadUtils.getOsVersion() + "", App.get().versionCode + "")
                .enqueue(new HttpCallback<RequestSwitchBean>() {

                    @Override
                    protected void onSuccess(Call<RequestSwitchBean> call, Response<RequestSwitchBean> response) throws Exception {
                        RequestSwitchBean requestSwitchBean = response.body();
                        // Only status "1" with a non-empty list and a non-null first element is
                        // applied, and the rest of the list is ignored.
                        if (!"1".equals(requestSwitchBean.getStatus())) return;
                        List<SwitchBean> swbList = requestSwitchBean.getData();
                        if (swbList == null || swbList.isEmpty()) return;
                        SwitchBean swb = swbList.get(0);
                        if (swb == null) return;
                        StatLogger.log("youtube开关:" + swb.getGameSceneYouTube());
                        // youtube_state is written only when the server sends "0", so any other
                        // value keeps the "1" from the reset. mv_state takes the server value as
                        // it is.
                        if ("0".equals(swb.getGameSceneYouTube())) {
                            PreferenceUtils.putString("youtube_state", "0");
                        }
                        PreferenceUtils.putString("mv_state", swb.getMvStatus());
                    }

                    @Override
                    protected void onFailure(String error) {
                    }
                });
    }

    private void resetMvState() {
        PreferenceUtils.putString("mv_state", "1");
    }

    private void resetYoutubeState() {
        PreferenceUtils.putString("youtube_state", "1");
    }

    private void loadResourceUrls() {
        String url = UrlConfig.getApiHost() + "api.php/v3/resource_url";
        ApiManager.getService().getResourceUrl(url)
                .enqueue(new HttpCallback<ResourceUrlBean>() {
                    @Override
                    protected void onSuccess(Call<ResourceUrlBean> call, Response<ResourceUrlBean> response) {
                        ResourceUrlBean urlBean = response.body();
                        // Both domains come from the same data object. A null data object skips
                        // the writes inside saveDomain and saveZipDomain.
                        if ("1".equals(urlBean.getStatus())) {
                            saveDomain(urlBean.getData());
                            saveZipDomain(urlBean.getData());
                        }
                        // notifyDone runs after the status check whatever the status was, and
                        // onFailure calls it too.
                        notifyDone();
                    }

                    @Override
                    protected void onFailure(String error) {
                        AppLogger.info("资源配置域名请求异常");
                        notifyDone();
                    }
                });
    }

    private void loadOpenTypes() {
        String url = UrlConfig.getSwitchHost() + "api.php/v2/get_all_switch";
        // The string is built only for logging. It joins type 2, package, channel, OS version,
        // language and version code with "|", and the same values go to the request as separate
        // parameters.
        String data = "2|" + App.get().packageName + "|" + App.get().channel + "|" + ThreadUtils.getOsVersion() + "|" + ThreadUtils.getLanguage() + "|" + App.get().versionCode;
        AppLogger.info("requestOpenType data = " + data);
        ApiManager.getService()
                .getOpenType(url, "2", App.get().packageName, App.get().channel, ThreadUtils.getOsVersion() + "", ThreadUtils.getLanguage(), App.get().versionCode + "")
                .enqueue(new HttpCallback<OpenTypeBean>() {
                    @Override
                    public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
                        handleOpenType(response.body());
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failure still starts ads through showAd, which then works from
                        // whatever states were stored earlier.
                        AppLogger.error("自媒体开关请求异常");
                        AdDispatcher.getInstance().showAd();
                    }
                });
    }

    private void handleOpenType(OpenTypeBean response) {
        // The groups are saved in the order media, ad, third. An exception, such as one from a
        // null group, stops the remaining saves but keeps the earlier ones, and showAd still runs
        // after the catch.
        try {
            if ("1".equals(response.getStatus())) {
                OpenTypeBean.DataBean dataBean = response.getData();
                if (dataBean != null) {
                    saveMediaState(dataBean.getMedia());
                    saveAdState(dataBean.getAd());
                    saveThirdPartyState(dataBean.getThird());
                }
            }
        } catch (Exception e) {
            AppLogger.error("openstatus 数据异常");
            e.printStackTrace();
        }
        AdDispatcher.getInstance().showAd();
    }

    /**
     * third_banner_state holds the code that BannerManager.showFallbackBanner switches on to
     * choose a bridge.
     */
    private void saveThirdPartyState(OpenTypeBean.DataBean.ThirdBean thirdBean) throws Exception {
        // Each value is written to preferences before its analytics event, and a combined
        // StatLogger line follows all three.
        PreferenceUtils.putString("third_banner_state", thirdBean.getBanner());
        logThirdParty("third_banner_state", thirdBean.getBanner());
        PreferenceUtils.putString("third_startup_state", thirdBean.getStartUp());
        logThirdParty("third_startup_state", thirdBean.getStartUp());
        PreferenceUtils.putString("third_network_state", thirdBean.getNetWork());
        logThirdParty("third_network_state", thirdBean.getNetWork());
        StatLogger.log("第三方和sdk广告:游戏内banner ＝ " + thirdBean.getBanner() + "|开屏 ＝ " + thirdBean.getStartUp() + "|网络开关 ＝ " + thirdBean.getNetWork());
    }

    /**
     * Preferences are written even in restricted mode. Only the analytics events sent through
     * logDirect are skipped there.
     */
    private void saveAdState(OpenTypeBean.DataBean.AdBean adBean) throws Exception {
        PreferenceUtils.putString("ad_banner", adBean.getBanner());
        logDirect("ad_banner", adBean.getBanner());
        PreferenceUtils.putString("ad_startup_state", adBean.getStartUp());
        logDirect("ad_startup_state", adBean.getStartUp());
        PreferenceUtils.putString("ad_infix_state", adBean.getInfix());
        logDirect("ad_infix_state", adBean.getInfix());
        PreferenceUtils.putString("ad_parent_banner_state", adBean.getParentBanner());
        logDirect("ad_parent_banner_state", adBean.getParentBanner());
        PreferenceUtils.putString("ad_paster_state", adBean.getPaster());
        logDirect("ad_paster_state", adBean.getPaster());
        PreferenceUtils.putString("ad_rest_state", adBean.getRest());
        logDirect("ad_rest_state", adBean.getRest());
        PreferenceUtils.putString("ad_unlock_state", adBean.getUnlock());
        logDirect("ad_unlock_state", adBean.getUnlock());
        PreferenceUtils.putString("ad_custom_state", adBean.getCustom());
        logDirect("ad_custom_state", adBean.getCustom());
        StatLogger.log("直客:开屏 ＝ " + adBean.getStartUp() + "|插屏 ＝ " + adBean.getInfix() + "|家长中心banner ＝ " + adBean.getParentBanner() + "|mv贴片 ＝ " + adBean.getPaster() + "|游戏内banner ＝ " + adBean.getBanner() + "|休息 ＝ " + adBean.getRest() + "|解锁 ＝ " + adBean.getUnlock() + "|定制广告 ＝ " + adBean.getCustom());

    }

    /**
     * Every media state is also reported through logMedia, which restricted mode does not block,
     * unlike logDirect and logThirdParty.
     */
    private void saveMediaState(OpenTypeBean.DataBean.MediaBean mediaBean) throws Exception {
        PreferenceUtils.putString("banner", mediaBean.getBanner());
        logMedia("banner", mediaBean.getBanner());
        PreferenceUtils.putString("startup_state", mediaBean.getStartUp());
        logMedia("startup_state", mediaBean.getStartUp());
        PreferenceUtils.putString("shutdown_state", mediaBean.getShutDown());
        logMedia("shutdown_state", mediaBean.getShutDown());
        PreferenceUtils.putString("infix_state", mediaBean.getInfix());
        logMedia("infix_state", mediaBean.getInfix());
        PreferenceUtils.putString("welcome_re_state", mediaBean.getWelcomeRe());
        logMedia("welcome_re_state", mediaBean.getWelcomeRe());
        PreferenceUtils.putString("game_re_state", mediaBean.getGameRe());
        logMedia("game_re_state", mediaBean.getGameRe());
        PreferenceUtils.putString("push_state", mediaBean.getPush());
        logMedia("push_state", mediaBean.getPush());
        PreferenceUtils.putString("box_state", mediaBean.getBox());
        logMedia("box_state", mediaBean.getBox());
        PreferenceUtils.putString("introduction_state", mediaBean.getIntroduction());
        logMedia("introduction_state", mediaBean.getIntroduction());
        PreferenceUtils.putString("natural_state", mediaBean.getNatural());
        logMedia("natural_state", mediaBean.getNatural());
        PreferenceUtils.putString("mv_re_state", mediaBean.getMvRe());
        logMedia("mv_re_state", mediaBean.getMvRe());
        PreferenceUtils.putString("download_state", mediaBean.getDonwloadType());
        logMedia("download_state", mediaBean.getDonwloadType());
        PreferenceUtils.putString("pay4ad_state", mediaBean.getPay4Ad());
        logMedia("pay4ad_state", mediaBean.getPay4Ad());
        PreferenceUtils.putString("ad_wall_state", mediaBean.getAdWallState());
        logMedia("ad_wall_state", mediaBean.getAdWallState());

        StatLogger.log("自媒体:开屏 ＝ " + mediaBean.getStartUp() + "|退屏 ＝ " + mediaBean.getShutDown() + "|插屏 ＝ " + mediaBean.getInfix() + "|欢迎页面左下角 ＝ " + mediaBean.getWelcomeRe() + "|游戏内互推 ＝ " + mediaBean.getGameRe() + "|推送 ＝ " + mediaBean.getPush() + "|巴士车盒子 ＝ " + mediaBean.getBox() + "|博士帽 ＝ " + mediaBean.getIntroduction() + "|原生广告 ＝ " + mediaBean.getNatural() + "|mv左侧推荐 ＝ " + mediaBean.getMvRe() + "|apk下载类型 ＝ " + mediaBean.getDonwloadType() + "|付费去广告开关展示 ＝ " + mediaBean.getPay4Ad() + "|9logo ＝ " + mediaBean.getAdWallState() + "|游戏内banner ＝ " + mediaBean.getBanner());
    }

    /**
     * The content is key and value joined by an underscore, so key "banner" with value "1" becomes
     * "banner_1".
     */
    private void logMedia(String key, String value) {
        reportLog("自媒体", key + "_" + value);
    }

    /**
     * Restricted mode stops these events but not the preference write that comes before each call.
     */
    private void logDirect(String key, String value) {
        if (DownloadConfig.isRestricted()) return;
        reportLog("直客", key + "_" + value);
    }

    private void logThirdParty(String key, String value) {
        if (DownloadConfig.isRestricted()) return;
        reportLog("第三方广告", key + "_" + value);
    }

    /**
     * All three categories go to the same event id and are told apart only by the title.
     */
    private void reportLog(String title, String content) {
        AnalyticsManager.get().sendEvent("D56965EB25FC413890D66E3A2FFDC85D", title, content);
    }

    private void saveDomain(ResourceUrlBean.DataBean data) {
        if (data != null) {
            saveResourceUrl(data.getDomain(), "resource_url");
        }
    }

    private void saveZipDomain(ResourceUrlBean.DataBean data) {
        if (data != null) {
            saveResourceUrl(data.getDomainZip(), "zip_url");
        }
    }

    /**
     * Reads the current value from the store chosen by App.useExternalStore, and writes to that
     * same store only when the new value differs. TextUtils.equals does the comparison and also
     * handles null.
     */
    private void saveResourceUrl(String resourceUrl, String key) {
        String url = App.useExternalStore
                ? ExternalStore.getInstance().getString(key)
                : PreferenceUtils.getString(key, "");
        AppLogger.info("域名 === " + resourceUrl);
        AppLogger.info("本地域名 === " + url);
        if (!TextUtils.equals(resourceUrl, url)) {
            if (App.useExternalStore) {
                ExternalStore.getInstance().putString(key, resourceUrl);
            } else {
                PreferenceUtils.putString(key, resourceUrl);
            }
        }
    }

    /**
     * Called from both callbacks of loadResourceUrls, so ServiceLocator learns the request
     * finished whether or not it succeeded.
     */
    private void notifyDone() {
        ServiceLocator.notifyResourceReady();
    }

    /**
     * Sends a request through the string service without waiting. Only success or failure is
     * logged, and the body is discarded.
     */
    public void sendRequest(String url) {
        ApiManager.getStringService()
                .request(url).enqueue(new HttpCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                AppLogger.info("onSuccess");
            }

            @Override
            protected void onFailure(String error) {
                AppLogger.info("onFail");
            }
        });
    }

    /**
     * Lazily creates the single instance on first getInstance.
     */
    private static class InstanceHolder {
        private static final ConfigLoader INSTANCE = new ConfigLoader();
    }
}
