/*
 * Request for switching a session's stream type. It carries user info, the cloud id, the requested
 * stream type, the client's network location and routing ip, the frame rate and an optional bit
 * rate boost flag.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class GetSwitchStreamTypeParameters implements IParameter{
   public UserInfo2 userInfo;//用户信息相关

   /**
    * Sent under the key cid, matching the instance request parameters.
    */
   @JSONField(name = "cid")
   public String cloudId;
   public String streamType;
   public String clientISP;
   public String clientProvince;
   public String clientCity;
   public String routingIp;
   /**
    * Boxed and null by default, so the option can be left unset instead of meaning false.
    */
   public Boolean enlargeBitRate = null;//是否需要放大码率
   public String viewFrameRate;

   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GetSwitchStreamTypeParameters{");
      sb.append("userInfo=").append(userInfo);
      sb.append(", cloudId='").append(cloudId).append('\'');
      sb.append(", streamType='").append(streamType).append('\'');
      sb.append(", clientISP='").append(clientISP).append('\'');
      sb.append(", clientProvince='").append(clientProvince).append('\'');
      sb.append(", clientCity='").append(clientCity).append('\'');
      sb.append(", routingIp='").append(routingIp).append('\'');
      sb.append(", enlargeBitRate=").append(enlargeBitRate);
      sb.append(", viewFrameRate=").append(viewFrameRate);
      sb.append('}');
      return sb.toString();
   }
}
