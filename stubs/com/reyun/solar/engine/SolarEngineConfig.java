// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): SDK configuration
package com.reyun.solar.engine;

/** SDK configuration; the app only builds it and sets the attribution listener. */
public class SolarEngineConfig {
    public OnAttributionListener attributionListener;

    public void setOnAttributionListener(OnAttributionListener listener) {
        this.attributionListener = listener;
    }

    public static class Builder {
        public SolarEngineConfig build() {
            return new SolarEngineConfig();
        }
    }
}
