// Stand-in for the Tencent RTC SDK's global state (com.tencent.gamematrix.xfcg.rtc.XfGlobal): the app context,
// the settings XfRtcSdk writes and the device facts from android.os.Build. No qimei, oaid or xid is had here.
package com.tencent.gamematrix.xfcg.rtc;

import android.content.Context;
import android.os.Build;

public final class XfGlobal {
    public static boolean sBigScreen;
    public static String sBizNo;
    public static String sBizId;
    public static int sServerEvnType;
    private static Context sAppContext;

    private XfGlobal() {
    }

    public static void setAppContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static boolean isBigScreen() {
        return sBigScreen;
    }

    public static String getBizNo() {
        return sBizNo;
    }

    public static String getBizId() {
        return sBizId;
    }

    public static int getServerEvnType() {
        return sServerEvnType;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSoC() {
        return Build.HARDWARE;
    }

    public static String getQimei() {
        return null;
    }

    public static String getOaid() {
        return null;
    }

    public static String getXid() {
        return null;
    }
}
