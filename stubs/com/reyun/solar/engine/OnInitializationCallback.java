// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): initialization callback
package com.reyun.solar.engine;

/** Called once initialize finishes; 0 means success. */
public interface OnInitializationCallback {
    void onInitializationCompleted(int result);
}
