// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): report executors
package com.reyun.solar.engine.report;

/** Thread factories of the report executors. */
public class ExecutorManager {
    public static Thread newReportThread(Runnable r) {
        return new Thread(r, "SE-report");
    }

    public static Thread newDatabaseThread(Runnable r) {
        return new Thread(r, "SE-database");
    }
}
