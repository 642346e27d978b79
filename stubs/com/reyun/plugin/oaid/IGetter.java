// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): OAID result callback
package com.reyun.plugin.oaid;

/** Receives the OAID a vendor helper read, or the error. */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
