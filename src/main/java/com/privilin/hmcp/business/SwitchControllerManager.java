/*
 * Recognises a left/right split controller among Android input devices and, in combined mode,
 * pairs one left and one right half so the two report as a single pad. setConfig reads an enable
 * flag, a work mode, name keyword groups and vendor and product id lists from a string map.
 * isJoyCon and getJoyConType test a device against those settings plus built-in fallback ids and
 * names. addDevice and removeDevice keep a list of JoyConCombine groups; getDeviceIndex gives both
 * members of a group the smaller of their registered indices, and handleJoyStickBean caches each
 * half's latest state in its group and merges both halves into the outgoing JoyStickBean. All of
 * this state lives in the one instance from getInstance, and release returns it to its defaults.
 */
package com.privilin.hmcp.business;

import android.text.TextUtils;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 任天堂joycon手柄适配管理
 */
public class SwitchControllerManager {
    /**
     * Built-in fallback id, used when the configured vendor list does not contain a device's
     * vendor id. Lookups are by decimal string, so this value is compared as "1406", not as
     * "0x057E".
     */
    private static final int NINTENDO_VENDOR_ID = 0x057E;
    /**
     * Fallback left and right product ids. In the decimal form the configured product id lists
     * must use, 0x2006 is 8198 and 0x2007 is 8199.
     */
    private static final int JOY_CON_L_PRODUCT_ID = 0x2006;
    private static final int JOY_CON_R_PRODUCT_ID = 0x2007;
    private static final String TAG = "SwitchControllerManager";
    /**
     * Config map keys read by setConfig. Each id-list value is a JSON array of strings; the
     * keyword value is a JSON array of string arrays.
     */
    private static final String KEY_SWITCH_VENDOR_ID_LIST = "switch_joy_con_vendor_id_list";
    private static final String KEY_SWITCH_JOY_CON_LEFT_PRODUCT_ID_LIST = "switch_joy_con_left_product_id_list";
    private static final String KEY_SWITCH_JOY_CON_RIGHT_PRODUCT_ID_LIST = "switch_joy_con_right_product_id_list";
    /**
     * 手柄联动配置
     */
    private static final String KEY_JOY_CON_WORK_MODE = "switch_joy_con_work_mode";
    /**
     * 是否支持switch手柄
     */
    private static final String KEY_JOY_CON_ENABLE = "switch_joy_con_enable";
    /**
     * switch手柄名称关键字列表
     */
    private static final String KEY_JOY_CON_NAME_KEYWORDS_LIST = "switch_joy_con_name_keywords_list";
    /**
     * Results of getJoyConType. NONE covers any device that fails isJoyCon or whose product
     * matches neither the left nor the right list or constant.
     */
    public static final int JOY_CON_TYPE_NONE = 0;
    public static final int JOY_CON_TYPE_LEFT = 1;
    public static final int JOY_CON_TYPE_RIGHT = 2;
    /**
     * The only values the work mode key accepts; parseWorkModel maps anything outside 0..1 to
     * combined.
     */
    public static final int JOY_CON_MODE_SEPARATE = 0;
    public static final int JOY_CON_MODE_COMBINED = 1;
    /**
     * 左右手柄联动模式
     */
    private int joyConWorkMode = SwitchControllerManager.JOY_CON_MODE_COMBINED;
    /**
     * Master switch. When false, isJoyCon returns false and getDeviceIndex and handleJoyStickBean
     * return early, so every device is handled as an ordinary pad.
     */
    private boolean enable = true;
    /**
     * Each inner list is one keyword group, stored in lower case. A device name matches when it
     * contains every keyword of at least one group.
     */
    private final ArrayList<ArrayList<String>> nameKeywordsList = new ArrayList<>();
    /**
     * Config-supplied ids kept as decimal strings and searched before the built-in constants are
     * tried.
     */
    private final ArrayList<String> vendorIdList = new ArrayList<>();
    private final ArrayList<String> leftJoyConProductIdList = new ArrayList<>();
    private final ArrayList<String> rightJoyConProductIdList = new ArrayList<>();
    /**
     * joycon合并
     */
    private final ArrayList<JoyConCombine> combineJoyConList = new ArrayList<>();
    /**
     * Device ids already sent by reportGamePadDeviceInfo, kept separately for key and motion
     * events, so each id is sent at most once per kind until reset clears them.
     */
    private final ArrayList<Integer> x86GamePadKeyEventReportList = new ArrayList<>(); // key事件上报
    private final ArrayList<Integer> x86GamePadMotionEventReportList = new ArrayList<>(); // motion事件上报

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation runs that creation once.
     */
    public static class SingletonHelper {
        private static final SwitchControllerManager INSTANCE = new SwitchControllerManager();

        private SingletonHelper() {
        }
    }

    public static SwitchControllerManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private SwitchControllerManager() {
    }

    /**
     * 左右手柄联动
     */
    public static class JoyConCombine {
        /**
         * Last state seen from each member. joyBeanLeft only ever receives left-side fields and
         * joyBeanRight only right-side fields, so neither half overwrites the other's cached
         * values.
         */
        private JoyStickBean joyBeanLeft = new JoyStickBean();
        private JoyStickBean joyBeanRight = new JoyStickBean();
        /**
         * Slots for the paired devices; either may be null while the partner is absent.
         */
        private JoyConDevice left;
        private JoyConDevice right;
        /**
         * Label set by addDevice from the list size when the group was created; used only in log
         * lines.
         */
        private int group;

        public JoyConCombine(int group) {
            this.group = group;
        }

        /**
         * Copies the left-half fields of an incoming bean into the cached left state. A
         * MotionEvent updates only L_X and L_Y; any other event updates the shoulder, trigger,
         * stick-click, d-pad and SELECT fields. The inequality checks only skip writes that would
         * change nothing.
         */
        private void combineLeft(InputEvent event, JoyStickBean bean) {
            if (event == null) {
                return;
            }
            if (bean == null) {
                return;
            }

            if (event instanceof MotionEvent) {
                if (bean.L_X != this.joyBeanLeft.L_X || bean.L_Y != this.joyBeanLeft.L_Y) {
                    this.joyBeanLeft.L_X = bean.L_X;
                    this.joyBeanLeft.L_Y = bean.L_Y;
                }
            } else {
                if (bean.L1 != this.joyBeanLeft.L1) {
                    this.joyBeanLeft.L1 = bean.L1;
                }
                if (bean.L2 != this.joyBeanLeft.L2) {
                    this.joyBeanLeft.L2 = bean.L2;
                }
                if (bean.LS != this.joyBeanLeft.LS) {
                    this.joyBeanLeft.LS = bean.LS;
                }
                // The trigger axis value is an object, so it is compared with null-safe equals
                // rather than by reference.
                if (!equalsObjects(bean.L2AxisValue, joyBeanLeft.L2AxisValue)) {
                    this.joyBeanLeft.L2AxisValue = bean.L2AxisValue;
                }

                if (bean.UP != this.joyBeanLeft.UP) {
                    this.joyBeanLeft.UP = bean.UP;
                }
                if (bean.DOWN != this.joyBeanLeft.DOWN) {
                    this.joyBeanLeft.DOWN = bean.DOWN;
                }
                if (bean.LEFT != this.joyBeanLeft.LEFT) {
                    this.joyBeanLeft.LEFT = bean.LEFT;
                }
                if (bean.RIGHT != this.joyBeanLeft.RIGHT) {
                    this.joyBeanLeft.RIGHT = bean.RIGHT;
                }

                if (bean.SELECT != this.joyBeanLeft.SELECT) {
                    this.joyBeanLeft.SELECT = bean.SELECT;
                }
            }
        }

        /**
         * Mirror of combineLeft for the right half. Motion events set R_X and R_Y; other events
         * set R1, R2, RS, R2AxisValue, the X/Y/A/B buttons and START.
         */
        private void combineRight(InputEvent event, JoyStickBean bean) {
            if (event == null) {
                return;
            }
            if (bean == null) {
                return;
            }
            if (event instanceof MotionEvent) {
                if (bean.R_X != this.joyBeanRight.R_X || bean.R_Y != this.joyBeanRight.R_Y) {
                    this.joyBeanRight.R_X = bean.R_X;
                    this.joyBeanRight.R_Y = bean.R_Y;
                }
            } else {
                if (bean.R1 != this.joyBeanRight.R1) {
                    this.joyBeanRight.R1 = bean.R1;
                }
                if (bean.R2 != this.joyBeanRight.R2) {
                    this.joyBeanRight.R2 = bean.R2;
                }
                if (bean.RS != this.joyBeanRight.RS) {
                    this.joyBeanRight.RS = bean.RS;
                }
                if (!equalsObjects(bean.R2AxisValue, joyBeanRight.R2AxisValue)) {
                    this.joyBeanRight.R2AxisValue = bean.R2AxisValue;
                }

                if (bean.X != this.joyBeanRight.X) {
                    this.joyBeanRight.X = bean.X;
                }
                if (bean.Y != this.joyBeanRight.Y) {
                    this.joyBeanRight.Y = bean.Y;
                }
                if (bean.A != this.joyBeanRight.A) {
                    this.joyBeanRight.A = bean.A;
                }
                if (bean.B != this.joyBeanRight.B) {
                    this.joyBeanRight.B = bean.B;
                }

                if (bean.START != this.joyBeanRight.START) {
                    this.joyBeanRight.START = bean.START;
                }
            }
        }

        /**
         * Null-safe equality: two nulls are equal, null against non-null is unequal, otherwise the
         * first object's equals decides.
         */
        private boolean equalsObjects(Object o1, Object o2) {
            return o1 == o2 || (o1 != null && o1.equals(o2));
        }

        /**
         * Overwrites the slot without checking whether it was empty; addDevice only calls this for
         * an empty slot or a new group.
         */
        public void addLeft(JoyConDevice left) {
            this.left = left;
            LogUtils.d(TAG, "group " + group + ": left joy-con added");
        }

        public void addRight(JoyConDevice right) {
            this.right = right;
            LogUtils.d(TAG, "group " + group + ": right joy-con added");
        }

        /**
         * Index shared by the group. It is null when both slots are empty and the present member's
         * index when one slot is empty; otherwise it is the smaller index, e.g. left 3 and right 1
         * give 1.
         */
        public Integer getIndex() {
            if (left == null && right == null) {
                return null;
            }
            if (left == null) {
                return right.getIndex();
            }
            if (right == null) {
                return left.getIndex();
            }
            return Math.min(left.getIndex(), right.getIndex());
        }

        /**
         * Clears the first slot whose device id equals id, checking left before right, and reports
         * whether a slot was cleared. The cached bean state of that half is kept.
         */
        public boolean remove(int id) {
            if (left != null && left.getId() == id) {
                left = null;
                LogUtils.d(TAG, "group " + group + ": left joy-con removed");
                return true;
            }
            if (right != null && right.getId() == id) {
                right = null;
                LogUtils.d(TAG, "group " + group + ": right joy-con removed");
                return true;
            }
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "JoyConCombine{" +
                    "left=" + left +
                    ", right=" + right +
                    ", joyBeanLeft=" + joyBeanLeft +
                    ", joyBeanRight=" + joyBeanRight +
                    ", group=" + group +
                    '}';
        }
    }

    /**
     * Pairs an InputDevice with the index it was registered under; JoyConCombine.getIndex reads
     * that index.
     */
    public static class JoyConDevice {
        private InputDevice device;
        private int index = -1;

        public JoyConDevice(InputDevice device, int index) {
            this.device = device;
            this.index = index;
        }

        public InputDevice getDevice() {
            return device;
        }

        /**
         * Returns -1 when no device is set, so comparisons against real device ids fail instead of
         * throwing.
         */
        public int getId() {
            return device == null ? -1 : device.getId();
        }

        public int getIndex() {
            return index;
        }

        public void setDevice(InputDevice device) {
            this.device = device;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @NonNull
        @Override
        public String toString() {
            return "JoyConDevice{" +
                    "device=" + device +
                    ", index=" + index +
                    '}';
        }
    }

    /**
     * Runs every parser on the same map, and each parser handles a null map itself. A missing key
     * keeps the current enable flag and lists but resets the work mode to combined.
     */
    public void setConfig(HashMap<String, String> config) {
        parseWorkEnable(config);
        parseWorkModel(config);
        parseNameKeywordsList(config);
        parseVendorIdList(config);
        parseLeftJoyConProductIdList(config);
        parseRightJoyConProductIdList(config);
    }

    /**
     * Sends one analytics event per device id and event kind for game-pad input. The first
     * KeyEvent and the first non-key event from a device each call CountlyUtil.recordEvent with
     * the product id and device description; later events from that device return early.
     */
    public void reportGamePadDeviceInfo(InputEvent event) {
        boolean isGamePad = HmInputDeviceManager.isJoyStick(event);
        if (!isGamePad) {
            return;
        }
        InputDevice device = event.getDevice();
        if (device == null) {
            return;
        }
        // Any event that is not a KeyEvent counts as a motion event here.
        boolean isKeyEvent = event instanceof KeyEvent;
        int id = device.getId();
        if (isKeyEvent) {
            // contains on an Integer list compares by value, so the boxed id is found again on
            // later calls.
            if (!x86GamePadKeyEventReportList.contains(id)) {
                x86GamePadKeyEventReportList.add(id);
            } else {
                return;
            }
        } else {
            if (!x86GamePadMotionEventReportList.contains(id)) {
                x86GamePadMotionEventReportList.add(id);
            } else {
                return;
            }
        }
        CountlyUtil.recordEvent("13428", "source:" + (isKeyEvent ? "onKeyDown" : "onGenericMotionEvent")
                + ",product id:" + device.getProductId()
                + ",data:" + device.toString());
    }

    /**
     * Clears only the report de-duplication lists so every device can be reported again; groups
     * and config are untouched.
     */
    public void reset() {
        x86GamePadKeyEventReportList.clear();
        x86GamePadMotionEventReportList.clear();
    }

    /**
     * 解析手柄工作模式
     */
    private void parseWorkModel(HashMap<String, String> config) {
        // Unlike the other parsers, a null map, missing key, non-number or out-of-range value all
        // set combined mode instead of keeping the previous mode. Example: "0" gives separate, "1"
        // combined, and "2" or "abc" combined.
        if (config == null) {
            LogUtils.d(TAG, "parseWorkModel--> configs is null, use combined mode");
            this.joyConWorkMode = JOY_CON_MODE_COMBINED;
            return;
        }
        String data = config.get(KEY_JOY_CON_WORK_MODE);
        if (data == null) {
            LogUtils.d(TAG, "parseWorkModel--> work mode not set, use combined mode");
            this.joyConWorkMode = JOY_CON_MODE_COMBINED;
            return;
        }
        LogUtils.i(TAG, "parseWorkModel--> work mode: " + data);
        int mode;
        try {
            mode = Integer.parseInt(data);
            if (mode < JOY_CON_MODE_SEPARATE || mode > JOY_CON_MODE_COMBINED) {
                LogUtils.d(TAG, "parseWorkModel--> invalid mode: " + mode + ", use combined mode");
                this.joyConWorkMode = JOY_CON_MODE_COMBINED;
                return;
            }
            LogUtils.d(TAG, "parseWorkModel--> mode: " + (mode == JOY_CON_MODE_SEPARATE ? "separate" : "combined"));
            this.joyConWorkMode = mode;
        } catch (NumberFormatException e) {
            LogUtils.d(TAG, "parseWorkModel--> parse mode failed: " + data + ", use combined mode");
            this.joyConWorkMode = JOY_CON_MODE_COMBINED;
        }
    }

    /**
     * 解析初始化地参数
     */
    private void parseWorkEnable(HashMap<String, String> configs) {
        // A null map or an empty or missing value keeps the current flag, which is true after
        // construction or release.
        if (configs == null) {
            LogUtils.d(TAG, "parseWorkEnable--> configs is null, use default " + enable);
            return;
        }

        String data = configs.get(KEY_JOY_CON_ENABLE);
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(TAG, "parseWorkEnable--> enable not set, use default " + enable);
            return;
        }

        LogUtils.i(TAG, "parseWorkEnable--> enable: " + data);
        try {
            // Boolean.parseBoolean does not throw: it yields true only for "true" in any letter
            // case, so a value such as "yes" or "1" turns support off.
            enable = Boolean.parseBoolean(data);
        } catch (Exception e) {
            LogUtils.d(TAG, "parseWorkEnable--> parse enable failed, use default " + enable);
            e.printStackTrace();
        }
    }

    /**
     * 解析手柄名称关键字列表
     */
    private void parseNameKeywordsList(HashMap<String, String> configs) {
        if (configs == null) {
            LogUtils.d(TAG, "parseNameKeywordsList--> configs is null");
            return;
        }
        String data = configs.get(KEY_JOY_CON_NAME_KEYWORDS_LIST);
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(TAG, "parseNameKeywordsList--> name keywords list not set");
            return;
        }
        LogUtils.i(TAG, "parseNameKeywordsList--> name keywords list: " + data);
        try {
            // The JSON is parsed before the old groups are cleared, so malformed text keeps the
            // previous groups. A bad element later in the array leaves the groups read so far.
            // Empty keywords are dropped, then any group that ends up empty, e.g.
            // [["Pad","(L)"],[]] stores one group ["pad","(l)"].
            JSONArray array = new JSONArray(data);
            nameKeywordsList.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONArray keywordsArray = array.getJSONArray(i);
                ArrayList<String> keywords = new ArrayList<>();
                for (int j = 0; j < keywordsArray.length(); j++) {
                    String keyword = keywordsArray.getString(j);
                    if (!TextUtils.isEmpty(keyword)) {
                        // Lower-cased here because checkDeviceNameMatch lower-cases the device
                        // name before calling contains.
                        keywords.add(keyword.toLowerCase());
                    }
                }
                if (!keywords.isEmpty()) {
                    nameKeywordsList.add(keywords);
                }
            }
            LogUtils.d(TAG, "parseNameKeywordsList--> parsed name keywords list: " + nameKeywordsList);
        } catch (Exception e) {
            LogUtils.d(TAG, "parseNameKeywordsList--> parse name keywords list failed: " + data);
            e.printStackTrace();
        }
    }

    /**
     * 解析任天堂接受设备厂商
     */
    private void parseVendorIdList(HashMap<String, String> configs) {
        if (configs == null) {
            LogUtils.i(TAG, "parseVendorIdList--> configs is null");
            return;
        }
        String data = configs.get(KEY_SWITCH_VENDOR_ID_LIST);
        if (TextUtils.isEmpty(data)) {
            LogUtils.i(TAG, "parseVendorIdList--> vendor id list not set");
            return;
        }
        LogUtils.i(TAG, "parseVendorIdList--> vendor id list: " + data);
        try {
            // Same pattern as the keyword list: the old list is cleared only after the JSON
            // parses, and empty strings are skipped. Ids are stored exactly as given, so only
            // plain decimal text can equal String.valueOf(vendorId).
            JSONArray array = new JSONArray(data);
            vendorIdList.clear();
            for (int i = 0; i < array.length(); i++) {
                String id = array.getString(i);
                if (!TextUtils.isEmpty(id)) {
                    vendorIdList.add(id);
                }
            }
            LogUtils.d(TAG, "parseVendorIdList--> parsed vendor id list: " + vendorIdList);
        } catch (Exception e) {
            LogUtils.d(TAG, "parseVendorIdList--> parse vendor id list failed: " + data);
            e.printStackTrace();
        }
    }

    /**
     * 解析switch左手柄支持列表
     */
    private void parseLeftJoyConProductIdList(HashMap<String, String> configs) {
        if (configs == null) {
            LogUtils.d(TAG, "parseLeftJoyConProductIdList--> configs is null");
            return;
        }
        String data = configs.get(KEY_SWITCH_JOY_CON_LEFT_PRODUCT_ID_LIST);
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(TAG, "parseLeftJoyConProductIdList--> left joy-con product id list not set");
            return;
        }
        LogUtils.i(TAG, "parseLeftJoyConProductIdList--> left joy-con product id list: " + data);
        try {
            // Parsed like the vendor list. Entries must be decimal product ids, so the left
            // constant would be written 8198; "0x2006" would never match.
            JSONArray array = new JSONArray(data);
            leftJoyConProductIdList.clear();
            for (int i = 0; i < array.length(); i++) {
                String id = array.getString(i);
                if (!TextUtils.isEmpty(id)) {
                    leftJoyConProductIdList.add(id);
                }
            }
            LogUtils.d(TAG, "parseLeftJoyConProductIdList--> parsed left joy-con product id list: " + leftJoyConProductIdList);
        } catch (Exception e) {
            LogUtils.d(TAG, "parseLeftJoyConProductIdList--> parse left joy-con product id list failed: " + data);
            e.printStackTrace();
        }
    }

    /**
     * 解析switch手柄右手柄支持列表
     */
    private void parseRightJoyConProductIdList(HashMap<String, String> configs) {
        if (configs == null) {
            LogUtils.d(TAG, "parseRightJoyConProductIdList--> configs is null");
            return;
        }
        String data = configs.get(KEY_SWITCH_JOY_CON_RIGHT_PRODUCT_ID_LIST);
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(TAG, "parseRightJoyConProductIdList--> right joy-con product id list not set");
            return;
        }
        LogUtils.i(TAG, "parseRightJoyConProductIdList--> right joy-con product id list: " + data);
        try {
            // Parsed like the left list. getJoyConType tests left first, so an id listed in both
            // lists is classed as left.
            JSONArray array = new JSONArray(data);
            rightJoyConProductIdList.clear();
            for (int i = 0; i < array.length(); i++) {
                String id = array.getString(i);
                if (!TextUtils.isEmpty(id)) {
                    rightJoyConProductIdList.add(id);
                }
            }
            LogUtils.d(TAG, "parseRightJoyConProductIdList--> parsed right joy-con product id list: " + rightJoyConProductIdList);
        } catch (Exception e) {
            LogUtils.d(TAG, "parseRightJoyConProductIdList--> parse right joy-con product id list failed: " + data);
            e.printStackTrace();
        }
    }

    /**
     * Accepts the vendor if its decimal string is in the configured list, otherwise only if it
     * equals NINTENDO_VENDOR_ID. An empty list therefore leaves just the built-in id accepted.
     */
    private boolean isNintendoDevice(int vendorId) {
        boolean isFind = findVendorId(String.valueOf(vendorId));
        if (isFind) {
            LogUtils.d(TAG, "vendor id: " + vendorId + " is in list");
        } else {
            LogUtils.d(TAG, "vendor id: " + vendorId + " is not in list");
        }
        if (!isFind) {
            return vendorId == NINTENDO_VENDOR_ID;
        }
        return true;
    }

    private boolean isEnable() {
        return this.enable;
    }

    /**
     * Returns false when no keyword groups are configured, which makes isJoyCon fall back to its
     * built-in name test. Example: groups [["alpha"],["pad","left"]] with name "Left Pad" becomes
     * "left pad"; the first group fails and the second matches.
     */
    private boolean checkDeviceNameMatch(String deviceName) {
        if (TextUtils.isEmpty(deviceName) || nameKeywordsList.isEmpty()) {
            return false;
        }
        String lowerCaseDeviceName = deviceName.toLowerCase();
        // 遍历所有关键字组，只要有一组全部匹配就返回true
        for (ArrayList<String> keywordGroup : nameKeywordsList) {
            boolean allMatch = true;
            // 检查当前组中的所有关键字是否都存在于设备名称中
            for (String keyword : keywordGroup) {
                if (!lowerCaseDeviceName.contains(keyword)) {
                    allMatch = false;
                    break;
                }
            }
            if (allMatch) {
                LogUtils.d(TAG, "checkDeviceNameMatch--> device name: " + deviceName + " matches keywords: " + keywordGroup);
                return true;
            }
        }
        LogUtils.d(TAG, "checkDeviceNameMatch--> device name: " + deviceName + " does not match any keywords");
        return false;
    }

    /**
     * Same lookup-then-fallback as isNintendoDevice, against the left list and
     * JOY_CON_L_PRODUCT_ID.
     */
    private boolean isLeftJoyConProduct(int productId) {
        boolean isFind = findLeftJoyConProductId(String.valueOf(productId));
        if (isFind) {
            LogUtils.d(TAG, "product id: " + productId + " is in left list");
        } else {
            LogUtils.d(TAG, "product id: " + productId + " is not in left list");
        }
        if (!isFind) {
            return productId == JOY_CON_L_PRODUCT_ID;
        }
        return true;
    }

    /**
     * Same lookup-then-fallback, against the right list and JOY_CON_R_PRODUCT_ID.
     */
    private boolean isRightJoyConProduct(int productId) {
        boolean isFind = findRightJoyConProductId(String.valueOf(productId));
        if (isFind) {
            LogUtils.d(TAG, "product id: " + productId + " is in right list");
        } else {
            LogUtils.d(TAG, "product id: " + productId + " is not in right list");
        }
        if (!isFind) {
            return productId == JOY_CON_R_PRODUCT_ID;
        }

        return true;
    }

    /**
     * Classifies a device only after isJoyCon accepts it, so the enable flag and the source,
     * vendor, product and name checks all apply here too. Left is tested before right.
     */
    private int getJoyConType(InputDevice device) {
        if (device == null) {
            LogUtils.d(TAG, "getJoyConType--> device is null");
            return JOY_CON_TYPE_NONE;
        }
        boolean isJoyCon = isJoyCon(device);
        if (!isJoyCon) {
            LogUtils.i(TAG, "getJoyConType--> is not joy-con device");
            return JOY_CON_TYPE_NONE;
        }
        int productId = device.getProductId();
        int type = JOY_CON_TYPE_NONE;
        if (isLeftJoyConProduct(productId)) {
            type = JOY_CON_TYPE_LEFT;
        } else if (isRightJoyConProduct(productId)) {
            type = JOY_CON_TYPE_RIGHT;
        }
        LogUtils.d(TAG, "getJoyConType--> productId: " + productId + ", type: " + type);
        return type;
    }

    /**
     * A device counts only when all of these hold: support is enabled, its sources include the
     * gamepad or joystick class, its vendor passes isNintendoDevice, its product matches either
     * side's list or constant, and its name matches.
     */
    public boolean isJoyCon(InputDevice device) {
        if (!isEnable()) {
            LogUtils.d(TAG, "isJoyCon--> joy-con support disable");
            return false;
        }
        if (device == null) {
            LogUtils.d(TAG, "isJoyCon--> device is null");
            return false;
        }
        // 首先检查设备类型是否为游戏控制器
        int sources = device.getSources();
        // 检查是否为 GAMEPAD（0x401）或 JOYSTICK（0x1000010）类型
        boolean isGamepad = (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        if (!isGamepad) {
            LogUtils.d(TAG, "isJoyCon--> not a valid game controller device, sources: 0x" +
                    Integer.toHexString(sources));
            return false;
        }
        String name = device.getName();
        int vendorId = device.getVendorId();
        int productId = device.getProductId();
        // 检查设备名称是否匹配任意关键字组
        boolean nameMatch = checkDeviceNameMatch(name);
        // When no keyword group matches, or none is configured, the name still passes if its
        // lower-case form contains both built-in keywords. A null name fails.
        if (!nameMatch && name != null) {
            String lowerCaseName = name.toLowerCase();
            nameMatch = lowerCaseName.contains("nintendo") && lowerCaseName.contains("joy-con");
        }
        boolean isNintendo = isNintendoDevice(vendorId);
        boolean isJoyConProduct = isLeftJoyConProduct(productId) || isRightJoyConProduct(productId);
        boolean isJoyCon = isNintendo && isJoyConProduct && nameMatch;
        LogUtils.d(TAG, "isJoyCon--> name: " + name + ", vendorId: " + vendorId + ", productId: " + productId + ", sources: " + sources + ", isNintendo: " + isNintendo + ", isJoyConProduct: " + isJoyConProduct + ", nameMatch: " + nameMatch + ", isJoyCon: " + isJoyCon);
        return isJoyCon;
    }

    /**
     * True for the default mode; release and any invalid work-mode config both return to it.
     */
    public boolean isCombinedMode() {
        return joyConWorkMode == JOY_CON_MODE_COMBINED;
    }

    /**
     * Maps an event to the player index reported for it. The caller's index comes back unchanged
     * when support is off, the event or device is null, the mode is separate, or the device is not
     * a recognised half. Otherwise the group's smallest index is returned, so both halves of a
     * pair share one index.
     */
    public int getDeviceIndex(InputEvent event, int index) {
        LogUtils.d(TAG, "getDeviceIndex--> InputEvent = " + event + ", index = " + index);
        if (!isEnable()) {
            LogUtils.i(TAG, "getDeviceIndex--> joy-con support disable");
            return index;
        }
        if (event == null || event.getDevice() == null) {
            LogUtils.d(TAG, "getDeviceIndex--> event or device is null, return original index: " + index);
            return index;
        }

        InputDevice device = event.getDevice();

        if (joyConWorkMode == JOY_CON_MODE_SEPARATE) {
            LogUtils.d(TAG, "getDeviceIndex--> separate mode, return original index: " + index);
            return index;
        }

        int joyConType = getJoyConType(device);
        if (joyConType == JOY_CON_TYPE_NONE) {
            return index;
        }
        // 使用获取joy-con组索引的方法
        int joyConIndex = getJoyConIndex(event, index);
        LogUtils.d(TAG, "getDeviceIndex--> joy-con index: " + joyConIndex);
        return joyConIndex;
    }


    /**
     * Registers a device into a pairing group. Returns false only for a null or non-game-pad
     * device. Returns true for a device already in a group, for game pads that are not recognised
     * halves (which are not stored), and for halves placed in a group.
     */
    public boolean addDevice(InputDevice device, int index) {
        if (device == null) {
            LogUtils.d(TAG, "addDevice--> device is null");
            return false;
        }
        LogUtils.i(TAG, "addDevice--> device = " + device + ", \nindex: " + index);
        if (!HmInputDeviceManager.isJoyStick(device)) {
            LogUtils.i(TAG, "addDevice--> is not game-pad device");
            return false;
        }

        // Computed before the duplicate scan. A NONE result passes through both loops without
        // matching a free slot and ends at the early return below.
        int joyConType = getJoyConType(device);
        int deviceId = device.getId();

        // 检查设备是否已经在任何组中
        for (JoyConCombine combine : combineJoyConList) {
            if (combine == null) {
                continue;
            }
            if (combine.left != null && combine.left.getId() == deviceId) {
                LogUtils.i(TAG, deviceId + " is exist in " + combine.group + " group left device");
                return true;
            }
            if (combine.right != null && combine.right.getId() == deviceId) {
                LogUtils.i(TAG, deviceId + " is exist in " + combine.group + " group right device");
                return true;
            }
        }

        // 查找可用的现有组
        for (JoyConCombine combine : combineJoyConList) {
            // The first group in list order with a free slot for this side receives the device,
            // e.g. a right half joins group 0 if group 0 holds only a left one.
            if (combine == null) {
                continue;
            }
            // 左侧为空时添加左手柄
            if (combine.left == null && joyConType == JOY_CON_TYPE_LEFT) {
                combine.addLeft(new JoyConDevice(device, index));
                LogUtils.i(TAG, deviceId + " is add in " + combine.group + " group left device");
                return true;
            }
            // 右侧为空时添加右手柄
            if (combine.right == null && joyConType == JOY_CON_TYPE_RIGHT) {
                combine.addRight(new JoyConDevice(device, index));
                LogUtils.i(TAG, deviceId + " is add in " + combine.group + " group right device");
                return true;
            }
        }

        // Game pads that are not recognised halves are accepted but never grouped, so
        // getJoyConIndex later finds no match for them.
        if (joyConType == JOY_CON_TYPE_NONE) {
            return true;
        }
        // 如果没有可用组，创建新组
        int group = combineJoyConList.size();
        JoyConCombine joyConCombine = new JoyConCombine(group);
        if (joyConType == JOY_CON_TYPE_LEFT) {
            joyConCombine.addLeft(new JoyConDevice(device, index));
            LogUtils.i(TAG, deviceId + " is add in new group " + group + " left device");
        } else if (joyConType == JOY_CON_TYPE_RIGHT) {
            joyConCombine.addRight(new JoyConDevice(device, index));
            LogUtils.i(TAG, deviceId + " is add in new group " + group + " right device");
        }
        combineJoyConList.add(joyConCombine);
        return true;
    }

    /**
     * Scans groups from the end and clears the device from the first group that holds it; a group
     * left with no members is removed from the list. The loop stops at that hit, and the return
     * value tells whether any slot was cleared.
     */
    public boolean removeDevice(int deviceId) {
        boolean removed = false;
        for (int i = combineJoyConList.size() - 1; i >= 0; i--) {
            JoyConCombine combine = combineJoyConList.get(i);
            if (combine == null) {
                continue;
            }
            removed = combine.remove(deviceId);
            if (removed) {
                if (combine.left == null && combine.right == null) {
                    combineJoyConList.remove(i);
                    LogUtils.d(TAG, "removeDevice--> removed empty group " + combine.group);
                }
                break;
            }
        }
        return removed;
    }

    /**
     * 获取joy-con的组索引，确保同一组的左右joy-con返回相同索引
     */
    private int getJoyConIndex(InputEvent event, int index) {
        // Returns the smallest index of the first group holding the event's device id. When the
        // device is in no group, e.g. addDevice has not run for it, the caller's index comes back.
        if (event == null || event.getDevice() == null) {
            LogUtils.d(TAG, "getJoyConIndex--> event or device is null, return original index: " + index);
            return index;
        }
        int deviceId = event.getDevice().getId();
        for (JoyConCombine combine : combineJoyConList) {
            if (combine == null) {
                continue;
            }
            Integer minIndex;
            boolean isLeftMatch = combine.left != null && combine.left.getId() == deviceId;
            boolean isRightMatch = combine.right != null && combine.right.getId() == deviceId;
            if (isLeftMatch || isRightMatch) {
                minIndex = combine.getIndex();
                if (minIndex == null) {
                    continue;
                }
                LogUtils.d(TAG, "getJoyConIndex--> found matching device in group " + combine.group + ", left match: " + isLeftMatch + ", right match: " + isRightMatch + ", min index: " + minIndex);
                return minIndex;
            }
        }
        LogUtils.d(TAG, "getJoyConIndex--> no matching device found, return original index: " + index);
        return index;
    }

    /**
     * Merges the two halves of a combined pair into joyStickBean in place. The bean's fields are
     * first cached into the group holding this device on the matching side. If that group also has
     * a partner device, the bean's left-side fields are overwritten from the cached left state and
     * its right-side fields from the cached right state; without a partner only the cache changes.
     */
    public void handleJoyStickBean(JoyStickBean joyStickBean, InputEvent event) {
        if (!isEnable()) {
            LogUtils.i(TAG, "handleJoyStickBean--> joy-con support disable");
            return;
        }
        if (joyStickBean == null) {
            return;
        }
        InputDevice device = event.getDevice();
        if (device == null) {
            return;
        }
        if (!isCombinedMode()) {
            return;
        }
        int joyConType = getJoyConType(event.getDevice());
        if (joyConType == JOY_CON_TYPE_NONE) {
            return;
        }
        // Only the first group holding this device id on the matching side is updated; the break
        // below ends the scan.
        for (JoyConCombine combine : combineJoyConList) {
            if (combine == null) {
                continue;
            }
            if (joyConType == JOY_CON_TYPE_LEFT) {
                if (combine.left == null || combine.left.getId() != device.getId()) {
                    continue;
                }
                combine.combineLeft(event, joyStickBean);
                if (combine.right != null && combine.right.getDevice() != null) {
                    combineJoyConData(joyStickBean, combine.joyBeanLeft, combine.joyBeanRight);
                }
            } else {
                if (combine.right == null || combine.right.getId() != device.getId()) {
                    continue;
                }
                combine.combineRight(event, joyStickBean);
                if (combine.left != null && combine.left.getDevice() != null) {
                    combineJoyConData(joyStickBean, combine.joyBeanLeft, combine.joyBeanRight);
                }
            }
            break;
        }
    }

    /**
     * Copies every left-side field (shoulders, trigger, stick, d-pad, SELECT) from joyBeanLeft and
     * every right-side field (shoulders, trigger, stick, X/Y/A/B, START) from joyBeanRight into
     * joyStickBean. Example: a right-stick motion from the right member leaves the bean carrying
     * that stick plus the left stick and buttons last cached from the left member.
     */
    private void combineJoyConData(JoyStickBean joyStickBean, JoyStickBean joyBeanLeft, JoyStickBean joyBeanRight) {
        if (joyStickBean == null) {
            return;
        }
        if (joyBeanLeft == null) {
            return;
        }
        if (joyBeanRight == null) {
            return;
        }
        if (joyStickBean.L1 != joyBeanLeft.L1) {
            joyStickBean.L1 = joyBeanLeft.L1;
        }
        if (joyStickBean.L2 != joyBeanLeft.L2) {
            joyStickBean.L2 = joyBeanLeft.L2;
        }
        if (joyStickBean.L_X != joyBeanLeft.L_X) {
            joyStickBean.L_X = joyBeanLeft.L_X;
        }
        if (joyStickBean.L_Y != joyBeanLeft.L_Y) {
            joyStickBean.L_Y = joyBeanLeft.L_Y;
        }
        if (joyStickBean.LS != joyBeanLeft.LS) {
            joyStickBean.LS = joyBeanLeft.LS;
        }
        if (!equalsObjects(joyStickBean.L2AxisValue, joyBeanLeft.L2AxisValue)) {
            joyStickBean.L2AxisValue = joyBeanLeft.L2AxisValue;
        }

        if (joyStickBean.UP != joyBeanLeft.UP) {
            joyStickBean.UP = joyBeanLeft.UP;
        }
        if (joyStickBean.DOWN != joyBeanLeft.DOWN) {
            joyStickBean.DOWN = joyBeanLeft.DOWN;
        }
        if (joyStickBean.LEFT != joyBeanLeft.LEFT) {
            joyStickBean.LEFT = joyBeanLeft.LEFT;
        }
        if (joyStickBean.RIGHT != joyBeanLeft.RIGHT) {
            joyStickBean.RIGHT = joyBeanLeft.RIGHT;
        }

        if (joyStickBean.SELECT != joyBeanLeft.SELECT) {
            joyStickBean.SELECT = joyBeanLeft.SELECT;
        }

        if (joyStickBean.R1 != joyBeanRight.R1) {
            joyStickBean.R1 = joyBeanRight.R1;
        }
        if (joyStickBean.R2 != joyBeanRight.R2) {
            joyStickBean.R2 = joyBeanRight.R2;
        }
        if (joyStickBean.R_X != joyBeanRight.R_X) {
            joyStickBean.R_X = joyBeanRight.R_X;
        }
        if (joyStickBean.R_Y != joyBeanRight.R_Y) {
            joyStickBean.R_Y = joyBeanRight.R_Y;
        }

        if (joyStickBean.RS != joyBeanRight.RS) {
            joyStickBean.RS = joyBeanRight.RS;
        }
        if (!equalsObjects(joyStickBean.R2AxisValue, joyBeanRight.R2AxisValue)) {
            joyStickBean.R2AxisValue = joyBeanRight.R2AxisValue;
        }

        if (joyStickBean.X != joyBeanRight.X) {
            joyStickBean.X = joyBeanRight.X;
        }
        if (joyStickBean.Y != joyBeanRight.Y) {
            joyStickBean.Y = joyBeanRight.Y;
        }
        if (joyStickBean.A != joyBeanRight.A) {
            joyStickBean.A = joyBeanRight.A;
        }
        if (joyStickBean.B != joyBeanRight.B) {
            joyStickBean.B = joyBeanRight.B;
        }

        if (joyStickBean.START != joyBeanRight.START) {
            joyStickBean.START = joyBeanRight.START;
        }
    }

    /**
     * Same null-safe equality as JoyConCombine.equalsObjects, used here for the trigger axis
     * objects.
     */
    private boolean equalsObjects(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Exact, case-sensitive lookups in the configured lists. Callers pass String.valueOf of an
     * int, so only plain decimal entries can match.
     */
    private boolean findVendorId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return this.vendorIdList.contains(id);
    }

    private boolean findLeftJoyConProductId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return this.leftJoyConProductIdList.contains(id);
    }

    private boolean findRightJoyConProductId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return this.rightJoyConProductIdList.contains(id);
    }

    /**
     * Drops all groups and configured lists and restores combined mode with support enabled,
     * matching a fresh instance. The report lists are left for reset to clear.
     */
    public void release() {
        combineJoyConList.clear();
        joyConWorkMode = JOY_CON_MODE_COMBINED;
        nameKeywordsList.clear();
        vendorIdList.clear();
        leftJoyConProductIdList.clear();
        rightJoyConProductIdList.clear();
        enable = true;
    }
}
