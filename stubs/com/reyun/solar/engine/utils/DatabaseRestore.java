// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): database restore
package com.reyun.solar.engine.utils;

/** Restores the event database after a crash; nothing to restore here. */
public class DatabaseRestore {
    public static void restore(DatabaseRestore restore) {
    }
}
