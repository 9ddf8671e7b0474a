/*
 * Contract for sound playback by name, with calls on single sounds keyed by an int uniqueId and
 * calls that act on all sounds.
 */
package com.jalnoren.plugin.api;

/**
 * 音频播放服务接口
 */
public interface SoundApi {
    int playSound(String name, boolean background);

    float getSoundDuration(String filename);

    void setVolume(int percent);

    void setLoop(int uniqueId);

    void stopSound(int uniqueId);

    void stopAll();

    void pauseAll();

    void resumeAll();

    void fadeSound(int uniqueId, float targetVolume);

    boolean isPlaying(int uniqueId);
}
