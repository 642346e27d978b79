/*
 * Holds one long value of channel-type ability flags in a serializable bean with a getter, a
 * setter and a log string; the fixed serialVersionUID keeps serialized copies readable after edits
 * to the class body.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class MsgSdkAbility implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private and without a setter-side check, so any long, including zero or negative, is
     * stored as given.
     */
    long hm_sys_config_channelType_ability;

    public long getHm_sys_config_channelType_ability() {
        return hm_sys_config_channelType_ability;
    }

    public void setHm_sys_config_channelType_ability(long hmSysConfigChannelTypeAbility) {
        hm_sys_config_channelType_ability = hmSysConfigChannelTypeAbility;
    }

    @Override
    public String toString() {
        return "MSGSDKAbility{" +
                "hm_sys_config_channelType_ability=" + hm_sys_config_channelType_ability +
                '}';
    }
}
