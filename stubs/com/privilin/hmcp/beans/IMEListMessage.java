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

    /** The input methods the instance lists in [payload] (a JSON array, or names split by commas), its default first. */
    public java.util.List<String> getList(String instanceDefault) {
        java.util.List<String> list = new java.util.ArrayList<>();
        if (payload != null && !payload.trim().isEmpty()) {
            try {
                list.addAll(JSON.parseArray(payload, String.class));
            } catch (RuntimeException e) {
                for (String name : payload.split(",")) {
                    if (!name.trim().isEmpty()) {
                        list.add(name.trim());
                    }
                }
            }
        }
        if (instanceDefault != null && !instanceDefault.isEmpty() && !list.contains(instanceDefault)) {
            list.add(0, instanceDefault);
        }
        return list;
    }
}
