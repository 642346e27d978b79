/*
 * Combines three requests into one IParameter: device registration, dynamic configuration and the
 * V2 instance request, plus a list of benefit ids to claim. toString prints each part through its
 * own toString.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class GetCloudServiceParametersV3 implements IParameter{
   public DeviceIdParameters registerRequest;//首次登陆注册接口
   public RequestConfigure configureRequest;//获取动态配置接口
   public GetCloudServiceParametersV2 getCloudServiceRequestV2;//旧版获取实例接口
   public List<String> actIds;//领取权益id列表
   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GetCloudServiceParametersV3{");
      sb.append("registerRequest=").append(registerRequest);
      sb.append(", configureRequest=").append(configureRequest);
      sb.append(", getCloudServiceRequestV2=").append(getCloudServiceRequestV2);
      sb.append(", actIds=").append(actIds);
      sb.append('}');
      return sb.toString();
   }
}
