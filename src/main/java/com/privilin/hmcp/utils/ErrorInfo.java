/*
 * Collects error details as key-value pairs, and put returns the instance so calls can be chained.
 */
package com.privilin.hmcp.utils;

import java.util.HashMap;
import java.util.Map;

public class ErrorInfo {

    private final Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getErrorMap() {
        return map;
    }

    public ErrorInfo put(String key, Object value) {
        // A null errorCode is stored as an empty string; other keys keep null.
        if ("errorCode".equals(key) && value == null) {
            value = "";
        }
        map.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "ErrorInfo{"
                + "map=" + map
                + '}';
    }
}
