/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Typed getters read
 * synchronously, while putters queue their writes on a single-thread executor. Because that
 * executor runs tasks one at a time in submission order, queued writes and clears land in the
 * order they were requested. Getters return the caller's default when no preferences object is
 * present. The class also stores the data-report flag, where disabling wipes the whole file before
 * recording false. Its CID lookup returns the cached value only when a stored marker matches the
 * requested key.
 */
package com.privilin.hmcp.utils;

import com.privilin.cloudpc.android.dialog.DialogHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privilin.hmcp.countly.CountlyUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataUtils {

    private static final String TAG = "DataUtils";

    public static final String CID_CACHE_INTERVAL = "cid_cache_interval";
    public static final String CID_CACHE_EXPIRE_TIME = "cid_cache_expire_time";
    public static final String ADVERT_NAME = "advert_name";
    public static final String SPEED_URL = "speed_url";
    public static final String SPEED_PLAY_TIME = "speed_play_time";

    public static final String CONFIG_INFO_KEY = "config_info_key";

    public final static String CLIENT_KEY = "client_key";
    /**
     * save countly ID
     */
    public static final String COUNTLY_DEVICE_ID = "countly_device_id";

    /**
     * SharedPreference key to save SP key value.
     */
    private final static String PREFERENCE_NAME = "saas_sdk_preferences";
    private final static String IS_DATA_REPORT_ENABLED_KEY = "hmcp_is_data_report_enabled";

    /**
     * Volatile for the double-checked locking in getSharedInstance.
     */
    private static volatile DataUtils mInstance;
    public static final String SAVED_DEVICE_RESOLUTION = "saved_device_resolution";

    /**
     * save anything.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * The first caller's application context picks the file, and later calls return the same
     * instance whatever context they pass. sharedPreferences is assigned before the volatile
     * mInstance, so any thread that sees the instance also sees the preferences.
     */
    public static DataUtils getSharedInstance(Context context) {
        if (mInstance == null) {
            synchronized (DataUtils.class) {
                if (mInstance == null) {
                    sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                    mInstance = new DataUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Values longer than 320 characters are reported, and only their first 120 characters go into
     * the report.
     */
    private static final int VALUE_MAX_LEN_TO_REPORT = 320;
    private static final int REPORT_LEN = 120;

    private boolean checkSpIsNull() {
        if (sharedPreferences == null) {
            return true;
        }
        return false;
    }

    /**
     * put Preferences
     *
     * @param key
     * @param value
     */
    public void putPreferences(final String key, final String value) {
        // The write runs later on the executor, so a read made right after this call can still
        // return the previous value.
        if (checkSpIsNull()) {
            return;
        }

        LogUtils.d(TAG, "Thread name1:" + Thread.currentThread().getName());
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // Example: a 500-character value is committed in full, but event 12200 carries the
                // key and only its first 120 characters. Null or empty values are never reported.
                if (!TextUtils.isEmpty(value) && value.length() > VALUE_MAX_LEN_TO_REPORT) {
                    CountlyUtil.recordEvent("12200", "sp key:" + key + ","
                            + "value:" + value.substring(0, REPORT_LEN));
                }

                LogUtils.d(TAG, "Thread name:" + Thread.currentThread().getName());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                // commit blocks until written, but it does so on the executor thread, not the
                // caller's.
                editor.commit();
            }
        });
    }

    /**
     * get Preferences
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String getCidPreferences(String key, String defaultValue) {
        if (checkSpIsNull()) {
            return defaultValue;
        }

        // key is never used as a preference name here; the fixed HMCP_CID entry is fetched
        // instead.
        String cidPreferences = sharedPreferences.getString("HMCP_CID", defaultValue);
        LogUtils.d(TAG, "getCidPreferences(),"
                + "key=" + key + ", mapString=" + cidPreferences + "," + "md5(key) = " + CryptoUtils.md5(key));
        // The stored marker is accepted either as md5(key) or as key itself. Any other marker,
        // including one cached for a different key, returns defaultValue.
        if (CryptoUtils.md5(key).equals(cidPreferences) || key.equals(cidPreferences)) {
            // If HMCP_CID_VALUE is absent, defaultValue is returned even though the marker
            // matched.
            String cidPreferencesV = sharedPreferences.getString("HMCP_CID_VALUE",defaultValue);
            DialogHelper.logDebugWithTwoStrings("返回的缓存CID Value=", cidPreferencesV, TAG);
            return cidPreferencesV;
        } else {
            return defaultValue;
        }
    }

    /**
     * get preferences
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getPreferences(String key, boolean defaultValue) {
        if (checkSpIsNull()) {
            return defaultValue;
        }

        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * update
     *
     * @param enable
     * @return
     */
    public boolean updateDataReportEnable(final boolean enable) {

        LogUtils.d(TAG, "Thread name1:" + Thread.currentThread().getName());
        // Enabling stores true. Disabling goes through clearCache, which wipes every key in this
        // file, not just the flag, and then stores false.
        if (enable) {
            putPreferences(IS_DATA_REPORT_ENABLED_KEY, enable);
        } else {
            clearCache();
        }
        return enable;
    }

    private void clearCache() {
        // Both tasks go to the same single-thread executor, so the clear runs before false is
        // written and cannot erase it.
        clearSp();
        putPreferences(IS_DATA_REPORT_ENABLED_KEY, false);
    }

    /**
     * read data report is enabled
     * @return
     */
    public boolean readDataReportIsEnabled() {
        // Defaults to true, so reporting counts as enabled until false is stored.
        return getPreferences(IS_DATA_REPORT_ENABLED_KEY, true);
    }

    /**
     * One worker thread runs every write of this singleton, serially and in submission order.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    private void clearSp() {
        if (checkSpIsNull()) {
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "Thread name:" + Thread.currentThread().getName());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
            }
        });

    }

    /**
     * put int value
     *
     * @param key
     * @param value
     */
    public void putPreferences(final String key, final int value) {
        if (checkSpIsNull()) {
            return;
        }
        LogUtils.d(TAG, "Thread name1:" + Thread.currentThread().getName());
        executorService.submit(new Runnable() {
            @Override
            public void run() {

                LogUtils.d(TAG, "Thread name:" + Thread.currentThread().getName());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        });
    }

    /**
     * get int value
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int getPreferences(String key, int defaultValue) {
        if (checkSpIsNull()) {
            return defaultValue;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * get string value
     *
     * @param key
     * @param defaultValue
     * @return
     */

    public String getPreferences(String key, String defaultValue) {
        if (checkSpIsNull()) {
            return defaultValue;
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * get long value
     *
     * @param key
     * @param defaultValue
     * @return
     */

    public long getPreferences(String key, long defaultValue) {
        if (checkSpIsNull()) {
            return defaultValue;
        }
        // SharedPreferences throws ClassCastException if the key was stored as another type, for
        // example written with the int putter but read here as long.
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * set long value
     *
     * @param key
     * @param value
     */
    public void putPreferences(final String key, final long value) {
        // CountDownUtil calls this for CID_CACHE_EXPIRE_TIME with epoch milliseconds.
        if (checkSpIsNull()) {
            return;
        }
        LogUtils.d(TAG, "Thread name1:" + Thread.currentThread().getName());
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "Thread name:" + Thread.currentThread().getName());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(key, value);
                editor.commit();
            }
        });
    }

    /**
     * set boolean value
     *
     * @param key
     * @param value
     */
    public void putPreferences(final String key, final boolean value) {
        if (checkSpIsNull()) {
            return;
        }
        LogUtils.d(TAG, "Thread name1:" + Thread.currentThread().getName());
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "Thread name:" + Thread.currentThread().getName());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        });
    }

}
