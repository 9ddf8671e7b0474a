/*
 * Receives app download events keyed by package name: started, done with the apk file path, or
 * failed with an error code.
 */
package com.jalnoren.market.download;

/**
 * 应用下载的回调，在主线程回调
 */
public interface DownloadCallback {
    void onStarted(String packageName);

    /**
     * @param filePath 下载好的 apk，已交给系统安装
     */
    void onDone(String packageName, String filePath);

    void onFailed(String packageName, int errorCode);
}
