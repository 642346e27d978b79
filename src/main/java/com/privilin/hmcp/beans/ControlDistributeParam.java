/*
 * Request parameters that name a cid and an environment type, together with a list of ControlInfo
 * entries that each pair a cid with a position.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class ControlDistributeParam implements IParameter {
    private long cid;
    private String envType;
    private List<ControlInfo> controlInfos;

    public long getCid() {
        return cid;
    }

    public List<ControlInfo> getControlInfos() {
        return controlInfos;
    }

    public String getEnvType() {
        return envType;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show up here and
     * in toString.
     */
    public void setControlInfos(List<ControlInfo> controlInfos) {
        this.controlInfos = controlInfos;
    }

    public void setEnvType(String envType) {
        this.envType = envType;
    }

    @Override
    public String toString() {
        return "ControlDistributeParam{" +
                "cid=" + cid +
                ", controlInfos=" + controlInfos +
                ", envType='" + envType + '\'' +
                '}';
    }


}
