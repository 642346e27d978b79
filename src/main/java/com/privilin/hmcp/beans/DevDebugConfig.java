/*
 * Debug switches read through getters: whether to ignore the start and end order acknowledgements,
 * whether to skip or delay the long connection, and how long that delay lasts.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

/**
 * Every field is a primitive, so Java serialization carries the whole configuration without extra
 * handling.
 */
public class DevDebugConfig implements Serializable {

    // 调试时用的参数
    private boolean ignoreStartOrderAck = false; // 忽略开始指令的回执
    private boolean ignoreEndOrderAck = false;  // 忽略结束指令的回执
    /**
     * Defaults to 3 * 1000 = 3000. The setter stores any value without a range check, including
     * zero or negative ones.
     */
    private long delayConnectWsServiceTime = 3 * 1000;
    private boolean delayConnectWsService = false; // 延迟连接长连接
    private boolean notConnectWsService = false; // 不创建长连接

    public long getDelayConnectWsServiceTime() {
        return delayConnectWsServiceTime;
    }

    /**
     * The two acknowledgement getters are named without the is prefix, so search for
     * ignoreEndOrderAck() and ignoreStartOrderAck() directly.
     */
    public boolean ignoreEndOrderAck() {
        return ignoreEndOrderAck;
    }

    public boolean ignoreStartOrderAck() {
        return ignoreStartOrderAck;
    }

    public boolean isDelayConnectWsService() {
        return delayConnectWsService;
    }

    public boolean isNotConnectWsService() {
        return notConnectWsService;
    }

    public void setDelayConnectWsService(boolean delayConnectWsService) {
        this.delayConnectWsService = delayConnectWsService;
    }

    public void setDelayConnectWsServiceTime(long delayConnectWsServiceTime) {
        this.delayConnectWsServiceTime = delayConnectWsServiceTime;
    }

    public void setIgnoreEndOrderAck(boolean ignoreEndOrderAck) {
        this.ignoreEndOrderAck = ignoreEndOrderAck;
    }

    public void setIgnoreStartOrderAck(boolean ignoreStartOrderAck) {
        this.ignoreStartOrderAck = ignoreStartOrderAck;
    }

    public void setNotConnectWsService(boolean notConnectWsService) {
        this.notConnectWsService = notConnectWsService;
    }
}
