/*
 * Decides whether and where an in-game banner appears and which ad bridge shows it. showBanner and
 * hideBanner toggle App.bannerShowing and log a numbered event. Showing goes through addBanner,
 * which applies screen, restriction and block checks. addBannerByType then chooses between a media
 * banner from parsed ad data, an asynchronous third-party fetch, or a fallback picked by the
 * stored third_banner_state code. The singleton keeps the last position, the parsed ADMediaBean
 * and the banner state in fields that resumePendingBanner, the fetch callback and the getters read
 * later.
 */
package com.jalnoren.config;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.market.AdDisplayRules;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.DownloadConfig;
import com.jalnoren.market.NetworkUtils;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.market.ThreadUtils;
import com.jalnoren.network.ApiManager;
import com.jalnoren.plugin.bridge.AdConfigBridge;
import com.jalnoren.plugin.bridge.AdmobBannerBridge;
import com.jalnoren.plugin.bridge.BaiduBannerBridge;
import com.jalnoren.plugin.bridge.DexBannerBridge;
import com.jalnoren.plugin.bridge.GdtBannerBridge;
import com.jalnoren.plugin.bridge.MediaBannerBridge;
import com.jalnoren.plugin.bridge.PayBridge;
import com.jalnoren.plugin.bridge.QihooAdBridge;
import com.jalnoren.plugin.bridge.SkydexBridge;
import com.jalnoren.plugin.bridge.StatLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：广告管理类
 */
public class BannerManager {
    /**
     * Sequence number put in front of each show/hide log line. It starts at 1 and grows on both
     * calls.
     */
    private int bannerCount = 1;

    private String bannerState;
    private ADMediaBean adMedia;
    /**
     * Last position given to addBanner. It is recorded before the restriction checks, so
     * resumePendingBanner and the third-party callback reuse it even when nothing was shown.
     */
    private int bannerPosition;

    public boolean bannerVisible;

    private BannerManager() {
    }

    /**
     * This local shadows the field of the same name. The field is only set inside addBanner, after
     * the small-screen override.
     */
    public void showBanner(int position) {
        int bannerPosition = resolvePosition(position);

        App.get().bannerShowing = true;
        StatLogger.log(bannerCount + ".展示Banner,位置:" + bannerPosition);
        bannerCount++;
        addBanner(bannerPosition);
    }

    public void hideBanner() {
        App.get().bannerShowing = false;
        StatLogger.log(bannerCount + ".不展示Banner");
        bannerCount++;
        removeBanners();
    }


    public static BannerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addBanner(int position) {
        // On small screens that are not tablets, the requested position is always replaced by
        // AdDisplayRules.defaultPosition.
        if (ThreadUtils.isSmallScreen() && !ThreadUtils.isTablet()) {
            position = AdDisplayRules.defaultPosition;
        }
        bannerPosition = position;
        if (DownloadConfig.isRestricted()) return;
        if (DownloadConfig.isBannerBlocked()) return;
        addBannerByType(position);
    }

    private void addBannerByType(int position) {
        // With no network, or with ads removed through payment, it stops here before any ad data
        // is read.
        if (!NetworkUtils.isConnected() || PayBridge.isAdRemoved()) {
            AppLogger.error("addBanner return");
            return;
        }
        // When getAdData(17) returns nothing, the fallback path chooses a bridge from the stored
        // banner state.
        String adData = AdConfigBridge.getAdData(17);
        if (TextUtils.isEmpty(adData)) {
            showFallbackBanner(position);
            return;
        }
        try {
            // The parsed bean is kept in the adMedia field, where fetchThirdPartyAd and getAdMedia
            // read it.
            adMedia = new Gson().fromJson(adData, ADMediaBean.class);
            if (AdDisplayRules.isMediaAdType(adMedia.getAdType())) {
                MediaBannerBridge.show(position);
                return;
            }
            // Non-media ads are fetched only off mobile networks, and only when getAdData(11) is
            // empty. Otherwise nothing is shown on this path.
            if (NetworkUtils.isMobileNetwork()) return;
            String thirdState = AdConfigBridge.getAdData(11);
            if (TextUtils.isEmpty(thirdState)) {
                fetchThirdPartyAd();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showFallbackBanner(position);
        }
    }

    private void showFallbackBanner(int position) {
        // bannerState is cached even when the checks below return early, so getBannerState reports
        // the last value read.
        bannerState = PreferenceUtils.getString("third_banner_state", App.get().defaultThirdBannerState);
        if (!AdDisplayRules.isThirdBannerOpen()) return;
        // The NO_BANNER_STATE manifest flag lets the banner through without isBannerAllowed.
        if (App.get().metaData.getBoolean("NO_BANNER_STATE") || AdDisplayRules.isBannerAllowed()) {
            // ThirdBannerManager receives the state before the matching bridge starts. Codes other
            // than 2, 3, 4, 11, 12 and 13 show nothing.
            ThirdBannerManager.getInstance().setState(bannerState);
            switch (bannerState) {
                case "2":
                    AdmobBannerBridge.show(position);
                    break;
                case "3":
                    QihooAdBridge.isAdReady(position);
                    break;
                case "4":
                    GdtBannerBridge.show(position);
                    break;
                case "11":
                    DexBannerBridge.INSTANCE.show(position);
                    break;
                case "12":
                    SkydexBridge.isAdReady(position);
                    break;
                case "13":
                    BaiduBannerBridge.show(position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the media, third-party and DexBannerBridge banners. It leaves App.bannerShowing
     * alone; hideBanner sets that.
     */
    public void removeBanners() {
        MediaBannerBridge.remove();
        ThirdBannerManager.getInstance().removeBanner();
        DexBannerBridge.INSTANCE.remove();
    }

    private void fetchThirdPartyAd() {
        // The ad's appImagePath is used as the request URL, and the callback later overwrites it
        // with the first image from the response.
        String url = adMedia.getAppImagePath();
        ApiManager.getService().getThirdPartyAd(url)
                .enqueue(new Callback<ThirdPartyADBean>() {
                    @Override
                    public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                        try {
                            ThirdPartyADBean thirdPartyADBean = response.body();
                            if (thirdPartyADBean != null) {
                                // Reads the adMedia and bannerPosition fields when the response
                                // arrives. An addBanner call made in the meantime therefore
                                // changes which bean is updated and where it shows. An empty image
                                // list throws here, and the exception is only printed.
                                adMedia.setAppImagePath(thirdPartyADBean.getImg().get(0));
                                adMedia.setPm(thirdPartyADBean.getPm());
                                adMedia.setCm(thirdPartyADBean.getCm());
                                adMedia.setAppLink(thirdPartyADBean.getLp());
                                MediaBannerBridge.show(bannerPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored, and no fallback banner is tried.
                    @Override
                    public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
                    }
                });
    }

    public boolean isBannerEnabled() {
        return PayBridge.shouldLogoutPay() && AdDisplayRules.isBannerOpen();
    }

    /**
     * Clears the pending flag before re-adding, so the banner is resumed once. It uses the last
     * recorded position.
     */
    public void resumePendingBanner() {
        if (App.get().bannerPending && App.get().bannerShowing) {
            App.get().bannerPending = false;
            addBanner(bannerPosition);
        }
    }

    public ADMediaBean getAdMedia() {
        return adMedia;
    }

    public String getBannerState() {
        return bannerState;
    }

    /**
     * With forceBannerPosition and shouldLogoutPay both true on a phone, resolvePosition(5)
     * returns defaultPosition. On a tablet it returns 5.
     */
    public int resolvePosition(int position) {
        if (App.get().forceBannerPosition && PayBridge.shouldLogoutPay() && !ThreadUtils.isTablet()) {
            return AdDisplayRules.defaultPosition;
        }
        return position;
    }

    /**
     * Lazily creates the single instance on first getInstance.
     */
    private static class InstanceHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }
}
