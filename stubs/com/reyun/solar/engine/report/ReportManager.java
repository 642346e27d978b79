// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): event upload
package com.reyun.solar.engine.report;

import java.util.ArrayList;
import java.util.List;

/** Sends stored events; the stand-in keeps them in memory. */
public class ReportManager {
    public final List<Object> sent = new ArrayList<>();

    public void report(List<?> events) {
        if (events != null) {
            sent.addAll(events);
        }
    }
}
