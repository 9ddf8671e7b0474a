/*
 * Contract for recording timed x,y points, saving or clearing a recording, reading its duration,
 * and playing it back.
 */
package com.jalnoren.plugin.api;

/**
 * 录音服务接口
 */
public interface RecordApi {
    boolean isRecording();

    void addRecordPoint(String unused, float x, float y, float time);

    void stopRecording();

    void saveRecord(String filename);

    void clearRecord();

    float getRecordDuration();

    void startRecording();

    boolean isPlaying();

    void playRecord();

    void stopPlayback();
}
