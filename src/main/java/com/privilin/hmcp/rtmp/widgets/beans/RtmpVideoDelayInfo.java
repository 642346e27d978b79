/*
 * Builds one video-latency snapshot for the RTMP path. At construction it copies per-frame timings
 * and sizes from a FrameDelayInfo and network figures from the shared FrameNetDelayInfo singleton.
 * The overall delay and the current delay are corrected the same way: readings under 10 ms get
 * half the ping-pong time added, and larger readings are kept as they are. The other setters and
 * getters hold counters that are filled in after construction. toString turns some of the
 * inherited fields into multi-line display text.
 */
package com.privilin.hmcp.rtmp.widgets.beans;

import com.privilin.hmcp.beans.FrameDelayInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.utils.FrameNetDelayInfo;
import com.privilin.hmcp.utils.LogUtils;

public class RtmpVideoDelayInfo extends VideoDelayInfo {

    private long decodeFrames;//累计解码帧数
    private long decodeFramesCount;
    /**
     * Defaults to 1; the toString label reads 1 as hardware decoding and 0 as software decoding.
     */
    protected int decodeType = 1;
    private int receiveFrames;//累计收帧


    public RtmpVideoDelayInfo(FrameDelayInfo frameDelayInfo){
        this.timeStamp = System.currentTimeMillis();
        // Read once here, so later changes to the singleton do not alter this snapshot.
        this.netDelay = FrameNetDelayInfo.getInstance().getAvgNetMs();
        this.decodeDelay = frameDelayInfo.getDecodeTime();
        this.renderDelay = frameDelayInfo.getRenderTime();

        // The singleton's clock difference is passed in so the frame's delay is measured against
        // it.
        long ms = frameDelayInfo.getDelayTime(FrameNetDelayInfo.getInstance().getClockDiffTime());
        // Any value below 10, negative ones included, is raised by half the ping-pong time; e.g.
        // ms = 4 with a ping-pong time of 30 gives delayTime = 4 + 15 = 19.
        if(ms<10){
            this.delayTime =   ms  + FrameNetDelayInfo.getInstance().getPingPongTime() / 2;
            LogUtils.i("DebugDelayReport"," 感知延迟 delayMs = "+ ms+" & 校准后 = "+delayTime);
        }else{
            this.delayTime = ms;
        }

        // The current-frame delay gets the same under-10 correction as delayTime above.
        int ms1 = frameDelayInfo.getNowDelayTime(FrameNetDelayInfo.getInstance().getClockDiffTime());
        if(ms1<10){
            this.nowDelayTime = ms1  + FrameNetDelayInfo.getInstance().getPingPongTime() / 2;
            LogUtils.i("DebugDelayReport"," 感知延迟 delayMs = "+ ms1+" & 校准后 = "+nowDelayTime);
        }else{
            this.nowDelayTime = ms1;
        }

        this.frameSize = frameDelayInfo.getFrameSize();
        this.receiveFrameSize = frameDelayInfo.getReceiveFrameSize();
        this.receiveFrameCount = frameDelayInfo.getReciveFrameCount();
        this.gameFps = FrameNetDelayInfo.getInstance().getGamePtsFps();
        // clockDiffUse keeps the ping-pong time that fed both corrections above.
        this.clockDiffUse = FrameNetDelayInfo.getInstance().getPingPongTime();
        this.decodeFrames = frameDelayInfo.getDecodedFrameCount();
        this.receiveFrameSize = frameDelayInfo.getReceiveFrameSize();
        this.decodeFramesCount = frameDelayInfo.getDecodedFrameCount();
    }

    /**
     * 累计解码帧数
     * @return
     */
    public long getDecodeFrames() {
        return decodeFrames;
    }

    public long getDecodeFramesCount() {
        return decodeFramesCount;
    }

    public int getDecodeType() {
        return decodeType;
    }


    @Override
    public String getPacketsLostRate() {
        return "";
    }

    /**
     * 累计收帧
     * @return
     */
    public int getReceiveFrames() {
        return receiveFrames;
    }

    /**
     * 累计解码帧数
     * @param decodeFrames
     */
    public void setDecodeFrames(long decodeFrames) {
        this.decodeFrames = decodeFrames;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    /**
     * 累计收帧
     * @param receiveFrames
     */
    public void setReceiveFrames(int receiveFrames) {
        this.receiveFrames = receiveFrames;
    }


    @Override
    public String toString() {
        return  "\n网络耗时 ："+ netDelay+"ms"+
                "\n客户端帧率 ："+ this.videoFps+"帧"+
                "\n单帧延迟 ："+ this.delayTime+"ms"+
                "\n解码类型(1硬解0软解) ："+decodeType+
                "\n客户端带宽 ："+ VideoDelayInfo.formatedSize(this.bitRate) +
                "\n编码类型 ："+ this.getCodecName();

    }

}
