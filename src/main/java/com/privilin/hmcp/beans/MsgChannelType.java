/*
 * A Serializable holder for one integer channel type, with a getter, a setter and a toString for
 * logging.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class MsgChannelType implements Serializable {

    /**
     * Set explicitly so the serialized form does not depend on a computed class hash.
     */
    private static final long serialVersionUID = 1L;

    int hm_sys_config_channelType;

    public int getHm_sys_config_channelType() {
        return hm_sys_config_channelType;
    }

    public void setHm_sys_config_channelType(int hm_sys_config_channelType) {
        this.hm_sys_config_channelType = hm_sys_config_channelType;
    }
    @Override
    public String toString() {
        return "MsgChannelType{" +
                "hm_sys_config_channelType=" + hm_sys_config_channelType +
                '}';
    }
}
