/*
 * Downloads an apk into the app's storage root and opens the system installer when it finishes. A
 * synchronized set of package names allows one download per package. The listener, called on the
 * download thread, frees the name on any state other than STARTED and then posts the captured
 * state to the main thread. There onState logs the event, installs on completion and tells the
 * optional callback.
 */
package com.jalnoren.config;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.DownloadConfig;
import com.jalnoren.market.ThreadUtils;
import com.jalnoren.market.download.DownloadCallback;
import com.jalnoren.market.net.DownloadTask;
import com.jalnoren.market.net.Downloader;
import com.jalnoren.plugin.bridge.StatLogger;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用自带的 apk 下载：下载到应用存储，完成后交给系统安装
 */
public class DownloaderManager {
    /** 正在下载的包名 */
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public static DownloaderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void download(String apkName, String packageName, String packageUrl, String referrer) {
        downloadWithCallback(apkName, packageName, packageUrl, referrer, null);
    }

    /**
     * callback 可为空；同一个包正在下载时不再重复下载
     */
    public void downloadWithCallback(String apkName, final String packageName, String packageUrl,
                                     final String referrer, final DownloadCallback callback) {
        // add returns false for a package already in the set, so a second request while the first
        // is running is dropped, and its callback never hears anything.
        if (!downloading.add(packageName)) return;
        // The file goes under AppPaths.Storage.ROOT_PATH, so App.onCreate must have set it first.
        DownloadTask apk = Downloader.getInstance().createTask(packageUrl, packageName, apkName, AppPaths.Storage.ROOT_PATH);
        Downloader.getInstance().download(apk, new Downloader.DownloadListener() {
            @Override
            public void onStateChanged(final DownloadTask task) {
                // 状态在这里读取：主线程处理时任务可能已经到了下一个状态
                final int status = task.status;
                // Done, failed and any other state that is not STARTED all free the package.
                // isDownloading is therefore false before the main thread handles the result, and
                // a new request can start at once.
                if (status != DownloadTask.STATE_STARTED) {
                    downloading.remove(packageName);
                }
                // 下载线程的状态转到主线程处理
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onState(status, task, packageName, referrer, callback);
                    }
                });
            }
        });
    }

    private void onState(int status, DownloadTask task, String packageName, String referrer, DownloadCallback callback) {
        switch (status) {
            case DownloadTask.STATE_STARTED:
                StatLogger.record("开始下载:" + referrer + "|" + packageName);
                if (callback != null) callback.onStarted(packageName);
                break;
            case DownloadTask.STATE_DONE:
                StatLogger.record("下载完成:" + referrer + "|" + packageName);
                // Install runs before onDone, so the callback hears only after the installer has
                // been launched; on failure nothing is installed.
                install(task.filePath);
                if (callback != null) callback.onDone(packageName, task.filePath);
                break;
            case DownloadTask.STATE_FAILED:
                AppLogger.error("download fail " + packageName + " " + task.errorCode);
                if (callback != null) callback.onFailed(packageName, task.errorCode);
                break;
            default:
                break;
        }
    }

    public boolean isDownloading(String packageName) {
        return downloading.contains(packageName);
    }

    /**
     * 下载不能暂停，正在下载的包继续下载，只记录这次点击并提示
     */
    public void resume(String packageName, String referrer) {
        StatLogger.record("继续下载:" + referrer + "|" + packageName);
        // Starts no transfer; the download already running carries on by itself.
        DownloadConfig.handleDownloading(packageName);
    }

    /**
     * 交给系统安装器
     */
    private void install(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the Activity is started from the Application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        App.get().startActivity(intent);
    }

    private static class InstanceHolder {
        private static final DownloaderManager INSTANCE = new DownloaderManager();
    }
}
