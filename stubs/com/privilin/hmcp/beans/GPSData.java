// Stand-in for the hmcp SDK's location data (com.privilin.hmcp.beans.GPSData): the fields of the app's JSON location
// as they came, sent on as the same JSON text.
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class GPSData extends HashMap<String, Object> {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
