/*
 * A websocket message whose String payload counts as valid only when it parses as a JSON object
 * with a non-empty "type" value.
 */
package com.privilin.hmcp.beans;

import android.text.TextUtils;

import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:
 * 传递的一些数据
 */

public class MiscWsMessage extends BaseWsMessage<String> {

    private static final String TAG = MiscWsMessage.class.getSimpleName();

    private static final String DATA_TYPE = "type";

    @Override
    public boolean dataIsValid() {
        boolean result = false;
        try {
            // Parsing runs before the isJsonObject check, so text that is not a JSON object throws
            // here, and the result stays false once the exception is logged.
            JSONObject jsonObject = new JSONObject(data);
            if (JsonUtil.isJsonObject(data) && jsonObject.has(DATA_TYPE) && !TextUtils.isEmpty(jsonObject.getString(DATA_TYPE))) {
                result = true;
            } else {
                result = false;
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        LogUtils.d(TAG, "dataIsValid = " + result);
        return result;
    }
}
