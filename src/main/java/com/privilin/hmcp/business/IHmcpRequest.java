package com.privilin.hmcp.business;

import android.os.Bundle;

import com.privilin.hmcp.beans.GameStreamingType;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.listeners.OnConfigListener;
import com.privilin.hmcp.listeners.OnGameStreamingTypeListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;

/**
 * Description    : 请求接口
 */
public interface IHmcpRequest {
    /**
     * 获取配置信息
     *
     * @param sdkVersion 客户端版本号
     * @param listener   请求配置信息回调
     */
    void getConfigure(String sdkVersion, OnConfigListener listener);

    /**
     * 获取额外扩展配置信息
     *
     * @param sdkVersion 客户端版本号
     * @param listener   请求配置信息回调
     */
    void getExtraConfigure(String sdkVersion, OnConfigListener listener);

    /**
     * 获取设备标识回调
     *
     * @param listener 初始化结果回调
     */
    void getDeviceId(OnInitCallBackListener listener);

    /**
     * 获取加入对战信息
     *
     * @param joinRef         是否加入
     * @param internalJoinRef 加入对战参数
     * @param listener        加入对战回调
     */
    void getJoinBattle(boolean joinRef, InternalJoinBattle internalJoinRef, OnJoinBattleListener listener);

    /**
     * 获取实例流类型
     *
     * @param type     流类型
     * @param listener 流类型回调
     */
    void getStreamingType(final GameStreamingType type, OnGameStreamingTypeListener listener);

    /**
     * 获取CloudId
     */
    String getCloudId();

    /**
     * 清除CloudId
     */
    void clearCloudId();

    /**
     * 获取是否开启传输服务
     */
    boolean getTransferOpen();

    /**
     * 改变分辨率
     */
    void switchResolution(String resolution, int width, int height);

    /**
     * 向服务器请求数据
     *
     * @param data 请求数据
     */
    void requestData(Bundle data);

    /**
     * 安全连接
     */
    void connect2Access(int mode, boolean isDirectConnect);

    /**
     * 设置extraData
     *
     * @param extraData 额外数据
     */
    void setExtraData(IntentExtraData extraData);

    /**
     * 请求云服务
     *
     * @param gameId        游戏Id
     * @param resolutionId  分辨率Id
     * @param reconnectFlag 是否是重连
     */
    void getCloudService(int gameId, int resolutionId, boolean reconnectFlag);

    /**
     * 是否允许安全连接
     */
    void isAllowConnect2Access(boolean isAllowConnect);

    /**
     * 设置分辨率ID
     */
    void setResolutionID(String resolutionID);

    /**
     * 停止云服务
     */
    void stopCloudService();

    /**
     * 设置配置信息
     */
    void setConfigInfo(String configInfo);

    /**
     * 设置用户信息
     */
    void setUserInfo(UserInfo userInfo);

}
