// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): dependency listener
package com.reyun.solar.engine.core;

import java.util.concurrent.ConcurrentHashMap;

/** Told when the SDK's optional dependencies change. */
public interface DependencyProxyListener {
    void onDependencyChange(ConcurrentHashMap<?, ?> map);
}
