// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): registration callback
package com.reyun.plugin.oaid;

/** Told when OAID registration finishes: the OAID (empty when none) or the error. */
public interface IRegisterCallback {
    void onComplete(String oaid, Exception error);
}
