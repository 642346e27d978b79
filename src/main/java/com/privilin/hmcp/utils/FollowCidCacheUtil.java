/*
 * Keeps a mapping from each master cid to its follow cid in shared preferences, stored as one JSON
 * object keyed by the MD5 of the master cid. save merges one pair into the stored object and keeps
 * the other entries. getAndClearOtherFollowCid reads the pair for one master, then overwrites the
 * stored object so only that pair is left. Both go through getFollowCidData, which returns null
 * for an empty or unparsable preference.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCidCacheUtil {

    private static final String TAG = "FollowCidCacheUtil";

    public static final String FOLLOW_CID_CACHE_KEY = "HMCP_FOLLOW_CID_CACHE_KEY";

    /**
     * Returns null when the code treats masterCid as invalid or its hash is empty. Returns "" when
     * nothing usable is stored, and otherwise the stored value, which optString turns into "" when
     * the key is absent. On the last path the preference is rewritten, so entries for all other
     * masters are dropped, and "{}" is written when this master has no entry.
     */
    public static String getAndClearOtherFollowCid(Context context, String masterCid) {
        if (DialogHelper.logDebugCheckEmpty("getAndClearOtherFollowCid start ", masterCid ,
                TAG, masterCid)) {
            LogUtils.e(TAG, " getAndClearOtherFollowCid failed,masterCid is invalid");
            return null;
        }
        String masterCidMd5 = CryptoUtils.md5(masterCid);
        if (TextUtils.isEmpty(masterCidMd5)) {
            LogUtils.e(TAG, "getAndClearOtherFollowCid failed,masterCidMd5 is invalid");
            return null;
        }

        // This early return leaves the stored preference untouched, unlike the path below, which
        // always rewrites it.
        JSONObject jsonObject = getFollowCidData(context);
        if (jsonObject == null) {
            return "";
        }

        // 从缓存中获取followCid数据
        String followCid = jsonObject.optString(masterCidMd5);
        // A fresh object, so that at most this master's pair survives the rewrite.
        JSONObject newJsonObject = new JSONObject();
        if (!TextUtils.isEmpty(followCid)) {
            try {
                newJsonObject.put(masterCidMd5, followCid);
            } catch (JSONException ignored) {

            }
        }
        // 清除缓存中其他数据
        DataUtils.getSharedInstance(context).putPreferences(FOLLOW_CID_CACHE_KEY, newJsonObject.toString());
        DialogHelper.logDebugWithTwoStrings("getAndClearOtherFollowCid succeed,followCid is ",
                followCid, TAG);
        return followCid;
    }

    /**
     * Gives null for both empty and malformed data, so callers cannot tell these cases apart.
     */
    private static JSONObject getFollowCidData(Context context) {
        // 从sp中读取缓存数据
        String data = DataUtils.getSharedInstance(context).getPreferences(FOLLOW_CID_CACHE_KEY,
                "");
        if (TextUtils.isEmpty(data)) {
            LogUtils.e(TAG, "FollowCidCacheUtil getFollowCidData failed,data is empty");
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            LogUtils.e(TAG, "FollowCidCacheUtil getFollowCidData failed,parse json failed");
        }
        return null;
    }

    /**
     * Adds or replaces the entry under the hash of masterCid and keeps every other entry. An empty
     * id or an empty hash writes nothing.
     */
    public static void save(Context context, String masterCid, String followCid) {
        LogUtils.d(TAG, "save masterCid is " + masterCid + " followCid is " + followCid);
        if (TextUtils.isEmpty(masterCid) || TextUtils.isEmpty(followCid)) {
            LogUtils.e(TAG, "save failed,data is invalid");
            return;
        }
        String masterCidMd5 = CryptoUtils.md5(masterCid);
        if (TextUtils.isEmpty(masterCidMd5)) {
            LogUtils.e(TAG, "save failed,masterCidMd5 is invalid");
            return;
        }
        JSONObject jsonObject = getFollowCidData(context);
        // Missing or malformed data starts a new object, so a corrupt cache is replaced by one
        // that holds only this pair.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(masterCidMd5, followCid);
            DataUtils.getSharedInstance(context).putPreferences(FOLLOW_CID_CACHE_KEY,
                    jsonObject.toString());
            LogUtils.d(TAG, "save succeed,followCid is " + followCid);
        } catch (Exception e) {
            LogUtils.e(TAG, "save failed,cacheData put failed");
        }
    }


}
