/*
 * Keeps the YouTube plugin's video list, seeded from a JSON copy saved in preferences and extended
 * by network responses. The constructor restores the saved list, requestVideos sends a form POST
 * through the shared service, and mergeVideos saves a response and folds it into memory. The list
 * stays null until a saved copy exists or the first merge runs.
 */
package com.jalnoren.plugin.youtube.api;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.market.ThreadUtils;
import com.jalnoren.market.UrlConfig;
import com.jalnoren.market.http.HttpCallback;
import com.jalnoren.plugin.youtube.download.YouTubeServiceProvider;
import com.jalnoren.plugin.youtube.download.YouTuBeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;

/**
 * Package:com.jalnoren.plugin.youtube.api
 */
public class YouTubeDataSourceImpl implements YouTubeDataSource {

    private List<YouTuBeBean.VideoItem> videos;
    private Call<YouTuBeBean> call;
    private Gson gson;

    public YouTubeDataSourceImpl() {
        // With nothing saved, the default is empty, so videos stays null and getVideos returns
        // null.
        String json = PreferenceUtils.getString("YOUTUBE_JSON", "");
        if (!TextUtils.isEmpty(json)) {
            AppLogger.log(json);
            // The TypeToken keeps the generic element type, so Gson builds VideoItem objects
            // rather than maps.
            videos = getGson().fromJson(
                    json,
                    new TypeToken<List<YouTuBeBean.VideoItem>>() {
                    }.getType()
            );
        }
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public List<YouTuBeBean.VideoItem> getVideos() {
        return videos;
    }

    @Override
    public void requestVideos(HttpCallback<YouTuBeBean> callback) {
        // A running request is dropped in favour of the new one
        if (call != null) {
            call.cancel();
        }
        call = YouTubeServiceProvider.getService().fetchVideos(
                UrlConfig.getYouTubeUrl(),
                ThreadUtils.getLanguage(),
                App.get().appKey
        );
        call.enqueue(callback);
    }

    @Override
    public void mergeVideos(YouTuBeBean youTuBeBean) {
        // Only this response's items are saved, not the merged list, so after a restart the list
        // starts from the last response alone.
        PreferenceUtils.putString("YOUTUBE_JSON", getGson().toJson(youTuBeBean.getData()));
        if (videos == null) {
            // The first merge adopts the response's own list object, and later merges append into
            // it.
            videos = youTuBeBean.getData();
        } else {
            // Only items whose id is not known yet are appended
            for (YouTuBeBean.VideoItem incoming : youTuBeBean.getData()) {
                // Each incoming id is compared with every stored one, so 10 stored and 5 incoming
                // items take up to 50 checks; TextUtils.equals counts two null ids as equal.
                boolean existed = false;
                for (YouTuBeBean.VideoItem item : videos) {
                    if (TextUtils.equals(incoming.getId(), item.getId())) {
                        existed = true;
                        break;
                    }
                }
                if (!existed) {
                    videos.add(incoming);
                }
            }
        }
    }
}
