/*
 * Holds STUN request resend settings parsed from a config string: the constructor loads it under
 * HMRTC_KEY and copies three text fields, and the getters convert them on each call, giving -1 or
 * false when the config is disabled or a field is unusable.
 */
package org.webrtc.haima;

import android.text.TextUtils;
import android.util.Log;

import org.zallenor.utils.FiledStringParser;

public class HmRtcStunRequestResendCfg extends HMRTConfig{
    private static final String TAG="HmRtcStunRequestResendCfg";
    private static final Boolean DEFAULT_ENABLE = false;
    private static final String FIELD_RESEND_RTO="resend_rto";
    private static final String FIELD_RESEND_COUNT="resend_count";
    private static final String FIELD_SWITCH_RTMP="switch_rtmp";
    private static final String DEFAULT_CFG="enable:0";
    private static final String HMRTC_KEY="HMRTC-StunRequestResend-V1";
    private String mResendRto;
    private String mResendCount;
    private String mSwitchRtmp;

    public HmRtcStunRequestResendCfg(String cfg) {
        super(DEFAULT_ENABLE);
        loadData(cfg,
                HMRTC_KEY,
                DEFAULT_CFG,
                DEFAULT_ENABLE);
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
        // Defaults are "-1", "-1" and "0", so none of these is empty unless configured empty, and
        // ToString normally lists all three.
        mResendRto=mParser.getStringValue(FIELD_RESEND_RTO,"-1");
        mResendCount=mParser.getStringValue(FIELD_RESEND_COUNT,"-1");
        mSwitchRtmp=mParser.getStringValue(FIELD_SWITCH_RTMP,"0");
    }

    @Override
    public String ToString() {
        String info=super.ToString();
        if (!TextUtils.isEmpty(mResendRto)) {
            info+=","+FIELD_RESEND_RTO+":"+mResendRto;
        }

        if (!TextUtils.isEmpty(mResendCount)) {
            info+=","+FIELD_RESEND_COUNT+":"+mResendCount;
        }

        if (!TextUtils.isEmpty(mSwitchRtmp)) {
            info+=","+FIELD_SWITCH_RTMP+":"+mSwitchRtmp;
        }
        return info;
    }

    /**
     * Returns -1 when disabled, when the field is absent, or when it is not an integer: "3" gives
     * 3, while "abc" is logged and gives -1.
     */
    public int getResendCount() {
        int count=-1;
        if (isEnable()) {
            try {
                count=Integer.parseInt(mResendCount);
            } catch (NumberFormatException ex) {
                Log.e(TAG,ex.toString());
            }
        }
        return count;
    }

    /**
     * Same rule as getResendCount, applied to resend_rto.
     */
    public int getResendRto() {
        int rto=-1;
        if (isEnable()) {
            try {
                rto=Integer.parseInt(mResendRto);
            } catch (NumberFormatException ex) {
                Log.e(TAG,ex.toString());
            }
        }
        return rto;
    }

    /**
     * Only the exact text "1" turns this on; "true" or "01" read as off.
     */
    public boolean isEnableSwitchRtmp() {
        if (isEnable()) {
            return "1".equals(mSwitchRtmp);
        }
        return false;
    }


}
