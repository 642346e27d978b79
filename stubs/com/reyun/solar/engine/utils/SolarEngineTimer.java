// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): timer
package com.reyun.solar.engine.utils;

/** The SDK's timer. */
public class SolarEngineTimer {
    public interface TimerListener {
        void onTimer(String message);
    }
}
