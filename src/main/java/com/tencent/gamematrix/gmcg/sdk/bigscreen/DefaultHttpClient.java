/*
 * Sends HTTPS requests to a backend whose paths cover tokens, QR codes, access tokens, age and
 * game ownership, and turns the JSON replies into typed response objects. Each public endpoint
 * method builds a URL on getHost(), fills a header map with a cookie and other headers, and hands
 * off to get or post. Those two run the request on a new background thread and post the outcome to
 * the main looper through HandlerUtils. The endpoint methods wrap the caller's callback in an
 * ICallBack<String> adapter that calls handleError or handleSuccess before parsing the body with
 * Gson. The shared static isDevEnv flag is read when each URL and header map is built.
 */
package com.tencent.gamematrix.gmcg.sdk.bigscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.CheckTokenResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.CreateTokenResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.GameOwnershipResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.GetAccessTokenResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.GetAgeResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.StartToken;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class DefaultHttpClient {

  private static final String TAG = "[DefaultHttpClient]";
  private static String OFFICIAL_HOST = "official.example";
  private static String TIYAN_HOST = "trial.example";
  private static String TEST_HOST = "test.example";
  /**
   * When true, every endpoint uses TEST_HOST, and all of them except getAge add the xianyouenv=dev
   * cookie; changing it affects only requests built afterwards.
   */
  public static boolean isDevEnv = false;

  /**
   * Passes a transport or HTTP error on to the caller's callback, and does nothing when the
   * callback is null.
   */
  private static void handleError(final Error error, ICallBack callBack) {
    if (null != callBack) {
      callBack.onError(error);
    }
  }

  /**
   * Returns true when the adapter must stop: either there is no callback to notify, or the body is
   * empty, in which case an Error with status -1 is delivered instead. False means the body is
   * non-empty and can be parsed.
   */
  private static boolean handleSuccess(String resStr, ICallBack callBack) {
    if (null == callBack) {
      return true;
    }
    if (TextUtils.isEmpty(resStr)) {
      callBack.onError(new Error(-1, "网络异常，获取为空"));
      return true;
    }
    return false;
  }

  public static String getHost() {
    String host = "https://";
    if (isDevEnv) {
      host += TEST_HOST;
    } else {
      host += OFFICIAL_HOST;
    }
    return host;
  }

  /**
   * Returns the lowercase hex MD5 of the string's UTF-8 bytes, or null if the digest or the
   * charset is unavailable; a null str throws NullPointerException.
   */
  public static String  StringToMd5(String str) {
    MessageDigest messageDigest = null;
    byte[] byteArray = null;
    try {
      messageDigest = MessageDigest.getInstance("MD5");
      byteArray = messageDigest.digest(str.getBytes("UTF-8"));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
    StringBuilder strHexString = new StringBuilder(2 * byteArray.length);
    for (byte b : byteArray) {
      // Masking maps the signed byte into 0..255, so byte -1 becomes 255 and prints as "ff".
      int i = b & 0xff;
      // Pads values below 16 (0x0a would otherwise print as "a"), so each byte gives two
      // characters and the 16-byte digest gives 32.
      if (i < 0x10)
        strHexString.append("0");
      strHexString.append(Integer.toHexString(i));
    }
    return strHexString.toString();
  }

  public static void checkToken(String token, ICallBack<CheckTokenResp> callBack)
          throws UnsupportedEncodingException {

    // The token is URL-encoded because it goes into the query string; the declared encoding
    // exception reaches the caller directly, not through the callback.
    String host = getHost() + "/v1/tv/CheckToken?token=" + URLEncoder.encode(token,"utf-8");
    host += "&scene_type=user";
    // Appends a parameter named "_" holding the current Unix time in seconds, so the URL differs
    // from one second to the next.
    host += "&_" + String.valueOf(System.currentTimeMillis() / 1000);
    Map<String, String> headers = new HashMap<>();
    if (isDevEnv) {
      headers.put("cookie", " xianyouenv=dev");
    }
    headers.put("user-agent", "tvgamer_0_1.0.30.5001002");
    // The request id ends in the current time in milliseconds.
    headers.put("game-request-id", "release_outer_1.0.30.5001002_" + System.currentTimeMillis());
    get(host, headers, null, new ICallBack<String>() {
      @Override
      public void onError(Error error) {
        handleError(error, callBack);
      }

      @Override
      public void onSuccess(String s) {
        if (handleSuccess(s, callBack)) return;

        Log.d(TAG, "onSuccess: " + s);
        // Gson maps the JSON body onto CheckTokenResp; malformed JSON throws here on the main
        // thread instead of reaching onError.
        callBack.onSuccess(new Gson().fromJson(s, CheckTokenResp.class));
      }
    });
  }

  /**
   * Uses the same headers as checkToken but no query parameters, and parses the reply into
   * CreateTokenResp.
   */
  public static void createToken(ICallBack<CreateTokenResp> callback) {
    String host = getHost() + "/v1/tv/CreateToken";
    Map<String, String> headers = new HashMap<>();
    if (isDevEnv) {
      headers.put("cookie", " xianyouenv=dev");
    }
    headers.put("user-agent", "tvgamer_0_1.0.30.5001002");
    headers.put("game-request-id", "release_outer_1.0.30.5001002_" + System.currentTimeMillis());
    get(host, headers, null, new ICallBack<String>() {
      @Override
      public void onError(Error error) {
        handleError(error, callback);
      }

      @Override
      public void onSuccess(final String s) {
        if (handleSuccess(s, callback)) return;

        callback.onSuccess(new Gson().fromJson(s, CreateTokenResp.class));
      }
    });
  }

  /**
   * Runs one HTTPS GET on a fresh thread and returns at once; the listener then gets one call,
   * onSuccess or onError, on the main thread. Only status 200 counts as success. Any other status
   * reports the error body as the message, with status -1.
   */
  public static void get(final String url, final Map<String, String> headers,
      final Map<String, Object> params,
      final ICallBack<String> listener) {

    //子线程
    new Thread(new Runnable() {
      @Override
      public void run() {


        //构建含参数的地址
        StringBuilder sb = new StringBuilder(url);
        // Appends params as key=value pairs joined by '&', without URL encoding, in the map's
        // iteration order; for example, {a=1, b=2} can give url?a=1&b=2. A null or empty map
        // leaves url unchanged.
        if (null != params && !params.isEmpty()) {
          sb.append("?");
          Iterator<Map.Entry<String, Object>> iterator =
              params.entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
          }
          // Removes the '&' left after the last pair.
          sb.deleteCharAt(sb.length() - 1);
        }

        HttpsURLConnection conn = null;
        try {
          URL getUrl = new URL(sb.toString());
          // Because of the cast, only https URLs work: an http URL throws ClassCastException,
          // which the catch below reports through onError.
          conn = (HttpsURLConnection) getUrl.openConnection();

          conn.setRequestMethod("GET");
          // This is set before the caller's headers, so a header map entry with the same name
          // replaces it.
          conn.setRequestProperty("Content-Type", "application/json");

        if (null != headers) {

          Iterator<Map.Entry<String, String>> iterator =
              headers.entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            conn.setRequestProperty(entry.getKey(), entry.getValue());
          }
        }
        Log.d("http-test", "http run: start");
        // Blocks this background thread until the status line arrives; network failures throw here
        // and go to the catch.
        int code = conn.getResponseCode();
        Log.d("http-test", "http run: end");
        if (code == 200) { //返回码为200代表请求成功
          final StringBuilder response = new StringBuilder();
          //将返回的输入流转换成字符串
          BufferedReader reader = new BufferedReader(
              new InputStreamReader(conn.getInputStream()));
          String inputLine;
          while ((inputLine = reader.readLine()) != null) {
            // readLine drops line terminators, so a multi-line body is joined without newlines.
            response.append(inputLine);
          }
          reader.close();

          // Hands the body to the main thread; the builder is final so that the Runnable can
          // capture it.
          HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
              listener.onSuccess(response.toString());
            }
          });
          // The finally block still runs after this return and disconnects.
          return;
        }

        final StringBuilder response = new StringBuilder();
        //将返回的输入流转换成字符串
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(conn.getErrorStream()));
        String inputLine;
        while ((inputLine = reader.readLine()) != null) {
          response.append(inputLine);
        }
        reader.close();
        HandlerUtils.post(new Runnable() {
          @Override
          public void run() {
            listener.onError(new Error(-1, String.valueOf(response.toString())));
          }
        });
      } catch (final Exception e) {
        e.printStackTrace();
        HandlerUtils.post(new Runnable() {
          @Override
          public void run() {
            // The exception message can be null, which gives an Error with a null message.
            listener.onError(new Error(-1, e.getMessage()));
          }
        });
      } finally {
        if (null != conn) {
          // Runs on every path, including the early return after success.
          conn.disconnect();
        }
      }
      }
    }).

        start();

  }

  /**
   * Runs work on the main thread through one Handler bound to the main looper, created when the
   * class is first initialized, so get and post can deliver results from their worker threads.
   */
  public static class HandlerUtils {

    private HandlerUtils() {
    }

    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static Handler handler() {
      return mMainHandler;
    }

    public static void post(Runnable runnable) {
      handler().post(runnable);
    }

    public static void postDelay(Runnable runnable, long delay) {
      handler().postDelayed(runnable, delay);
    }

    /**
     * Removes only pending posts of this exact Runnable instance.
     */
    public static void removeCallbacks(Runnable runnable) {
      handler().removeCallbacks(runnable);
    }

    /**
     * The idle handler runs when the main queue has no pending messages, and it stays registered
     * while its queueIdle returns true.
     */
    public static void addIdleHandler(MessageQueue.IdleHandler idleHandler) {
      Looper mainLooper = Looper.getMainLooper();
      mainLooper.getQueue().addIdleHandler(idleHandler);
    }

    public static void removeIdleHandler(MessageQueue.IdleHandler idleHandler) {
      Looper mainLooper = Looper.getMainLooper();
      mainLooper.getQueue().removeIdleHandler(idleHandler);
    }
  }

  /**
   * Follows the same threading and result rules as get, but sends a POST to url as given, with
   * params serialized into a JSON body.
   */
  public static void post(final String url,
      final Map<String, String> headers,
      final Map<String, Object> params,
      final ICallBack<String> listener) {
    //子线程
    new Thread(new Runnable() {
      @Override
      public void run() {

        HttpsURLConnection conn = null;
        try {
          URL getUrl = new URL(url);
          conn = (HttpsURLConnection) getUrl.openConnection();

          //设置为POST请求
          conn.setRequestMethod("POST");
          //POST请求要设置允许输出
          conn.setDoOutput(true);
          //设置参数类型是json格式
          conn.setRequestProperty("Content-Type", "application/json");

        if (null != headers) {
          Iterator<Map.Entry<String, String>> iterator =
              headers.entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            conn.setRequestProperty(entry.getKey(), entry.getValue());
          }
        }

        // A null map sends no body; an empty map sends "{}", as getStartQCCode does.
        if (null != params) {
          DataOutputStream os = new DataOutputStream(conn.getOutputStream());
          os.write(getPostDataString(params).getBytes("UTF-8"));
          os.flush();
          os.close();
        }

        int code = conn.getResponseCode();
        if (code == 200) { //返回码为200代表请求成功
          final StringBuilder response = new StringBuilder();
          //将返回的输入流转换成字符串
          BufferedReader reader = new BufferedReader(
              new InputStreamReader(conn.getInputStream()));
          String inputLine;
          while ((inputLine = reader.readLine()) != null) {
            response.append(inputLine);
          }
          reader.close();

          HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
              listener.onSuccess(response.toString());
            }
          });
          return;
        }

        final StringBuilder response = new StringBuilder();
        //将返回的输入流转换成字符串
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(conn.getErrorStream()));
        String inputLine;
        while ((inputLine = reader.readLine()) != null) {
          response.append(inputLine);
        }
        reader.close();
        HandlerUtils.post(new Runnable() {
          @Override
          public void run() {
            listener.onError(new Error(-1, String.valueOf(response.toString())));
          }
        });
      } catch (final Exception e) {
        e.printStackTrace();
        HandlerUtils.post(new Runnable() {
          @Override
          public void run() {
            listener.onError(new Error(-1, e.getMessage()));
          }
        });
      } finally {
        if (null != conn) {
          conn.disconnect();
        }
      }
      }
    }).

        start();

  }

  /**
   * Serializes the map with org.json; for example, appid "x" and isDToken 1 become
   * {"appid":"x","isDToken":1}. Key order is not fixed.
   */
  private static String getPostDataString(Map<String, Object> params) {
    JSONObject jsonParam = new JSONObject(params);
    return jsonParam.toString();
  }

  /**
   * Asks for a start QR code for uid. tk is the MD5 of a salt, the uid and the hour count since
   * the epoch, so it changes once per hour. The body is an empty JSON object, and key travels only
   * in the cookie.
   */
  public static void getStartQCCode(String uid, String key, ICallBack<StartToken> callBack) {
    // Integer division by 3,600,000 ms: for example, 7,250,000 ms gives 2, so the hashed string
    // ends in "2" until 10,800,000 ms.
    String timeS = StringToMd5("<TOKEN_SALT>" + uid + (System.currentTimeMillis()) / (3600 * 1000));
    String host = getHost() + "/v1/auth/GetStartQCCode?tk=" + timeS ;

    Map<String, String> headers = new HashMap<>();
    if (isDevEnv) {
      headers.put("cookie", "key=" + key + "; xianyouenv=dev");
    } else {
      headers.put("cookie", "key=" + key);
    }
    headers.put("content-type", "application/json; charset=UTF-8");
    Map<String, Object> params = new HashMap<>();
    post(host, headers, params, new ICallBack<String>() {
      @Override
      public void onError(Error error) {
        Log.d(TAG, " get start qrcode onError: " + error);
        // callBack must be non-null here, because this path does not go through handleError.
        callBack.onError(error
        );
      }

      @Override
      public void onSuccess(String s) {
        Log.d(TAG, " get start qrcode onSuccess: " + s);
        if (handleSuccess(s, callBack)) return;

        callBack.onSuccess(new Gson().fromJson(s, StartToken.class));
      }
    });
  }

  /**
   * Fetches an access token for token. tk is derived from token in the same hourly way, and token
   * is also sent as the uid field. isDToken is put as an Integer, so the JSON carries the number 1
   * rather than a string.
   */
  public static void getAccessToken(String token, String key, String appid, ICallBack<GetAccessTokenResp> callBack) {
    String timeS = StringToMd5("<TOKEN_SALT>" + token + (System.currentTimeMillis()) / (3600 * 1000));
    String host = getHost() + "/v1/auth/GetAccessToken?tk=" + timeS ;

    Map<String, String> headers = new HashMap<>();
    if (isDevEnv) {
      headers.put("cookie", "key=" + key + "; xianyouenv=dev");
    } else {
      headers.put("cookie", "key=" + key);
    }
    headers.put("content-type", "application/json; charset=UTF-8");
    Map<String, Object> params = new HashMap<>();
    params.put("appid", appid);
    params.put("uid", token);
    params.put("isDToken", 1);
    post(host, headers, params, new ICallBack<String>() {
      @Override
      public void onError(Error error) {
        callBack.onError(error
        );
      }

      @Override
      public void onSuccess(String s) {
        if (handleSuccess(s, callBack)) return;
        Log.d(TAG, " get access token onSuccess: " + s);
        callBack.onSuccess(new Gson().fromJson(s, GetAccessTokenResp.class));
      }
    });
  }





  /**
   * Queries age with a GET that carries szAppID, as given, and tk in the query. The cookie holds
   * only the key and never the dev marker, even when isDevEnv is true. No user-agent or request id
   * is sent.
   */
  public static void getAge(String appID, String token, String key, ICallBack<GetAgeResp> callBack) {

    // tk = StringToMd5(盐 + token + 小时时间戳)
    String timeS = StringToMd5("<TOKEN_SALT>" + token + (System.currentTimeMillis()) / (3600 * 1000));


    String host = getHost() + "/v1/childguard/queryAge?szAppID=" + appID;
    Map<String, String> headers = new HashMap<>();
    host += "&tk=" + timeS;

    headers.put("cookie", "key=" + key);

    get(host, headers, null, new ICallBack<String>() {
      @Override
      public void onError(Error error) {
        if (null != callBack) {
          callBack.onError(error);
        }
      }

      @Override
      public void onSuccess(String s) {
        if (handleSuccess(s, callBack)) return;

        if (null != callBack) {
          callBack.onSuccess(new Gson().fromJson(s, GetAgeResp.class));
        }
      }
    });
  }

  /**
   * POSTs the app and rail identifiers as JSON, with tk derived from token and key sent in the
   * cookie; token itself is not in the body. No content-type header is added, so the request keeps
   * the application/json that post sets.
   */
  public static void getGameOwnership(String token, String key, String appID,
      String accountType, String gameID, String internalKey,
      ICallBack<GameOwnershipResp> callBack) {
    String timeS = StringToMd5("<TOKEN_SALT>" + token + (System.currentTimeMillis()) / (3600 * 1000));
    String host = getHost() + "/v1/car/wegame/GetGameOwnership?tk=" + timeS ;

    Map<String, String> headers = new HashMap<>();
    if (isDevEnv) {
      headers.put("cookie", "key=" + key + "; xianyouenv=dev");
    } else {
      headers.put("cookie", "key=" + key);
    }

    Map<String, Object> params = new HashMap<>();
    params.put("app_id", appID);
    params.put("rail_account_type", accountType);
    params.put("rail_game_id", gameID);
    params.put("rail_internal_key_game_id", internalKey);
    post(host, headers, params, new ICallBack<String>() {
      @Override
      public void onError(Error error) {
        callBack.onError(error
        );
      }

      @Override
      public void onSuccess(String s) {
        if (handleSuccess(s, callBack)) return;
        callBack.onSuccess(new Gson().fromJson(s, GameOwnershipResp.class));
      }
    });
  }
}
