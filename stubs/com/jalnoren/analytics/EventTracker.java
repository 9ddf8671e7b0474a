// Stand-in for the analytics SDK entry point EventTracker: records each event it is given.
package com.jalnoren.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventTracker {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId) {
        EVENTS.add(eventId);
    }
}
