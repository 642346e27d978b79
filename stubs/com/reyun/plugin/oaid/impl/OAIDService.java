// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): the vendor-service binder
package com.reyun.plugin.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.reyun.plugin.oaid.OAIDException;

/** Binds a vendor OAID service and calls it. */
public class OAIDService {
    /** Reads the OAID from the bound service's binder. */
    public interface RemoteCaller {
        String callRemoteInterface(IBinder binder) throws OAIDException, RemoteException;
    }
}
