/*
 * Second-generation request for obtaining a cloud instance: a flat, fastjson-serialized
 * IParameter. It carries user info, app and channel identity, session timing and stream quality
 * choices. It also carries input method settings, archive options, demo test ids, intercepted
 * component data, device info and rich extension data. Fields are public and set directly by
 * callers, and only cloudId, appName and gameClipID have explicit JSON key names. Several options
 * are boxed types that default to null, so unset can be told apart from false or 0, while timeZone
 * is filled in at construction. toString lists the fields for logging.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class GetCloudServiceParametersV2 implements IParameter {
   public UserInfo2 userInfo;//用户信息相关
   public String extraId;
   /**
    * Sent as cid, the same key the first-generation parameters use.
    */
   @JSONField(name = "cid")
   public String cloudId;
   /**
    * Sent as pkgName, whereas GetCloudServiceParameters sends its appName as pakName, so the two
    * request types use different keys for the package.
    */
   @JSONField(name = "pkgName")
   public String  appName;//包名
   public String  appChannel;//渠道
   public String channel;//渠道
   public String cToken; //游戏客户端使用的参数
   public String configInfo;//游戏配置需要发给业务服务器的一些JSON格式的扩展数据
   public String envType;//环境类型
   public long priority;//游玩时长优先级
   public long playingTime;//游玩时长
   public int orientation;//游戏游玩时设备方向
   public int clientType;//客户端类型
   public String resolution;
   public String payStr;//支付令牌
   public int bitRate;//分辨率码率
   public int frameRate;//帧率
   public String resolutionName;//分辨率中文名,清晰/流畅
   public String resolutionValue;//分辨率值，如1080*1920
   public String deviceType;//设备型号
   public boolean isArchive;//是否开启云存档
   public String protoData;//扩展字段
   public long noInputTimeout;//没有操作超时时间
   public String clientISP;
   public String clientProvince;
   public String clientCity;
   public boolean syncRefresh;
   public boolean ahead;
   public String viewResolution;//游戏游玩时用户端分辨率:1080x1920
   public String viewFrameRate;// 当前帧率
   public String routingIp;
   public List<String> streamingTypes;
   public boolean support2k;
   public int imeType;//ime输入法模式
   public int clientImeType;//接入rtc时的输入法类型
   public String archiveFromUserId;//存在该字段，表示本次使用他人存档(来源于保存他人存档的user id)
   public String archiveFromBid;//存在该字段表示来源于保存他人存档的App id
   public float anomalousLeft;//触屏异形屏左侧偏移量
   public float anomalousRight;//触屏异形屏右侧偏移量
   public boolean demoTest;//是否有开启云游戏demo测试
   public Integer demoTestInterfaceId;//离线渲染接口Id
   public Integer demoTestInstanceId;//离线渲染实例Id
   public boolean freeFlowTag;//云端配置项是否允许经典计费
   /**
    * Array of ability values. toString prints it through Arrays.toString, so the elements appear
    * instead of the array reference.
    */
   public long[] sdkAbility;//sdk 相关能力
   public int componentType;//拦截组件的类型
   public String action;
   public String componentName;//拦截到的组件名
   public IntentExtraData extraData;
   public boolean h264SeiDataReportEnable = false;
   /**
    * fastjson JSONObject holding arbitrary device details; this class does not fix its nested
    * keys.
    */
   public JSONObject sdkUserDeviceInfo;
   public boolean isReapply;//是否是内部重复申请
   /**
    * Raw Map without type parameters, so the compiler checks neither key nor value types.
    */
   public Map richData;
   /**
    * Computed once per instance from the JVM default time zone at creation, as the short,
    * non-daylight display name in US English. For example, a default zone of UTC gives UTC.
    * Changing the default zone later does not update an instance that already exists.
    */
   public String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);//时区信息
   /**
    * enlargeBitRate, keepAliveTimeSeconds, devicePixelRatio and disableAutoStream default to null,
    * so they stay unset until a caller picks a value. gamePad and finishByServer further down
    * follow the same pattern.
    */
   public Boolean enlargeBitRate = null;//是否需要放大码率
   public Integer keepAliveTimeSeconds = null;//实例保活时长
   public Integer devicePixelRatio = null;//手机从server获取码率时使用此值
   public Boolean disableAutoStream = null;//是否禁用自动降档
   public String gameId; //虚拟键盘的配置文件id
   public int streamingMode; //串流通道模式
   public Long timestamp;
   public Boolean keepLoginStatus;//是否登陆
   /**
    * Primitive with a default of 0, unlike the boxed gamePad below, so it always carries a number.
    */
   public int battleOnlineType = 0;
   public Integer gamePad = null; //是否启用MSDK虚拟手柄
   /**
    * The key is named explicitly even though it matches the field name, which keeps the
    * capitalised ID in the key fixed.
    */
   @JSONField(name = "gameClipID")
   public String gameClipID; //剪存id
   public Boolean finishByServer = null;//由虚拟机主动结束会话
   public Boolean openMultiArchive;//是否开启多存档
   public Boolean saveArchiveMultiArchive;//退出时是否触发存档
   public String saveArchiveBidMultiArchive;//存档的游戏ID
   public String saveArchiveUidMultiArchive;//存档的用户ID

   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GetCloudServiceParametersV2{");
      sb.append("extraId='").append(extraId).append('\'');
      sb.append(", userInfo=").append(userInfo);
      sb.append(", cloudId='").append(cloudId).append('\'');
      sb.append(", appName='").append(appName).append('\'');
      sb.append(", appChannel='").append(appChannel).append('\'');
      sb.append(", channel='").append(channel).append('\'');
      sb.append(", cToken='").append(cToken).append('\'');
      sb.append(", configInfo='").append(configInfo).append('\'');
      sb.append(", envType='").append(envType).append('\'');
      sb.append(", priority=").append(priority);
      sb.append(", playingTime=").append(playingTime);
      sb.append(", orientation=").append(orientation);
      sb.append(", clientType=").append(clientType);
      sb.append(", resolution='").append(resolution).append('\'');
      sb.append(", payStr='").append(payStr).append('\'');
      sb.append(", bitRate=").append(bitRate);
      sb.append(", frameRate=").append(frameRate);
      sb.append(", resolutionName='").append(resolutionName).append('\'');
      sb.append(", resolutionValue='").append(resolutionValue).append('\'');
      sb.append(", deviceType='").append(deviceType).append('\'');
      sb.append(", isArchive=").append(isArchive);
      sb.append(", protoData='").append(protoData).append('\'');
      sb.append(", noInputTimeout=").append(noInputTimeout);
      sb.append(", clientISP='").append(clientISP).append('\'');
      sb.append(", clientProvince='").append(clientProvince).append('\'');
      sb.append(", clientCity='").append(clientCity).append('\'');
      sb.append(", syncRefresh=").append(syncRefresh);
      sb.append(", ahead=").append(ahead);
      sb.append(", viewResolution='").append(viewResolution).append('\'');
      sb.append(", routingIp='").append(routingIp).append('\'');
      sb.append(", streamingTypes=").append(streamingTypes);
      sb.append(", support2k=").append(support2k);
      sb.append(", imeType=").append(imeType);
      sb.append(", clientImeType=").append(clientImeType);
      sb.append(", archiveFromUserId='").append(archiveFromUserId).append('\'');
      sb.append(", archiveFromBid='").append(archiveFromBid).append('\'');
      sb.append(", anomalousLeft=").append(anomalousLeft);
      sb.append(", anomalousRight=").append(anomalousRight);
      sb.append(", demoTest=").append(demoTest);
      sb.append(", demoTestInterfaceId=").append(demoTestInterfaceId);
      sb.append(", demoTestInstanceId=").append(demoTestInstanceId);
      sb.append(", freeFlowTag=").append(freeFlowTag);
      // sdkAbility and sdkUserDeviceInfo are the only fields appended conditionally. When either
      // is null, its key is left out of the text entirely instead of being printed as null.
      if (sdkAbility != null) {
         sb.append(", sdkAbility=").append(Arrays.toString(sdkAbility));
      }
      sb.append(", componentType=").append(componentType);
      sb.append(", action='").append(action).append('\'');
      sb.append(", componentName='").append(componentName).append('\'');
      sb.append(", extraData=").append(extraData);
      sb.append(", h264SeiDataReportEnable=").append(h264SeiDataReportEnable);
      if (sdkUserDeviceInfo != null) {
         sb.append(", sdkUserDeviceInfo=").append(sdkUserDeviceInfo.toString());
      }
      sb.append(", isReapply=").append(isReapply);
      sb.append(", richData=").append(richData);
      sb.append(", timeZone='").append(timeZone).append('\'');
      sb.append(", enlargeBitRate=").append(enlargeBitRate);
      sb.append(", keepAliveTimeSeconds=").append(keepAliveTimeSeconds);
      sb.append(", devicePixelRatio=").append(devicePixelRatio);
      sb.append(", disableAutoStream=").append(disableAutoStream);
      sb.append(", gameId=").append(gameId);
      sb.append(", streamingMode=").append(streamingMode);
      sb.append(", timestamp=").append(timestamp);
      sb.append(", keepLoginStatus=").append(keepLoginStatus);
      sb.append(", battleOnlineType=").append(battleOnlineType);
      sb.append(", gamePad=").append(gamePad);
      sb.append(", finishByServer=").append(finishByServer);
      sb.append(", openMultiArchive=").append(openMultiArchive);
      sb.append(", saveArchiveMultiArchive=").append(saveArchiveMultiArchive);
      sb.append(", saveArchiveBidMultiArchive=").append(saveArchiveBidMultiArchive);
      sb.append(", saveArchiveUidMultiArchive=").append(saveArchiveUidMultiArchive);
      sb.append(", viewFrameRate=").append(viewFrameRate);
      sb.append(", gameClipID='").append(gameClipID).append('\'');
      sb.append('}');
      return sb.toString();
   }
}
