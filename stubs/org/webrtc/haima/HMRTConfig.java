// The WebRTC fork's base of its switchable configs (org.webrtc.haima.HMRTConfig, not in the tree), written from
// its subclasses: a "key:value,..." text (the default text when empty) parsed into mParser, whose "enable" field
// switches the config on or off.
package org.webrtc.haima;

import android.text.TextUtils;
import android.util.Log;

import org.zallenor.utils.FiledStringParser;

public class HMRTConfig {
    private static final String TAG = "HMRTConfig";
    private static final String FIELD_ENABLE = "enable";
    protected FiledStringParser mParser = new FiledStringParser(null);
    private boolean mEnable;

    public HMRTConfig(boolean enable) {
        mEnable = enable;
    }

    protected void loadData(String cfg, String key, String defaultCfg, Boolean defaultEnable) {
        String text = TextUtils.isEmpty(cfg) ? defaultCfg : cfg;
        Log.i(TAG, "HMConf " + key + ": " + text);
        mParser = new FiledStringParser(text);
        mEnable = mParser.getBoolValue(FIELD_ENABLE, defaultEnable);
    }

    protected FiledStringParser getFieldParser() {
        return mParser;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public String ToString() {
        return FIELD_ENABLE + ":" + (mEnable ? 1 : 0);
    }
}
