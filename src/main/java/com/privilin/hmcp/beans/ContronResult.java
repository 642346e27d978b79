/*
 * Response bundling message server info, a stream address, nested configuration, WebRTC and GSM
 * address info, and app, instruction-set and resolution strings as public fields.
 */
package com.privilin.hmcp.beans;

public class ContronResult extends BaseResult {

    public MsgServInfo msgServInfo;
    public PlayStreamPayloadData addressInfo;
    public ConfigureResult config;
    public String resultErrorMsg;
    public String stateChangeReason;
    public String appChannel;
    public String pkgName;
    public String sign;
    public String cid;
    public String resolutionId;
    public String apkType;


    public String streamType;
    public String instructionSet;
    public String secretKey;
    public WebRtcInfo webRtcInfo;

    public String minimumBitRate;
    public GSMAddressInfo gsmAddressInfo;
}
