/*
 * Holds one process-wide debug configuration in a lazily created singleton. A default
 * DevDebugConfig is created on first read when none was set.
 */
package com.privilin.hmcp.utils;

import com.privilin.hmcp.beans.DevDebugConfig;

/**
 * sdk debug 管理类
 */
public class DevDebugManager {
    private static DevDebugManager mDevDebugManager;
    private DevDebugConfig mDevDebugConfig;

    private DevDebugManager() { }

    public static DevDebugManager getInstance() {
        if (mDevDebugManager == null) {
            synchronized (DevDebugManager.class) {
                if (mDevDebugManager == null) {
                    mDevDebugManager = new DevDebugManager();
                }
            }
        }
        return mDevDebugManager;
    }

    public DevDebugConfig getDevDebugConfig() {
        if (mDevDebugConfig == null) {
            mDevDebugConfig = new DevDebugConfig();
        }
        return mDevDebugConfig;
    }

    public void setDevDebugConfig(DevDebugConfig devDebugConfig) {
        // Passing null makes the next getDevDebugConfig call create a fresh default.
        mDevDebugConfig = devDebugConfig;
    }

}
