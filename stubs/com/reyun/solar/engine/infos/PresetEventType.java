// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): preset event kinds
package com.reyun.solar.engine.infos;

/** Preset event kinds. */
public enum PresetEventType {
    AppInstall, AppStart, AppEnd, All
}
