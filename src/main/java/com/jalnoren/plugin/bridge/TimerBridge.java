package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.TimerApi;

/**
 * 计时器插件桥接类
 */
public class TimerBridge extends ServiceLocator {


    /**
     * All timer actions here are no-ops when the Timer lookup yields null.
     */
    public static void startTimer() {
        TimerApi article = (TimerApi) getService("Timer");
        if (article == null) return;
        article.startTimer();
    }

    public static void pauseTimer() {
        TimerApi article = (TimerApi) getService("Timer");
        if (article == null) return;
        article.pauseTimer();
    }

    /**
     * An absent service reads as 0 elapsed seconds.
     */
    public static int getElapsedSeconds() {
        TimerApi article = (TimerApi) getService("Timer");
        return article == null ? 0 : article.getElapsedSeconds();
    }

    /**
     * An absent service yields the text "0", which matches getElapsedSeconds returning 0.
     */
    public static String getTimeText() {
        TimerApi article = (TimerApi) getService("Timer");
        return article == null ? "0" : article.getTimeText();
    }

    /**
     * 重置计时器
     */
    public static void resetTimer() {
        TimerApi article = (TimerApi) getService("Timer");
        if (article == null) return;
        article.resetTimer();

    }

    public static void stopTimer() {
        TimerApi article = (TimerApi) getService("Timer");
        if (article == null) return;
        article.stopTimer();
    }

    public static void resumeTimer() {
        TimerApi article = (TimerApi) getService("Timer");
        if (article == null) return;
        article.resumeTimer();
    }

}
