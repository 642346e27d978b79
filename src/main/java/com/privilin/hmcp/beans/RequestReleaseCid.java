package com.privilin.hmcp.beans;

public class RequestReleaseCid implements IParameter {

    public String cid;
    public String pkgName;
    public String cToken;
    public String appChannel;
    public String envType;

    public UserInfo2 userInfo;

    /**
     * These are boxed Long values rather than long, so both can stay null when unset.
     */
    public Long timestamp;
    public Long playingTime;

    @Override
    public String toString() {
        return "RequestReleaseCid{" +
                "cid='" + cid + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", cToken='" + cToken + '\'' +
                ", appChannel='" + appChannel + '\'' +
                ", envType='" + envType + '\'' +
                ", userInfo=" + userInfo +
                ", timestamp=" + timestamp +
                ", playingTime=" + playingTime +
                '}';
    }
}
