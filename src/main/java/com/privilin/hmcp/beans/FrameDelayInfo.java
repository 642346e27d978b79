/*
 * Holds one snapshot of video frame timing and receive statistics for the stream: decode and
 * render time, delays, frame and packet sizes, and fps. setHmFrameDelayInfo copies most of these
 * values at once from the WebRTC-side HmFrameDelayInfo, and the individual setters cover the rest.
 * The two delay getters turn a stored delay into a distance from a value the caller passes in.
 * toString renders the snapshot for logging.
 */
package com.privilin.hmcp.beans;

import org.webrtc.privilin.HmFrameDelayInfo;

public class FrameDelayInfo {
   private int decodeTime = 0;//解码时长
   private long maxDelayTime = 0;//最大延迟时长
   private int renderTime = 0; //渲染时长
   private int frameSize = 0; //帧大小
   private long delayTime = 0;//延迟
   private long nowDelayTime = 0;//延迟
   private int reciveFrameCount = 0;//当前收包个数
   private long receiveFrameSize = 0;//当前收包大小
   private int gameFps = 0;//游戏帧率。
   private int decodedFrameCount = 0;//当前解码帧个数
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(" decodeTime : ").append(decodeTime);
      sb.append(" maxDelayTime : ").append(maxDelayTime);
      sb.append(" renderTime :").append(renderTime);
      sb.append(" delayTime : ").append(delayTime);
      sb.append(" nowDelayTime : ").append(nowDelayTime);
      sb.append(" frameSize : ").append(frameSize);
      sb.append("reciveFrameCount : ").append(reciveFrameCount);
      sb.append(" receiveFrameSize : ").append(receiveFrameSize);
      sb.append("gameFps : " ).append(gameFps);
      return sb.toString();
   }
   public int getDecodeTime() {
      return decodeTime;
   }
   public int getDecodedFrameCount() {
      return decodedFrameCount;
   }
   /**
    * Returns |value - delayTime|, with the difference cast to int before Math.abs. A value of 0
    * returns 0 at once rather than the stored delay. Example: with delayTime 120, a value of 150
    * gives 30 and a value of 100 gives 20.
    */
   public long getDelayTime(long value) {
      if (value == 0) {
         return 0;
      }
      return Math.abs((int) (value - delayTime));
   }
   public int getFrameSize() {
      return frameSize;
   }
   public int getGameFps() {
      return gameFps;
   }
   public long getMaxDelayTime() {
      return maxDelayTime;
   }
   /**
    * Follows the same rule as getDelayTime, but measures against nowDelayTime and returns an int.
    * For example, nowDelayTime 40 and value 25 give 15, and value 0 gives 0.
    */
   public int getNowDelayTime(long value) {
      if (value == 0) {
         return 0;
      }
      return Math.abs((int) (value - nowDelayTime));
   }
   public long getReceiveFrameSize() {
      return receiveFrameSize;
   }
   public int getReciveFrameCount() {
      return reciveFrameCount;
   }
   public int getRenderTime() {
      return renderTime;
   }
   public void setDecodeTime(int decodeTime) {
      this.decodeTime = decodeTime;
   }
   public void setDecodedFrameCount(int decodedFrameCount) {
      this.decodedFrameCount = decodedFrameCount;
   }
   public void setDelayTime(long delayTime) {
      this.delayTime = delayTime;
   }
   public void setFrameSize(int frameSize) {
      this.frameSize = frameSize;
   }
   public void setGameFps(int gameFps) {
      this.gameFps = gameFps;
   }
   /**
    * Copies seven fields from the WebRTC-side info. maxDelayTime, gameFps and decodedFrameCount
    * keep whatever they held before, so those must be set separately.
    */
   public void setHmFrameDelayInfo(HmFrameDelayInfo hmFrameDelayInfo) {
      this.decodeTime = hmFrameDelayInfo.getDecodeTime();
      this.renderTime = hmFrameDelayInfo.getRenderTime();
      this.frameSize = hmFrameDelayInfo.getFrameSize();
      this.delayTime = hmFrameDelayInfo.getDelayTime();
      this.nowDelayTime = hmFrameDelayInfo.getNowDelayTime();
      this.reciveFrameCount = hmFrameDelayInfo.getReciveFrameCount();
      this.receiveFrameSize = hmFrameDelayInfo.getReceiveFrameSize();
   }
   public void setNowDelayTime(long nowDelayTime) {
      this.nowDelayTime = nowDelayTime;
   }
   public void setReceiveFrameSize(long receiveFrameSize) {
      this.receiveFrameSize = receiveFrameSize;
   }
   public void setReciveFrameCount(int reciveFrameCount) {
      this.reciveFrameCount = reciveFrameCount;
   }
   public void setRenderTime(int renderTime) {
      this.renderTime = renderTime;
   }
}
