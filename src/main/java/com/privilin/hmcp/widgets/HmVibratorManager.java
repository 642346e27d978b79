/*
 * Turns JSON vibration messages into start and stop calls on the local vibrator motors through
 * VibratorUtil. Each message is parsed into a BaseWsMessage4JsonParse that wraps a VibratorMsg.
 * Processing stops after logging when parsing fails, the wrapper is missing or its data is
 * missing. Start requests are also dropped while the instance is disabled, or when amplitude or
 * duration is out of range. Stop requests ignore the disabled flag. A dual-motor message targets a
 * single deviceId only when the system supports two motors; otherwise only deviceId 0 reaches the
 * single motor.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.hmcp.beans.BaseWsMessage4JsonParse;
import com.privilin.hmcp.beans.VibratorMsg;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.VibratorUtil;

public class HmVibratorManager {

    private static final   String    TAG = "HmVibratorManager";
    /**
     * Used for every VibratorUtil call, including the dual-motor support check that each message
     * repeats.
     */
    private                Context   mContext;
    // 震动功能禁用标志位
    private boolean disabled;

    private HmVibratorManager(Context context) {
        // 默认不禁用震动
        disabled = false;
        mContext = context;
    }

    /**
     * 获取类对象，一定不要传null的context进来
     */
    public static HmVibratorManager newInstance(Context context) {
        // Each call builds a fresh manager with its own disabled flag; nothing is cached or
        // shared.
        return new HmVibratorManager(context);
    }

    /**
     * 设置震动使能状态
     *
     * @param status true:震动功能禁用   false:震动功能使能
     */
    public void disabled(boolean status) {
        LogUtils.e(TAG, "vibrator feature is " + (status ? "disabled":"enabled"));
        // Takes effect from the next start message; a vibration that is already running is not
        // stopped here.
        disabled = status;
    }

    // 收到振动结束的消息后根据参数停止本地振动
    public void processVibratorOff(String content) {
        LogUtils.d(TAG, "start " + "processVibratorOff : " + content);
        // Null or empty content returns without logging an error and before any parsing.
        if (TextUtils.isEmpty(content)) return;
        BaseWsMessage4JsonParse<VibratorMsg> info = null;
        try {
            // The anonymous TypeReference subclass keeps the generic argument, so fastjson builds
            // data as a VibratorMsg rather than a generic map.
            info = JSON.parseObject(content, new TypeReference<BaseWsMessage4JsonParse<VibratorMsg>>() {

            });
        } catch (Exception e) {
            // The exception is only logged; info stays null, and the null check below ends the
            // call.
            LogUtils.e(TAG, "processVibratorOff : " + "parse json exception : " + e);
        }
        if (info == null) {
            LogUtils.e(TAG, "processVibratorOff : " + "content is empty!");
            return;
        }
        VibratorMsg data = info.data;
        if (data == null) {
            LogUtils.e(TAG, "processVibratorOff : " + "data is empty!");
            return;
        }
        int     deviceId                  = data.deviceId;   // 解析出deviceId
        boolean isDualVibrate             = data.isDualVibrate;  // 解析出本次振动是否是双马达
        boolean isSystemSupportDualVibrator = VibratorUtil.isSupportDualVibrator(mContext);
        LogUtils.d(TAG, "processVibratorOff : " + "isDualVibrate " + isDualVibrate + " isSystemSupportDualVibrator " + isSystemSupportDualVibrator);
        // Example: isDualVibrate true and no dual-motor support: deviceId 1 returns without
        // stopping anything, while deviceId 0 stops the single vibrator.
        if (isDualVibrate) {
            if (isSystemSupportDualVibrator) {//双马达
                VibratorUtil.stopVibrate(mContext, deviceId);
            } else {//单马达
                if (deviceId != 0) {
                    return;
                }
                VibratorUtil.stopVibrate(mContext);
            }
        } else {//单马达
            VibratorUtil.stopVibrate(mContext);
        }
    }

    public void processVibratorOn(String content) {
        LogUtils.d(TAG, "start " + "processVibratorOn : " + content);
        if (disabled) {
            LogUtils.d(TAG, "processVibratorOn : " + "feature is disabled");
            return;
        }
        if (TextUtils.isEmpty(content)) return;

        BaseWsMessage4JsonParse<VibratorMsg> info = null;
        try {
            info = JSON.parseObject(content, new TypeReference<BaseWsMessage4JsonParse<VibratorMsg>>() {
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "processVibratorOn : " + "parse json exception : " + e);
        }

        if (info == null) {
            LogUtils.e(TAG, "processVibratorOn : " + "content is empty!");
            return;
        }

        VibratorMsg data = info.data;

        if (data == null) {
            LogUtils.e(TAG, "processVibratorOn : " + "data is empty!");
            return;
        }

        // 震动强度取值范围0-255
        int amplitude = data.amplitude;
        // The bounds are inclusive, so 0 and 255 pass and 256 or -1 drop the message.
        if (amplitude < 0 || amplitude > 255) {
            LogUtils.e(TAG, "processVibratorOn : " + "amplitude is invalid");
            return;
        }

        int duration = data.duration;//震动持续时间
        // Zero is rejected as well as negative values, so a start message cannot request an empty
        // vibration.
        if (duration <= 0) {
            LogUtils.e(TAG, "processVibratorOn : " + "duration is invalid");
            return;
        }

        int     deviceId                  = data.deviceId;   // 解析出deviceId
        boolean isDualVibrate             = data.isDualVibrate;  // 解析出本次振动是否是双马达
        boolean isSystemSupportDualVibrator = VibratorUtil.isSupportDualVibrator(mContext);
        LogUtils.d(TAG, "processVibratorOn : " + "isDualVibrate " + isDualVibrate + " isSystemSupportDualVibrator " + isSystemSupportDualVibrator);
        // Same routing as processVibratorOff: deviceId reaches VibratorUtil only on dual-motor
        // systems, and on other systems only deviceId 0 vibrates.
        if (isDualVibrate) {
            if (isSystemSupportDualVibrator) {//双马达
                VibratorUtil.startVibrate(mContext, amplitude, duration, deviceId);
            } else {//单马达
                if (deviceId != 0) {
                    LogUtils.d(TAG, "processVibratorOn : " + "local device is dual-vibrator-unsupported,so this msg is discarded");
                    return;
                }
                VibratorUtil.startVibrate(mContext, amplitude, duration);
            }
        } else {//单马达
            VibratorUtil.startVibrate(mContext, amplitude, duration);
        }
    }

    public void stopAllVibrators() {
        LogUtils.e(TAG, "stopAllVibrators");
        // Does not consult the disabled flag.
        VibratorUtil.stopAllVibrators(mContext);
    }

    /**
     * Private, like the Context constructor, so outside code obtains instances only through
     * newInstance.
     */
    private HmVibratorManager() {}
}
