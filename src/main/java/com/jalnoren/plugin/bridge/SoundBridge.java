/*
 * Pass-through to the "Sound" service. playSound returns an int, and the per-sound calls take an
 * int uniqueId; the bridge only passes these through and keeps no mapping of its own. The service
 * is looked up again per call. With none registered, commands are skipped and queries return 0 or
 * false.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.SoundApi;

/**
 * 音频播放插件接口
 */
public class SoundBridge extends ServiceLocator {

    public static int playSound(String name, boolean background) {
        SoundApi service = (SoundApi) getService("Sound");
        // Returns 0 when no "Sound" service is registered; otherwise the service's own result is
        // passed back unchanged.
        return service == null ? 0 : service.playSound(name,background);
    }
    
    public static float getSoundDuration(String filename) {
        SoundApi service = (SoundApi) getService("Sound");
        // The int 0 widens to 0f, so a missing service reports a zero-length sound.
        return service == null ? 0 : service.getSoundDuration(filename);
    }

    public static void setVolume(int percent) {
        SoundApi service = (SoundApi) getService("Sound");
        if (service == null) return;
        // percent is forwarded without clamping, so any range rule is left to the service.
        service.setVolume(percent);
    }

    public static void setLoop(int uniqueId) {
        SoundApi service = (SoundApi) getService("Sound");
        if (service == null) return;
        service.setLoop(uniqueId);
    }

    public static void stopSound(int uniqueId) {
        SoundApi service = (SoundApi) getService("Sound");
        if (service == null) return;
        service.stopSound(uniqueId);
    }

    public static void stopAll() {
        SoundApi service = (SoundApi) getService("Sound");
        if (service == null) return;
        service.stopAll();
    }

    public static void pauseAll() {
        SoundApi service = (SoundApi) getService("Sound");
        if (service == null) return;
        service.pauseAll();
    }

    public static void resumeAll() {
        SoundApi service = (SoundApi) getService("Sound");
        if (service == null) return;
        service.resumeAll();
    }

    public static void fadeSound(int uniqueId, float targetVolume) {
        SoundApi service = (SoundApi) getService("Sound");
        if (service == null) return;
        service.fadeSound(uniqueId,targetVolume);
    }

    public static boolean isPlaying(int uniqueId) {
        SoundApi service = (SoundApi) getService("Sound");
        // False both when the service is missing and when it reports that the sound is not
        // playing.
        return service != null && service.isPlaying(uniqueId);
    }
}
