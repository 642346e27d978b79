// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): serial executor
package com.reyun.solar.engine.utils.cache;

/** Runs one task at a time. */
public class LimitExecutor {
    public synchronized void runTask(Runnable task) {
        task.run();
    }
}
