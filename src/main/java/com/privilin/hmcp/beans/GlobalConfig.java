/*
 * Reads string settings from a server-supplied map of tips (and from the `configs` field) and
 * turns them into typed values, parsed JSON, and layout objects for key mapping, touch,
 * mouse-slide, screen-orientation and IME behaviour. Most getters take the map, check for a
 * missing or empty value, parse it, and fall back to a fixed default on any failure. Key-map
 * content strings are first stored in the shared `mKeyMapConfig` by `getX86KeyMapContentConfig`
 * and `parseIsUseLargeConfig`. `mergeConfig` later overlays them onto a layout JSON string, which
 * `getX86VirtualLayoutConfig` hands to the virtual device manager. So the storing calls must run
 * before a merge for the merge to have any effect.
 */
package com.privilin.hmcp.beans;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.virtualkey.bean.HmVirtualLayoutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalConfig {
    private static final String TAG = "GlobalConfig";
    /**
     * Map filled by the caller; `parseEnable` and `parseLongTouchBtnList` read this field rather
     * than a tips argument, so they return their defaults until it is assigned.
     */
    public HashMap<String, String> configs;
    /**
     * Set only by `parseKeyboardMapConfigs`; a failed parse there leaves whatever object this held
     * before.
     */
    public JSONObject x86KeyboardMapConfigs;
    /**
     * Created lazily by `getX86KeyMapContentConfig` or `parseIsUseLargeConfig`; `mergeConfig`
     * skips merging while it is null, and the process helpers assume it is non-null.
     */
    public X86KeyMapContentConfig mKeyMapConfig;
    /**
     * Assigned by `parseTouchesMappingConfig`; stays at its previous value when the tip is missing
     * or fails to parse.
     */
    public TouchesMappingConfig mTouchesMappingConfig;
    /**
     * Assigned by `parseGamepadMappingConfig`, which sorts its mouse refresh rates right after
     * parsing.
     */
    public JoyStickMappingConfig mJoyStickMappingConfig;
    public boolean rtcSurfaceRendererScreenShotEnable = false;

    /**
     * Falls back to `defaultValue` for null, empty, the literal text "null", or any non-integer
     * text; for example "abc" with default 500 logs a warning and returns 500, while "750" returns
     * 750.
     */
    private int parseIntValue(String value, int defaultValue) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "Failed to parse integer value from: " + value);
            return defaultValue;
        }
    }

    /**
     * Picks the large-screen game list only when the helper says the large-screen config applies
     * and that list is non-empty; otherwise it keeps the normal list even in large-screen mode.
     * The large-layout flag is pushed to `HmVirtualDeviceUtils` in both branches.
     */
    public void parseKeyboardMapConfigs(HashMap<String, String> offerTips, Context cxt) {
        if (offerTips == null || offerTips.isEmpty()){
            LogUtils.e(TAG, "parseKeyboardMapConfigs failed:params is invalid");
            return;
        }
        String x86KeyboardMapConfigs = offerTips.get("x86_key_map_game_list");
        String largeScreenKeyboardMapConfig = offerTips.get("x86_key_map_game_list_large_screen");
        boolean usingLargeScreen = HmVirtualDeviceUtils.usingLargeScreenConfig(offerTips, cxt);
        if (usingLargeScreen && !TextUtils.isEmpty(largeScreenKeyboardMapConfig)) {
            LogUtils.i(TAG, "parseKeyboardMapConfigs usingLargeScreen true");
            x86KeyboardMapConfigs = largeScreenKeyboardMapConfig;
            HmVirtualDeviceUtils.dealUsingLargeLayoutConfig(true);
        } else {
            LogUtils.i(TAG, "parseKeyboardMapConfigs usingLargeScreen false");
            HmVirtualDeviceUtils.dealUsingLargeLayoutConfig(false);
        }
        // A `JSONException` is caught and reported, and the field then keeps its previous value,
        // so the null or empty check below sees that older object rather than the bad input.
        try {
            this.x86KeyboardMapConfigs = JSON.parseObject(x86KeyboardMapConfigs);
        } catch (JSONException e) {
            LogUtils.i(TAG, "x86KeyboardMapConfigs config is invalid");
            CountlyUtil.recordErrorEvent("x86KeyboardMapConfigs config is invalid");
        }
        if (this.x86KeyboardMapConfigs == null || this.x86KeyboardMapConfigs.isEmpty()) {
            LogUtils.i(TAG, "x86KeyboardMapConfigs is null or empty, please reset config");
            CountlyUtil.recordErrorEvent("x86KeyboardMapConfigs is null or empty, please reset config");
        } else {
            LogUtils.i(TAG, "x86KeyboardMapConfigs size: " + this.x86KeyboardMapConfigs.size());
        }
    }

    /**
     * Copies the five normal and five large-screen content strings into `mKeyMapConfig`. Any key
     * absent from the map becomes null and overwrites an earlier value. A null or empty map leaves
     * `mKeyMapConfig` untouched, including not creating it.
     */
    public void getX86KeyMapContentConfig(HashMap<String, String> offerTips, Context cxt) {
        if (offerTips != null && !offerTips.isEmpty()) {
            String x86KeyMapContentConfig = offerTips.get("x86_key_map_content_config");
            String x86KeyMapContentMouse = offerTips.get("x86_key_map_content_mouse");
            String x86KeyMapContentXbox = offerTips.get("x86_key_map_content_xbox");
            String x86KeyMapContentKeyboard = offerTips.get("x86_key_map_content_keyboard");
            String x86KeyMapContentFnBtns = offerTips.get("x86_key_map_content_fnBtns");
            if (mKeyMapConfig==null) {
                mKeyMapConfig = new X86KeyMapContentConfig();
            }
            mKeyMapConfig.x86KeyMapContentConfig = x86KeyMapContentConfig;
            mKeyMapConfig.x86KeyMapContentMouse = x86KeyMapContentMouse;
            mKeyMapConfig.x86KeyMapContentXbox = x86KeyMapContentXbox;
            mKeyMapConfig.x86KeyMapContentKeyboard = x86KeyMapContentKeyboard;
            mKeyMapConfig.x86KeyMapContentFnBtns = x86KeyMapContentFnBtns;

            String x86KeyMapContentLargeScreenConfig = offerTips.get("x86_key_map_content_large_screen_config");
            String x86KeyMapContentLargeScreenMouse = offerTips.get("x86_key_map_content_large_screen_mouse");
            String x86KeyMapContentLargeScreenXbox = offerTips.get("x86_key_map_content_large_screen_xbox");
            String x86KeyMapContentLargeScreenKeyboard = offerTips.get("x86_key_map_content_large_screen_keyboard");
            String x86KeyMapContentLargeScreenFnBtns = offerTips.get("x86_key_map_content_large_screen_fnBtns");
            mKeyMapConfig.x86KeyMapContentLargeScreenConfig = x86KeyMapContentLargeScreenConfig;
            mKeyMapConfig.x86KeyMapContentLargeScreenMouse = x86KeyMapContentLargeScreenMouse;
            mKeyMapConfig.x86KeyMapContentLargeScreenXbox = x86KeyMapContentLargeScreenXbox;
            mKeyMapConfig.x86KeyMapContentLargeScreenKeyboard = x86KeyMapContentLargeScreenKeyboard;
            mKeyMapConfig.x86KeyMapContentLargeScreenFnBtns = x86KeyMapContentLargeScreenFnBtns;

        }
    }

    /**
     * Fetches the layout JSON chosen by `HmVirtualDeviceUtils`, overlays the stored key-map
     * content via `mergeConfig`, and asks the virtual device manager to build the layout named
     * `layoutName` from the merged string.
     */
    public HmVirtualLayoutBean getX86VirtualLayoutConfig(HashMap<String, String> offerTips, Context cxt, String layoutName) {
        String x86VirtualLayoutConfigStr = HmVirtualDeviceUtils.getX86VirtualLayoutConfigStr(offerTips, cxt);
        return HmVirtualDeviceManager.get().loadingLayoutFromJson(mergeConfig(x86VirtualLayoutConfigStr), layoutName, cxt);
    }

    /**
     * Decides which of the stored content sets the merge will read. `isContainsRatioConfig` is
     * only ever set to true here, never cleared, so a later map without the aspect-ratio key keeps
     * an earlier true. `isUseLargeConfig` is recomputed on every call and mirrored to the layout
     * helper.
     */
    public void parseIsUseLargeConfig(HashMap<String, String> offerTips, Context cxt) {
        if (mKeyMapConfig==null){
           mKeyMapConfig = new X86KeyMapContentConfig();
        }
        if(offerTips != null && offerTips.containsKey("x86_key_map_reference_aspect_ratio")) {
            mKeyMapConfig.isContainsRatioConfig = true;
        }
        mKeyMapConfig.isUseLargeConfig = HmVirtualDeviceUtils.usingLargeScreenConfig(offerTips, cxt);
        LogUtils.i(TAG, "parseKeyboardMapConfigs usingLargeScreen " + mKeyMapConfig.isUseLargeConfig);
        if (mKeyMapConfig.isUseLargeConfig) {
            HmVirtualDeviceUtils.dealUsingLargeLayoutConfig(true);
        } else {
            HmVirtualDeviceUtils.dealUsingLargeLayoutConfig(false);
        }
    }


    /**
     * Returns true only when the value is "true" in any letter case. A missing key, a null map,
     * any other text, or a value for which `DialogHelper.logDebugCheckEmpty` returns true all give
     * false.
     */
    public boolean parseX86CursorPositionPercentageEnable(HashMap<String, String> configs) {
        boolean enable = false;
        if (configs == null || !configs.containsKey("x86_enable_cursor_ratio")) {
            LogUtils.d(TAG, "x86_cursor_position_percentage_enable-> x86_enable_cursor_ratio is not config");
        } else {
            String value = configs.get("x86_enable_cursor_ratio");
            if (!DialogHelper.logDebugCheckEmpty("x86_cursor_position_percentage_enable-> enable: ", value, TAG, value) &&
                    "true".equalsIgnoreCase(value)) {
                enable = true;
            }
        }
        return enable;
    }

    /**
     * Overwrites the keyboard, xbox and config strings of `mKeyMapConfig` with fixed JSON
     * literals, and throws `NullPointerException` if `mKeyMapConfig` has not been created. The
     * keyboard and xbox literals are JSON arrays, which the merge accepts because `processXbox`
     * and `processKeyboard` use `JSON.parse`.
     */
    private void test() {
             mKeyMapConfig.x86KeyMapContentKeyboard= "[{\"kT\":6,\"ks\":[{\"c\":7,\"k\":\"WASD\"}],\"n\":\"\",\"p\":{\"h\":320,\"w\":320,\"x\":0.094,\"y\":0.559},\"s\":1.07,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":27,\"k\":\"ESC\"}],\"n\":\"\",\"p\":{\"h\":108,\"w\":108,\"x\":0.032,\"y\":0.065},\"s\":0.8,\"sT\":0},{\"kT\":9,\"ks\":[{\"c\":514,\"k\":\"MR\"}],\"n\":\"\",\"p\":{\"h\":108,\"w\":108,\"x\":0.91,\"y\":0.704},\"s\":0.98,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":32,\"k\":\"Space\"}],\"n\":\"跳跃\",\"p\":{\"h\":108,\"w\":108,\"x\":0.793,\"y\":0.855},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":70,\"k\":\"F\"}],\"n\":\"伙伴技能\",\"p\":{\"h\":108,\"w\":108,\"x\":0.712,\"y\":0.425},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":160,\"k\":\"Shift\"}],\"n\":\"奔跑\",\"p\":{\"h\":108,\"w\":108,\"x\":0.917,\"y\":0.553},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":17,\"k\":\"Ctrl\"}],\"n\":\"翻滚\",\"p\":{\"h\":108,\"w\":108,\"x\":0.845,\"y\":0.553},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":81,\"k\":\"Q\"}],\"n\":\"丢球\",\"p\":{\"h\":108,\"w\":108,\"x\":0.679,\"y\":0.554},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":69,\"k\":\"E\"}],\"n\":\"丢帕鲁\",\"p\":{\"h\":108,\"w\":108,\"x\":0.746,\"y\":0.553},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":50,\"k\":\"2\"}],\"n\":\"换帕鲁球\",\"p\":{\"h\":108,\"w\":108,\"x\":0.916,\"y\":0.219},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":82,\"k\":\"R\"}],\"n\":\"重新装填\",\"p\":{\"h\":108,\"w\":108,\"x\":0.845,\"y\":0.219},\"s\":0.81,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":86,\"k\":\"V\"}],\"n\":\"升级\",\"p\":{\"h\":108,\"w\":108,\"x\":0.917,\"y\":0.423},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":52,\"k\":\"4\"}],\"n\":\"帕鲁指示\",\"p\":{\"h\":108,\"w\":108,\"x\":0.916,\"y\":0.319},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":67,\"k\":\"C\"}],\"n\":\"下蹲\",\"p\":{\"h\":108,\"w\":108,\"x\":0.716,\"y\":0.854},\"s\":0.8,\"sT\":0},{\"kT\":11,\"ks\":[{\"c\":515,\"k\":\"WU\"}],\"n\":\"\",\"p\":{\"h\":108,\"w\":108,\"x\":0.675,\"y\":0.709},\"s\":0.9,\"sT\":0},{\"kT\":12,\"ks\":[{\"c\":515,\"k\":\"WD\"}],\"n\":\"\",\"p\":{\"h\":108,\"w\":108,\"x\":0.743,\"y\":0.709},\"s\":0.9,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":77,\"k\":\"M\"}],\"n\":\"地图\",\"p\":{\"h\":108,\"w\":108,\"x\":0.032,\"y\":0.319},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":66,\"k\":\"B\"}],\"n\":\"建造\",\"p\":{\"h\":108,\"w\":108,\"x\":0.102,\"y\":0.318},\"s\":0.8,\"sT\":0},{\"kT\":8,\"ks\":[{\"c\":512,\"k\":\"ML\"}],\"n\":\"\",\"p\":{\"h\":108,\"w\":108,\"x\":0.838,\"y\":0.703},\"s\":1,\"sT\":0},{\"kT\":2,\"ks\":[{\"c\":66,\"k\":\"B\"},{\"c\":67,\"k\":\"C\"}],\"n\":\"拆除\",\"p\":{\"h\":108,\"w\":108,\"x\":0.032,\"y\":0.425},\"s\":0.8,\"sT\":0},{\"kT\":1,\"ks\":[{\"c\":9,\"k\":\"Tab\"}],\"n\":\"背包11\",\"p\":{\"h\":108,\"w\":108,\"x\":0.032,\"y\":0.218},\"s\":0.8,\"sT\":0}]";
             mKeyMapConfig.x86KeyMapContentXbox= "[{\"kT\":1,\"ks\":[{\"c\":0,\"k\":\"LT\"}],\"n\":\"LT\",\"p\":{\"h\":144,\"w\":144,\"x\":0.062,\"y\":0.222},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":256,\"k\":\"LB\"}],\"n\":\"LB1\",\"p\":{\"h\":144,\"w\":144,\"x\":0.062,\"y\":0.378},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":0,\"k\":\"RT\"}],\"n\":\"RT\",\"p\":{\"h\":144,\"w\":144,\"x\":0.863,\"y\":0.222},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":512,\"k\":\"RB\"}],\"n\":\"RB\",\"p\":{\"h\":144,\"w\":144,\"x\":0.863,\"y\":0.378},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":16,\"k\":\"START\"}],\"n\":\"START\",\"p\":{\"h\":96,\"w\":96,\"x\":0.509,\"y\":0.033},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":32,\"k\":\"SELECT\"}],\"n\":\"SELECT\",\"p\":{\"h\":96,\"w\":96,\"x\":0.441,\"y\":0.033},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":64,\"k\":\"LS\"}],\"n\":\"LS\",\"p\":{\"h\":120,\"w\":120,\"x\":0.01,\"y\":0.519},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":128,\"k\":\"RS\"}],\"n\":\"RS\",\"p\":{\"h\":120,\"w\":120,\"x\":0.927,\"y\":0.519},\"s\":1,\"sT\":2},{\"kT\":4,\"ks\":[{\"c\":0,\"k\":\"LR\"}],\"n\":\"LR\",\"p\":{\"h\":320,\"w\":320,\"x\":0.083,\"y\":0.611},\"s\":1,\"sT\":2},{\"kT\":3,\"ks\":[{\"c\":1,\"k\":\"UP\"},{\"c\":2,\"k\":\"DOWN\"},{\"c\":4,\"k\":\"LEFT\"},{\"c\":8,\"k\":\"RIGHT\"}],\"n\":\"DIRECTION\",\"p\":{\"h\":240,\"w\":240,\"x\":0.312,\"y\":0.722},\"s\":1,\"sT\":2},{\"kT\":5,\"ks\":[{\"c\":0,\"k\":\"RR\"}],\"n\":\"RR\",\"p\":{\"h\":240,\"w\":240,\"x\":0.562,\"y\":0.722},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":4096,\"k\":\"A\"}],\"n\":\"A\",\"p\":{\"h\":120,\"w\":120,\"x\":0.839,\"y\":0.833},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":8192,\"k\":\"B\"}],\"n\":\"B\",\"p\":{\"h\":120,\"w\":120,\"x\":0.896,\"y\":0.731},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":16384,\"k\":\"X\"}],\"n\":\"X\",\"p\":{\"h\":120,\"w\":120,\"x\":0.781,\"y\":0.731},\"s\":1,\"sT\":2},{\"kT\":1,\"ks\":[{\"c\":32768,\"k\":\"Y\"}],\"n\":\"Y\",\"p\":{\"h\":120,\"w\":120,\"x\":0.839,\"y\":0.63},\"s\":1,\"sT\":2}]";
             mKeyMapConfig.x86KeyMapContentConfig= "{\"default_layout\":\"xbox\",\"xbox_alpha\":1}";
    }


    /**
     * Writes the "config" entry. With a ratio config present it uses the value from the getter;
     * without one it uses the raw `x86KeyMapContentConfig` field. When the chosen string is empty,
     * nothing is written and any "config" already in the input survives. A parse error is logged
     * and likewise leaves the existing entry.
     */
    private void processConfig(JSONObject currentConfig) {
        if (mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.getConfig())){
            try {
                // `parseObject` requires a JSON object here, unlike the xbox, keyboard and fnBtns
                // helpers, which accept any JSON value.
                currentConfig.put("config", JSON.parseObject(mKeyMapConfig.getConfig()));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse config error: "), TAG);
            }
        } else if (!mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.x86KeyMapContentConfig)) {
            try {
                currentConfig.put("config", JSON.parseObject(mKeyMapConfig.x86KeyMapContentConfig));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse config error: "), TAG);
            }
        }
    }

    /**
     * Same selection rule as `processConfig`, for the "mouse" entry. The ratio flag picks the
     * getter, otherwise the raw mouse field is used, and the value must parse as a JSON object.
     */
    private void processMouse(JSONObject currentConfig) {
        if (mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.getMouseConfig())){
            try {
                currentConfig.put("mouse", JSON.parseObject(mKeyMapConfig.getMouseConfig()));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse mouse config error: "), TAG);
            }
        } else if (!mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.x86KeyMapContentMouse)) {
            try {
                currentConfig.put("mouse", JSON.parseObject(mKeyMapConfig.x86KeyMapContentMouse));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse mouse config error: "), TAG);
            }
        }
    }

    /**
     * Writes the "xbox" entry using `JSON.parse`, so a JSON array such as a list of button
     * definitions is stored as-is. A parse failure is logged and leaves any existing entry.
     */
    private void processXbox(JSONObject currentConfig) {
        if (mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.getXboxConfig())){
            try {
                currentConfig.put("xbox", JSON.parse(mKeyMapConfig.getXboxConfig()));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse xbox config error: "), TAG);
            }
        } else if (!mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.x86KeyMapContentXbox)) {
            try {
                currentConfig.put("xbox", JSON.parse(mKeyMapConfig.x86KeyMapContentXbox));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse xbox config error: "), TAG);
            }
        }
    }

    /**
     * Writes the "keyboard" entry with the same getter-or-raw-field choice and `JSON.parse`
     * handling as `processXbox`.
     */
    private void processKeyboard(JSONObject currentConfig) {
        if (mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.getKeyboardConfig())){
            try {
                currentConfig.put("keyboard", JSON.parse(mKeyMapConfig.getKeyboardConfig()));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse keyboard config error: "), TAG);
            }
        } else if (!mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.x86KeyMapContentKeyboard)) {
            try {
                currentConfig.put("keyboard", JSON.parse(mKeyMapConfig.x86KeyMapContentKeyboard));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse keyboard config error: "), TAG);
            }
        }
    }

    /**
     * Writes the "fnBtns" entry with the same getter-or-raw-field choice and `JSON.parse` handling
     * as `processXbox`.
     */
    private void processFnBtns(JSONObject currentConfig) {
        if (mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.getFnBtnsConfig())){
            try {
                currentConfig.put("fnBtns", JSON.parse(mKeyMapConfig.getFnBtnsConfig()));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse fnBtns config error: "), TAG);
            }
        } else if (!mKeyMapConfig.isContainsRatioConfig && !TextUtils.isEmpty(mKeyMapConfig.x86KeyMapContentFnBtns)) {
            try {
                currentConfig.put("fnBtns", JSON.parse(mKeyMapConfig.x86KeyMapContentFnBtns));
            } catch (Exception e){
                DialogHelper.logExceptionMessage(e, new StringBuilder("parse fnBtns config error: "), TAG);
            }
        }
    }

    /**
     * Overlays the stored key-map content onto a layout JSON string and returns the result, or
     * returns the input unchanged when merging is off or nothing could be produced. For example,
     * input {"a":1} with a keyboard string "[...]" and no ratio config yields
     * {"a":1,"keyboard":[...]}.
     */
    public String mergeConfig(String currentConfigJsonStr) {
        // Logged before the null check, so a null `mKeyMapConfig` just prints as "null" here.
        LogUtils.i(TAG, "mergeConfig begin configJsonStr=" + currentConfigJsonStr + "\n" + mKeyMapConfig);
        // When the edit-mode flag in `Constants` is off, no stored content is merged at all.
        if(!Constants.CONFIG_IS_CLOUD_COMPUTER_KEYBOARD_EDIT_MODE) {
            return currentConfigJsonStr;
        }

        if (mKeyMapConfig==null){
            return currentConfigJsonStr;
        }
        JSONObject currentConfig;
        // if not exists, create new one
        if (TextUtils.isEmpty(currentConfigJsonStr)) {
            currentConfig = new JSONObject();
        } else {
            // parse json, handle parse error case
            try {
                // A null result from the parser is replaced with an empty object, the same as the
                // empty-input and parse-error cases, so the helpers below always receive a
                // writable object.
                currentConfig = JSON.parseObject(currentConfigJsonStr);
                if (currentConfig == null) {
                    currentConfig = new JSONObject();
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "mergeConfig parse error: " + e.getMessage());
                currentConfig = new JSONObject();
            }
        }

        // Each helper writes a different top-level key, so their order does not change the result.
        // Input keys that no helper writes pass through untouched.
        processConfig(currentConfig);
        processMouse(currentConfig);
        processXbox(currentConfig);
        processKeyboard(currentConfig);
        processFnBtns(currentConfig);

        // Returning the original string here means an empty or unparseable input with no stored
        // content comes back exactly as given, not as "{}".
        if (currentConfig.isEmpty()) {
            return currentConfigJsonStr;
        }
        // convert back to json string
        String newConfigJsonStr = currentConfig.toJSONString();
        DialogHelper.logInfoDoubleString("mergeConfig end configJsonStr=", newConfigJsonStr, TAG);
        return newConfigJsonStr;
    }


    /**
     * 是否允许服务端发来onConfigurationChanged执行
     *
     * @return<p>如果返回true：允许</p>
     * <p>如果返回false：不允许</p>
     **/
    public boolean parseAllowOnConfigurationChangedExecution(HashMap<String, String> tips) {
        // Defaults to allowing. Only a value equal to "false" in any letter case returns false,
        // while a missing key, a null map, or a value for which the empty check returns true all
        // return true.
        if (tips != null && tips.containsKey("allow_on_configuration_changed_execution")) {
            String value = tips.get("allow_on_configuration_changed_execution");
            if (DialogHelper.logDebugCheckEmpty("allow_on_configuration_changed_execution-> value: ", value, TAG, value)) {
                return true;
            }
            return !"false".equalsIgnoreCase(value);
        } else {
            LogUtils.d(TAG, "allow_on_configuration_changed_execution-> allow_on_configuration_changed_execution is not config");
            return true;
        }
    }


    /**
     * 屏幕方向改变事件【开关】
     * <p>0-关闭</p>
     * <p>大于0-打开</p>
     */
    public int getScreenOrientationChangeEnable(HashMap<String, String> tips) {
        // Returns the parsed integer unchanged, so "-1" yields -1. A null map, an empty value, or
        // non-numeric text yields 0.
        if (tips == null) {
            return 0;
        }
        String value = tips.get("screen_orientation_monitor_enable");

        if (DialogHelper.logDebugCheckEmpty("Screen monitor enable config is: ", value, HmScreenMonitor.TAG, value)) {
            return 0;
        }

        int enable = 0;
        try {
            enable = Integer.parseInt(value);
        } catch (NumberFormatException e) {

        }

        return enable;
    }

    /**
     * 屏幕方向改变事件下放指令超时时间，每项最小1000
     */
    public Integer[] getScreenOrientationChangeOrderTimeout(HashMap<String, String> tips) {
        // Splits the value on commas and raises each number to at least 1000. Entries that fail
        // `Integer.parseInt`, including ones with surrounding spaces, are skipped; for example
        // "500,abc,3000" gives [1000, 3000]. If no entry parses, the result is null rather than an
        // empty array.
        if (tips == null) {
            return null;
        }
        String value = tips.get("screen_orientation_order_time_out");

        if (DialogHelper.logDebugCheckEmpty("Screen order timeout config is: ", value, HmScreenMonitor.TAG, value)) {
            return null;
        }

        ArrayList<Integer> timeouts = new ArrayList<>();
        String[] timeoutStrings = value.split(",");
        timeouts.clear();
        int time;
        for (String timeoutString : timeoutStrings) {
            try {
                time = Integer.parseInt(timeoutString);
                time = Math.max(time, 1000);
                timeouts.add(time);
            } catch (NumberFormatException e) {
            }
        }
        if (!timeouts.isEmpty()) {
            return timeouts.toArray(new Integer[timeouts.size()]);
        }

        return null;
    }

    /**
     * 虚拟按键是否可见
     * <p>true-可见</p>
     * <p>false-不可见</p>
     */
    public boolean getVirtualKeyViewEnable() {
        // Reads the `configs` field, not a tips map; a value is treated as visible only when it
        // parses to an integer above 0.
        return parseEnable("is_virtual_keyboard_visible", false);
    }


    /**
     * Returns 0 when the map is null, the key is absent, or the value is not an integer. A present
     * key with a null value also gives 0, because `Integer.parseInt` throws
     * `NumberFormatException` on null.
     */
    public int getServerImeType(HashMap<String, String> tips) {
        int result = 0;

        if (tips != null && tips.containsKey("ime_type")) {
            try {
                result = Integer.parseInt(tips.get("ime_type"));
            } catch (NumberFormatException e) {
                DialogHelper.logNumberFormatErrorLocalized(e, new StringBuilder("ime_typeerror:"), TAG);
            }
        }

        return result;
    }


    /**
     * 是否允许客户端输入法
     */
    public boolean parseClientImeTypeEnable(HashMap<String, String> tips) {
        // Enabled only for the exact text "1"; "true", " 1" or any other value give false.
        if (tips != null && tips.containsKey("client_ime_type_enable")) {
            String value = tips.get("client_ime_type_enable");
            LogUtils.d(TAG, "client_ime_type-> enable: " + value);
            return "1".equals(value);
        } else {
            LogUtils.d(TAG, "client_ime_type-> client_ime_type_enable is not config");
            return false;
        }
    }

    /**
     * Returns the raw string or null; no parsing or validation is done, and a null or empty map
     * returns null.
     */
    public String getImeDigits(HashMap<String, String> offerTips) {
        String imeDigits = null;
        if (offerTips != null && !offerTips.isEmpty()) {
            imeDigits = offerTips.get("ime_digits");
            DialogHelper.logDebugWithTwoStrings("ime digits config: ", imeDigits, TAG);
        }
        return imeDigits;
    }

    /**
     * Treats a value as enabled when it parses to an integer greater than 0, so "0" and "-3" give
     * false while "2" gives true. An empty `configs`, an empty key, a missing value, or
     * non-numeric text return `defaultValue`.
     */
    private boolean parseEnable(String key, boolean defaultValue) {
        if (configs == null || configs.isEmpty() ||
                key == null || key.isEmpty()) {
            return defaultValue;
        }

        boolean result;
        String value = configs.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            result = Integer.parseInt(value) > 0;
        } catch (Throwable e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * `x86TouchConfig` must be non-null once a non-empty extra string is present. Empty input
     * leaves it untouched.
     */
    public void getMouseSlideConfig(HashMap<String, String> offerTips, X86TouchConfig x86TouchConfig) {
        if (offerTips == null || offerTips.isEmpty()) {
            return;
        }
        String mouseSlideModeExtra = offerTips.get("mouse_slide_mode_extra");

        if (TextUtils.isEmpty(mouseSlideModeExtra)) {
            LogUtils.i(TAG, "=mouseSlideRMode==mouseSlideModeExtra is empty");
            return;
        }
        try {
            JSONObject mouseSlideModeExtraJson = JSON.parseObject(mouseSlideModeExtra);
            if (mouseSlideModeExtraJson == null) {
                LogUtils.i(TAG, "=mouseSlideRMode==mouseSlideModeExtraJson is null");
                return;
            }
            // The right-click slide mode is switched on as soon as the JSON parses, even if none
            // of the three keys below are present.
            x86TouchConfig.isMouseSlideModeRClickModeOn = true;
            // Each field changes only when its key exists. A present but empty, "null" or
            // non-numeric value falls back to the given default (500, 2000 or 30), while an absent
            // key keeps the field's current value.
            if (mouseSlideModeExtraJson.containsKey("right_down_duration")) {
                x86TouchConfig.rightDownDuration = parseIntValue(mouseSlideModeExtraJson.getString("right_down_duration"), 500);
            }
            if (mouseSlideModeExtraJson.containsKey("left_down_duration")) {
                x86TouchConfig.leftDownDuration = parseIntValue(mouseSlideModeExtraJson.getString("left_down_duration"), 2000);
            }
            if (mouseSlideModeExtraJson.containsKey("down_max_distance")) {
                x86TouchConfig.downMaxDistance = parseIntValue(mouseSlideModeExtraJson.getString("down_max_distance"), 30);
            }
            LogUtils.i(TAG, "=mouseSlideRMode==" + "x86TouchConfig.downMaxDistance=" + x86TouchConfig.downMaxDistance + " x86TouchConfig.rightDownDuration=" + x86TouchConfig.rightDownDuration
                    + " x86TouchConfig.leftDownDuration=" + x86TouchConfig.leftDownDuration);
        } catch (JSONException e) {
            LogUtils.i(TAG, "x86KeyboardMapConfigs config is invalid");
            CountlyUtil.recordErrorEvent("x86KeyboardMapConfigs config is invalid");
        }
    }

    /**
     * Default offset is 10, kept when the value is missing, non-numeric, zero or negative; for
     * example "0" gives 10 and "25" gives 25.
     */
    public int getMouseSlideOffset(HashMap<String, String> offerTips) {
        int offset = 10;

        if (offerTips == null || offerTips.isEmpty()) {
            return offset;
        }

        String offsetConfig = offerTips.get("mouse_slide_mode_down_move_distance");

        if (DialogHelper.logDebugCheckEmpty("mouse slide offset config is: ", offsetConfig, HmScreenMonitor.TAG, offsetConfig)) {
            return offset;
        }

        try {
            int temp = Integer.parseInt(offsetConfig);
            offset = temp > 0 ? temp : offset;
        } catch (NumberFormatException e) {

        }
        return offset;
    }

    /**
     * Same rule as `getMouseSlideOffset` but parsed as a long with default 800; "-5" gives 800 and
     * "1200" gives 1200.
     */
    public long getMouseSlideTouchTime(HashMap<String, String> offerTips) {
        long touchTime = 800;

        if (offerTips == null || offerTips.isEmpty()) {
            return touchTime;
        }

        String touchTimeConfig = offerTips.get("mouse_slide_mode_down_duration");

        if (DialogHelper.logDebugCheckEmpty("mouse slide touch time config is: ", touchTimeConfig, HmScreenMonitor.TAG, touchTimeConfig)) {

            return touchTime;
        }

        try {
            long temp = Long.parseLong(touchTimeConfig);
            touchTime = temp > 0 ? temp : touchTime;
        } catch (NumberFormatException e) {

        }
        return touchTime;
    }

    /**
     * Returns null for a null or empty map, a missing or empty value, or a parse exception;
     * otherwise it returns whatever `JsonUtil` produced.
     */
    public X86ScreenSlideConfig getScreenSlideConfig(HashMap<String, String> offerTips) {
        if (offerTips == null || offerTips.isEmpty()) {
            LogUtils.e(TAG, "getScreenSlideConfig tips is empty ");
            return null;
        }

        X86ScreenSlideConfig config = null;

        String configStr = offerTips.get("x86_screen_slide_config");
        if (DialogHelper.logDebugCheckEmpty("x86_screen_slide_config getScreenSlideConfig config is: ", configStr, TAG, configStr)) {
            return config;
        }
        try {
            config = JsonUtil.parseObject(configStr, X86ScreenSlideConfig.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "getScreenSlideConfig config parse exception : " + e);
        }

        DialogHelper.appendStringAndLogDebug(new StringBuilder("getScreenSlideConfig config after parsed is: "),
                config == null ? "null" : config.toString(), TAG);

        return config;
    }

    /**
     * Accepts only 1 or 2. Any other number, such as "3" or "0", and any unparseable or empty
     * value give the default 1.
     */
    public int getTouchUpPolicy(HashMap<String, String> offerTips) {
        int touchUpPolicy = 1;

        if (offerTips == null || offerTips.isEmpty()) {
            return touchUpPolicy;
        }

        String value = offerTips.get("touch_up_policy");

        if (DialogHelper.logDebugCheckEmpty("touch up policy config value : ", value, TAG, value)) {
            return touchUpPolicy;
        }

        try {
            int pValue = Integer.parseInt(value);
            if (pValue >= 1 && pValue <= 2) {
                touchUpPolicy = pValue;
            }
        } catch (NumberFormatException e) {

        }
        return touchUpPolicy;
    }

    /**
     * On an empty value or a parse exception the previous `mTouchesMappingConfig` is kept, not
     * cleared.
     */
    public void parseTouchesMappingConfig(HashMap<String, String> offerTips) {
        if (offerTips == null || offerTips.isEmpty()) {
            LogUtils.e(TAG, "parseTouchesMappingConfig tips is empty ");
            return;
        }

        String touchesConfigKeyMapIntro = offerTips.get("x86_touches_mapper_input_device");
        if (DialogHelper.logDebugCheckEmpty("x86_touches_mapper_input_device parseTouchesMappingConfig config is: ",
                touchesConfigKeyMapIntro, TAG, touchesConfigKeyMapIntro)) {
            LogUtils.e(TAG, "parseTouchesMappingConfig value is empty ");
            return;
        }
        try {
            mTouchesMappingConfig = JsonUtil.parseObject(touchesConfigKeyMapIntro, TouchesMappingConfig.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseTouchesMappingConfig config parse exception : " + e);
        }
    }

    /**
     * On an empty value or a parse exception the previous `mJoyStickMappingConfig` is kept. A
     * successful parse is sorted at once so readers see refresh rates in ascending interval order.
     */
    public void parseGamepadMappingConfig(HashMap<String, String> offerTips) {
        if (offerTips == null || offerTips.isEmpty()) {
            LogUtils.e(TAG, "getGamepadMappingConfig tips is empty ");
            return;
        }

        String gamepadConfigKeyMapIntro = offerTips.get("x86_keyboard_mapper_gamepad");
        if (DialogHelper.logDebugCheckEmpty("x86_keyboard_mapper_gamepad getGamepadMappingConfig config is: ",
                gamepadConfigKeyMapIntro, TAG, gamepadConfigKeyMapIntro)) {
            LogUtils.e(TAG, "getGamepadMappingConfig value is empty ");
            return;
        }

        try {
            mJoyStickMappingConfig = JsonUtil.parseObject(gamepadConfigKeyMapIntro, JoyStickMappingConfig.class);
            if (mJoyStickMappingConfig != null) {
                mJoyStickMappingConfig.sortMouseRefreshRatesByIntervalAsc();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getGamepadMappingConfig config parse exception : " + e);
        }
    }

    /**
     * Negative values are clamped to 0, so "-50" gives 0. Non-numeric text leaves the initial 0,
     * and a valid non-negative number such as "120" is returned as-is.
     */
    public int getTouchScreenModeClickDelay(HashMap<String, String> offerTips) {
        int touchScreenModeClickDelay = 0;

        if (offerTips == null || offerTips.isEmpty()) {
            return touchScreenModeClickDelay;
        }

        String value = offerTips.get("touch_screen_mode_click_delay");

        if (DialogHelper.logDebugCheckEmpty("x86 touch screen mode click delay config is: ", value, HmScreenMonitor.TAG, value)) {
            return touchScreenModeClickDelay;
        }

        try {
            touchScreenModeClickDelay = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        touchScreenModeClickDelay = Math.max(touchScreenModeClickDelay, 0);

        return touchScreenModeClickDelay;
    }

    /**
     * Reads from the `configs` field and returns null when it is empty, when the key is missing,
     * or when parsing fails. Failures are also reported as error events.
     */
    public Map<String, LongTouchBtnConfig> parseLongTouchBtnList() {
        if (configs == null || configs.isEmpty()) {
            return null;
        }

        Map<String, LongTouchBtnConfig> longTouchBtnConfigMap = null;
        String listStr = configs.get("handle_long_touch_btn_list");

        LogUtils.i(TAG, listStr);

        if (TextUtils.isEmpty(listStr)) {
            return null;
        }

        try {
            // The anonymous `TypeReference` subclass carries the full generic type, so fastjson
            // builds each map value as a `LongTouchBtnConfig` instead of a plain `JSONObject`.
            longTouchBtnConfigMap = JSON.parseObject(listStr, new TypeReference<Map<String, LongTouchBtnConfig>>() {
            });
        } catch (Exception exception) {
            String text = "parse handle_long_touch_btn_list config failure";
            LogUtils.e(TAG, text);
            CountlyUtil.recordErrorEvent(text);
        }

        return longTouchBtnConfigMap;
    }
}
