/*
 * Application subclass that sets up process-wide state at startup and reacts to memory pressure.
 * attachBaseContext installs multidex and the utility library before onCreate runs. onCreate
 * publishes the static instance, configures logging, pre-initialises the attribution SDK, resolves
 * a user agent, registers lifecycle callbacks and starts the device-identification, network and
 * gamepad components. initThirdPartySdks sets up crash reporting, push listening and full
 * attribution initialisation; onCreate calls it only when the stored agreement flag is true, and
 * the method is also public. onLowMemory and onTrimMemory route to trimCaches or releaseMemory
 * depending on severity.
 */
package com.privilin.cloudpc.android;


import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.shuzilm.core.Main;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.privilin.cloudpc.android.network.EventReporter;
import com.privilin.cloudpc.android.network.entity.ReportEvent;
import com.privilin.cloudpc.android.utils.SpHelper;
import com.privilin.cloudpc.android.manager.GamepadConnectionManager;
import com.privilin.cloudpc.android.utils.UserManager;
import com.privilin.cloudpc.android.utils.network.NetworkMonitor;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tim.push.TIMPushManager;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;

import app.analytics.AttributionListener;
import app.analytics.PushListener;
import app.analytics.ClassHandler;
import app.analytics.InitCallback;
import com.privilin.cloudpc.android.utils.StringFormatter;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public class HmApp extends Application {

    /**
     * Set at the start of onCreate and null before then, so getInstance returns null if called
     * earlier, for example from attachBaseContext.
     */
    public static HmApp instance;
    /**
     * Default user agent resolved in onCreate; it stays null if both lookups fail on the first
     * start of the process.
     */
    public static String userAgent;
    public Activity currentActivity = null;
    /**
     * The same key is passed to preInit in onCreate and to initialize in initThirdPartySdks.
     */
    public final String appKey = "YOUR_SOLAR_ENGINE_APP_KEY";
    public int startedActivityCount = 0;

    public static HmApp getInstance() {
        return instance;
    }

    static {
        // Loads the two native libraries once, when the class is initialised; any Throwable,
        // including a link error, is only logged so startup continues.
        try {
            System.loadLibrary("msaoaidauth");
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            Log.e("HmApp", "OAID SDK static load failed: " + e.getMessage());
        }
    }

    /**
     * Lighter response that drops only the image loader's memory cache without requesting a
     * collection; exceptions are logged and swallowed.
     */
    public final void trimCaches() {
        try {
            com.bumptech.glide.Glide.get(this).clearMemory();
        } catch (Exception e) {
            LogUtils.e("HmApp", StringFormatter.appendMessage(e, new StringBuilder("trimCaches error: ")));
        }
    }
    //内存优化
    public final void releaseMemory() {
        // Heavier response that clears the same cache as trimCaches and then requests a garbage
        // collection, which the VM is free to ignore.
        try {
            com.bumptech.glide.Glide.get(this).clearMemory();
            System.gc();
            LogUtils.d("HmApp", "releaseMemory completed");
        } catch (Exception e) {
            LogUtils.e("HmApp", StringFormatter.appendMessage(e, new StringBuilder("releaseMemory error: ")));
        }
    }
    @Override
    public final void attachBaseContext(Context base) {
        // super must run first so the base context exists before MultiDex and Utils use this
        // Application as a context.
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate, lets classes in secondary dex files load
        // during onCreate on older platforms.
        androidx.multidex.MultiDex.install(this);
        Utils.init(this);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        LogUtils.w("HmApp", "onLowMemory: 系统内存不足");
        releaseMemory();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        
        LogUtils.d("HmApp", StringFormatter.concat("onTrimMemory level: ", level));
        
        // RUNNING_MODERATE only logs; RUNNING_LOW and UI_HIDDEN call trimCaches; RUNNING_CRITICAL,
        // BACKGROUND, MODERATE and COMPLETE call releaseMemory. For example level 80 (COMPLETE)
        // shares the last case group and reaches releaseMemory.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                LogUtils.d("HmApp", "TRIM_MEMORY_RUNNING_MODERATE");
                break;
                
            case TRIM_MEMORY_RUNNING_LOW:
                LogUtils.w("HmApp", "TRIM_MEMORY_RUNNING_LOW");
                trimCaches();
                break;
                
            case TRIM_MEMORY_RUNNING_CRITICAL:
                LogUtils.w("HmApp", "TRIM_MEMORY_RUNNING_CRITICAL");
                releaseMemory();
                break;
                
            case TRIM_MEMORY_UI_HIDDEN:
                LogUtils.d("HmApp", "TRIM_MEMORY_UI_HIDDEN");
                trimCaches();
                break;
                
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_COMPLETE:
                LogUtils.w("HmApp", StringFormatter.concat("TRIM_MEMORY_BACKGROUND/MODERATE/COMPLETE: ", level));
                releaseMemory();
                break;
                
            default:
                // 其他级别，暂不处理
                break;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Published before any other step so code reached from the later initialisation calls can
        // use getInstance.
        instance = this;

        LogUtils.Config config = LogUtils.getConfig();
        // With the log switch false, the remaining settings below have no visible effect while it
        // stays off.
        config.setLogSwitch(false);
        config.setConsoleSwitch(false);
        config.setGlobalTag("android");
        config.setLogHeadSwitch(true);
        config.setLog2FileSwitch(false);
        config.setDir("");
        config.setFilePrefix("");
        config.setFileExtension(".log");
        config.setBorderSwitch(false);
        config.setSingleTagSwitch(true);
        config.setConsoleFilter(LogUtils.V);
        config.setFileFilter(LogUtils.V);
        config.setStackDeep(1);
        config.setStackOffset(0);
        config.setSaveDays(3);

        // 按格式化器的泛型参数类型注册日志格式化器
        ClassHandler formatter = new ClassHandler(this);
        config.addFormatter(formatter);
        LogUtils.i(config.toString());

        SolarEngineConfig solarConfig = new SolarEngineConfig.Builder().build();
        // The channel is set before preInit in this sequence, so pre-initialisation runs with it
        // already configured.
        SolarEngineManager.getInstance().setChannel(AppDeviceUtils.getChannel());


        SolarEngineManager.getInstance().preInit(this, appKey);

        // The static default lookup needs no view; both Exception and Error are caught because the
        // WebView provider can be missing or fail to load.
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            LogUtils.e("HmApp", StringFormatter.appendMessage(e, new StringBuilder("Failed to get default UserAgent: ")));
        } catch (Error e) {
            LogUtils.e("HmApp", "Failed to get default UserAgent (Error): " + e.getMessage());
        }
        
        // 如果获取失败，使用 WebView 获取
        if (TextUtils.isEmpty(ua)) {
            // Fallback path: the finally block tears the temporary WebView down whether or not
            // reading the string succeeded.
            WebView webView = null;
            try {
                // 创建 WebView 用于获取 UserAgent
                webView = new WebView(this);
                ua = webView.getSettings().getUserAgentString();
            } catch (Exception e) {
                LogUtils.e("HmApp", "Failed to init UserAgent via WebView: " + e.getMessage());
            } catch (Error e) {
                LogUtils.e("HmApp", "Failed to init UserAgent via WebView (Error): " + e.getMessage());
            } finally {
                // 确保 WebView 被销毁
                if (webView != null) {
                    // Teardown failures are only logged, so a misbehaving WebView cannot abort
                    // onCreate.
                    try {
                        webView.stopLoading();
                        webView.clearHistory();
                        webView.clearCache(true);
                        webView.loadUrl("about:blank");
                        webView.onPause();
                        webView.removeAllViews();
                        webView.destroyDrawingCache();
                        webView.destroy();
                    } catch (Exception e) {
                        LogUtils.e("HmApp", StringFormatter.appendMessage(e, new StringBuilder("Failed to destroy WebView: ")));
                    }
                }
            }
        }
        
        // userAgent keeps its previous value when both lookups fail.
        if (!TextUtils.isEmpty(ua)) {
            userAgent = ua;
        }
        
        // Registered during onCreate, so the callbacks see every activity started afterwards; they
        // receive this Application.
        registerActivityLifecycleCallbacks(new app.analytics.ActivityLifecycleCallbacks(this));
        // Runs before the agreement check below, so it starts on every launch; if any config call
        // throws, the stack trace is printed and the remaining calls in the block are skipped.
        Main.init(this, "YOUR_SHUZILM_PUBLIC_KEY", false);
        try
        {
            Main.setConfig("imei", "1");
            Main.setConfig("location", "1");
            Main.setConfig("wifi", "1");
            Main.setConfig("bluetooth", "1");
            Main.setConfig("pkglist", "1");
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }

        NetworkMonitor monitor = NetworkMonitor.INSTANCE;
        Context applicationContext = getApplicationContext();
        // The context is assigned only when non-null, otherwise NetworkMonitor keeps whatever
        // value it already held.
        if (applicationContext != null) {
            NetworkMonitor.context = applicationContext;
        }
        GamepadConnectionManager.Companion.getInstance().init(this);
        
        //启动时上报启动事件
        if (SpHelper.getInstance("spInfo").prefs.getBoolean("SP_AGREE_PROTOCOL",false)){
            EventReporter.reportWithParams(ReportEvent.INSTANCE.getAPP_START(), null);
            initThirdPartySdks();
        }

    }

    public final void initThirdPartySdks() {
        // The strategy carries version, channel, package name and a 1000 ms report delay into the
        // crash reporter's initialisation below.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppVersion(AppUtils.getAppVersionName())
                    .setAppChannel(AppDeviceUtils.getChannel())
                    .setAppPackageName(AppUtils.getAppPackageName());
        //延迟上报
        strategy.setAppReportDelay(1 * 1000l);
        //腾讯bugly crash init
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // Whitespace is stripped from the model: MANUFACTURER "Acme" with MODEL " X 10 " gives
        // "Acme-X10", and a null MODEL gives "Acme-".
        CrashReport.setDeviceModel(getApplicationContext(),
                Build.MANUFACTURER + "-" + (Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : ""));
        // Fixed build metadata and the Android ID are attached as key-value user data on crash
        // reports.
        CrashReport.putUserData(this, "buildTime", "202610291541");
        CrashReport.putUserData(this, "buildNum", "3420");
        CrashReport.putUserData(this, "SaasSDKVersion", "master-7.51.1-1f9b9fc4");
        CrashReport.putUserData(this, "deviceId", UserManager.getAndroidId());

        // A new listener is added on each call to this method.
        TIMPushManager.getInstance().addPushListener(new PushListener(this));

        // A fresh config, separate from the one built in onCreate, carries the attribution
        // listener; initialize follows the earlier preInit with the same appKey and reports
        // through InitCallback.
        SolarEngineConfig configurer = new SolarEngineConfig.Builder().build();
        configurer.setOnAttributionListener(new AttributionListener(this));
        SolarEngineManager.getInstance().initialize(this, appKey,
                configurer,  new InitCallback(this));
    }
}
