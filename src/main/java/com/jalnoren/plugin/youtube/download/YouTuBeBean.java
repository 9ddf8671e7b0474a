/*
 * Maps the video list reply: a status string and a list of VideoItem, each with an id and a title.
 * Nothing here has a setter.
 */
package com.jalnoren.plugin.youtube.download;

import java.util.List;

/**
 * 视频列表接口的返回：status 为 "1" 时 data 为视频列表
 */
public class YouTuBeBean {
    private String status;
    private List<VideoItem> data;

    public String getStatus() {
        return status;
    }

    public List<VideoItem> getData() {
        return data;
    }

    /**
     * 一条视频，按 id 合并
     */
    public static class VideoItem {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
