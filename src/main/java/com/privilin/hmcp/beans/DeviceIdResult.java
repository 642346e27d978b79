/*
 * Response holding the device ID, server timestamp, log-reporting address, app key and address
 * list; fastjson reads the ID from the JSON key did.
 */
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DeviceIdResult extends BaseResult {

    /**
     * 设备唯一标识ID
     */
    @JSONField(name = "did")
    public long deviceId;

    /**
     * 服务器当前时间
     */
    public String serverTimestamp;

    /**
     * 日志上报地址
     */
    public String countlyUrl;

    /**
     * 日志上报appKey
     */
    public String countlyAppKey;

    /**
     * 日志上报地址集合
     */

    public List<String> countlyUrlList;


}
