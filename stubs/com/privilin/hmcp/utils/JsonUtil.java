// Stand-in for the hmcp cloud-game SDK's JSON helper (com.privilin.hmcp.utils.JsonUtil), on fastjson: the
// calls the app makes to store and read its beans as JSON.
package com.privilin.hmcp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /** [json] as a [clazz]; null when it is empty or not valid JSON. */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** [map] as a JSON object. */
    public static JSONObject getJsonObj(java.util.Map<String, Object> map) {
        return new JSONObject(map);
    }

    /** True when [json] is a JSON object (not an array or a plain value). */
    public static boolean isJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        try {
            return JSON.parse(json) instanceof JSONObject;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True when [json] is valid JSON of any kind. */
    public static boolean isJSONValid(String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        try {
            JSON.parse(json);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The first plain-text item of a clipboard message ({"data":[{"itemType":"text/plain","itemData":...}]}); null without one. */
    public static String getClipBoardText(String clipBoardJson) {
        try {
            JSONObject clipBoard = JSON.parseObject(clipBoardJson);
            com.alibaba.fastjson.JSONArray items = clipBoard == null ? null : clipBoard.getJSONArray("data");
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item != null && "text/plain".equals(item.getString("itemType"))) {
                    return item.getString("itemData");
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
