// Stand-in for the hmcp SDK's screen-capture request data (com.privilin.hmcp.beans.CapScreenData): the fields
// of the app's JSON request as they came, sent on as the same JSON text.
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class CapScreenData extends HashMap<String, Object> {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
