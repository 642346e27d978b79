/*
 * Answers two questions from the Android connectivity and telephony services: whether the active
 * network is usable, and which mobile generation name to report. The generation comes from the
 * numeric radio type through a switch, and a name string passed by the caller is the fallback for
 * types the switch does not list. For LTE, getNetworkMobileName reads the ServiceState of the
 * default data subscription when phone-state and coarse-location permission are granted, and
 * reports 5G when its NR state allows it, otherwise 4G. All names come from MobileNetworkType.
 */
package com.privilin.hmcp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.enums.MobileNetworkType;

import java.lang.reflect.Method;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    /**
     * 判断网络是否联网
     *
     * @param context 上下文
     * @return 是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false for a null context and when there is no active network.
        boolean isConnect = false;
        if (context != null) {
            //获取连接管理对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and the null
            // check below handles that case.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isConnect = networkInfo.isConnected();
                String typeName = networkInfo.getTypeName();
                boolean isAvailable = networkInfo.isAvailable();
                DialogHelper.appendStringAndLogDebug(new StringBuilder("==isNetworkConnected:").append(isAvailable)
                                .append("; isConnect:").append(isConnect).append("; typeName:"), typeName, TAG);
                // Both flags must be true, so a network that reports connected but not available
                // counts as offline.
                isConnect = isAvailable && isConnect;
            }
        }
        return isConnect;
    }

    /**
     * Returns 5G only when the ServiceState text shows an NR state of NOT_RESTRICTED or CONNECTED;
     * a missing permission, a null state or any exception all end in 4G.
     */
    @SuppressLint("MissingPermission")
    private static String adjustNetworkType(Context context, TelephonyManager telephonyManager) {
        try {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ServiceState serviceState = null;
                // A valid id leads to the per-subscriber state; the invalid id, which getSubId
                // returns below API 24, uses the default state instead.
                int subid = getSubId();
                if (subid == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    // TelephonyManager.getServiceState exists only from API 26, so on older
                    // releases serviceState stays null and the result is 4G.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {
                    try {
                        // getServiceStateForSubscriber is called through reflection; if the
                        // lookup, the access or the call fails, the default state is used, as on
                        // the invalid-id path.
                        Method util = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", int.class);
                        util.setAccessible(true);
                        serviceState = (ServiceState) util.invoke(telephonyManager, subid);
                    } catch (Throwable error) {
                        if (android.os.Build.VERSION.SDK_INT >= 26) {
                            serviceState = telephonyManager.getServiceState();
                        }
                    }
                }
                //判断是否5G
                if (serviceState != null) {
                    String serviceStateStr = serviceState.toString();
                    // The check matches on ServiceState.toString(), e.g. text containing
                    // nrState=CONNECTED gives 5G, while nrState=NONE leaves the result at 4G.
                    if (isServiceState5GAvailable(serviceStateStr)) {
                        return MobileNetworkType.NETWORK_TYPE_5G.getNetworkTypeName();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return MobileNetworkType.NETWORK_TYPE_4G.getNetworkTypeName();
    }

    /**
     * SubscriptionManager.getDefaultDataSubscriptionId needs API 24 (N).
     */
    private static int getSubId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    private static boolean isServiceState5GAvailable(String serviceStateStr) {
        return !TextUtils.isEmpty(serviceStateStr)
                && (serviceStateStr.contains("nrState=NOT_RESTRICTED") || serviceStateStr.contains("nrState=CONNECTED"));
    }

    /**
     * Maps the numeric radio type straight to a generation name without reading ServiceState, so
     * LTE here always gives 4G. Types the switch does not list fall back to the caller's name
     * string, matched case-insensitively, e.g. "wcdma" gives 3G and "LTE_CA" gives 4G; a null or
     * unmatched string gives UNKNOWN.
     */
    public static String getMobileNetworkTypeName(int networkType, String timmoNetworkTypeName) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE: {
                return MobileNetworkType.NETWORK_TYPE_2_5G.getNetworkTypeName();
            }
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: {
                return MobileNetworkType.NETWORK_TYPE_2G.getNetworkTypeName();
            }
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA: {
                return MobileNetworkType.NETWORK_TYPE_3G.getNetworkTypeName();
            }
            case 19:
            case TelephonyManager.NETWORK_TYPE_LTE: {
                return MobileNetworkType.NETWORK_TYPE_4G.getNetworkTypeName();
            }
            case TelephonyManager.NETWORK_TYPE_NR: {
                return MobileNetworkType.NETWORK_TYPE_5G.getNetworkTypeName();
            }
            default:
                if ("TD-SCDMA".equalsIgnoreCase(timmoNetworkTypeName) || "WCDMA".equalsIgnoreCase(timmoNetworkTypeName) || "CDMA2000".equalsIgnoreCase(timmoNetworkTypeName)) {
                    return MobileNetworkType.NETWORK_TYPE_3G.getNetworkTypeName();
                } else if ("TD-LTE_CA".equalsIgnoreCase(timmoNetworkTypeName) || "LTE_CA".equalsIgnoreCase(timmoNetworkTypeName) || "LTE".equalsIgnoreCase(timmoNetworkTypeName)) {
                    return MobileNetworkType.NETWORK_TYPE_4G.getNetworkTypeName();
                } else if ("NR".equalsIgnoreCase(timmoNetworkTypeName)) {
                    return MobileNetworkType.NETWORK_TYPE_5G.getNetworkTypeName();
                } else {
                    return MobileNetworkType.UNKNOWN.getNetworkTypeName();
                }
        }
    }

    /**
     * Uses the same mapping as getMobileNetworkTypeName, except that LTE goes through
     * adjustNetworkType and can come back as 5G.
     */
    public static String getNetworkMobileName(Context context, TelephonyManager telephonyManager, String timmoNetworkTypeName) {
        int type;
        // A null context or TelephonyManager gives UNKNOWN without querying telephony.
        if (context == null || telephonyManager == null) {
            return MobileNetworkType.UNKNOWN.getNetworkTypeName();
        }
        type = telephonyManager.getNetworkType();

        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE: {
                return MobileNetworkType.NETWORK_TYPE_2_5G.getNetworkTypeName();
            }
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: {
                return MobileNetworkType.NETWORK_TYPE_2G.getNetworkTypeName();
            }
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA: {
                return MobileNetworkType.NETWORK_TYPE_3G.getNetworkTypeName();
            }
            case TelephonyManager.NETWORK_TYPE_LTE: {
                // Only LTE is refined, because only the ServiceState check can raise it to 5G.
                return adjustNetworkType(context, telephonyManager);
            }
            case TelephonyManager.NETWORK_TYPE_NR: {
                return MobileNetworkType.NETWORK_TYPE_5G.getNetworkTypeName();
            }
            default:
                // Falls back to the caller's name string, matched case-insensitively; e.g.
                // "TD-SCDMA" gives 3G, "nr" gives 5G and null gives UNKNOWN.
                if ("TD-SCDMA".equalsIgnoreCase(timmoNetworkTypeName) || "WCDMA".equalsIgnoreCase(timmoNetworkTypeName) || "CDMA2000".equalsIgnoreCase(timmoNetworkTypeName)) {
                    return MobileNetworkType.NETWORK_TYPE_3G.getNetworkTypeName();
                } else if ("TD-LTE_CA".equalsIgnoreCase(timmoNetworkTypeName) || "LTE_CA".equalsIgnoreCase(timmoNetworkTypeName) || "LTE".equalsIgnoreCase(timmoNetworkTypeName)) {
                    return MobileNetworkType.NETWORK_TYPE_4G.getNetworkTypeName();
                } else if ("NR".equalsIgnoreCase(timmoNetworkTypeName)) {
                    return MobileNetworkType.NETWORK_TYPE_5G.getNetworkTypeName();
                } else {
                    return MobileNetworkType.UNKNOWN.getNetworkTypeName();
                }
        }
    }
}
