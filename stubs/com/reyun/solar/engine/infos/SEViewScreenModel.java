// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): event model
package com.reyun.solar.engine.infos;

/** An event model the app hands to SolarEngineManager; the stand-in records its class name. */
public class SEViewScreenModel {
}
