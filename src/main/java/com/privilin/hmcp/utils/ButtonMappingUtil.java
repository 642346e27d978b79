/*
 * Parses JSON key-layout descriptions into lookup maps of screen coordinates and key bindings,
 * which input handling then reads back through the getters. initButtonMappings fills
 * mappingEventMap from the first mapping set of a versioned document, or keeps the first
 * bean-parsed ButtonMappings when the document has no version. initKeyboardMappings fills
 * keyboardEventMap and also adds its fn-combined extra keys to mappingEventMap. The versioned path
 * of initButtonMappings clears mappingEventMap, so it has to run before initKeyboardMappings when
 * both are used. getDpad2JoypadMappingData turns a parsed coordinate's joypad block into event
 * strings for a press or release, and getInputMode chooses a numeric input mode from similar
 * flags. The static helpers parse HmInput mappings keyed by value and pick out the direction key's
 * position.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.beans.ButtonMapContent;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.HmInputMappingContent;
import com.privilin.hmcp.beans.HmInputMappings;
import com.privilin.hmcp.beans.Joypad;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.PointCoord2;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.parse.DeviceMappingParse;
import com.privilin.hmcp.device.input.utils.Json2BeanUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此工具类，用于获取定义按键排布的内容以及xy坐标
 */
public class ButtonMappingUtil {

    /**
     * 按哪种类型的键盘布局
     */
    public static final int JOY_KEYMAPPING = 0;
    public static final int DPAD_KEYMAPPING = 1;
    public static final int KEYBOARD_KEYMAPPING = 2;

    private static String TAG = ButtonMappingUtil.class.getSimpleName();
    private String version;
    private ArrayList<Integer> fnCodeList;
    private ArrayList<Integer> keyboardFnCodeList;
    private List<ButtonMappings> mButtonMappingsList;
    private ButtonMappings mCurrentButtonMappings;
    private boolean isJoypad2Dpad = false; //是否为handle游戏
    private boolean isKeyoard2Dpad = false;//是否为键盘游戏
    private boolean isDpad2JoypadInBattle = false;//是否为 handle 游戏的改良版游戏
    /**
     * Keyed by fnKeyCode * 1000 + keyCode (see putButtonMapping); filled by initButtonMappings and
     * by the fn-combined extKeys of initKeyboardMappings.
     */
    private ConcurrentHashMap<Integer, PointCoord> mappingEventMap = new ConcurrentHashMap<>();
    /**
     * Keyed by the converted keyCode, with combined fn entries at converted fn code * 1000 +
     * keyCode; getKeymappingList serializes it for the keyboard layout.
     */
    private ConcurrentHashMap<Integer, PointCoord> keyboardEventMap = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and keeps its last value between getInputMode calls.
     */
    private int mCurrentInputMode = 1;
    /**
     * Set by initKeyboardMappings from keys of type 3 and type 4; stays unchanged when a layout
     * has neither.
     */
    public PointCoord mFireCoord, mSightbBeadCoord;

    /**
     * Button Event
     */
    private static final String JoyKeymappingList[] =
            {"buttonX", "buttonY", "buttonB", "buttonA", "buttonUp", "buttonDown",
                    "buttonLeft", "buttonRight", "buttonL1", "buttonL2", "buttonR2",
                    "buttonR1", "trackBallL", "trackBallR"};
    /**
     * Fixed, ordered name lists read by getKeymappingList; the output array follows this order and
     * skips any name the input lacks.
     */
    private static final String DpadKeymappingList[] =
            {"buttonNum0", "buttonNum1", "buttonNum2", "buttonNum3", "buttonNum4",
                    "buttonNum5", "buttonNum6", "buttonNum7", "buttonNum8",
                    "buttonNum9", "buttonCenter", "buttonDirection"};

    /**
     * Key codes in the 990s for the mouse, direction and track-ball controls; isCrossKey treats
     * 994 to 997 as the four cross directions.
     */
    public static final int BUTTON_MOUSE_PRIMARY = 990;
    public static final int BUTTON_MOUSE_RIGHT = 991;
    public static final int BUTTON_DIRECTION = 993;
    public static final int BUTTON_RIGHT = 994;
    public static final int BUTTON_LEFT = 995;
    public static final int BUTTON_DOWN = 996;
    public static final int BUTTON_UP = 997;
    public static final int TRACK_BALL_R = 998;
    public static final int TRACK_BALL_L = 999;

    /**
     * Value under which getHmInputOpDirection finds the direction control in an HmInputMappings
     * map.
     */
    public static final int KEYBOARD_DIRECTION = 888;
    public static final String KEYBOARD_UP_FLAG = "0";
    public static final String KEYBOARD_DOWN_FLAG = "1";

    /**
     * the key event type
     */
    public static final int ACTION_DOWN_TYPE = 1;
    /**
     * The only action types getDpad2JoypadMappingData accepts; any other value makes it return
     * null.
     */
    public static final int ACTION_UP_TYPE = 2;

    /**
     * Returns this for chaining, and empty input leaves every field as it was. With no version,
     * Json2BeanUtil parses the whole document, its first mapping set becomes current, and
     * mappingEventMap is left untouched. With a version, mappingEventMap is rebuilt from the first
     * entry of buttonMappingsList. The flags and version are set before either branch, so they
     * remain even if parsing fails later.
     */
    public ButtonMappingUtil initButtonMappings(String fjsonStr) {
        if (TextUtils.isEmpty(fjsonStr)) {
            return this;
        }
        try {
            fjsonStr = StringUtils.replaceSpecialStr(fjsonStr);

            JSONObject fo = new JSONObject(fjsonStr);
            // optString with a null default gives null when the key is absent, which selects the
            // bean-parsing branch below.
            version = fo.optString("version", null);
            isJoypad2Dpad = fo.optBoolean("isJoypad2Dpad", false);
            isKeyoard2Dpad = fo.optBoolean("isKeyboard2Dpad", false);
            isDpad2JoypadInBattle = fo.optBoolean("isDpad2JoypadInBattle", false);
            // Recreated on every call so that fn codes from an earlier document are not reused.
            fnCodeList = new ArrayList<>();
            if (TextUtils.isEmpty(version)) {
                ButtonMapContent buttonMapContent = Json2BeanUtil.parseButtonMapContent(fjsonStr);
                this.mButtonMappingsList = buttonMapContent.buttonMappingsList;

                if (null != mButtonMappingsList && mButtonMappingsList.size() > 0) {
                    /**
                     * 保存第一套方案
                     */
                    mCurrentButtonMappings = this.mButtonMappingsList.get(0);
                    LogUtils.d(TAG, "current button mappings: " + mCurrentButtonMappings.toString());
                }

            } else {
                // Cleared before rebuilding so entries from a previous document do not linger;
                // getJSONArray throws when buttonMappingsList is missing, and control then lands
                // in the catch.
                mappingEventMap.clear();
                JSONArray buttonMappingsList = fo.getJSONArray("buttonMappingsList");
                if (null != buttonMappingsList && buttonMappingsList.length() > 0) {
                    // Only the first mapping set is read; later sets in the array are ignored on
                    // this path.
                    JSONObject buttonObj = buttonMappingsList.getJSONObject(0);
                    if (null != buttonObj) {
                        JSONArray mappings = buttonObj.getJSONArray("mapping");
                        for (int i = 0; i < mappings.length(); i++) {
                            PointCoord coord = new PointCoord();
                            JSONObject mappingsObj = mappings.getJSONObject(i);
                            coord.x = (float) mappingsObj.optDouble("x", 0);
                            coord.y = (float) mappingsObj.optDouble("y", 0);
                            coord.keyCode = mappingsObj.optInt("keyCode", 0);
                            coord.toKeyCode = mappingsObj.optInt("toKeyCode", 0);
                            // toKeyEvent holds an embedded JSON string; a missing, empty or
                            // malformed value leaves joypad null, which getDpad2JoypadMappingData
                            // rejects.
                            coord.joypad = parseJoypadJson(mappingsObj.optString("toKeyEvent", null));
                            coord.buttonName = mappingsObj.optString("buttonName");
                            coord.rx = (float) mappingsObj.optDouble("rx", 0);
                            coord.ry = (float) mappingsObj.optDouble("ry", 0);
                            coord.sp = (float) mappingsObj.optDouble("sp", 0);
                            coord.fnKeyCode = mappingsObj.optInt("fnKeyCode", 0);
                            // Each distinct non-zero fnKeyCode is recorded once; the contains
                            // check skips repeats.
                            if (coord.fnKeyCode != 0 && !fnCodeList.contains(coord.fnKeyCode)) {
                                fnCodeList.add(coord.fnKeyCode);
                            }

                            // pointList is non-null from here on even when the JSON has no
                            // pointList, so readers can iterate it without a null check.
                            coord.pointList = new ArrayList<>();
                            JSONArray pointList = mappingsObj.optJSONArray("pointList");
                            if (null != pointList) {
                                for (int j = 0; j < pointList.length(); j++) {
                                    JSONObject pointListObj = pointList.getJSONObject(j);
                                    PointCoord2 coord2 = new PointCoord2();
                                    coord2.x = (float) pointListObj.optDouble("x", 0);
                                    coord2.y = (float) pointListObj.optDouble("y", 0);
                                    coord2.keyType = pointListObj.optInt("keyType", 0);
                                    coord2.runTime = pointListObj.optInt("runTime", 0);
                                    coord2.repeatCount = pointListObj.optInt("repeatCount", 0);
                                    coord.pointList.add(coord2);
                                }
                            }


                            // Two mappings with the same fnKeyCode and keyCode share a key, so the
                            // later one overwrites the earlier.
                            putButtonMapping(coord);
                        }

                        // After all mappings are in, one marker entry with isFn set and keyCode
                        // equal to the fn code is added per fn code, so the fn key itself resolves
                        // in the map.
                        for (int i = 0; i < fnCodeList.size(); i++) {
                            PointCoord coord = new PointCoord();
                            coord.keyCode = fnCodeList.get(i);
                            coord.isFn = true;
                            putButtonMapping(coord);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error anywhere discards the partly built map rather than leaving it half
            // filled.
            mappingEventMap.clear();
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Builds a JSON array of button positions for the chosen layout type. For the joystick and
     * D-pad types it walks the fixed name list in order and emits {name, x, y} for each name
     * present in jsonObject, adding rx and ry only when the source has rx. For the keyboard type
     * it does not read jsonObject and builds the array from keyboardEventMap instead. Any other
     * type, or a JSON error, returns null.
     */
    public JSONArray getKeymappingList(JSONObject jsonObject, int keyboardKeymapping) {
        JSONArray mappingArray = new JSONArray();
        String keyMappingList[];
        switch (keyboardKeymapping) {
            case JOY_KEYMAPPING:
                keyMappingList = JoyKeymappingList;
                break;
            case DPAD_KEYMAPPING:
                keyMappingList = DpadKeymappingList;
                break;
            case KEYBOARD_KEYMAPPING:
                /**
                 * 按键布局为键盘时
                 */
                try {
                    // Each PointCoord is serialized with fastjson and reparsed into an org.json
                    // object, so the output carries every serialized field of the coordinate, in
                    // the map's iteration order.
                    Set<Integer> integers = keyboardEventMap.keySet();
                    for (Integer key : integers) {
                        PointCoord sPointCoord = keyboardEventMap.get(key);
                        String text = JSON.toJSONString(sPointCoord);
                        JSONObject mapping = new JSONObject(text);
                        mappingArray.put(mapping);
                    }
                    return mappingArray;
                } catch (JSONException e) {
                    LogUtils.e(TAG, e.toString());
                    return null;
                }
            default:
                return null;
        }

        try {

            for (String mapping : keyMappingList) {
                if (jsonObject.has(mapping)) {
                    JSONObject fragmentObj = jsonObject.getJSONObject(mapping);
                    JSONObject mj = new JSONObject();
                    mj.put("name", mapping);
                    // Missing coordinates default to 0; ry is copied only under the rx check, so a
                    // source with ry but no rx loses it.
                    mj.put("x", fragmentObj.optDouble("x", 0));
                    mj.put("y", fragmentObj.optDouble("y", 0));
                    if (fragmentObj.has("rx")) {
                        mj.put("rx", fragmentObj.optDouble("rx", 0));
                        mj.put("ry", fragmentObj.optDouble("ry", 0));
                    }
                    mappingArray.put(mj);
                }

            }
            return mappingArray;
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * True only for 994 to 997; BUTTON_DIRECTION (993) and the track-ball codes are not cross
     * keys.
     */
    public static boolean isCrossKey(int keyCode) {
        if (keyCode == BUTTON_UP || keyCode == BUTTON_DOWN
                || keyCode == BUTTON_LEFT || keyCode == BUTTON_RIGHT) {
            return true;
        }
        return false;
    }

    /**
     * Reads the toKeyEvent object into a Joypad. Values are read as strings and then parsed, so a
     * non-numeric battlePlayer or hat value raises NumberFormatException and the whole result is
     * null.
     */
    private Joypad parseJoypadJson(String keyEvent) {
        if (TextUtils.isEmpty(keyEvent)) {
            return null;
        }
        Joypad joypad = null;
        try {
            JSONObject jsonObject = new JSONObject(keyEvent);
            Joypad parsed = new Joypad();
            // Defaults to 3 and is reset to 3 when outside 1..3, so 0 and 5 both become 3;
            // getDpad2JoypadMappingData treats 3 as matching either player.
            int battlePlayer = Integer.parseInt(jsonObject.optString("battlePlayer", String.valueOf(3)));
            // 检测数据合法性
            if (battlePlayer < 1 || battlePlayer > 3) {
                battlePlayer = 3;
            }
            parsed.battlePlayer = battlePlayer;
            boolean isCrossDirection = Boolean.parseBoolean(jsonObject.optString("isCrossDirection", "false"));
            parsed.isCrossDirection = isCrossDirection;
            if (isCrossDirection) {
                // Absent hat fields take -999 as a sentinel, which getDpad2JoypadMappingData
                // checks for and rejects.
                parsed.hatXDown = Float.parseFloat(jsonObject.optString("hatXDown", String.valueOf(-999)));
                parsed.hatYDown = Float.parseFloat(jsonObject.optString("hatYDown", String.valueOf(-999)));
                parsed.hatXUp = Float.parseFloat(jsonObject.optString("hatXUp", String.valueOf(-999)));
                parsed.hatYUp = Float.parseFloat(jsonObject.optString("hatYUp", String.valueOf(-999)));
            } else {
                /**
                 * 非单方向做移动
                 */

                parsed.keyCodeEvent = jsonObject.optString("keyEvent", "");
            }
            joypad = parsed;

        } catch (JSONException | NumberFormatException e) {
            // malformed data yields no joypad
        }

        return joypad;
    }

    /**
     * Converts a mapped coordinate into joypad event strings for one press (ACTION_DOWN_TYPE) or
     * one release (ACTION_UP_TYPE) for player cmd 1 or 2. Each rejected case logs a line and
     * returns null: an unknown action type, a missing joypad, any other cmd, a player mismatch, a
     * sentinel or out-of-range hat value, or an empty key event.
     */
    public String[] getDpad2JoypadMappingData(int type, PointCoord coord, int cmd) {
        if (type != ACTION_DOWN_TYPE && type != ACTION_UP_TYPE) {
            LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, cause actionType not access: " + type);
            return null;
        }
        if (coord != null && coord.joypad != null) {
            boolean isPlayer0 = cmd == 1;
            boolean isPlayer1 = cmd == 2;
            if (!isPlayer0 && !isPlayer1) {
                LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, cause is not battle player: " + cmd);
                return null;
            }
            Joypad joypad = coord.joypad;
            // 判断是否映射某个 player
            boolean isOffer = joypad.battlePlayer == 3;
            // A joypad bound to player 1 answers only cmd 1, one bound to 2 answers only cmd 2,
            // and battlePlayer 3 answers both.
            if (!isOffer && (joypad.battlePlayer != cmd)) {
                LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, cause the battle player is not mapping: " + coord);
                return null;
            }
            String[] event = null;
            if (joypad.isCrossDirection) {
                /**
                 * 单方向做移动
                 */
                float hatX = type == ACTION_DOWN_TYPE ? joypad.hatXDown : joypad.hatXUp;
                float hatY = type == ACTION_DOWN_TYPE ? joypad.hatYDown : joypad.hatYUp;

                // -999 marks a field absent from toKeyEvent; the exact float comparison holds
                // because the default is parsed from the same integer literal.
                if (hatX == -999 || hatY == -999) {
                    LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, hatX or hatY is default value, hatX = " + hatX + ", hatY = " + hatY);
                    return null;
                } else if (hatX < -1 || hatX > 1) {
                    LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, hatX is out of range: " + hatX);
                    return null;
                } else if (hatY < -1 || hatY > 1) {
                    LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, hatY is out of range: " + hatY);
                    return null;
                }

                event = new String[2];
                // Locale.ENGLISH keeps a dot as the decimal separator on any device; hatX -1 and
                // hatY 0 give "ABS_HAT0X:-1.0000" and "ABS_HAT0Y:0.0000".
                event[0] = String.format(Locale.ENGLISH, "ABS_HAT0X:%.4f", hatX);
                event[1] = String.format(Locale.ENGLISH, "ABS_HAT0Y:%.4f", hatY);
            } else {
                if (TextUtils.isEmpty(joypad.keyCodeEvent)) {
                    LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, keyCodeEvent is empty");
                    return null;
                }
                event = new String[1];
                // The suffix is 1 for a press and 0 for a release, so a keyCodeEvent K becomes
                // "K:1" or "K:0".
                event[0] = coord.joypad.keyCodeEvent + ":" + (type == ACTION_DOWN_TYPE ? "1" : "0");
            }
            return event;
        }
        LogUtils.d(TAG, "tv_battle->" + "get dpad mapping joypad fail, PointCoord or PointCoord.Joypad is null");
        return null;
    }

    /**
     * 解析 HmInput 映射 JSON，按 value 保存各按键内容
     */
    public static HmInputMappings getHmInputOpMappings(String mappings) {

        // Stays null only when the string is not a parsable JSON object; once the constructor
        // succeeds the opt reads do not throw, so a result is returned even when fields are
        // missing.
        HmInputMappings hmInputMappings = null;

        try {
            JSONObject obj = new JSONObject(mappings);
            hmInputMappings = new HmInputMappings();
            hmInputMappings.version = obj.optString("version", null);
            hmInputMappings.mappingName = obj.optString("mappingName", null);
            hmInputMappings.viewMoveOffset = obj.optDouble("view_move_offset", 0);
            JSONArray mapping = obj.optJSONArray("mapping");
            // An absent or empty mapping array leaves the mapping field unassigned by this method.
            if (null != mapping && mapping.length() > 0) {
                hmInputMappings.mapping = new HashMap<>();
                for (int i = 0; i < mapping.length(); i++) {
                    JSONObject jo = mapping.optJSONObject(i);
                    if (null != jo) {
                        HmInputMappingContent content = new HmInputMappingContent();
                        content.buttonName = jo.optString("buttonName");
                        content.value = jo.optInt("value", -1);
                        content.posX = jo.optDouble("pos_x", -1);
                        content.posY = jo.optDouble("pos_y", -1);
                        content.type = jo.optInt("type");
                        content.direction = jo.optInt("direction");
                        content.viewState = jo.optInt("viewState");
                        // Entries are keyed by value, so a duplicate value keeps the last entry
                        // and all entries without a value collapse under -1.
                        hmInputMappings.mapping.put(content.value, content);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.d(TAG, "HmInputOp-->getHmInputMappings: parse error = " + Log.getStackTraceString(e));
            e.printStackTrace();
        }

        return hmInputMappings;
    }

    /**
     * 取出方向键（KEYBOARD_DIRECTION）的坐标
     */
    public static PointCoord getHmInputOpDirection(HmInputMappings mappings) {
        // Looks up the entry whose value is KEYBOARD_DIRECTION (888) and copies its position into
        // a new PointCoord. Null mappings, a null map or no such entry each give null, and
        // positions missing from the JSON arrive as -1.
        if (null != mappings) {
            HashMap<Integer, HmInputMappingContent> map = mappings.mapping;
            if (null != map) {
                HmInputMappingContent inputMappingContent = map.get(
                        ButtonMappingUtil.KEYBOARD_DIRECTION);
                if (null == inputMappingContent) {
                    return null;
                }
                PointCoord coord = new PointCoord();
                coord.keyCode = ButtonMappingUtil.KEYBOARD_DIRECTION;
                coord.x = (float) inputMappingContent.posX;
                coord.y = (float) inputMappingContent.posY;
                return coord;
            }
        }
        return null;
    }

    public String getVersion() {
        return version;
    }

    /**
     * 返回当前（第一套）按键方案
     *
     * @return ButtonMappings
     */
    public ButtonMappings getButtonMapping() {
        // getInputMode also replaces this, so it reflects whichever of the two methods parsed
        // last.
        return mCurrentButtonMappings;
    }

    public boolean isJoypad2Dpad() {
        return isJoypad2Dpad;
    }

    public boolean isKeyoard2Dpad() {
        return isKeyoard2Dpad;
    }

    public boolean isDpad2JoypadInBattle() {
        return isDpad2JoypadInBattle;
    }

    private void putButtonMapping(PointCoord coord) {
        // Packs fn and key codes into one int: fnKeyCode 5 with keyCode 29 gives 5029, while a
        // plain key with fnKeyCode 0 keeps its keyCode. Keys stay distinct only while keyCode is
        // below 1000.
        int unionCode = coord.fnKeyCode * 1000 + coord.keyCode;
        mappingEventMap.put(unionCode, coord);
    }

    /**
     * Returns the live map rather than a copy, so callers see later rebuilds and can modify it.
     */
    public ConcurrentHashMap<Integer, PointCoord> getMappingEventMap() {
        return mappingEventMap;
    }

    /**
     * Rebuilds keyboardEventMap from the keys and extKeys arrays. On a JSON error only
     * keyboardEventMap is emptied; mFireCoord, mSightbBeadCoord and any extKeys already added to
     * mappingEventMap keep their values.
     */
    public void initKeyboardMappings(String keyboardText) {
        try {
            keyboardEventMap.clear();
            keyboardFnCodeList = new ArrayList<>();

            keyboardText = StringUtils.replaceSpecialStr(keyboardText);

            JSONObject fo = new JSONObject(keyboardText);
            JSONArray keys = null;
            JSONArray extKeys = null;
            if (fo.has("keys")) {
                keys = fo.getJSONArray("keys");
            }
            if (fo.has("extKeys")) {
                extKeys = fo.getJSONArray("extKeys");
            }
            if (null != keys && keys.length() > 0) {
                for (int i = 0; i < keys.length(); i++) {
                    JSONObject keyObj = keys.getJSONObject(i);
                    PointCoord coord = new PointCoord();
                    coord.x = (float) keyObj.optDouble("pos_x", 0);
                    coord.y = (float) keyObj.optDouble("pos_y", 0);
                    coord.w = keyObj.optInt("w", 0);
                    coord.h = keyObj.optInt("h", 0);
                    coord.keyCode = KeyMapUtil.passKey2AndroidKeyCode(keyObj.optInt("value", 0));
                    coord.buttonName = keyObj.optString("name");
                    coord.type = keyObj.optInt("type", 0);
                    coord.fnKeyCode = keyObj.optInt("fnCode", 0);

                    // Type 3 and type 4 keys are held in mFireCoord and mSightbBeadCoord instead
                    // of the map, and a later key of the same type replaces the earlier one.
                    if (coord.type == 3) {
                        mFireCoord = coord;
                    } else if (coord.type == 4) {
                        mSightbBeadCoord = coord;
                    } else {
                        if (coord.fnKeyCode != 0 && !keyboardFnCodeList.contains(coord.fnKeyCode)) {
                            keyboardFnCodeList.add(coord.fnKeyCode);
                        }
                        // Keys whose converted code is not positive are dropped, and a repeated
                        // keyCode keeps the last entry.
                        if (coord.keyCode > 0) {
                            keyboardEventMap.put(coord.keyCode, coord);
                        }
                    }
                }
            }

            if (null != extKeys && extKeys.length() > 0) {
                for (int i = 0; i < extKeys.length(); i++) {
                    JSONObject keyObj = extKeys.getJSONObject(i);
                    PointCoord coord = new PointCoord();
                    coord.x = (float) keyObj.optDouble("pos_x", 0);
                    coord.y = (float) keyObj.optDouble("pos_y", 0);
                    coord.keyCode = KeyMapUtil.passKey2AndroidKeyCode(keyObj.optInt("value", 0));
                    coord.buttonName = keyObj.optString("name");
                    coord.fnKeyCode = keyObj.optInt("fnCode", 0);
                    if (coord.fnKeyCode != 0) {
                        // Combined keys go into both maps under converted fn code * 1000 +
                        // keyCode, like putButtonMapping's packing but with the fn code converted
                        // first. mappingEventMap is not cleared here, so these entries add to what
                        // initButtonMappings left.
                        keyboardEventMap.put(KeyMapUtil.passKey2AndroidKeyCode(coord.fnKeyCode) * 1000 + coord.keyCode, coord);
                        mappingEventMap.put(KeyMapUtil.passKey2AndroidKeyCode(coord.fnKeyCode) * 1000 + coord.keyCode, coord);
                        // The marker is stored under the converted fn code, while its own keyCode
                        // keeps the raw fnCode value.
                        PointCoord coord2 = new PointCoord();
                        coord2.keyCode = coord.fnKeyCode;
                        coord2.isFn = true;
                        keyboardEventMap.put(KeyMapUtil.passKey2AndroidKeyCode(coord2.keyCode), coord2);
                    } else {
                        // Extra keys without an fnCode behave like plain keys and are kept only
                        // when keyCode is positive.
                        if (coord.keyCode > 0) {
                            keyboardEventMap.put(coord.keyCode, coord);
                        }
                    }
                }
            }

            LogUtils.d(TAG, "keyboardEventMap size:" + keyboardEventMap.size() + " data:" + keyboardEventMap.toString());
        } catch (JSONException e) {
            LogUtils.d(TAG, "initKeyboardMappings JSONException:" + e.toString());
            keyboardEventMap.clear();
            e.printStackTrace();
        }
    }

    /**
     * Live map, shared with getKeymappingList's keyboard branch.
     */
    public ConcurrentHashMap<Integer, PointCoord> getKeyboardEventMap() {
        return keyboardEventMap;
    }

    /**
     * Chooses the input mode from the stored value, which starts at 1. Any non-empty argument
     * moves it to 4. Parsed xboxInfo then gives 5 when it asks for joypad-to-D-pad or
     * keyboard-to-D-pad or DeviceMappingParse reports a native D-pad game, and 4 otherwise;
     * defaultMouseMode overrides both with 2. Because the mode is a field, two empty arguments
     * return the previous call's result.
     */
    public int getInputMode(String xboxInfo, String keymapping) {
        if (!TextUtils.isEmpty(xboxInfo) || !TextUtils.isEmpty(keymapping)) {
            mCurrentInputMode = 4;
        }
        if (!TextUtils.isEmpty(xboxInfo)) {
            try {
                ButtonMapContent buttonMapContent = com.privilin.hmcp.device.input.utils.Json2BeanUtil.parseButtonMapContent(xboxInfo);
                this.mButtonMappingsList = buttonMapContent.buttonMappingsList;

                // Without a version, the choice between 4 and 5 is made only when a non-null first
                // mapping set exists; otherwise the mode stays at 4 unless mouse mode applies.
                if (TextUtils.isEmpty(buttonMapContent.version)) {
                    if (null != mButtonMappingsList && mButtonMappingsList.size() > 0) {
                        /**
                         * 保存第一套方案
                         */
                        mCurrentButtonMappings = this.mButtonMappingsList.get(0);
                        if (null != mCurrentButtonMappings) {
                            if (buttonMapContent.isJoypad2Dpad || buttonMapContent.isKeyoard2Dpad || DeviceMappingParse.getInstance().isNativeDpadGame()) {
                                mCurrentInputMode = 5;
                            } else {
                                mCurrentInputMode = 4;
                            }
                        }
                    }
                    /**
                     * 默认鼠标模式优先
                     */
                    if (buttonMapContent.defaultMouseMode) {
                        mCurrentInputMode = 2;
                    }
                } else {
                    if (buttonMapContent.isJoypad2Dpad || buttonMapContent.isKeyoard2Dpad || DeviceMappingParse.getInstance().isNativeDpadGame()) {
                        mCurrentInputMode = 5;
                    } else {
                        mCurrentInputMode = 4;
                    }
                    /**
                     * 默认鼠标模式优先
                     */
                    if (buttonMapContent.defaultMouseMode) {
                        mCurrentInputMode = 2;
                    }
                }

            } catch (Exception e) {
                // An exception during parsing or the flag checks leaves the mode at 4, as set
                // above, and its text is reported through CountlyUtil.
                e.printStackTrace();
                CountlyUtil.recordErrorEvent("VolleyManager::parseResponse::" + e.toString());
            }
        }
        return mCurrentInputMode;
    }
}
