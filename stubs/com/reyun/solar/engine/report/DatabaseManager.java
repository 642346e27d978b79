// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): event database
package com.reyun.solar.engine.report;

/** The SDK's event database. */
public class DatabaseManager {
    public void deleteInvalidEvents() {
    }
}
