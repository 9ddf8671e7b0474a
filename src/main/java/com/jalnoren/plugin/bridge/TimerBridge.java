/*
 * Forwards start, pause, resume, stop and reset commands to the "Timer" service and reads back
 * elapsed seconds and a text form. Each call repeats the lookup. With no service, commands are
 * skipped and reads give 0 or "0".
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.TimerApi;

/**
 * 计时器插件桥接类
 */
public class TimerBridge extends ServiceLocator {


    public static void startTimer() {
        TimerApi service = (TimerApi) getService("Timer");
        if (service == null) return;
        service.startTimer();
    }

    public static void pauseTimer() {
        TimerApi service = (TimerApi) getService("Timer");
        if (service == null) return;
        service.pauseTimer();
    }

    public static int getElapsedSeconds() {
        TimerApi service = (TimerApi) getService("Timer");
        return service == null ? 0 : service.getElapsedSeconds();
    }

    public static String getTimeText() {
        TimerApi service = (TimerApi) getService("Timer");
        // The text fallback is the string "0", which matches the numeric 0 from getElapsedSeconds,
        // so a missing timer reads as a zero reading in both forms.
        return service == null ? "0" : service.getTimeText();
    }

    /**
     * 重置计时器
     */
    public static void resetTimer() {
        // The reset is skipped without notice when no timer service exists.
        TimerApi service = (TimerApi) getService("Timer");
        if (service == null) return;
        service.resetTimer();

    }

    public static void stopTimer() {
        TimerApi service = (TimerApi) getService("Timer");
        if (service == null) return;
        service.stopTimer();
    }

    public static void resumeTimer() {
        TimerApi service = (TimerApi) getService("Timer");
        if (service == null) return;
        service.resumeTimer();
    }

}
