/*
 * Static helpers for the SDK: they classify incoming messages and address strings, read Bundle
 * extras with defaults, format error text and socket descriptions for logs, check heap headroom
 * before large allocations, and report outcomes through CountlyUtil. The methods do not call each
 * other in any required order. The shared inputs are the sIsAllowGetIP flag, which controls
 * whether toSocketString queries socket addresses, and the HmcpManager singleton, which
 * concatErrorCode reads for the cloud id and the output format. Several methods catch exceptions
 * and return a fallback string or false, so logging and checks do not throw into callers.
 */
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Surface;
import android.view.WindowManager;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.BaseMessageBean;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.beans.VirtualGamePadPullPayResult;
import com.privilin.hmcp.beans.report.ReportStreamTypeResult;
import com.privilin.hmcp.business.WebSocketInstanceType;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.SwitchStreamTypeError;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.proto.GSSDK.SdkRestartGame.RestartReason;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * Safety margin of 3 MiB (3,145,728 bytes), stored as a float, that isAllowAllocate adds on
     * top of every requested size.
     */
    private static final float ALLOCATE_BUFFER = 3 * 1024 * 1024;

    /**
     * While false (the default for a static boolean), toSocketString skips every address query and
     * prints NULL for all four address fields.
     */
    private static boolean sIsAllowGetIP;

    /**
     * Matching is exact and case-sensitive: "PooledWithRestart" gives 1, "PooledWithoutRestart"
     * gives 2, and null, empty or any other text gives 3.
     */
    public static int apkTypeString2Int(String str){
        if (TextUtils.isEmpty(str)) {
            return 3;
        }
        if ("PooledWithRestart".equals(str)) {
            return 1;
        }
        else if ("PooledWithoutRestart".equals(str)) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断是否拉起支付消息
     * @param msgJsonString 需要判断的消息
     */
    public static boolean checkIsVirtualGamePadPullPayMessage(String msgJsonString) {
        // The substring tests run first so that most messages are rejected without JSON parsing.
        // Only then is the outer object parsed, its data string parsed a second time, and the
        // inner action compared exactly.
        if (TextUtils.isEmpty(msgJsonString)) {
            return false;
        }
        //如果消息里不包含HM_VirtualGamePad,action和PullUpPay，说明不是拉起支付消息
        if (!msgJsonString.contains("HM_VirtualGamePad") ||
                !msgJsonString.contains("action") ||
                !msgJsonString.contains("PullUpPay")) {
            return false;
        }
        //查看在BaseMessageBean是否存在data数据，如果没有也不是拉起支付消息
        BaseMessageBean baseMessageBean = JsonUtil.parseObject(msgJsonString, BaseMessageBean.class);
        if (baseMessageBean == null || TextUtils.isEmpty(baseMessageBean.data)) {
            return false;
        }
        //查看在VirtualGamePadPullPayResult里是否存在action为PullUpPay
        VirtualGamePadPullPayResult virtualGamePadPullPayResult =
                JsonUtil.parseObject(baseMessageBean.data, VirtualGamePadPullPayResult.class);
        // The substring checks alone are not enough, because "PullUpPay" could appear in some
        // other field; only an inner action equal to it counts.
        if (virtualGamePadPullPayResult != null && "PullUpPay".equals(virtualGamePadPullPayResult.action)) {
            return true;
        }
        return false;
    }

    /**
     * msg: 错误详细描述.
     * errorCode: 具体的错误码.
     * concatErrorCode : 将errorCode拼接到msg中.
     */
    public static String concatErrorCode(String msg, String errorCode) {
        LogUtils.d(TAG, "concatErrorCode msg:" + msg + ",errorCode:" + errorCode);
        // An empty code returns msg unchanged, even when JSON output is on.
        if (TextUtils.isEmpty(errorCode)) {
            return msg;
        }
        String cloudId = HmcpManager.getInstance().getCloudId();
        // Example: msg "timeout", code "E1", cloud id "c9". JSON mode yields an object with
        // errorCode "E1-c9", errorMessage "timeout" and errorCodeWithoutCid "E1". Plain mode
        // yields "timeout[E1-c9]". With no cloud id the suffix is dropped, giving "timeout[E1]".
        if (HmcpManager.getInstance().isJson) {
            JSONObject stream = new JSONObject();
            String code = !TextUtils.isEmpty(cloudId) ? errorCode + "-" + cloudId : errorCode;
            stream.put("errorCode", code);
            stream.put("errorMessage", msg);
            stream.put("errorCodeWithoutCid", errorCode);
            msg = stream.toString();
            LogUtils.d(TAG, "concatErrorCode：" + msg);
            return msg;
        } else {
            return msg + "[" + (!TextUtils.isEmpty(cloudId) ? errorCode + "-" + cloudId : errorCode) + "]";
        }
    }

    /**
     * Returns true once the message is a JSON object holding a "countly" key, whether or not an
     * event ends up recorded. It returns false for empty, non-object or key-less messages.
     */
    public static boolean countlyMessage(WebSocketInstanceType webSocketInstanceType, String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        boolean hasCountly = false;
        try {
            if (!JsonUtil.isJsonObject(message)) {
                return false;
            }
            org.json.JSONObject messageJson = new org.json.JSONObject(message);
            if (!messageJson.has("countly")) {
                return false;
            }
            // Set before the nested value is parsed so that a later JSONException, caught below,
            // still makes the final return report true.
            hasCountly = true;
            String countly = messageJson.getString("countly");
            if (TextUtils.isEmpty(countly)) {
                return true;
            }
            if (!JsonUtil.isJsonObject(message)) {
                return true;
            }
            // A countly value that is not valid JSON throws here; the exception is logged and the
            // method returns true through hasCountly.
            org.json.JSONObject countlyJson = new org.json.JSONObject(countly);
            String eventId = countlyJson.optString("event_id", "");
            String data = countlyJson.optString("data", "");
            if (!TextUtils.isEmpty(eventId)) {
                // The payload prefixes the value of the instance type's getType() and a semicolon,
                // so type "T" with data "d" records "T;d". An empty or missing event_id records
                // nothing.
                CountlyUtil.recordEvent(eventId, webSocketInstanceType.getType() + ";" + data);
            }
            return true;
        } catch (JSONException e) {
            LogUtils.e(TAG, "error:" + e.getMessage());
        } catch (Throwable t) {
            // ignored
        }
        return hasCountly;
    }

    /**
     * A null exception gives "Null Exception". Any failure while building or encoding gives "BAD
     * Exception" instead of throwing.
     */
    public static String exceptionStackTrace(Exception e) {
        try {
            if (e == null) {
                return "Null Exception";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(e.toString());
            stringBuilder.append("\n");
            if (e.getStackTrace() != null) {
                for (StackTraceElement stack : e.getStackTrace()) {
                    stringBuilder.append(stack.toString());
                    stringBuilder.append("\n");
                }
            }
            // The text is e.toString() followed by one frame per line, and the whole block is
            // URL-encoded as UTF-8 so it fits a single field. For example, newlines become %0A and
            // spaces become +.
            return URLEncoder.encode(stringBuilder.toString(), "utf-8");
        } catch (Exception x) {
            return "BAD Exception";
        }
    }

    public static boolean getBooleanFromBundle(Bundle bundle, String key) {
        return getBooleanFromBundle(bundle, key, false);
    }

    /**
     * A null bundle or an absent key returns defValue. The two-argument overloads pass false, 0f,
     * 0, 0L and "" respectively as that default.
     */
    public static boolean getBooleanFromBundle(Bundle bundle, String key, boolean defValue) {
        return (bundle != null && bundle.containsKey(key)) ? bundle.getBoolean(key, defValue) : defValue;
    }

    /**
     * Rotation is relative to the display's natural orientation: ROTATION_0 and ROTATION_180 give
     * PORTRAIT, and 90 and 270 give LANDSCAPE. Any other int returns null, so callers must check
     * for null.
     */
    public static ScreenOrientation getConvertOrientation(int rotation) {
        ScreenOrientation orientation;
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                orientation = ScreenOrientation.PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ScreenOrientation.LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                orientation = ScreenOrientation.LANDSCAPE;
                break;
            // 暂时不考虑这种状态
            default:
                orientation = null;
                break;
        }
        return orientation;
    }

    public static float getFloatFromBundle(Bundle bundle, String key) {
        return getFloatFromBundle(bundle, key, 0f);
    }

    public static float getFloatFromBundle(Bundle bundle, String key, float defValue) {
        return (bundle != null && bundle.containsKey(key)) ? bundle.getFloat(key, defValue) : defValue;
    }

    public static int getIntFromBundle(Bundle bundle, String key) {
        return getIntFromBundle(bundle, key, 0);
    }

    public static int getIntFromBundle(Bundle bundle, String key, int defValue) {
        return (bundle != null && bundle.containsKey(key)) ? bundle.getInt(key, defValue) : defValue;
    }

    /**
     * IPV6地址是用”[“等符号括起来的，否则ffmpeg建立连接时会把 ipv6散列值后面的port当做port
     * 强转IPV6地址
     *
     * @param ip
     */
    public static String getIpv6AddressStyle(String ip) {
        // Brackets are added without checking the content, so the caller must pass a bare IPv6
        // literal; for example "::1" becomes "[::1]". Null or empty input comes back as it is.
        if (TextUtils.isEmpty(ip)) {
            return ip;
        }
        return "[" + ip + "]";
    }

    // returns the ASCII code of the W/A/S/D key for the given direction
    public static int getKeyCode(float x, float y) {
        // The diagonals y=x and y=-x split the plane into four sectors, with positive y meaning
        // up. (3,1) gives 'D', (1,3) gives 'W', and (-1,-3) reaches the last branch where x>y,
        // giving 'S'. Ties fall as coded: (2,2) gives 'D' and (0,0) gives 'A'.
        if(x > 0) {
            if(y > 0) {
                return x<y ? 'W' : 'D';
            }
            return x+y<0 ? 'S' : 'D';
        }
        if(y > 0) {
            return x+y>0 ? 'W' : 'A';
        }
        return x>y ? 'S' : 'A';
    }

    public static long getLongFromBundle(Bundle bundle, String key) {
        return getLongFromBundle(bundle, key, 0);
    }

    public static long getLongFromBundle(Bundle bundle, String key, long defValue) {
        return (bundle != null && bundle.containsKey(key)) ? bundle.getLong(key, defValue) : defValue;
    }

    public static String getStringFromBundle(Bundle bundle, String key) {
        return getStringFromBundle(bundle, key, "");
    }

    public static String getStringFromBundle(Bundle bundle, String key, String defValue) {
        // A key that is present but mapped to null also yields defValue, because
        // Bundle.getString(key, default) substitutes the default for null.
        return (bundle != null && bundle.containsKey(key)) ? bundle.getString(key, defValue) : defValue;
    }

    /**
     * These three read this process's Java heap through Runtime, not device RAM. Free is the
     * unused space inside the heap already reserved, total is the reserved heap, and max is the
     * ceiling the heap may grow to.
     */
    public static long getSysFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getSysMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * 默认横屏时旋转角度为 90度|270度,竖屏方向旋转角度为0度|180度
     *
     * @return <br /> -1: 发生了什么， 试试上下文context是不是null <br />
     * 0: 屏幕将被确定为纵向，屏幕的自然位置（例如，手机的高度大于宽度）<br />
     * 1: 屏幕方向将被确定为横向，攻屏幕的自然方向<br />
     * 2: Screen orientation will be inverted from the portrait position.<br />
     * 3: Screen orientation will be determined as landscape, rotated 90 degrees from its natural orientation.
     */
    public static int getSysOrientationRotation(Context context) {
        // Otherwise the result is the Surface.ROTATION_* value of the default display, 0 to 3,
        // which getConvertOrientation turns into an orientation.
        if (context == null) {
            return -1;
        }
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public static long getSysTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static Activity getTopActOrNull()
            throws ClassNotFoundException, IllegalArgumentException,
            SecurityException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException, NoSuchFieldException {
        // Reaches the framework's ActivityThread through reflection. Its mActivities map holds one
        // record per activity, and each record's paused flag and activity field are read. If a
        // hidden member is missing, the result is one of the declared reflective exceptions rather
        // than null.
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                .invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Map activities = (Map) activitiesField.get(activityThread);

        // Returns the first unpaused record in map iteration order, so with several unpaused
        // activities the chosen one is not fixed. If every record is paused, or the map is empty,
        // the result is null.
        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                return activity;
            }
        }

        return null;
    }

    public static boolean isAllowAllocate(int need) {

        float max = (float) getSysMaxMemory();
        float leftMem = (float) getSysFreeMemory();
        float total = (float) getSysTotalMemory();
        // Headroom is max minus used, where used is total minus free. Example: max 256 MB, total
        // 100 MB and free 20 MB give used 80 MB and headroom 176 MB, so a need of 10 MB passes
        // because 176 > 3 + 10.
        float used = total - leftMem;

        // This block only logs the same figures in debug builds; it does not affect the decision.
        if (Constants.IS_DEBUG) {
            StringBuffer debugStringBuffer = new StringBuffer();
            debugStringBuffer.append(String.format(Locale.US, "maxMemory: %.2f MB", max / (1024 * 1024)));
            debugStringBuffer.append("; ");
            debugStringBuffer.append(String.format(Locale.US, "totalMemory: %.2f MB", total / (1024 * 1024)));
            debugStringBuffer.append("; ");
            float freeMemory = leftMem > 0 ? (int) (leftMem / (1024 * 1024)) : leftMem;
            debugStringBuffer.append(String.format(Locale.US, "freeMemory: %.2f MB", freeMemory));
            debugStringBuffer.append("; ");
            debugStringBuffer.append(String.format(Locale.US, "needAllocate: %.2f MB", ((float) need) / (1024 * 1024)));
            LogUtils.d(TAG, "ScreenShot->check memory, " + debugStringBuffer.toString());
        }
        // 防止内存用完了APP被系统直接Killed掉
        boolean allow = (max - used) > ALLOCATE_BUFFER + need;

        // A refusal is reported to CountlyUtil with the four figures in every build, debug or not.
        if (!allow) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(String.format(Locale.US, "maxMemory: %.2f MB", max / (1024 * 1024)));
            stringBuffer.append("; ");
            stringBuffer.append(String.format(Locale.US, "totalMemory: %.2f MB", total / (1024 * 1024)));
            stringBuffer.append("; ");
            float freeMemory = leftMem > 0 ? (int) (leftMem / (1024 * 1024)) : leftMem;
            stringBuffer.append(String.format(Locale.US, "freeMemory: %.2f MB", freeMemory));
            stringBuffer.append("; ");
            stringBuffer.append(String.format(Locale.US, "needAllocate: %.2f MB", ((float) need) / (1024 * 1024)));
            CountlyUtil.recordEvent("12816", stringBuffer.toString());
        }

        return allow;
    }

    public static boolean isHostName(String address) {
        Pattern pattern = Patterns.DOMAIN_NAME;
        return address != null && pattern.matcher(address).matches() && !isValidIPV4Address(address) && !isIPv6Address(address);
    }

    /**
     * Both patterns are compiled on each call. The first accepts exactly eight colon-separated
     * groups; the second accepts a single "::" with optional groups on either side, such as
     * "fe80::1" or "::". Dotted forms with an embedded IPv4 part match neither. A null address
     * throws NullPointerException from matcher.
     */
    public static boolean isIPv6Address(String address) {
        Pattern pattern1 = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");//匹配完整的IPv6地址（8组16进制数字，每组由4个16进制数字组成）
        Pattern pattern2 = Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");//匹配一般的IPv6地址和压缩后的IPv6地址
        return pattern1.matcher(address).matches() || pattern2.matcher(address).matches();
    }

    public static boolean isInMainThread() {
        boolean isInMainThread = false;
        try {
            isInMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInMainThread;
    }

    /**
     * Only the shape is checked: four dot-separated pieces and no colon, without checking that the
     * pieces are numbers. For example, "a.b.c.d" is accepted. A null ip throws inside the try and
     * returns false.
     */
    public static boolean isIpv4Address(String ip) {
        boolean isIPv4 = false;
        try {
            if (ip.split("\\.").length == 4 && !ip.contains(":")) {
                isIPv4 = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIPv4;
    }

    /**
     * 判断IPv4地址和端口号
     */
    public static boolean isIpv4AddressWithPort(String ipPort) {
        return !TextUtils.isEmpty(ipPort) &&
                ipPort.split("\\.").length == 4 &&
                (ipPort.split(":").length == 2 || !ipPort.contains(":"));
    }

    /**
     * Only checks for a colon, so any string containing one counts, including an IPv4 address with
     * a port. The stricter syntax check is isIPv6Address.
     */
    public static boolean isIpv6Address(String ip) {
        return ip != null && ip.indexOf(':') != -1;
    }

    /**
     * 是否为TV设备
     */
    public static boolean isTV() {
        return Constants.ANDROID_TYPE == 8;
    }

    /**
     * Null returns false. The pattern is compiled on each call, and the whole string must match.
     */
    public static boolean isValidIPV4Address(String ip) {
        String num = "(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])";
        String regex = num + "\\." + num + "\\." + num + "\\." + num;
        Pattern ipaddr = Pattern.compile(regex);
        if (ip == null) {
            return false;
        }
        return ipaddr.matcher(ip).matches();
    }

    /**
     * 方法验证设备是否为filter中配置的设备&该设备的系统版本是否被filter中配置的版本要求符合
     *
     * @param filter       Filter Model for useShareContext: [Redmi Note 8 Pro,23][Redmi K20 pro,23]
     */
    public static boolean matchModel(boolean defaultValue, String filter, boolean isTauVersion, boolean isStrictlyEquals) {
        // Commas are removed from Build.MODEL because the filter uses a comma to separate the
        // model from the SDK level. The method returns defaultValue for the first entry that
        // matches; if no entry matches, or the model is empty, it returns isTauVersion.
        String model = Build.MODEL.replace(",", "");
        LogUtils.d(TAG, "Filter Model for useShareContext: " + filter + ", " + defaultValue + ", Model: " + model + ", os level: " + Build.VERSION.SDK_INT);
        if (TextUtils.isEmpty(model)) {
            return isTauVersion;
        }
        // Splitting on "]" and then removing "[" turns "[Redmi K20 pro,23][Mi 9,28]" into "Redmi
        // K20 pro,23" and "Mi 9,28". Entries with fewer than two fields are skipped, and any
        // fields beyond the second are ignored.
        String[] items = filter.split("]");
        for (String item : items) {
            String exclude = item.replace("[", "");
            if (!TextUtils.isEmpty(exclude)) {
                String[] modelItem = exclude.split(",");
                if (modelItem.length < 2) {
                    continue;
                }
                if (isStrictlyEquals) {
                    if (model.equalsIgnoreCase(modelItem[0].trim())) {
                        // An entry applies only when its SDK field is positive and the device
                        // level is at or below it. A strict "Redmi K20 Pro" device on SDK 23 gets
                        // defaultValue; on SDK 29 it falls through. A non-numeric SDK field throws
                        // NumberFormatException out of the method.
                        int minSdk = Integer.parseInt(modelItem[1].trim());
                        if (minSdk > 0 && Build.VERSION.SDK_INT <= minSdk) {
                            return defaultValue;
                        }
                    }
                } else {
                    // Loose matching is a case-sensitive substring test, so an entry of "Redmi"
                    // matches every model name containing it.
                    if (model.contains(modelItem[0].trim())) {
                        int minSdk = Integer.parseInt(modelItem[1].trim());
                        if (minSdk > 0 && Build.VERSION.SDK_INT <= minSdk) {
                            return defaultValue;
                        }
                    }
                }
            }
        }
        return isTauVersion;
    }

    /**
     * Reports whether the value differs from the stored one and stores it in either case. A null
     * map returns true and stores nothing.
     */
    public static boolean notSameValueAndUpdate(Map<String, Object> map, String key, Object value) {
        boolean notSame = true;
        if (map == null) {
            return notSame;
        }
        // Objects.equals treats two nulls as equal. A key that is absent counts as different even
        // when the new value is null, because the value stored for it cannot be told apart from a
        // null value.
        if (map.containsKey(key) && Objects.equals(map.get(key), value)) {
            notSame = false;
        }
        map.put(key, value);
        return notSame;
    }

    /**
     * The identity hash is used only as a label in logs; different objects can share the same
     * number.
     */
    public static String objectId(Object o) {
        try {
            return null != o ? System.identityHashCode(o) + "" : "null";
        } catch (Exception x) {
            return "Exception.null";
        }
    }

    public static GSSDK.SdkRestartGame parseRelaunchGameBeanToPBBean(final RelaunchGameBean relaunchGameBean) {
        LogUtils.d(TAG, "parseRelaunchGameBeanToPBBean relaunchGameBean:" + relaunchGameBean);
        if (relaunchGameBean == null) {
            LogUtils.d(TAG, "parseRelaunchGameBeanToPBBean relaunchGameBean is null");
            return null;
        }
        GSSDK.SdkRestartGame.Builder builder = GSSDK.SdkRestartGame.newBuilder();
        RestartReason restartReason;
        // Each restart type maps to the protobuf reason constant with the same name. Any other
        // type becomes OTHER, so a new type needs its own case to be reported precisely.
        switch (relaunchGameBean.getRestartGameType()) {
            case USER_REQUEST:
                restartReason = RestartReason.USER_REQUEST;
                break;
            case PERFORMANCE:
                restartReason = RestartReason.PERFORMANCE;
                break;
            case GAME_STUCK:
                restartReason = RestartReason.GAME_STUCK;
                break;
            default:
                restartReason = RestartReason.OTHER;
                break;
        }
        builder.setReason(restartReason);
        return builder.build();
    }

    /**
     * Removes the entry whose key equals key, compared with TextUtils.equals. A null map or an
     * absent key leaves things unchanged.
     */
    public static void removeFromMap(String key, Map<String, ? extends Object> map) {
        if (null != map &&
                map.containsKey(key)) {
            Iterator<String> keyIterator = map.keySet().iterator();
            while (keyIterator.hasNext()) {
                if (TextUtils.equals(key, keyIterator.next())) {
                    keyIterator.remove();
                    map.remove(key);
                    break;
                }
            }
        }
    }

    /**
     * Returns the exception's text instead of throwing, so it can be placed inside log statements.
     */
    public static String safeToSocketString(Socket socket) {
        try {
            return Utils.toSocketString(socket);
        } catch (Exception x) {
            return x.toString();
        }
    }

    /**
     * Notifies the listener first and then records the report event built from the same arguments.
     * An exception thrown by the listener therefore stops the event from being recorded.
     */
    public static void switchStreamTypeResultCallback(StreamType streamType, int switchCode, boolean isSuccess, OnSwitchStreamTypeListener listener, SwitchStreamTypeError error) {
        ReportStreamTypeResult reportStreamTypeResult = new ReportStreamTypeResult();
        reportStreamTypeResult.setStreamType(null == streamType ? "null" : streamType.name());
        reportStreamTypeResult.setSwitchCode(switchCode);
        reportStreamTypeResult.setSuccess(isSuccess);
        // When no error is given, the report's error fields stay unset even on failure, while the
        // listener still receives the UNKNOWN error's code and message.
        if (error != null) {
            reportStreamTypeResult.setErrorCode(error.getErrorCode());
            reportStreamTypeResult.setErrorMsg(error.getErrorMsg());
        }
        if (listener != null) {
            if (isSuccess) {
                listener.onSuccess();
            } else {
                SwitchStreamTypeError notNullError = (error == null ? SwitchStreamTypeError.UNKNOWN : error);//not null
                listener.onFailed(notNullError.getErrorCode(), notNullError.getErrorMsg());
            }
        }

        CountlyUtil.recordEvent("12812", JsonUtil.toJsonString(reportStreamTypeResult));
    }

    public static String toSocketString(Socket socket) {
        if (null == socket) {
            return "NULL";
        }
        InetAddress localAddr = null;
        InetAddress inetAddr = null;
        SocketAddress localSocketAddr = null;
        SocketAddress remotSocketAddr = null;
        // While this gate is closed, the four address fields stay null and print as NULL, but
        // connected and closed are still read.
        if (Utils.sIsAllowGetIP) {
            localAddr = socket.getLocalAddress();
            inetAddr = socket.getInetAddress();
            localSocketAddr = socket.getLocalSocketAddress();
            remotSocketAddr = socket.getRemoteSocketAddress();
        }

        // Layout: the socket's identity hash and toString, then localAddr, inetAddr, localSockAddr
        // and remotSockAddr, then the connected and closed flags, framed by "---".
        return "--- Socket-" + objectId(socket) + ": " + socket.toString() + " localAddr: "
                + (null != localAddr ? localAddr.toString() : "NULL") + ", " + "inetAddr: "
                + (null != inetAddr ? inetAddr.toString() : "NULL") + ", " + "localSockAddr: "
                + (null != localSocketAddr ? localSocketAddr.toString() : "NULL") + ", " + "remotSockAddr: "
                + (null != remotSocketAddr ? remotSocketAddr.toString() : "NULL") + ", "
                + "connected: " + socket.isConnected() + ", closed: " + socket.isClosed() + " ---";
    }

    /**
     * Same guard as the Socket overload, for addresses captured in advance; any exception becomes
     * its text.
     */
    public static String safeToSocketString(final String localIp, final InetAddress inetAddress, final SocketAddress remoteSocketAddress) {
        try {
            return Utils.toSocketString(localIp, inetAddress, remoteSocketAddress);
        } catch (Exception x) {
            return x.toString();
        }
    }

    /**
     * Unlike the Socket overload, sIsAllowGetIP is not consulted, because the values are already
     * supplied; null arguments print as NULL.
     */
    public static String toSocketString(final String localIp, final InetAddress inetAddress, final SocketAddress remoteSocketAddress) {
        return "---  localIp: " + (null == localIp ? "NULL" : localIp) + ", inetAddr: " + (null != inetAddress ? inetAddress.toString() : "NULL") + ", remotSockAddr: " + (null != remoteSocketAddress ? remoteSocketAddress.toString() : "NULL") + ",  ---";
    }
}
