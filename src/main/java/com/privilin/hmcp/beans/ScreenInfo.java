package com.privilin.hmcp.beans;

/**
 * dpi and resolution are kept as strings, not parsed numbers.
 */
public class ScreenInfo {
    public String dpi;
    public String resolution;

    @Override
    public String toString() {
        return "ScreenInfo{" +
                "dpi='" + dpi + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }
}
