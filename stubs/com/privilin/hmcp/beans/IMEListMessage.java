// Stand-in for the hmcp SDK's input-method list message (com.privilin.hmcp.beans.IMEListMessage); it is sent
// as its JSON text.
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSON;

public class IMEListMessage {
    public String type;
    public String event;
    public String payload;
    public String code;
    public String message;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
