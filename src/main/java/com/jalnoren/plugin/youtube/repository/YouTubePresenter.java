/*
 * Drives the YouTube video screen by asking the data source for videos and telling the view which
 * state to show. loadVideos shows cached videos or a loading state, then requests fresh data. A
 * status of "1" merges the result and shows it, and any other status counts as a failure. refresh
 * checks connectivity before reloading.
 */
package com.jalnoren.plugin.youtube.repository;

import android.text.TextUtils;

import com.jalnoren.analytics.Analytics;
import com.jalnoren.market.NetworkUtils;
import com.jalnoren.market.http.HttpCallback;
import com.jalnoren.plugin.youtube.api.YouTubeDataSource;
import com.jalnoren.plugin.youtube.api.YouTubeDataSourceImpl;
import com.jalnoren.plugin.youtube.download.YouTuBeBean;
import com.jalnoren.plugin.youtube.view.YouTubeView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Package:com.jalnoren.plugin.youtube.repository
 */
public class YouTubePresenter {
    private YouTubeView view;
    private YouTubeDataSource dataSource;

    public List<YouTuBeBean.VideoItem> getVideos() {
        return dataSource.getVideos();
    }

    public YouTubePresenter(YouTubeView view) {
        this.view = view;
        dataSource = new YouTubeDataSourceImpl();
    }

    public void loadVideos() {
        // Cached videos are shown at once; the request then only refreshes them
        final boolean cached = dataSource.getVideos() != null;
        if (cached) {
            view.showVideos();
        } else {
            view.showLoading();
        }

        Analytics.getInstance().onEvent("kjtj_0001");
        dataSource.requestVideos(new HttpCallback<YouTuBeBean>() {
            @Override
            protected void onSuccess(Call<YouTuBeBean> call, Response<YouTuBeBean> response) {
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    Analytics.getInstance().onEvent("kjtj_0002");
                    // Merging first means showVideos reads the updated list, cached or not.
                    dataSource.mergeVideos(response.body());
                    view.showVideos();
                } else {
                    // A non-"1" status takes the same path as a network failure, so a view that
                    // has a cache keeps showing it.
                    onFailure("");
                }
            }

            @Override
            protected void onFailure(String msg) {
                // While cached videos are on screen, a failure leaves them in place instead of
                // showing an error.
                if (!cached) {
                    view.showError();
                }
            }
        });
    }

    public void refresh() {
        if (!NetworkUtils.isConnected()) {
            view.showNetworkError();
            return;
        }
        // The loading state is shown even when loadVideos then finds a cache and shows the videos
        // at once.
        view.showLoading();
        loadVideos();
    }
}
