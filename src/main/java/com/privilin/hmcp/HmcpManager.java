/*
 * Serves as the single process-wide control point for the cloud streaming SDK. init copies keys
 * and language settings from a Bundle, and initInternal then checks data-report consent, the
 * context, the network and the keys before setting storage paths and asking HmcpRequest for a
 * device id, whose callback sets the static INIT_SUCCESS flag. Most other public methods create a
 * request manager on demand through initRequestManager, reset its HTTP status and forward to it,
 * wrapping the caller's listener so null callbacks are tolerated. Static service URLs, the
 * certificate, INIT_SUCCESS and the consent flag are shared state: setServiceUrl is meant to run
 * before init, and init before streaming-type and resolution queries. The class also runs
 * trace-route and ping diagnostics and caches meta info that the request manager pushes in through
 * the listener interface.
 */
package com.privilin.hmcp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;


import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.CheckCloudServiceResult;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GameStreamingType;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.NetTestData;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.RecommendInfo;
import com.privilin.hmcp.beans.ReportInitFailed;
import com.privilin.hmcp.beans.ReportTranceRoute;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.UserInfo2;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.StreamType;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.language.AbsLanguageManager;
import com.privilin.hmcp.listeners.OnGameIsAliveListener;
import com.privilin.hmcp.listeners.OnGameStreamingTypeListener;
import com.privilin.hmcp.listeners.OnGetPublicIPV4Listener;
import com.privilin.hmcp.listeners.OnGetResolutionsCallBackListener;
import com.privilin.hmcp.listeners.OnIdcQueryCallBackListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnNetPingListener;
import com.privilin.hmcp.listeners.OnSaveGameCallBackListener;
import com.privilin.hmcp.listeners.OnSpeedTestCallBackListener;
import com.privilin.hmcp.listeners.OnTraceRouteListener;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CryptoUtils;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.FileUtil;
import com.privilin.hmcp.utils.HmNetWorkManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.widgets.HmcpVideoView;
import com.sellemex.LDNetDiagnoService.LDNetDiagnoListener;
import com.sellemex.LDNetDiagnoService.LDNetDiagnoService;
import com.sellemex.LDNetDiagnoService.PingTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HmcpManager 是用于全局的控制类，验证appkey是否合法，清理通用的资源，对外提供控制方法。
 *
 */

public class HmcpManager implements  HmcpRequestManager.OnHmcpSaasRequestListener{
    /**
     * Status codes returned by getDataReportStatus and updateDataReportStatus; initInternal goes
     * on only when the status is DATA_REPORT_ENABLE, so both 0 and -1 stop init.
     */
    public static final int DATA_REPORT_ENABLE = 1;
    public static final int DATA_REPORT_DISABLE = 0;
    /**
     * Returned when the given context is null, because the persisted consent flag cannot be read
     * without one.
     */
    public static final int DATA_REPORT_UNKNOWN = -1;
    //创建一个全局的单例Manager对象
    private static HmcpManager mHmcpManager;

    /**
     * Set only by initRequestManager's caller initInternal, after every parameter check has
     * passed; while it is null initRequestManager builds nothing, so forwarding methods called
     * before that point do nothing or fail early.
     */
    private Context mAppContext;  //全局化的上下文
    private String TAG = HmcpManager.class.getSimpleName(); // Log标记
    private HmcpVideoView mVideoView;
    /**
     * Shared by every forwarding method. initInternal assigns it from HmcpRequest.getInstance,
     * initRequestManager rebuilds it with the constructor when it is null, and
     * releaseRequestManager and the static release set it back to null.
     */
    private HmcpRequest mHmcpRequestManager;

    //Hmcp初始化成功的回调接口
    private OnInitCallBackListener mCallbackListener;
    /**
     * Static flag set to true only by the success branch of the device-id request. It is cleared
     * by that request's failure branch, by the key checks in checkInitParams, by disabling data
     * reporting and by setServiceUrl when a different auth URL arrives. streamingTypeQuery and
     * getResolutionInfos refuse to run while it is false.
     */
    public static boolean INIT_SUCCESS = false;
    //是否正在初始化中
    private boolean isInitializing = false;
    /**
     * Endpoint and Countly settings copied from the Bundle by setServiceUrl. Being static they
     * outlive any request manager, and they are overwritten only while INIT_SUCCESS is false.
     */
    private static String HMCP_SAAS_AUTH_URL = "";
    private static String ACCESS_URL = "";
    private static String COUNTLY_URL = "";
    private static String COUNTLY_KEY = "";
    /**
     * Meta info cache filled by onReceiveMetaInfos and read back by getTips, getTipsInfos,
     * getResolutionDatas and getIntroImageInfos.
     */
    private HashMap<String, String> mTips;
    private List<TipsInfo> mTipsInfos;
    private Map<String, List<ResolutionInfo>> mResolutionMap;
    private List<ResolutionInfo> mResolutionList;
    private List<IntroImageInfo> mIntroImageInfos;
    public static int count;
    /**
     * Bundle keys read by setServiceUrl. ACCESS_KEY_ID and CHANNEL_ID below serve as keys both in
     * the init Bundle and in the manifest meta-data that checkInitParams reads.
     */
    public static String BUNDLE_HMCP_SAAS_AUTH_URL = "HMCP_SAAS_AUTH_URL";
    public static String BUNDLE_ACCESS_URL = "ACCESS_URL";
    public static String BUNDLE_COUNTLY_URL = "COUNTLY_URL";
    public static String BUNDLE_COUNTLY_KEY = "COUNTLY_KEY";
    public static String ACCESS_KEY_ID = "HMCP_ACCESS_KEY_ID";
    /**
     * Download handed in through setAdvertFileDownload; stopAdvertDownload clears its allow flag
     * and drops it, and each initInternal call does that.
     */
    private FileDownloadUtil mAdvertFileDownload;

    /**
     * Returned by getRecommendInfo; setRecommandInfo attaches an icon bitmap to this same object
     * once DownloadImageTask finishes.
     */
    private RecommendInfo mRecommendInfo;

    /**
     * Static certificate taken from the Bundle by setServiceUrl, but only when the stored value is
     * a Certificate instance; it stays until clearCertificate or a later replacement.
     */
    private static Certificate CERTIFICATE;

    public static String BUNDLE_CERTIFICATE = "BUNDLE_CERTIFICATE";
    public static String CHANNEL_ID = "HMCP_CHANNEL_ID";
    /**
     * Raw stream type string from setStreamType. isRtcStream and getStreamType compare it with
     * "WEBRTC", and getResolutionDatas uses it as the key into the resolution map.
     */
    private String streamType;
    public static String GAME_BID = "GAME_BID";

    /**
     * Static flag raised by the private testSpeed just before its request and lowered in the
     * completion callback; isSpeedTesting reads it.
     */
    public static boolean IsSpeedTesting = false;
    private GameArchitectureType mGameArchitectureType = GameArchitectureType.ARM;

    /**
     * setVideoViewType accepts only the range from RENDER_SURFACE_VIEW to RENDER_TEXTURE_VIEW
     * inclusive, and renderType starts at RENDER_TEXTURE_VIEW.
     */
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    public boolean isJson;
    public List<String> surfaceTypeList;
    // volatile 保证多线程间的可见性
    private volatile boolean isDataReportEnabled = false;
    /**
     * Makes getDataReportStatus load the persisted consent value only once per instance; after
     * that the in-memory isDataReportEnabled, which updateDataReportStatus also writes, decides.
     * The archive methods read isDataReportEnabled directly, so it stays false for them until one
     * of those two methods has set it.
     */
    private volatile boolean  isReadDataReportFromSp = false;

    /**
     * Callback that updateDataReportStatus runs with the new consent value; the boolean it returns
     * is not used there.
     */
    public interface OnUpdateDataReportStatusListener {
        /**
         * @param enable 是否允许上报数据
         */
        boolean updateDataReportEnable(boolean enable);
    }
    /**
     * Listeners run in insertion order. A listener added twice runs twice, and each remove call
     * takes out only its first occurrence.
     */
    private final ArrayList<OnUpdateDataReportStatusListener>
            mOnUpdateDataReportStatusListenerList = new ArrayList<>();

    /**
     * Default value is RENDER_TEXTURE_VIEW.
     * Make sure use proper value type
     */
    private AtomicInteger renderType = new AtomicInteger(RENDER_TEXTURE_VIEW);

    /**
     * Private, so instances come only from getInstance.
     */
    private HmcpManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the static
     * release clears only its request manager, not the instance.
     */
    public static HmcpManager getInstance() {
        if (mHmcpManager == null) {
            mHmcpManager = new HmcpManager();
        }
        return mHmcpManager;
    }

    /**
     * 初始化SDK
     *
     * @param context  恒码SDK直接调用者的上下文
     */
    @Deprecated
    public void init(Context context, OnInitCallBackListener callBack) {
        // Delegates with isPhone false, so a first init through this path sets the platform type
        // to 2. No Bundle is read, so the keys must already be in CountlyUtil or in the manifest
        // meta-data.
        LogUtils.d(TAG, "init(Context context, final OnInitCallBackListener callBack)");
        initInternal(context, callBack,false);
    }
    /**
     * The order of steps matters: the transaction id and event 12058 come first, a null callback
     * then ends the call, and consent is checked before the listener is stored. Parameter checks
     * run before any global path, platform type or request manager is touched. The device-id
     * request finishes init: its success or failure reaches the stored listener once and then
     * clears it, and either outcome resets isInitializing.
     */
    private void initInternal(Context context, OnInitCallBackListener callBack,boolean isPhone) {
        HmNetWorkManager.init(context);
        // A random UUID joined with the current milliseconds is hashed with md5, which gives the
        // Countly transaction id a fixed length; an id that is already set is kept.
        String transId = UUID.randomUUID().toString() + System.currentTimeMillis();
        if(TextUtils.isEmpty(CountlyUtil.mTransid)){
            CountlyUtil.mTransid = CryptoUtils.md5(transId);
        }

        CountlyUtil.recordEvent("12058");
        if (callBack == null) {
            LogUtils.e(TAG, "callBack is null");
            return;
        }
        // 初始化ResourceManager
        ResourceManager.getInstance().init(context, "");
        // Both a disabled status (0) and a null context (-1) end init here with the localized
        // no-data-report message, and the listener is never stored.
        if (getDataReportStatus(context) != DATA_REPORT_ENABLE) {
            callBack.fail(ResourceManager.getString(R.string.hmcp_init_fail_by_no_data_report));
            return;
        }
        mCallbackListener = callBack;
        if (context == null) {
            LogUtils.e(TAG, "context is null");
            if (mCallbackListener != null) {
                mCallbackListener.fail("context is null");
            }
            return;
        }
        // 校验 AccessKey 和 ChannelId
        Context appContext = context.getApplicationContext();
        // checkInitParams has already told the listener why it failed, so here the stored
        // reference is only dropped, which keeps a later callback from reaching it.
        if (!checkInitParams(appContext, mCallbackListener)) {
            mCallbackListener = null;
            return;
        }
        //平台变量只设置一次
        if(!mPlatformFormInited) {
            mPlatformFormInited = true;
            Constants.ANDROID_TYPE = isPhone ? 8 : 2;
        }

        mAppContext = context.getApplicationContext();
        // countly 统计配置
        CountlyUtil.setDiskPolicy(context);
        CountlyUtil.processName = getProcessName();
        isInitializing = true;

        DataUtils sharedInstance = DataUtils.getSharedInstance(appContext);
        // A leftover non-empty config_info_key value is reported as an error event and then
        // cleared, so it is reported once. The event holds at most 120 characters plus the full
        // length; a 300-character value gives its first 120 characters and ,len:300.
        String oldConfigInfo = sharedInstance.getPreferences("config_info_key", "");
        if(!TextUtils.isEmpty(oldConfigInfo)){
            int length  = oldConfigInfo.length();
            CountlyUtil.recordErrorEvent("old configInfo :" + oldConfigInfo.substring(0, length > 120 ? 120 : length) + " ,len:" +length);
            sharedInstance.putPreferences("config_info_key", "");
        }
        // 初始化全局配置存储路径
        if(TextUtils.isEmpty(FileUtil.S_DEFAULT_STORAGE_PATH)) {
            String storagePath = FileUtil.getStoragePath(context);
            if (!TextUtils.isEmpty(storagePath)) {
                FileUtil.S_DEFAULT_STORAGE_PATH = storagePath + File.separator;
            }
        }

        // Any advert download from an earlier session is told to stop before init goes on.
        stopAdvertDownload();

        // 设置 恒码存储lib路径
        if (TextUtils.isEmpty(Constants.DATA_PATH)) {
            Constants.DATA_PATH = context.getDir("libs", Context.MODE_PRIVATE).getPath();
            LogUtils.e(TAG, Constants.DATA_PATH);
        }
        // The request manager comes from HmcpRequest.getInstance here, and its config is loaded
        // before the device-id request in the same call.
        mHmcpRequestManager = HmcpRequest.getInstance(context);
        // 初始化config
        mHmcpRequestManager.initConfigInfo();
        // When another init has since replaced or cleared mCallbackListener, the null branches
        // only log, so each stored listener receives at most one result.
        mHmcpRequestManager.getDeviceId(new OnInitCallBackListener() {
            @Override
            public void success() {
                isInitializing = false;
                INIT_SUCCESS = true;
                if (mCallbackListener != null) {
                    LogUtils.d(TAG, "onInitCallBack success");
                    mCallbackListener.success();
                    mCallbackListener = null;
                } else {
                    LogUtils.e(TAG, "onInitCallBack is null");
                }
            }

            @Override
            public void fail(String msg) {
                isInitializing = false;
                INIT_SUCCESS = false;
                if (mCallbackListener != null) {
                    DialogHelper.logErrorWithTwoStrings("onInitCallBack fail", msg, TAG);
                    mCallbackListener.fail(msg);
                    mCallbackListener = null;
                } else {
                    LogUtils.d(TAG, "onInitCallBack is null");
                }
            }
        });

        // The launch counter in preferences rises on every init call that gets past the checks,
        // whatever the device-id result; the pre-increment stores the new value, so 4 becomes 5.
        int launchTimes = DataUtils.getSharedInstance(appContext).getPreferences("launchTimes", 0);
        DataUtils.getSharedInstance(appContext).putPreferences("launchTimes", ++launchTimes);
    }
    /**
     * On-demand setup for the forwarding methods: it builds a request manager only when none
     * exists and an application context is stored, so before init has assigned mAppContext the
     * field stays null and callers skip their request.
     */
    private void initRequestManager() {
        if (mHmcpRequestManager != null || mAppContext == null) {
            return;
        }
        LogUtils.e(TAG, "==initRequestManager======== ");
        mHmcpRequestManager = new HmcpRequest(mAppContext);
    }


    /**
     * Guards the one-time ANDROID_TYPE assignment in initInternal.
     */
    private boolean mPlatformFormInited = false;

    @Deprecated
    public void gameArchived(String userCid, UserInfo userInfo, OnSaveGameCallBackListener callBack) {
        // Forwards with an empty game bid.
        gameArchived(userCid, userInfo, "",callBack);
    }
    @Deprecated
    public void gameArchived(String userCid, UserInfo userInfo,String gameBid, OnSaveGameCallBackListener callBack) {
        // Consent is checked through the in-memory flag, not getDataReportStatus; when it is false
        // the callback gets the localized disabled message and no request is sent.
        initRequestManager();
        if(!isDataReportEnabled){
            if (callBack != null) {
                callBack.fail(getDataReportDisableMsg());
            } else {
                LogUtils.e(TAG,"gameArchived DataReport is disable and listener is null");
            }
            return;
        }
        // Without a request manager nothing is sent and the callback is never called.
        if (mHmcpRequestManager != null) {
            // Each forwarding method resets the shared request manager's HTTP status before it
            // sends its own request.
            mHmcpRequestManager.resetHttpStatus();
            // The wrapper checks the caller's callback for null, so callers may pass null and the
            // request manager always gets a listener.
            mHmcpRequestManager.gameArchived(userCid, userInfo, gameBid,new OnSaveGameCallBackListener() {
                @Override
                public void success(boolean state) {
                    if (callBack != null) {
                        callBack.success(state);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (callBack != null) {
                        callBack.fail(msg);
                    }
                }
            });
        }
    }
    /**
     * Same consent and request-manager rules as the four-argument form, with extraInfo forwarded
     * too.
     */
    public void gameArchived(String userCid, UserInfo userInfo, String gameBid, String extraInfo, OnSaveGameCallBackListener callBack) {
        initRequestManager();
        if(!isDataReportEnabled){
            if (callBack != null) {
                callBack.fail(getDataReportDisableMsg());
            } else {
                LogUtils.e(TAG,"gameArchived DataReport is disable and listener is null");
            }
            return;
        }
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.resetHttpStatus();
            mHmcpRequestManager.gameArchived(userCid, userInfo, gameBid, extraInfo, new OnSaveGameCallBackListener() {
                @Override
                public void success(boolean state) {
                    if (callBack != null) {
                        callBack.success(state);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (callBack != null) {
                        callBack.fail(msg);
                    }
                }
            });
        }
    }
    /**
     * Forwards with an empty game bid.
     */
    @Deprecated
    public void getGameArchiveStatus(String userCid, UserInfo userInfo, OnSaveGameCallBackListener callBack) {
        getGameArchiveStatus(userCid, userInfo, "",callBack);
    }
    @Deprecated
    public void getGameArchiveStatus(String userCid, UserInfo userInfo, String gameBid, OnSaveGameCallBackListener callBack) {
        initRequestManager();
        if(!isDataReportEnabled){
            if (callBack != null) {
                callBack.fail(getDataReportDisableMsg());
            } else {
                LogUtils.e(TAG,"gameArchived DataReport is disable and listener is null");
            }
            return;
        }
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.resetHttpStatus();
            mHmcpRequestManager.getGameArchiveStatus(userCid, userInfo, gameBid,new OnSaveGameCallBackListener() {
                @Override
                public void success(boolean state) {
                    if (callBack != null) {
                        callBack.success(state);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (callBack != null) {
                        callBack.fail(msg);
                    }
                }
            });
        }
    }
    /**
     * Queries archive status under the same consent and request-manager rules as gameArchived; the
     * callback gets the boolean state that the request manager reports.
     */
    public void getGameArchiveStatus(String userCid, UserInfo userInfo, String gameBid, String extraInfo, OnSaveGameCallBackListener callBack) {
        initRequestManager();
        if(!isDataReportEnabled){
            if (callBack != null) {
                callBack.fail(getDataReportDisableMsg());
            } else {
                LogUtils.e(TAG,"gameArchived DataReport is disable and listener is null");
            }
            return;
        }
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.resetHttpStatus();
            mHmcpRequestManager.getGameArchiveStatus(userCid, userInfo, gameBid, extraInfo, new OnSaveGameCallBackListener() {
                @Override
                public void success(boolean state) {
                    if (callBack != null) {
                        callBack.success(state);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (callBack != null) {
                        callBack.fail(msg);
                    }
                }
            });
        }
    }

    /**
     * Merges network test records from the request manager and, when given, the video view into
     * one JSON array, logs each record and then clears both lists it received, so the same records
     * are not returned again. If both sources are null the result is null; if only one is null an
     * empty list takes its place. Two request records and one view record give a three-element
     * array.
     */
    @Deprecated
    public String getNetText(final HmcpVideoView videoView) {
         initRequestManager();
        if (mHmcpRequestManager == null) {
            return null;
        }
        ArrayList<NetTestData> requestList = mHmcpRequestManager.getNetText();
        ArrayList<NetTestData> viewList = null;
        if (videoView != null) {
            viewList = videoView.getNetText();
        }
        if (requestList == null && viewList == null) {
            return null;
        }
        if (requestList == null) {
            requestList = new ArrayList<>();
        } else if (viewList == null) {
            viewList = new ArrayList<>();
        }
        requestList.addAll(viewList);
        viewList.clear();
        String jsonString = JSON.toJSONString(requestList);
        for (NetTestData netTestData : requestList) {
            LogUtils.i("Manager", netTestData.toString());
        }
        requestList.clear();
        return jsonString;
    }

    /**
     * Forwards with an empty game bid.
     */
    public void idcQuery(final boolean isPublicIp, final String operatorType, final String province, final String city,
                         final OnIdcQueryCallBackListener callback) {
        idcQuery(isPublicIp, operatorType, province, city, "",callback);
    }
    /**
     * 查询需要连接的服务器
     *
     * @param operatorType  ispType 用户运营商类型
     * @param province   provinceCode 用户运营商省份码
     * @param city   cityCode 用户运营商城市码
     * @param callback 查询结果回调
     */
    public void idcQuery(final boolean isPublicIp, final String operatorType, final String province,
                         final String city, final String gameBID, final OnIdcQueryCallBackListener callback) {
        if (TextUtils.isEmpty("") || !Constants.CONFIG_IS_COMPATIBLE_IPV6 || !isPublicIp) {
            idcQuery(operatorType, province, city, "",gameBID, callback);
        } else {
            if (mHmcpRequestManager == null) {
                return;
            }
            mHmcpRequestManager.resetHttpStatus();
            // The private query runs whether the IPv4 lookup succeeds or fails; on failure it gets
            // an empty public IP.
            mHmcpRequestManager.getPublicIPV4(new OnGetPublicIPV4Listener() {
                @Override
                public void success(String publicIPV4) {
                    idcQuery(operatorType,province,city,publicIPV4,gameBID,callback);
                }

                @Override
                public void fail(String message) {
                    idcQuery(operatorType,province,city,"",gameBID,callback);
                }
            });
        }
    }
    /**
     * Forwards with an empty game bid.
     */
    private void idcQuery(String operatorType, String province, String city, String publicIPV4, OnIdcQueryCallBackListener callback) {
        idcQuery(operatorType, province, city,publicIPV4,"", callback);
    }
    /**
     * Sends the server lookup; the callback receives the ip and idc chosen by the request manager,
     * and a null callback is tolerated.
     */
    private void idcQuery(String operatorType, String province, String city, String publicIPV4, String gameBID, final OnIdcQueryCallBackListener callback) {
        initRequestManager();
        if (mHmcpRequestManager == null) {
            return;
        }
        mHmcpRequestManager.resetHttpStatus();
        mHmcpRequestManager.getSpecialInfo(operatorType, province, city, publicIPV4, gameBID,new OnIdcQueryCallBackListener() {
            @Override
            public void success(String ip, String idc) {
                if (callback != null) {
                    callback.success(ip, idc);
                }
            }

            @Override
            public void fail(String msg) {
                if (callback != null) {
                    callback.fail(msg);
                }
            }
        });
    }

    /**
     * 测试网络，建议调用测速函数前，允许用户进行idc选择
     *
     * @param operatorType  ispType 用户运营商类型
     * @param province   provinceCode 用户运营商省份码
     * @param city   cityCode 用户运营商城市码
     * @param callback 测试结果回调
     */
    public void testSpeed(final boolean isPublicIp, final int testTime, final String operatorType, final String province,
                          final String city, final OnSpeedTestCallBackListener callback) {
        // Forwards with an empty game bid.
        testSpeed(isPublicIp,testTime, operatorType, province, city, "",callback);
    }
    public void testSpeed(final boolean isPublicIp, final int testTime, final String operatorType, final String province,
                          final String city,final String gameBID, final OnSpeedTestCallBackListener callback) {
        initRequestManager();
        if (TextUtils.isEmpty("") || !Constants.CONFIG_IS_COMPATIBLE_IPV6 || !isPublicIp) {
            testSpeed(testTime, operatorType, province, city, "",gameBID, callback);
        } else {
            if (mHmcpRequestManager == null) {
                return;
            }
            mHmcpRequestManager.resetHttpStatus();
            // The speed test runs whether the IPv4 lookup succeeds or fails; on failure it gets an
            // empty public IP.
            mHmcpRequestManager.getPublicIPV4(new OnGetPublicIPV4Listener() {
                @Override
                public void success(String publicIPV4) {
                    testSpeed(testTime,operatorType,province,city,publicIPV4,gameBID,callback);
                }

                @Override
                public void fail(String message) {
                    testSpeed(testTime,operatorType,province,city,"",gameBID,callback);
                }
            });
        }
    }

    /**
     * Skips the public IP step and tests with an empty IP and an empty game bid.
     */
    public void testSpeed(int testTime, String operatorType, String province, String city, OnSpeedTestCallBackListener callback) {
        testSpeed(testTime, operatorType, province, city, "", "", callback);
    }

    /**
     * IsSpeedTesting is raised before the request and lowered in onComplete, so isSpeedTesting
     * returns true for the whole test. With no request manager the flag is never raised and the
     * callback never runs. The callback gets the timeout flag plus the measured speed and latency.
     */
    private void testSpeed(int testTime, String operatorType, String province, String city, String publicIPV4,String gameBID, final OnSpeedTestCallBackListener callback) {
        initRequestManager();
        if (mHmcpRequestManager == null) {
            return;
        }
        mHmcpRequestManager.resetHttpStatus();
        IsSpeedTesting = true;
        mHmcpRequestManager.getSpecialInfo(testTime, operatorType, province, city, publicIPV4, gameBID,
                new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean isTimeout, int speed, int latency) {
                IsSpeedTesting = false;
                if (callback != null) {
                    callback.onComplete(isTimeout, speed, latency);
                }
            }
        });
    }

    public static boolean isSpeedTesting() {
        return IsSpeedTesting;
    }

    /**
     * Event 13704 with status stop and stopByApp 1 is recorded even when no request manager
     * exists; the stop itself is passed on to the request manager.
     */
    public void stopSpeedTesting() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "stop");
            json.put("stopByApp", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CountlyUtil.recordEvent("13704", json.toString());
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.stopSpeedTesting();
        }
    }

    /**
     * 通过游戏的box id获取推流类型（webrtc or rtmp）
     * @param gameStreamingType 包含登录信息，游戏bid，游戏推流类型
     * @param listener  回调
     */
    public void streamingTypeQuery(GameStreamingType gameStreamingType, OnGameStreamingTypeListener listener) {
        // A null listener is recorded as event 12805 and the call ends. The query runs only when
        // both a request manager exists and init has succeeded; otherwise the recorded reason
        // tells the two cases apart, while the listener always gets false and Not init.
        initRequestManager();
        if (listener == null) {
            String event = "12805";
            String msg = "OnGameStreamingTypeListener is null";
            CountlyUtil.recordEvent(event, msg);
            LogUtils.d(TAG, "tv_battle->streaming type query fail: " + msg);
            return;
        }
        if (mHmcpRequestManager != null && INIT_SUCCESS) {
            mHmcpRequestManager.getStreamingType(gameStreamingType, (success, msg) -> {
                if (listener != null) {
                    listener.onStreamingType(success, msg);
                }
            });
            return;
        }

        // The default reason covers a missing request manager; when the manager exists this point
        // is reached only because INIT_SUCCESS is false.
        String reason = "HmcpRequestManager is null";
        if (mHmcpRequestManager != null) {
            reason = "init is not success";
        }
        String event = "12805";
        CountlyUtil.recordEvent(event, reason);
        LogUtils.d(TAG, "tv_battle->streaming type query fail: " + reason);
        listener.onStreamingType(false, "Not init");
    }

    /**
     * Defaults to RTMP and an empty game bid.
     */
    public void getResolutionInfos(String gameId, String cid, OnGetResolutionsCallBackListener callback) {
        getResolutionInfos(gameId,cid,"",StreamType.RTMP,callback);
    }
    public void getResolutionInfos(String gameId, String cid, String gameBid, OnGetResolutionsCallBackListener callback) {
        getResolutionInfos(gameId,cid,gameBid,StreamType.RTMP,callback);
    }
    /**
     * 获取游戏支持的分辨率信息（包括各分辨率宽高,fps,码率,码率活动范围，默认码率）
     * 使用时机：恒码初始化完成后，进入游戏前
     * @param gameId            游戏的BOX_ID
     * @param cid               用户的cid
     * @param callback          回调接口
     */
    public void getResolutionInfos(String gameId, String cid, String gameBid, StreamType streamType, OnGetResolutionsCallBackListener callback) {
        // The callback is required here because the code below calls it without null checks.
        if (callback == null) {
            LogUtils.e(TAG, "getResolutionInfos listener can't be null,return ");
            return;
        }
        initRequestManager();
        if (!INIT_SUCCESS||(mHmcpRequestManager == null)) {
            // Uses an English message when the resource lookup returns empty.
            String errorMsg = ResourceManager.getString(R.string.Error_000003);
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "Initialization incomplete";
            }
            LogUtils.e(TAG, "getResolutionInfos: " + errorMsg);
            callback.fail(errorMsg);
            return;
        }
        mHmcpRequestManager.resetHttpStatus();
        mHmcpRequestManager.getResolutionInfos(gameId, cid, gameBid, streamType,new OnGetResolutionsCallBackListener() {
            @Override
            public void success(List list) {
                callback.success(list);
            }

            @Override
            public void fail(String msg) {
                callback.fail(msg);
            }
        });
    }

    /**
     *
     * @param surfaceViews 使用 SurfaceView 的机型列表
     */
    @Deprecated
    public void setSurfaceViewList(List surfaceViews) {
        LogUtils.d(TAG, "setSurfaceViewList is  Deprecated ,remove this method by next version,please use setVideoViewType(int type)");
        // Picks the renderer by device model: a null list, or one without Build.MODEL, selects
        // TextureView; otherwise SurfaceView.
        if (surfaceViews == null || !surfaceViews.contains(Build.MODEL)) {
            // 不在列表中的机型使用 TextureView
            setVideoViewType(RENDER_TEXTURE_VIEW);
        } else {
            // 列表中的机型使用 SurfaceView
            setVideoViewType(RENDER_SURFACE_VIEW);
        }
    }

    /**
     * Set VideoView Type ,help for HmcpVideoView
     *
     * @param type RENDER_SURFACE_VIEW or RENDER_TEXTURE_VIEW
     */
    public void setVideoViewType(int type) {
        DialogHelper.logDebugStringGroup("setVideoViewType renderType = ", type, TAG);
        //选择范围有变需要改这里
        if (type >= RENDER_SURFACE_VIEW && type <= RENDER_TEXTURE_VIEW) {
            renderType.set(type);
        }
    }

    /**
     * 加载当前VideoView的展示类型
     *
     * @return RENDER_SURFACE_VIEW or RENDER_TEXTURE_VIEW
     */
    @Deprecated
    public int getVideoViewType(Context context) {
        // The context is not used; both overloads return the same stored type.
        return renderType.get();
    }

    public int getVideoViewType() {
        return renderType.get();
    }

    /**
     * 获取当前版本信息
     *
     * @return
     */
    public String getSDKVersion() {
        return "master-7.51.1-1f9b9fc4";
    }

    /**
     * 获取云ID
     *
     * @return 返回云ID信息
     */
    public String getCloudId() {
        // Never returns null: an unset or empty cloud id becomes an empty string.
        return TextUtils.isEmpty(CountlyUtil.mCloudID) ? "" : CountlyUtil.mCloudID;
    }

    /**
     * 退出activity时调用该接口释放资源
     */
    public void releaseRequestManager() {
        // Releases the HmcpRequest singleton and clears this instance's network test records
        // before dropping the manager. The next forwarding call builds a new one through
        // initRequestManager when an application context is stored.
        HmcpRequest.release();
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.clearNetText();
            mHmcpRequestManager = null;
        }
    }

    public void stopAdvertDownload() {
        if (mAdvertFileDownload != null) {
            // Clearing the flag tells the running download to stop; dropping the reference makes
            // repeated calls do nothing.
            mAdvertFileDownload.isAllowDownloadFlag = false;
            mAdvertFileDownload = null;
        }
    }

    public void setAdvertFileDownload(FileDownloadUtil mAdvertFileDownload) {
        this.mAdvertFileDownload = mAdvertFileDownload;
    }

    /**
     * OnHmcpSaasRequestListener  start
     */
    @Override
    public void playPreparation(int state, final PlayStreamPayloadData playPayloadData) {
    }

    /**
     * Listener callbacks from the request manager other than onReceiveMetaInfos are accepted and
     * ignored.
     */
    @Override
    public void handleMessage(String msg) {
    }

    @Override
    public void onGetCloudServiceSuccess(String roomId, boolean transcode, String ip, int port, boolean isUdp) {
    }

    @Override
    public void waitStreamUrl(String streamUrl) {
    }

    @Override
    public void setGamePlatformType(GamePlatformType platformType) {

    }

    @Override
    public void showRetryPrompt(String msg, String okBtnString, String cancleBtnString) {
    }

    @Override
    public void onResponse(final int what, final String response) {
    }

    @Override
    public void onReceiveDistance(long distance) {
    }

    @Override
    public void onReceiveMetaInfos(int state, java.util.HashMap<String, String> tips, List<TipsInfo> tipsInfos, Map<String, List<ResolutionInfo>> resolutionMap, List<IntroImageInfo> introImageInfos) {
        // Meta info is cached only when state equals the same constant that the meta-info getters
        // and setResolutionDatas require; any other state leaves the previous cache in place.
        if(state != -16711936) {
            return;
        }

        mTips = tips;
        mTipsInfos = tipsInfos;
        mResolutionMap = resolutionMap;
        mIntroImageInfos = introImageInfos;
    }

    @Override
    public void onReceiveExtraConfigs(HashMap<String, String> map, boolean isSuccess) {
    }

    /**
     * 是否是Rtc流
     *
     * @return true is rtc stream
     */
    public boolean isRtcStream() {
        // Exact, case-sensitive match; null or any other string means not RTC.
        return "WEBRTC".equals(streamType);
    }

    /**
     * OnHmcpSaasRequestListener  end
     */

    /**
     * 释放当前管理类持有的请求管理对象
     */
    public static void release() {
        // Static and narrower than releaseRequestManager: it only drops the reference, without
        // calling HmcpRequest.release or clearing test records.
        if (mHmcpManager != null) {
            mHmcpManager.mHmcpRequestManager = null;
        }
    }

    /**
     * get current hmcpSaasAuthUrl
     *
     * @return
     */
    public String getHmcpSaasAuthUrl() {
        return HMCP_SAAS_AUTH_URL;
    }

    /**
     *
     * @param bundle
     * @return true表示首次初始化，会走初始化流程，false表示后续初始化忽略/无需重复初始化
     */
    public boolean setServiceUrl(Bundle bundle) {

        // A non-empty auth URL that differs from the stored one clears INIT_SUCCESS so that init
        // runs again. While INIT_SUCCESS is false, all four URLs and the certificate come from the
        // bundle, and missing keys become empty strings. Example: with URL A stored and init done,
        // bundle URL B reloads and returns true, while A or an empty URL returns false and changes
        // nothing. The bundle must not be null.
        String hmcpSaasAuthUrl = bundle.getString(BUNDLE_HMCP_SAAS_AUTH_URL, "");
        if(!TextUtils.isEmpty(hmcpSaasAuthUrl) && !hmcpSaasAuthUrl.equals(HMCP_SAAS_AUTH_URL )){
            INIT_SUCCESS = false;
        }
        if (!INIT_SUCCESS) {
            /*
              以下为初始化数据，初始化成功后不再重新赋值
             */
            HMCP_SAAS_AUTH_URL = hmcpSaasAuthUrl;
            ACCESS_URL = bundle.getString(BUNDLE_ACCESS_URL, "");
            COUNTLY_URL = bundle.getString(BUNDLE_COUNTLY_URL, "");
            COUNTLY_KEY = bundle.getString(BUNDLE_COUNTLY_KEY, "");

            Serializable cert = bundle.getSerializable(BUNDLE_CERTIFICATE);
            // A missing or non-Certificate value leaves the earlier certificate in place.
            if (cert instanceof Certificate) {
                CERTIFICATE = (Certificate) cert;
                LogUtils.d(TAG, "initSSLSocketFactory HmcpManager Certificate success");
            }
        }
        return !INIT_SUCCESS;
    }

    public void setRecommandInfo(RecommendInfo info) {
        mRecommendInfo = info;
        // The info is stored even when null; an icon download starts only when an icon URL is
        // present, and its bitmap goes onto this same object.
        if(mRecommendInfo == null || TextUtils.isEmpty(mRecommendInfo.iconUrl)) {
            LogUtils.d("setRecommandInfo ", "mRecommendInfo is null");
        } else {
            DownloadImageTask task = new DownloadImageTask(mRecommendInfo);
            task.execute(new String[] { mRecommendInfo.iconUrl });
        }
    }

    public RecommendInfo getRecommendInfo() {
        return mRecommendInfo;
    }

    /**
     * Downloads one image URL on a background thread and decodes it; onPostExecute then runs on
     * the main thread and stores the bitmap on the RecommendInfo, as null when the download or
     * decode failed.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        RecommendInfo info;
        public DownloadImageTask(RecommendInfo info) {
            this.info = info;
        }

        @Override
        public Bitmap doInBackground(String... urls) {
            // Only the first URL is used; setRecommandInfo passes exactly one.
            String url = urls[0];
            LogUtils.d("DownloadImageTask", url);
            Bitmap bitmap = null;
            try {
                // try-with-resources closes the stream even if decoding throws; the outer catch
                // logs any failure and leaves the bitmap null.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                LogUtils.e("download icon Error: ", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            info.setBitmap(result);
        }
    }

    /**
     * get current CountlyKey
     *
     * @return
     */
    public String getCountlyKey() {
        return COUNTLY_KEY;
    }

    /**
     * get current CountlyUrl
     *
     * @return
     */
    public String getCountlyUrl() {
        return COUNTLY_URL;
    }

    /**
     * get current serviceUrl
     *
     * @return
     */
    public String getAccessUrl() {
        return ACCESS_URL;
    }

    /**
     * 获得HMCP库版本所对应的证书
     * @return
     */
    public Certificate getCertificate(){
        return CERTIFICATE;
    }
    /**
     * A later setServiceUrl call made while INIT_SUCCESS is false can store a new certificate.
     */
    public void clearCertificate(){
        CERTIFICATE = null;
    }

    /**
     * Kept so that doTraceRoute and doNetPing can refuse to start a second run and the stop
     * methods can cancel the current one.
     */
    private LDNetDiagnoService netDiagnoService;
    private PingTask ping;

    /**
     * Only one trace runs at a time: a call made while the service is running returns without
     * calling the listener. The URL is reduced to a bare host first, and instanceUrl must not be
     * null. The finished log goes to the listener as given and, after cleanup, to Countly event
     * 10051.
     */
    public void doTraceRoute(Context context, String instanceUrl,int traceTimes, final OnTraceRouteListener listener) {
        if (netDiagnoService != null && netDiagnoService.isRunning()) {
            return;
        }
        // 域名过滤
        if (instanceUrl.contains("//")) {
            instanceUrl = instanceUrl.substring(instanceUrl.indexOf("//") + 2);
        }
        if (instanceUrl.contains(":")) {
            instanceUrl = instanceUrl.substring(0, instanceUrl.lastIndexOf(":"));
        } else if (instanceUrl.contains("/")) {
            instanceUrl = instanceUrl.substring(0, instanceUrl.indexOf("/"));
        }
        String finalInstanceUrl = instanceUrl;

        netDiagnoService = new LDNetDiagnoService(context, "hmsdk", "1.0", "privilin", "deviceID(option)",
                finalInstanceUrl, "carriname", "ISOCountyCode", "MobilCountryCode", "MobileNetCode",
                new LDNetDiagnoListener() {

                    @Override
                    public void OnNetDiagnoFinished(String log, List traceRoutesLog) {
                        if (listener != null) {
                            listener.netFinished(traceRoutesLog);
                        }
                        // Only the reported copy has special characters replaced and the host
                        // prepended; the URL-encoded host is the other report field.
                        log = StringUtils.replaceSpecialStr(log);
                        log = finalInstanceUrl + ":" + log;
                        ReportTranceRoute trace = new ReportTranceRoute(URLEncoder.encode(finalInstanceUrl), log);
                        String tranceValue = JsonUtil.toJsonString(trace);
                        CountlyUtil.recordEvent("10051", tranceValue);
                    }

                    @Override
                    public void OnNetDiagnoUpdated(String log) {
                    }
                });
        // JNI tracing and the trace count are set before execute starts the run.
        netDiagnoService.setIfUseJNICTrace(true);
        netDiagnoService.setTraceTimes(traceTimes);
        netDiagnoService.execute();
    }

    public void stopTraceRoute() {
        if (netDiagnoService != null) {
            netDiagnoService.stopNetDialogsis();
            netDiagnoService = null;
        }
    }

    public void doNetPing(final String instanceUrl, int pingCount, int pingSize, final OnNetPingListener listener) {
        // While an existing PingTask is running, a new ping is not started and the listener is not
        // called.
        if (ping != null) {
            if (ping.running) {
                return;
            }
        }
        // The new task replaces the old reference even after the old one has finished; its result
        // goes to the listener when one is given and always to Countly event 14021.
        ping = new PingTask(new PingTask.PingListener() {
            @Override
            public void OnNetPingFinished(String result) {
                if (listener != null) {
                    listener.netFinished(result);
                }
                CountlyUtil.recordEvent("14021", result);
            }
        }, pingCount, pingSize, instanceUrl);
        ping.execute();
    }

    /**
     * Cancels with true and drops the reference, so the next doNetPing skips the running check and
     * starts a new task.
     */
    public void stopNetPing() {
        if (ping != null) {
            ping.cancel(true);
            ping = null;
        }
    }

    private String getDataReportDisableMsg() {
        return ResourceManager.getString(R.string.hmcp_fail_msg_with_disable_data_report);
    }

    /**
     * No consent check here, unlike gameArchived; without a request manager the listener is never
     * called. On success it receives the channel info list from the request manager.
     */
    public void checkPlayingCidStatus(UserInfo userInfo, String cid, final OnGameIsAliveListener listener) {
        initRequestManager();
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.resetHttpStatus();
            mHmcpRequestManager.checkPlayingCidStatus(userInfo, cid, new OnGameIsAliveListener() {
                @Override
                public void success(List<CheckCloudServiceResult.ChannelInfo> list) {
                    if (listener != null) {
                        listener.success(list);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (listener != null) {
                        listener.fail(msg);
                    }
                }
            });
        }
    }
    public void checkPlayingGame(UserInfo userInfo,OnGameIsAliveListener listener) {
        checkPlayingGame(userInfo,"",listener);
    }
    /**
     * Same rules as checkPlayingCidStatus, but the query is by user and game bid instead of a cid.
     */
    public void checkPlayingGame(UserInfo userInfo, String gameBid, final OnGameIsAliveListener listener) {
        initRequestManager();
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.resetHttpStatus();
            mHmcpRequestManager.checkPlayingGameRequest(userInfo, gameBid,new OnGameIsAliveListener() {
                @Override
                public void success(List<CheckCloudServiceResult.ChannelInfo> list) {
                    if (listener != null) {
                        listener.success(list);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (listener != null) {
                        listener.fail(msg);
                    }
                }
            });
        }
    }

    /**
     * Forwards with a null game zone id.
     */
    @Deprecated
    public void setReleaseCid(String instanceId, String resourcesId, String releaseType, String releaseReason,
                              UserInfo userInfo, OnSaveGameCallBackListener listener) {
        setReleaseCid(instanceId, resourcesId, releaseType, releaseReason, userInfo, null, listener);
    }

    // UserInfo 转换为 UserInfo2，兼容旧的接口
    @Deprecated
    public void setReleaseCid(String instanceId, String resourcesId, String releaseType, String releaseReason,
                              UserInfo userInfo, String gameZoneId, OnSaveGameCallBackListener listener) {
        // Copies the four user fields into a UserInfo2, so userInfo must not be null. The start
        // and end times are passed on as null.
        UserInfo2 userInfo2 = new UserInfo2();
        userInfo2.userId = userInfo.userId;
        userInfo2.userToken = userInfo.userToken;
        userInfo2.userType = userInfo.userType;
        userInfo2.userLevel = userInfo.userLevel;
        setReleaseCid(instanceId, resourcesId, releaseType, releaseReason, userInfo2, gameZoneId, null, null, listener);
    }

    /**
     * These overloads fill a missing game zone id with an empty string and missing times with
     * null.
     */
    public void setReleaseCid(String instanceId, String resourcesId, String releaseType, String releaseReason,
                              UserInfo2 userInfo, Long startTime, Long endTime, OnSaveGameCallBackListener listener) {
        setReleaseCid(instanceId, resourcesId, releaseType, releaseReason, userInfo, "", startTime, endTime, listener);
    }

    public void setReleaseCid(String instanceId, String resourcesId, String releaseType, String releaseReason,
                              UserInfo2 userInfo, Long startTime, OnSaveGameCallBackListener listener) {
        setReleaseCid(instanceId, resourcesId, releaseType, releaseReason, userInfo, "", startTime, null, listener);
    }

    public void setReleaseCid(String instanceId, String resourcesId, String releaseType, String releaseReason,
                              UserInfo2 userInfo, String gameZoneId, Long startTime, OnSaveGameCallBackListener listener) {
        setReleaseCid(instanceId, resourcesId, releaseType, releaseReason, userInfo, gameZoneId, startTime, null, listener);
    }

    /**
     * 上报实例释放
     * @param userInfo 用户信息
     */
    public void setReleaseCid(String instanceId, String resourcesId, String releaseType, String releaseReason,
                              UserInfo2 userInfo, String gameZoneId, Long startTime, Long endTime,
                              OnSaveGameCallBackListener listener) {
        // Reports an instance release; like the other forwarders it needs a request manager and
        // otherwise returns without calling the listener.
        initRequestManager();
        if (mHmcpRequestManager != null) {
            mHmcpRequestManager.resetHttpStatus();
            mHmcpRequestManager.setReleaseCid(instanceId, resourcesId, releaseType, releaseReason, userInfo,
                    gameZoneId, startTime, endTime, new OnSaveGameCallBackListener() {
                        @Override
                        public void success(boolean state) {
                            if (listener != null) {
                                listener.success(state);
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            if (listener != null) {
                                listener.fail(msg);
                            }
                        }
                    });
        }
    }

    /**
     * 检查初始化参数
     * @param context
     * @param listener
     * @return false 失败，true 成功
     */
    private boolean checkInitParams(Context context, OnInitCallBackListener listener) {
        // 检查Context
        if (context == null) {
            // Checks run in the order context, network, access key, channel id. The first failure
            // tells the listener, records event 12066 with a ReportInitFailed payload and returns
            // false, so each call reports at most one failure.
            String errorLog = "context cannot be null!";
            LogUtils.e(TAG, errorLog);
            if (listener != null) {
                listener.fail(errorLog);
            }
            // countly record
            CountlyUtil.recordEvent("12066", JsonUtil.toJsonString(
                    new ReportInitFailed("100104003", "context is null", 0, "", 0, CountlyUtil.mAccessKey, CountlyUtil.mChannelId)));
            return false;
        }

        // 检查网络
        if (!NetworkUtil.isNetworkConnected(context)) {
            String errorLog = "Network unavailable";
            LogUtils.e(TAG, "Network unavailable!");
            if (listener != null) {
                listener.fail(errorLog);
            }
            CountlyUtil.recordEvent("12066", JsonUtil.toJsonString(
                    new ReportInitFailed("100104003", errorLog, 0, "", 0, CountlyUtil.mAccessKey, CountlyUtil.mChannelId)));
            return false;
        }

        String mAccessKey = "";
        String channelId = "";
        // Keys set earlier through the init Bundle are used only when both are non-empty;
        // otherwise both come from the manifest meta-data. If the app has no meta-data bundle,
        // getString throws a NullPointerException that the catch absorbs, both keys stay empty,
        // and the access key check below fails.
        boolean isHavedSpecifyCid = !TextUtils.isEmpty(CountlyUtil.mAccessKey) && !TextUtils.isEmpty(CountlyUtil.mChannelId);
        if (isHavedSpecifyCid) {
            mAccessKey = CountlyUtil.mAccessKey;
            channelId = CountlyUtil.mChannelId;
        } else {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                Bundle metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
                mAccessKey = metaData.getString(ACCESS_KEY_ID);
                channelId = metaData.getString(CHANNEL_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 检查必要字段 AccessKey
        if (mAccessKey == null || mAccessKey.isEmpty()) {
            String errorLog = "Must specify Access Key ID";
            String errorCode = "100104003";
            CountlyUtil.recordEvent("12066",JsonUtil.toJsonString(
                    new ReportInitFailed(errorCode, errorLog, 0, "", 0, "", channelId)));
            // Only the two key failures also reset isInitializing and INIT_SUCCESS; the context
            // and network failures leave those flags unchanged.
            isInitializing = false;
            INIT_SUCCESS = false;
            if (listener != null) {
                listener.fail("mAccessKeyId cannot be null!");
            }
            LogUtils.e(TAG, "mAccessKeyId cannot be null!");
            return false;
        }

        // 检查必要字段：channelId
        if (channelId == null || channelId.isEmpty()) {
            String errorLog = "Must specify Channel Key ID";
            String errorCode = "100104003";
            // This report carries empty key and channel fields, while the access key report above
            // still includes the channel id.
            CountlyUtil.recordEvent("12066", JsonUtil.toJsonString(
                    new ReportInitFailed(errorCode, errorLog, 0, "", 0, "", "")));
            isInitializing = false;
            INIT_SUCCESS = false;
            if (listener != null) {
                listener.fail("mChannelId cannot be null!");
            }
            LogUtils.e(TAG, "mChannelId cannot be null!");
            return false;
        }

        return true;
    }
    /**
     * Reads the first line of /proc/<pid>/cmdline for the current process; trim also removes the
     * trailing NUL characters that end the entries there. Returns null when the file cannot be
     * read or is empty, since trim on a null line throws and is caught.
     */
    private String getProcessName() {
        BufferedReader reader = null;
        try {
            // 进程 id
            File file = new File("/proc/" + android.os.Process.myPid()
                    + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            String processName = reader.readLine();
            return processName.trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * From API 24 the first entry of the default LocaleList is used, and earlier versions use
     * Locale.getDefault. The result is in Locale.toString form, such as en_US, and caseCode
     * appears only in the logs.
     */
    public String getSystemLocalStr(int caseCode) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            locale = localeList.get(0);
        } else {
            locale = Locale.getDefault();
        }
        String result = getLocalStr(caseCode,locale);
        DialogHelper.appendStringAndLogDebug(new StringBuilder("languageConfigLevel = ").append(caseCode).append(" getSystemLocal SDK_INT = ").append(Build.VERSION.SDK_INT).append(" , result = "), result, TAG);
        return result;
    }
    /**
     * A null locale falls back to Locale.getDefault.
     */
    private String getLocalStr(int caseCode, Locale locale) {
        String result;
        if (locale == null) {
            result = Locale.getDefault().toString();
            LogUtils.d(TAG, "languageConfigLevel = " + caseCode
                    + " getLocalStr SDK_INT = " + Build.VERSION.SDK_INT
                    + " locale == null,return Locale.getDefault() , result = " + result);

        } else {
            result = locale.toString();
            LogUtils.d(TAG, "languageConfigLevel = " + caseCode
                    + " getLocalStr SDK_INT = " + Build.VERSION.SDK_INT
                    + " , result = " + result);
        }
        return result;
    }
    /**
     * Anonymous subclass giving this manager a concrete language manager, which init uses to apply
     * the language config.
     */
    private final AbsLanguageManager mLanguageManager = new AbsLanguageManager() {} ;

    public float[] getCutOutsHeightPercent(Activity activity) {
        return ConfigUtil.getCutOutsHeightPercent(activity);
    }
    private void setTransId(String transId) {
        // CountlyUtil.mTransid is replaced only when the helper's check returns false;
        // initInternal keeps whatever id is set here.
        if (!DialogHelper.logDebugCheckEmpty("setClientTransId transId:", transId, TAG, transId)) {
            CountlyUtil.mTransid = transId;
        }
    }
    private void addEvent(String eventId,String value) {
        // Logs the event and then hands it to Countly unchanged.
        LogUtils.d(TAG,"addEvent eventId:" +eventId+",data:"+value);
        CountlyUtil.recordEvent(eventId,value);

    }
    /**
     * Returns the request manager's apply-instance parameters as JSON, or an empty string when no
     * manager exists or can be built.
     */
    public String getApplyInstanceParams(Bundle bundle) {
        initRequestManager();
        if (mHmcpRequestManager == null) {
            LogUtils.e(TAG,"mHmcpRequestManager is null");
            return "";
        } else {
            return JsonUtil.toJsonString(mHmcpRequestManager.getApplyInstanceParams(bundle));
        }
    }
    public void init(Bundle bundle, Context context, OnInitCallBackListener listener) {
        init(bundle, context, listener,false,false);
    }
    /**
     * The bundle's channel id and access key go into CountlyUtil before initInternal, so
     * checkInitParams prefers them; missing keys become empty strings and lead to the manifest
     * fallback. An explicit language_config is applied at level 0, and an empty one with
     * auto-by-system enabled uses the system locale at level 10. A null bundle skips all of this,
     * including the language update.
     */
    public void init(Bundle bundle, Context context, OnInitCallBackListener listener,boolean isJson,boolean isPhone) {
        this.isJson = isJson;
        if (bundle != null) {
            CountlyUtil.mChannelId = bundle.getString(CHANNEL_ID, "");
            CountlyUtil.mAccessKey = bundle.getString(ACCESS_KEY_ID, "");
            CountlyUtil.mRegisterAccessKey = CountlyUtil.mAccessKey;
            String languageConfig = bundle.getString("language_config", "");
            int languageConfigLevel = 0;
            if (TextUtils.isEmpty(languageConfig) && AbsLanguageManager.IS_AUTO_BY_SYSTEM) {
                languageConfigLevel = 10;
                languageConfig = getSystemLocalStr(languageConfigLevel);
            }
            mLanguageManager.updateLanguage(languageConfig, "SDK init",languageConfigLevel);
        }
        initInternal(context, listener,isPhone);
    }

    /**
     * Defaults to ARM until set here.
     */
    public void setGameArchitectureType(GameArchitectureType type) {
        this.mGameArchitectureType = type;
    }

    public GameArchitectureType getGameArchitectureType() {
        return this.mGameArchitectureType;
    }

    /**
     * 是否允许上报数据
     * @param context 上下文
     * @return -1 表示 context 为空，0 不允许上报，1 允许上报
     */
    public int getDataReportStatus(Context context) {
        // Loads the persisted consent value on the first call with a non-null context and caches
        // it; later calls return the cached value, which updateDataReportStatus keeps current. A
        // null context returns -1 without loading anything.
        if(context == null) {
            LogUtils.e(TAG, "isDataReportEnabled context == null ,return false");
            return DATA_REPORT_UNKNOWN;
        }
        if(!isReadDataReportFromSp) {
            isDataReportEnabled = DataUtils.getSharedInstance(context.getApplicationContext())
                    .readDataReportIsEnabled();
            isReadDataReportFromSp = true;
        }
        DialogHelper.appendBoolAndLogDebug(new StringBuilder("isDataReportEnabled isDataReportEnabled = "),
                isDataReportEnabled, TAG);
        return isDataReportEnabled ? DATA_REPORT_ENABLE : DATA_REPORT_DISABLE;
    }

    /**
     * 添加监听
     * @param listener
     */
    public void addOnUpdateDataReportStatusListener(OnUpdateDataReportStatusListener listener) {
        // Null is ignored and duplicates are not checked.
        if(listener != null) {
            mOnUpdateDataReportStatusListenerList.add(listener);
        }
        LogUtils.d(TAG, "addOnUpdateDataReportStatusListener "
                + mOnUpdateDataReportStatusListenerList.size());
    }

    /**
     * 移除监听
     * @param listener
     */
    public void removeOnUpdateDataReportStatusListener(OnUpdateDataReportStatusListener listener) {
        if(listener != null) {
            mOnUpdateDataReportStatusListenerList.remove(listener);
        }
        LogUtils.d(TAG, "removeOnUpdateDataReportStatusListener "
                + mOnUpdateDataReportStatusListenerList.size());
    }

    /**
     * 更新是否允许上报数据
     * @param context 上下文
     * @param isEnable 是否允许上报数据
     * @return 0 表示不允许上报，1 表示允许上报，-1 表示 context = null
     */
    public int updateDataReportStatus(Context context, boolean isEnable) {
        // Persists the value first, then updates the cached flag, Countly's disk policy and its
        // reporting switch. Disabling also clears INIT_SUCCESS, so after reporting is turned back
        // on init must run again before the init-gated calls work. Listeners run on the calling
        // thread in registration order.
        if (context == null) {
            LogUtils.e(TAG, "updateDataReportIsEnable context == null ,return false");
            return DATA_REPORT_UNKNOWN;
        }
        LogUtils.d(TAG, "updateDataReportIsEnable isEnable = " + isEnable);
        DataUtils.getSharedInstance(context).updateDataReportEnable(isEnable);
        isDataReportEnabled = isEnable;
        CountlyUtil.setDiskPolicy(context);
        CountlyUtil.updateDataReportEnable(isEnable);
        if(!isEnable){
            INIT_SUCCESS = false ;
        }
        for (OnUpdateDataReportStatusListener listener : mOnUpdateDataReportStatusListenerList) {
            listener.updateDataReportEnable(isEnable);
        }
        return isEnable ? DATA_REPORT_ENABLE : DATA_REPORT_DISABLE;
    }
    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public StreamType getStreamType() {
        // Anything other than the exact WEBRTC name, including null, maps to RTMP.
        return StreamType.WEBRTC.name().equals(streamType) ? StreamType.WEBRTC : StreamType.RTMP;
    }


    /**
     * Returns the cache only when the caller passes the same constant that onReceiveMetaInfos
     * checks, otherwise null; the cache can still be null if no meta info has arrived.
     */
    public HashMap<String, String> getTips(int metaInfoInitCode) {
        if(metaInfoInitCode == -16711936) {
            return mTips;
        }
        return null;
    }

    public List<TipsInfo> getTipsInfos(int metaInfoInitCode) {
        if(metaInfoInitCode == -16711936) {
            return mTipsInfos;
        }
        return null;
    }

    /**
     * Looks up the resolutions for the current streamType string in the cached map. An empty
     * streamType and a missing entry are each recorded as error events but do not stop the call: a
     * null map gives null, and a missing key gives null.
     */
    public List<ResolutionInfo> getResolutionDatas() {
        if (TextUtils.isEmpty(streamType)) {
            CountlyUtil.recordErrorEvent("getResolutionDatas-->streamType is null");
        }
        if(mResolutionMap == null) {
            return null;
        }
        List<ResolutionInfo> resolutions = mResolutionMap.get(streamType);
        if (resolutions == null) {
            CountlyUtil.recordErrorEvent("getResolutionDatas-->" + streamType + " Resolution Info List is null");
        }
        return resolutions;
    }

    /**
     * Stores the list only when the matching constant is passed; any other code leaves the earlier
     * list.
     */
    public void setResolutionDatas(int metaInfoInitCode, List<ResolutionInfo> resolutionInfoList) {
        if(metaInfoInitCode == -16711936) {
            mResolutionList =  resolutionInfoList;
        }
    }

    /**
     * Same gate as getTips: the cached intro images for the matching constant, otherwise null.
     */
    public List<IntroImageInfo> getIntroImageInfos(int metaInfoInitCode) {
        if(metaInfoInitCode == -16711936) {
            return mIntroImageInfos;
        }
        return null;
    }

}
