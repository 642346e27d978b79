/*
 * Request parameters for obtaining a cloud service instance, sent with fastjson as an IParameter.
 * Most fields use their own names as JSON keys, but three are renamed through @JSONField. The
 * values cover the app, signature, priority and play time, device orientation and client type,
 * resolution and bit rate, archive and refresh flags, client network location and view settings.
 * toString lists all of them for logging.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class GetCloudServiceParameters implements IParameter {
   /**
    * Written to JSON as cid. Likewise appName goes out as pakName and signature as sign, so
    * renaming these Java fields does not change the keys in the request.
    */
   @JSONField(name = "cid")
   public String cloudId;
   public int appId;
   @JSONField(name = "pakName")
   public String appName;
   public String appChannel;
   @JSONField(name = "sign")
   public String signature;
   public int priority;
   public long playingTime;
   public int confirm;
   public int orientation;//游戏游玩时设备方向
   public int clientType;
   public String knockKnock;
   public String resolution;
   public int opType;//云手机重置数据用
   public String payStr;
   public int bitRate;
   public String envType;//环境类型
   public boolean isArchive;
   public boolean syncRefresh;
   public String clientISP;
   public String clientProvince;
   public String clientCity;
   public String viewResolution;//游戏游玩时用户端分辨率:1080x1920
   public String routingIp;
   public String viewFrameRate;
   /**
    * With boxed types and a null default, enlargeBitRate and devicePixelRatio can be left unset. A
    * primitive boolean or int could not express this, since it always holds false or 0.
    */
   public Boolean enlargeBitRate = null;//是否需要放大码率
   public Integer devicePixelRatio = null;//手机从server获取码率时使用此值

   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GetCloudServiceParameters{");
      sb.append("cloudId='").append(cloudId).append('\'');
      sb.append(", appId=").append(appId);
      sb.append(", appName='").append(appName).append('\'');
      sb.append(", appChannel='").append(appChannel).append('\'');
      sb.append(", signature='").append(signature).append('\'');
      sb.append(", priority=").append(priority);
      sb.append(", playingTime=").append(playingTime);
      sb.append(", confirm=").append(confirm);
      sb.append(", orientation=").append(orientation);
      sb.append(", clientType=").append(clientType);
      sb.append(", knockKnock='").append(knockKnock).append('\'');
      sb.append(", resolution='").append(resolution).append('\'');
      sb.append(", opType=").append(opType);
      sb.append(", payStr='").append(payStr).append('\'');
      sb.append(", bitRate=").append(bitRate);
      sb.append(", envType='").append(envType).append('\'');
      sb.append(", isArchive=").append(isArchive);
      sb.append(", syncRefresh=").append(syncRefresh);
      sb.append(", clientISP='").append(clientISP).append('\'');
      sb.append(", clientProvince='").append(clientProvince).append('\'');
      sb.append(", clientCity='").append(clientCity).append('\'');
      sb.append(", viewResolution='").append(viewResolution).append('\'');
      sb.append(", routingIp='").append(routingIp).append('\'');
      sb.append(", enlargeBitRate=").append(enlargeBitRate);
      sb.append(", devicePixelRatio=").append(devicePixelRatio);
      sb.append(", viewFrameRate=").append(viewFrameRate);
      sb.append('}');
      return sb.toString();
   }
}
