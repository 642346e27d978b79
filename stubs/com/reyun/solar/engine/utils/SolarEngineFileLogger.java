// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): log files
package com.reyun.solar.engine.utils;

import android.util.Log;

import java.io.File;

/** Writes the SDK's log files; here the lines go to logcat. */
public class SolarEngineFileLogger {
    public void write(String level, String tag, String message) {
        Log.i(tag == null ? "SolarEngine" : tag, level + " " + message);
    }

    /** Orders log files oldest first. */
    public static int compareFiles(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
