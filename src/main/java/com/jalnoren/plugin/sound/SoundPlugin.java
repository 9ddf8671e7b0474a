/*
 * Plays sound files with one MediaPlayer each, kept in a map under ids handed out from 1 upward so
 * that 0 can signal failure. A sound's loudness is the master volume times its own, and
 * applyVolume pushes that product to the player whenever either value changes. Non-looping sounds
 * remove and release themselves through a completion listener that calls stopSound. Fades post
 * timed steps to the main thread, and each step skips sounds that are no longer in the map.
 */
package com.jalnoren.plugin.sound;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.market.AppLogger;
import com.jalnoren.plugin.api.SoundApi;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音频播放插件，每个声音一个 MediaPlayer，按唯一 id 管理
 */
public class SoundPlugin implements SoundApi {
    /** 渐变的步数与间隔（毫秒） */
    private static final int FADE_STEPS = 10;
    private static final long FADE_INTERVAL = 50;

    private final Map<Integer, Sound> sounds = new ConcurrentHashMap<>();
    /** 0 表示播放失败，id 从 1 开始 */
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 总音量 0~1 */
    private float volume = 1f;

    /**
     * name 为声音文件路径；背景音乐循环播放，其余播放完即释放
     */
    @Override
    public int playSound(String name, boolean background) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(name);
            // prepare runs synchronously, so the call waits until the file can be played. An
            // IOException releases the player and returns 0 without using up an id.
            player.prepare();
        } catch (IOException e) {
            AppLogger.error("playSound fail " + name);
            player.release();
            return 0;
        }
        final int id = nextId.getAndIncrement();
        Sound sound = new Sound(player);
        player.setLooping(background);
        // A looping player never reaches completion, so background music stays in the map until
        // stopSound or stopAll.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopSound(id);
            }
        });
        // Set before start so the first samples already play at the combined volume.
        applyVolume(sound);
        sounds.put(id, sound);
        player.start();
        return id;
    }

    /** 时长（秒），读取失败为 0 */
    @Override
    public float getSoundDuration(String filename) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filename);
            player.prepare();
            // getDuration gives milliseconds, so 2500 becomes 2.5. The finally block releases the
            // throwaway player on both paths.
            return player.getDuration() / 1000f;
        } catch (IOException e) {
            return 0;
        } finally {
            player.release();
        }
    }

    @Override
    public void setVolume(int percent) {
        // A value of 50 becomes 0.5; the value is not clamped, so it reaches setVolume as given.
        volume = percent / 100f;
        for (Sound sound : sounds.values()) {
            applyVolume(sound);
        }
    }

    @Override
    public void setLoop(int uniqueId) {
        Sound sound = sounds.get(uniqueId);
        if (sound == null) return;
        sound.player.setLooping(true);
    }

    @Override
    public void stopSound(int uniqueId) {
        // Removing before release makes a second stop of the same id do nothing.
        Sound sound = sounds.remove(uniqueId);
        if (sound == null) return;
        sound.player.release();
    }

    @Override
    public void stopAll() {
        // ConcurrentHashMap's key view tolerates the removals that stopSound makes during this
        // loop.
        for (Integer id : sounds.keySet()) {
            stopSound(id);
        }
    }

    @Override
    public void pauseAll() {
        for (Sound sound : sounds.values()) {
            if (sound.player.isPlaying()) {
                sound.player.pause();
            }
        }
    }

    @Override
    public void resumeAll() {
        for (Sound sound : sounds.values()) {
            if (!sound.player.isPlaying()) {
                sound.player.start();
            }
        }
    }

    /**
     * 在 FADE_STEPS 步内把该声音的音量渐变到 targetVolume（0~1）
     */
    @Override
    public void fadeSound(final int uniqueId, final float targetVolume) {
        final Sound sound = sounds.get(uniqueId);
        if (sound == null) return;
        // Fades start from the volume at call time. For example, fading from 1.0 to 0.0 gives 0.9
        // at 50 ms, 0.8 at 100 ms, and so on down to 0.0 at 500 ms.
        final float from = sound.volume;
        for (int i = 1; i <= FADE_STEPS; i++) {
            final float value = from + (targetVolume - from) * i / FADE_STEPS;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 已停止的声音不再调整
                    if (sounds.get(uniqueId) != sound) return;
                    sound.volume = value;
                    applyVolume(sound);
                }
            }, FADE_INTERVAL * i);
        }
    }

    @Override
    public boolean isPlaying(int uniqueId) {
        Sound sound = sounds.get(uniqueId);
        return sound != null && sound.player.isPlaying();
    }

    private void applyVolume(Sound sound) {
        // A master volume of 0.5 and a sound volume of 0.8 give 0.4 on both channels.
        float value = volume * sound.volume;
        sound.player.setVolume(value, value);
    }

    private static class Sound {
        final MediaPlayer player;
        /** 该声音自身的音量 0~1 */
        float volume = 1f;

        Sound(MediaPlayer player) {
            this.player = player;
        }
    }
}
