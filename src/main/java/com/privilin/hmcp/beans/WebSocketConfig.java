/*
 * Tuning values for websocket links: ping intervals and timeout counts for the access and input
 * channels, frame and message payload limits, two link timeouts, a ping-pong cost and a trace
 * setting. Every field is private behind a getter and setter. The copy constructor copies all
 * eleven fields one by one, so a copy can be changed without touching its source. Only four fields
 * have nonzero defaults; the rest start at 0 until set.
 */
package com.privilin.hmcp.beans;

public class WebSocketConfig {

    private int ping2Interval;
    private int instancePingPongCost;
    private int trace;
    /**
     * The defaults of 10 and 3 apply only to the access channel; the input channel's interval and
     * count stay 0 unless set.
     */
    private int accessPingInterval = 10;
    private int accessPingTimeoutCountMax = 3;
    private int inputPingInterval;
    private int inputPingTimeoutCountMax;
    /**
     * Both payload limits default to 128; this class only stores them and applies neither.
     */
    private int framePayloadMaxSize = 128;
    private int messagePayloadMaxSize = 128;
    /**
     * The getter and setter for this field are named getSaasLinkTimeOutSec and
     * setSaasLinkTimeOutSec, without the extra t, so a search for the field name alone will not
     * find them.
     */
    private int saasLinktTimeOutSec;
    private int wsLinkTimeOutSec;

    public WebSocketConfig() {
    }

    public int getAccessPingInterval() {
        return this.accessPingInterval;
    }

    public int getAccessPingTimeoutCountMax() {
        return this.accessPingTimeoutCountMax;
    }

    public int getFramePayloadMaxSize() {
        return this.framePayloadMaxSize;
    }

    public int getInputPingInterval() {
        return this.inputPingInterval;
    }

    public int getInputPingTimeoutCountMax() {
        return this.inputPingTimeoutCountMax;
    }

    public int getInstancePingPongCost() {
        return this.instancePingPongCost;
    }

    public int getMessagePayloadMaxSize() {
        return this.messagePayloadMaxSize;
    }

    public int getPing2Interval() {
        return this.ping2Interval;
    }

    public int getSaasLinkTimeOutSec() {
        return this.saasLinktTimeOutSec;
    }

    public int getTrace() {
        return this.trace;
    }

    public int getWsLinkTimeOutSec() {
        return this.wsLinkTimeOutSec;
    }

    public void setAccessPingInterval(int accessPingInterval) {
        this.accessPingInterval = accessPingInterval;
    }

    public void setAccessPingTimeoutCountMax(int accessPingTimeoutCountMax) {
        this.accessPingTimeoutCountMax = accessPingTimeoutCountMax;
    }

    public void setFramePayloadMaxSize(int framePayloadMaxSize) {
        this.framePayloadMaxSize = framePayloadMaxSize;
    }

    public void setInputPingInterval(int inputPingInterval) {
        this.inputPingInterval = inputPingInterval;
    }

    public void setInputPingTimeoutCountMax(int inputPingTimeoutCountMax) {
        this.inputPingTimeoutCountMax = inputPingTimeoutCountMax;
    }

    public void setInstancePingPongCost(int instancePingPongCost) {
        this.instancePingPongCost = instancePingPongCost;
    }

    public void setMessagePayloadMaxSize(int messagePayloadMaxSize) {
        this.messagePayloadMaxSize = messagePayloadMaxSize;
    }

    public void setPing2Interval(int ping2Interval) {
        this.ping2Interval = ping2Interval;
    }

    public void setSaasLinkTimeOutSec(int saasLinkTimeOutSec) {
        this.saasLinktTimeOutSec = saasLinkTimeOutSec;
    }

    public void setTrace(int trace) {
        this.trace = trace;
    }

    public void setWsLinkTimeOutSec(int wsLinkTimeOutSec) {
        this.wsLinkTimeOutSec = wsLinkTimeOutSec;
    }

    /**
     * Reads the other instance's private fields directly, so a null argument throws
     * NullPointerException on the first read. A field added to the class must also be copied here,
     * or copies get its default instead. The explicit no-argument constructor is still needed
     * because declaring this one removes the implicit default.
     */
    public WebSocketConfig(WebSocketConfig webSocketConfig) {
        this.ping2Interval = webSocketConfig.ping2Interval;
        this.instancePingPongCost = webSocketConfig.instancePingPongCost;
        this.trace = webSocketConfig.trace;
        this.accessPingInterval = webSocketConfig.accessPingInterval;
        this.accessPingTimeoutCountMax = webSocketConfig.accessPingTimeoutCountMax;
        this.inputPingInterval = webSocketConfig.inputPingInterval;
        this.inputPingTimeoutCountMax = webSocketConfig.inputPingTimeoutCountMax;
        this.framePayloadMaxSize = webSocketConfig.framePayloadMaxSize;
        this.messagePayloadMaxSize = webSocketConfig.messagePayloadMaxSize;
        this.saasLinktTimeOutSec = webSocketConfig.saasLinktTimeOutSec;
        this.wsLinkTimeOutSec = webSocketConfig.wsLinkTimeOutSec;
    }
}
