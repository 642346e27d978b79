// Stand-in for the Tencent cloud-game SDK's global settings (com.tencent.gamematrix.gmcg.sdk.config.CGGlbConfig):
// the application context the SDK was started with and the device's build names.
package com.tencent.gamematrix.gmcg.sdk.config;

import android.content.Context;
import android.os.Build;

public final class CGGlbConfig {
    private static Context appContext;

    private CGGlbConfig() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getBuildBrand() {
        return Build.BRAND;
    }

    public static String getBuildModel() {
        return Build.MODEL;
    }
}
