// Stand-in for the hmcp SDK's input-method switch message (com.privilin.hmcp.beans.IMESwitchMessage); it is
// sent as its JSON text.
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSON;

public class IMESwitchMessage {
    public String type;
    public String message;
    private String event;
    private String code;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
