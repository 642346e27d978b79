/*
 * Sends one decode-statistics event per callback to a remote analytics endpoint as an asynchronous
 * HTTP POST. The caller's stats map is wrapped into an event record, enriched with client and
 * device fields, packed into an upload body with the app key, and handed to a shared request
 * manager; success and failure are only logged.
 */
package org.pelvoria;

import android.os.Build;

import com.tencent.gamematrix.xfcg.rtc.XfGlobal;
import com.tencent.gamematrix.xfcg.rtc.http.XfHttpReqManager;
import com.tencent.gamematrix.xfcg.rtc.http.XfJsonObjectRequest;
import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;
import com.tencent.gamematrix.xfcg.rtc.stats.BeaconUploadBody;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class MediaLabDecodeReporter implements MediaLabDecoder.Reporter {
    private static final String TAG = "MediaLabDecodeReporter";

    private static final String MAIN_APP_KEY = "YOUR_BEACON_APP_KEY";
    private static final String BEACON_REPORT_URL = "https://otheve.beacon.qq.com/analytics/v2_upload";

    @Override
    public void onDecodeStats(int eventId, Map<String, String> stats) {
        long now = System.currentTimeMillis();

        // Holds the map by reference, so the fields added to stats below still reach the upload
        // even though they are written after this put.
        HashMap<String, Object> eventsMap = new HashMap<>();
        // Event id 7, for example, yields the code EVENT_CODEC_DATA_7.
        eventsMap.put("eventCode", "EVENT_CODEC_DATA_" + eventId);
        eventsMap.put("eventTime", String.valueOf(now));
        eventsMap.put("mapValue", stats);

        // Writes into the caller's map, so stats must be mutable, and any caller keys with these
        // names are overwritten.
        stats.put("client_sdk_version", "4.0.0.26013015.26013015");
        stats.put("client_device_id", BeaconUploadBody.getUniqueIdentification());
        stats.put("client_sys_os", String.valueOf(Build.VERSION.SDK_INT));
        stats.put("mobile_brand", XfGlobal.getBrand());
        stats.put("mobile_board", XfGlobal.getBoard());
        stats.put("mobile_model", XfGlobal.getModel());
        stats.put("mobile_hardware", XfGlobal.getSoC());
        stats.put("client_server_env", String.valueOf(XfGlobal.getServerEvnType()));
        stats.put("client_biz_id", XfGlobal.getBizId());
        stats.put("client_biz_no", XfGlobal.getBizNo());
        // Big-screen devices report "1", all others "0".
        stats.put("client_screen_type", XfGlobal.isBigScreen() ? "1" : "0");

        BeaconUploadBody beaconUploadBody = new BeaconUploadBody(MAIN_APP_KEY, eventsMap);

        XfCgRtcLog.v(TAG, beaconUploadBody.toJSONObject().toString());
        // Method value 1 is Volley's POST; the listeners run after the request completes, so this
        // method returns before any result is known.
        Request<JSONObject> req = new XfJsonObjectRequest(
                1, // POST
                BEACON_REPORT_URL,
                beaconUploadBody.toJSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        XfCgRtcLog.v(TAG, "media lab decode event report success: " + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        XfCgRtcLog.e(TAG, "media lab decode event report failed: " + error);
                    }
                }
        );
        // The tag carries the same millisecond timestamp as eventTime.
        req.setTag("XfRtcStatsReporter@" + now);
        XfHttpReqManager.get().newReq(req);
    }

    public MediaLabDecodeReporter() {}
}
