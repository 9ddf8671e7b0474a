/*
 * Contract for a video source: read the held list, fetch fresh data through a callback, and fold a
 * response into that list.
 */
package com.jalnoren.plugin.youtube.api;

import com.jalnoren.market.http.HttpCallback;
import com.jalnoren.plugin.youtube.download.YouTuBeBean;

import java.util.List;

/**
 * Package:com.jalnoren.plugin.youtube.api
 */
public interface YouTubeDataSource {
    List<YouTuBeBean.VideoItem> getVideos();

    void requestVideos(HttpCallback<YouTuBeBean> callback);

    void mergeVideos(YouTuBeBean youTuBeBean);
}
