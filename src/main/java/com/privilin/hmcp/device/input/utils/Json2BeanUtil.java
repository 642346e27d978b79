/*
 * Builds a ButtonMapContent from a JSON string, reading the flags and version with org.json and
 * each button mapping element with fastjson.
 */
package com.privilin.hmcp.device.input.utils;

import com.alibaba.fastjson.JSON;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.ButtonMapContent;
import com.privilin.hmcp.beans.ButtonMappings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2BeanUtil {
    public static final String TAG = "Json2BeanUtil";

    /**
     * 解析按键数据
     */
    public static ButtonMapContent parseButtonMapContent(String data) {
        // Logs the raw input before parsing.
        DialogHelper.logDebugWithTwoStrings("parseButtonMapContent data: ", data, TAG);
        ButtonMapContent value = null;
        JSONObject result;
        // If data is not valid JSON, the JSONObject constructor throws, the exception is printed
        // and null is returned, so callers must handle a null result.
        try {
            result = new JSONObject(data);
            value = new ButtonMapContent();
            // optBoolean yields false for a missing key, so absent flags read as off.
            value.defaultMouseMode = result.optBoolean("defaultMouseMode");
            value.showTips = result.optBoolean("showTips");
            value.showTipsWindow = result.optBoolean("showTipsWindow");
            value.showMaps = result.optBoolean("showMaps");
            value.isJoypad2Dpad = result.optBoolean("isJoypad2Dpad");
            value.isKeyoard2Dpad = result.optBoolean("isKeyoard2Dpad");
            value.version = result.optString("version");
            JSONArray buttonMappingsListArray = result.optJSONArray("buttonMappingsList");
            // When the key is absent or not an array, buttonMappingsList is left unassigned;
            // otherwise one ButtonMappings, read from the element's fields, is added per element.
            if (buttonMappingsListArray != null) {
                value.buttonMappingsList = new ArrayList<>();
                for (int i = 0; i < buttonMappingsListArray.length(); i++) {
                    // Each element is turned back into text with optString and then parsed by
                    // fastjson into a ButtonMappings.
                    value.buttonMappingsList.add(JSON.parseObject(buttonMappingsListArray.optString(i), ButtonMappings.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
