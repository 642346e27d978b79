package com.privilin.cloudpc.android.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privilin.cloudpc.android.HmApp;

import java.util.HashMap;

/**
 * One cached instance per preference file name, kept for the life of the process. HmApp.instance
 * must be set before the first call.
 */
public final class SpHelper {
    public static final HashMap instances = new HashMap();
    public final SharedPreferences prefs;

    private SpHelper(String str) {
        // Mode 0 is MODE_PRIVATE.
        this.prefs = HmApp.instance.getSharedPreferences(str, 0);
    }

    public static synchronized SpHelper getInstance(String str) {
        SpHelper spHelper;
        synchronized (SpHelper.class) {
            // Null and empty names share the "default" file.
            if (TextUtils.isEmpty(str)) {
                str = "default";
            }
            HashMap hashMap = instances;
            spHelper = (SpHelper) hashMap.get(str);
            if (spHelper == null) {
                spHelper = new SpHelper(str);
                hashMap.put(str, spHelper);
            }
        }
        return spHelper;
    }

    public final String getString(String str) {
        return this.prefs.getString(str, "");
    }

    public final void putFloat2(String str, float f5) {
        this.prefs.edit().putFloat(str, f5).apply();
    }

    public final void putInt2(String str, int i10) {
        this.prefs.edit().putInt(str, i10).apply();
    }

    public final void putLong2(String str, long j10) {
        this.prefs.edit().putLong(str, j10).apply();
    }

    /**
     * The flag chooses commit, which writes synchronously, over apply, which writes in the
     * background.
     */
    public final void putString2(String str, String str2, boolean z10) {
        SharedPreferences sharedPreferences = this.prefs;
        if (z10) {
            sharedPreferences.edit().putString(str, str2).commit();
        } else {
            sharedPreferences.edit().putString(str, str2).apply();
        }
    }

    public final void putBoolean2(String str, boolean z10, boolean z11) {
        SharedPreferences sharedPreferences = this.prefs;
        if (z11) {
            sharedPreferences.edit().putBoolean(str, z10).commit();
        } else {
            sharedPreferences.edit().putBoolean(str, z10).apply();
        }
    }

    public final void remove2(String str) {
        this.prefs.edit().remove(str).apply();
    }
}
