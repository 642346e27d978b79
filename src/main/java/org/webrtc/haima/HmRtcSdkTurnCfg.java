/*
 * Reads TURN credentials from a config string: the constructor loads it under HMRTC_KEY and copies
 * the user and password fields, and getAuthInfo turns them into an "@user:password" suffix only
 * while the config is enabled.
 */
package org.webrtc.haima;

import android.text.TextUtils;
import android.util.Log;

import org.zallenor.utils.FiledStringParser;

/**
 * produces turn config
 */
public class HmRtcSdkTurnCfg extends HMRTConfig {
    private static final String TAG="HmRtcSdkTurnCfg";
    private static final Boolean DEFAULT_ENABLE = false;
    private static final String FIELD_USER="user";
    private static final String FIELD_PASSWORD="password";
    private static final String DEFAULT_CFG="enable:0";
    private static final String HMRTC_KEY="HMRTC-TurnCfg-V1";
    private String mUser;
    private String mPassword;

    public HmRtcSdkTurnCfg(String cfg) {
        super(DEFAULT_ENABLE);
        loadData(cfg, HMRTC_KEY,DEFAULT_CFG,DEFAULT_ENABLE);
        extractValue(getFieldParser());
        if (isEnable()) {
            Log.i(TAG,"HMConf enable the config! "+ToString());
        } else {
            setEnable(false);
            Log.i(TAG,"HMConf disable the config! "+ToString());
        }
    }

    public static String getHMRTCCfgName() {
        return HMRTC_KEY;
    }

    private void extractValue(FiledStringParser parser) {
        // Absent fields default to the empty string, so an enabled config with neither field set
        // still yields "@:" from getAuthInfo.
        mUser=mParser.getStringValue(FIELD_USER,"");
        mPassword=mParser.getStringValue(FIELD_PASSWORD,"");
    }

    @Override
    public String ToString() {
        String info=super.ToString();
        if (!TextUtils.isEmpty(mUser)) {
            info+=","+FIELD_USER+":"+mUser;
        }

        if (!TextUtils.isEmpty(mPassword)) {
            // the password is masked because this text is written to the log
            info+=","+FIELD_PASSWORD+":******";
        }
        return info;
    }

    public String getAuthInfo() {
        if (isEnable()) {
            return "@"+mUser+":"+mPassword;
        }
        return "";
    }

}
