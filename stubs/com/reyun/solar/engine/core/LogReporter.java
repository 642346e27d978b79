// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): log uploader
package com.reyun.solar.engine.core;

/** Uploads the SDK's own log; nothing is uploaded here. */
public class LogReporter {
    public static void report(LogReporter reporter) {
    }
}
