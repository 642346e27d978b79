// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): Coolpad id helper
package com.reyun.plugin.oaid.impl;

import android.os.IBinder;

import com.reyun.plugin.oaid.OAIDException;

/** Reads the OAID from the Coolpad id service. No such service runs here, so it always fails. */
public class CoolpadImpl {
    public String readOaid(IBinder binder) throws OAIDException {
        throw new OAIDException("Coolpad OAID service not available");
    }
}
