/*
 * Response to an instance request. It adds to BaseResult's code, message and error fields the
 * status, result id, stream address, WebRTC info, the reason for a state change and the gsm
 * connection details.
 */
package com.privilin.hmcp.beans;

public class GetCloudServiceResult extends BaseResult {
   public int status;
   public String resultId;
   public PlayStreamPayloadData addressInfo;
   public WebRtcInfo wWebRtcInfo;
   public String stateChangeReason;
   public GSMAddressInfo gsmAddressInfo;//gsm协议的相关信息

   /**
    * Prints the inherited code, msg, errorCode, errorMsg and retryRequestCount fields directly,
    * rather than calling super.toString().
    */
   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GetCloudServiceResult{");
      sb.append("status=").append(status);
      sb.append(", resultId='").append(resultId).append('\'');
      sb.append(", addressInfo=").append(addressInfo);
      sb.append(", wWebRtcInfo=").append(wWebRtcInfo);
      sb.append(", stateChangeReason='").append(stateChangeReason).append('\'');
      sb.append(", gsmAddressInfo=").append(gsmAddressInfo);
      sb.append(", code=").append(code);
      sb.append(", msg='").append(msg).append('\'');
      sb.append(", errorCode='").append(errorCode).append('\'');
      sb.append(", errorMsg='").append(errorMsg).append('\'');
      sb.append(", retryRequestCount=").append(retryRequestCount);
      sb.append('}');
      return sb.toString();
   }
}
