// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): app lifecycle
package com.reyun.solar.engine.lifecycle;

/** Tracks app start and end. */
public class ApplicationLifecycleManager {
    /** Updates the stored app-end event while the app runs. */
    public static class AppEndEventDataUpdateTimerListener {
        public long lastUpdate;

        public static void update(AppEndEventDataUpdateTimerListener listener) {
            if (listener != null) {
                listener.lastUpdate = System.currentTimeMillis();
            }
        }
    }
}
