/*
 * Holds one report payload: an app key, fixed SDK and app version strings, a single event map, and
 * a common map whose A2 entry is a device identifier. toJSONObject flattens these into a
 * JSONObject for upload. The identifier comes from getUniqueIdentification, which caches a
 * process-wide value. It tries, in order, qimei, oaid, xid, a UUID stored in shared preferences,
 * and finally a newly generated UUID that it then stores.
 */
package com.tencent.gamematrix.xfcg.rtc.stats;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.gamematrix.xfcg.rtc.XfGlobal;
import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;
import com.tencent.gamematrix.xfcg.rtc.utils.XfSharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 定义了用于上报的 json 数据结构
 */
public class BeaconUploadBody {

    /**
     * Process-wide cache for A2; once it is non-empty it is returned without consulting any source
     * again.
     */
    private static String UNIQUE_IDENTIFICATION;

    public final String sdkId;

    public final String mainAppKey;

    public final String appVersion;

    public final String sdkVersion;

    public List<Map<String, Object>> events;

    public Map<String, Object> common;


    public BeaconUploadBody(String appKey, Map<String, Object> event) {
        sdkId = "android";
        mainAppKey = appKey;
        appVersion = "4.0.0.26013015.26013015";
        sdkVersion = "4.0.0.26013015.26013015";
        // Capacity one because the constructor adds just the one event passed in; the list is
        // public and can still grow.
        events = new ArrayList<>(1);
        events.add(event);

        common = new HashMap<>(1);
        common.put("A2",BeaconUploadBody.getUniqueIdentification());
    }

    public JSONObject toJSONObject() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("appVersion", appVersion);
        mMap.put("sdkId", sdkId);
        mMap.put("sdkVersion", sdkVersion);
        mMap.put("mainAppKey", mainAppKey);
        mMap.put("common", common);
        mMap.put("events", events);
        // JSONObject wraps the nested common map as a JSON object and the events list as a JSON
        // array.
        return new JSONObject(mMap);
    }

    public static String getUniqueIdentification() {
        if (!TextUtils.isEmpty(UNIQUE_IDENTIFICATION)) {
            return UNIQUE_IDENTIFICATION;
        }
        // Sources are tried in priority order and the first non-empty one wins; for example, with
        // an empty qimei and an oaid of "abc", A2 becomes "abc" and xid is never read.
        if (initUniqueIdentification(XfGlobal.getQimei())) {
            XfCgRtcLog.i("Beacon unique identification use qimei " + UNIQUE_IDENTIFICATION);
            return UNIQUE_IDENTIFICATION;
        }
        if (initUniqueIdentification(XfGlobal.getOaid())) {
            XfCgRtcLog.i("Beacon unique identification use oaid " + UNIQUE_IDENTIFICATION);
            return UNIQUE_IDENTIFICATION;
        }
        if (initUniqueIdentification(XfGlobal.getXid())) {
            XfCgRtcLog.i("Beacon unique identification use xid " + UNIQUE_IDENTIFICATION);
            return UNIQUE_IDENTIFICATION;
        }
        Context mContext = XfGlobal.getAppContext();
        String oUniqueIdentification = (String) XfSharedPrefUtil.get(mContext, "xfcg_shared_pref", "UNIQUE_IDENTIFICATION", "");
        // A random UUID is made and saved only when no stored value exists, so the same id is
        // reused across restarts as long as the preference is kept.
        if (TextUtils.isEmpty(oUniqueIdentification)) {
            oUniqueIdentification = UUID.randomUUID().toString();
            XfSharedPrefUtil.put(mContext, "xfcg_shared_pref", "UNIQUE_IDENTIFICATION", oUniqueIdentification);
            UNIQUE_IDENTIFICATION = oUniqueIdentification;
            XfCgRtcLog.i("Beacon unique identification use generated uuid " + UNIQUE_IDENTIFICATION);
            return UNIQUE_IDENTIFICATION;
        }
        UNIQUE_IDENTIFICATION = oUniqueIdentification;
        XfCgRtcLog.i("Beacon unique identification use stored uuid " + UNIQUE_IDENTIFICATION);
        return UNIQUE_IDENTIFICATION;
    }

    private static boolean initUniqueIdentification(String str) {
        // A null or empty value leaves the cache untouched, so the caller falls through to the
        // next source.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            UNIQUE_IDENTIFICATION = str;
            return true;
        }
    }

}
