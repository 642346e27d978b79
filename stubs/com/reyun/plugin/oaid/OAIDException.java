// Stand-in for the SolarEngine OAID plugin (com.reyun.plugin.oaid, not served): OAID error
package com.reyun.plugin.oaid;

public class OAIDException extends Exception {
    public OAIDException(String message) {
        super(message);
    }
}
