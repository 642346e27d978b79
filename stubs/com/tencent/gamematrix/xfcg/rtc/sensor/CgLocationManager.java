// Stand-in for the Tencent RTC SDK's location manager (com.tencent.gamematrix.xfcg.rtc.sensor.CgLocationManager).
// Only its listener type is kept.
package com.tencent.gamematrix.xfcg.rtc.sensor;

import android.location.Location;

public class CgLocationManager {
    public interface CgLocationListener {
        void onLocationChanged(Location location);
    }
}
