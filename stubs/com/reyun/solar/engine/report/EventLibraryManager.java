// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): local event store
package com.reyun.solar.engine.report;

import java.util.ArrayList;
import java.util.List;

/** The SDK's local event store. */
public class EventLibraryManager {
    public interface EventLibraryDatabaseResultListener {
        void onResult(List<String> events);
    }

    private final List<String> events = new ArrayList<>();

    public synchronized void deleteEvent(String eventId) {
        events.remove(eventId);
    }

    public synchronized void queryEvents(String table, String[] ids, EventLibraryDatabaseResultListener listener) {
        if (listener != null) {
            listener.onResult(new ArrayList<>(events));
        }
    }
}
