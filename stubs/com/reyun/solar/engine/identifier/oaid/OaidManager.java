// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): OAID reader
package com.reyun.solar.engine.identifier.oaid;

import android.content.Context;

/** Reads the OAID through the OAID plugin; no OAID can be read here, so it stays empty. */
public class OaidManager {
    public String oaid = "";

    public void fetchOaid(Context context) {
    }
}
