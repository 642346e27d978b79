// Stand-in for the Tencent cloud-game SDK's business HTTP service (com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService),
// answering in this process for Tencent's servers, which this build cannot reach. It keeps the allocations: the first
// ask of an allocation gets place 1 in the queue (ask again in a second), the next one a device, which stays the
// allocation's until it is released. Answers reach the caller on the main thread through the SDK copy's response
// routers (BizHttpResponseRouterOne), which hand them to the static handlers below; a return code other than 0 is an error.
package com.tencent.gamematrix.gmcg.sdk.service;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Each request method builds its answer at once on the calling thread and posts delivery to the
 * main looper, so the listener hears back on a later main-loop turn, not inside the request call.
 * Allocation and release answers go through a BizHttpResponseRouterOne made with this service and
 * a route code. The other requests call deliver directly, which reports ErrorServiceUnavailable
 * for a null or non-zero answer but still passes the body. The devices and asks maps are touched
 * only under this instance's lock. Release also clears the ask count, so a later allocation of the
 * same id queues again.
 */
public class CGBizHttpService {
    private static final CGBizHttpService INSTANCE = new CGBizHttpService();
    private static final int ROUTE_ALLOC_DEVICE = 7;
    private static final int ROUTE_RELEASE_DEVICE = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Integer> asks = new HashMap<>();
    private volatile String signedInUser;

    public interface ResultListener<T> {
        void onResult(GmCgError error, T resp);
    }

    public static CGBizHttpService get() {
        return INSTANCE;
    }

    public void requestGetGameConfig(String gameId, ResultListener<CGGameConfigResp> listener) {
        CGGameConfigResp resp = new CGGameConfigResp();
        resp.gameId = gameId;
        if (gameId == null || gameId.isEmpty()) {
            resp.ret = -1;
            resp.msg = "no game id";
        }
        main.post(() -> deliver(listener, resp));
    }

    public void requestMediaLabCloudControl(ResultListener<CGMediaLabCloudControlResp> listener) {
        CGMediaLabCloudControlResp resp = new CGMediaLabCloudControlResp();
        main.post(() -> deliver(listener, resp));
    }

    /** Asks a device for [allocationId] to play [gameId]. */
    public void requestAllocDevice(String allocationId, String gameId, ResultListener<CGAllocDeviceResp> listener) {
        CGAllocDeviceResp resp = new CGAllocDeviceResp();
        resp.gameId = gameId;
        synchronized (this) {
            int ask = asks.merge(allocationId, 1, Integer::sum);
            if (ask == 1) {
                resp.queuePos = 1;
                resp.queueSec = 1;
            } else {
                resp.deviceId = devices.computeIfAbsent(allocationId, id -> "device-" + id);
            }
        }
        BizHttpResponseRouterOne router = new BizHttpResponseRouterOne(this, listener, ROUTE_ALLOC_DEVICE);
        main.post(() -> router.onResponse(resp));
    }

    /** Gives back the device of [id] (an allocation or the device given to it) and forgets the allocation. */
    public void requestReleaseDevice(String id, ResultListener<Void> listener) {
        CGCommonResp resp = new CGCommonResp();
        synchronized (this) {
            String allocationId = id;
            for (Map.Entry<String, String> e : devices.entrySet()) {
                if (e.getValue().equals(id)) {
                    allocationId = e.getKey();
                }
            }
            asks.remove(allocationId);
            if (devices.remove(allocationId) == null) {
                resp.ret = -1;
                resp.msg = "no device held";
            }
        }
        BizHttpResponseRouterOne router = new BizHttpResponseRouterOne(this, listener, ROUTE_RELEASE_DEVICE);
        main.post(() -> router.onResponse(resp));
    }

    /** Whether the signed-in user may play: only one signed in through GmCgSdk.login may. */
    public void requestInitAuth(ResultListener<CGInitAuthResp> listener) {
        CGInitAuthResp resp = new CGInitAuthResp();
        if (signedInUser == null) {
            resp.ret = -1;
            resp.msg = "not signed in";
        }
        main.post(() -> deliver(listener, resp));
    }

    /** Records the user GmCgSdk.login signed in (null: signed out). */
    public void setSignedInUser(String userId) {
        signedInUser = userId;
    }

    private static void deliver(ResultListener listener, CGCommonResp resp) {
        GmCgError error = resp != null && resp.isOk() ? GmCgError.ErrorNone : GmCgError.ErrorServiceUnavailable;
        if (listener != null) {
            listener.onResult(error, resp);
        }
    }

    private static void fail(ResultListener listener, VolleyError error) {
        CGLog.e("CGBizHttpService", "request failed: " + error);
        if (listener != null) {
            listener.onResult(GmCgError.ErrorServiceUnavailable, null);
        }
    }

    public static void onKeyMapResponse(CGBizHttpService service, ResultListener listener, CGKeyMapResp resp) {
        if (listener != null) {
            listener.onResult(resp != null && resp.ret == 0 ? GmCgError.ErrorNone : GmCgError.ErrorServiceUnavailable, resp);
        }
    }

    public static void onQueryDeviceStateResponse(CGBizHttpService service, ResultListener listener, CGQueryDeviceStateResp resp) {
        deliver(listener, resp);
    }

    public static void onHardwareInfoResponse(CGBizHttpService service, ResultListener listener, CGHardwareInfoResp resp) {
        deliver(listener, resp);
    }

    public static void onAllocDeviceResponse(CGBizHttpService service, ResultListener listener, CGAllocDeviceResp resp) {
        deliver(listener, resp);
    }

    public static void onLiveLinkLoginStatusResponse(CGBizHttpService service, ResultListener listener, CGLiveLinkLoginStatusResp resp) {
        deliver(listener, resp);
    }

    public static void onGetMyWaitQueueResponse(CGBizHttpService service, ResultListener listener, CGGetMyWaitQueueResp resp) {
        deliver(listener, resp);
    }

    public static void onDetectNetResponse(CGBizHttpService service, ResultListener listener, CGDetectNetResp resp) {
        deliver(listener, resp);
    }

    public static void onStartLiveStreamingResponse(CGBizHttpService service, ResultListener listener, CGStartLiveStreamingResp resp) {
        deliver(listener, resp);
    }

    public static void onRecommendGameResponse(CGBizHttpService service, ResultListener listener, CGRecommendGameResp resp) {
        deliver(listener, resp);
    }

    public static void onQueryMobileConfigResponse(CGBizHttpService service, ResultListener listener, CGQueryMobileConfigResp resp) {
        deliver(listener, resp);
    }

    public static void onMergeLaunchCloudGameResponse(CGBizHttpService service, ResultListener listener, CGMergeLaunchCloudGameResp resp) {
        deliver(listener, resp);
    }

    public static void onQueryLiveStreamingResponse(CGBizHttpService service, ResultListener listener, CGQueryLiveStreamingResp resp) {
        deliver(listener, resp);
    }

    /** The release answer: its code decides the error, the caller gets no body. */
    public static void onRouterOneResponse3(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        if (listener != null) {
            listener.onResult(resp != null && resp.isOk() ? GmCgError.ErrorNone : GmCgError.ErrorServiceUnavailable, null);
        }
    }

    public static void onRouterOneResponse11(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterOneResponse17(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterOneResponse19(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterOneResponse24(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterOneResponse26(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterOneDefaultResponse(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse4(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse6(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse8(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse10(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse12(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse14(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse16(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse18(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse22(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse24(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterThreeResponse0(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterThreeDefaultResponse(CGBizHttpService service, ResultListener listener, CGCommonResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse20(CGBizHttpService service, ResultListener listener, CGHoldDeviceResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterTwoResponse26(CGBizHttpService service, ResultListener listener, CGHoldDeviceResp resp) {
        deliver(listener, resp);
    }

    public static void onRouterOneError0(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError2(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError4(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError6(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError8(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError10(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError12(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError14(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError16(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError18(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError20(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError22(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError25(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneError27(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterOneDefaultError(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError1(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError3(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError5(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError7(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError9(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError11(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError13(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError15(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError17(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError19(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError21(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError23(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError25(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoError27(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterTwoDefaultError(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterThreeError1(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterThreeError2(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterThreeError4(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }

    public static void onRouterThreeDefaultError(CGBizHttpService service, ResultListener listener, VolleyError error) {
        fail(listener, error);
    }
}
