// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): key-value cache
package com.reyun.solar.engine.utils.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's key-value cache. */
public class AbsFastKV {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }
}
