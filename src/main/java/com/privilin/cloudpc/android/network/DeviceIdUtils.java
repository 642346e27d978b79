/*
 * Builds a 24-character device id once per process and caches it with double-checked locking. The
 * source is UserManager.getAndroidId(), replaced by a random UUID when null, empty or containing
 * ten zeros in a row, then padded with its own MD5 hex when shorter than 24.
 */
package com.privilin.cloudpc.android.network;

import android.text.TextUtils;

import com.privilin.cloudpc.android.utils.UserManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceIdUtils {
    public static volatile String deviceId;
    public static volatile String fallbackDeviceId;
    /** The system android id once read (UserManager.getAndroidId), for this process only. */
    public static volatile String androidId;

    public static String getDeviceId() {
        // Lock-free fast path; the volatile field makes a value published inside the lock visible
        // here.
        String id = deviceId;
        if (id != null) {
            return id;
        }
        synchronized (DeviceIdUtils.class) {
            if (deviceId == null) {
                String androidId = UserManager.getAndroidId();
                if (androidId == null || androidId.isEmpty()) {
                    androidId = UUID.randomUUID().toString();
                }
                if (androidId.contains("0000000000")) {
                    androidId = UUID.randomUUID().toString();
                }
                // A UUID has 36 characters and skips this; a 16-character id gains 32 hex digits,
                // giving 48, cut to 24.
                if (androidId.length() < 24) {
                    androidId = androidId + md5Hex(androidId);
                }
                deviceId = androidId.substring(0, 24);
                return deviceId;
            }
            return deviceId;
        }
    }

    public static String md5Hex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a signed byte into 0 to 255, e.g. -1 becomes 255, "ff"; single
                // digits get a leading zero, e.g. 10 gives "0a".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                hex.append(hexString);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
