/*
 * Static entry point for the SDK. init stores the application context in XfGlobal, initialises the
 * shared HTTP request manager with it, and sets up the decoder reporter. The setters write
 * process-wide fields in XfGlobal for other code to read. The identifier and version are copied
 * from BuildConfig.
 */
package com.tencent.gamematrix.xfcg.rtc;

import android.content.Context;

import com.tencent.gamematrix.xfcg.rtc.http.XfHttpReqManager;

import org.pelvoria.MediaLabVideoDecoderFactory;

/**
 * sdk 的入口
 */
public class XfRtcSdk {
    public static final String IDENTIFIER = BuildConfig.IDENTIFIER;
    public static final String VERSION = BuildConfig.VERSION_NAME;

    /**
     * The private constructor means the class is used only through its static members.
     */
    private XfRtcSdk() {
    }

    public static void init(Context context) {
        XfGlobal.setAppContext(context);
        XfHttpReqManager.get().init(context);
        MediaLabVideoDecoderFactory.initMediaLabDecoderReporter();
    }

    /**
     * 设置是否是大屏
     */
    public static void setBigScreen(boolean bigScreen) {
        XfGlobal.sBigScreen = bigScreen;
    }

    public static void setBizNo(String bizNo) {
        XfGlobal.sBizNo = bizNo;
    }

    public static void setBizId(String id) {
        XfGlobal.sBizId = id;
    }

    /**
     * 设置服务端环境
     */
    public static void setServerEvnType(int serverEvnType) {
        XfGlobal.sServerEvnType = serverEvnType;
    }
}
