package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgNetDetectionInfo;

import java.util.List;

/**
 * Progress callbacks for a detection run: start outcome with audio/video delay and packet loss,
 * network results, percent progress and errors.
 */
public interface GmCgPlayDetectorListener {

    /**
     * 当设备检测时出现错误
     *
     * @param errorCode 错误码
     */
    void onGmCgDetectorError(GmCgError errorCode);

    /**
     * 通知用户指定的检测器的开始检测是否成功
     *
     * @param isSuccess       是否成功
     * @param avDelayMs       创建音视频流管道的延时（毫秒）
     * @param avPacketLossPct 创建音视频流管道的丢包率
     */
    void onGmCgDetectorStart(boolean isSuccess, float avDelayMs, float avPacketLossPct);

    /**
     * @param fromNet 检测项
     */
    void onGmCgNetDetectResult(int fromNet, boolean netConnectSuccess, List<GmCgNetDetectionInfo> detectInfo);

    /**
     * @param percent 表示当前的进度
     */
    void onGmCgDetectorUpdate(int percent);
}
