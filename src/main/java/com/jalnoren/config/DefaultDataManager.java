/*
 * Serves the built-in fallback ads for three slots, startup, welcome and logo. Every call opens
 * and parses the whole assets file into a map from slot name to entry list. Nothing is cached, so
 * each caller gets its own list and may change it freely. It relies on App.get(), so it works only
 * after App.onCreate.
 */
package com.jalnoren.config;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：自带的兜底广告，来自 assets/default_ads.json，每次读取一份新的列表
 */
public class DefaultDataManager {
    private DefaultDataManager() {
    }

    public static DefaultDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public List<DefaultDataBean> getStartupData() {
        return read("startup");
    }

    public List<DefaultDataBean> getWelcomeData() {
        return read("welcome");
    }

    public List<DefaultDataBean> getLogoData() {
        return read("logo");
    }

    /**
     * An unreadable file or a missing slot gives an empty list.
     */
    private List<DefaultDataBean> read(String slot) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(App.get().getAssets().open("default_ads.json"), "UTF-8");
            Map<String, List<DefaultDataBean>> all = new Gson().fromJson(reader, new TypeToken<Map<String, List<DefaultDataBean>>>() {
            }.getType());
            // A slot missing from the file gives a new empty list. So does a file whose top level
            // is JSON null: all is then null, and the exception this causes is caught below.
            if (all.get(slot) != null) {
                return all.get(slot);
            }
        } catch (Exception e) {
            AppLogger.error("默认广告读取失败 " + e);
        } finally {
            // Runs on every path, so the asset stream is released even when parsing fails.
            StreamUtils.closeQuietly(reader);
        }
        return new ArrayList<>();
    }

    private static class InstanceHolder {
        private static final DefaultDataManager INSTANCE = new DefaultDataManager();
    }
}
