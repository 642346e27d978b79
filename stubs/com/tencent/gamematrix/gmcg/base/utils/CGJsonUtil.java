// Stand-in for the Tencent cloud-game SDK's JSON helper (com.tencent.gamematrix.gmcg.base.utils.CGJsonUtil): lenient
// reads that give null (or "") instead of throwing.
package com.tencent.gamematrix.gmcg.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CGJsonUtil {
    private CGJsonUtil() {
    }

    public static JSONObject getJsonObjectFromString(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getStringFromJsonObject(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }

    public static JSONObject getJsonObjectFromJsonObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }
}
