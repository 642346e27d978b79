/*
 * Turns SDP offer/answer signalling into a single HTTP POST. connect() reports success at once
 * without touching the network, and sendOffer() posts the work to the RTC handler thread. On that
 * thread the offer is serialised into an XfSignalRequest JSON body and sent to mStreamUrl. The
 * reply is parsed as XfSignalResponse and turned into listener callbacks, carrying either the
 * answer SDP and session id or a signalling error. setHandlerThread must be called before
 * sendOffer; disconnect drops queued work, cancels the in-flight request and reports the reason.
 */
package com.tencent.gamematrix.xfcg.rtc.signalnet;

import androidx.collection.ArrayMap;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.network.CGGsonBodyRequest;
import com.tencent.gamematrix.gmcg.base.network.NetLogHelper;
import com.tencent.gamematrix.xfcg.api.net.XfSignalRequest;
import com.tencent.gamematrix.xfcg.api.net.XfSignalResponse;
import com.tencent.gamematrix.xfcg.shared.utils.MapCompat;

import java.util.Map;

/**
 * 实现 Xf 的信令传递，以 SDP 的 offer/answer 格式交换数据
 */
public class XfSignallingClient implements SignallingClient {

    private static final int HTTP_OK = 0;
    private static final int HTTP_ERROR = -1;

    private static final String CLIENT_TYPE = "xianfeng";

    private static final String TAG = "XfSignallingClient";

    /**
     * Tag built once per instance from TAG and the creation time in milliseconds, and handed along
     * with each pull request.
     */
    private final String mReqTag;
    private String mStreamUrl;
    private SignallingClient.Listener mListener;
    private Handler mRtcHandler;
    /**
     * Request in flight, written on the RTC thread in sendPullStreamHttp and read and cleared by
     * disconnect on the caller's thread, hence volatile.
     */
    private volatile Request<?> mPendingRequest;

    public XfSignallingClient(String streamUrl, SignallingClient.Listener listener) {
        mStreamUrl = streamUrl;
        mListener = listener;
        mReqTag = TAG + "@" + System.currentTimeMillis();
    }

    @Override
    public void connect() {
        NetLogHelper.logAppended(new StringBuilder("connect to "), mStreamUrl);
        // No connection is opened here; the only network work is the POST made later from
        // sendOffer, so success is reported straight away.
        mListener.onConnected(true);
    }

    @Override
    public void disconnect(Object reason) {
        if (null != mRtcHandler) {
            // Drops any sendPullStreamHttp still queued by sendPullStreamRequest, so an offer
            // posted just before disconnect is not sent.
            mRtcHandler.removeCallbacksAndMessages(null);
        }
        // Copying the volatile field to a local and clearing it first means cancel acts on one
        // fixed request even if the field changes meanwhile.
        Request<?> pending = mPendingRequest;
        mPendingRequest = null;
        if (null != pending) {
            pending.cancel();
        }
        if (null != mListener) {
            mListener.onDisconnected(reason);
        }
    }

    @Override
    public void sendOffer(Map<String, Object> arg) {
        sendPullStreamRequest(arg);
    }

    private void onPullStreamAnswer(XfSignalResponse response) {
        int ret = response.ret;
        // A nonzero ret or a missing sdp counts as failure, and the server's ret and msg are
        // passed to the listener unchanged.
        if (ret != HTTP_OK || null == response.sdp) {
            if (null != mListener) {
                mListener.onSignallingError(HTTP_OK, response.ret, response.msg);
            }
        } else {
            ArrayMap<String, String> answer = new ArrayMap<>();
            answer.put("param.answer.sdp", response.sdp);
            if (null != mListener) {
                mListener.onAnswerReceived(answer);
                mListener.onSessionIdReceived(response.sessionId);
            }
        }
    }

    private void onPullStreamError(VolleyError error) {
        CGLog.e("pull stream failed: " + error);
        if (null != error) {
            // A null error is only logged; otherwise the listener gets HTTP_ERROR along with the
            // Volley error's text.
            mListener.onSignallingError(HTTP_ERROR, HTTP_OK, error.toString());
        }
    }

    /**
     * 请求拉流
     */
    private void sendPullStreamHttp(Map argsMap) {
        CGLog.i(TAG + " pull stream request: " + mStreamUrl);

        XfSignalRequest signalReq = new XfSignalRequest();
        // Each field is read by its param.* key with an empty-string default, so a missing key
        // yields an empty field in the JSON body.
        signalReq.deviceid = MapCompat.get(argsMap, "param.device.id", "");
        signalReq.key = MapCompat.get(argsMap, "param.signal.key", "");
        signalReq.meta = MapCompat.get(argsMap, "param.meta.info", "");

        String offerSdp = MapCompat.get(argsMap, "param.offer.sdp", "");
        signalReq.sdp = offerSdp;

        Gson gson = new Gson();
        String reqTxt = gson.toJson(signalReq);
        CGGsonBodyRequest<XfSignalResponse> request = new CGGsonBodyRequest<>(
                Request.Method.POST,
                mStreamUrl,
                XfSignalResponse.class,
                reqTxt,
                this::onPullStreamAnswer,
                this::onPullStreamError);

        // Recorded before the request is handed off, so that disconnect can cancel it.
        mPendingRequest = request;
        CloudIdEncoder.setTagAndAdd(request, mReqTag, request);
    }

    /**
     * 切换到 RTC 线程后发送拉流请求
     */
    private void sendPullStreamRequest(Map<String, Object> arg) {
        // Without setHandlerThread the offer is dropped with only a warning, so the handler thread
        // must be set before sendOffer.
        if (null == mRtcHandler) {
            CGLog.w("send pull stream request ignored caused by rtc handler is null");
            return;
        }
        mRtcHandler.post(() -> sendPullStreamHttp(arg));
    }

    @Override
    public void setHandlerThread(HandlerThread handlerThread) {
        // Replaces any previous Handler, so later posts and disconnect's clearing both use this
        // thread's looper.
        mRtcHandler = new Handler(handlerThread.getLooper());
    }
}
