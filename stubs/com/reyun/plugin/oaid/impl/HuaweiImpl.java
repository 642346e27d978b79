// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): Huawei id helper
package com.reyun.plugin.oaid.impl;

import com.reyun.plugin.oaid.IGetter;
import com.reyun.plugin.oaid.OAIDException;

/** Reads the OAID from the Huawei advertising id service. No such service runs here, so the getter gets an error. */
public class HuaweiImpl {
    public void readOaid(IGetter getter) {
        if (getter != null) {
            getter.onOAIDGetError(new OAIDException("Huawei OAID service not available"));
        }
    }
}
