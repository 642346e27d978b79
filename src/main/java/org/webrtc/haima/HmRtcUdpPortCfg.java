/*
 * Holds a UDP port range and an RTMP switch flag parsed from a config string under HMRTC_KEY;
 * getPortRange turns the "min-max" text into a new HmRtcUdpPortRangeCfg on each call, and both
 * getters report 0 or false while the config is disabled.
 */
package org.webrtc.haima;

import android.text.TextUtils;
import android.util.Log;

import org.zallenor.utils.FiledStringParser;

public class HmRtcUdpPortCfg extends HMRTConfig{
    private static final String TAG="HmRtcUdpPortCfg";
    private static final Boolean DEFAULT_ENABLE = false;
    private static final String FIELD_PORTRANGE="port_range";
    private static final String FIELD_SWITCH_RTMP="switch_rtmp";
    private static final String DEFAULT_CFG="enable:0";
    private static final String HMRTC_KEY="HMRTC-UdpPort-V1";

    private String mPortRange;
    private String mSwitchRtmp;

    public HmRtcUdpPortCfg(String cfg) {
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

    private void  extractValue(FiledStringParser parser) {
        // An absent port_range defaults to "0-0", which getPortRange turns into 0 and 0.
        mPortRange=mParser.getStringValue(FIELD_PORTRANGE,"0-0");
        mSwitchRtmp=mParser.getStringValue(FIELD_SWITCH_RTMP,"0");
    }

    @Override
    public String ToString() {
        String info=super.ToString();
        if (!TextUtils.isEmpty(mPortRange)) {
            info+=","+FIELD_PORTRANGE+":"+mPortRange;
        }

        if (!TextUtils.isEmpty(mSwitchRtmp)) {
            info+=","+FIELD_SWITCH_RTMP+":"+mSwitchRtmp;
        }

        return info;
    }

    /**
     * Plain holder whose ports stay 0 unless getPortRange sets them.
     */
    public static class HmRtcUdpPortRangeCfg {
        public int udpMinPort;
        public int udpMaxPort;
    }

    public HmRtcUdpPortRangeCfg getPortRange() {
        HmRtcUdpPortRangeCfg portRangeCfg= new HmRtcUdpPortRangeCfg();
        if (isEnable()) {
            // The text must split on "-" into exactly two parts: "50000-50100" gives 50000 and
            // 50100, while "-5-10" splits into three parts and yields 0 and 0.
            String[] arrays=mPortRange.split("-");
            if ( arrays.length==2) {
                 try {
                     portRangeCfg.udpMinPort=Integer.parseInt(arrays[0]);
                     portRangeCfg.udpMaxPort=Integer.parseInt(arrays[1]);
                     // Each bound is checked on its own against 0..65535, so "70000-50100" gives 0
                     // and 50100; min and max are not compared with each other.
                     if (portRangeCfg.udpMinPort<0||portRangeCfg.udpMinPort>65535) {
                         portRangeCfg.udpMinPort=0;
                     }
                     if (portRangeCfg.udpMaxPort<0||portRangeCfg.udpMaxPort>65535) {
                         portRangeCfg.udpMaxPort=0;
                     }
                 }catch (NumberFormatException ex) {
                     // A non-numeric bound resets both ports to 0, even if the other one parsed.
                     portRangeCfg.udpMinPort=0;
                     portRangeCfg.udpMaxPort=0;
                     Log.e(TAG,ex.toString());
                 }
            }
        }
        return portRangeCfg;
    }

    /**
     * Only the exact text "1" counts as on, and only while enabled.
     */
    public boolean isEnableSwitchRtmp() {
        if (isEnable()) {
            return "1".equals(mSwitchRtmp);
        }
        return false;
    }
}
