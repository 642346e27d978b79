// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): tracker event
package com.reyun.solar.engine.tracker;

/** A queued tracker event; the stand-in records its class name. */
public class TrackEvent {
}
