// Stand-in for the analytics SDK entry point Analytics: records each event it is given.
package com.jalnoren.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Analytics {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId) {
        EVENTS.add(eventId);
    }
}
