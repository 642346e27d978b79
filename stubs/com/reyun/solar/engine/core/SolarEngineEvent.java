// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): a queued core event
package com.reyun.solar.engine.core;

/** An event queued inside the core. */
public class SolarEngineEvent {
}
