// Stand-in for the Tencent cloud-game SDK's JSON builder (com.tencent.gamematrix.gmcg.base.helper.CGNestedJsonBuilder):
// put adds to the object being built; wrapUp makes that object the value of a key in a new outer object (as JSON
// text when asString), which then is the one being built.
package com.tencent.gamematrix.gmcg.base.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class CGNestedJsonBuilder {
    private JSONObject current = new JSONObject();

    public CGNestedJsonBuilder put(String key, Object value) {
        try {
            current.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public CGNestedJsonBuilder wrapUp(String key, boolean asString) {
        JSONObject outer = new JSONObject();
        try {
            outer.put(key, asString ? current.toString() : current);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        current = outer;
        return this;
    }

    public JSONObject build() {
        return current;
    }
}
