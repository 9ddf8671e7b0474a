/*
 * Measures time on SystemClock.elapsedRealtime. Finished intervals are banked in elapsed, and
 * while running the open interval since startAt is added on top.
 */
package com.jalnoren.plugin.timer;

import android.os.SystemClock;

import com.jalnoren.plugin.api.TimerApi;

/**
 * 计时器插件，按开机后的时钟计时
 */
public class TimerPlugin implements TimerApi {
    /** 暂停或停止前累计的毫秒数 */
    private long elapsed;
    private long startAt;
    private boolean running;
    private boolean paused;

    @Override
    public void startTimer() {
        elapsed = 0;
        startAt = SystemClock.elapsedRealtime();
        running = true;
        paused = false;
    }

    @Override
    public void pauseTimer() {
        if (!running) return;
        // Banks the open interval: started at 1000 ms and paused at 4500 ms adds 3500.
        elapsed += SystemClock.elapsedRealtime() - startAt;
        running = false;
        paused = true;
    }

    /** 只有暂停中的计时器可以继续 */
    @Override
    public void resumeTimer() {
        if (!paused) return;
        startAt = SystemClock.elapsedRealtime();
        running = true;
        paused = false;
    }

    /** 停止后保留已计时间，需重新 start */
    @Override
    public void stopTimer() {
        // Pauses to bank the time, then clears paused so resumeTimer refuses; only startTimer runs
        // the timer again.
        pauseTimer();
        paused = false;
    }

    /** 清零，不改变运行状态 */
    @Override
    public void resetTimer() {
        elapsed = 0;
        // While running, this restarts the open interval from now. While not running, startAt is
        // overwritten before it is read again.
        startAt = SystemClock.elapsedRealtime();
    }

    @Override
    public int getElapsedSeconds() {
        long total = elapsed;
        if (running) {
            total += SystemClock.elapsedRealtime() - startAt;
        }
        // Truncates, so 2999 ms reads as 2 seconds.
        return (int) (total / 1000);
    }

    @Override
    public String getTimeText() {
        return String.valueOf(getElapsedSeconds());
    }
}
