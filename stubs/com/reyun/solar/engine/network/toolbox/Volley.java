// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): network threads
package com.reyun.solar.engine.network.toolbox;

/** Thread factory of the SDK's network dispatcher. */
public class Volley {
    public static Thread newThread(Runnable r) {
        return new Thread(r, "SE-network");
    }
}
