package com.privilin.hmcp.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.JoinBattle;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.X86TouchConfig;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.display.HmScreenMonitorConfig;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.ArmMouseModelListener;
import com.privilin.hmcp.listeners.EventMappingModelListener;
import com.privilin.hmcp.listeners.EventModelListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.InputOpModelListener;
import com.privilin.hmcp.listeners.MappingInputTypeModelListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.TvBattleModelListener;
import com.privilin.hmcp.listeners.TvModelListener;
import com.privilin.hmcp.model.ArmMouseModel;
import com.privilin.hmcp.model.DpadMouseModel;
import com.privilin.hmcp.model.EventMappingModel;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.InputOpModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.MappingInputTypeModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.model.TvModel;
import com.privilin.hmcp.model.VibratorModel;
import com.privilin.hmcp.model.X86ResetInputDeviceModel;
import com.privilin.hmcp.rtc.widgets.RtcModel;
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MotionEventUtil;
import com.privilin.hmcp.utils.PermissionUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.view.CircularProgressIndicatorView;
import com.privilin.hmcp.widgets.view.MouseView;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract base for the cloud video view. It combines the stream, the cursor overlay and the input
 * models, and acts as the callback target for requests, SEI data, screenshots, RTC permissions,
 * device input, report status and the D-pad long-step timer.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, // 视频协议数据回调
        ScreenShotManager.IScreenShotCallback, // 云机截图回调
        HmPermissionHandler, // rtc申请权限
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, // 增加打点数据报告接口
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
     protected CloudFileManager mCloudFileManager;
     protected ScreenShotManager.ScreenShotConfig mScreenShotConfig;
     protected ScreenShotManager mScreenShotManager;
     protected LocalKeyboardModel localKeyboardModel;//操作类，接受拼音键盘传来的键值
     protected JobExecutor mUploadX86JobExecutor;
     protected JobExecutor mDownloadX86JobExecutor;
     protected VibratorModel vibratorModel;
     protected Context mAppContext;
     protected Context mAttachContext;
     protected Context mContext;
     protected HmcpManager mHmcpManager;
     protected GetCloudImeTransaction mGetCloudImeTransaction;
     protected ColorMode mColorMode;
     protected StreamingMonitor mStreamingMonitor;
     protected DownloadTaskProxy mDownloadTaskProxy;
     protected HmScreenMonitorConfig mScreenMonitorConfig;
     protected long mHPlayTime;
     protected Handler mHandler;
     protected float mLastScreenAspectRatio; // 初始方向时的 最大边：最小边 值。 最大边/最小边
     protected Configuration mLastConfiguration;
     protected ConcurrentHashMap<String, String> downEventMap;
     protected String mToken;
     protected boolean isBackground;
     protected UserInfo mUserInfo;
     protected ScreenOrientation mOrientation;
     protected ScreenOrientation screen;
     protected String mAppName;
     protected String mAppChannel;
     protected int mCursorHeight;
     protected int mCursorWidth;
     public int screenWidth;
     public int screenHeight;
     protected HashMap<Integer, FPoint> mHistoryPoints;
     protected HashMap<Integer, FPoint> mLastPoints;
     protected HashSet<Integer> mDownPointers;
     Point point;
     private boolean hasWakeLockPermission;
     /**
      * 播放器状态
      */
     public int mPlayerState;
     public MouseView mCursorImageView;
     public CircularProgressIndicatorView mCursorOverLay;
    public boolean TV_ROTATE = false;
     public IRenderViewBase mRenderView;
     public TouchUtil mTouchUtil;
     public boolean isGameStart;
    public VirtualOperateType mDefaultOperateType;
    public AppSettingsState appSettingsState;
     protected PowerManager.WakeLock mWakeLock;
     protected X86ResetInputDeviceModel x86ResetInputDeviceModel;
    protected HmcpRequest mRequestManager;
    protected IStreamModel streamModel;
     private MappingInputTypeModel inputTypeModel;
     private EventMappingModel eventMappingModel;
     private EventModel eventModel;
     private InputOpModel inputOpModel;
     private ArmMouseModel armMouseModel; // 模拟鼠标操作类
     private X86TouchConfig x86TouchConfig;
     private DpadMouseModel dpadMouseModel;//Dpad鼠标模式处理类
     private TvModel tvModel;
     private TvBattleModel tvBattleMode;

     @SuppressLint("InvalidWakeLockTag")
     private void init(Context context) {
        this.mContext = context;
        mAppContext = context.getApplicationContext();
        // Takes a copy of the current configuration, so later changes can be compared against the
        // values at init time rather than against the live object.
        mLastConfiguration = new Configuration(context.getResources().getConfiguration());
        LogUtils.i("AbsIjkVideoView", "init mLastConfiguration=" + mLastConfiguration + ", mLastScreenAspectRatio=" + mLastScreenAspectRatio);

        mHmcpManager = HmcpManager.getInstance();
        //添加文件管理类
        mCloudFileManager = CloudFileManager.getInstance();
        mCloudFileManager.setContext(context);
        mUploadX86JobExecutor = new JobExecutor();
        mDownloadX86JobExecutor = new JobExecutor();
        mScreenShotConfig = new ScreenShotManager.ScreenShotConfig();
        mScreenShotManager = ScreenShotManager.getInstance();
        /* 键盘类 */
        localKeyboardModel = new LocalKeyboardModel();
        /* 震动模块 */
        vibratorModel = new VibratorModel();
        /* 获取云机输入法 */
        mGetCloudImeTransaction = new GetCloudImeTransaction(context);
        //云机文件
        mDownloadTaskProxy = new DownloadTaskProxy(context);
        mColorMode = new ColorMode(0);
        mScreenMonitorConfig = new HmScreenMonitorConfig();
        // Registers this view with the HmcpManager singleton, so the singleton holds a reference
        // to the view from here on.
        HmcpManager.getInstance().addOnUpdateDataReportStatusListener(AbsIjkVideoView.this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the size is recorded only on the first global layout,
                // not on every relayout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                int width = getWidth();
                int height = getHeight();
                // The measured size only gates the update. The ratio itself is built from
                // screenWidth and screenHeight, as longest side over shortest, so it does not
                // depend on orientation. For example, 1080x2340 gives 2340/1080 ≈ 2.17. If only
                // one of them is 0, the float division yields Infinity.
                if (measuredWidth>0&&measuredHeight>0)
                    mLastScreenAspectRatio = (float) Math.max(screenWidth, screenHeight) / Math.min(screenWidth, screenHeight);
                String info = "init HmcpVideoView size: measuredWidth=" + measuredWidth + ", measuredHeight=" + measuredHeight + ", width=" + width + ", height=" + height;
                CountlyUtil.recordEvent("13420", info);
                LogUtils.d("AbsIjkVideoView", info);
            }
        });
        // The no-argument Handler binds to the looper of the calling thread, so init has to run on
        // a thread that has one, normally the main thread.
        mHandler = new Handler();
        // The lock is only created here, not acquired. Acquiring a wake lock needs the WAKE_LOCK
        // permission, which is why the check result is stored next to it.
        mWakeLock = ((PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        hasWakeLockPermission = PermissionUtil.checkSelfPermission(getContext(), "android.permission.WAKE_LOCK");
        //记录历史Point
        mHistoryPoints = new HashMap<>();
        //记录最后一个up点
        mLastPoints = new HashMap<>();
        //记录down点pointerIndex
        mDownPointers = new HashSet<>();
        // Only TV devices get a default operate type here. On other devices mDefaultOperateType
        // keeps whatever value it already had.
        if (Utils.isTV()) {
            mDefaultOperateType = VirtualOperateType.NONE;
            LogUtils.d("AbsIjkVideoView", "current is TV, mDefaultOperateType set to VirtualOperateType.NONE");
        }
        mTouchUtil = new TouchUtil();
        mTouchUtil.setView(this);
        appSettingsState = new AppSettingsState();
        // Cursor views are added only once. The size comes from the current mCursorWidth and
        // mCursorHeight. The cast works because FrameLayout.addView without params generates
        // FrameLayout.LayoutParams.
        if (mCursorImageView == null) {
            mCursorImageView = new MouseView(getContext());
            mCursorOverLay = new CircularProgressIndicatorView(getContext());
            addView(mCursorImageView);
            addView(mCursorOverLay);
            FrameLayout.LayoutParams lp = (LayoutParams) mCursorImageView.getLayoutParams();
            lp.width = mCursorWidth;
            lp.height = mCursorHeight;
            mCursorImageView.setLayoutParams(lp);
            mCursorImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            setOverLayParams(mCursorWidth, mCursorHeight);
        }
        x86TouchConfig = new X86TouchConfig();
        mStreamingMonitor = new StreamingMonitor();
        initVibrator();

        tvModel = new TvModel();
        tvModel.setListener(new TvModelListener() {
            @Override
            public IStreamModel getIStreamModel() {
                return streamModel;
            }

            @Override
            public IRenderViewBase onGetRenderView() {
                return mRenderView;
            }

            @Override
            public ScreenOrientation onScreenOrientation() {
                return mOrientation;
            }

            @Override
            public void onTvRotatedChange(boolean isRotated) {
                // Keeps the view's rotation flag and the mouse model in step. armMouseModel is
                // used here without a null check.
                TV_ROTATE = isRotated;
                armMouseModel.updateTvRotated(isRotated);
            }

            @Override
            public FrameLayout onGetSwitchOrientationTargetView() {
                return AbsIjkVideoView.this;
            }

            @Override
            public void onMouseRotate(boolean showMouseRotate) {
                armMouseModel.rotateMouseView(showMouseRotate);
            }

            // Rotation is reported as supported for every non-RTC stream, and for an RTC stream
            // whose player or adapter is not yet available. Only an existing RTC adapter can
            // answer false.
            @Override
            public boolean isSupportRotate() {
                boolean isSupportRotate = true;
                if (streamModel instanceof RtcModel) {
                    BaseRtcPlayer rtcPlayer = ((RtcModel) streamModel).getRtcPlayer();
                    if (null == rtcPlayer) {
                        return true;
                    }
                    HmRtcAdapter hmRtcAdapter = rtcPlayer.getmHmRtcAdapter();
                    if (null == hmRtcAdapter) {
                        return true;
                    }
                    isSupportRotate = hmRtcAdapter.isRotationSupported();
                }
                LogUtils.d("AbsIjkVideoView", "isSupportRotate: " + isSupportRotate);
                return isSupportRotate;
            }
        });

        tvBattleMode = new TvBattleModel();
        tvBattleMode.setListener(new TvBattleModelListener() {
            @Override
            public boolean onKeyboardInputState() {
                return 1 == inputTypeModel.getmCurrentKeyboardMode();
            }

            @Override
            public void onPutDownEventMap(String key, String event) {
                downEventMap.put(key, event);
            }

            @Override
            public void onRemoveDownEventMap(String deviceId, String keyCode) {
                // ConcurrentHashMap.remove(key, value) drops the entry only if the key still maps
                // to exactly this keyCode, so a newer down for the same device is kept.
                downEventMap.remove(deviceId, keyCode);
            }

            @Override
            public boolean onEvent(String initJson) {
                return sendToInstanceMsg(initJson);
            }

            @Override
            public boolean isBackground() {
                return isBackground;
            }

            @Override
            public boolean hasUserInfo() {
                return null!=mUserInfo;
            }

            @Override
            public void onRelease(String tvbattle_join) {
                release(tvbattle_join);
            }

            @Override
            public void setInputType(int inputType) {
                inputTypeModel.setmCurrentInputMode(inputType);
            }

            @Override
            public void onInitData(JoinBattle joinBattle) {

                LogUtils.d("AbsIjkVideoView", "tv_battle->onInitData called, joinBattle = " + (joinBattle != null?joinBattle:"null"));
                // The log line tolerates a null joinBattle, but the assignments from here on
                // require it to be non-null.
                screen = joinBattle.orientation;
                setOrientationInit(screen);
                mHPlayTime = joinBattle.playTime;
                mAppName = joinBattle.packageName;
                mAppChannel = joinBattle.appChannel;
                // Analytics app info is set from the battle's package and channel so later events
                // carry them.
                CountlyUtil.setAppInfo(mAppName, mAppChannel);
                mToken = joinBattle.cToken;
            }

            @Override
            public void onSceneChangedMessage(String sceneId, String extraInfo) {
                LogUtils.d("AbsIjkVideoView", "tv_battle->sendSceneChangedMessage called, sceneId = " + sceneId + "; extraInfo = " + extraInfo);
                sendSceneChangedMessage(sceneId, extraInfo);
            }

            @Override
            public void requestJoinBattle(InternalJoinBattle internalJoinBattle, OnJoinBattleListener listener) {
                LogUtils.d("AbsIjkVideoView", "tv_battle->requestJoinBattle called");
                // The listener is set and the request manager created lazily before resetState.
                // The user info is then set on the manager before the join request that uses it.
                setVideoViewListener();
                if (mRequestManager == null) {
                    initManager();
                }
                resetState();
                mRequestManager.setUserInfo(mUserInfo);
                String ipv6 = "";
                boolean isIPV6 = !TextUtils.isEmpty(ipv6) && internalJoinBattle.joinBattle.isIPV6;
                mRequestManager.getJoinBattle(isIPV6, internalJoinBattle, listener);
            }
        });
        eventMappingModel = new EventMappingModel();
        eventMappingModel.setListener(new EventMappingModelListener() {
            @Override
            public void onInputMode(int mode) {
                inputTypeModel.setmCurrentInputMode(mode);
            }
        });


        inputOpModel = new InputOpModel();
        inputOpModel.setListener(new InputOpModelListener() {
            @Override
            public void onInputOpEvent(int action, FPoint fPoint, boolean isAddCache) {
                // The event is always sent first. It is cached with its raw coordinates only when
                // the caller asks for it.
                sendInputOpMotionEvent(action, fPoint);
                if (isAddCache) {
                    eventModel.cacheModeMapEvent(action, fPoint.x, fPoint.y, null);
                }
            }
        });

        inputTypeModel = new MappingInputTypeModel();
        inputTypeModel.setListener(new MappingInputTypeModelListener() {

            @Override
            public boolean hasMappingEvent() {
                // The null checks in this listener matter because callbacks may run while a
                // referenced model is not yet created. armMouseModel in particular is created last
                // and may never be created.
                if (eventMappingModel == null) {
                    return false;
                }
                return null != eventMappingModel.getMappingEventMap() && !eventMappingModel.getMappingEventMap().isEmpty();
            }

            @Override
            public boolean hasKeyboardMappingEvent() {

                if (eventMappingModel == null) {
                    return false;
                }

                return null != eventMappingModel.getKeyboardEventMap() && !eventMappingModel.getKeyboardEventMap().isEmpty();
            }


            @Override
            public boolean hasCurrentButtonMapping() {
                if (eventMappingModel == null) {
                    return false;
                }
                return null != eventMappingModel.getCurrentButtonMapping();
            }

            @Override
            public boolean isAllowSet() {
                // Changing input type is allowed once the game has started, or before that only
                // while no multi-point sequence is running.
                return isGameStart || !eventModel.isMorePointIsRun();

            }

            @Override
            public boolean hasInputOpMapping() {
                if (inputOpModel == null) {
                    return false;
                }
                return inputOpModel.hasMapping();
            }

            @Override
            public boolean isBattle() {
                if (tvBattleMode == null) {
                    return false;
                }
                return tvBattleMode.isBattle();
            }

            @Override
            public boolean hasBattleMapping() {

                if (tvBattleMode == null) {
                    return false;
                }

                if (tvBattleMode.getButtonMappingUtil() == null) {
                    return false;
                }

                return tvBattleMode.getButtonMappingUtil().isDpad2JoypadInBattle();
            }

            @Override
            public void showMouse(boolean isShow) {
                if (armMouseModel == null) {
                    return;
                }

                if (isShow) {
                    armMouseModel.resetDefaultPoint();
                    armMouseModel.showMouseEvent();
                } else {
                    armMouseModel.hideMouseEvent();
                }
            }

            @Override
            public void clearKeyEvent() {
                // In input mode 2 with no mappings, every recorded down is replayed from
                // downEventMap and the map is then emptied. In mode 2 with mappings, the event
                // model clears its own key-down state. Any other mode clears the mouse points
                // instead.
                int currentInputMode = inputTypeModel.getmCurrentInputMode();
                if (currentInputMode == 2
                        && (!eventMappingModel.hasMappingEvent() && !eventMappingModel.hasKeyboardMappingEvent())) {

                    // Iterating a ConcurrentHashMap key set is weakly consistent, so entries put
                    // or removed meanwhile do not throw ConcurrentModificationException.
                    for (String millis : downEventMap.keySet()) {
                        // The gamepad stick entry is not replayed as stored. Instead, both hat
                        // axes are sent as 0.0, which releases the stick.
                        if ("gamePadABS".equals(millis)) { //发送摇杆摇杆值
                            String keyCodeDownValueX = MotionEventUtil.getGamePadHatXEventContent(0.0F);
                            sendToInstanceMsg(keyCodeDownValueX);
                            String keyCodeDownValueY = MotionEventUtil.getGamePadHatYEventContent(0.0F);
                            sendToInstanceMsg(keyCodeDownValueY);
                            continue;
                        }
                        //从数组中可能取不到
                        sendToInstanceMsg(downEventMap.get(millis));
                    }

                    // Cleared after the replay so the same downs are not sent a second time.
                    downEventMap.clear();

                } else if (currentInputMode == 2
                        && (eventMappingModel.hasMappingEvent() || eventMappingModel.hasKeyboardMappingEvent())) {
                    eventModel.clearKeyDown();

                } else {
                    armMouseModel.clearFPoint();
                }

            }
        });


        eventModel = new EventModel();
        // eventMappingModel is created earlier in this method, so the event model gets a live
        // instance here.
        eventModel.setEventMappingModel(eventMappingModel);
        eventModel.setListener(new EventModelListener() {

            @Override
            public boolean onEventSend(String initJson) {
                return sendToInstanceMsg(initJson);

            }

            @Override
            public boolean onBattleHandleEvent(int action, KeyEvent event) {
                return tvBattleMode.handleKeyEvent(action, event);
            }

            @Override
            public void onProcessMouseMove(MotionEvent event, int action) {
                // Several callbacks below dereference armMouseModel directly. They rely on init
                // having passed the resource check.
                armMouseModel.processMouseMove(event, action);
            }

            @Override
            public int onInputType() {
                return inputTypeModel.getmCurrentInputMode();
            }

            @Override
            public int onKeyboardMode() {
                return inputTypeModel.getmCurrentKeyboardMode();
            }

            @Override
            public void onKeyboardEvent(String type, int keyCode) {
                sendKeyboardEvent(type, keyCode);

            }

            @Override
            public void onKeyboardEvent(String type, String message) {
                sendKeyboardEvent(type, message);

            }

            @Override
            public void onKeyboardEvent(String type, String packageName, String message) {
                sendKeyboardEvent(type, packageName, message);

            }

            @Override
            public String onGamePadNumInBattle(String deviceName) {
                return tvBattleMode.getGamePadNumInBattle(deviceName);
            }

            @Override
            public void onGamePadStart(InputDevice inputDevice) {
                GamePadManager.getInstance().sendStartGamepad(getWebSocket(), inputDevice);
            }

            @Override
            public boolean isInterceptKey(int keyCode) {
                return interceptKey(keyCode);
            }

            @Override
            public boolean onProcessMouseMove(KeyEvent event) {
                return armMouseModel.processMouseMove(event);
            }

            @Override
            public boolean onArmMouseHandleTouchEvent(MotionEvent motionEvent) {
                return armMouseModel.onTouchEvent(motionEvent);
            }

            @Override
            public void onMouseInputEvent(float x, float y) {
                armMouseModel.processJoystickInput(x, y);
            }

            @Override
            public void onMouseBackEvent() {
                if (mPlayerState != 3) {
                    armMouseModel.setUnlockMode();
                }
            }

            @Override
            public void onSightBeadButtonClick() {
                armMouseModel.clickSightBeadButton();
            }

            @Override
            public int onPlayState() {
                return mPlayerState;
            }

            @Override
            public ScreenOrientation onScreenOrientation() {
                return mOrientation;
            }

            @Override
            public boolean onNativeDpadGame() {
                return isNativeDpadGame();
            }

            @Override
            public boolean onListenHover() {
                return armMouseModel.isListenHover();
            }

            @Override
            public void onInputDeviceSend(int action, int type) {
                sendInputDevice(action, type);

            }

            // Entries are keyed by device id string. This path removes by key alone, unlike the
            // battle path, which also matches the value.
            @Override
            public void onPutDownEventMap(String deviceIdString, String keyCodeString) {
                downEventMap.put(deviceIdString, keyCodeString);
            }

            @Override
            public void onRemoveDownEventMap(String deviceIdString) {
                downEventMap.remove(deviceIdString);
            }
        });

        //增加资源对象是否为空的判断
        if (ResourceManager.getInstance().getResources() == null) {
            CountlyUtil.recordErrorEvent("ResourceManager.getInstance().getResources is null");
            LogUtils.e("AbsIjkVideoView", "ResourceManager.getInstance().getResources is null");
            return;
        }

        // Prefers the attach context when one was set, and falls back to the view's own context
        // otherwise.
        armMouseModel = new ArmMouseModel(mAttachContext == null ? getContext() : mAttachContext);//初始化鼠标移动处理类
        armMouseModel.init(this);
        LogUtils.i("AbsIjkVideoView", "armMouseModel init");
        armMouseModel.setListener(new ArmMouseModelListener() {
            @Override
            public PointCoord onGetFireCoord() {
                // Returns null when no button mapping has been loaded, so no fire coordinate is
                // known.
                ButtonMappingUtil buttonMappingUtil = eventMappingModel.getButtonMappingUtil();
                if (buttonMappingUtil == null) {
                    return null;
                }
                return buttonMappingUtil.mFireCoord;
            }

            @Override
            public void onInputDeviceSend(int action, int type) {
                sendInputDevice(action, type);
            }

            @Override
            public void onSendMotionEventContent(int ctl, String content) {
                sendToInstanceMsg(content);
            }

            @Override
            public void onSendSceneMessage(String sceneId, String extraInfo) {
                sendSceneChangedMessage(sceneId, extraInfo);
            }
        });


        dpadMouseModel = new DpadMouseModel();
        x86ResetInputDeviceModel = new X86ResetInputDeviceModel();
    }
}
