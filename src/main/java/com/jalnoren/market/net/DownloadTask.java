/*
 * Mutable record of one file download, filled by Downloader.createTask and updated on the download
 * thread.
 */
package com.jalnoren.market.net;

/**
 * 下载任务：文件保存为 targetPath 加上地址中的扩展名
 */
public class DownloadTask {
    /**
     * The codes are not consecutive; Downloader sets status only to these three.
     */
    public static final int STATE_FAILED = 4;
    public static final int STATE_DONE = 5;
    public static final int STATE_STARTED = 7;

    public String url;
    /** 不带扩展名的保存路径 */
    public String targetPath;
    /** 实际保存的文件路径 */
    public String filePath;
    public int status;
    /**
     * The HTTP status, or -1 when the request threw.
     */
    public int errorCode;
}
