/*
 * Result of a stream type switch. It extends BaseResult with the new stream address, WebRTC and
 * message server info, stream and apk type, resolution id and sign.
 */
package com.privilin.hmcp.beans;

public class GetSwitchStreamTypeResult extends BaseResult{
   public PlayStreamPayloadData addressInfo; //turn地址
   public WebRtcInfo webRtcInfo;
   public MessageServerInfo msgServInfo;
   public String streamType;
   public String apkType;
   public boolean inTvRtcBlackList;
   public String resolutionId;
   public String sign;

   /**
    * Builds its text from this class's own fields only; unlike GetCloudServiceResult2, it does not
    * include super.toString().
    */
   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GetSwitchStreamTypeResult{");
      sb.append("addressInfo=").append(addressInfo);
      sb.append(", webRtcInfo=").append(webRtcInfo);
      sb.append(", msgServInfo=").append(msgServInfo);
      sb.append(", streamType='").append(streamType).append('\'');
      sb.append(", apkType='").append(apkType).append('\'');
      sb.append(", inTvRtcBlackList=").append(inTvRtcBlackList);
      sb.append('}');
      return sb.toString();
   }
}
