/*
 * Serializable base for report payloads that carries only an event data version string, "1.0"
 * unless changed.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class ReportEventDataVer implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Public and non-final, so any subclass instance starts at "1.0" but can be changed per
     * object.
     */
    public String eventDataVer = "1.0";

    @Override
    public String toString() {
        return "ReportEventDataVer{" +
                "eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
