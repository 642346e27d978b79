/*
 * Holds parsed configuration values in one shared instance. parseConfig must run before the
 * getter, which returns null until then.
 */
package com.privilin.hmcp.business;

import com.privilin.hmcp.utils.LogUtils;

import java.util.HashMap;

public final class ConfigureManager {

    private static final String TAG = "ConfigureManager";

    private String mSupportPullUpWXPayForVirtualGamePad;

    private ConfigureManager() {
    }

    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized by getInstance.
     */
    public static class ConfigureManagerInstance {
        private static final ConfigureManager INSTANCE = new ConfigureManager();

        private ConfigureManagerInstance() {
        }
    }

    public static ConfigureManager getInstance() {
        return ConfigureManagerInstance.INSTANCE;
    }


    public String getSupportPullUpWXPayForVirtualGamePad() {
        return mSupportPullUpWXPayForVirtualGamePad;
    }

    public void parseConfig(HashMap<String, String> metaMap) {
        // A null map leaves any value from an earlier parse unchanged.
        if (null == metaMap) {
            LogUtils.e(TAG, "metaMap is null");
            return;
        }

        // Defaults to "1" when the key is absent; a key present with a null value sets the field
        // to null.
        mSupportPullUpWXPayForVirtualGamePad = "1";
        if (metaMap.containsKey("supportPullUpWXPayForVirtualGamePad")) {
            mSupportPullUpWXPayForVirtualGamePad = metaMap.get("supportPullUpWXPayForVirtualGamePad");
        }
        LogUtils.d(TAG, "mSupportPullUpWXPayForVirtualGamePad:" + mSupportPullUpWXPayForVirtualGamePad);
    }
}
