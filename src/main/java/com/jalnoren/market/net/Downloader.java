/*
 * Singleton that downloads files with HttpURLConnection on one background thread, so tasks run one
 * at a time in the order they were submitted. createTask builds the save path from the directory,
 * an optional base name and the address's extension. download queues the task and tells the
 * listener twice: once when it starts and once with the final status. The listener runs on the
 * download thread, not on the main thread.
 */
package com.jalnoren.market.net;

import com.jalnoren.market.AppLogger;
import com.jalnoren.market.StreamUtils;
import com.jalnoren.market.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载：后台线程依次下载，状态 7 开始、5 完成、4 失败
 */
public class Downloader {
    /**
     * One worker thread, so a slow download delays every task queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface DownloadListener {
        void onStateChanged(DownloadTask task);
    }

    public static Downloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * @param tag      调用方的标记，下载不使用
     * @param fileName 保存的文件名（不带扩展名），为空时取地址中的文件名
     */
    public DownloadTask createTask(String url, String tag, String fileName, String dir) {
        DownloadTask task = new DownloadTask();
        task.url = url;
        String urlName = UrlUtils.getFileName(url);
        // Only null falls back to the address's name without its extension.
        String name = fileName != null ? fileName : UrlUtils.toFileName(urlName);
        task.targetPath = new File(dir, name).getPath();
        // For example, an address ending in pic.png?v=2 with dir /d and a null fileName gives
        // targetPath /d/pic and filePath /d/pic.png.
        task.filePath = task.targetPath + UrlUtils.getImageSuffix(urlName);
        return task;
    }

    public void download(final DownloadTask task, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.status = DownloadTask.STATE_STARTED;
                listener.onStateChanged(task);
                // The STARTED notice comes before any network work, and status changes again only
                // after fetch returns.
                task.status = fetch(task) ? DownloadTask.STATE_DONE : DownloadTask.STATE_FAILED;
                listener.onStateChanged(task);
            }
        });
    }

    private boolean fetch(DownloadTask task) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            // getResponseCode sends the request; any code other than 200 is a failure, and the
            // code stays in errorCode.
            task.errorCode = conn.getResponseCode();
            if (task.errorCode != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File file = new File(task.filePath);
            file.getParentFile().mkdirs();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            AppLogger.error("download fail " + task.url + " " + e);
            // -1 marks an exception, such as a malformed address or an I/O error, rather than an
            // HTTP status.
            task.errorCode = -1;
            return false;
        } finally {
            // Closing quietly means a close failure cannot change the result that was already
            // returned.
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static class InstanceHolder {
        private static final Downloader INSTANCE = new Downloader();
    }
}
