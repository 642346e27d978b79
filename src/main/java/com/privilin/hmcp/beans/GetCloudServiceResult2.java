/*
 * Second-generation instance response. It extends BaseResult with stream addresses, WebRTC and gsm
 * details, resolution and stream type, a maintenance window, message server info, a distance limit
 * and battle settings.
 */
package com.privilin.hmcp.beans;

public class GetCloudServiceResult2 extends BaseResult {
   public String stateChangeReason;
   public PlayStreamPayloadData addressInfo;
   public WebRtcInfo webRtcInfo;
   public GSMAddressInfo gsmAddressInfo;
   public String minimumBitRate;
   public String sign;
   public String apkType;
   public String streamType;
   public String maintainBegin;
   public String maintainEnd;
   public String resolutionId;

   public String secretKey;
   public boolean inTvRtcBlackList;
   public String instructionSet;
   public boolean hasConfirmed;
   public DistanceLimit  distanceLimit;
   public MessageServerInfo msgServInfo;
   public String cid;
   public boolean disableAutoStream;
   public String resultErrorMsg;
   public int battleOnlineType = 0;
   public Integer gamePad = null;


   /**
    * Built in three stages. First comes a fixed prefix with super.toString(), cid and a few
    * fields. Distance fields follow only when distanceLimit is present, and message server fields
    * only when msgServInfo is present. battleOnlineType, gamePad and the closing brace are
    * appended only in that last branch. So with msgServInfo null, the text stops after
    * resolutionId or the distance fields; for example, cid c1 with both objects null gives just
    * the prefix ending in resolutionId.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GetCloudServiceResult2{ ").append(super.toString())
              .append(", cloudId = ").append(cid)
              .append(", secretKey = ").append(secretKey)
              .append(", inTvRtcBlackList = ").append(inTvRtcBlackList)
              .append(", instructionSet='").append(instructionSet).append('\'')
              .append(", gsmAddressInfo=").append(gsmAddressInfo == null ? "null" : gsmAddressInfo.toString())
              .append(", resolutionId = ").append(resolutionId);
      String res = builder.toString();
      if (distanceLimit != null) {
         res += ", distanceLimitExceeded = " + distanceLimit.distanceLimitExceeded
                 + ", minDistance = " + distanceLimit.minDistance;
      }
      if (msgServInfo != null) {
         StringBuilder strBuild = new StringBuilder();
         strBuild.append(res);
         strBuild.append(", ip: ").append(msgServInfo.serverIp)
                 .append(", serverPort = ").append(msgServInfo.serverPort)
                 .append(", socketUrl = ").append(msgServInfo.socketUrl)
                 .append(", socketUrlList = ").append(msgServInfo.socketUrlList)
                 .append(", battleOnlineType = ").append(battleOnlineType)
                 .append(", gamePad = ").append(gamePad == null ? "null" : gamePad)
                 .append('}');
         res = strBuild.toString();
      }
      return res;
   }
}
