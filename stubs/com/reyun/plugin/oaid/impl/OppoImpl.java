// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): Oppo id helper
package com.reyun.plugin.oaid.impl;

import android.os.IBinder;

import com.reyun.plugin.oaid.OAIDException;

/** Reads the OAID from the Oppo id service. No such service runs here, so it always fails. */
public class OppoImpl {
    public String readOaid(IBinder binder) throws OAIDException {
        throw new OAIDException("Oppo OAID service not available");
    }
}
