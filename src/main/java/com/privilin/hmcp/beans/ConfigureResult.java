/*
 * Holds configuration lists and values read from a server response, on top of the fields inherited
 * from BaseResult.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ConfigureResult extends BaseResult {
    public List<ResolutionInfo> resolutionInfo;
    public List<ResolutionInfo> webrtcResolutionInfo;
    public List<CommonMeta> interactiveTalkInfo;
    public List<TipsInfo> tipsInfo;
    public List<CommonMeta> setDataInfo;
    public List<IntroVideoInfo> introAnimationInfo;
    public List<SpeedTestInfo> speedMeasurementInfo;
    public List<SwitchInfo> switchInfo;
    public List<IntroImageInfo> introImageInfo;
    public List<String> langList;

    /**
     * fastjson binds the JSON key recommendInfo to this field.
     */
    @JSONField(name = "recommendInfo")
    public RecommendInfo recommendInfo;

    public String minimumBitRate;


    /**
     * Prints introAnimationInfo as introVideoInfo and speedMeasurementInfo as speedTestInfo. It
     * leaves out webrtcResolutionInfo, switchInfo and langList, so a log line does not show those
     * three.
     */
    @Override
    public String toString() {
        return "ConfigureResultData{" +
                "resolutionInfo=" + resolutionInfo +
                ", interactiveTalkInfo=" + interactiveTalkInfo +
                ", tipsInfo=" + tipsInfo +
                ", setDataInfo=" + setDataInfo +
                ", introVideoInfo=" + introAnimationInfo +
                ", speedTestInfo=" + speedMeasurementInfo +
                ", introImageInfo=" + introImageInfo +
                ", recommendInfo=" + recommendInfo +
                ", minimumBitRate=" + minimumBitRate +
                '}';
    }
}
