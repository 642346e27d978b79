// Stand-in for the Honor advertising id SDK (com.hihonor.ads.identifier, not served): the service connection that reads the id.
package com.hihonor.ads.identifier;

import android.os.IBinder;

/** Holds what the Honor id service answered. No Honor service runs here, so the id stays empty. */
public class AdvertisingIdServiceConnection {
    public String id = "";
    public boolean limitAdTracking = true;

    public void onBinder(IBinder binder) {
    }
}
