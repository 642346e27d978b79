// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): OppoExt id helper
package com.reyun.plugin.oaid.impl;

import android.os.IBinder;

import com.reyun.plugin.oaid.OAIDException;

/** Reads the OAID from the OppoExt id service. No such service runs here, so it always fails. */
public class OppoExtImpl {
    public String readOaid(IBinder binder) throws OAIDException {
        throw new OAIDException("OppoExt OAID service not available");
    }
}
