/*
 * Serializable holder for the connection endpoints given out for a gsm-protocol session. It
 * carries the gsm and signalling addresses and the room id. It also carries the TURN address with
 * its credentials and an IPv6 variant, the public access address of the rtc instance, an optional
 * NAT-traversal endpoint and the chosen resolution. It is plain data: callers fill it through
 * setters, or through the public gsmUsbNatData field, and read it back through getters. Both it
 * and its nested resolution type print themselves through toString.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class GSMAddressInfo implements Serializable {
   private static final long serialVersionUID = 1L;
   private String gsmUrl;//gsmUrl,格式为：ip:port
   private String signalUrl; //信令服务器地址
   //房间号，为String类型
   private String roomId;
   //turnUrl地址信息
   private String turnUrl;
   private String turnUserName;//turnUserName信息
   private String turnPassword; //turnPassword信息
   private GSMResolutionInfo resolutionInfo;//分辨率信息
   /**
    * This field is public and also has a getter and setter, so code may assign it directly without
    * calling setGsmUsbNatData.
    */
   public GSMUsbNatData gsmUsbNatData;
   private String instanceAccessUrl;//rtc实例的公网接入地址
   private String ipV6TurnUrl;// turn服务器的IPV6地址
   /**
    * Declared as a non-static inner class, so every GSMResolutionInfo instance is tied to an
    * enclosing GSMAddressInfo and is created through one, as outer.new GSMResolutionInfo().
    */
   public class GSMResolutionInfo implements Serializable {
      /**
       * Bit rate of this resolution option. The id and resolution are kept as strings exactly as
       * supplied.
       */
      private long bitRate;
      private String id;
      private String resolution;
      public GSMResolutionInfo() {}
      public long getBitRate() {
         return bitRate;
      }
      public String getId() {
         return id;
      }
      public String getResolution() {
         return resolution;
      }
      public void setBitRate(long bitRate) {
         this.bitRate = bitRate;
      }
      public void setId(String id) {
         this.id = id;
      }
      public void setResolution(String resolution) {
         this.resolution = resolution;
      }
      @Override
      public String toString() {
         final StringBuilder sb = new StringBuilder("GSMResolutionInfo{");
         sb.append("bitRate=").append(bitRate);
         sb.append(", id='").append(id).append('\'');
         sb.append(", resolution='").append(resolution).append('\'');
         sb.append('}');
         return sb.toString();
      }
   }

   public GSMAddressInfo() {
   }
   public String getGsmUrl() {
      return gsmUrl;
   }
   public GSMUsbNatData getGsmUsbNatData() {
      return gsmUsbNatData;
   }
   public String getInstanceAccessUrl() {
      return instanceAccessUrl;
   }
   public String getIpV6TurnUrl() {
      return ipV6TurnUrl;
   }
   public GSMResolutionInfo getResolutionInfo() {
      return resolutionInfo;
   }
   public String getRoomId() {
      return roomId;
   }
   public String getSignalUrl() {
      return signalUrl;
   }
   public String getTurnPassword() {
      return turnPassword;
   }
   public String getTurnUrl() {
      return turnUrl;
   }
   public String getTurnUserName() {
      return turnUserName;
   }
   public void setGsmUrl(String gsmUrl) {
      this.gsmUrl = gsmUrl;
   }
   public void setGsmUsbNatData(GSMUsbNatData gsmUsbNatData) {
      this.gsmUsbNatData = gsmUsbNatData;
   }
   public void setInstanceAccessUrl(String instanceAccessUrl) {
      this.instanceAccessUrl = instanceAccessUrl;
   }
   public void setIpV6TurnUrl(String ipV6TurnUrl) {
      this.ipV6TurnUrl = ipV6TurnUrl;
   }
   public void setResolutionInfo(GSMResolutionInfo resolutionInfo) {
      this.resolutionInfo = resolutionInfo;
   }
   public void setRoomId(String roomId) {
      this.roomId = roomId;
   }
   public void setSignalUrl(String signalUrl) {
      this.signalUrl = signalUrl;
   }
   public void setTurnPassword(String turnPassword) {
      this.turnPassword = turnPassword;
   }
   public void setTurnUrl(String turnUrl) {
      this.turnUrl = turnUrl;
   }
   public void setTurnUserName(String turnUserName) {
      this.turnUserName = turnUserName;
   }
   /**
    * The nested resolutionInfo and gsmUsbNatData are rendered through their own toString methods,
    * and null fields appear as the text null.
    */
   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GSMAddressInfo{");
      sb.append("gsmUrl='").append(gsmUrl).append('\'');
      sb.append(", signalUrl='").append(signalUrl).append('\'');
      sb.append(", roomId='").append(roomId).append('\'');
      sb.append(", turnUrl='").append(turnUrl).append('\'');
      sb.append(", turnUserName='").append(turnUserName).append('\'');
      sb.append(", turnPassword='").append(turnPassword).append('\'');
      sb.append(", resolutionInfo=").append(resolutionInfo);
      sb.append(", gsmUsbNatData=").append(gsmUsbNatData);
      sb.append(", instanceAccessUrl=").append(instanceAccessUrl);
      sb.append('}');
      return sb.toString();
   }

}
