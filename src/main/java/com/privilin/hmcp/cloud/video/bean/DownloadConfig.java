/*
 * Holds tuning values for file downloads: a keep-alive time, a progress interval and freeze count,
 * three lists of millisecond-sized numbers, and the accepted content types. The no-argument
 * constructor keeps the field initialisers. The map constructor runs parseConfig, which resets
 * each field to its default and then overrides it from one string key. The override happens only
 * when DialogHelper.logDebugCheckEmpty returns false for the value and the value parses and passes
 * its range check. In the comma-separated lists, a bad item is replaced by a fallback rather than
 * discarding the whole list. toString prints every field except downloadRetryStrategy.
 */
package com.privilin.hmcp.cloud.video.bean;

import android.text.TextUtils;
import android.util.Log;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DownloadConfig {
    private static final String TAG = "DownloadConfig";
    public static final String[] CONTENT_LIST_DEFAULT = {"application/octet-stream", "image/jpeg"};
    public static final String CONTENT_TYPE_STREAM = "application/octet-stream";
    public static final String CONTENT_TYPE_JPEG = "image/jpeg";
    public static final int PROGRESS_FREEZE_COUNT = 10;
    public static final int KEEP_ALIVE_TIME_MIN = 60;
    public static final int KEEP_ALIVE_TIME_MAX = 3600;
    /**
     * parseConfig accepts only values from 600 to 3600 inclusive. Anything else, or text that does
     * not parse, leaves 1800.
     */
    public int keepAliveDefaultTime = 1800;
    /**
     * parseConfig keeps only values strictly above 1000. So 1000 or less, including zero and
     * negatives, yields 1000.
     */
    public long progressCheckInterval = 1000;
    /**
     * Must be positive after parsing. Zero or a negative value resets it to 10.
     */
    public int progressFreezeCounts = 10;
    /**
     * From config, items of 1000 or more are kept as given. Smaller or unparsable items become
     * (2n-1)*1000, where n counts the non-empty items seen so far.
     */
    public Long[] keepAliveRetryStrategy = {1000L, 3000L, 5000L};
    /**
     * From config, items below 1000 or unparsable ones become 15000 each, so the list keeps one
     * entry per non-empty item.
     */
    public Long[] keepAliveWaitStrategy = {15000L, 15000L, 15000L};
    /**
     * Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size. Without the
     * copy, the clear and add calls in parseConfig would throw UnsupportedOperationException.
     */
    public List<String> contentTypeList = new ArrayList(Arrays.asList(CONTENT_LIST_DEFAULT));
    /**
     * From config, items below 1000 or unparsable ones become 2000 each.
     */
    public Long[] downloadRetryStrategy = {2000L, 2000L, 2000L};

    public DownloadConfig() {
    }

    /**
     * A null map throws NullPointerException at the first containsKey call in parseConfig.
     */
    public DownloadConfig(HashMap<String, String> config) {
        parseConfig(config);
    }

    /**
     * Each block first restores its field's default, so a missing or rejected key never leaves a
     * value from field initialisation or earlier parsing. No block reads another field, so their
     * order does not matter.
     */
    private void parseConfig(HashMap<String, String> config) {
        this.keepAliveDefaultTime = 1800;
        if (config.containsKey("keep_alive_default_time")) {
            String value = config.get("keep_alive_default_time");
            if (!DialogHelper.logDebugCheckEmpty("download-file:  config -> keep_alive_default_time = ", value, TAG, value)) {
                try {
                    // Example: "900" sets 900. "4000" and "599" both fall to 1800. "abc" throws
                    // NumberFormatException, and the 1800 set above stays.
                    int parseInt = Integer.parseInt(value);
                    if (parseInt >= 600 && parseInt <= 3600) {
                        this.keepAliveDefaultTime = parseInt;
                    } else {
                        this.keepAliveDefaultTime = 1800;
                    }
                } catch (NumberFormatException ignored) {
                    // keep the default
                }
            }
        }
        this.progressCheckInterval = 1000L;
        if (config.containsKey("progress_check_interval")) {
            String value = config.get("progress_check_interval");
            if (!DialogHelper.logDebugCheckEmpty("download-file:  config -> progress_check_interval = ", value, TAG, value)) {
                try {
                    long parseLong = Long.parseLong(value);
                    // Example: "1500" is kept. "1000" is not above the bound, so it becomes 1000
                    // through the else branch.
                    if (parseLong > 1000) {
                        this.progressCheckInterval = parseLong;
                    } else {
                        this.progressCheckInterval = 1000L;
                    }
                } catch (NumberFormatException ignored) {
                    // keep the default
                }
            }
        }
        this.progressFreezeCounts = 10;
        if (config.containsKey("progress_freeze_counts")) {
            String value = config.get("progress_freeze_counts");
            if (!DialogHelper.logDebugCheckEmpty("download-file:  config -> progress_freeze_counts = ", value, TAG, value)) {
                try {
                    int parseInt = Integer.parseInt(value);
                    if (parseInt > 0) {
                        this.progressFreezeCounts = parseInt;
                    } else {
                        this.progressFreezeCounts = 10;
                    }
                } catch (NumberFormatException ignored) {
                    // keep the default
                }
            }
        }
        this.keepAliveRetryStrategy = new Long[]{1000L, 3000L, 5000L};
        if (config.containsKey("keep_alive_retry_strategy")) {
            String value = config.get("keep_alive_retry_strategy");
            if (!DialogHelper.logDebugCheckEmpty("download-file:  config -> keep_alive_retry_strategy = ", value, TAG, value)) {
                // Long.parseLong does not trim spaces. So "1000, 3000" parses the first item, and
                // its second item " 3000" throws and takes the fallback.
                String[] parts = value.split(",");
                if (parts != null && parts.length > 0) {
                    ArrayList arrayList = new ArrayList();
                    int i = 0;
                    for (String part : parts) {
                        if (!TextUtils.isEmpty(part)) {
                            // i counts only non-empty items, so the fallback follows position
                            // among those. Example: "500,x,7000" gives 1000 (i=1, too small), 3000
                            // (i=2, unparsable), then 7000.
                            i++;
                            try {
                                long delay = Long.parseLong(part);
                                if (delay >= 1000) {
                                    arrayList.add(Long.valueOf(delay));
                                } else {
                                    // fall back to 1s, 3s, 5s, ... by position
                                    arrayList.add(Long.valueOf(((i * 2) - 1) * 1000));
                                }
                            } catch (NumberFormatException e) {
                                DialogHelper.logDebugWithTwoStrings("download-file:  ", "config -> keep_alive_retry_strategy parse error: " + Log.getStackTraceString(e), TAG);
                                arrayList.add(Long.valueOf(((i * 2) - 1) * 1000));
                            }
                        }
                    }
                    // If no item was non-empty, the list stays empty and the 1000/3000/5000
                    // default set above is kept.
                    if (!arrayList.isEmpty()) {
                        this.keepAliveRetryStrategy = (Long[]) arrayList.toArray(new Long[arrayList.size()]);
                    }
                }
            }
        }
        this.keepAliveWaitStrategy = new Long[]{15000L, 15000L, 15000L};
        if (config.containsKey("keep_alive_wait_strategy")) {
            String value = config.get("keep_alive_wait_strategy");
            if (!DialogHelper.logDebugCheckEmpty("download-file:  config -> keep_alive_wait_strategy = ", value, TAG, value)) {
                String[] parts = value.split(",");
                if (parts != null && parts.length > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (String part : parts) {
                        if (!TextUtils.isEmpty(part)) {
                            try {
                                long wait = Long.parseLong(part);
                                // Example: "20000,500,y" gives {20000, 15000, 15000}.
                                if (wait >= 1000) {
                                    arrayList.add(Long.valueOf(wait));
                                } else {
                                    arrayList.add(15000L);
                                }
                            } catch (NumberFormatException e) {
                                LogUtils.d(TAG, "download-file:  " + ("config -> keep_alive_wait_strategy parse error: " + Log.getStackTraceString(e)));
                                arrayList.add(15000L);
                            }
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        this.keepAliveWaitStrategy = (Long[]) arrayList.toArray(new Long[arrayList.size()]);
                    }
                }
            }
        }
        // Cleared first so that configured types replace the defaults instead of adding to them.
        // An absent or rejected key is handled by the refill below.
        this.contentTypeList.clear();
        if (config.containsKey("content_type_list")) {
            String value = config.get("content_type_list");
            if (!DialogHelper.logDebugCheckEmpty("download-file:  config -> content_type_list = ", value, TAG, value)) {
                // Tests whether the lowercased value is contained in "all", not the other way
                // round. "ALL" and "All" match, and so do "a", "l" and "ll". A list such as
                // "all,image/png" does not match and is split instead.
                if ("all".contains(value.toLowerCase())) {
                    this.contentTypeList.add("all");
                } else {
                    String[] parts = value.split(",");
                    if (parts.length > 0) {
                        for (String part : parts) {
                            if (!TextUtils.isEmpty(part)) {
                                // Items are stored untrimmed and with their case unchanged, so
                                // "image/png, image/gif" keeps " image/gif" with its leading
                                // space.
                                this.contentTypeList.add(part);
                            }
                        }
                    }
                }
            }
        }
        // When nothing was added, a fresh mutable copy of CONTENT_LIST_DEFAULT replaces the
        // cleared list.
        if (this.contentTypeList.isEmpty()) {
            this.contentTypeList = new ArrayList(Arrays.asList(CONTENT_LIST_DEFAULT));
        }
        this.downloadRetryStrategy = new Long[]{2000L, 2000L, 2000L};
        if (config.containsKey("download_retry_strategy")) {
            String value = config.get("download_retry_strategy");
            if (!DialogHelper.logDebugCheckEmpty("download-file:  config -> download_retry_strategy = ", value, TAG, value)) {
                String[] parts = value.split(",");
                if (parts != null && parts.length > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (String part : parts) {
                        if (!TextUtils.isEmpty(part)) {
                            try {
                                long delay = Long.parseLong(part);
                                // Example: "1500,abc,800" gives {1500, 2000, 2000}.
                                if (delay >= 1000) {
                                    arrayList.add(Long.valueOf(delay));
                                } else {
                                    arrayList.add(2000L);
                                }
                            } catch (NumberFormatException e) {
                                LogUtils.d(TAG, "download-file:  " + ("config -> download_retry_strategy parse error: " + Log.getStackTraceString(e)));
                                arrayList.add(2000L);
                            }
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        this.downloadRetryStrategy = (Long[]) arrayList.toArray(new Long[arrayList.size()]);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "DownloadConfig{keepAliveDefaultTime=" + this.keepAliveDefaultTime + ", progressCheckInterval=" + this.progressCheckInterval + ", progressFreezeCounts=" + this.progressFreezeCounts + ", keepAliveRetryStrategy=" + Arrays.toString(this.keepAliveRetryStrategy) + ", keepAliveWaitStrategy=" + Arrays.toString(this.keepAliveWaitStrategy) + ", contentTypeList=" + this.contentTypeList + '}';
    }
}
