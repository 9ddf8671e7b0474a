package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.SoundApi;

/**
 * 音频播放插件接口
 */
public class SoundBridge extends ServiceLocator {

    /**
     * Returns 0 when Sound is absent, and the id-taking methods below are then no-ops too, since
     * they need the same service.
     */
    public static int playSound(String name, boolean background) {
        SoundApi article = (SoundApi) getService("Sound");
        return article == null ? 0 : article.playSound(name,background);
    }
    
    /**
     * A missing service reads as a duration of 0.
     */
    public static float getSoundDuration(String filename) {
        SoundApi article = (SoundApi) getService("Sound");
        return article == null ? 0 : article.getSoundDuration(filename);
    }

    /**
     * The percent is forwarded unchanged, and no range check happens here.
     */
    public static void setVolume(int percent) {
        SoundApi article = (SoundApi) getService("Sound");
        if (article == null) return;
        article.setVolume(percent);
    }

    public static void setLoop(int uniqueId) {
        SoundApi article = (SoundApi) getService("Sound");
        if (article == null) return;
        article.setLoop(uniqueId);
    }

    public static void stopSound(int uniqueId) {
        SoundApi article = (SoundApi) getService("Sound");
        if (article == null) return;
        article.stopSound(uniqueId);
    }

    public static void stopAll() {
        SoundApi article = (SoundApi) getService("Sound");
        if (article == null) return;
        article.stopAll();
    }

    public static void pauseAll() {
        SoundApi article = (SoundApi) getService("Sound");
        if (article == null) return;
        article.pauseAll();
    }

    public static void resumeAll() {
        SoundApi article = (SoundApi) getService("Sound");
        if (article == null) return;
        article.resumeAll();
    }

    /**
     * The id and the target volume are forwarded unchanged, and neither is clamped here.
     */
    public static void fadeSound(int uniqueId, float targetVolume) {
        SoundApi article = (SoundApi) getService("Sound");
        if (article == null) return;
        article.fadeSound(uniqueId,targetVolume);
    }

    /**
     * An absent service reads as not playing for any id.
     */
    public static boolean isPlaying(int uniqueId) {
        SoundApi article = (SoundApi) getService("Sound");
        return article != null && article.isPlaying(uniqueId);
    }
}
