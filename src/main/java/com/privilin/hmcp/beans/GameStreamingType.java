/*
 * Plain public-field description of a game stream: its type, user, package name and app channel.
 */
package com.privilin.hmcp.beans;

//游戏流信息
public class GameStreamingType {
   /**
    * Defaults to -1 rather than 0, so an instance whose type was never set reports -1.
    */
   public int streamingType = -1;
   public UserInfo userInfo;
   public String packageName;
   public String appChannel;

   @Override
   public String toString() {
      return "GameStreamingType{" +
              "streamingType=" + streamingType +
              ", userInfo=" + userInfo +
              ", packageName='" + packageName + '\'' +
              ", appChannel='" + appChannel + '\'' +
              '}';
   }
}
