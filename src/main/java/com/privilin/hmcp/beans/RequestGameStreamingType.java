package com.privilin.hmcp.beans;

import java.util.Arrays;
import java.util.List;

/**
 * Request parameters for streaming types. sdkAbility is a raw array, so toString uses
 * Arrays.toString to print its elements instead of the array reference.
 */
public class RequestGameStreamingType implements IParameter {
    public UserInfo2 userInfo;
    public List<String> streamingTypes;
    public long[] sdkAbility;
    public String accessKeyId;
    public String packageName;
    public String envType;
    public String appChannel;

    @Override
    public String toString() {
        return "RequestGameStreamingType{" +
                "streamingTypes=" + streamingTypes +
                ", sdkAbility=" + Arrays.toString(sdkAbility) +
                ", userInfo=" + userInfo +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", envType='" + envType + '\'' +
                ", appChannel='" + appChannel + '\'' +
                '}';
    }
}
