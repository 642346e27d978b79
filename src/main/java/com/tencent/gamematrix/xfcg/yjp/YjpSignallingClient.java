package com.tencent.gamematrix.xfcg.yjp;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.network.CGGsonBodyRequest;
import com.tencent.gamematrix.xfcg.api.net.YjpPullStreamReqBody;
import com.tencent.gamematrix.xfcg.api.net.YjpPullStreamResp;
import com.tencent.gamematrix.xfcg.api.net.YjpStopStreamReqBody;
import com.tencent.gamematrix.xfcg.api.net.YjpStopStreamResp;
import com.tencent.gamematrix.xfcg.api.yjp.YjpSignallingException;
import com.tencent.gamematrix.xfcg.shared.utils.MapCompat;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class YjpSignallingClient implements SignallingClient {
    private static final String TAG = "YjpSignallingClient";
    private static final String CLIENT_TYPE = "xianfeng";
    private static final String XF_TEG_HOST = "stream.example";

    private final boolean mIsProd;
    private final String mStreamHttpHost;
    private String mStreamUrlWebrtc;
    private final Listener mListener;
    /**
     * Every request this client enqueues carries this tag, which is built from the construction
     * time in milliseconds.
     */
    private final String mReqTag;

    /**
     * Stays null until setHandlerThread runs. While it is null, disconnect with a live stream and
     * RTC-thread sendOffer both return without doing anything.
     */
    private Handler mRtcHandler;
    /**
     * Non-null from the moment a pull request is built until a stop-stream callback clears it.
     * disconnect reads it to choose between notifying at once and sending a stop request.
     */
    private volatile String mStreamUrl;
    // Set when a disconnect finds no stream, so an offer still queued then starts none.
    private volatile boolean mDisconnected;

    public YjpSignallingClient(boolean isProd, String streamHttpHost, String streamUrlWebrtc,
                               Listener listener) {
        mIsProd = isProd;
        mStreamHttpHost = streamHttpHost;
        mStreamUrlWebrtc = streamUrlWebrtc;
        mListener = listener;
        mReqTag = "YjpSignallingClient@" + System.currentTimeMillis();
    }

    /**
     * The static bridges let StopStreamListener reach the private stop-stream handlers.
     */
    public static void handleDisconnectError(YjpSignallingClient client, Object tag, VolleyError error) {
        client.onStopStreamError(tag, error);
    }

    public static void handleDisconnectResponse(YjpSignallingClient client, Object tag, YjpStopStreamResp response) {
        client.onStopStreamResponse(tag, response);
    }

    private String createStreamUrl(Map<String, Object> params) {
        // Values are cast directly, so a wrongly typed entry throws ClassCastException, and a
        // missing string gives null.
        String sessionId = (String) params.get("param.session.id");
        String userId = (String) params.get("param.user.id");
        String instanceId = (String) params.get("param.instance.id");
        String appId = (String) params.get("param.app.id");
        String room = (String) params.get("param.room");
        // Defaults are width and height 0, codec 1, resolution type 1 and level 2.
        int resWidth = MapCompat.get(params, "param.res.width", 0);
        int resHeight = MapCompat.get(params, "param.res.height", 0);
        int codec = MapCompat.get(params, "param.codec", 1);
        int resType = MapCompat.get(params, "param.res.type", 1);
        int resLevel = MapCompat.get(params, "param.res.level", 2);
        String traceId = MapCompat.get(params, "param.trace.id", "");

        Integer resDirection = (Integer) params.get("param.res.direction");
        Boolean resFlip = (Boolean) params.get("param.res.flip");
        Integer resAlignType = (Integer) params.get("param.res.align");
        String xfDeviceId = (String) params.get("param.res.device.id");
        String xfDeviceSource = (String) params.get("param.res.device.source");

        Uri.Builder streamUrlBuilder = new Uri.Builder();
        streamUrlBuilder.scheme("webrtc")
                .authority(getWebrtcDomain(mStreamUrlWebrtc))
                .appendPath("metarender")
                .appendQueryParameter("business_id", "3000")
                .appendQueryParameter("client_type", CLIENT_TYPE)
                .appendQueryParameter("sessionid", sessionId)
                .appendQueryParameter("userid", userId)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("codec", String.valueOf(codec))
                .appendQueryParameter("resolution", String.valueOf(resType))
                .appendQueryParameter("traceid", traceId)
                .appendQueryParameter("version", "latest")
                .appendQueryParameter("render_timeout", "0")
                .appendQueryParameter("instance_id", instanceId)
                .appendQueryParameter("application_type", "0")
                .appendQueryParameter("room", room)
                .appendQueryParameter("verify_stream", "0")
                .appendQueryParameter("resw", String.valueOf(resWidth))
                .appendQueryParameter("resh", String.valueOf(resHeight))
                .appendQueryParameter("level", String.valueOf(resLevel));

        // Optional entries become query parameters only when present. For example, resFlip true is
        // sent as 1 and false as 0.
        if (resDirection != null) {
            streamUrlBuilder.appendQueryParameter("res_direction", String.valueOf(resDirection));
        }
        if (resFlip != null) {
            streamUrlBuilder.appendQueryParameter("res_flip", String.valueOf(resFlip ? 1 : 0));
        }
        if (resAlignType != null) {
            streamUrlBuilder.appendQueryParameter("res_align_type", String.valueOf(resAlignType));
        }
        if (xfDeviceId != null) {
            streamUrlBuilder.appendQueryParameter("xf_device_id", xfDeviceId);
        }
        if (xfDeviceSource != null) {
            streamUrlBuilder.appendQueryParameter("source", xfDeviceSource);
        }

        return streamUrlBuilder.build().toString();
    }

    public static String getWebrtcDomain(String webrtcUrl) {
        if (webrtcUrl == null || !webrtcUrl.startsWith("webrtc://")) {
            return XF_TEG_HOST;
        }

        try {
            URI uri = new URI(webrtcUrl.trim());

            String host = uri.getHost();
            CGLog.i(TAG, "getWebrtcDomain: " + host + ", uri: " + uri);

            return host;
        } catch (URISyntaxException e) {
            CGLog.e(TAG, "getWebrtcDomain failed: " + e);
            return XF_TEG_HOST;
        }
    }

    /**
     * Both stop-stream outcomes report onDisconnected and then clear mStreamUrl, so a later
     * disconnect takes the no-stream path.
     */
    private void onStopStreamResponse(Object tag, YjpStopStreamResp response) {
        if (response != null) {
            CGLog.i("stop stream resp: " + response);
        }
        if (mListener != null) {
            mListener.onDisconnected(tag);
        }

        mStreamUrl = null;
    }

    private void onStopStreamError(Object tag, VolleyError error) {
        CGLog.e(TAG, "pull stream failed: " + error);
        if (mListener != null) {
            mListener.onDisconnected(tag);
        }

        mStreamUrl = null;
    }

    private void doStopStream(Object tag) {
        String url;
        // With no configured host, the fixed endpoint is chosen by mIsProd; otherwise the trimmed
        // host gets the stopstream path appended.
        if (TextUtils.isEmpty(mStreamHttpHost)) {
            url = mIsProd
                    ? "https://stream.example/webrtc/v1/stopstream"
                    : "https://stream-test.example/webrtc/v1/stopstream";
        } else {
            url = mStreamHttpHost.trim() + "/webrtc/v1/stopstream";
        }
        CGLog.i(TAG, "stop stream request: " + mStreamUrl);

        YjpStopStreamReqBody stopStreamReqBody = new YjpStopStreamReqBody();
        // The body carries the URL remembered from the pull request, which identifies the stream
        // to stop.
        stopStreamReqBody.streamurl = mStreamUrl;
        Gson gson = new Gson();
        String bodyJson = gson.toJson(stopStreamReqBody);
        CGGsonBodyRequest<YjpStopStreamResp> request = new CGGsonBodyRequest<>(Request.Method.POST,
                url, YjpStopStreamResp.class, bodyJson,
                new StopStreamListener(this, tag),
                new StopStreamListener(this, tag));
        CloudIdEncoder.enqueue(request, mReqTag, request);
    }

    private void sendPullStreamRequest(Map<String, Object> params) {
        // A disconnect that found no stream sets this flag, so an offer that was queued earlier
        // sends nothing.
        if (mDisconnected) {
            CGLog.w(TAG, "pull stream ignored caused by disconnected");
            return;
        }
        String url;
        if (TextUtils.isEmpty(mStreamHttpHost)) {
            url = mIsProd
                    ? "https://stream.example/webrtc/v1/pullstream"
                    : "https://stream-test.example/webrtc/v1/pullstream";
        } else {
            url = mStreamHttpHost.trim() + "/webrtc/v1/pullstream";
        }
        CGLog.i(TAG, "pull stream request: " + url);

        // Stored before the request is sent, so a disconnect from here on issues a stop request
        // even if the pull has not answered yet.
        mStreamUrl = createStreamUrl(params);
        CGLog.i(TAG, "pull stream url: " + mStreamUrl);

        YjpPullStreamReqBody reqBody = new YjpPullStreamReqBody();
        reqBody.streamurl = mStreamUrl;
        reqBody.sessionid = MapCompat.get(params, "param.session.id", "");
        reqBody.client_type = CLIENT_TYPE;
        reqBody.localsdp = reqBody.createLocalSdp("offer",
                MapCompat.get(params, "param.offer.sdp", ""));

        Gson gson = new Gson();
        String bodyJson = gson.toJson(reqBody);
        CGGsonBodyRequest<YjpPullStreamResp> request = new CGGsonBodyRequest<>(
                Request.Method.POST, url, YjpPullStreamResp.class, bodyJson,
                response -> onPullStreamResponse(gson, response),
                error -> onPullStreamError(error));
        CloudIdEncoder.enqueue(request, mReqTag, request);
    }

    private void onPullStreamResponse(Gson gson, YjpPullStreamResp response) {
        CGLog.i(TAG, "pull stream response: " + gson.toJson(response));

        // Success requires errcode 0 and a remote SDP. Otherwise the listener gets a
        // YjpSignallingException with 200 and the server's errcode and errmsg.
        if (response.errcode == 0 && response.remotesdp != null) {
            Map<String, String> paramsBundle = new ArrayMap<>();
            paramsBundle.put("param.answer.sdp", response.remotesdp.sdp);
            if (mListener != null) {
                mListener.onAnswerReceived(paramsBundle);
            }
        } else {
            if (mListener != null) {
                mListener.onSignallingError(new YjpSignallingException(200,
                        response.errcode, response.errmsg));
            }
        }
    }

    /**
     * Transport failures report -1 and 0 with the error text, and a null error is not reported.
     */
    public void onPullStreamError(VolleyError error) {
        CGLog.e(TAG, "pull stream failed: " + error);
        if (error != null) {
            mListener.onSignallingError(new YjpSignallingException(-1, 0, error.toString()));
        }
    }

    @Override
    public void connect() {
        // Clears the disconnected flag so offers sent after reconnecting are processed again.
        mDisconnected = false;
        mListener.onConnected(true);
    }

    @Override
    public void disconnect(Object tag) {
        // With no stream there is nothing to stop, so the listener is told at once and queued
        // offers are blocked.
        if (mStreamUrl == null) {
            CGLog.w("Stream Url is null when disconnect");
            mDisconnected = true;
            mListener.onDisconnected(tag);
            return;
        }

        // With a live stream but no handler, no stop request is sent and onDisconnected never
        // fires.
        if (mRtcHandler == null) {
            CGLog.w(TAG, "disconnect ignored caused by rtc handler is null");
            return;
        }

        mRtcHandler.post(new Runnable() {
            @Override
            public void run() {
                doStopStream(tag);
            }
        });
    }

    @Override
    public void sendOffer(Map<String, Object> params, boolean isCallbackOnRtcThread) {
        // When isCallbackOnRtcThread is true the request is built on the RTC thread; otherwise it
        // is built on the caller's thread.
        if (isCallbackOnRtcThread) {
            if (mRtcHandler == null) {
                CGLog.w(TAG, "send offer ignored caused by rtc handler is null");
                return;
            }
            mRtcHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendPullStreamRequest(params);
                }
            });
        } else {
            sendPullStreamRequest(params);
        }
    }

    @Override
    public void setHandlerThread(HandlerThread handlerThread) {
        // HandlerThread.getLooper returns null unless the thread has been started.
        mRtcHandler = new Handler(handlerThread.getLooper());
    }
}
