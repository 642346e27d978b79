/*
 * Caches one SharedPreferences wrapper per file name in a static map and offers typed reads and
 * writes on it. getInstance creates a wrapper on the first request for a name and returns that
 * same wrapper afterwards. Writes use apply unless a commit flag asks for a blocking commit.
 */
package com.privilin.cloudpc.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privilin.cloudpc.android.HmApp;

import java.util.HashMap;

public final class SpHelper {
    public static final HashMap instances = new HashMap();
    public final SharedPreferences prefs;

    private SpHelper(String name) {
        // HmApp.instance is read here, so it must be set before the first getInstance call.
        this.prefs = HmApp.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SpHelper getInstance(String name) {
        SpHelper spHelper;
        synchronized (SpHelper.class) {
            // Null and empty names both use the "default" file.
            if (TextUtils.isEmpty(name)) {
                name = "default";
            }
            HashMap hashMap = instances;
            spHelper = (SpHelper) hashMap.get(name);
            if (spHelper == null) {
                spHelper = new SpHelper(name);
                hashMap.put(name, spHelper);
            }
        }
        return spHelper;
    }

    public final String getString(String key) {
        // A missing key reads as an empty string.
        return this.prefs.getString(key, "");
    }

    public final void putFloat(String key, float value) {
        this.prefs.edit().putFloat(key, value).apply();
    }

    public final void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public final void putLong(String key, long value) {
        this.prefs.edit().putLong(key, value).apply();
    }

    public final void putString(String key, String value, boolean commit) {
        SharedPreferences sharedPreferences = this.prefs;
        if (commit) {
            // commit writes to disk on the calling thread and waits. apply updates memory at once
            // and writes to disk in the background.
            sharedPreferences.edit().putString(key, value).commit();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public final void putBoolean(String key, boolean value, boolean commit) {
        SharedPreferences sharedPreferences = this.prefs;
        if (commit) {
            sharedPreferences.edit().putBoolean(key, value).commit();
        } else {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public final void remove(String key) {
        this.prefs.edit().remove(key).apply();
    }
}
