/*
 * Holds independent device helpers. They read an Android system property through reflection,
 * decode the OpenGL ES version the device reports, and create a file under the app's own storage
 * directory.
 */
package com.tencent.gamematrix.xfcg.rtc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class XfDeviceUtil {

    public static String getSysProperty(String property, String defaultValue) {


        String value = defaultValue;
        try {
            // SystemProperties is not in the public SDK, so its static get(String, String) is
            // looked up by reflection. Any failure prints the stack trace and returns the caller's
            // default.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get",new Class[]{String.class,String.class});
            value = (String) method.invoke(clazz,property,defaultValue);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    //获取GLES版本
    public static Pair<Integer, Integer> getOpenGLESVersion(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();

        int version = configurationInfo.reqGlEsVersion;

        // reqGlEsVersion packs the major version in the upper 16 bits and the minor version in the
        // lower 16, so 0x00030002 gives (3, 2).
        Integer major = (version & 0xFFFF0000) >> 16;

        Integer minor = version & 0xFFFF;

        return new Pair<>(major, minor);
    }

    /**
     * Equals the value of Environment.MEDIA_MOUNTED.
     */
    private static final String MOUNTEDMOUNTED = "mounted";

    public static File getAppDirSubFile(Context context, String relativePath) {

        String appDirPath = null;

        // Uses external app storage when it is mounted. Falls back to internal storage when it is
        // not mounted or getExternalFilesDir returns null.
        if (Environment.getExternalStorageState().equals(MOUNTEDMOUNTED)) {
            File sdFile = context.getExternalFilesDir(null);
            if (sdFile != null) {
                appDirPath = sdFile.getAbsolutePath();
            }
        }
        if (appDirPath == null) {
            appDirPath = context.getFilesDir().getAbsolutePath();
        }

        // relativePath may contain folders, e.g. "logs/rtc.txt" resolves to <appDir>/logs/rtc.txt.
        // Returns null if the folders or the empty file cannot be created, and returns an existing
        // file untouched.
        String filePath = appDirPath + File.separator + relativePath;
        File file = new File(filePath);
        File parentFolder = file.getParentFile();

        if (parentFolder != null) {
            if (!parentFolder.exists()) {
                if (!parentFolder.mkdirs()) {
                    return null;
                }
            }
        }

        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return file;
    }

}
