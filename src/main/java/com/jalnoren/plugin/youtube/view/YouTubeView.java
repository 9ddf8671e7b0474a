/*
 * Callbacks through which YouTubePresenter switches the screen between the list and three status
 * messages.
 */
package com.jalnoren.plugin.youtube.view;

/**
 * 视频列表界面，由 YouTubePresenter 驱动
 */
public interface YouTubeView {
    /** 显示 presenter.getVideos() 的列表 */
    void showVideos();

    void showLoading();

    void showError();

    void showNetworkError();
}
