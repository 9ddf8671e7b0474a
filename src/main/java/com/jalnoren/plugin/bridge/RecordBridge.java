/*
 * Forwards recording, playback and saving calls to a record service chosen by getRecorder, which
 * prefers the "Record" key and falls back to "RecordNew". The choice is redone on every call, so a
 * start and a later stop reach the same service only while the registrations stay unchanged. When
 * neither key resolves, commands do nothing and queries return false or 0.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.RecordApi;

/**
 * 录音插件桥接类
 */
public class  RecordBridge extends ServiceLocator {
    // 优先使用 Record 插件，不存在时回退到 RecordNew
    private static RecordApi getRecorder() {
        // Both keys are cast to RecordApi, so either registration must implement it or the cast
        // throws ClassCastException.
        RecordApi service = (RecordApi) getService("Record");
        if (service == null) {
            // Reached only when "Record" yields null. If "RecordNew" is also missing, null is
            // returned and each caller turns that into a no-op or a default.
            service = (RecordApi) getService("RecordNew");
        }
        return service;
    }


    /**
     * 检查是否正在录音
     * @return true表示正在录音，false表示未录音
     */
    public static boolean isRecording() {
        RecordApi service = getRecorder();
        return service != null && service.isRecording();
    }

    /**
     * 添加录音点
     * @param unused 透传给录音插件的字符串参数
     * @param x X坐标
     * @param y Y坐标
     * @param time 时间点
     */
    public static void addRecordPoint(String unused, float x, float y, float time) {
        RecordApi service = getRecorder();
        if (service == null) return;
        // The first argument is handed through untouched along with the coordinates and time; the
        // bridge neither validates nor converts them.
        service.addRecordPoint(unused, x, y, time);
    }

    /**
     * 停止录音
     */
    public static void stopRecording() {
        RecordApi service = getRecorder();
        if (service == null) return;
        service.stopRecording();
    }

    /**
     * 保存录音
     * @param filename 录音文件名
     */
    public static void saveRecord(String filename) {
        RecordApi service = getRecorder();
        if (service == null) return;
        service.saveRecord(filename);
    }

    /**
     * 清除录音
     */
    public static void clearRecord() {
        RecordApi service = getRecorder();
        if (service == null) return;
        service.clearRecord();
    }

    /**
     * 获取录音时长
     * @return 录音时长，服务不可用时返回0
     */
    public static float getRecordDuration() {
        RecordApi service = getRecorder();
        // The int 0 converts to 0f, so a missing recorder looks like an empty recording.
        return service == null ? 0 : service.getRecordDuration();
    }

    /**
     * 开始录音
     */
    public static void startRecording() {
        RecordApi service = getRecorder();
        if (service == null) return;
        service.startRecording();
    }

    /**
     * 检查播放状态
     * @return true表示正在播放，false表示未播放
     */
    public static boolean isPlaying() {
        RecordApi service = getRecorder();
        return service != null && service.isPlaying();
    }

    /**
     * 播放录音
     */
    public static void playRecord() {
        RecordApi service = getRecorder();
        if (service == null) return;
        service.playRecord();
    }

    /**
     * 停止播放
     */
    public static void stopPlayback() {
        RecordApi service = getRecorder();
        if (service == null) return;
        service.stopPlayback();
    }
}
