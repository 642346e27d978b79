/*
 * Volley-backed IHttp. One RequestQueue, with a disk cache in the app's cache folder, carries JSON
 * posts, string posts, GETs and file downloads. Every request carries REQUEST_TAG, so clear
 * cancels them as a group. Failures pass through parseError, which folds Volley errors into an
 * HTTP status plus one of the negative codes. JSON posts can also go through a request policy that
 * shares mRequestTagMap and the queue.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class HttpVolleyImpl implements IHttp {

    private static final String REQUEST_TAG = "VolleyManager";

    private final RequestQueue mRequestQueue;
    /**
     * Shared with request policies, which receive it both when a request is posted and when it
     * finishes; clear empties it.
     */
    private final ConcurrentHashMap<String, CharsetJsonRequest> mRequestTagMap;

    public static final int ERROR_JSON_CODE = -1000;  //json解析错误
    public static final int ERROR_DATA_EMPTY_CODE = -1001;  //解析完json，里面数据却是空
    public static final int ERROR_NETWORK_UNAVAILABLE_CODE = -1002;  //网络不可用
    public static final int ERROR_TIMEOUT_CODE = -1003;  //接口请求超时
    public static final int ERROR_SERVER_CODE = -1004;  //服务器错误


    public static final int ERROR_CODE_IO = 1003;
    public static final int ERROR_CODE_NETWORK = 1004;
    public static final int ERROR_CODE_OTHER = 1006;

    public HttpVolleyImpl(Context context, int volleyCacheSize, SSLSocketFactory sslSocketFactory) {
        //如果使用到证书验证则需要传入自定义的SSLSocketFactory
        HurlStack stack = new HurlStack(null, sslSocketFactory);
        java.io.File cacheDir = new java.io.File(context.getApplicationContext().getCacheDir(), "volley");
        // A size of -1 or less uses DiskBasedCache's own default capacity; any other value is the
        // byte limit for the volley folder.
        mRequestQueue = new com.android.volley.RequestQueue(volleyCacheSize <= -1 ? new com.android.volley.toolbox.DiskBasedCache(cacheDir)
                : new com.android.volley.toolbox.DiskBasedCache(cacheDir, volleyCacheSize), new com.android.volley.toolbox.BasicNetwork(stack));
        // Dispatcher threads start here, so the queue is live from construction until release
        // stops it.
        mRequestQueue.start();
        mRequestTagMap = new ConcurrentHashMap<>();
    }

    public HttpVolleyImpl(Context context, int mVolleyCacheSize) {
        this(context, mVolleyCacheSize, null);
    }


    /**
     * 根据请求参数的类型Post JSON格式的请求
     *
     * @param requestWrapper   请求参数包装
     * @param integratedUrl    请求地址
     * @param responseListener 请求回调监听器
     */
    private void callJsonRequest(final RequestWrapper requestWrapper, String integratedUrl, final OnResponseListener responseListener) {
        // Both the success and error paths notify the request policy before the caller, so the
        // policy sees every finished request.
        final CharsetJsonRequest request = new CharsetJsonRequest(Request.Method.POST, integratedUrl,
                (JSONObject) requestWrapper.getParams(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (requestWrapper.getRequestPolicy() != null) {
                            requestWrapper.getRequestPolicy().onGetResponse(mRequestTagMap, mRequestQueue, requestWrapper.getRequestTag());
                        }

                        responseListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestWrapper.getRequestPolicy() != null) {
                    requestWrapper.getRequestPolicy().onGetResponse(mRequestTagMap, mRequestQueue, requestWrapper.getRequestTag());
                }

                parseError(responseListener, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built fresh on each call and replace Volley's defaults for this
                // request.
                Map<String, String> headers = new HashMap<>();
                headers.put("Charset", "UTF-8");
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "text/plain");
                return headers;
            }
        };

        request.setTag(REQUEST_TAG);

        if (requestWrapper.getRetryPolicy() != null) {
            // The wrapper's policy object must also be a Volley RetryPolicy, as HmRetryPolicy is,
            // or this cast throws. Without one, Volley's default policy applies.
            request.setRetryPolicy((RetryPolicy) requestWrapper.getRetryPolicy());
        }

        if (requestWrapper.getRequestPolicy() != null) {
            // When a request policy exists, it receives the queue and decides how the request is
            // queued; this method then adds nothing itself.
            requestWrapper.getRequestPolicy().onPostRequest(mRequestTagMap, mRequestQueue, request, requestWrapper.getRequestTag());
        } else if (mRequestQueue != null) {
            mRequestQueue.add(request);
        }
    }

    private void callStringRequest(RequestWrapper requestWrapper, String integratedUrl, final OnResponseListener responseListener) {
        // Unlike the JSON path, no retry policy or request policy is applied here, so string posts
        // use Volley's defaults.
        Request<String> request = new CustomStringRequest(Request.Method.POST, integratedUrl,
                (String) requestWrapper.getParams(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                responseListener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(responseListener, error);
            }
        });

        request.setTag(REQUEST_TAG);

        if (mRequestQueue != null) {
            mRequestQueue.add(request);
        }
    }

    private void parseError(OnResponseListener responseListener, VolleyError error) {
        if (responseListener == null || error == null) {
            return;
        }

        // responseCode stays -1 when Volley got no HTTP response, as with a timeout or an unknown
        // host.
        NetworkResponse response = error.networkResponse;
        String err = error.toString();
        int responseCode = -1;

        if (response != null) {
            responseCode = response.statusCode;
        }

        int errorCode = ERROR_SERVER_CODE; //默认认为是服务器错误

        // Any real HTTP status keeps errorCode at ERROR_SERVER_CODE and only appends the status to
        // the message. Example: a 404 reports responseCode 404 and errorCode -1004.
        if (responseCode > 0) {
            err = err + " responseCode = " + responseCode;
        } else {
            //说明这个不是HTTP的错误码，而是一些定制的错误码
            if (error instanceof ParseError) {
                errorCode = ERROR_JSON_CODE;
            } else if (error instanceof TimeoutError) {
                errorCode = ERROR_TIMEOUT_CODE;
            } else if (error instanceof ServerError) {
                errorCode = ERROR_SERVER_CODE;
            } else {
                // Falls back on the error text. UnknownHostException or SSLHandshakeException
                // means the network is unavailable. Otherwise, text that mentions TimeoutError but
                // not ServerError is a timeout, and anything else stays -1004.
                if (err.contains("UnknownHostException") || err.contains("SSLHandshakeException")) {
                    //网络不可用
                    errorCode = ERROR_NETWORK_UNAVAILABLE_CODE;
                } else if (!err.contains("ServerError") && err.contains("TimeoutError")) {
                    errorCode = ERROR_TIMEOUT_CODE;
                }
            }
        }

        responseListener.onError(responseCode, errorCode, err);
    }

    @Override
    public void clear() {
        if (mRequestQueue != null) {
            // Cancels every request this class queued, downloads included, since all share
            // REQUEST_TAG. The queue keeps running for new requests.
            mRequestQueue.cancelAll(REQUEST_TAG);
        }

        if (mRequestTagMap != null) {
            mRequestTagMap.clear();
        }
    }

    @Override
    public void download(DownloadFileInfo downloadFileInfo, final DownloadResponseListener responseListener) {
        // Returns without any callback when there is no info, no URL or no listener.
        if (downloadFileInfo == null || TextUtils.isEmpty(downloadFileInfo.getUrl()) || responseListener == null) {
            return;
        }

        DownloadRequest request = new DownloadRequest(downloadFileInfo, downloadFileInfo.getUrl(),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error's message is passed as both detail and text, and may be null
                        // when Volley gives none.
                        responseListener.onError(ERROR_CODE_NETWORK, error.getMessage(), "volley error:" + error.getMessage());
                    }
                });
        // Success is reported through the listener attached to DownloadRequest, not through a
        // Volley Response.Listener.
        request.setListener(responseListener);
        request.setConfig(downloadFileInfo.getContentTypeList());

        request.setTag(REQUEST_TAG);
        // Downloads bypass the disk cache, so file bodies are not stored in the volley folder.
        request.setShouldCache(false);

        if (mRequestQueue != null) {
            mRequestQueue.add(request);
        }
    }

    @Override
    public void get(RequestWrapper requestWrapper, final OnResponseListener responseListener) {
        // An empty URL returns without calling the listener.
        if (TextUtils.isEmpty(requestWrapper.getUrl())) {
            return;
        }

        Request<String> request = new StringRequest(Request.Method.GET, requestWrapper.getUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        responseListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(responseListener, error);
            }
        });

        request.setTag(REQUEST_TAG);

        if (mRequestQueue != null) {
            mRequestQueue.add(request);
        }
    }

    @Override
    public void post(RequestWrapper requestWrapper, OnResponseListener responseListener) {
        // A null wrapper, null params or an empty URL all return without calling the listener.
        if (requestWrapper == null || requestWrapper.getParams() == null) {
            return;
        }

        if (TextUtils.isEmpty(requestWrapper.getUrl())) {
            return;
        }

        // Any params that are not a JSONObject are cast to String, so other types fail with
        // ClassCastException.
        if (requestWrapper.getParams() instanceof JSONObject) {
            callJsonRequest(requestWrapper, requestWrapper.getUrl(), responseListener);
        } else {
            callStringRequest(requestWrapper, requestWrapper.getUrl(), responseListener);
        }
    }

    @Override
    public void release() {
        if (mRequestQueue != null) {
            // Stops the dispatcher threads; pending requests are not cancelled here, which is
            // clear's job.
            mRequestQueue.stop();
        }
    }
}
