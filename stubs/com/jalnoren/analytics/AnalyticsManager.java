// Stand-in for the analytics SDK entry point AnalyticsManager: records each event as "id|title|content".
package com.jalnoren.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsManager {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId, String title, String content) {
        EVENTS.add(eventId + "|" + title + "|" + content);
    }
}
