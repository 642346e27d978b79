// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): worker executors
package com.reyun.solar.engine.utils;

/** Thread factories of the SDK's worker executors. */
public class ExecutorManager {
    public static Thread newWorkThread(Runnable r) {
        return new Thread(r, "SE-work");
    }

    public static Thread newTimerThread(Runnable r) {
        return new Thread(r, "SE-timer");
    }

    public static Thread newLogThread(Runnable r) {
        return new Thread(r, "SE-log");
    }
}
