/*
 * Contract for a timer with start, pause, resume, stop and reset, reporting elapsed seconds or
 * text.
 */
package com.jalnoren.plugin.api;

/**
 * 计时器服务接口
 */
public interface TimerApi {
    void startTimer();

    void pauseTimer();

    void resumeTimer();

    void stopTimer();

    void resetTimer();

    int getElapsedSeconds();

    String getTimeText();
}
