// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): the SDK core
package com.reyun.solar.engine.core;

import android.content.Context;

import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK core behind SolarEngineManager. */
public class SolarEngine {
    /**
     * Unlike the real SDK core, init and dispatchEvent only forward to the recording
     * SolarEngineManager stub and send nothing.
     */
    private final Map<Object, Object> dependencies = new ConcurrentHashMap<>();

    public void init(SolarEngineConfig config, Context context, String appKey) {
        SolarEngineManager.getInstance().initialize(context, appKey, config, null);
    }

    public void updateDependencies(ConcurrentHashMap<?, ?> map) {
        if (map != null) {
            dependencies.putAll(map);
        }
    }

    public void logout() {
        SolarEngineManager.getInstance().logout();
    }

    public static void dispatchEvent(SolarEngineEvent event) {
        if (event != null) {
            SolarEngineManager.getInstance().trackModel(event);
        }
    }
}
