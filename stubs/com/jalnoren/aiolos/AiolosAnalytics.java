// Stand-in for the Aiolos analytics SDK: records each call as "method|arg|...".
package com.jalnoren.aiolos;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AiolosAnalytics {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics getInstance() {
        return INSTANCE;
    }

    public void countEvent(String eventId) {
        CALLS.add("countEvent|" + eventId);
    }

    public void recordEvent(String eventId, String message, String messageType) {
        CALLS.add("recordEvent|" + eventId + "|" + message + "|" + messageType);
    }

    public void startEvent(String eventId) {
        CALLS.add("startEvent|" + eventId);
    }

    public void endEvent(String eventId) {
        CALLS.add("endEvent|" + eventId);
    }

    public void recordValue(String eventId, String value) {
        CALLS.add("recordValue|" + eventId + "|" + value);
    }
}
