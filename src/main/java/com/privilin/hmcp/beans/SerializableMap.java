package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap<T extends Serializable> implements java.io.Serializable {

    private Map<String, T> serializableMap;

    public SerializableMap() {
    }

    public SerializableMap(Map<String, T> serializableMap) {
        this.serializableMap = serializableMap;
    }

    public Map<String, T> getMap() {
        return serializableMap;
    }

    /**
     * A null map gives an empty string rather than "null"; any non-null map, even an empty one,
     * goes through JSON.toJSONString.
     */
    public String getMapJson() {
        if (serializableMap == null) {
            return "";
        }
        return JSON.toJSONString(serializableMap);
    }

    /**
     * Returns this instance so calls can be chained.
     */
    public SerializableMap<T> setMap(Map<String, T> serializableMap) {
        this.serializableMap = serializableMap;
        return this;
    }

}
