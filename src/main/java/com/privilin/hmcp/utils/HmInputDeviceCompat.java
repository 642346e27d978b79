/*
 * Decides whether an input device is built in. On API 29 and later it uses InputDevice.isExternal.
 * Earlier versions look for "built-in" or "builtin" in the lowercased device name, then in the
 * Location value parsed from the device's toString text.
 */
package com.privilin.hmcp.utils;

import android.os.Build;
import android.text.TextUtils;
import android.view.InputDevice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HmInputDeviceCompat {

    private static final String BUILT_IN = "built-in";
    private static final String BUILTIN = "builtin";

    /**
     * Returns the first run of non-whitespace characters after "Location:", so "Location:
     * built-in" gives "built-in". Returns null for empty input or when there is no match.
     */
    public static String extractLocationFromToString(String input) {
        if (TextUtils.isEmpty(input)) return null;

        // 正则表达式匹配 "Location:" 后面的值
        String regex = "Location:\\s*(\\S+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        // 查找匹配项
        if (matcher.find()) {
            return matcher.group(1); // 提取并返回匹配的值
            // "built-in" or "usb"
        } else {
            return null; // 如果没有找到返回null
        }
    }

    public static boolean isBuiltIn(InputDevice device) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return !device.isExternal();
        } else {
            return isBuiltInDevice(device);
        }
    }

    private static boolean isBuiltInDevice(InputDevice device) {
        // Only the name is lowercased, so the location value below is matched case-sensitively as
        // returned.
        String deviceName = device.getName().toLowerCase();
        if (!TextUtils.isEmpty(deviceName) && (deviceName.contains(BUILT_IN) || deviceName.contains(BUILTIN))) {
            return true;
        }

        String deviceLocation = extractLocationFromToString(device.toString());
        return !TextUtils.isEmpty(deviceLocation) && (deviceLocation.contains(BUILT_IN) || deviceLocation.contains(BUILTIN));
    }
}
