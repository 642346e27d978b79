package com.privilin.hmcp.widgets;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.ButtonBarrierConfigBean;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.FileUploadBean;
import com.privilin.hmcp.beans.GamePadId;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.HmcpRequestManager.OnSwitchStreamTypeRequestListener;
import com.privilin.hmcp.business.GyroscopeHelper;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.business.sensor.HmSensorManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.job.CloudFileJob;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.manager.InputSourceManager;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.input.sender.IHMInputSender;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.model.ArmMouseModel;
import com.privilin.hmcp.model.DpadMouseModel;
import com.privilin.hmcp.model.EventMappingModel;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.InputOpModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.MappingInputTypeModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.virtualkey.dialogs.HmVirInputKBDialog;
import com.privilin.hmcp.widgets.view.CircularProgressIndicatorView;
import com.privilin.hmcp.widgets.view.MouseView;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.PowerManager;
import android.widget.ImageView;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.X86TouchConfig;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.MouseMotionEventDispatcher;
import com.privilin.hmcp.business.PluginContext;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.display.HmScreenMonitorConfig;
import com.privilin.hmcp.device.gamepad.adapter.SpecialTriggerButtonAdapter;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.input.HMInputConfig;
import com.privilin.hmcp.input.listener.HMInputCallback;
import com.privilin.hmcp.input.sender.HMInputSenderFactory;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.SwitchIMECallback;
import com.privilin.hmcp.model.GameCursorModel;
import com.privilin.hmcp.model.TokenTimeStampModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.model.TvModel;
import com.privilin.hmcp.model.VibratorModel;
import com.privilin.hmcp.model.X86ResetInputDeviceModel;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.virtualkey.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import org.zallenor.HmDataReportToSaasSdk;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionCallback;
import tv.privilin.ijk.media.player.IMediaPlayer;
import android.os.SystemClock;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportInput;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.cloudpc.android.utils.StringFormatter;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.DeviceState;
import com.privilin.hmcp.beans.GSMUsbNatData;
import com.privilin.hmcp.business.RemoteDeviceInfoManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.SpeedGather;
import org.json.JSONException;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.Surface;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.ClipBoardItemData;
import com.privilin.hmcp.beans.ReportImEvent;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.Utils;
import java.util.Arrays;
import android.Manifest;
import android.view.InputDevice;
import android.view.InputEvent;
import com.privilin.hmcp.beans.ButtonBarrier;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.listeners.OnConfigListener;
import com.privilin.hmcp.rtc.widgets.RtcModel;
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.virtualkey.bean.HmVirtualLayoutBean;
import org.webrtc.privilin.HmRtcAdapter;
import com.privilin.hmcp.beans.InstanceMessage;
import com.privilin.hmcp.cloud.job.DownloadHelper;
import com.privilin.virtualkey.views.HmVirFullKeyBoardLayout;
import java.io.File;
import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.JoinBattle;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.listeners.ArmMouseModelListener;
import com.privilin.hmcp.listeners.EventMappingModelListener;
import com.privilin.hmcp.listeners.EventModelListener;
import com.privilin.hmcp.listeners.InputOpModelListener;
import com.privilin.hmcp.listeners.MappingInputTypeModelListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.TvBattleModelListener;
import com.privilin.hmcp.listeners.TvModelListener;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.MotionEventUtil;
import com.privilin.hmcp.utils.PermissionUtil;
import com.privilin.hmcp.business.sensor.IHmSensorStatusListener;
import com.privilin.hmcp.cloud.IUpDownloadListener;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.utils.DeviceConnectStatusStub;
import com.privilin.hmcp.virtual.HmNetworkBitmapLoader;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.alibaba.fastjson.parser.Feature;
import com.privilin.hmcp.beans.IMEListMessage;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.beans.IMESwitchMessage;
import com.privilin.hmcp.beans.RecordStreamInfo;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.StartRecordStreamListener;
import com.privilin.hmcp.listeners.StopRecordStreamListener;
import com.privilin.hmcp.rtc.widgets.CameraInfoUtil;
import com.privilin.virtualkey.bean.HmVirtualViewBean;
import org.webrtc.haima.HmDataChannelDeviceSwitch;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.utils.VibratorUtil;
import java.util.concurrent.Executors;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.TextView;
import com.privilin.hmcp.beans.ProtoDataGameInfo;
import com.privilin.hmcp.utils.ClipboardUtils;
import com.privilin.hmcp.utils.LockKeyUtils;
import java.io.FileInputStream;
import java.io.IOException;
import com.privilin.hmcp.beans.VideoDelayInfo;
import java.util.Iterator;
import android.view.ViewGroup;
import androidx.core.view.MotionEventCompat;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportExitQueueInBGCancelType;
import com.privilin.hmcp.enums.EditStatus;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.beans.ReportScreenUrl;
import com.privilin.hmcp.beans.ReportTimer;
import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.input.HMInputType;
import java.util.TimerTask;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.ContronResult;
import com.privilin.hmcp.beans.HmSysNotify;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.QuitPayload;
import com.privilin.hmcp.listeners.OnGetControlResultListener;
import com.privilin.hmcp.utils.DisplayUtil;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.CommonPayloadData;
import com.privilin.hmcp.beans.CommonPayloadDataQueues;
import com.privilin.hmcp.beans.PauseServicePayload;
import com.privilin.hmcp.beans.PauseServicePayloadData;
import com.privilin.hmcp.beans.StateChangePayload;
import com.privilin.hmcp.beans.StateChangePayloadData;
import com.privilin.hmcp.beans.StopServicePayload;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.utils.TimeUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.RequestPreCheck;
import com.privilin.hmcp.enums.CloudFileProtocol;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.listeners.OnEnableHighBitrateListener;
import com.privilin.virtualkey.views.HmBaseVirtualTextureView;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import com.privilin.hmcp.listeners.WorkingFileCallback;
import com.privilin.hmcp.beans.KeepAlivePayload;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import com.privilin.hmcp.beans.BaseMessageBean;
import com.privilin.hmcp.beans.MiscWsMessage;
import com.privilin.hmcp.beans.ResponseWsMessage;
import com.privilin.hmcp.beans.VirtualGamePadPullPayResult;
import com.privilin.hmcp.beans.WsUploadDownloadBean;
import com.privilin.hmcp.business.ConfigureManager;
import com.privilin.hmcp.listeners.LocalKeyboardModelListener;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.privilin.hmcp.utils.VolumeUtils;
import org.webrtc.haima.audio.HmAudioManager;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConstants;
import com.privilin.hmcp.business.MessageManager;
import com.privilin.hmcp.business.WsMessageManager;
import com.privilin.hmcp.beans.CapScreenData;
import com.privilin.hmcp.beans.CapScreenWsMessage;
import com.privilin.hmcp.beans.ClipBoardWsMessage;
import com.privilin.hmcp.beans.FrameDelayInfo;
import com.privilin.hmcp.beans.GPSData;
import com.privilin.hmcp.beans.GPSWsMessage;
import com.privilin.hmcp.beans.IntentWsMessage;
import com.privilin.hmcp.beans.UpdateViewWsMessage;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.rtmp.widgets.beans.RtmpVideoDelayInfo;
import com.privilin.hmcp.utils.FrameNetDelayInfo;
import org.webrtc.privilin.HmFrameDelayInfo;
import android.graphics.Canvas;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.RtcSeiData;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.utils.ConnectivityCheck;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.ping.PingManager;
import com.sellemex.LDNetDiagnoService.NetworkDetector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.zallenor.SeiData;
import org.webrtc.haima.HmCameraWrapper;
import org.webrtc.haima.util.RtcProtoBufUtil;
import com.privilin.hmcp.beans.PlayNotification;
import com.privilin.hmcp.utils.KeyMapUtil;
import android.view.PointerIcon;
import com.privilin.hmcp.business.X86KeyBlocker;
import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.device.input.manager.DeviceInputManager;
import com.privilin.hmcp.beans.GPSAuthWsMessage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.ReportBaseFailed;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.beans.ReportGetStreamSuc;
import com.privilin.hmcp.listeners.QueryCallback;
import android.content.IntentFilter;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.ReportChangeResolutionEnd;
import com.privilin.hmcp.beans.ReportChangeResolutionInfo;
import com.privilin.hmcp.beans.ReportChangeResolutionStart;
import com.privilin.hmcp.business.display.HmScreenOrientationListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.device.input.enums.KeyType;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.utils.X86InputSwitchStrategyParser;
import org.webrtc.privilin.PrivilinDataChannel;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.HMCPVideoInfo;
import com.privilin.hmcp.enums.GamepadType;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.IHmcpVideoPlayerListener;
import com.privilin.hmcp.rtmp.widgets.IHmcpIJKVideoView;
import android.content.pm.ActivityInfo;
import com.privilin.hmcp.enums.StreamingMode;
import com.privilin.hmcp.listeners.IStreamingModeCallback;
import com.privilin.hmcp.listeners.OnSetStreamingModeListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.SoftKeyBoardListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.rtc.widgets.IRenderView;
import com.privilin.hmcp.utils.DevDebugManager;
import com.privilin.hmcp.utils.ImageUtil;
import org.webrtc.haima.HmRtcGlobalConfig;
import com.privilin.hmcp.listeners.OnStartStreamingListener;
import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.UpdateCallback;
import org.json.JSONArray;
import com.privilin.cloudpc.android.widget.datepicker.SwitchDispatchRunnable;
import com.privilin.hmcp.beans.ReportEventDataVer;
import com.privilin.hmcp.beans.report.ReportStreamTypeCall;
import com.privilin.hmcp.device.gamepad.adapter.GamePadData;
import com.privilin.hmcp.enums.SwitchStreamTypeError;
import android.view.Window;
import android.view.WindowManager;
import com.privilin.hmcp.beans.ResolutionInfoExtra;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.DownloadCallback;
import com.privilin.hmcp.rtc.widgets.RtcSurfaceViewRenderer;
import android.util.AttributeSet;
import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioManager;
import com.privilin.hmcp.cloud.CountDownTimerWrapper;

/**
 * Abstract base view that holds the shared constants and state. It is declared against a large set
 * of callback interfaces, and any concrete subclass must implement every interface method this
 * class leaves unimplemented.
 */
public abstract class AbsIjkVideoView extends FrameLayout
        implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
                   ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener,
                   HmcpManager.OnUpdateDataReportStatusListener,DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    protected static final String VERSION_2 = "1.0";
    /**
     * The APK type values run from 1 to 3. The GAMEPAD_TYPE values further down run from 0 to 4,
     * with 0 as the default.
     */
    public static final int APK_TYPE_POOL_BINTANG = 1;
    public static final int APK_TYPE_POOL_NON_BINTANG = 2;
    public static final int APK_TYPE_NON_POOL = 3;

    private static final String VIBRATOR_TAG = AbsIjkVideoView.class.getSimpleName() + "_VIBRATOR";

    public static final String C_ID = "cid";
    public static final String USER_ID = "userid";
    public static final String C_TOKEN = "cToken";
    public static final String VIRTUAL_DEVICE_TYPE_XBOX = "xbox";
    public static final String VIRTUAL_DEVICE_TYPE_KEYBOARD = "keyboard";

    public static final String STREAM_TYPE = "streamType";
    /**
     * Upper limit on how many times a connection to the websocket server is attempted.
     */
    public static final int MAX_CONNECT_WS_SERVER_COUNT = 5;
    public static final String APP_ID = "appId";
    public static final String APP_NAME = "appName";
    public static final String APP_CHANNEL = "appChannel";
    public static final String EXTRA_ID = "extraId";
    public static final String NO_INPUT_LIMIT_TIME = "noInputLimitTime";
    public static final String IS_SHOW_TIME = "isShowTime";
    public static final String RESOLUTION_ID = "resolutionId";
    protected final static int RECONNECT_ACCESS = 1;

    // JSON数据Tag
    public static final String JSON_TAG_DATA = "data";
    public static final String JSON_TAG_STATUS = "status";
    public static final String JSON_TAG_ERROR_CODE = "errorCode";
    public static final String JSON_TAG_MESSAGE = "msg";
    public static final String JSON_TAG_ERROR_MESSAGE = "errorMsg";
    public static final String SOURCE = "source";

    public static final int CLICK_BUTTON_REPLAY = 4;
    public static final int MSG_HMCP_GAMEOVER = 2;
    public static final int FIRST_FRAME_ARRIVAL = 7;

    /**
     * The x86 input mode is 0 for Chinese and 1 for English.
     */
    private static final int X86_INPUT_MODE_CHINESE = 0;
    private static final int X86_INPUT_MODE_ENGLISH = 1;
    /*切换清晰度流程标志位*/
    protected boolean isChangeStreamType;

    /**
     * Set by op 62 when it is acted on.
     */
    protected boolean isOperationStreamUrlPreReceived;
    //上次清晰度id
    protected String currenteResolutionID;
    protected JobExecutor mDownloadX86JobExecutor;

    /**
     * cloud file
     */
    protected CloudFileManager mCloudFileManager;
    private static String STATUS = "status";

    protected HmcpManager mHmcpManager;
    protected String mAction;
    protected String mInstanceAccessUrl;
    protected String mGid;
    public HmVirInputKBDialog fullKeyBoardDialog;
    protected int mComponentType;
    protected Context mAttachContext;

    // 记录handler
    protected Handler mHmcpHandler;
    /* message */
    protected IMessage mMessageManager;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected boolean mHasDealChannel;
    protected String mComponentName;
    protected Context mContext;
    public boolean mCursorShowOrHide;
    public GSSDK.GameCursor mGameCursor;

    private boolean mIsNotifyConnected = false;
    protected boolean mIsNotifyConnectedWaitOP5;

    //queue play background exit
    protected boolean mEntryQueue;
    // 是否在排队中
    protected boolean mInQueued;

    //imageList
    protected OnCloudImageListListener mCloudImageListListener;
    protected OnStreamTypeChangeListener mOnStreamTypeChangeListener;
    // CID
    protected String mCloudId;
    /* user config*/
    public boolean mIsUserConfig;
    private static String DATA = "data";
    /**
     * STATE_PREPARING has the same value (1) as STATE_CONNECT_PREPARED, and STATE_IDLE equals
     * STATE_DEFAULT (0). A comparison against one of these names also matches the other.
     */
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_ERROR = -1;

    protected OnLivingListener mOnLivingListener;
    public IntroImageInfo mIntroImageInfo;
    private boolean mIsNotifyDisConnected;
    protected boolean isGetCloudServiceSuccess;

    protected OnContronListener mOnContronListener;//是否请求成功
    protected BatchCloudOperationListener mBatchCloudOperationListener;
    protected            HmScreenMonitor mHmScreenMonitor;
    public boolean X86MousePosInited;
    //hmcp player listener
    public HmcpPlayerListener mListener;
    protected String mClipboardContent;

    private String mCli;

    public static final int MSG_HMCP_REPLAY = 0;
    public static final int MSG_HMCP_STOP = 1;
    public static final int MSG_HMCP_REFRESH_STOKEN = 3;
    public static final int MSG_HMCP_VIDEO_DELAY = 5;

    //截屏
    public static final int MSG_SHOW_SCREEN_SHOT = 9; //显示截屏
    public static final int MSG_HIDE_SCREEN_SHOT = 10; //隐藏截屏
    public static final int MSG_SET_SCREEN_BRIGHTNESS = 8; //设置亮度;

    public static final int MSG_VOLUME_SEND = 22;
    public static final int MSG_UPLOAD_FILE_RESPONSE = 33;

    /**
     * SCENE_YES and SCENE_NO are int flags. The scene ids SCENE_IN_QUEUE and SCENE_CONTROL_LOST
     * below are longs with values 1 and 2, so the two sets are different types even where the
     * numbers match.
     */
    protected static final int SCENE_YES = 1;
    protected static final int SCENE_NO = 0;

    protected static final int INPUT_STATUS_VIRTUAL_GAMEPAD_CONNECTED = 200;
    protected static final int OPERATION_SYS_NOTIFY = 201;

    public static final String FPS_PERIOD = "fpsPeriod";


    /**
     * Paired with the static lastCallTime. Text input calls closer together than this interval are
     * meant to be spaced out. INPUT_TEXT_LENGTH caps the text at 256 characters.
     */
    public static final int INPUT_TEXT_CALL_INTERVAL = 1000;
    public static final int INPUT_TEXT_LENGTH = 256;
    //外接键盘
    protected LocalKeyboardModel localKeyboardModel;//操作类，接受拼音键盘传来的键值

    public static final int GAMEPAD_TYPE_DEFAULT = 0;
    public static final int GAMEPAD_TYPE_XBOX_APP = 1;
    public static final int GAMEPAD_TYPE_PS_APP = 2;
    public static final int GAMEPAD_TYPE_PS_108 = 3;
    public static final int GAMEPAD_TYPE_XBOX_108 = 4;

    public View backGroundView;


    protected Map<String, LongTouchBtnConfig> longTouchBtnConfigMap;

    public CircularProgressIndicatorView mCursorOverLay;
     private DpadMouseModel dpadMouseModel;//Dpad鼠标模式处理类
     private ArmMouseModel armMouseModel; // 模拟鼠标操作类
    protected IDeviceInput deviceInputManager;


    private EventMappingModel eventMappingModel;

    private long lastY;
    //是否禁用自动码率调整功能
    protected boolean mDisableAutoStream;

    public boolean mIsFirstGetCloudService;
    public int  mBitRate;
    protected long mClipDataTimestamp;
    protected boolean mEnableVirtualKeyboardView;

    protected boolean mInitVirtualKeyboardViewConfig;

    public boolean mLodingShow;
    public long initTimestamp;

    public JoyStickBean mMappingJoyBean;

    /**
     * Boxed Float, so it starts as null rather than 0.0f until it is assigned. Compare it with a
     * null check, not by unboxing.
     */
    private Float mFunctionSensitivityReportFlag;

    public String mPackageName;
    /** player 拿到的码率*/
    protected long mPlayerBitRate;

    /**
     * Written by setPlayerState and separate from mCurrentState.
     */
    public int mPlayerState;

    public static final String ALLOW_COMPATIBLE_IPV6 = "allowCompatibleIpv6";
    public static final String ARCHIVED = "archived";
    public static final String ARCHIVE_FROM_BID = "archiveFromBid";
    public static final String ARCHIVE_FROM_USER_ID = "archiveFromUserId";
    public static final String BAND_WIDTH_PEAK = "bandWidthPeak";
    public static final String BAND_WIDTH_PERIOD = "bandWidthPeriod";
    public static final String BITE_RATE = "bitRate";
    public static final int CLICK_BUTTON_NOINPUT = 6;
    public static final String CLIENT_CITY = "clientCity";
    public static final String CLIENT_ISP = "clientISP";
    public static final String CLIENT_PROVINCE = "clientProvince";
    public static final String DECODE_TIME_PERIOD = "decodeTimePeriod";
    /**
     * Default cursor size of 40 by 40, used when no other size is given.
     */
    public static final int DEFAULT_CURSOR_HEIGHT = 40;
    public static final int DEFAULT_CURSOR_WIDTH = 40;
    private static final int DELAY_TIME_TO_REFRESH_STOKEN = 5000;
    public static final String ENABLE_HIGH_BITRATE_TAG = "enable high bitrate-> ";
    public static final int FRAME_COVER_OFF = 11;
    public static final String INTERNET_SPEED = "internetSpeed";
    /**
     * Compile-time constants like this one and the public values here are copied into the classes
     * that use them at compile time. After changing a value, those classes must be recompiled to
     * see it.
     */
    protected static final boolean IS_RECORD_LIFE_CYCLE_EVENT = true;
    public static final String JSON_TAG_OPERATION = "operation";
    public static final String JSON_TAG_STATE_CHANGE_REASON = "stateChangeReason";
    public static final String KEYBOARD_DOWN = "keyDown";
    /**
     * Key state flags are sent as strings: "1" for down and "0" for up. They are not ints or
     * booleans, so compare them with equals.
     */
    public static final String KEYBOARD_DOWN_FLAG = "1";
    public static final String KEYBOARD_UP = "keyUp";
    public static final String KEYBOARD_UP_FLAG = "0";
    public static final String LINK = "LINK";
    public static final String LINK_OPTYPE = "1";
    /**
     * Upper bound for bitrate values. It is 83,647 below Integer.MAX_VALUE (2,147,483,647), so it
     * still fits in an int. Adding more than that to it overflows.
     */
    public static final int MAX_BITRATE = 2147400000;
    public static final int MIN_BITRATE = 0;
    public static final int MORE_POINT_CLICK_TYPE = 2;
    /**
     * Multi-point touch types run from 0 to 3: end, move, click, and move-and-click.
     */
    public static final int MORE_POINT_END_TYPE = 0;
    public static final int MORE_POINT_MOVEANDCLICK_TYPE = 3;
    public static final int MORE_POINT_MOVE_TYPE = 1;
    /**
     * String literals are interned, so this constant is the same object anywhere the text "My
     * Lock" appears in the process. Synchronizing on it shares one monitor with every other such
     * use.
     */
    public static final String MY_LOCK = "My Lock";
    /**
     * -1 is the "not set" value for a resolution or speed test, kept outside the range of valid
     * ids and speeds.
     */
    public static final int NO_SELF_RESOLUTION = -1;
    public static final int NO_SELF_TEST_SPEED = -1;
    public static final int OPERATION_BATTLE_JOIN_PLAYER_IN = 48;
    public static final int OPERATION_BATTLE_JOIN_PLAYER_OUT = 47;
    public static final int OPERATION_BATTLE_MASTER_PLAYER_OUT = 46;
    public static final int OPERATION_DEBUG_SWITCH = 100;
    public static final int OPERATION_EXCHANGE_CONTROL = 57;
    public static final int OPERATION_FORCED_OFFLINE = 22;
    public static final int OPERATION_GAME_ARCHIVING = 32;
    public static final int OPERATION_GAME_CRASH = 18;
    public static final int OPERATION_GAME_EXIT = 56;
    public static final int OPERATION_GAME_OVER = 4;
    public static final int OPERATION_GAME_RESTART = 19;
    public static final int OPERATION_GAME_TIME_COUNT_DOWN = 35;
    public static final int OPERATION_GAME_TIME_HIGHLIGHT = 37;
    public static final int OPERATION_GAME_TIME_UPDATE = 36;
    public static final int OPERATION_GET_CONTRON = 55;
    public static final int OPERATION_HMCP_ERROR = 3;
    public static final int OPERATION_INSTANCE_CRASH = 8;
    public static final int OPERATION_INSTANCE_INITIATING = 10;
    public static final int OPERATION_INTERVAL_TIME = 1;
    public static final int OPERATION_KEEP_ALIVE_TIME_START = 41;
    public static final int OPERATION_KEEP_ALIVE_TIME_STOP = 43;
    public static final int OPERATION_KEEP_ALIVE_TIME_UP = 42;
    public static final int OPERATION_KICKED = 2;
    public static final int OPERATION_LOST_CONTRON = 54;
    public static final int OPERATION_MAINTENANCE_IN_QUEUED = 65;
    public static final int OPERATION_NETWORK_ERROR = 999;
    public static final int OPERATION_NET_TRACE_ROUTE = 45;
    public static final int OPERATION_NO_INPUT_TIMEOUT = 40;
    public static final int OPERATION_OPEN_MORE_SAME_GAME = 21;
    public static final int OPERATION_PAUSED_SAAS_SERVER = 16;
    public static final int OPERATION_PAUSE_SAAS_SERVER = 15;
    public static final int OPERATION_PIN_CODE = 52;
    public static final int OPERATION_QUEUE = 6;
    public static final int OPERATION_QUEUING = 1000;
    public static final int OPERATION_READY_PAUSE_SAAS_SERVER = 14;
    public static final int OPERATION_REFRESH_STOKEN = 11;
    public static final int OPERATION_REFUSE_QUEUE = 7;
    public static final int OPERATION_RESUME_SAAS_SERVER = 13;
    public static final int OPERATION_START_LIVING = 51;
    public static final int OPERATION_STATE_CHANGE_REASON = 58;
    public static final int OPERATION_STOP_LIVING = 53;
    public static final int OPERATION_STREAM_URL = 5;
    public static final int OPERATION_STREAM_URL_PRE = 62;
    public static final int OPERATION_SWITCHING_RESOLUTION = 12;
    public static final int OPERATION_SWITCH_RESOLUTION_FAILURE = 20;
    public static final int OPERATION_TOAST_NO_INPUT = 50;
    public static final int OPERATION_TOAST_TIMEOUT = 99;
    public static final int OPERATION_WAITING = 9;
    public static final int OPERATION_WAIT_STREAMING_CONFIRM = 68;
    public static final int OPERATION_WAIT_STREAMING_TIMEOUT = 69;
    public static final String OP_TYPE = "opType";
    public static final String PAY_PROTO_DATA = "protoData";
    public static final String PAY_STR = "payStr";
    public static final String PLAY_TIME = "playTime";
    public static final String PRIORITY = "priority";
    /**
     * REFRESH_STOKEN_TASK (0) and TIME_OUT_TASK (2) also equal MSG_HMCP_REPLAY and
     * MSG_HMCP_GAMEOVER, so the same caution applies to these values.
     */
    protected static final int REFRESH_STOKEN_TASK = 0;
    /**
     * Selects which URL a token refresh applies to: 0 for input, 1 for screen, 2 for transfer.
     */
    protected static final int REFRESH_STOKEN_TYPE_INPUT_URL = 0;
    protected static final int REFRESH_STOKEN_TYPE_SCREEN_URL = 1;
    protected static final int REFRESH_STOKEN_TYPE_TRANSFER_URL = 2;
    private static final int RTC_CONNECT_TIMEOUT_ERROR = -2;
    public static final long SCENE_CONTROL_LOST = 2L;
    public static final long SCENE_IN_QUEUE = 1L;
    public static final int STATE_CLOUD_SERVICE_PREPARED = 2;
    public static final int STATE_CONNECT_PREPARED = 1;
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_GAME_OVER = 5;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    /**
     * Error and queue states are negative: -1 is error, -2 is queue confirm, -3 is queuing. This
     * keeps them apart from the ordered non-negative states 0 to 5.
     */
    public static final int STATE_QUEUE_CONFIRM = -2;
    public static final int STATE_QUEUING = -3;
    public static final int STATE_SHOW_PROMPT = 4;


    private static final String        TAG                                                       = "AbsIjkVideoView";
    public static final int TIMER_RUN = 222;
    protected static final int TIME_OUT_TASK = 2;
    public static final String TIPS_MSG = "message";
    public static final int TOUCH_UP_POLICY_NORMAL = 1;
    public static final int TOUCH_UP_POLICY_SPECIAL = 2;
    public static final String VERTICAL_BACKGROUND = "verticalBackground";
    public static final String VIEW_RESOLUTION_HEIGHT = "viewResolutionHeight";
    public static final String VIEW_RESOLUTION_WIDTH = "viewResolutionWidth";
    /**
     * These wait codes (3, 4, 5) reuse the numbers of MSG_HMCP_REFRESH_STOKEN, CLICK_BUTTON_REPLAY
     * and MSG_HMCP_VIDEO_DELAY. They tell apart only when each set is handled on its own. Check
     * both sets before adding a new value.
     */
    protected static final int WAIT_OPERATION_FIVE = 3;
    protected static final int WAIT_OPERATION_STREAMING_CONFIRM = 4;
    protected static final int WAIT_OPERATION_STREAMING_TIMEOUT = 5;
    /**
     * Public and static, so it is one value shared by all views. Anything assigned here stays
     * after a view is gone, until it is overwritten.
     */
    public static CloudPlayInfo cloudPlayInfo = null;
    /**
     * Static, so every instance of this view in the process shares one last-call timestamp. A call
     * from one view can hold back the next call from another view within INPUT_TEXT_CALL_INTERVAL.
     */
    private static long lastCallTime;
    /**
     * The order only decides which axis ends the scan first; the result is the same for any order,
     * since any single axis at or past the dead zone counts.
     */
    private static final int[] JOYSTICK_AXES = {
            MotionEvent.AXIS_X,  // 0
            MotionEvent.AXIS_Y,  // 1
            MotionEvent.AXIS_Z,  // 11
            MotionEvent.AXIS_RZ, // 14
            MotionEvent.AXIS_RX, // 12
            MotionEvent.AXIS_RY, // 13
            MotionEvent.AXIS_HAT_X, // 15
            MotionEvent.AXIS_HAT_Y  // 16
    };
    /**
     * The array reference is final, but its elements are not. Because the field is static, a write
     * to it changes the list for every instance.
     */
    protected static final GamePadId[] __GAME_PAD_LIST = {new GamePadId(8380, 21760)};

    /**
     * 应用设置状态
     */
    public AppSettingsState appSettingsState;
    private GamePadManager.InputChangeListener armInputDeviceChangeListener;
    protected ClipboardManager clipboardManager;
    protected String encryption;
    private EventModel eventModel;
    private InputOpModel inputOpModel;
    private MappingInputTypeModel inputTypeModel;
    protected boolean isNeedShowSwitchSuccess;
    /**
     * Set by op 5; while true, op 62 is ignored.
     */
    protected boolean isOperationStreamUrlReceived;
    /**
     * Set by op 68, the streaming confirm.
     */
    protected boolean isOperationWaitStreamingConfirmReceived;
    /**
     * Boxed Boolean, so null can mean "not set" apart from true and false. Unboxing it in a
     * condition while it is null throws NullPointerException.
     */
    protected Boolean keepLoginStatus;
    private long lastX;
    public               InputEditDialog localKeyBoardDialog;
    protected String mAppChannel;

    // ===========================================================
    // Application Context
    // ===========================================================
    protected Context mAppContext;
    protected int mAppId;
    protected String mAppName;
    protected String mArchiveFromBid;
    protected String mArchiveFromUserId;
    protected boolean mArchived;
    protected String mAutoSwitchDetectInterval;//检测间歇
    protected String mAutoSwitchDuration;// 自动切码时长

    protected String mAutoSwitchFrozentime;//冻屏时间

    /**
     * The auto-switch and delay settings are kept as strings exactly as supplied.
     */
    protected String mAutoSwitchPlayTimeDelay;
    protected int mBandWidthPeak;
    /** SEI 码率统计周期*/
    protected int mBandWidthPeriod = 0;
    protected boolean mBandwidthDetectionSwitch;
    protected ButtonBarrierConfigBean mButtonBarriersConfig;
    protected int mChangedViewResolutionHeight;

    /**
     * 前端布局修改后
     */
    protected int mChangedViewResolutionWidth;


    /**
     * rtc cloud file
     */
    protected CloudOperationListener mCloudOperationListener;
    protected ColorMode mColorMode;
    protected String mConfigInfo;
    // 当前的可视分辨率对象
    public ResolutionInfo mCurResolution;
    public Bitmap mCursorBitmap;

    public MouseView mCursorImageView;//鼠标图像
    public Bitmap mCustomizationMouseBitmap;
    protected int mDecodeTimePeriod;
    protected String mDelayCalculateInterval;
    /**
     * IVideo: 延迟阈值百分比
     */
    protected String mDelayThresholdPercent;
    /**
     * Holds the ids of pointers that are currently down. A set means a repeated down for the same
     * id is stored only once.
     */
    protected HashSet<Integer> mDownPointers;
    protected CloudFileJob mDownloadJob; // 处理文件下载。
    protected            String        mEventContent;

    /*****************************   5. Cloud-file var ************************************/
    protected ExitQueueInBGTimer mExitQueueInBGTimer;
    protected IntentExtraData mExtraData;
    protected String mExtraId;
    /** SEI 帧率统计周期*/
    protected int mFPSPeriod = 0;
    protected FileDownloadUtil mFileDownloadUtil;
    protected FileUploadBean mFileUploadBean;
    protected FrameDataProxy mFrameDataProxy;
    // x86 流源
    protected String mGSUrl;
    protected String mGameClipID;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    protected GyroscopeActivateMode mGyroscopeActivateMode;
    /* gyroscope */
    protected GyroscopeHelper mGyroscopeHelper;
    public HMInput mHMInput;
    public IHMInputSender mHMInputSender;
    protected long mHPlayTime;
    /**
     * Used by the instance ws reconnect path, so it must be non-null before a disconnect is
     * handled.
     */
    protected Handler mHandler;
    private HangUpBatchUploadCountDown mHangUpBatchUpCountDown;
    private HangUpDownCountDown mHangUpDownCountDown;
    private HangUpUpCountDown mHangUpUpCountDown;
    /**
     * Keyed by pointer id. Each id maps to at most one point, so a new point for the same id
     * replaces the old one.
     */
    protected HashMap<Integer, FPoint> mHistoryPoints;
    protected HmFrameCallback mHmFrameCallback;
    private HmSensorManager mHmSensorManager;
    public HmStreamerIPCallback mHmStreamerIPCallback;

    private HmVibratorManager mHmVibratorManager;//震动管理器
    protected InputSourceManager mInputSourceManager;
    private long mInputStartTime;
    public int mJoyStickL2Value;
    public int mJoyStickR2Value;
    public int mJoyStickValue;
    /** 上一次屏幕信息*/
    protected Configuration mLastConfiguration;
    //上次触屏时间戳
    private long mLastOperationTimestamp;
    protected HashMap<Integer, FPoint> mLastPoints;
    private String mLastStatus;
    public HashMap<String, String> mMetaInfos;
    public boolean mNeedToSwitchRtmp;
    protected int mNoInputLimitTime;
    /**
     * Same rule as keepLoginStatus: it can be null, and it must be checked before it is unboxed.
     */
    protected Boolean mOpenMultiArchive;
    public IOperationDelayCallback mOperationDelayCallback;

    /**
     * Null until setOrientationInit or setScreenOrientation is called.
     */
    protected ScreenOrientation mOrientation = null;//屏幕实际方向
    protected ScreenOrientation mOrientationOrigin = null;//屏幕初始方向

    // 从demo传递过来的数据bundle的数据
    protected String mPayStr;
    /** player 拿到的fps*/
    protected long mPlayerFPS;
    /**
     * 渲染View
     */
    public IRenderViewBase mRenderView;

    /**
     * 串流地址
     */
    protected String screenUrl;
    protected SwitchStreamTypeData switchStreamTypeData;

    //横竖屏显示的背景色
    protected            int           verticalBackground                                        = -1;
    /**
     * Long side over short side of the view, so always >= 1 once measured.
     */
    protected            float         mLastScreenAspectRatio                                    = 0.0f;
    /**
     * 串流库录制命令执行结果
     */
    protected RecordCmdResult mRecordResult;
    /**
     * 窗口尺寸
     */
    protected int mShowWidth, mShowHeight;
    /**
     * 是否是自定义解码渲染
     */
    protected            boolean       mIsCustomPlayer                                           = false;
    // 云游开始方式
    protected            int           mStreamingMode                                            = 0;
    /**
     * 截屏请求配置
     */
    protected ScreenShotManager.ScreenShotConfig mScreenShotConfig;
    protected Bitmap mScreenShotBitmap;
    protected ScreenShotManager mScreenShotManager;
    /**
     * A CountDownLatch cannot be reset. After it reaches zero every await() returns at once, so
     * each wait needs a new latch.
     */
    protected CountDownLatch screenShotCompletionLatch;

    /**
     * 流 监听器
     */
    protected StreamingMonitor mStreamingMonitor;
    protected ImageView screenShotCover;


    /**
     * current network type
     */
    protected            int           currentNetType                                            = -1;

    /*****************************   3. network listener var ************************************/

    /**
     * background
     */
    protected            boolean       isBackground                                              = false;



    /**
     * network is ok
     */
    protected            boolean       isNetworkOk                                               = true;
    /**
     * 是否关闭推流分辨率
     */
    protected            boolean       closeStream                                               = true;

    // requestStream接口参数 IPV6
    protected            boolean       mIsAllowCompatibleIPV6                                    = false;
    protected long startPlayTime = 0L;
    protected ImageView screenCover;
    /**
     * 是否已回调start
     */
    protected            boolean       isStartPlayCallBack                                       = false;
    /** The start-play flags of a mini-program game, cleared when the stream type switches. */
    private boolean isStartPlayHigh;
    private boolean isStartPlayLowDelay;
    public               boolean       isCallbackFirstFrameArrived                               = false;
    protected            boolean       isFirstFrameArrived                                       = false;

    /**
     * 离屏渲染
     */
    protected SurfaceTexture surfaceTexture;
    protected float streamScale;
    /**
     * 输入法虚拟键盘是否可见
     */
    public               boolean       mVirtualKeyboardVisible                                   = false;
    /**
     * 播放器句柄
     */
    protected IMediaPlayer mMediaPlayer, mAudioPlayer;

    /**
     * 播放器所处的状态
     */
    public               int           mCurrentState                                             = 0;

    /**
     * States are plain ints; the value 5 is checked against mPlayerState and mCurrentState when
     * deciding whether to reconnect.
     */
    protected            int           mTargetState                                              = 0;
    protected TimeOutTask mTimeOutTask;
    protected ISeiListener mSeiListener;
    protected HmDataReportToSaasSdk mSeiReportMgr;
    /**
     * SEI 数据 - delay 开关
     */
    protected            int           mSeiDataSwitch                                            = 0;
    /**
     * Once the config key is present this stays within 1 to 5, even if the server value cannot be
     * parsed.
     */
    protected            int           mSeiDataReportInterval                                    = 1;

    //request cloudGame.getCloudService manager
    //request manager
    protected HmcpRequest mRequestManager;
    protected PluginContext mPluginContext;
    protected OnRequestAliveListener mRequestKeepAliveListener;

    /**
     * IVideo delay 回调
     */
    protected IVideoDelayCallback mVideoDelayCallback;

    protected IStreamModel streamModel = null;

    /**
     * Being volatile, a newly assigned manager is visible to other threads. The field can still
     * change between two reads, so copy it to a local before a null check and use.
     */
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;
    protected String mProtoData;
    /**
     * Being a boxed Boolean, null is a third state distinct from false. Unboxing null into a
     * boolean throws NullPointerException.
     */
    protected Boolean enableHighBitrate = null;
    protected            boolean       enableHighBitrateRequesting                               = false;
    // 默认不检查
    protected            boolean       checkAccessWhenSwitchResolution                           = false;
    /**
     * 虚拟摇杆
     */
    public HmVirtualTextureView mVirtualDeviceLayout;
    public int screenWidth, screenHeight;

    /**
     * 当前apk类型
     */
    public               int           currentApkType                                            = 0;

    /**
     * 是否关闭视频
     */
    public               boolean       turnOffVideo                                              = false;
    /** 解码类型*/
    public               int           decodeType                                                = 1;

    public VirtualKeyboardSurfaceView mVirtualKeyboardSurfaceView;
    /**
     * 手动切换码率成功后自动切换码率还是手动 true 自动 false 手动
     */
    public               boolean       mSwitchAuto                                               = false;

    /**
     * 游戏是否已开始
     */
    public               boolean       isGameStart                                               = false;

    // ===========================================================
    // 输入法
    // ===========================================================
    protected boolean isStartIM = false;
    /**
     * WebSocket管理器
     */
    protected IWebSocket mWebSocketManager;
    /**
     * 用户信息
     */
    protected UserInfo mUserInfo;
    protected String mUserDeviceInfo;

    protected long mBaseConnectInputTime; // 第一次上传输入事件的时间
    protected float mSpeed;//延时测试的结果

    /**
     * 游戏平台类型
     */
    public GamePlatformType mGamePlatformType;
    protected            long          scene                                                     = 0;

    protected boolean mUserConfigVirtualKeyboardView;
    protected boolean userConfigEnableShareStream;

    /**
     * Declared final with no initializer, so every constructor must assign it exactly once.
     */
    public final float overLaySizeTimes;
    public TouchMode mTouchMode;

    /**
     * 默认的操作类型，VIRTUAL_STICK_XBOX or VIRTUAL_KEYBOARD
     * 未赋值时，从x86布局配置文件中赋值。
     */
    public VirtualOperateType mDefaultOperateType;
    /**
     * Null is a state of its own here; compare with Boolean.TRUE.equals(...) rather than unboxing.
     */
    public Boolean isShowOrHideChanged;
    /**
     * A null value means the last cursor report lacked the show/hide field.
     */
    private Boolean lastCursorShowHide;
    private long mResolutionSwitchStartTime;//记录某些事件的开始时间

    public List<TipsInfo> mTipsInfo;

    public List<ResolutionInfo> mResolutionList;
    //设置码率的分辨率
    public ResolutionInfo mSetResolution;
    private ResolutionInfo mResolutionNow;//当前分辨率

    // 自定义解析度
    public               int           mSelfResolutionId                                         = -1;

    public ResolutionInfo resolutionInfo;

    public String screenResolution;

    /**
     * 声音管理
     */
    protected            float         currentSound                                              = 1.0f;
    protected            boolean       isAudioMute                                               = false;


    //im get control
    protected            boolean       isGetControl                                              = false;
    protected boolean userConfigNativeDpadGame;
    protected String promptMsg;
    private X86TouchConfig x86TouchConfig;
    protected X86ResetInputDeviceModel x86ResetInputDeviceModel;
    /**
     * Boxed, so it may be null; reading it into an int while null throws NullPointerException.
     */
    protected Integer mKeepAliveTimeSec = null;
    //是否SAAS服务正在维护
    protected            boolean       SASS_SERVER_MAINTENANCE                                   = false;

    /**
     * Defaults to showing the countdown.
     */
    protected boolean isShowTime = true;//标识是否展示游戏倒计时
    protected String mSaveArchiveUidMultiArchive;
    protected String mSaveArchiveBidMultiArchive;
    protected Boolean mSaveArchiveMultiArchive;

    // ===========================================================
    // Fields
    // ===========================================================

    protected String mVInputUrl;//保存 VInputUrl 数据，可以用于后续问题的排查
    protected SerializableMap mTransmissionDataToSaas;

    // ========================================================================================
    //游戏启动配置信息
    // ========================================================================================

    public GlobalConfig mGlobalConfig = new GlobalConfig();//全局配置
    public boolean mHasOperatePermission;//是否赋予操作权限
    /**
     * PC鼠标模式
     */
    private boolean mIsPCMouseMode = false;

    // ===========================================================
    //最近一次操作的设备ID
    // ===========================================================
    protected volatile int mLastOperateDeviceId = -1;
    protected            int           mCurrentInputDevice                                       = 0;
    /**
     * Boxed Float; null must be handled before any arithmetic on it.
     */
    private Float mSensitivityReportFlag;
    /**
     * IME
     */
    protected            IMEConfig     mIMEConfig                                                = new IMEConfig();
    protected            ClientImeType mClientImeType                                            = new ClientImeType();
    private              Map<String, Object> jsonMap                                             = new HashMap<>();

    // ===========================================================
    // Permission
    // ===========================================================
    //权限请求回调集合
    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();
    /**
     * Capacity is fixed when the queue is built. Once it is full, offer() returns false and add()
     * throws IllegalStateException. Null elements are rejected.
     */
    protected            ArrayBlockingQueue<String> mPermissionQueue                             = new ArrayBlockingQueue<>(20, true);

    // ===========================================================
    // Helper
    // ===========================================================
    protected TransferHelper mTransferHelper = null;

    protected String mToken;

    protected String mUid;            // 登陆的UserId
    /**
     * 当前的音量，用于判断当前音量和即将设置的音量是否一致
     */
    private              int           currentVolume                                             = -1;

    //-----------------------------消息管理-----------------------
    private              MessageType   mMessageType                                              = MessageType.PAY_TYPE;

    private BroadcastReceiver networkReceiver;
    private BroadcastReceiver volumeChangeReceiver;

    /**
     * Refresh attempts so far, compared against Constants.REFRESH_STOKEN_MAX_TIMES.
     */
    protected            int           mRefreshStokenCount                                       = 0;
    protected HmcpUIListener uiListener;
    private              boolean       isRelease                                                 = false;
    protected            boolean       isReconnectStream                                         = false;
    /**
     * Unboxing this while it is null throws NullPointerException.
     */
    public Boolean mFinishByServer;
    protected int mWsReconnectCount = 0; // access 断开时的重连计数，心跳成功后清零
    protected int waitingUsersNum;
    protected IWsMessage mWsMessageManager;
    protected OnSendWsMessageListener wsMessageListener;
    protected            int           mInstanceWsReconnectCount                                 = 0;
    protected ScreenOrientation screen;


    /**************************************************************************
     * *************** variable declaration **********************************
     * ************************************************************************
     */
    public JSONObject object;

    /**
     * 是否需要发送关闭 输入法，仅发送一次
     */
    protected            boolean       sendStopIMEOneShot                                        = false;
    // 触摸事件处理工具类
    public TouchUtil mTouchUtil;
    protected            int           mInstanceReconnectCount                                   = 0;
    protected            int           mTransferReconnectCount                                   = 0;

    private Activity mScreenActivity;

    // ===========================================================
    // 设备信息
    // ===========================================================

    private float[] mCutOutsHeightPercent = new float[]{0.0f, 0.0f};//刘海屏：顶部、底部

    private int mViewFrameRate;//帧率
    protected            int           mClockDiffUse                                             = 0;
    private TvModel tvModel;
    private TvBattleModel tvBattleMode;
    /**
     * One second, given in milliseconds.
     */
    protected long mIntervalMillis = 1000;      // millis

    public boolean TV_ROTATE = false;

    // 固定手柄的 vendorId
    public String fixedGamepadVendorId = "";
    /**
     * Both keys are final with no initializer and must be assigned in every constructor.
     */
    public final         String        CACHE_EVENT_MORE_POINT_MOVE                               = "morePointMove";
    public final         String        CACHE_EVENT_KEYBOARD_DIRECTION                            = "keyboardDirection";

    //-------------------------------请求、停止云游保活-------------------------------
    protected Runnable mRequestAliveTimer;
    protected Runnable mStopAliveTimer;
    /**
     * 上传云文件
     */
    protected CloudFileJob mUploadJob;
    protected JobExecutor mUploadX86JobExecutor;

    /**
     * Default cursor size in pixels, used when mapping cursor coordinates.
     */
    protected int mCursorWidth = 40;//光标宽高，做光标映射用
    protected            int           mCursorHeight                                             = 40;
    protected int mPriority;

    /**
     * 摄像头采集配置
     */
    protected            HMCameraConfig mCameraConfig                                            = new HMCameraConfig();
    /**
     * Size, fps and device saved for the capture that starts once camera permission is granted.
     */
    private              int           mPendingCaptureWidth                                      = 0;
    private              int           mPendingCaptureHeight                                     = 0;
    private              int           mPendingCaptureFps                                        = 0;
    private              String        mPendingCaptureDeviceId                                   = null;
    //if this var is true,that start camera capture when the permission is granted
    private              boolean       mHasPendingCapture                                        = false;
    // 摄像头画面反转控制
    private              boolean       mCameraFlipX                                              = false;

    /**
     * 是否沿Y轴翻转（上下翻转）
     */
    private              boolean       mCameraFlipY                                              = false;

    /**
     * 当前使用的摄像头设备ID
     */
    public               String        mCurrentCameraDeviceId                                    = null;

    /**
     * 是否正在采集摄像头
     */
    public               boolean       mIsCameraCapturing                                        = false;
    public HMInputConfig mHMInputConfig;
    public HMInputSenderFactory mHMInputFactory;

    private RequestImageListCountDown mRequestImageListTimer;
    /**
     * 手动获取鼠标样式是否超时
     */
    protected            boolean       isRequestImageListTimeout                                 = false;
    protected String mStreamType;

    /**
     * 活体能力支持状态
     */
    protected ELivingCapabilityStatus mLivingCapabilityStatus;

    /**
     * 是否拉伸画面
     */
    protected boolean mStretchMode;
    protected ReconnectAccess mReconnectAccess;
    protected RefreshStokenTask mRefreshStokenTask;

    /* records whether audio recording is on */
    public               boolean       isRecordOn                                                = false;
    /**
     * 重刷直播流的reason字段
     */
    protected String mResfreshStokenReasons;
    /**
     * These final values have no initializer, so each constructor must set every one of them
     * before it completes.
     */
    private final        int           MIN_AMPLITUDE /* SUPPRESS CHECK */ = 1;
    /**
     * Together with MIN_AMPLITUDE this sets the range 1 to 255 for local vibration strength. 0 is
     * left out of the range.
     */
    private final        int           MAX_AMPLITUDE /* SUPPRESS CHECK */ = 255;
    private final        int           DEFAULT_VIBRATOR_AMPLITUDE /* SUPPRESS CHECK */ = 128; // 默认震动强度
    private final        int           MAX_X86_AMPLITUDE /* SUPPRESS CHECK */ = 65535;  // 默认x86渲染最大震动强度
    /**
     * Converts an x86 rumble strength (0 to 65535) into the 0 to 255 range. For example, 32768 ×
     * 255 / 65535 ≈ 127.5, which is close to the default strength of 128.
     */
    private final        float         VIBRATOR_CONVERSION /* SUPPRESS CHECK */ = (float) MAX_AMPLITUDE / MAX_X86_AMPLITUDE; // 震动强度转换系数
    protected VibratorModel vibratorModel;
    /**
     * Key and values for the quit reason; -1 marks an exceptional exit and the positive values are
     * distinct reasons.
     */
    private final String QUIT_TYPE = "quitType";
    private final        int           QUIT_TYPE_VALUE_TIME_LIMIT                                = 1;
    private final        int           QUIT_TYPE_VALUE_PROCESS_KILLED /* SUPPRESS CHECK */ = 2;
    private final        int           QUIT_TYPE_VALUE_EXCEPTION_EXIT                            = -1;
    private final        int           QUIT_TYPE_VALUE_OWNER_EXIT                                = 3;
    protected boolean mIsAhead;
    private              ReportSysNotifyStatus mReportSysNotifyStatus                            = new ReportSysNotifyStatus();


    /*****************************   1. connect state var ************************************/

    protected            int           curConnectState                                           = 0;
    //服务器底层云游服务状态
    protected            int           curCloudServiceState                                      = 0;
    protected WebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler;
    /**
     * Final, so it is fixed during construction and cannot change afterwards.
     */
    protected final int SAAS_WS_DELAY;
    /**
     * The flag's state lives in the AtomicBoolean object. Assigning a new instance to this
     * non-final field drops whatever was set on the old one.
     */
    protected AtomicBoolean isExtraConfigRequestSuccess;
    /**
     * A WakeLock is reference-counted by default, so each acquire() needs a matching release().
     * Releasing one that is not held throws a RuntimeException.
     */
    protected PowerManager.WakeLock mWakeLock;

    // 视频流当前码率
    protected            float         mInternetSpeed                                            = -1;
    private boolean hasWakeLockPermission; // 是否有wakelock 权限
    /**
     * Set to true only on the success-tag path, after the mappings, stream sharing and key
     * barriers have been applied.
     */
    protected AtomicBoolean isConfigSuccess; /*采用内部新增的接口实现，伴音*/

    //应用传入的语言
    protected            String        languageFromApp                                           = null;
    protected int mViewResolutionWidth, mViewResolutionHeight;

    /**
     * 设置抬起策略
     */
    protected            int           mTouchUpPolicy                                            = 1;

    /**
     * Both of these are boxed and may be null; check before unboxing.
     */
    protected Integer dataTrafficOwner;
    protected Integer mDevicePixelRatio;

    private IRenderViewBase measuredRenderView;
    protected HmScreenMonitorConfig mScreenMonitorConfig;
    /**
     * Each java.util.Timer keeps its own background thread until cancel() is called. An entry must
     * be cancelled before it is removed or replaced, or its thread keeps running.
     */
    private HashMap<Integer, Timer> longPressTimers;

    private MouseMotionEventDispatcher mouseMotionEventDispatcher;

    /**
     * 当前控制权是否被交换
     **/
    public boolean isExchangeControl = false;
    protected boolean mIsGyroscopeEnable;
    protected boolean mIsGamepadToMouse;
    // 移动控制(dpad模拟鼠标)的步进
    protected float mDpadMouseMoveStep;
    /**
     * ConcurrentHashMap throws NullPointerException on a null key or value, so a missing value
     * must be left out rather than stored.
     */
    protected            ConcurrentHashMap<String, String> downEventMap                          = new ConcurrentHashMap<>();

/**
 * Time at which the current websocket url was obtained, used to decide whether the SToken expired.
 */
private              long          webSocketUrlTimeStamp                                     = -1;
    private long updateTimeMs;

    private TokenTimeStampModel tokenTimeStampModel;

    private GameCursorModel gameCursorModel;
    private boolean nativeDpadGame;
    private boolean isHandleInputEvent;

    private boolean enabelShareStream;
    private boolean keyLockStatusFlag, capsLockFlag, mAutoShowInput;
    /**
     * Null, true and false are three separate states; unboxing a null value throws.
     */
    private Boolean mIsPCMouseModeWithClient;
    private boolean positionPercentageEnable;


    private float mTmpUnknownToolTypeDownLocationY;

    //SEI数据上报用到的交互状态
    private              int           mSceneMethod                                              = 0;
    /**
     * The list holds boxed integers, so remove(int) drops by index while remove(Integer) drops by
     * value. With [2, 5, 7], remove(2) takes out the 7, and remove(Integer.valueOf(2)) takes out
     * the 2.
     */
    private final        List<Integer> splitterOperateOrder                                      = Collections.synchronizedList(new ArrayList<>());// 左右双摇杆操作顺序
    /**
     * get() for a device id not yet stored returns null, and assigning that to a float throws
     * NullPointerException. Ids that are not present need a default here and in the next map.
     */
    private final        Map<Integer, Float> deviceL2AxisCache                                   = new ConcurrentHashMap<>();
    //Right Trigger
    private final        Map<Integer, Float> deviceR2AxisCache                                   = new ConcurrentHashMap<>();
    //拔插手柄记录
    private boolean isPlugged;
    /**
     * This set holds the IDs of joystick devices whose last generic event was at rest. It drives
     * the de-duplication in onGenericMotionEvent.
     */
    private final        Set<Integer>  deviceAtRestInGenericSet                                  = new HashSet<>();
    private String firstDeviceVendorId;

    /**
     * 适配X86单手柄模式, 为此设置一个暂时的操作vendorID
     */
    private String curOperateVendorId;
    /**
     * 内部保存虚拟键盘当前配置json格式
     */
    public               String        mKeyboardConfigJsonApp                                    = "";

    /** 是否允许运行{@link AbsIjkVideoView#onConfigurationChanged(Configuration)}*/
    private boolean mAllowOnConfigurationChanged;
    /**
     * StringBuilder is not synchronized, so appends from more than one thread need outside
     * locking.
     */
    private StringBuilder eventBuilder;
    private long intervalBegin;
    //支持特殊扳机的适配器
    private SpecialTriggerButtonAdapter specialTriggerButtonAdapter;
    private boolean mX86ChineseEnglishIsEnglish;
    Paint paint;

    Point point = null;
    private SwitchIMEAckTimer switchIMEAckTimer;

    protected SwitchIMECallback mSwitchIMECallback;

    protected ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener;

    /**
     * Final, so this listener is set once during construction and cannot be replaced later.
     */
    private final HmIMEManager.HmKeyBoardListener hmKeyBoardListener;

    private WaitOperationFive mWaitOperationFive;
    private WaitOperationStreamingConfirm mWaitOperationStreamingConfirm;
    private WaitOperationStreamingTimeOut mWaitOperationStreamingTimeOut;

    /**
     * Both callbacks are final and are assigned once during construction.
     */
    private final CacheUtil.Listener mCacheListener;
    private final HMInputCallback mHMInputCallback;

    protected int streamWidth, streamHeight;

    /**
     * Fields declared elsewhere in the class get their starting values here. init(context) runs
     * only after every handler and listener below has been assigned.
     */
    public AbsIjkVideoView(Context context) {
        super(context);
        mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
        mStretchMode = false;
        mGamePlatformType = GamePlatformType.ARM;
        mX86ChineseEnglishIsEnglish = true;
        mHasOperatePermission = true;
        overLaySizeTimes = 1.8f;
        mTouchMode = Constants.DEFAULT_TOUCH_MODE;
        mDefaultOperateType = null;
        isShowOrHideChanged = null;
        lastCursorShowHide = null;
        longPressTimers = new HashMap<>();
        mIsGamepadToMouse = false;
        mDpadMouseMoveStep = 0.21f;
        mIsGyroscopeEnable = false;
        isExchangeControl = false;
        mIsPCMouseMode = false;
        mIsPCMouseModeWithClient = null;
        dataTrafficOwner = null;
        mDevicePixelRatio = null;
        hasWakeLockPermission = true;
        isExtraConfigRequestSuccess = new AtomicBoolean(false);
        isConfigSuccess = new AtomicBoolean(false);
        mouseMotionEventDispatcher = new MouseMotionEventDispatcher();
        tokenTimeStampModel = new TokenTimeStampModel();
        nativeDpadGame = false;
        enabelShareStream = false;
        isHandleInputEvent = true;
        keyLockStatusFlag = false;
        capsLockFlag = false;
        mAutoShowInput = true;
        isPlugged = false;
        firstDeviceVendorId = "";
        curOperateVendorId = "";
        mFinishByServer = null;
        mHMInputFactory = new HMInputSenderFactory();
        mHMInputConfig = new HMInputConfig();
        updateTimeMs = 0L;
        positionPercentageEnable = false;
        gameCursorModel = new GameCursorModel();
        specialTriggerButtonAdapter = new SpecialTriggerButtonAdapter();
        mAllowOnConfigurationChanged = true;

        // ===========================================================
        // 实例ws接口处理
        // ===========================================================
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {
            // On connect the steps run in this order: start recording, request the IME list, start
            // sensor data, send the current orientation, then watch for rotation changes.
            @Override
            public void onConnect(boolean reconnect) {
                LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl
                    + "isReconnect=" + reconnect);
                LogUtils.i(TAG, "====connectWsServer onConnect Success====");
                CountlyUtil.recordEvent("12402");

                sendWsMessageRecord("START_RECORD");
                requestIMEList();
                // 开始发送重力传感器数据
                initSensor();
                //屏幕为横或竖，发送屏幕方向给host端
                sendScreenOrientation();
                //启动横竖屏动态切换
                registerScreenMonitor();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean remote) {
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl
                     + "reason=" + reason + "showPrompt=" + remote);

                //停止录屏
                RecordHelper.getsInstance().stop(true);

                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                // Evaluated before the background and network checks, so it runs on every
                // disconnect, not only when a retry is chosen.
                boolean needRestartStream = isNeedRefreshStoken(1);
                String wsRetryFailureDescription = "";
                // The retry count is only described after at least one reconnect, so a first
                // disconnect reports just the code and reason.
                if (mInstanceWsReconnectCount > 0) {
                    wsRetryFailureDescription = "第 " + mInstanceWsReconnectCount + " 次重连失败";
                }

                ReportBaseError reportBaseError = new ReportBaseError("" + code, reason + "," + wsRetryFailureDescription);
                // In the background nothing is reported and no reconnect is attempted. Only
                // stopSensor below still runs.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(reportBaseError));
                    // With the network down only event 12305 is recorded, and no reconnect is
                    // started.
                    if (isNetworkOk) {
                        CountlyUtil.recordEvent("12404",
                            JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                        // No reconnect is attempted while the maintenance flag is set or either
                        // state equals 5.
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && mCurrentState != 5) {
                            // The refresh path resets state and closes the socket before asking
                            // for a new stoken. The other path closes the socket and retries the
                            // same screenUrl.
                            if (needRestartStream) {
                                resetState();//重置标识
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost",false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                // 这个是 Instance 的 onDisconnect 所以触发的是 connectWsServer
                                disconnectSocketIo(false, true, false);
                                // The retry runs 30 ms later on mHandler. The counter is raised
                                // only when the attempt actually starts, so it counts attempts
                                // that were made.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInstanceWsReconnectCount += 1;//重连次数
                                        connectWsServer(screenUrl);
                                    }
                                }, 30);
                            }
                        }
                    } else {
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(reportBaseError));
                    }
                }

                // Runs on every disconnect, whichever branch was taken, and pairs with initSensor
                // in onConnect.
                stopSensor();
            }

            @Override
            public void onMessage(byte[] msg, boolean isReConnecting) {
                notifyCapScreen(msg);
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onClockDiffChange(long clockCache, int timeDifferencePop) {
            }

            @Override
            public void onFirstDiffClockSuccess(long responseTime) {
            }


            /**
             * 实例 ws连接过程中，处理文字消息。
             *
             * @param msg 文字消息
             */
            @Override
            public void onTextMessage(String msg) {
                LogUtils.i(TAG, "====onInputMessageWsServer7682=====" + msg);

                String message = "===receive WsMessage===" + msg;
                // Every text message is recorded, Base64-encoded, before any handling.
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage(message)));
                // When handleWSMsg returns true the message is consumed and the general dispatcher
                // does not see it.
                if (handleWSMsg(msg)) {
                    return;
                }

                wsServerMessageDispatcher(msg);
            }
        };

        /*
         * 软键盘输入状态监听
         */
        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {

            // On x86 floating mode sends nothing. Elsewhere it reports a keyboard height of zero.
            @Override
            public void onKeyBoardFlowMode() {
                //X86处理
                if (mGamePlatformType == GamePlatformType.X86) {
                    return;
                }

                LogUtils.i(TAG, "进入输入法软键盘悬浮模式");
                // Locale.US keeps a dot as the decimal separator whatever the device locale is,
                // giving "IME:KBH:0.000000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", 0.0f);
                sendKeyboardHeightPercent(mEventContent);
            }

            /**
             * 键盘隐藏回调
             * @return true表示处理了 false表示没有处理
             */
            @Override
            public boolean onKeyBoardHide() {

                //X86处理
                if (mGamePlatformType == GamePlatformType.X86) {
                    // On x86 only the local input dialog is closed, and false reports the hide as
                    // not handled.
                    LogUtils.e(TAG, "===onKeyBoardHide====");
                    //X86的虚拟键盘关闭
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }

                //停止监听键盘状态
                stopKeyboardListener();
                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);

                // Orientation is restored only when it was changed for the keyboard. While the
                // screen monitor is enabled the current orientation is kept, otherwise the
                // original one is restored.
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    if (mHmScreenMonitor != null  && mHmScreenMonitor.isEnable()) {
                        setScreenOrientationForKeyboard(mOrientation, mRenderView);
                    } else {
                        setScreenOrientationForKeyboard(mOrientationOrigin, mRenderView);
                    }
                }

                // The local text and state are cleared last, after the instance has been told to
                // stop input.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);
                return true;
            }

            @Override
            public boolean onKeyBoardShowHeight(int height) {
                //X86处理
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "==onKeyBoardShowHeight====");
                    return false;
                }

                // Zero means not yet measured. Screen sizes are filled in lazily here, and the
                // shown sizes fall back to the full screen.
                if (screenWidth == 0) {
                    screenWidth = ConfigUtil.getScreenWidth(getContext());
                }

                if (screenHeight == 0) {
                    screenHeight = ConfigUtil.getScreenHeight(getContext());
                }

                if (mShowHeight == 0) {
                    mShowHeight = screenHeight;
                }

                if (mShowWidth == 0) {
                    mShowWidth = screenWidth;
                }

                LogUtils.e(TAG, "<==开启键盘状态 " + "高度: " + height
                    + ";screenHeight: " + screenHeight + ";mShowHeight: " + mShowHeight
                    + ";screenWidth: " + screenWidth + ";mShowWidth: " + mShowWidth);
                //高度等于屏幕宽高差时视为横竖屏切换，不发送键盘高度比例
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                // Both sizes stay 0 when the orientation is neither landscape nor portrait. Then
                // the whole raw height is used and the scale falls back to 0.5.
                int screenSize = 0;
                int surfaceSize = 0;
                int currentOrientation = mAppContext.getResources().getConfiguration().orientation;
                // Landscape takes the shorter side and portrait the longer side, so both sizes are
                // always the vertical extent on screen.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenSize = Math.min(screenHeight, screenWidth);
                    surfaceSize = Math.min(mShowHeight, mShowWidth);
                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenSize = Math.max(screenHeight, screenWidth);
                    surfaceSize = Math.max(mShowHeight, mShowWidth);
                }
                // The keyboard height is measured from the screen edge, so half of the letterbox
                // margin between screen and surface is taken off. For example, in landscape a 1080
                // screen side and a 900 surface side leave 180, so a 400 keyboard counts as 310 on
                // the surface.
                int keyboardHeight = height - (screenSize - surfaceSize) / 2;
                int inputShowOffset = HmIMEManager.getInstance().getInputOffset();

                float heightScale = 0.5f;
                if (surfaceSize != 0) {
                    // The result is the share of the surface the keyboard covers, with the input
                    // offset added. Continuing the example with an offset of 0, 310 / 900 gives
                    // about 0.344.
                    heightScale = ((float) (keyboardHeight + inputShowOffset)) / surfaceSize;
                }
                // A scale outside 0..1 is replaced by 0.5 and reported, so the instance never
                // receives an out-of-range percentage.
                if (heightScale > 1.0f || heightScale < 0.0f) {
                    heightScale = 0.5f;
                    CountlyUtil.recordErrorEvent("heightScale error: inputShowOffset" + inputShowOffset + ","
                        + "surfaceHeight:" + surfaceSize + ",height:" + height);
                }

                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);
                sendKeyboardHeightPercent(mEventContent);
                return true;
            }

            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }
        };

        mWsReconnectCount = 0;
        waitingUsersNum = 0;
        mResfreshStokenReasons = "";
        eventBuilder = new StringBuilder();
        mBaseConnectInputTime = 0L;
        // elapsedRealtime is monotonic, so later interval measurements are not affected by
        // wall-clock changes.
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        // Receives this before init(context) has run, so it must not rely on anything init sets
        // up.
        mCacheListener = new VideoViewCacheListener(this);

        // Input connection events are forwarded to the instance handling methods of this view.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onConnect(boolean reconnect) {
                instanceConnect();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean remote) {
                disConnectInput(code, reason);
            }

            @Override
            public void onTextMessage(String message) {
                instanceTextMessage(message);
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            // streamModel is not assigned in this constructor, so it must be set before clock
            // callbacks arrive.
            @Override
            public void onClockDiffChange(long latency, int avergeLatency) {
                // Only the average latency is passed on; the single latency value is dropped.
                streamModel.onClockDiffChange(avergeLatency);
            }

            @Override
            public void onFirstDiffClockSuccess(long averageLatency) {
                streamModel.onFirstDiffClockSuccess();
            }
        };
        // Called last so that init sees every field and callback assigned above.
        init(context);
    }

    // Static bridge used by the screen orientation lambda.
    public static void runSetScreenOrientationForKeyboard(AbsIjkVideoView view) {
        view.logScreenOrientationChange();
    }

    private void addBlackOverlay() {
        backGroundView = new View(mContext);
        // Alpha 127 of 255 is about 0.498 opacity. The overlay starts GONE and is added over
        // existing children.
        int blackWithAlpha = Color.argb(127, Color.red(Color.BLACK), Color.green(Color.BLACK),
                Color.blue(Color.BLACK)); // 50% transparent color.
        backGroundView.setBackgroundColor(blackWithAlpha);
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backGroundView.setVisibility(GONE);
        addView(backGroundView);
    }

    private boolean armSendMessage(String msg, WsMessageType type, OnSendWsMessageListener sendWsMessageListener) {
        String errorMessage;
        LogUtils.d("AbsIjkVideoView", "arm send message: payload = " + msg + ", type = " + type);
        WebSocketManager.WebSocketType socketType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        // The instance server socket must be connected and both managers present. Otherwise this
        // records an error, tells the optional listener and returns false.
        if (mWebSocketManager == null || !mWebSocketManager.isConnect(socketType)
                || (mRequestManager == null || mWsMessageManager == null)) {
            CountlyUtil.recordErrorEvent("sendWsMessage() mWsMessageManager == null or wsServer is not connect" + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
            if (sendWsMessageListener != null) {
                errorMessage = getMessage("wsServer is not connect, please retry");
                sendWsMessageListener.sendWsMessageFail(errorMessage);
            }
            return false;
        }
        BaseWsMessage wsMessage = obtainWsMessage(type, mRequestManager.getCloudId(),
                mRequestManager.getAccessKeyId(), msg);
        // true only means the message was handed to mWsMessageManager.
        mWsMessageManager.sendWsMessage(wsMessage, type, sendWsMessageListener);
        return true;
    }

    // Static bridge used by the send message lambda.
    public static void runSendMessageCallback(OnSendMessageListener listener) {
        notifySendMessageFailure(listener);
    }

    private void appendDownPointers(final int pointerId, StringBuilder sb) {
        // The trailing-comma removal below is sound because a non-empty set appends at least one
        // "id,". The set's iteration order decides the id order.
        if (null != mDownPointers && !mDownPointers.isEmpty() && Constants.CONFIG_INPUT_PROTOCOL_VERSION == 2) {
            sb.append(":");
            for (Integer downPointer : mDownPointers) {
                sb.append(downPointer).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        } else {
            sb.append(":").append(-1);
        }
    }

    private void appendSDKTime(StringBuilder sb) {
        if (!Constants.CONFIG_COMPUTE_DELAY_TIME_SWITCH) {
            sb.append(":").append("0");
            return;
        }
        // Throttles the timestamp to at most one per CONFIG_COMPUTE_DELAY_TIME_INTERVAL, and every
        // other event sends 0. With an interval of 1000, a stamp at 5000 makes an event at 5400
        // send 0, and one at 6000 send 6000 and restart the window. elapsedRealtime is monotonic,
        // so wall-clock changes do not affect it.
        long intervalCurrent = SystemClock.elapsedRealtime();
        if (intervalCurrent - intervalBegin < Constants.CONFIG_COMPUTE_DELAY_TIME_INTERVAL) {
            sb.append(":").append("0");
        } else {
            sb.append(":").append(intervalCurrent);
            intervalBegin = intervalCurrent;
        }
    }

    private void beginReconnect() {
        // callbackQuit sets mPlayerState to 5, so no reconnect starts after a quit.
        if (mPlayerState == 5) {
            LogUtils.e("AbsIjkVideoView", "===game over no ReconnectAccess ====");
            return;
        } else {
            LogUtils.e("AbsIjkVideoView", "===ReconnectAccess  run====");
            if (curConnectState != 5) {
                curConnectState = 0;
            }
            boolean reallyBegin = isGetCloudServiceSuccess;
            // The count grows even when mRequestManager is null and no connect is attempted.
            mWsReconnectCount++;
            if (mRequestManager != null) {
                mRequestManager.connect2Access(reallyBegin ? 1 : 0, true);
            }

        }
    }

    private void bringForeground(String pkgName) {
        LogUtils.i("AbsIjkVideoView", "====bringForeground=====");
        // pkgName is placed verbatim inside the quotes, e.g. "com.example.app" gives
        // udcmd:"call=startapp&pkgname=com.example.app".
        String forgroundMsg = "udcmd:\"call=startapp&pkgname=" + pkgName + "\"";
        sendToInstanceMsg(forgroundMsg);
    }

    private String buildEventContent(int action, int pointId, FPoint movePoint, StringBuilder sb) {
        FPoint pointUp = null;
        // A press (action 1) starts with a zero previous point. Any other action reports this
        // pointer's last point, or zeros if the pointer was never seen.
        if (action != 1) {
            pointUp = mLastPoints.get(pointId);
            if (null == pointUp) {
                pointUp = new FPoint(0, 0, 0);
            }
        } else {
            pointUp = new FPoint(0, 0, 0);
        }
        mLastPoints.put(pointId, movePoint);
        // The down set is updated before the string is built, so the pointer list sent with this
        // event already includes a press or excludes a release.
        if (action == 1) {
            updateDownPointers(pointId, true);
        } else if (action == 2) {
            updateDownPointers(pointId, false);
        }
        // If not set flag, compatible old protocol.
        if (Constants.CONFIG_INPUT_PROTOCOL_VERSION != 2) {
            movePoint.ts = 0;
            pointUp.x = 0;
            pointUp.y = 0;
            pointUp.ts = 0;
            pointId = -1; // Never send the multi point.
        }
        sb.setLength(0);
        sb.append("mouse:").append(action).append(":");
        // Locale.US keeps '.' as the decimal separator on any device locale, so ',' and ':' stay
        // unambiguous field separators. With protocol 2, action 3, move (0.5, 0.25, ts 1200),
        // previous (0.4, 0.2, ts 1100), pointer 0, down set {0,1} and the delay switch off, the
        // result is "mouse:3:0.5000,0.2500,1200:0.4000,0.2000,1100:0:0,1:0".
        sb.append(String.format(Locale.US, "%.4f,%.4f,%d:", movePoint.x, movePoint.y, movePoint.ts));
        sb.append(String.format(Locale.US, "%.4f,%.4f,%d:%d", pointUp.x, pointUp.y, pointUp.ts, pointId));
        appendDownPointers(pointId, sb);
        appendSDKTime(sb);
        return sb.toString();
    }

    // Static bridge used by the keep-alive stop lambda.
    public static void runRequestStopKeepAliveCallback(AbsIjkVideoView view, OnRequestAliveListener listener,
            boolean success, String message) {
        view.handleStopKeepAliveResult(listener, success, message);
    }

    private FPoint calculateUpPointer(MotionEvent event) {
        // Only policy 1 uses the plain position. Any other value applies the history correction.
        if (mTouchUpPolicy == 1) {
            return calculateUpPointerNormal(event);
        }
        return calculateUpPointerSpecial(event);
    }

    private FPoint calculateUpPointerNormal(MotionEvent event) {
        FPoint upPoint = calculatePoint(event);
        // Old protocol needs a move event before the up event.
        if (Constants.CONFIG_INPUT_PROTOCOL_VERSION != 2) {
            sendMotionEvent(3, upPoint);
            LogUtils.d("AbsIjkVideoView", "send movePoint : " + upPoint);
        }
        Integer pointerId = event.getPointerId(event.getActionIndex());
        // Always cleared, so a later pointer reusing this id starts without a stale fix point.
        mHistoryPoints.remove(pointerId);
        return upPoint;
    }

    /**
     * If the pointer has a recorded history point, the up position takes its x/y but keeps the
     * timestamp computed from this event.
     */
    private FPoint calculateUpPointerSpecial(MotionEvent event) {
        FPoint upPoint = calculatePoint(event);
        LogUtils.d("AbsIjkVideoView", "send movePoint : " + upPoint);
        Integer pointerId = event.getPointerId(event.getActionIndex());
        if (mHistoryPoints.containsKey(pointerId)) {
            FPoint lastPoint = mHistoryPoints.get(pointerId);
            // Use the last moved position as the up position.
            if (lastPoint != null && !upPoint.equals(lastPoint)) {
                upPoint.x = lastPoint.x;
                upPoint.y = lastPoint.y;
                LogUtils.d("AbsIjkVideoView", "lastUpPoint != movePoint, and fix up point : " + upPoint);
            }
            // The history entry is removed only when it exists.
            mHistoryPoints.remove(pointerId);
        }
        return upPoint;
    }

    /**
     * Any operation other than UPLOAD is reported as a download. A job's own listener, when
     * present, replaces the shared listener rather than adding to it.
     */
    private void callbackCancel(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12604"); // Upload cancel.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onCancel(operation);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12614"); // Download cancel.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onCancel(operation);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onCancel(operation);
        }
    }

    private void callbackDeviceStatus(int status, boolean canReceiveUDCommand, String path, boolean isLegalPhone, boolean showTip) {
        DeviceState deviceState = new DeviceState(status, canReceiveUDCommand, path,
                isLegalPhone);
        UiMessageSend(getCallbackData(49, deviceState.toJson()), showTip);
    }

    private void callbackError(CloudOperation operation, String errorMsg) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12605", errorMsg); // Upload error.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onError(operation, errorMsg);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12615", errorMsg); // Download error.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onError(operation, errorMsg);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onError(operation, errorMsg);
        }
    }

    private void callbackFinish(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12606"); // Upload finish.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onFinish(operation);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12616"); // Download finish.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onFinish(operation);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onFinish(operation);
        }
    }

    private void callbackQuit(int quitType) throws JSONException {
        JSONObject quitJson = new JSONObject();
        String quitMsg = getTipsGameOver(quitType);
        quitJson.put("quitType", quitType);
        quitJson.put("errorMessage", quitMsg);
        quitJson.put("finishByServer", true);
        quitJson.put("finishTip", quitMsg);
        // The UI gets the quit payload before the state changes and release. "status" and
        // "errorCode" are added afterwards, so only the release payload carries them.
        UiMessageSend(15, quitJson.toString());
        mPlayerState = 5;
        mCurrentState = -1;
        quitJson.put("status", 15);
        quitJson.put("errorCode", "0");
        release(quitJson.toString());
        // startPlayTime is in epoch milliseconds, so the duration is truncated to whole seconds,
        // e.g. 125900 ms gives 125.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, getStopReason(quitType));
    }

    private void callbackRemoteInfo(GSMUsbNatData gsmUsbNatData) {
        boolean isListenerNull = mListener == null;
        DialogHelper.appendBoolAndLogDebug(new StringBuilder("gsmUsbNatData:").append(JsonUtil.toJsonString(gsmUsbNatData))
                .append(",mListener is null?"), isListenerNull, "AbsIjkVideoView");
        // The log above runs first, so a missing listener still shows up in the logs. Info is
        // forwarded only when the listener and data are present and the built remote info is
        // valid.
        if (mListener != null && gsmUsbNatData != null) {
            RemoteDeviceInfoManager.getRemoteDeviceInfo().setCountlyCloudId(CountlyUtil.mCloudID);
            // The first argument joins transid and sequence as "transid.seq".
            RemoteDeviceInfoManager.getRemoteDeviceInfo().build(CountlyUtil.mTransid + "." + CountlyUtil.mSEQ, gsmUsbNatData.usbNatIp, gsmUsbNatData.usbNatPort);
            if (RemoteDeviceInfoManager.isValid()) {
                String remoteDeviceInfo = JsonUtil.toJsonString(RemoteDeviceInfoManager.getRemoteDeviceInfo());
                // onMiscResponse
                mListener.onMiscResponse(remoteDeviceInfo);
            }
        }
    }

    /**
     * The raw errorMsg goes to the event record, while listeners receive it through getMessage.
     */
    private void callbackStop(CloudOperation operation, String errorMsg) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12603", errorMsg); // Upload stop.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onStop(operation, getMessage(errorMsg));
                return;
            }
        } else {
            CountlyUtil.recordEvent("12613", errorMsg); // Download stop.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onStop(operation, getMessage(errorMsg));
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onStop(operation, getMessage(errorMsg));
        }
    }

    private void callbackSuccess(CloudOperation operation, CloudFile cloudPath) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12602"); // Upload success.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onSuccess(operation, cloudPath);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12612"); // Download success.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onSuccess(operation, cloudPath);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onSuccess(operation, cloudPath);
        }
    }

    /**
     * BATCH_UPLOAD records the same event code as UPLOAD. Any other operation cancels the download
     * timer. The field is cleared even when no timer was running.
     */
    private void cancelhangUpTimer(CloudOperation cloudOperation) {
        if (cloudOperation == CloudOperation.UPLOAD) {
            if (null != mHangUpUpCountDown) {
                CountlyUtil.recordEvent("12607", "hang up timer cancel");
                mHangUpUpCountDown.cancelTimeCountDown();
            }
            mHangUpUpCountDown = null;
        } else if (cloudOperation == CloudOperation.BATCH_UPLOAD) {
            if (null != mHangUpBatchUpCountDown) {
                CountlyUtil.recordEvent("12607", "hang up timer cancel");
                mHangUpBatchUpCountDown.cancelTimeCountDown();
            }
            mHangUpBatchUpCountDown = null;
        } else {
            if (null != mHangUpDownCountDown) {
                CountlyUtil.recordEvent("12617", "hang up timer cancel");
                mHangUpDownCountDown.cancelTimeCountDown();
            }
            mHangUpDownCountDown = null;
        }
    }

    private boolean checkDeviceResolutionChanged() {
        int width = ConfigUtil.getScreenWidth(getContext());
        int height = ConfigUtil.getScreenHeight(getContext());
        String currentResolution;
        // The long side always comes first, so rotation alone is not a change: 1080x2400 and
        // 2400x1080 both give "2400x1080".
        if (width > height) {
            currentResolution = width + "x" + height;
        } else {
            currentResolution = height + "x" + width;
        }

        String lastResolution = DataUtils.getSharedInstance(getContext()).getPreferences("saved_device_resolution", "");

        // If nothing is stored yet, this reports no change and stores nothing.
        if (!TextUtils.isEmpty(lastResolution) && !lastResolution.equals(currentResolution)) {
            String errorMessage = "resolutionCheck: device resolution changed from " + lastResolution + " to " + currentResolution;
            LogUtils.i("AbsIjkVideoView", errorMessage);
            CountlyUtil.recordErrorEvent(errorMessage);
            // Save after change.
            DataUtils.getSharedInstance(getContext()).putPreferences("saved_device_resolution", currentResolution);
            // The new value is already saved, so a change is reported once even when this switch
            // is off. The changed size keeps the raw width/height order, not the normalized one.
            if (Constants.CONFIG_CHECK_DEVICE_RESOLUTION_CHANGED) {
                // If resolution changed, set it to changed resolution.
                mChangedViewResolutionWidth = width;
                mChangedViewResolutionHeight = height;
                return true;
            } else {
                return false;
            }
        } else {
            LogUtils.i("AbsIjkVideoView", "resolutionCheck: currentResolution not changed");
            return false;
        }
    }

    /**
     * "xbox".equals tolerates a null type. Null and unknown types fall through to
     * showVirtualStickInner(false).
     */
    private void checkLayoutAndShowDevice(String layouType) {
        if ("xbox".equals(layouType)) {
            showVirtualStickInner(true);
        } else if ("keyboard".equals(layouType)) {
            showVirtualKeyboardInner(true);
        } else {
            showVirtualStickInner(false);
        }
    }

    /**
     * To show default operate type.
     */
    private void checkOperateTypeAndShowDevice() {
        if (mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX) {
            showVirtualStickInner(true);
        } else if (mDefaultOperateType == VirtualOperateType.VIRTUAL_KEYBOARD) {
            showVirtualKeyboardInner(true);
        } else {
            showVirtualStickInner(false);
        }
    }

    private void checkWidthAndHeight() {
        if (mViewResolutionWidth != 0 && mViewResolutionHeight != 0) {
            CountlyUtil.recordEvent("13421", "App set absolute size: width=" + mViewResolutionWidth + ", height=" + mViewResolutionHeight);
        }
        // Forces landscape order, e.g. 720x1280 becomes 1280x720. A 0 in either value is swapped
        // too.
        if (mViewResolutionWidth < mViewResolutionHeight) {
            int tmp = mViewResolutionWidth;
            mViewResolutionWidth = mViewResolutionHeight;
            mViewResolutionHeight = tmp;
        }

        // Resets any earlier changed size to the app-set size.
        mChangedViewResolutionWidth = mViewResolutionWidth;
        mChangedViewResolutionHeight = mViewResolutionHeight;
    }

    private void choiceMaxResolution(final float delay, SpeedGather speedGather) {
        float variance = 0;
        float median = 0;
        float maxJudgeCapacity = 0;
        String delayList = "";
        mSpeed = delay;
        // Without a SpeedGather, mSpeed is the raw delay and the statistics stay 0.
        if (null != speedGather) {
            delayList = speedGather.getListString();
            variance = speedGather.myStd(delay);
            mSpeed = speedGather.getSpeed(delay, variance);
            median = speedGather.getMedian();
            maxJudgeCapacity = speedGather.getQuarter();
        }
        String pushDelay = StringFormatter.appendAndBuild(new StringBuilder().append(delay).append(",").append(mSpeed)
                .append(",").append(variance).append(",").append(median).append(",").append(maxJudgeCapacity)
                .append(","), currenteResolutionID, ",,", delayList);
        LogUtils.e("AbsIjkVideoView", "CloudTest>> business(speed_test): " + System.currentTimeMillis() + ", " + (int) mSpeed);
        CountlyUtil.recordEvent("12031", pushDelay);
    }

    private void closePcMoueMode() {
        setPCMouseModeInternal(false);
    }

    private void controlFailed(String errorMessage) {
        object = new JSONObject();
        try {
            object.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The UI hears the failure before the player state is reset and the session stopped.
        UiMessageSend(getCallbackData(40, object.toString()));
        // cloudPlayInfo is static and shared by every instance of this view.
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        setPlayerState(0);
        onStopInternal();
    }

    /**
     * Returns null whenever no correction applies: either side null or both equal. A non-null
     * result is always dest.
     */
    private ScreenOrientation correctOrientation(ScreenOrientation source, ScreenOrientation dest) {
        if (source == null) {
            LogUtils.d(HmScreenMonitor.TAG, "source orientation is null, can not correct");
            return null;
        }

        if (dest == null) {
            LogUtils.d(HmScreenMonitor.TAG, "dest orientation is null, can not correct");
            return null;
        }

        if (source == dest) {
            LogUtils.d(HmScreenMonitor.TAG, "correct orientation is same to init, do not to correct");
            return null;
        } else {
            LogUtils.d(HmScreenMonitor.TAG, "correct orientation to " + dest);
            return dest;
        }
    }

    /**
     * The flag is stored before the stream model is told, and streamModel must already be set.
     */
    private void enableShareStream(boolean enable) {
        DialogHelper.logDebugStringBooleanGroup("enableShareStream:", enable, "AbsIjkVideoView");
        enabelShareStream = enable;
        streamModel.enableShareStream(enable);
    }

    public static void invokeRequestStopKeepAlive(final OnRequestAliveListener callback) {
        timeoutStopKeepAlive(callback);
    }

    /**
     * Maps a Surface rotation to an orientation: 0 and 180 give PORTRAIT, 90 and 270 give
     * LANDSCAPE. Any other value gives null, which callers must handle.
     */
    private ScreenOrientation getConvertOrientation(int orientation) {
        switch (orientation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return ScreenOrientation.PORTRAIT;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return ScreenOrientation.LANDSCAPE;
            default:
                return null;
        }
    }

    public static void invokeDisConnectInput(final AbsIjkVideoView videoView) {
        videoView.reconnectInput();
    }

    public static void invokeRelaunchGameListener(final OnRelaunchGameListener callback) {
        failRelaunchGame(callback);
    }

    /**
     * Clamps to the range [0, 0.9999] so the result stays below 1. For example, -0.3 gives 0, 1.2
     * gives 0.9999 and 0.5 is unchanged. NaN fails both comparisons and is returned as is.
     */
    private float formatValue(float v1) {
        if (v1 < 0.0f) {
            v1 = 0.0f;
        } else if (v1 >= 1.0f) {
            v1 = 0.9999f;
        }
        return v1;
    }

    /**
     * True only in gamepad-to-mouse mode for a d-pad direction key. The event itself is not
     * consulted.
     */
    private boolean fromDpad(KeyEvent event, int keyCode) {
        return isGamePadToMouse() && isDpadDirection(keyCode);
    }

    /**
     * Copies a cursor message field by field. Fields that are unset stay unset. For each frame,
     * only the step frame and hot spot are copied, so the frame image bytes are left out.
     */
    private GSSDK.GameCursor.Builder createReportGameCursorBuilder(GSSDK.GameCursor gameCursor) {
        GSSDK.GameCursor.Builder builder = GSSDK.GameCursor.newBuilder();
        if (gameCursor.hasShowOrHide()) {
            builder.setShowOrHide(gameCursor.getShowOrHide());
        }
        if (gameCursor.hasCursorPos()) {
            builder.setCursorPos(gameCursor.getCursorPos());
        }
        if (gameCursor.hasCursorStyle()) {
            builder.setCursorStyle(gameCursor.getCursorStyle());
        }
        if (gameCursor.hasGameCursorData()) {
            GSSDK.GameCursor.GameCursorFrameData.Builder ggBuilder = GSSDK.GameCursor.GameCursorFrameData.newBuilder();
            GSSDK.GameCursor.GameCursorFrameData data = gameCursor.getGameCursorData();
            if (data.hasFrameRate()) {
                ggBuilder.setFrameRate(data.getFrameRate());
            }
            List<GSSDK.GameCursor.CursorFrame> frameList = data.getCursorFramesList();
            for (GSSDK.GameCursor.CursorFrame gameFrame : frameList) {
                GSSDK.GameCursor.CursorFrame.Builder frameBuilder = GSSDK.GameCursor.CursorFrame.newBuilder();
                if (gameFrame.hasStepFrame()) {
                    frameBuilder.setStepFrame(gameFrame.getStepFrame());
                }
                if (gameFrame.hasCursorHotSpot()) {
                    frameBuilder.setCursorHotSpot(gameFrame.getCursorHotSpot());
                }
                ggBuilder.addCursorFrames(frameBuilder.build());
            }
            builder.setGameCursorData(ggBuilder.build());
        }
        if (gameCursor.hasIconCursorHotSpot()) {
            builder.setIconCursorHotSpot(gameCursor.getIconCursorHotSpot());
        }
        if (gameCursor.hasCursorWidth()) {
            builder.setCursorWidth(gameCursor.getCursorWidth());
        }
        if (gameCursor.hasCursorHeight()) {
            builder.setCursorHeight(gameCursor.getCursorHeight());
        }

        return builder;
    }

    /**
     * Dispatches one message from the cloud side by its four-byte business id. Ids that match no
     * branch are ignored without logging.
     */
    private void doOnMessage(byte[] bytes) {
        try {
            // bytes 10..14 hold the business id, the rest is the payload
            byte[] dataBusinessIdByte = Arrays.copyOfRange(bytes, 10, 14);
            // A message shorter than 14 bytes makes copyOfRange throw. The catch at the end logs
            // it and nothing is dispatched.
            byte[] dataVal = Arrays.copyOfRange(bytes, 14, bytes.length);
            LogUtils.i("AbsIjkVideoView", "dataBusinessIdByte:" + Arrays.toString(dataBusinessIdByte));
            if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6350, dataBusinessIdByte)) {
                // 游标信息
                mGameCursor = GSSDK.GameCursor.parseFrom(dataVal);
                if (mGameCursor != null) {
                    LogUtils.d("AbsIjkVideoView", "GameCursor:" + mGameCursor);

                    boolean isAdjustSize = false;
                    GSSDK.GameCursor.GameCursorFrameData gameCursorData = mGameCursor.getGameCursorData();

                    int[] cursorSize = gameCursorModel.getMouseSize(getContext(), mGameCursor, measuredRenderView, mOrientation);
                    int width = cursorSize[0];
                    int height = cursorSize[1];
                    // The size is applied only when both derived values are positive. Otherwise
                    // the layout is left as it is, isAdjustSize stays false and the hot spot below
                    // is not updated.
                    if (cursorSize[0] > 0 && cursorSize[1] > 0) {
                        // A configured size other than 40 overrides the size derived from the
                        // stream, one axis at a time. At 40 the derived width or height is kept.
                        if (mCursorWidth != 40) {
                            width = mCursorWidth;
                        }
                        if (mCursorHeight != 40) {
                            height = mCursorHeight;
                        }

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCursorImageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mCursorImageView.setLayoutParams(layoutParams);
                        setOverLayParams(layoutParams.width, layoutParams.height);
                        isAdjustSize = true;
                        LogUtils.d("AbsIjkVideoView", "update cursor size" + ", width=" + layoutParams.width + ";height=" + layoutParams.height);
                    }

                    if (gameCursorData != null) {
                        List<GSSDK.GameCursor.CursorFrame> mouseCursorFramesList = gameCursorData.getCursorFramesList();
                        if (mouseCursorFramesList != null && !mouseCursorFramesList.isEmpty()) {
                            byte[] byteArray = mouseCursorFramesList.get(0).getFrameData().toByteArray();

                            // A custom bitmap takes precedence over the streamed one. Only the
                            // first frame of the list is decoded. In the custom branch mTouchUtil
                            // is not handed the bitmap here.
                            if (null == mCustomizationMouseBitmap) {
                                // 如果不使用自定义鼠标,就取默认mCursorBitmap
                                LogUtils.d("AbsIjkVideoView", "mCursorBitmap");
                                // BitmapFactory returns null for bytes it cannot decode, and that
                                // null is passed on as the cursor bitmap.
                                mCursorBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                mTouchUtil.setCursorBitmap(mCursorBitmap);
                            } else {
                                // 使用自定义mCursorBitmap
                                mCursorBitmap = mCustomizationMouseBitmap;
                            }

                        }
                    }

                    // 设置初始光标的位置
                    if (isGamePadToMouse() || !X86MousePosInited) {
                        int[] mousePosition = gameCursorModel.getMousePosition(getContext(), mGameCursor, measuredRenderView, mOrientation);
                        int x = mousePosition[0];
                        int y = mousePosition[1];
                        if (x >= 0 && y >= 0) {
                            // The flag is set only for a non-negative position. A negative
                            // coordinate leaves it false, so the next cursor message tries again.
                            X86MousePosInited = true;
                            Point mouseXY = new Point(x, y);
                            mTouchUtil.setInitPoint(mouseXY);
                            LogUtils.d("AbsIjkVideoView", "update cursor position, x = " + x + "; mouseY = " + y);
                        }
                    }

                    int[] mouseHotSpot = gameCursorModel.getMouseHotSpot(mGameCursor, measuredRenderView, width, height);
                    int hotSpotX = mouseHotSpot[0];
                    int hotSpotY = mouseHotSpot[1];
                    if (isAdjustSize && hotSpotX >= 0 && hotSpotY >= 0 && width >= 0) {
                        // The hot spot is scaled from the drawn size back to the configured width.
                        // For example, mCursorWidth 40 and a drawn width of 80 give a scale of
                        // 0.5, so a hot spot of (10, 6) becomes (5, 3). When mCursorWidth overrode
                        // the width, the scale is 1.
                        float scale = mCursorWidth / (float) width;
                        mTouchUtil.updateHotSpot(hotSpotX * scale, hotSpotY * scale);
                        LogUtils.d("AbsIjkVideoView", "update cursor hotspot, hotSpotX = " + hotSpotX + "; hotSpotY = " + hotSpotY);
                    }

                    LogUtils.d("AbsIjkVideoView", "hot spot = [" + hotSpotX + "," + hotSpotY + "] ; cursor Style = " + mGameCursor.getCursorStyle() + ";" + mGameCursor.hasShowOrHide());

                    // 游戏鼠标状态变化（显隐、类型）上报
                    handleGameCursorStateChangeReport(mGameCursor);

                    // 处理显隐
                    if (mGameCursor.hasShowOrHide()) {
                        mCursorShowOrHide = mGameCursor.getShowOrHide();
                        //  GS responses showOrHide, show on UI
                        mTouchUtil.setIsShowMouse(mCursorShowOrHide);
                    }
                    mTouchUtil.setCursorStyle(mGameCursor.getCursorStyle());
                    //手柄鼠标, 一直显示
                    if (isGamePadToMouse()) {
                        // Gamepad-to-mouse keeps the cursor visible, overriding any hide value
                        // applied from the message above.
                        mTouchUtil.setIsShowMouse(true);
                        if (mTouchUtil != null) {
                            long currentTime = System.currentTimeMillis();
                            long interval = currentTime - updateTimeMs;
                            // Redraws are throttled to at most one per 18 ms or more. updateTimeMs
                            // starts at 0, so the first message always redraws.
                            if (interval > 18) {
                                //鼠标刷新 18ms 一次
                                LogUtils.d("AbsIjkVideoView", "update mouse under game pad to mouse");
                                mTouchUtil.updateMouse();
                                updateTimeMs = currentTime;
                            }
                        }
                    }

                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6480, dataBusinessIdByte)) {
                // 游戏通知
                GSSDK.GSNotification gsNotification = GSSDK.GSNotification.parseFrom(dataVal);
                CountlyUtil.recordEvent("13266", "GSNotification:" + gsNotification);
                LogUtils.d("AbsIjkVideoView", "gsNotification:" + gsNotification + ";" + gsNotification.getType());
                switch (gsNotification.getType()) {
                    case GET_CONTROL: //获取控制权
                        // Gaining control restores the cached cursor bitmap, which LOST_CONTROL
                        // clears from mTouchUtil.
                        resetLockStatusFlag();
                        mHasOperatePermission = true;
                        initPackageName(gsNotification);
                        updateVirtualDeviceAndCursor();
                        mTouchUtil.setCursorBitmap(mCursorBitmap);
                        if (mOnContronListener != null) {
                            mOnContronListener.contronResult(true, "get control");
                        }
                        startGyroscope();
                        break;
                    case LOST_CONTROL:  // 失去控制权
                        stopRecord();
                        mHasOperatePermission = false;
                        if (mVirtualDeviceLayout != null) {
                            LogUtils.i("AbsIjkVideoView", "virtualDevice is exist");
                            hideVirtualDeviceLayout();
                        }
                        // With the bitmap cleared and the view set to GONE, no cursor is drawn
                        // until control is regained.
                        mTouchUtil.setCursorBitmap(null);
                        if (null != mCursorImageView) {
                            mCursorImageView.setVisibility(GONE);
                        }
                        if (mOnContronListener != null) {
                            mOnContronListener.contronLost();
                        }
                        stopGyroscope();
                        break;
                    case GAME_QUIT:  //游戏退出
                        mHasOperatePermission = false;
                        // On quit the cached cursor bitmap is handed back even though control is
                        // dropped.
                        mTouchUtil.setCursorBitmap(mCursorBitmap);
                        // Result mapping: quitType 1 gives 2 when value is 0 and -1 otherwise.
                        // quitType 2 keeps 3, and any other quitType gives 2.
                        int resultCode = 3;
                        int quitType = gsNotification.getQuitType();
                        if (quitType == 1) {
                            resultCode = gsNotification.getValue() == 0 ? 2 : -1;
                        } else if (quitType != 2) {
                            resultCode = 2;
                        }
                        callbackQuit(resultCode);
                        break;
                    case NO_INPUT_TIMEOUT:
                        // 未操作提示
                        String point = ResourceManager.getString(R.string.privilin_hmcp_scene_no_operation);
                        LogUtils.i("AbsIjkVideoView", "dc no input timeout:" + point);
                        // The first argument is an empty string; only the no-operation text is
                        // passed as the message.
                        doOperationKicked("", point);
                        break;

                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_INPUT_MI_IME, dataBusinessIdByte)) {
                boolean show = false;
                // 输入法
                ReportImEvent imEvent = new ReportImEvent();
                GSSDK.IMEStatus inputMethod = GSSDK.IMEStatus.parseFrom(dataVal);
                if (inputMethod != null) {
                    imEvent.setStatusType(inputMethod.getStatusType().name());
                    LogUtils.d("AbsIjkVideoView", "imeStatus:" + inputMethod);
                    if (GSSDK.StatusType.STATUS_SHOW == inputMethod.getStatusType()) {
                        imEvent.setInputData("IME:StartIM:0,0:0:0");
                        GSSDK.IMEType imeType = inputMethod.getImeType();
                        imEvent.setImeType(imeType.name());
                        show = true;
                        LogUtils.d("AbsIjkVideoView", "IMEType:" + imeType);
                    } else {
                        imEvent.setInputData("stopIM");
                    }

                    // 自动唤起输入法
                    if (mAutoShowInput) {
                        if (!Constants.CONFIG_IS_LOCAL_IME_X86) {
                            switchKeyboard(show);
                        } else {
                            switchLocalKeyboard(show);
                        }
                    }
                }
                CountlyUtil.recordEvent("12701", "IMEStatus:" + inputMethod + ",imEvent:" + imEvent + ",mAutoShowInput:" + mAutoShowInput);
                // The listener hears only SHOW and HIDE. Any other status type sends nothing here,
                // although imEvent above records every non-SHOW status as stopIM.
                if (mListener != null && inputMethod != null) {
                    if (inputMethod.getStatusType() == GSSDK.StatusType.STATUS_SHOW) {
                        // The IME type is sent as its enum ordinal, so reordering GSSDK.IMEType
                        // changes this message.
                        mListener.onInputMessage("startIM:0,0:" + inputMethod.getImeType().ordinal());
                    } else if (inputMethod.getStatusType() == GSSDK.StatusType.STATUS_HIDE) {
                        mListener.onInputMessage("stopIM");
                    }
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64B0, dataBusinessIdByte)) {
                // GS 暂停恢复通知
                GSSDK.GSStateNotice gsStateNotice = GSSDK.GSStateNotice.parseFrom(dataVal);
                handleGSStateChanged(gsStateNotice);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6170, dataBusinessIdByte)) {
                GSSDK.RestNoInputTimer_R restNoInputTimerR = GSSDK.RestNoInputTimer_R.parseFrom(dataVal);
                CountlyUtil.recordEvent("12054", "RestNoInputTimer_R:" + restNoInputTimerR);
                if (restNoInputTimerR != null) {
                    LogUtils.d("AbsIjkVideoView", "restNoInputTimerR:" + "{\"result\":" + restNoInputTimerR.getResult() + ",\"msg\":\"" + restNoInputTimerR.getMsg() + "\"}");
                } else {
                    LogUtils.e("AbsIjkVideoView", "restNoInputTimerR is null");
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64C0, dataBusinessIdByte)) {
                GSSDK.GameSDKData gameSDKData = GSSDK.GameSDKData.parseFrom(dataVal);
                if (gameSDKData != null) {
                    LogUtils.d("AbsIjkVideoView", "gameSDKData = " + gameSDKData.getSdkData() + "; cid = " + gameSDKData.getCid());
                    //游戏端传过来的数据是json
                    if (mListener != null) {
                        mListener.onMessage(gameSDKData.getSdkData());// GSSDK.GameSDKData proto 里存储的就是游戏端传来的 json 数据
                    } else {
                        LogUtils.e("AbsIjkVideoView", " error: playerListener is empty.");
                    }
                } else {
                    LogUtils.e("AbsIjkVideoView", " error: gameSDKData is empty.");
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64G0, dataBusinessIdByte)) {
                // 收到来自 GS 的剪贴板数据
                GSSDK.ClipBoardData clipBoardData = GSSDK.ClipBoardData.parseFrom(dataVal);
                CountlyUtil.recordEvent("13266", "ClipBoardData:" + clipBoardData);
                if (clipBoardData != null) {
                    String stringUtf8 = clipBoardData.getData().toStringUtf8();
                    ClipBoardItemData itemData = new ClipBoardItemData();
                    itemData.itemType = "text/plain";
                    itemData.itemData = stringUtf8;
                    ArrayList<ClipBoardItemData> data = new ArrayList<>();
                    data.add(itemData);
                    ClipBoardData clipBoardInfo = new ClipBoardData();
                    // The text arrives as a single "text/plain" item with dataType 0. Data that
                    // fails isDataValid is logged and reported, not delivered.
                    clipBoardInfo.dataType = 0;
                    clipBoardInfo.data = data;
                    if (ClipBoardData.isDataValid(clipBoardInfo)) {
                        notifyClipBoard(clipBoardInfo);
                    } else {
                        LogUtils.e("AbsIjkVideoView", " error: clipBoardData length is Invalid.");
                        CountlyUtil.recordErrorEvent(" error: clipBoardData length is Invalid.");
                    }
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6700, dataBusinessIdByte)) {
                // 图片上传
                handleX86ImageUploadResponse(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6710, dataBusinessIdByte)) {
                // 图片下载
                handleX86ImageDownloadResponse(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6720, dataBusinessIdByte)) {
                // shell 命令执行
                handleShellCommandResult(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6090, dataBusinessIdByte)) {
                // 震动
                handleVibrator(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6160, dataBusinessIdByte)) {
                // 麦克风权限管理
                notifyCloudMicStatus(dataVal);
                //ROM录制mic流
                if (Constants.CONFIG_RECORD_MODE == Constants.RECORD_MODE_ROM) {
                    handleMicResponse(dataVal);
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_1_10_0, dataBusinessIdByte)) {
                // 查询云端设备是否存在摄像头
                handleCameraStatusFromGS(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_4_19_0, dataBusinessIdByte)) {
                // gameState
                GSSDK.GameState gameState = GSSDK.GameState.parseFrom(dataVal);
                SendSceneState.gameState(getContext(), mListener, gameState);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_4_20_0, dataBusinessIdByte)) {
                // sdk重新启动游戏的ack
                GSSDK.SdkRestartGame_R sdkRestartGameR = GSSDK.SdkRestartGame_R.parseFrom(dataVal);
                LogUtils.d("AbsIjkVideoView", "doOnMessage relaunchGame sdkRestartGameR:" + sdkRestartGameR);
                // The relaunch listener is looked up under the key "relaunchGame". If none is
                // found, the ack is only recorded as an event.
                Object cachedListenerObj = CacheUtil.remove("relaunchGame");

                if (cachedListenerObj != null) {
                    OnRelaunchGameListener cachedListener = (OnRelaunchGameListener) cachedListenerObj;
                    // A null ack is reported to the listener as a send failure with a fixed error
                    // code.
                    if (sdkRestartGameR != null) {
                        if (sdkRestartGameR.getCode() == 0) {
                            cachedListener.success(true);
                            CountlyUtil.recordEvent("13329");
                        } else {
                            // The code is zero-padded to at least three digits. For example, code
                            // 7 gives "500312007" and code 1234 gives "5003121234".
                            String errorCode = "500312" + String.format(Locale.getDefault(), "%03d", sdkRestartGameR.getCode());
                            String errorMsg = Utils.concatErrorCode(sdkRestartGameR.getMsg(), errorCode);
                            cachedListener.fail(errorMsg);
                            CountlyUtil.recordEvent("13340", errorMsg);
                        }
                    } else {
                        String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312003");
                        cachedListener.fail(errorMsg);
                        CountlyUtil.recordEvent("13340", errorMsg);
                    }
                } else {
                    CountlyUtil.recordEvent("13340", "doOnMessage relaunchGame cachedListenerObj is null");
                }

            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_4_21_0, dataBusinessIdByte)) {
                // 存档下载进度上报
                GSSDK.ArchiveRestoreProgress archiveRestoreProgress = GSSDK.ArchiveRestoreProgress.parseFrom(dataVal);
                SendSceneState.gameArchiveRestoreProgress(mAppContext, mListener, archiveRestoreProgress);
            }
        } catch (InvalidProtocolBufferException e) {
            LogUtils.d("AbsIjkVideoView", e.getMessage());
        } catch (Exception e) {
            LogUtils.d("AbsIjkVideoView", e.getMessage());
        }
    }

    /**
     * Returns the part after the last '/'. For example, "a/b/c.png" gives "c.png". Null or empty
     * gives "", a path without '/' is returned whole, and a trailing '/' gives "".
     */
    private String extractFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int lastSlashIndex = path.lastIndexOf('/');
        if (lastSlashIndex == -1) {
            return path;
        }
        return path.substring(lastSlashIndex + 1);
    }

    /**
     * Skipped with only a log when there is no request manager; failure codes are also reported to
     * Countly.
     */
    private void getExtraConfigure() {
        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "getExtraConfigure--mRequestManager is null-->");
            return;
        }

        mRequestManager.getExtraConfigure(mAppName, new OnConfigListener() {
            @Override
            public void onSuccess() {
                LogUtils.e("AbsIjkVideoView", "getExtraConfigure--onSuccess-->");
            }

            @Override
            public void onFail(String code) {
                String msg = "controlInternal==getExtraConfigure--onFail-->" + code;
                LogUtils.e("AbsIjkVideoView", msg);

                CountlyUtil.recordErrorEvent(msg);
            }
        });
    }

    /**
     * Returns "" for a null file, so it can be appended to log lines directly.
     */
    private String getFileInfo(CloudFile cloudFile) {
        String result = "";
        if (cloudFile != null) {
            result = "fileName: " + cloudFile.getName() + " path: " + cloudFile.getPath() + " cloudPath: " + cloudFile.getCloudPath();
        }
        return result;
    }

    /**
     * Returns "" for null. In x86 single-gamepad mode the first vendor id seen is kept for the
     * session and the result is replaced by getSingleModeVendorId, so the pad's own id is used
     * only as the last fallback.
     */
    private String getGSVendorId(InputDeviceInfo inputDeviceInfo) {
        if (inputDeviceInfo == null) {
            return "";
        }

        String result = inputDeviceInfo.getVendorId();
        if (isX86SingleGamePadMode()) {
            // 配置单手柄后，保存第一次操作手柄的gsVendorId
            if (TextUtils.isEmpty(firstDeviceVendorId)) {
                firstDeviceVendorId = result;
            }

            result = getSingleModeVendorId();
        }
        return result;
    }

    /**
     * Order matters: each PS check precedes its non-empty check, or a PS id would be reported as 1
     * or 4. Result: 2/1 from the field, 3/4 from the config constant, 0 if both are empty.
     */
    private int getGamepadType() {
        if (HmInputDeviceManager.isGamepadPS(fixedGamepadVendorId)) {
            return 2;
        } else if (!TextUtils.isEmpty(fixedGamepadVendorId)) {
            return 1;
        } else if (HmInputDeviceManager.isGamepadPS(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            return 3;
        } else if (!TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            return 4;
        }
        return 0;
    }

    /**
     * Only stream type 1 is treated as an RtcModel; any other type, no model, or no player returns
     * null.
     */
    private HmRtcAdapter getHmRtcAdapterInternal() {
        HmRtcAdapter val = null;
        if (streamModel != null) {
            if (streamModel.getStreamType() == 1) {
                BaseRtcPlayer rtcPlayer = ((RtcModel) streamModel).getRtcPlayer();
                if (rtcPlayer != null) {
                    val = rtcPlayer.getmHmRtcAdapter();
                }
            }
        }

        return val;
    }

    /**
     * Any event that is not a MotionEvent is cast to KeyEvent, so callers must pass one of the
     * two; reset ignores the event type.
     */
    private JoyStickBean getJoyStickBean(InputEvent event, boolean reset) {
        if (reset) {
            return HmInputDeviceManager.resetJoyStickBean(event);
        } else {
            return event instanceof MotionEvent ? HmInputDeviceManager.parseJoyMotion((MotionEvent) event) :
                    HmInputDeviceManager.parseJoyKey((KeyEvent) event);
        }
    }

    /**
     * Up gives +L_Y and down -L_Y; any other key returns an all-zero bean. Example: step 5 with
     * DPAD_LEFT gives L_X = -5.
     */
    private JoyStickBean getJoyStickBeanByEvent(int keyCode) {
        JoyStickBean joyStickBean = new JoyStickBean();
        LogUtils.d("AbsIjkVideoView", "getJoyStickBeanByEvent keyCode=" + keyCode + ", mDpadMouseMoveStep = " + mDpadMouseMoveStep);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                joyStickBean.L_Y = mDpadMouseMoveStep;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                joyStickBean.L_Y = -mDpadMouseMoveStep;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                joyStickBean.L_X = -mDpadMouseMoveStep;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                joyStickBean.L_X = mDpadMouseMoveStep;
                break;
        }
        return joyStickBean;
    }

    /**
     * Two-step lookup: key maps to a layout key, which maps to the layout JSON. A missing entry
     * returns "" silently; only a missing config is logged and reported.
     */
    private String getKeyboardMapConfigs(String key) {
        String keyBoardMapJson = "";
        if (mGlobalConfig != null && mGlobalConfig.x86KeyboardMapConfigs != null) {
            String layoutKey = (String) mGlobalConfig.x86KeyboardMapConfigs.get(key);
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) mGlobalConfig.x86KeyboardMapConfigs.get(layoutKey);
            if (jsonObject != null) {
                keyBoardMapJson = jsonObject.toJSONString();
            }
        } else {
            String msg = "getKeyboardMapConfigs error: config is not exist";
            LogUtils.e("AbsIjkVideoView", msg);
            CountlyUtil.recordErrorEvent(msg);
        }

        return keyBoardMapJson;
    }

    /**
     * Returns null when no joystick mapping config is loaded.
     */
    private String getMappingButtonName(KeyEvent event) {
        if (mGlobalConfig != null && mGlobalConfig.mJoyStickMappingConfig != null) {
            return JoyStickMappingManager.getMappingButtonName(event, mGlobalConfig.mJoyStickMappingConfig);
        }
        return null;
    }

    /**
     * The field wins over the config constant; "1118" is returned only when both are empty.
     */
    private String getMappingVendorId() {
        if (TextUtils.isEmpty(fixedGamepadVendorId) && TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            return "1118";
        } else {
            if (!TextUtils.isEmpty(fixedGamepadVendorId)) {
                return fixedGamepadVendorId;
            } else {
                return Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
            }
        }
    }

    /**
     * Stretch mode uses the size passed in. Otherwise the show size, then the stream size, is used
     * only when both its sides are positive, so width and height always come from the same source.
     * Example: show 0x720 and stream 1920x1080 give 1080.
     */
    private int getRenderVideoHeight(int height) {
        if (mStretchMode) {
            return height;
        }
        if (mShowWidth > 0 && mShowHeight > 0) {
            return mShowHeight;
        }

        if (streamWidth > 0 && streamHeight > 0) {
            return streamHeight;
        }
        return height;
    }

    /**
     * Same precedence as getRenderVideoHeight; with show 0x720 and stream 1920x1080 this gives
     * 1920.
     */
    private int getRenderVideoWidth(int width) {
        if (mStretchMode) {
            return width;
        }
        if (mShowWidth > 0 && mShowHeight > 0) {
            return mShowWidth;
        }

        if (streamWidth > 0 && streamHeight > 0) {
            return streamWidth;
        }
        return width;
    }

    /**
     * Priority: fixedGamepadVendorId, then Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID, then the
     * first pad's vendor id; may be null if no pad has been seen.
     */
    private String getSingleModeVendorId() {
        String result;
        if (!TextUtils.isEmpty(fixedGamepadVendorId)) {
            result = fixedGamepadVendorId;
        } else if (!TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            result = Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
        } else {
            result = firstDeviceVendorId;
        }

        return result;
    }

    private String getStopReason(int reason) {
        String msg;
        if (reason == -1) { //异常情况
            msg = ResourceManager.getString(R.string.privilin_hmcp_scene_exception_exit);
        } else if (reason == 3) {//主动退出
            msg = ResourceManager.getString(R.string.privilin_hmcp_scene_owner_exit);
        } else { //被动退出
            msg = ResourceManager.getString(R.string.privilin_hmcp_scene_process_exit);
        }
        return msg;
    }

    /**
     * owner_exit replaces prompt_game_over only for reason 3 and only when it is non-empty.
     */
    private String getTipsGameOver(int reason) {
        String tips = getMetaInfoByKey("prompt_game_over");
        String tipsOwnerExit = getMetaInfoByKey("owner_exit");
        if (!TextUtils.isEmpty(tipsOwnerExit) && reason == 3) {
            DialogHelper.logInfoDoubleString("tipsOwnerExit is ", tipsOwnerExit, "AbsIjkVideoView");
            tips = tipsOwnerExit;
        }
        return tips;
    }

    /**
     * Defaults to mapper type 1 when no touch mapping config is loaded.
     */
    private int getTouchMapperType() {
        return mGlobalConfig != null
                && mGlobalConfig.mTouchesMappingConfig != null
                ? mGlobalConfig.mTouchesMappingConfig.touchesMapperType
                : 1;
    }

    /**
     * Returns "" for null; otherwise it goes through getGSVendorId, so it can also record the
     * first vendor id in single-gamepad mode.
     */
    private String getVendorIdByEvent(InputEvent event) {
        String result = "";
        if (event == null) {
            return result;
        }

        InputDeviceInfo inputDeviceInfo = HmInputDeviceManager.getDeviceInfoByEvent(event);
        return getGSVendorId(inputDeviceInfo);
    }

    /**
     * Requires mGlobalConfig to be set, since mergeConfig is called on it without a check. For the
     * app's own title the meta-info layout is preferred and the keyboard map is the fallback.
     */
    private String getVirLayoutJson(String title) {
        String virtualLayout;
        if (TextUtils.equals(title, mAppName)) {
            virtualLayout = HmVirtualDeviceUtils.getX86VirtualLayoutConfigStr(mMetaInfos, mAppContext);
            if (TextUtils.isEmpty(virtualLayout)) {
                virtualLayout = getKeyboardMapConfigs(title);
            }
        } else {
            virtualLayout = getKeyboardMapConfigs(title);
        }

        DialogHelper.logInfoDoubleString("getVirLayoutJson()= updateVirtualDevice", virtualLayout, "AbsIjkVideoView");
        return mGlobalConfig.mergeConfig(virtualLayout);
    }

    /**
     * Order: a preloaded layout wins; next a package name differing from mAppName; otherwise the
     * merged x86 meta layout, falling back to the keyboard map. mDefaultOperateType is filled only
     * when still null, and not in the merged-meta branch.
     */
    private HmVirtualLayoutBean getVirtualLayoutBean() {
        HmVirtualLayoutBean virtualLayoutBean = loadKeyboardConfigJsonPre();
        if (virtualLayoutBean != null) {
            LogUtils.i("AbsIjkVideoView", "getVirtualLayoutBean loadKeyboardConfigJsonPre not null");
            return virtualLayoutBean;
        }

        String virtualLayout;
        if (!TextUtils.isEmpty(mPackageName) && !TextUtils.equals(mPackageName, mAppName)) {
            virtualLayout = getVirLayoutJson(mPackageName);
            virtualLayoutBean = HmVirtualDeviceManager.get().loadingLayoutFromJson(virtualLayout, mPackageName, mAppContext, false);
            if (mDefaultOperateType == null) {
                mDefaultOperateType = getVirtualOperateTypeFromLayoutJson(virtualLayoutBean);
            }
        } else {
            virtualLayout = HmVirtualDeviceUtils.getX86VirtualLayoutConfigStr(mMetaInfos, mAppContext);
            String realLayout = mGlobalConfig.mergeConfig(virtualLayout);
            if (!TextUtils.isEmpty(realLayout)) {
                virtualLayoutBean = HmVirtualDeviceManager.get().loadingLayoutFromJson(realLayout, mAppName, getContext());
            } else {
                virtualLayout = getVirLayoutJson(mAppName);
                virtualLayoutBean = HmVirtualDeviceManager.get().loadingLayoutFromJson(virtualLayout, mAppName, mAppContext, true);
                if (mDefaultOperateType == null) {
                    mDefaultOperateType = getVirtualOperateTypeFromLayoutJson(virtualLayoutBean);
                }
            }
        }

        return virtualLayoutBean;
    }

    /**
     * An empty or unrecognised default_layout, or a null bean or config, yields NONE.
     */
    private VirtualOperateType getVirtualOperateTypeFromLayoutJson(HmVirtualLayoutBean virtualLayoutBean) {
        VirtualOperateType operateType = VirtualOperateType.NONE;

        // 默认操作模式，由默认布局决定
        String defaultLayout = "";
        if (virtualLayoutBean != null && virtualLayoutBean.getConfig() != null) {
            defaultLayout = virtualLayoutBean.getConfig().getDefault_layout();
            if (TextUtils.isEmpty(defaultLayout)) {
                operateType = VirtualOperateType.NONE;
            } else if ("xbox".equals(defaultLayout)) {
                operateType = VirtualOperateType.VIRTUAL_STICK_XBOX;
            } else if ("keyboard".equals(defaultLayout)) {
                operateType = VirtualOperateType.VIRTUAL_KEYBOARD;
            }
        }

        return operateType;
    }

    /**
     * Returns true only when the code was turned into a mouse or key event; false means the
     * barrier was not consumed.
     */
    private boolean handleButtonBarrierEvent(ButtonBarrier buttonBarrier, boolean keyDown) {
        DialogHelper.appendStringAndLogDebug(DialogHelper.buildStringAndBool("handleButtonBarrierEvent:", keyDown, " "),
                buttonBarrier == null ? "null" : buttonBarrier.toString(), "AbsIjkVideoView");
        if (buttonBarrier == null) {
            return false;
        }

        GSSDK.OneInputOPData.InputState inputState = keyDown ? GSSDK.OneInputOPData.InputState.OP_STATE_DOWN : GSSDK.OneInputOPData.InputState.OP_STATE_UP;
        int sendRomCode = buttonBarrier.getSendRomCode();

        // 512/513/514 分别为鼠标左键、中键、右键
        if(!mIsGamepadToMouse && (512 == sendRomCode||513 == sendRomCode||514 == sendRomCode)){
            LogUtils.d("AbsIjkVideoView", "handleButtonBarrierEvent : mIsGamepadToMouse is false,any mouse-event is forbidden");
            return  false;
        }

        if (512 == sendRomCode) {
            mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT, inputState);
            return true;
        } else if (513 == sendRomCode) {
            mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE, inputState);
            return true;
        } else if (514 == sendRomCode) {
            mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT, inputState);
            return true;
        } else {
            // Any other code is sent only if it maps to a real input op; unmapped codes fall
            // through to false.
            GSSDK.OneInputOPData.InputOP inputOP = HmInputDeviceManager.getRealInputOp(sendRomCode);
            if (inputOP != null) {
                if (keyDown)
                    sendKeyCodeDown(inputOP);
                else
                    sendKeyCodeUp(inputOP);

                return true;
            }

            DialogHelper.logDebugStringGroup("handleButtonBarrierEvent do nothing, sendRomCode=", sendRomCode, "AbsIjkVideoView");
        }

        return false;
    }

    /**
     * 处理Gs发过来的CameraStatus数据
     */
    private void handleCameraStatusFromGS(byte[] result) {
        try {
            GSSDK.CameraStatus cameraStatus = GSSDK.CameraStatus.parseFrom(result);
            LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=handleCameraStatusFromGS: " + cameraStatus);

            if (cameraStatus.hasCamStatus()) {
                int statusInt = cameraStatus.getCamStatus().getNumber();
                JSONObject json = new JSONObject();
                json.put("status", statusInt);
                json.put("type", 1);
                // The status is forwarded as type 1 for every parsed status, whatever the record
                // mode.
                sendSceneChangedMessage("cloudDeviceStatus", json.toString());

                // Capture is started or stopped only in GS record mode; any status other than OPEN
                // stops capture.
                if (Constants.CONFIG_VIDEO_RECORD_MODE == Constants.VIDEO_RECORD_MODE_GS) {
                    if (cameraStatus.getCamStatus() == GSSDK.CameraStatus.Status.OPEN) {
                        if (GameActionUtil.isCameraPermissionAllowed(mContext)) {
                            // GS要求采集时，有相机权限则开始采集
                            startVideoCaptureInternal(0, 0, 0, mCurrentCameraDeviceId);
                        } else {
                            // 没有相机权限，去获取相机权限
                            LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=handleCameraStatusFromGS: no camera permission, requesting");
                            requestPermission(Manifest.permission.CAMERA);
                        }
                    } else {
                        // GS要求停止采集
                        stopVideoCaptureInternal();
                    }
                }
            }
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("=cameraVideoUpload=handleCameraStatusFromGS error: "), "AbsIjkVideoView");
        }
    }

    /**
     * 处理粘贴板
     * 初始化时发一次数据，之后有变化就实时发一次
     */
    final void handleClipboard() {
        if (Constants.CONFIG_IS_CLIPBOARD_AUTO_SEND) {
            clipboardManager = (ClipboardManager) mAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
            sendClipboard(clipboardManager);

            if (clipboardManager == null) {
                String msg = "clipboardManager is null";
                LogUtils.e("AbsIjkVideoView", msg);
                CountlyUtil.recordErrorEvent(msg);
                return;
            }

            clipboardManager.removePrimaryClipChangedListener(primaryClipChangedListener);
            if (primaryClipChangedListener == null) {
                primaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        LogUtils.e("AbsIjkVideoView", "clipboard is onPrimaryClipChanged");
                        sendClipboard(clipboardManager);
                    }
                };
            }

            clipboardManager.addPrimaryClipChangedListener(primaryClipChangedListener);
        }
    }

    private void handleConnect(ConcurrentHashMap<InputDeviceInfo, Integer> gamePads, String gsVendorId, InputDeviceInfo deviceInfo, int index, boolean singleMode, boolean singleModeConnect) {
        if (deviceInfo == null) {
            return;
        }

        // The device is taken out of gamePads before its vendor id is rewritten and put back
        // afterwards, so the map never holds it under its old vendor id.
        gamePads.remove(deviceInfo);

        // 手柄类型变化时，重新分配索引
        if (!isSameType(deviceInfo.getVendorId(), gsVendorId)) {
            HmInputDeviceManager.removeIndex(deviceInfo, index);
            SwitchControllerManager.getInstance().removeDevice(deviceInfo.getInputDeviceId());
            index = HmInputDeviceManager.getNextDeviceIndex(gsVendorId);
        }

        deviceInfo.setVendorId(gsVendorId);
        gamePads.put(deviceInfo, index);

        // Runs before addIndex and addDevice, so handleDeviceConnected sees the index before it is
        // registered with HmInputDeviceManager and SwitchControllerManager.
        handleDeviceConnected(deviceInfo, index, singleMode, singleModeConnect);
        LogUtils.d("AbsIjkVideoView", "=singleGamePad= put:inputDeviceInfo=" + deviceInfo + " index=" + index + " gamepads.size" + gamePads.size());
        HmInputDeviceManager.addIndex(deviceInfo, index);
        SwitchControllerManager.getInstance().addDevice(InputDevice.getDevice(deviceInfo.getInputDeviceId()), index);
    }

    private void handleDeviceConnected(InputDeviceInfo deviceInfo, int index, boolean singleMode, boolean singleModeConnect) {
        if (deviceInfo == null) {
            LogUtils.e("AbsIjkVideoView", "device is null do nothing");
            return;
        }
        String vendorId = getGSVendorId(deviceInfo);

        if (isX86SingleGamePadMode()) {
            // 配置手柄单机模式后，默认返回0
            index = 0;
        }

        LogUtils.i("AbsIjkVideoView", "=singleGamePad= inputDevice deviceConnected index=" + index + " vendorId=" + vendorId
                + " deviceVendorId=" + deviceInfo.getVendorId() + " singleMode=" + Constants.CONFIG_IS_SINGLE_GAMEPAD_MODE
                + " curOperateVendorId=" + curOperateVendorId
                + " isPlugged=" + isPlugged + " isSwitchDevice=" + singleMode);

        // 不支持手柄热插拔时不处理
        if (!Constants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
            return;
        }

        // 已经选择单个可操作的手柄，当前事件不处理
        if (isX86SingleGamePadMode()
                && HmInputDeviceManager.getGamePads().size() > 1
                && !singleMode
                && !singleModeConnect) {
            LogUtils.i("AbsIjkVideoView", "=singleGamePad=is singleGamePad mode and size() > 1");
            return;
        } else if (isX86SingleGamePadMode() && singleModeConnect && isPlugged) {
            LogUtils.i("AbsIjkVideoView", "=singleGamePad=is singleGamePad mode and already has plugged a device");
            return;
        }

        // Reached only when hot swap is on and the single-mode filters pass; curOperateVendorId
        // and isPlugged are updated only after the PLUGGED status is sent.
        sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSSDK.GamepadState.State.PLUGGED));
        curOperateVendorId = vendorId;
        notifyDeviceConnect(deviceInfo, Integer.valueOf(index));
        isPlugged = true;
    }

	private void handleDeviceDisConnected(InputDeviceInfo deviceInfo, int deviceIndex, boolean forceDisconnect) {
        if (deviceInfo == null) {
            LogUtils.e("AbsIjkVideoView", "handleDeviceDisConnected deviceInfo is null do nothing");
        } else {
            this.updateSplitterOperateOrderOnSplitterDisconnected(deviceInfo);
            LogUtils.i("AbsIjkVideoView", "=singleGamePad=handleDeviceDisConnected PLUGGED HmInputDeviceManager.getGamePads().size()=" + HmInputDeviceManager.getGamePads().size());
            // In X86 single-gamepad mode, one pad removed while others remain is ignored unless
            // forced. The splitter order above has already been updated even when this returns
            // early.
            if (this.isX86SingleGamePadMode() && HmInputDeviceManager.getGamePads().size() > 0 && !forceDisconnect) {
                LogUtils.i("AbsIjkVideoView", "=singleGamePad=more than one gamepad don't need disconnect on single gamepad mode");
            } else {
                String vendorId = this.getGSVendorId(deviceInfo);
                if (this.isX86SingleGamePadMode() && forceDisconnect) {
                    // A forced disconnect in single-gamepad mode reports the vendor ID of the pad
                    // currently being operated, not the ID of the device that was removed.
                    vendorId = this.curOperateVendorId;
                    DialogHelper.appendStringAndLogDebug(new StringBuilder("=singleGamePad=handleDeviceDisConnected PLUGGED==curOperateVendorId=").append(this.curOperateVendorId).append(" fixedGamepadVendorId="), this.fixedGamepadVendorId, "AbsIjkVideoView");
                }

                if (this.isX86SingleGamePadMode()) {
                    // Single-gamepad mode always addresses slot 0, whatever index the caller
                    // passed.
                    deviceIndex = 0;
                }

                DialogHelper.logDebugWithTwoStrings("handleDeviceDisConnected PLUGGED==vendorId=", vendorId, "AbsIjkVideoView");
                // With hot swap on, slot 0 is never left empty: a PS pad there is unplugged and
                // then replaced by a "1118" pad in the same slot, and a non-PS pad at slot 0 sends
                // no event at all. Only other slots get a plain UNPLUGGED. The unplug must be sent
                // before the plug, or the slot would be reported as replaced and then emptied.
                if (Constants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
                    if (deviceIndex == 0) {
                        if (HmInputDeviceManager.isGamepadPS(vendorId)) {
                            this.sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, deviceIndex, GSSDK.GamepadState.State.UNPLUGGED));
                            this.sendEvent(ProtoBufUtil.getGamepadStatusData("1118", deviceIndex, GSSDK.GamepadState.State.PLUGGED));
                        }
                    } else {
                        this.sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, deviceIndex, GSSDK.GamepadState.State.UNPLUGGED));
                    }

                    this.isPlugged = false;
                    this.firstDeviceVendorId = "";
                }

                // The disconnect is passed on whether or not hot-swap events were sent.
                this.notifyDeviceDisconnect(deviceInfo, deviceIndex);
            }
        }
	}

    /**
     * 处理下载异常
     */
    private void handleDownloadError(String fileDownloadR) {
        String errorMessage = "internalDownloadX86=: fileDownloadR is " + fileDownloadR;
        LogUtils.e("AbsIjkVideoView", errorMessage);
        // The error is reported before the queue moves on, so one failed job does not stall the
        // jobs after it.
        callbackError(CloudOperation.DOWNLOAD, errorMessage);
        if(mDownloadX86JobExecutor != null){
            mDownloadX86JobExecutor.startNextJob();
        }
    }

    /**
     * 处理下载结果
     */
    private void handleDownloadR(GSSDK.FileDownload_R fileDownloadR) {
        if (!isParamValid(fileDownloadR)) {
            return;
        }
        // Target type 1 hands the URL straight to the job's listener and advances the queue here.
        // Any other type fetches the file over HTTP, and the queue advances from the download
        // callbacks instead.
        if (1 == mDownloadJob.getmCloudFile().getTargetType()) {
            if (fileDownloadR != null) {
                String url = fileDownloadR.getUrl();
                if (mDownloadJob != null && mDownloadJob.getmCloudFile() != null) {
                    mDownloadJob.getmCloudFile().setUrl(url);
                    if (mDownloadJob.getmListener() != null) {
                        mDownloadJob.getmListener().onSuccess(CloudOperation.DOWNLOAD, mDownloadJob.getmCloudFile());
                    }
                    String sussesMsg = "internalDownloadX86=: handleDownloadR download type is url and url=" + url;
                    LogUtils.i("AbsIjkVideoView", sussesMsg);
                    CountlyUtil.recordEvent("12616",sussesMsg);
                }
            }
            if (mDownloadX86JobExecutor != null) {
                mDownloadX86JobExecutor.startNextJob();
            }
        } else {
            httpDownload(fileDownloadR);
        }
    }

    /**
     * 处理 GS 状态变化通知
     */
    private void handleGSStateChanged(GSSDK.GSStateNotice gsNotification) {
        if (gsNotification == null) {
            LogUtils.e("AbsIjkVideoView", "gsNotification is null");
            CountlyUtil.recordErrorEvent("gsNotification is null");
            return;
        }
        // Every notice is logged and recorded before dispatch, including types this method
        // ignores.
        String message = "GsStateNotice = " + "type= " + gsNotification.getType()
                + "; value= " + gsNotification.getValue() + "extInfo= " + gsNotification.getExtInfo();
        LogUtils.d("AbsIjkVideoView", message);
        CountlyUtil.recordEvent("13101",message);
        switch (gsNotification.getType()) {
            case 1:
                // Type 1 switches the full keyboard to upper case when the value is 1, then
                // refreshes an open keyboard dialog.
                HmVirFullKeyBoardLayout.IS_UPPER = gsNotification.getValue() == 1;
                if (fullKeyBoardDialog != null) {
                    fullKeyBoardDialog.updateKeyboardLayout();
                }
                break;
            case 7:
                //更新包名
                String extInfo = gsNotification.getExtInfo();
                // Type 7 carries the package name in extInfo. Both the virtual device layout and
                // the touch handler need it.
                updateVirtualDevice(extInfo);
                if (mTouchUtil != null) {
                    mTouchUtil.updateCurGamePackageName(extInfo);
                }
                break;
            case 9:
                setModeByGsNotice(gsNotification.getValue());
                break;
            default:
                break;

        }
    }

    /**
     * 处理游戏光标状态变化上报
     */
    private  void handleGameCursorStateChangeReport(GSSDK.GameCursor gameCursor) {
        if (gameCursor == null) {
            LogUtils.w("AbsIjkVideoView", "handleGameCursorStateChangeReport: gameCursor is null, skip processing");
            return;
        }
        try {
            //记录之前的显示/隐藏状态是否有变化，有变化才上报
            boolean hasShowOrHide = gameCursor.hasShowOrHide();
            boolean currentState = hasShowOrHide ? gameCursor.getShowOrHide() : false;
            // A null value means no cursor report has been handled yet, so the first one is always
            // reported.
            if (isShowOrHideChanged == null) {
                //首次上报
                isShowOrHideChanged = true;
            } else {
                boolean hasLastState = lastCursorShowHide!=null;
                boolean lastState = lastCursorShowHide != null ? lastCursorShowHide : false;
                //是否有变化
                isShowOrHideChanged = (hasShowOrHide != hasLastState) || (hasShowOrHide && hasLastState && currentState != lastState);
            }
            if (isShowOrHideChanged) {
                LogUtils.d("AbsIjkVideoView", "show hide change, need report");
                GSSDK.GameCursor dataToSend = createReportGameCursorBuilder(gameCursor).build();
                String showOrHide = dataToSend.hasShowOrHide() ? String.valueOf(dataToSend.getShowOrHide()) : "null";
                String gameCursorInfo = "GameCursor showOrHide:" + showOrHide + ", GameCursor:" + dataToSend;
                CountlyUtil.recordEvent("13266",gameCursorInfo);
            }
            // 记录当前状态，供下次比较
            if (hasShowOrHide) {
                // An absent field is stored as null, not false, so a later explicit false still
                // counts as a change.
                lastCursorShowHide = currentState;
            } else {
                lastCursorShowHide = null;
            }
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", "handleGameCursorStateChangeReport: Exception occurred while processing gameCursor", e);
        }

    }

    private void handleKeyEvent(int keyCode, KeyEvent event, boolean isKeyDown) {
        String mappingButtonName = getMappingButtonName(event);
        // When keyboard mapping is on, it takes precedence, and the action is taken from the event
        // rather than from isKeyDown.
        if (isKeyboardMappingEnabled()) {
            sendGamePadDataMappingKey(mappingButtonName, event, event.getAction());
        } else if (isKeyDown) {
            sendKeyCodeDown(HmInputDeviceManager.getRealInputOp(keyCode));
        } else {
            sendKeyCodeUp(HmInputDeviceManager.getRealInputOp(keyCode));
        }
    }

    /**
     * 处理 MIC 事件
     */
    private void handleMicResponse(byte[] payload) throws InvalidProtocolBufferException {
        LogUtils.i("AbsIjkVideoView", "handleMicResponse MICStatus ==");
        GSSDK.MICStatus micResponse = GSSDK.MICStatus.parseFrom(payload);
        if (micResponse == null) {
            LogUtils.e("AbsIjkVideoView", "micStatus is null, doNothing ");
            CountlyUtil.recordErrorEvent("micStatus is null, doNothing ");
            return;
        }
        HmRtcAdapter mHmRtcAdapter = null;
        // Only stream type 1 carries an RTC adapter. For any other stream the notice is logged and
        // ignored.
        if (streamModel != null && streamModel.getStreamType() == 1) {
            BaseRtcPlayer rtcPlayer = ((RtcModel)streamModel).getRtcPlayer();
            if (rtcPlayer != null) {
                mHmRtcAdapter = rtcPlayer.getmHmRtcAdapter();
            } else {
                mHmRtcAdapter = null;
            }
        }
        if (mHmRtcAdapter != null) {
            LogUtils.i("AbsIjkVideoView", "MICStatus is " + (GSSDK.MICStatus.Status.OPEN.ordinal() == micResponse.getMicStatus().ordinal() ? "open" : "close")+". isRecordOn="+isRecordOn);
            // OPEN is matched by ordinal. On OPEN without permission, the permission is requested
            // only when a player listener exists, and isRecordOn stays unchanged until recording
            // actually starts.
            if (GSSDK.MICStatus.Status.OPEN.ordinal() == micResponse.getMicStatus().ordinal()) {
                //有录音权限则开始录音，没有权限再申请权限
                if (GameActionUtil.isRecordPermissionAllowed(mContext)) {
                    mHmRtcAdapter.startAudioRecorder();
                    isRecordOn = true;
                } else {
                    if (mListener != null) {
                        requestPermission(Manifest.permission.RECORD_AUDIO);
                    } else {
                        LogUtils.e("AbsIjkVideoView", "playerListener is empty");
                    }
                }
            } else {
                // Closing stops the recorder whatever the permission state.
                mHmRtcAdapter.stopAudioRecorder();
                isRecordOn = false;
            }
        } else {
            LogUtils.e("AbsIjkVideoView", "mHmRtcAdapter is empty");
        }
    }



    /**
     * 处理 shell 命令的响应
     */
    private void handleShellCommandResult(byte[] payload) throws InvalidProtocolBufferException {
        GSSDK.ShellCommands_R shellCommandR = GSSDK.ShellCommands_R.parseFrom(payload);
        if (shellCommandR == null) {
            LogUtils.e("AbsIjkVideoView", "shellCommandR is empty.");
            CountlyUtil.recordErrorEvent("shellCommandR is empty.");
            return;
        }

        // The shell result is wrapped as a "ShellCommandR" message and sent to the player as JSON.
        // It is dropped when no listener is set.
        InstanceMessage shellCommandMsg = new InstanceMessage();
        shellCommandMsg.type = "ShellCommandR";
        shellCommandMsg.result = shellCommandR.getResult();
        shellCommandMsg.message = shellCommandR.getOutput();
        String shellCommandRJson = JsonUtil.toJsonString(shellCommandMsg);
        DialogHelper.logDebugWithTwoStrings("shellCommandR:", shellCommandRJson, "AbsIjkVideoView");
        if (mListener != null) {
            mListener.onInputMessage(shellCommandRJson);
        }
    }

    private void handleTouchEvent(MotionEvent event) {
        // Rocker mapping takes precedence. When rocker mapping is disabled, touch events are
        // dropped.
        if (isTouchMoveMapperRocker()) {
            mTouchUtil.sendJoystickRockerMapping(event, false);
        } else if (!isDisableTouchMoveMapperRocker()) {
            mTouchUtil.touchEvent(event);
        }
    }

    private void handleVibrator(byte[] payload) throws InvalidProtocolBufferException {
        // The application context is preferred, and the view context is used only when it is null.
        vibratorModel.handleX86Vibrator(mAppContext == null ? mContext : mAppContext, payload,
                mLastOperateDeviceId, curOperateVendorId);
    }

    /**
     * 处理 X86 的镜像下载响应
     */
    private void handleX86ImageDownloadResponse(byte[] payload) throws InvalidProtocolBufferException {
        GSSDK.FileDownload_R fileDownloadR = GSSDK.FileDownload_R.parseFrom(payload);
        if (fileDownloadR == null) {
            LogUtils.e("AbsIjkVideoView", "internalDownloadX86=error: fileDownloadR is empty.");
            CountlyUtil.recordErrorEvent("internalDownloadX86=error: fileDownloadR is empty.");
            handleDownloadError("internalDownloadX86=error: fileDownloadR is empty.");
            return;
        }
        LogUtils.e("AbsIjkVideoView", "internalDownloadX86=url=" + fileDownloadR.getUrl());

        // Codes are compared by ordinal. A code outside the listed ones triggers no callback and
        // does not advance the download queue.
        if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.SUCCESS.ordinal()) {
            LogUtils.e("AbsIjkVideoView", "internalDownloadX86=: fileDownloadR is SUCCESS.");
            handleDownloadR(fileDownloadR);
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.NOT_FOUND.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.NOT_FOUND.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.TIMEOUT.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.TIMEOUT.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.PARSE_MSG_ERROR.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.PARSE_MSG_ERROR.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.DOWNLOAD_PATH_NOT_EXIST.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.DOWNLOAD_PATH_NOT_EXIST.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.GS_ERROR.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.GS_ERROR.name());
        }
    }

    /**
     * 处理 X86 的镜像上传响应
     */
    private void handleX86ImageUploadResponse(byte[] payload) throws InvalidProtocolBufferException {
        GSSDK.FileUpload_R fileUploadR = GSSDK.FileUpload_R.parseFrom(payload);
        if (fileUploadR == null) {
            LogUtils.e("AbsIjkVideoView", "error: fileUploadR is empty.");
            CountlyUtil.recordErrorEvent("error: fileUploadR is empty.");
            return;
        }
        if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.SUCCESS.ordinal()) {
            LogUtils.d("AbsIjkVideoView", "internalUploadX86->fileUploadData success= index=" + fileUploadR.getAckIndex() + " mFileUploadBean.totalBlocks=" + mFileUploadBean.totalBlocks);
            // SUCCESS arrives once per block, and completion is reported only for the last
            // zero-based block. For example, with totalBlocks = 4 the acks are 0..3 and only ack 3
            // completes the job. Earlier acks do nothing here.
            if (fileUploadR.getAckIndex() == mFileUploadBean.totalBlocks - 1L) {
                LogUtils.e("AbsIjkVideoView", "internalUploadX86=: fileUploadR is SUCCESS.");
                // With no current job the error is reported, but the upload queue is not advanced.
                if (mUploadJob == null) {
                    callbackError(CloudOperation.UPLOAD, "upload failure, mUploadJob is null");
                } else {
                    LogUtils.e("AbsIjkVideoView", "fileUploadR is SUCCESS and msg is ==" + fileUploadR.getMsg());
                    if (mUploadJob.getmCloudFile() != null) {
                        mUploadJob.getmCloudFile().setCloudPath(fileUploadR.getMsg());
                    }
                    callbackSuccess(CloudOperation.UPLOAD, mUploadJob.getmCloudFile());
                    if (mUploadX86JobExecutor != null) {
                        mUploadX86JobExecutor.startNextJob();
                    }
                }
            }
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.CHECK_BLOCK_HASH_FAIL.ordinal()) {
            // 分块校验失败时不回调
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.CHECK_FILE_HASH_FAIL.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is CHECK_HASH_FAIL.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.PARSE_MSG_ERROR.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is PARSE_MSG_ERROR.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.UPLOAD_PATH_NOT_EXIST.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is UPLOAD_PATH_NOT_EXIST.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.DIRECTORY_PATH_INVALID.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is DIRECTORY_PATH_INVALID.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.SAVE_FILE_ERROR.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is SAVE_FILE_ERROR.");
        }
    }

    private boolean hasExtraListener(CloudFileJob job) {
        return job != null && job.getmListener() != null;
    }

    private void hideVirtualDeviceLayout() {
        if (mVirtualDeviceLayout != null) {
            // 隐藏时重置常驻模式状态
            mVirtualDeviceLayout.resetStickyModeStates();
            mVirtualDeviceLayout.setVisibility(GONE);
        }
    }

    private void httpDownload(GSSDK.FileDownload_R fileDownloadR) {
        if (!isParamValid(fileDownloadR)) {
            return;
        }
        DownloadHelper.getInstance().init(mAppContext);
        File cacheDir = mAppContext.getFilesDir();
        // The file is saved under the app's files directory, using the extracted name as both the
        // stored name and the path suffix.
        mDownloadJob.getmCloudFile().setName(extractFileName(mDownloadJob.getmCloudFile().getName()));
        mDownloadJob.getmCloudFile().setUrl(fileDownloadR.getUrl());
        mDownloadJob.getmCloudFile().setPath(cacheDir + "/" + mDownloadJob.getmCloudFile().getName());
        mDownloadJob.getmCloudFile().setSize(fileDownloadR.getSize());
        // The queue advances on both success and error. The job's own listener receives the actual
        // result.
        DownloadHelper.getInstance().download(mDownloadJob.getmCloudFile(), mDownloadJob.getmListener(), new DownloadHelper.onDownloadListener() {
            @Override
            public void onSuccess() {
                if (mDownloadX86JobExecutor != null) {
                    mDownloadX86JobExecutor.startNextJob();
                }
            }

            @Override
            public void onError() {
                if (mDownloadX86JobExecutor != null) {
                    mDownloadX86JobExecutor.startNextJob();
                }
            }
        });
    }

    /**
     * Static bridge that passes every argument unchanged to the instance's keep-alive handler.
     */
    public static void callRequestKeepAlive(AbsIjkVideoView absIjkVideoView, OnRequestAliveListener onRequestAliveListener, boolean flag, String message) {
        absIjkVideoView.handleKeepAliveResult(onRequestAliveListener, flag, message);
    }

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

    /**
     * The sensor manager is created once, but the sensor list is requested again on every call.
     * Failures reach the UI as callback code 301.
     */
    private void initSensor() {
        if (mHmSensorManager == null) {
            mHmSensorManager = HmSensorManager.newInstance(getContext(), mWebSocketManager);
            mHmSensorManager.setSensorStatusListener(new IHmSensorStatusListener() {
                @Override
                public void onSensorFailure(String message) {
                    UiMessageSend(getCallbackData(301, message));
                }
            });
        }
        mHmSensorManager.sendToGetSensorList();
    }

    private void initKeyboardListener() {
        // The keyboard listener is registered for every platform except X86.
        if (mGamePlatformType != GamePlatformType.X86) {
            localKeyboardModel.setHmKeyBoardListener(mGamePlatformType, hmKeyBoardListener);
        }
    }

    /**
     * App-supplied keyboard JSON takes precedence over the global x86 layout config. Nothing is
     * applied at all while mRequestManager is null, even if app JSON is present.
     */
    private void initX86LayoutConfig() {
        if (mRequestManager == null) {
            LogUtils.i("AbsIjkVideoView", "initX86LayoutConfig mRequestManager is null");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "VirtualDeviceTag----initX86LayoutConfig begin");
        HmVirtualLayoutBean hmVirtualLayoutBean;
        if (!TextUtils.isEmpty(mKeyboardConfigJsonApp)) {
            hmVirtualLayoutBean = loadKeyboardConfigJsonPre();
        } else {
            hmVirtualLayoutBean = mGlobalConfig.getX86VirtualLayoutConfig(
                    mRequestManager.getMetaMap(),
                    getContext(),
                    mAppName);
        }

        if (hmVirtualLayoutBean != null) {
            if (hmVirtualLayoutBean.getConfig() != null) {
                //如果没有传递VirtualOperateType，使用布局文件中的operateType字段
                if (mDefaultOperateType == null) {
                    String default_layout = hmVirtualLayoutBean.getConfig().getDefault_layout();
                    LogUtils.i("AbsIjkVideoView", "x86 virtual operate type config is: " + default_layout);
                    if (!TextUtils.isEmpty(default_layout)) {
                        if ("xbox".equals(default_layout)) {
                            mDefaultOperateType = VirtualOperateType.VIRTUAL_STICK_XBOX;
                        }
                        else if ("keyboard".equals(default_layout)) {
                            mDefaultOperateType = VirtualOperateType.VIRTUAL_KEYBOARD;
                        } else {
                            DialogHelper.logDebugWithTwoStrings("x86 virtual operate type config is not support: ", default_layout,
                                    "AbsIjkVideoView");
                        }
                    } else {
                        LogUtils.i("AbsIjkVideoView", "x86 virtual operate type config is null");
                    }
                } else {
                    LogUtils.i("AbsIjkVideoView", "x86 virtual operate type config is missed, mDefaultOperateType is already has value: " + mDefaultOperateType);
                }
            } else {
                LogUtils.i("AbsIjkVideoView", "x86 virtual config is null");
            }
            if (hmVirtualLayoutBean.getMouse() != null) {
                //应用设置了模式, 则以应用设置的模式为准
                if (!appSettingsState.isTouchModeSetByApp) {
                    this.mTouchMode = TouchMode.parse(hmVirtualLayoutBean.getMouse().getMode());
                    setTouchModeInner(mTouchMode);
                }
                //应用设置了灵敏度, 以应用设置的灵敏度为准
                if (!appSettingsState.isSensitivitySetByApp) {
                    setSensitivityInner(hmVirtualLayoutBean.getMouse().getSensitivity());
                }
                //btn_sensitivity
                mTouchUtil.setBtnSensitivity(hmVirtualLayoutBean.getMouse().getBtn_sensitivity());
            } else {
                LogUtils.i("AbsIjkVideoView", "x86 virtual mouse config is null");
            }
            // Bitmaps are preloaded whenever a layout bean exists, even if its config or mouse
            // section is null.
            HmNetworkBitmapLoader.getInstance().preloadBitmapsFromLayoutBean(getContext());
        } else {
            LogUtils.i("AbsIjkVideoView", "x86 virtual layout config is null");
        }
    }

    private void initGyroscopeHelper() {
        mGyroscopeHelper = new GyroscopeHelper(mAppContext, new GyroscopeHelper.AngleListener() {
            @Override
            public void onAngleChanged(float xDegrees, float yDegrees, float zDegrees) {
                LogUtils.d("AbsIjkVideoView", "=sensorSend=" + "onAngleChanged: xDegrees=" + xDegrees
                        + " yDegrees=" + yDegrees + " zDegrees=" + zDegrees);
                // The angle is handled on mHmcpHandler, so the cursor check and the mouse move
                // both run on that handler's thread rather than the sensor callback thread.
                mHmcpHandler.post(() -> {
                    //noCursor,有光标时，不执行陀螺仪控制
                    if (mGyroscopeActivateMode == GyroscopeActivateMode.NO_CURSOR
                            && (mCursorShowOrHide || isGamePadToMouse())) {
                        LogUtils.d("AbsIjkVideoView", "gyroscopeActivateMode is no_cursor & mCursorShowOrHide is true");
                        return;
                    }
                    Point point = GyroscopeHelper.convertAngleToScreenCoords(xDegrees, yDegrees, screenWidth, screenHeight);
                    if (mTouchUtil != null && point != null && mGyroscopeHelper != null) {
                        mTouchUtil.sendMouseMoveGyroscope(point.x, point.y,
                                mGyroscopeHelper.isXAxisReverse(),
                                mGyroscopeHelper.isYAxisReverse());
                    }
                });
            }
        }, mOrientation);
    }

    /**
     * The vibrator manager holds the application context. If mContext is still null, nothing is
     * created and a later call can retry.
     */
    private void initVibrator() {
        if (mHmVibratorManager == null) {
            if (mContext == null) {
                LogUtils.e("AbsIjkVideoView", "initVibrator failed: mContext is null");
                return;
            }
            mHmVibratorManager = HmVibratorManager.newInstance(mContext.getApplicationContext());
        }
    }

    private void initGamePadDevices() {
        // The plug state is reset before listening, so it reflects only devices seen after this
        // call.
        isPlugged = false;
        HmInputDeviceManager.initGamePadDevices(new HmInputDeviceManager.OnDeviceConnectStatusListener() {

            @Override
            public final void onInputDeviceAdded() {
                // The device-connect stub is only given this listener once an input device has
                // been added.
                DeviceConnectStatusStub.setDeviceConnectStatusListener(this);
            }

            @Override
            public void deviceConnected(InputDeviceInfo inputDeviceInfo, int current) {
                // Connect and disconnect events differ only in the boolean passed on: true for
                // connected, false for disconnected.
                processDeviceConnected(inputDeviceInfo, current, true);
            }

            @Override
            public void deviceDisconnected(InputDeviceInfo inputDeviceInfo, int remaining) {
                LogUtils.e("AbsIjkVideoView", "initGamePadDevices deviceDisconnected inputDeviceInfo:" + inputDeviceInfo + ",index:" + remaining);
                handleDeviceDisConnected(inputDeviceInfo, remaining, false);
            }

        });
    }



    /**
     * mPackageName changes only when the ext info parses and contains "pkgName". A null
     * notification or a parse error is logged and recorded as an error event, and any earlier
     * value is kept.
     */
    private void initPackageName(GSSDK.GSNotification gsNotification) {
        if (gsNotification == null) {
            String error = "gsNotification is null";
            LogUtils.e("AbsIjkVideoView", error);
            CountlyUtil.recordErrorEvent(error);
            return;
        }
        String pkgNameExt = null;
        try {
            pkgNameExt = gsNotification.getExtInfo();
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(pkgNameExt);
            if (jsonObject != null && jsonObject.containsKey("pkgName")) {
                mPackageName = jsonObject.getString("pkgName");
                LogUtils.e("AbsIjkVideoView", "initPackageName: " + mPackageName);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            String error = "parse pkgName error" + pkgNameExt;
            LogUtils.e("AbsIjkVideoView", error);
            CountlyUtil.recordErrorEvent(error);
        }
    }


    private void internalBatchUpload(final List<CloudFile> fileList, final BatchCloudOperationListener listener) {
        if (listener == null) {
            // With no listener there is no one to report to, so only an analytics event and a log
            // entry are made.
            CountlyUtil.recordEvent("12603", "callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute upload task");
            return;
        }
        // The listener is stored before the file list is validated, so even a rejected call
        // replaces the previously stored batch listener.
        this.mBatchCloudOperationListener = listener;
        if (fileList == null || fileList.size() == 0) {
            listener.onStop(CloudOperation.BATCH_UPLOAD,
                    getMessage("fileList is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: fileList is null or size = 0");
            return;
        }

        // Only one batch upload may run at a time. The rejection message tells apart a busy task
        // from an upload socket that has dropped.
        if (mCloudFileManager.isRunning(CloudOperation.BATCH_UPLOAD)) {
            String tip;
            if (mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_UPLOAD)) {
                tip = "Task already running";
            } else {
                tip = "upload web-socket is disconnect";
            }
            listener.onStop(CloudOperation.BATCH_UPLOAD,
                    getMessage(tip));
            LogUtils.d("AbsIjkVideoView", "cloud-file: " + tip);
            return;
        }
        // -1 marks that no web-socket URL time has been recorded yet. This is checked before token
        // validity, because checkTokenValid needs a real timestamp.
        if (webSocketUrlTimeStamp == -1L) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: never mark web-socket url time stamp");
            listener.onStop(CloudOperation.BATCH_UPLOAD,
                    getMessage("web-socket url is null"));
            return;
        }
        boolean checkTokenValid = mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp);
        // When the token has expired, the batch is not dropped. The files are parked with
        // hangUpBatch, an stoken refresh is requested and a hang-up timer is started. The listener
        // gets no onStop on this path.
        if (!checkTokenValid) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: web-socket token valid time is expire");
            refreshStoken(0,
                    "upload file web-socket stoken expire",
                    false);
            CountlyUtil.recordEvent("12607", "upload task is hang up");
            mCloudFileManager.hangUpBatch(CloudOperation.BATCH_UPLOAD, fileList);
            startHangUpTimer(CloudOperation.BATCH_UPLOAD);
            return;
        }

        mCloudFileManager.uploadBatch(fileList, new IUpDownloadListener() {
            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            @Override
            public String getUploadUrl() {
                return AbsIjkVideoView.this.getUploadUrl();
            }

            @Override
            public String getDownloadUrl() {
                // This listener serves uploads only, so no download URL is supplied.
                return null;
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            // Per-file callbacks are left empty. The caller learns the result only through
            // onBatchFinish or onStop.
            @Override
            public void onSuccess(CloudOperation operationType, CloudFile cloudFile) {

            }

            @Override
            public void onError(CloudOperation operationType, String error) {

            }

            @Override
            public void onComplete(CloudOperation operationType) {

            }

            @Override
            public void onBatchComplete(CloudOperation operationType,
                                        List<BatchCloudOperationListener.FileStatus> operationSuccessList,
                                        List<BatchCloudOperationListener.FileStatus> operationFailedList) {
                if (listener != null) {
                    BatchCloudOperationListener.BatchOperationResult result = new BatchCloudOperationListener.BatchOperationResult();
                    result.operationFailedStatusList = operationFailedList;
                    result.operationSuccessStatusList = operationSuccessList;
                    LogUtils.d("AbsIjkVideoView", "onBatchComplete:" + result.toString());
                    listener.onBatchFinish(operationType, result);
                }
            }

            @Override
            public void onFail(CloudFile file, String message) {

            }

            @Override
            public void onStop(CloudOperation operationType, String message, List<CloudFile> successFiles) {
                if (listener != null) {
                    listener.onStop(operationType,
                            AbsIjkVideoView.this.getMessage(message));
                }
            }

            // Only a true hang-up is handled; false is ignored. The file list is parked before the
            // running batch is cancelled, and then the token refresh and hang-up timer follow, as
            // in the expired-token path above.
            @Override
            public void onHangUp(boolean isHangUp) {
                if (!isHangUp) {
                    return;
                }
                mCloudFileManager.hangUpBatch(CloudOperation.BATCH_UPLOAD, fileList);
                mCloudFileManager.cancel(CloudOperation.BATCH_UPLOAD);
                AbsIjkVideoView.this.refreshStoken(0,
                        "web-socket connect fail and retry",
                        false);
                CountlyUtil.recordEvent("12607", "batch upload task is hang up");
                AbsIjkVideoView.this.startHangUpTimer(CloudOperation.BATCH_UPLOAD);
            }
        });


    }

    /**
     * This does nothing if the x86 upload executor was never set.
     */
    private void internalCancelUploadX86() {
        if (mUploadX86JobExecutor != null) {
            mUploadX86JobExecutor.cancelAllJobs();
        }
    }

    /**
     * Cancelling an upload always cancels a batch upload as well.
     */
    private void internalCancelUpload() {
        mCloudFileManager.cancel(CloudOperation.UPLOAD);
        //同时取消上传和批量上传
        mCloudFileManager.cancel(CloudOperation.BATCH_UPLOAD);
    }

    private void internalCancelDownload() {
        mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
    }

    /**
     * The DownloadHelper singleton is cancelled even when no x86 download executor exists.
     */
    private void internalCancelDownloadX86() {
        if (mDownloadX86JobExecutor != null) {
            mDownloadX86JobExecutor.cancelAllJobs();

        }
        DownloadHelper.getInstance().cancel();
    }
    /**
     * This reconnects to the last stored mVInputUrl.
     */
    private void reconnectInput(){
        connect2Instance(this.mVInputUrl);
    }

    private void internalDownload(final CloudFile cloudFile) {
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12613","callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute download task");
            return;
        }

        if (cloudFile == null || TextUtils.isEmpty(cloudFile.getName())) {
            callbackStop(CloudOperation.DOWNLOAD, getMessage("files is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: files is null or size = 0");
            return;
        }

        // An empty path skips directory creation. A non-empty path is given a trailing separator
        // on the caller's CloudFile, so path + name in onFail joins into one file path.
        if (!TextUtils.isEmpty(cloudFile.getPath())) {
            try {
                if (!cloudFile.getPath().endsWith(File.separator)) {
                    cloudFile.setPath(cloudFile.getPath() + File.separator);
                }
                File file = new File(cloudFile.getPath());
                if (!file.exists()) {
                    // A false result from mkdirs ends the task with an error rather than a stop.
                    boolean result = file.mkdirs();
                    if (!result) {
                        callbackError(CloudOperation.DOWNLOAD, getMessage("make file path failed, please check download file path or permission!"));
                        LogUtils.e("AbsIjkVideoView", "cloud-file: make file path failed, please check download file path or permission!");
                        return;
                    } else {
                        LogUtils.i("AbsIjkVideoView", "cloud-file: make file path success:" + cloudFile.getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String msg = "file path make faile:" + e;
                callbackError(CloudOperation.DOWNLOAD, getMessage(msg));
                DialogHelper.logErrorWithTwoStrings("cloud-file: ", msg, "AbsIjkVideoView");
                return;
            }
        }

        // Only one download runs at a time. A second request is stopped, not queued.
        if (mCloudFileManager.isRunning(CloudOperation.DOWNLOAD)) {
            callbackStop(CloudOperation.DOWNLOAD, getMessage("Task already running"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: Task already running");
            return;
        }
        // A value of -1 stops the task; any other value goes on to the token check.
        if (webSocketUrlTimeStamp == -1) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.DOWNLOAD, getMessage("web-socket url is null"));
            return;
        }
        // With an expired token the file is hung up and the hang-up timer started. The listener
        // gets no callback on this path.
        if (!mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: web-socket token valid time is expire");
            refreshStoken(0, "download file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12617","download task is hang up");
            mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, cloudFile);
            startHangUpTimer(CloudOperation.DOWNLOAD);
            return;
        }

        List<CloudFile> cloudFiles = new ArrayList<>();
        cloudFiles.add(cloudFile);
        // The context is set on the manager before every download.
        mCloudFileManager.setContext(mContext);
        mCloudFileManager.download(cloudFiles, new IUpDownloadListener() {
            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onSuccess(CloudOperation operation, CloudFile cloudTraceId) {
                callbackSuccess(operation, cloudTraceId);
            }

            @Override
            public void onFail(CloudFile cloudFile, String error) {
                if (cloudFile != null) {
                    error = cloudFile.getPath() + cloudFile.getName() + "[" + error + "]";
                }
                String message = getMessage(error);
                DialogHelper.logDebugWithTwoStrings("cloud-file: ", message, "AbsIjkVideoView");
                callbackError(CloudOperation.DOWNLOAD, message);
            }

            @Override
            public void onError(CloudOperation operation, String msg) {
                callbackError(operation, msg);
            }

            @Override
            public void onStop(CloudOperation operation, String msg, List<CloudFile> cloudFiles) {
                callbackStop(operation, getMessage(msg));
            }

            // Each task carries a single file, so batch results are ignored.
            @Override
            public void onBatchComplete(CloudOperation operation, List<BatchCloudOperationListener.FileStatus> success, List<BatchCloudOperationListener.FileStatus> fail) {

            }

            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            @Override
            public String getDownloadUrl() {
                return AbsIjkVideoView.this.getDownloadUrl();
            }

            // This listener only downloads, so it has no upload url.
            @Override
            public String getUploadUrl() {
                return null;
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            // The file is handed to hangUp before the running download is cancelled. The token
            // refresh and timer then follow, matching the expired-token path.
            @Override
            public void onHangUp(boolean hangUp) {
                LogUtils.i("cloud-file: ", "download task hang up :" + hangUp);
                if (hangUp) {
                    mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, cloudFile);
                    mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
                    refreshStoken(0, "web-socket connect fail and retry", false);
                    CountlyUtil.recordEvent("12607","download task is hang up");
                    startHangUpTimer(CloudOperation.DOWNLOAD);
                }
            }
        });
    }



    /**
     * When mDownloadX86JobExecutor is null, the job is neither queued nor reported.
     */
    private void internalDownloadX86(CloudFile file, CloudOperationListener cloudOperationListener) {
        if (file == null || cloudOperationListener == null) {
            LogUtils.d("AbsIjkVideoView", "parameter is invalid, file is null or cloudOperationListener is null");
            CountlyUtil.recordErrorEvent("parameter is invalid, file is null or cloudOperationListener is null");
            return;
        }
        Runnable downLoadRunnable = new Runnable() {
            @Override
            public void run() {
                // mDownloadJob is replaced each time a job runs; isParamValid checks the most
                // recent one.
                mDownloadJob = new CloudFileJob(file, cloudOperationListener);
                byte[] eventData = ProtoBufUtil.getFileDownloadData(file.getName(), file.getCloudPath(), 0);
                boolean sendResult = sendEvent(eventData);
                DialogHelper.logDebugStringBooleanGroup("internalDownloadX86->sendResult=", sendResult, "AbsIjkVideoView");
                if (!sendResult) {
                    callbackError(CloudOperation.DOWNLOAD, "download file failure,internalDownload error please retry");
                }
            }
        };
        if (mDownloadX86JobExecutor != null) {
            mDownloadX86JobExecutor.addJob(downLoadRunnable);
            // startNextJob is called only when the executor reports it is not running.
            if (!mDownloadX86JobExecutor.isRunning()) {
                mDownloadX86JobExecutor.startNextJob();
            }
        }
    }

    private void internalUpload(CloudFile file) {
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12603","callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute upload task");
            return;
        }
        // Unlike download, an upload needs a non-empty local path as well as a name.
        if (file == null || TextUtils.isEmpty(file.getName()) || TextUtils.isEmpty(file.getPath())) {
            callbackStop(CloudOperation.UPLOAD, getMessage("files is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: files is null or size = 0");
            return;
        }
        if (mCloudFileManager.isRunning(CloudOperation.UPLOAD)) {
            String msg = "Task already running";
            // While an upload runs, the stop message says so unless the upload web-socket is
            // disconnected.
            if (!mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_UPLOAD)) {
                msg = "upload web-socket is disconnect";
            }
            callbackStop(CloudOperation.UPLOAD, getMessage(msg));
            LogUtils.d("AbsIjkVideoView", "cloud-file: " + msg);
            return;
        }
        if (webSocketUrlTimeStamp == -1) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.UPLOAD, getMessage("web-socket url is null"));
            return;
        }
        // With an expired token the file is hung up and the timer started, with no listener
        // callback, as in download.
        if (!mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: web-socket token valid time is expire");
            refreshStoken(0, "upload file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12607","upload task is hang up");
            mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
            startHangUpTimer(CloudOperation.UPLOAD);
            return;
        }

        List<CloudFile> cloudFiles = new ArrayList<>();
        cloudFiles.add(file);
        mCloudFileManager.upload(cloudFiles, new IUpDownloadListener() {
            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onSuccess(CloudOperation operation, CloudFile cloudTraceId) {
                callbackSuccess(operation, cloudTraceId);
            }

            @Override
            public void onFail(CloudFile cloudFile, String error) {
                if (cloudFile != null) {
                    error = cloudFile.getPath() + cloudFile.getName() + "[" + error + "]";
                }
                String message = getMessage(error);
                callbackError(CloudOperation.UPLOAD, message);
                LogUtils.d("AbsIjkVideoView", "cloud-file: " + message);
            }

            @Override
            public void onError(CloudOperation operation, String msg) {
                callbackError(operation, msg);
            }

            @Override
            public void onStop(CloudOperation operation, String msg, List<CloudFile> cloudFiles) {
                callbackStop(operation, getMessage(msg));
            }

            @Override
            public void onBatchComplete(CloudOperation operation, List<BatchCloudOperationListener.FileStatus> success, List<BatchCloudOperationListener.FileStatus> fail) {

            }

            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            // This listener only uploads, so it has no download url.
            @Override
            public String getDownloadUrl() {
                return null;
            }

            @Override
            public String getUploadUrl() {
                return AbsIjkVideoView.this.getUploadUrl();
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            @Override
            public void onHangUp(boolean hangUp) {
                // Same order as download: hang up the file, cancel, refresh the token, start the
                // timer.
                if (hangUp) {
                    mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
                    mCloudFileManager.cancel(CloudOperation.UPLOAD);
                    refreshStoken(0, "web-socket connect fail and retry", false);
                    CountlyUtil.recordEvent("12607","upload task is hang up");
                    startHangUpTimer(CloudOperation.UPLOAD);
                }
            }
        });
    }
    /**
     * Failures here go to the listener passed in, not to mCloudOperationListener.
     */
    private void internalUploadX86(CloudFile cloudFile, CloudOperationListener cloudOperationListener) {
        if (cloudOperationListener == null) {
            CountlyUtil.recordEvent("12603","callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute upload task");
            return;
        }
        if (cloudFile == null || TextUtils.isEmpty(cloudFile.getName()) || TextUtils.isEmpty(cloudFile.getPath())) {
            CountlyUtil.recordEvent("12603","files is null or size = 0");
            // An invalid file is stopped through the given listener before anything is queued.
            cloudOperationListener.onStop(CloudOperation.UPLOAD, getMessage("files is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "files is null or size = 0");
            return;
        }
        Runnable uploadRunnable = () -> runUploadX86Job(cloudFile, cloudOperationListener);
        // When mUploadX86JobExecutor is null, the upload is neither queued nor reported.
        if (mUploadX86JobExecutor != null) {
            mUploadX86JobExecutor.addJob(uploadRunnable);
            if (!mUploadX86JobExecutor.isRunning()) {
                mUploadX86JobExecutor.startNextJob();
            }
        }
    }

    private void runUploadX86Job(CloudFile cloudFile, CloudOperationListener cloudOperationListener) {
        // Each run replaces mFileUploadBean and mUploadJob, so only the latest upload is held in
        // these fields.
        mFileUploadBean = new FileUploadBean();
        mFileUploadBean.name = cloudFile.getName();
        mFileUploadBean.path = cloudFile.getPath();
        mFileUploadBean.cloudPath = cloudFile.getCloudPath();
        mUploadJob = new CloudFileJob(cloudFile, cloudOperationListener);
        File file = new File(mFileUploadBean.getPathName());
        // The local file must exist when the job runs, not when it was queued.
        if (!file.exists()) {
            callBackUploadX86Failure("internalUploadX86->file not exists");
            return;
        }
        mFileUploadBean.size = file.length();
        // 按 204800 字节分片，向上取整
        mFileUploadBean.totalBlocks = (mFileUploadBean.size + 204799L) / 204800L;
        // The size limit is checked only after mFileUploadBean and mUploadJob are replaced, so a
        // rejected file still leaves them pointing at it.
        if (file.length() > Constants.CONFIG_UPLOAD_FILE_SIZE_X86) {
            callBackUploadX86Failure("internalUploadX86->file is larger than config size");
            return;
        }
        sendFileInSlices(0);
    }

    /**
     * The listener gets the send result together with the message's mid.
     */
    private static void notifyVirtualGamePad(VirtualGamePadCacheBean cacheBean, boolean isSendSuccess, Message message){
        cacheBean.getListener().result(isSendSuccess,message.mid);
    }

    private boolean isJoystickActive(MotionEvent ev) {
        // maxAxis is only used by the idle log below, because the loop returns at the first axis
        // that reaches JOYSTICK_DEAD_ZONE. Reads use pointer index 0, and the absolute value
        // counts deflection in both directions.
        float maxAxis = 0f;
        for (int axis : JOYSTICK_AXES) {
            float value = Math.abs(ev.getAxisValue(axis, 0));
            if (value > maxAxis) maxAxis = value;
            if (value >= Constants.JOYSTICK_DEAD_ZONE) {
                return true;
            }
        }

        // HID 外接手柄
        if (ev.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0f ||
                ev.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0f ||
                ev.getAxisValue(MotionEvent.AXIS_GAS) > 0f ||
                ev.getAxisValue(MotionEvent.AXIS_BRAKE) > 0f) {
            // Triggers count at any positive value, with no dead zone, unlike the sticks and hat
            // above.
            return true;
        }

        // Reached only when every listed axis is under the dead zone and no trigger is pressed.
        LogUtils.d("AbsIjkVideoView", "isJoystickActive idle dev=" + ev.getDeviceId() + " max=" + String.format(Locale.US, "%.4f", maxAxis));
        return false;
    }

    /**
     * This is valid only with a reply carrying a non-empty url and a pending mDownloadJob whose
     * file is set. Otherwise the case is logged and recorded.
     */
    private boolean isParamValid(GSSDK.FileDownload_R fileDownloadR) {
        if (fileDownloadR == null || mDownloadJob == null || mDownloadJob.getmCloudFile() == null || TextUtils.isEmpty(fileDownloadR.getUrl())) {
            String erroString = "internalDownloadX86=: fileDownloadR is = " + fileDownloadR
                    +" mDownloadJob is = " + mDownloadJob
                    + " fileDownloadR.getUrl() is = " +
                    (fileDownloadR != null ? fileDownloadR.getUrl() : null) ;

            LogUtils.e("AbsIjkVideoView", erroString);
            CountlyUtil.recordErrorEvent(erroString);
            return false;
        }
        return true;
    }

    private boolean isDisableTouchMoveMapperRocker(){
        boolean isDefaultStickXbox = mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX;

        int typeOfRocker = getTouchMapperType();
        // A disabled rocker needs both the Xbox stick default and touch mapper type 0.
        return isDefaultStickXbox && typeOfRocker == 0;
    }

    private boolean isTouchMoveMapperRocker(){
        boolean isTouchesMoveMapperRockerEnable = JoyStickMappingManager.isTouchesMoveMapperRockerEnable;
        boolean isDefaultStickXbox = mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX;
        // mVirtualDeviceLayout must be set before this is called.
        boolean isMoveJoystickShow = mVirtualDeviceLayout.getVisibility() == View.VISIBLE;

        int typeOfRocker = getTouchMapperType();
        boolean flag =  isTouchesMoveMapperRockerEnable && isDefaultStickXbox && isMoveJoystickShow;

        // The logged flag is the value before the rocker-type filter below.
        LogUtils.d("AbsIjkVideoView","isTouchMoveMapperRocker flag:" + flag +", type:"+typeOfRocker);
        if (flag) {
            // Only touch mapper types 2 and 3 keep the flag set.
            flag = (typeOfRocker == 2 || typeOfRocker == 3) ? true : false;
        }
        return  flag;
    }

    private boolean isKeyboardMappingEnabled(){
        return JoyStickMappingManager.isKeyboardMapperGamepadEnable;
    }


    /**
     * An empty id on either side gives false. Otherwise only the PS / non-PS split is compared, so
     * two different non-PS pads count as the same type.
     */
    private boolean isSameType(String currentDeviceId, String oldDeviceId) {
        if (TextUtils.isEmpty(currentDeviceId)) {
            return false;
        }
        if (TextUtils.isEmpty(oldDeviceId)) {
            return false;
        }
        if (HmInputDeviceManager.isGamepadPS(oldDeviceId)) {
            return HmInputDeviceManager.isGamepadPS(currentDeviceId);
        } else {
            return !HmInputDeviceManager.isGamepadPS(currentDeviceId);
        }
    }

    private boolean isX86SingleGamePadMode() {
        // Both config flags must be set, and the platform must be X86.
        return Constants.CONFIG_IS_SINGLE_GAMEPAD_MODE &&
                Constants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP &&
                mGamePlatformType == GamePlatformType.X86;
    }

    private boolean isUseClientKeyboardConfigJson() {
        // Any non-empty app keyboard config overrides the default.
        return !TextUtils.isEmpty(mKeyboardConfigJsonApp);
    }


    private boolean isDpadDirection(int keyCode) {
        // Only the four D-pad directions count; DPAD_CENTER does not.
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    private boolean isValidHmVirtualLayoutJson(String jsonData){
        // Empty JSON is rejected before parsing.
        if (TextUtils.isEmpty(jsonData)){
            LogUtils.e("AbsIjkVideoView","HmVirtualLayoutJson is empty");
            return false;
        }
        try {
            // Fields that do not match are ignored. Any parse exception or null result gives
            // false.
            HmVirtualLayoutBean hmVirtualLayoutBean = JSON.parseObject(jsonData, HmVirtualLayoutBean.class, Feature.IgnoreNotMatch);
            return hmVirtualLayoutBean != null;
        }catch (Exception e){
            LogUtils.e("AbsIjkVideoView","HmVirtualLayoutJson is invalid");
            return false;
        }
    }

    private boolean isMouseAction(MotionEvent ev) {
        // Only hover enter, move and exit count, so pressed-button or touch actions return false.
        int actionMasked = ev.getAction();
        DialogHelper.logDebugStringGroup("isMouseAction: action = ", actionMasked, "AbsIjkVideoView");
        return actionMasked == MotionEvent.ACTION_HOVER_ENTER ||
                actionMasked == MotionEvent.ACTION_HOVER_EXIT ||
                actionMasked == MotionEvent.ACTION_HOVER_MOVE;
    }

    public static void invokeRequestKeepAlive(OnRequestAliveListener aliveListener) {
        timeoutKeepAliveRequest(aliveListener);
    }

    /**
     * absVideoViewProxy must not be null.
     */
    public static void invokeInnerFirstFrameCallback(AbsIjkVideoView absVideoViewProxy) {
        absVideoViewProxy.notifyArmMouseFirstFrame();
    }

    /**
     * absVideoViewProxy must not be null.
     */
    public static void invokeCameraCaptureCallback(AbsIjkVideoView absVideoViewProxy, int value) {
        absVideoViewProxy.sendCameraCaptureInfo(value);
    }

    private void sendLongTouchBtnNotify(LongTouchBtnConfig btnConfig) {
        SendSceneState.longTouchBtnNotify(mContext, mListener, btnConfig.extraInfo.btn,
                btnConfig.extraInfo.type);
    }

    private void applyWindowScale(View outer) {
        int width = outer.getMeasuredWidth();
        int height = outer.getMeasuredHeight();
        // Skips the calculation until the touch util exists, the stream resolution is known and
        // outer has a positive size.
        if (mTouchUtil != null && !TextUtils.isEmpty(screenResolution) && width > 0 && height > 0) {
            calcWindowStreamScale(screenResolution, width, height);
        }
    }

    private void notifyArmMouseFirstFrame() {
        armMouseModel.onFirstFrameArrival();
    }

    private void reconnectTransferServer() {
        connectTransferServer(screenUrl);
    }

    private void handleCameraOpened(int width, int height, int frameRate, String deviceId) {
        // The capture flags are set before sending, so they stay set even if building or sending
        // the message fails.
        mCurrentCameraDeviceId = deviceId;
        mIsCameraCapturing = true;
        try {
            JSONObject state = new JSONObject();
            state.put("state", 1);
            state.put("width", width);
            state.put("height", height);
            state.put("frameRate", frameRate);
            // A null device id is sent as an empty string.
            state.put("uniqueID", deviceId == null ? "" : deviceId);

            sendSceneChangedMessage("cameraCaptureInfo", state.toString());
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("=cameraVideoUpload=onCameraOpened callback error: "),
                    "AbsIjkVideoView");
        }
    }

    void onRelaunchCacheRemove(OnRelaunchGameListener listener, String key, Object o,
            CacheUtil.Listener.Status status) {
        LogUtils.d("AbsIjkVideoView", "relaunchGame onCacheRemove " + status);
        // Only an expired entry fails the relaunch; other removal statuses are just logged. The
        // failure is posted to mHandler and dropped when there is no handler.
        if (status == CacheUtil.Listener.Status.EXPIRED && mHandler != null) {
            mHandler.post(() -> failRelaunchGame(listener));
        }
    }


    private void handleKeepAliveResult(OnRequestAliveListener listener, boolean bSuccess,
            String errorCode) {
        // Only failures are reported here. Removing the pending timer stops it from also firing a
        // timeout for the same request.
        if (!bSuccess && listener != null) {
            listener.onRequestAliveResult(false, errorCode);
            if (mRequestAliveTimer != null) {
                removeCallbacks(mRequestAliveTimer);
            }
        }
    }

    private void handleStopKeepAliveResult(OnRequestAliveListener listener, boolean bSuccess,
            String errorCode) {
        // Same rule as the keep-alive result: only failures are reported, and the pending stop
        // timer is cancelled.
        if (!bSuccess && listener != null) {
            listener.onStopAliveResult(false, errorCode);
            if (mStopAliveTimer != null) {
                removeCallbacks(mStopAliveTimer);
            }
        }
    }


    /**
     * 发送相机采集信息给服务端
     *
     * @param state 采集状态
     */
    private void sendCameraCaptureInfo(int state) {
        try {
            JSONObject cameraState = CameraInfoUtil.buildCaptureInfoJson(getContext());
            cameraState.put("state", state);

            sendSceneChangedMessage("cameraCaptureInfo", cameraState.toString());
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("=cameraVideoUpload=sendCameraCaptureInfo error: "),
                    "AbsIjkVideoView");
        }
    }

    private void handleSendMessageResult(OnSendMessageListener onSendMessageListener,
            MessageType type, String message) {
        // Every call reports failure to the listener. Virtual-gamepad pay-pull messages are also
        // recorded as an event.
        if (onSendMessageListener != null) {
            onSendMessageListener.result(false, "");
        }

        if (MessageType.TYPE_VIRTUAL_GAME_PAD == type) {
            if (Utils.checkIsVirtualGamePadPullPayMessage(message)) {

                ReportVirtualGamePadPayPullResult param =
                        new ReportVirtualGamePadPayPullResult("",
                                "sendMessage()" + " " + currentStatusInfo() + " " +
                                        "or access not connected");
                CountlyUtil.recordEvent("14203",
                        JsonUtil.toJsonString(param));
            }
        }

    }


    /**
     * 打印用户调整画面方向后的方向
     */
    private void logScreenOrientationChange() {
        // Prefers the attached context and falls back to the application context.
        int rotation = Utils.getSysOrientationRotation(mAttachContext != null
                ? mAttachContext
                : mAppContext);
        ScreenOrientation orientation = getConvertOrientation(rotation);
        if (orientation != null) {
            String msg = orientation == ScreenOrientation.PORTRAIT
                    ? "after orientation changed, the activity orientation is: LANDSCAPE"
                    : "after orientation changed, the activity orientation is: PORTRAIT";
            CountlyUtil.recordEvent("13424", msg);
            LogUtils.d("AbsIjkVideoView", msg);
        } else {
            CountlyUtil.recordErrorEvent("get OS orientation error, OS rotation = " + rotation);
        }
    }

    void stretchToView(View outer) {
        // Prefers this view's measured size and falls back to the outer view's size. When both are
        // 0 the render size is left unchanged.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            width = outer.getMeasuredWidth();
            height = outer.getMeasuredHeight();
        }
        if (width > 0 && height > 0) {
            updateRenderViewSize(width, height);
        }
        // Posted so the scale is computed after the pending layout pass has given outer a measured
        // size.
        outer.post(() -> applyWindowScale(outer));
    }

    private static void notifyStartRecordStream(StartRecordStreamListener listener,
            boolean isSuccess,
            String msg) {
        if (listener != null) {
            listener.startRecord(isSuccess, msg);
        }
    }

    private static void notifyStopRecordStreamResult(StopRecordStreamListener listener,
            boolean isSuccess, String msg,
            RecordStreamInfo info) {
        if (listener != null) {
            listener.stopRecord(isSuccess, msg, info);
        }
    }

    /**
     * Runs when no SaaS reply arrived in time. The event is recorded even when there is no
     * listener.
     */
    private static void timeoutKeepAliveRequest(OnRequestAliveListener listener) {
        String errorCode = "time out because no saasMsg";
        if (listener != null) {
            listener.onRequestAliveResult(false, errorCode);
        }
        CountlyUtil.recordEvent("13319", errorCode);
    }

    private static void timeoutStopKeepAlive(OnRequestAliveListener listener) {
        String errorCode = "time out because no saasMsg";
        if (listener != null) {
            listener.onStopAliveResult(false, errorCode);
        }
        CountlyUtil.recordEvent("13326", "stopRequestAlive time out because no saasMsg");
    }

    private static void notifyUpdateInstanceTime(OnUpdateInstanceTimeListener listener,
            boolean isSuccess, String msg) {
        if (listener != null) {
            listener.onUpdateInstanceTimeResult(isSuccess, msg);
        }
    }

    private static void notifySendMessageFailure(OnSendMessageListener listener) {
        if (listener != null) {
            listener.result(false, "");
        }
    }

    /**
     * The listener is called without a null check, so callers must pass a non-null listener.
     */
    private static void failRelaunchGame(OnRelaunchGameListener listener) {
        String errorMsg = Utils.concatErrorCode(
                ResourceManager.getString(R.string.privilin_hmcp_message_send_fail),
                "100312002");
        listener.fail(errorMsg);
        CountlyUtil.recordEvent("13340", errorMsg);
    }

    /**
     * 加载虚拟按键层
     */
    private void loadVirtualDeviceLayout(VirtualOperateType inputType) {
        // -123 marks an unsupported or null input type. Only the Xbox stick (0) and the keyboard
        // (1) have layouts.
        int virtualType = -123;
        if (inputType != null) {
            switch (inputType) {
                case VIRTUAL_STICK_XBOX: {
                    virtualType = 0;
                    break;
                }
                case VIRTUAL_KEYBOARD: {
                    virtualType = 1;
                    break;
                }
                default:
                    break;
            }
        }

        if (virtualType != -123) {
            LogUtils.d("AbsIjkVideoView", "load virtual device layout success, virtualType(" + virtualType + ")");
            // Without a layout view nothing is loaded, even though success was already logged.
            if (mVirtualDeviceLayout != null) {
                // 虚拟类型
                mVirtualDeviceLayout.setVirtualType(virtualType);
                // XBOX / 键盘 的虚拟layout
                HmVirtualDeviceManager virtualDeviceManager = HmVirtualDeviceManager.get();
                List<HmVirtualViewBean> layout = (virtualType == 0)
                        ? virtualDeviceManager.getXboxLayout()
                        : virtualDeviceManager.getKeyboardLayout();
                mVirtualDeviceLayout.loadVirtualData(layout, virtualType);
            }
        } else {
            LogUtils.d("AbsIjkVideoView", "load virtual device layout fail, cause virtualType(" +
                    virtualType + ") is not support");
        }
    }

    /**
     * 加载并隐藏
     */
    private void loadVirtualDeviceLayoutAndHide(VirtualOperateType inputType) {
        // Loads the data first and then hides the view, so the layout is ready without being
        // shown.
        loadVirtualDeviceLayout(inputType);
        hideVirtualDeviceLayout();
    }

    private LongTouchBtnConfig lookUpConfig(int keyCode) {
        // A null or empty map is logged and reported. A code with no match returns null without a
        // log.
        if (longTouchBtnConfigMap == null || longTouchBtnConfigMap.isEmpty()) {
            logAndReport("config is not valid, please check it");
            return null;
        }
        Set<Map.Entry<String, LongTouchBtnConfig>> entries = longTouchBtnConfigMap.entrySet();
        // 根据code查找长按配置
        for (Map.Entry<String, LongTouchBtnConfig> entry : entries) {
            if (entry.getValue() != null && entry.getValue().code == keyCode) {
                return entry.getValue();
            }
        }
        return null;
    }




    private void notifyDeviceActive(InputDeviceInfo inputDeviceInfo, Integer index) {
        // A null index or a missing vendorId sends no notice. Any vendor that is not PS is
        // reported as XBOX.
        if (index == null) {
            return;
        }

        if (inputDeviceInfo != null && !TextUtils.isEmpty(inputDeviceInfo.getVendorId())) {
            // 设备激活
            String gamePadType = (HmInputDeviceManager.isGamepadPS(
                    inputDeviceInfo.getVendorId())) ? "PS" : "XBOX";
            callbackDeviceStatus(index, true, gamePadType, true, false);
        }
    }


    private void notifyDeviceConnect(InputDeviceInfo inputDeviceInfo, Integer index) {
        // A null index or an empty vendorId sends no connect notice.
        if (index == null) {
            return;
        }

        if (TextUtils.isEmpty(inputDeviceInfo.getVendorId())) {
            return;
        }

        // In x86 single-gamepad mode every controller is reported at index 0 under
        // curOperateVendorId. The entry is removed before setVendorId changes the key and put back
        // afterwards, so the map holds it as it now stands. If the device had no port it is not
        // put back, and the log then shows a null index.
        if (isX86SingleGamePadMode()) {

            // index 固定为0，并移除gamepadMap中的对应元素
            index = 0;

            // 获取当前设备在gamepadMap中的index
            Integer portID_temp = HmInputDeviceManager.getGamePads().get(inputDeviceInfo);
            HmInputDeviceManager.getGamePads().remove(inputDeviceInfo);


            // 使用当前操作的vendorId
            inputDeviceInfo.setVendorId(curOperateVendorId);


            if (portID_temp != null){
                // 以新的vendorId重新放回
                HmInputDeviceManager.getGamePads().put(inputDeviceInfo, portID_temp);
            }


            LogUtils.d("AbsIjkVideoView", "=singleGamePad= notifyDeviceConnect= gamepad size="
                    + HmInputDeviceManager.getGamePads().size() + " currentIndex=" + portID_temp);
        }

        // 告知应用层有设备连接
        String gamePadType = (HmInputDeviceManager.isGamepadPS(
                inputDeviceInfo.getVendorId())) ? "PS" : "XBOX";
        callbackDeviceStatus(index, true, gamePadType, false, true);
    }

    private void notifyDeviceDisconnect(InputDeviceInfo inputDeviceInfo, int index) {
        if (TextUtils.isEmpty(inputDeviceInfo.getVendorId())) {
            return;
        }

        // Rewrites the vendorId the same way as on connect, so the disconnect reports the same
        // PS/XBOX type that the connect did.
        if (isX86SingleGamePadMode()) {

            inputDeviceInfo.setVendorId(curOperateVendorId);
        }

        // 断开连接
        String gamePadType = (HmInputDeviceManager.isGamepadPS(
                inputDeviceInfo.getVendorId())) ? "PS" : "XBOX";
        callbackDeviceStatus(index, false, gamePadType, false, true);
    }

    /**
     * 通知应用层长按监听
     *
     * @param btnConfig 按键配置
     */
    private void notifyLongTouchToApp(final LongTouchBtnConfig btnConfig) {
        // A missing listener or config is logged. The notice is posted to mHandler and silently
        // dropped when there is no handler.
        if (mListener == null || btnConfig == null || btnConfig.extraInfo == null) {
            logAndReport("onLongClickAction call app failure, mListener is null or config is null");
            return;
        }
        if (mHandler != null) {
            mHandler.post(() -> sendLongTouchBtnNotify(btnConfig));
        }
    }

    /**
     * The static *Of helpers give callers that hold an instance access to its non-public methods.
     */
    public static void startSendVideoDelayOf(AbsIjkVideoView absIjkVideoView) {
        absIjkVideoView.startSendVideoDelay();
    }

    public static void notifyStopRecordStream(StopRecordStreamListener stopRecordStreamListener, boolean isSuccess,
            String msg, RecordStreamInfo recordStreamInfo) {
        notifyStopRecordStreamResult(stopRecordStreamListener, isSuccess, msg, recordStreamInfo);
    }

    public static void applyWindowScaleOf(AbsIjkVideoView absIjkVideoView, View outer) {
        absIjkVideoView.applyWindowScale(outer);
    }

    public static void reconnectTransferServerOf(AbsIjkVideoView absIjkVideoView) {
        absIjkVideoView.reconnectTransferServer();
    }

    /**
     * 解析输入配置
     */
    private void parseInputConfig(HashMap<String, String> configMap) {
        // 解析pingpong配置
        String pingpongConfig = configMap.get("ping2_interval_times");
        if (!TextUtils.isEmpty(pingpongConfig)) {
            // An empty or missing value falls back to the default string below.
            mHMInputConfig.setPingpongConfig(pingpongConfig);
        } else {
            // 使用默认的
            mHMInputConfig.setPingpongConfig("20,10;10,20;0,60");
        }

        // 解析连接超时时间
        String connectInstanceTimeOut = configMap.get("instance_time_out");
        try {
            // A missing or empty value becomes 0. A non-numeric or out-of-int-range value throws
            // here, so the setter is skipped and the earlier value stays.
            int connectTimeoutS = TextUtils.isEmpty(connectInstanceTimeOut) ? 0 : Integer.valueOf(
                    connectInstanceTimeOut);
            mHMInputConfig.setConnectTimeoutMS(connectTimeoutS);
        } catch (NumberFormatException e) {
            LogUtils.e("AbsIjkVideoView", "instanceTimeOutConfig error:" + e);
        }

        // 解析Ping指令触发间隔
        String inputPingInterval = configMap.get("input_ping_interval");
        try {
            int inputPingIntervalInt = TextUtils.isEmpty(inputPingInterval) ? 0 : Integer.valueOf(
                    inputPingInterval);
            mHMInputConfig.setInputPingInternal(inputPingIntervalInt);
        } catch (NumberFormatException e) {
            LogUtils.e("AbsIjkVideoView", "inputPingInterval error:" + e);
        }

        // 解析超时触发Ping指令的最大次数
        String inputPingTimeoutCountMax = configMap.get("input_ping_timeout_count_max");
        try {
            int inputPingTimeoutCountMaxInt = TextUtils.isEmpty(inputPingTimeoutCountMax) ? 0
                    : Integer.valueOf(inputPingTimeoutCountMax);
            mHMInputConfig.setInputPingTimeoutCountMax(inputPingTimeoutCountMaxInt);
        } catch (NumberFormatException e) {
            LogUtils.e("AbsIjkVideoView", "inputPingTimeoutCountMax error:" + e);
        }
    }

    private void processScreenOrientation(String message) {
        // Orientation messages are ignored unless the monitor exists and is enabled.
        if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
            mHmScreenMonitor.parseMessage(message);
        }
    }

    private void processSensorList(String payload) {
        if (null != mHmSensorManager) {
            mHmSensorManager.processSensorList(payload);
        }
    }

    private void processDeviceConnected(InputDeviceInfo inputDeviceInfo, int deviceIndex,
            boolean notify) {
        if (inputDeviceInfo == null) {
            return;
        }

        // Type 0 goes through handleDeviceConnected. Types 3 and 4, or a device of the same type
        // as fixedGamepadVendorId, go through handleConnect with a resolved vendorId. Every other
        // device is connected under fixedGamepadVendorId as it stands.
        if (getGamepadType() == 0) {
            handleDeviceConnected(inputDeviceInfo, deviceIndex, false, notify);
        } else if (3 == getGamepadType()
                || 4 == getGamepadType()
                || isSameType(inputDeviceInfo.getVendorId(), fixedGamepadVendorId)) {
            String realVendorID = fixedGamepadVendorId;
            // When the fixed id matches the configured constant, the constant is used unless it is
            // empty, in which case the fixed id is kept.
            if (isSameType(fixedGamepadVendorId, Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
                realVendorID = TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)
                        ? fixedGamepadVendorId
                        : Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
            }

            // 类型3/4使用配置的固定vendorId
            if (3 == getGamepadType() || 4 == getGamepadType()) {
                // For types 3 and 4 this overrides the choice above, so the configured constant is
                // used even when it is empty.
                realVendorID = Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
            }

            handleConnect(HmInputDeviceManager.getGamePads(), realVendorID, inputDeviceInfo,
                    deviceIndex, false, notify);

        } else {
            handleConnect(HmInputDeviceManager.getGamePads(), fixedGamepadVendorId,
                    inputDeviceInfo,
                    deviceIndex, false, notify);
        }
    }

    private void parseSwitchIMEMessage(String payload) {
        LogUtils.d(HmIMEManager.TAG, "parse switch IME message: " + payload);
        // The ack timer is cancelled before parsing, so any reply, including an unparseable one,
        // stops it.
        cancelSwitchIMEAckTimer();
        JSONObject ackMsgJson;
        try {
            ackMsgJson = new JSONObject(payload);
        } catch (JSONException e) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 0;
            callbackResult.code = "1003";
            callbackResult.message = "parse error";
            callbackResult.reportMessage = new StringBuffer()
                    .append("ack parse error; ").append("payload: ").append(payload)
                    .toString();
            switchIMECallback(callbackResult);
            return;
        }

        String event = ackMsgJson.optString("event", null);
        // An ime_list reply only refreshes the IME list and reports support. It returns without
        // calling switchIMECallback and leaves the current IME type unchanged.
        if (TextUtils.equals(event, "ime_list")) {
            IMEListMessage imeListMessage = localKeyboardModel.toIMEListBean(ackMsgJson);

            mIMEConfig.setIMEList(
                    imeListMessage != null ?
                            imeListMessage.getList(
                                    mIMEConfig.getInstanceDefaultIMEConfig())
                            : null);
            JSONObject data = new JSONObject();
            try {
                data.put("support", mIMEConfig.isSupportSwitchIME() ? 1 : 0);
            } catch (JSONException ignored) {
            }
            LogUtils.d(HmIMEManager.TAG, "support: " + mIMEConfig.isSupportSwitchIME() + "; " + payload);
            CountlyUtil.recordEvent("12705", data.toString());

            checkClientImeType();

            return;
        }
        IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
        IMESwitchMessage switchMessage = localKeyboardModel.toIMESwitchBean(ackMsgJson);
        if (switchMessage == null) {
            callbackResult.result = 0;
            // Reports the name of the IME currently in use: type 1 is the instance IME, any other
            // type the local one.
            callbackResult.ime =
                    mIMEConfig.getCurrentIMEType() == 1 ?
                            mIMEConfig.getInstanceIMEName() :
                            mIMEConfig.getLocalIMEName();
            callbackResult.code = "1003";
            callbackResult.message = "parse error";
            callbackResult.reportMessage = new StringBuffer()
                    .append("switch ime result parse error; ")
                    .append("payload: ").append(payload).toString();
            switchIMECallback(callbackResult);
            return;
        }
        if (TextUtils.isEmpty(switchMessage.getEvent())) {
            callbackResult.result = 0;
            callbackResult.ime =
                    mIMEConfig.getCurrentIMEType() == 1 ?
                            mIMEConfig.getInstanceIMEName() :
                            mIMEConfig.getLocalIMEName();
            callbackResult.code = "1003";
            callbackResult.message = "parse error";
            callbackResult.reportMessage = new StringBuffer()
                    .append("event is null; ").append("payload: ").append(payload).toString();
            switchIMECallback(callbackResult);
            return;
        }

        boolean isHolderIme = "com.heshle.holderime/.HMHolderKeyboard".equals(
                switchMessage.getEvent());
        String switchState = switchMessage.getCode();
        // Only code "1" counts as success. Any other code, including null, is passed on as the
        // failure code together with its message.
        if ("1".equals(
                switchState)) {
            callbackResult.result = 1;
            if (HmcpManager.getInstance().isRtcStream()
                    && HmDataChannelDeviceSwitch.getInstance().isDataChannelEnable()) {
                // Over the data channel, switching to any instance keyboard other than the holder
                // IME closes the local keyboard.
                if (!isHolderIme) {
                    // DC通道下，切换实例键盘后关闭本地键盘
                    LogUtils.d(HmIMEManager.TAG, "DC通道切换实例键盘后关闭本地键盘");
                    HmIMEManager.getInstance().hideInput();
                }
            }
        } else {
            callbackResult.result = 0;
            callbackResult.code = switchMessage.getCode();
            callbackResult.message = switchMessage.message;
        }
        switchIMECallback(callbackResult);
        // Runs after the callback, whatever the result. The callback therefore still sees the
        // previous type, and from here on type 1 means the holder IME was named.
        mIMEConfig.setCurrentIMEType(isHolderIme ? 1 : 0);
    }

    private void processSensorSingle(String sensorData) {
        // Sensor data is dropped while no sensor manager exists.
        if (mHmSensorManager != null) {
            mHmSensorManager.processSensorSingle(sensorData);
        }
    }

    private void processShareMessage(String msg) {
        try {
            LogUtils.i("AbsIjkVideoView", "cloud-file: request share message:" + msg);
            com.alibaba.fastjson.JSONObject shareMsgJSON = JSON.parseObject(msg);
            // A message that parses to null counts as empty data. The event is recorded only when
            // a listener received the content.
            if (shareMsgJSON != null) {
                if (mListener != null) {
                    mListener.onCloudDeviceStatus(shareMsgJSON.toJSONString());
                    LogUtils.i("AbsIjkVideoView", "cloud-file: share content:" + shareMsgJSON.toJSONString());
                    CountlyUtil.recordEvent("12621");
                }
            } else {
                CountlyUtil.recordErrorEvent("share message is empty data");
            }
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            CountlyUtil.recordErrorEvent("share message format is error:" + jsonException.getLocalizedMessage());
            LogUtils.e("AbsIjkVideoView", "cloud-file: share content format error:" + jsonException.getLocalizedMessage());
        }
    }

    private void processStorageStatus(String action) {
        // A null or empty payload is logged and ignored.
        if (TextUtils.isEmpty(action)) {
            LogUtils.d("AbsIjkVideoView", "process storage status fail, cause payload is empty");
            return;
        }
        try {
            JSONObject payloadJSON = new JSONObject(action);
            // The "data" field holds a JSON string that is parsed a second time. A missing field
            // yields "", which throws and is logged as a JSON failure.
            String dataValue = payloadJSON.optString("data", "");
            payloadJSON = new JSONObject(dataValue);
            String storageAction = payloadJSON.optString("action", "");
            int capacity = payloadJSON.optInt("usablePercentage", -1);
            // A missing usablePercentage reads as -1 and is rejected, while 0 is accepted. Output
            // example: {"type":"storage","data":{"action":"x","usablePercentage":20}}.
            if (!TextUtils.isEmpty(storageAction) && capacity > -1) {
                JSONObject dataJSON = new JSONObject();
                dataJSON.put("action", storageAction);
                dataJSON.put("usablePercentage", capacity);
                JSONObject object = new JSONObject();
                object.put("type", "storage");
                object.put("data", dataJSON);
                if (mListener != null) {
                    mListener.onCloudDeviceStatus(object.toString());
                }
            } else {
                LogUtils.d("AbsIjkVideoView", "process storage status fail, cause action = " + storageAction + ", usablePercentage = " + capacity);
            }
        }
        catch (JSONException jsonException) {
            LogUtils.d("AbsIjkVideoView", "process storage status fail, cause json exception");
        }
    }

    /**
     * Static entry points that forward to the instance method of the given view; the view must not
     * be null.
     */
    public static void invokeCameraOpenCallback(AbsIjkVideoView videoView, int needTrackLostValue, int streamId, int trackId, String cameraDeviceId) {
        videoView.handleCameraOpened(needTrackLostValue, streamId, trackId, cameraDeviceId);
    }

    public static void invokeLongTouchNotify(AbsIjkVideoView videoView, LongTouchBtnConfig btnConfig) {
        videoView.sendLongTouchBtnNotify(btnConfig);
    }

    private void reCloudServiceRequestV2() {
        // Already waiting for the app to supply a new token and timestamp: ask again, and do not
        // re-request the cloud service yet.
        if (tokenTimeStampModel.isWait()) {
            tokenTimeStampModel.callbackUpdateToken(mListener);
            CountlyUtil.recordEvent("12310");
            LogUtils.e("AbsIjkVideoView", "replay stop, wait for app update cToken and timestamp");
        } else if (tokenTimeStampModel.needUpdateTimeStamp()) {
            boolean reportFlag = tokenTimeStampModel.callbackUpdateToken(mListener);
            // Waiting is entered only if the callback reached the app. When the listener is null,
            // the request goes out with the current token so the replay is not blocked.
            tokenTimeStampModel.wait(reportFlag);
            if (reportFlag) {
                CountlyUtil.recordEvent("12310");
            } else {
                LogUtils.e("AbsIjkVideoView", "update token timestamp callback fail, HmcpPlayerListener is null");
                mRequestManager.getReCloudServiceRequestV2();
            }
        } else {
            mRequestManager.getReCloudServiceRequestV2();
        }
    }

    /**
     * 上报是否支持震动马达
     */
    private void recordDeviceVibratorInfo() {
        // Any failure while probing the vibrator is only logged, so reporting never disturbs the
        // caller.
        try {
            JSONObject object = new JSONObject();
            object.put("isSupportVibrator", VibratorUtil.isSupportVibratorAbility(mAppContext));
            object.put("isSupportDualVibrator", VibratorUtil.isSupportDualVibrator(mAppContext));
            CountlyUtil.recordEvent("13429", object.toString());
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", "recordDeviceVibratorInfo failed: " + e);
        }
    }

    /**
     * 监听手柄设备连接、断开
     */
    private void registGamePadListener() {
        HmInputDeviceManager.registGamePadListener(mAppContext, new HmInputDeviceManager.OnDeviceConnectStatusListener() {
            @Override
            public void deviceConnected(InputDeviceInfo inputDeviceInfo, int deviceIndex) {
                LogUtils.i("AbsIjkVideoView", "=singleGamePad= deviceConnected");
                processDeviceConnected(inputDeviceInfo, deviceIndex, false);
            }

            @Override
            public void deviceDisconnected(InputDeviceInfo inputDeviceInfo, int deviceIndex) {
                LogUtils.e("AbsIjkVideoView", "registGamePadListener  deviceDisconnected inputDeviceInfo:" + inputDeviceInfo + ",index:" + deviceIndex);
                handleDeviceDisConnected(inputDeviceInfo, deviceIndex, false);
            }

            @Override
            public void onInputDeviceAdded() {
                // reset keyLockStatusFlag.
                resetLockStatusFlag();
            }
        });
    }

    /**
     * 设备增减监听
     */
    private void registerArmDevicesWatcher() {
        // The change listener is created and registered only once per view. The manager's init
        // still runs on every call.
        if (armInputDeviceChangeListener == null) {
            armInputDeviceChangeListener = new GamePadManager.InputChangeListener() {
                @Override
                public void onDeviceAdded(InputDevice device) {
                    if (device == null) {
                        return;
                    }
                    LogUtils.d("AbsIjkVideoView", "arm device status: add " + device.getId() + " " + device.getName());
                    // -1 means the device is not a tracked gamepad, so no connect notification is
                    // sent for it.
                    int index = GamePadManager.getInstance().getGamePadIndex(device);
                    if (index == -1) {
                        LogUtils.d("AbsIjkVideoView", "arm device status: not find index");
                        return;
                    }
                    
                    InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
                    inputDeviceInfo.setVendorId(HmInputDeviceManager.getVendorId(device));
                    notifyDeviceConnect(inputDeviceInfo, index);
                    LogUtils.d("AbsIjkVideoView", "arm device status: notify device added");
                }

                @Override
                public void onDeviceRemoved(InputDevice device) {
                    LogUtils.d("AbsIjkVideoView", "arm device status: remove " + device.getId() + " " + device.getName());
                    Integer index = GamePadManager.getInstance().getGamePadIndex(device);
                    DialogHelper.logDebugStringGroup("arm device status: find index: ", index, "AbsIjkVideoView");
                    if (index == -1) {
                        // 未找到索引, 尝试从共享默认索引列表查询
                        index = GamePadManager.getInstance().findIndexFromShareDefaultIndexList(device);
                        LogUtils.d("AbsIjkVideoView", "arm device status: find share index: " + index);
                        if (index == null) {
                            return;
                        }
                        // A device found through the shared default index list is always reported
                        // as slot 0, whatever value the lookup returned. A null lookup means the
                        // device is unknown, and no disconnect is sent.
                        index = 0;
                    }
                    
                    InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
                    inputDeviceInfo.setVendorId(HmInputDeviceManager.getVendorId(device));
                    notifyDeviceDisconnect(inputDeviceInfo, index);
                    LogUtils.d("AbsIjkVideoView", "arm device status: notify device removed");
                }

                @Override
                public boolean onEvent(String msg, boolean containTimeStamp) {
                    // Messages from the gamepad manager are forwarded to the instance, and the
                    // send result is returned to it.
                    return sendToInstanceMsg(msg, containTimeStamp);
                }
            };

            GamePadManager.getInstance().registerDeviceChangeListener(mAppContext, armInputDeviceChangeListener);
        }
        GamePadManager.getInstance().init(mAppContext);
    }

    /**
     * 摄像头打开、关闭监听
     */
    private void registerCameraOpenListener(HmRtcAdapter hmRtcAdapter) {
        hmRtcAdapter.setCameraOpenListener((width, height, frameRate, deviceId) -> invokeCameraOpenCallback(this, width, height, frameRate, deviceId));
    }

    private void relaunchGameInternal(RelaunchGameBean relaunchGameBean, OnRelaunchGameListener listener) {
        LogUtils.d("AbsIjkVideoView", "relaunchGameInternal relaunchGameBean:" + relaunchGameBean);
        if (mGamePlatformType == GamePlatformType.X86) {
            CountlyUtil.recordEvent("13328", "relaunchGameBean:" + relaunchGameBean);
            // 上一次重启请求仍在等待结果
            if (CacheUtil.get("relaunchGame") != null) {
                if (listener != null) {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312006");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                } else {
                    LogUtils.e("AbsIjkVideoView", "relaunchGame call repeat,listener is null");
                    CountlyUtil.recordEvent("13340", "relaunchGame call repeat,listener is null");
                }
                return;
            }
            GSSDK.SdkRestartGame restartGame = Utils.parseRelaunchGameBeanToPBBean(relaunchGameBean);
            if (listener != null) {
                if (restartGame == null) {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312005");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                    return;
                }
                byte[] relaunchGameData = ProtoBufUtil.getRelaunchGameData(restartGame);
                if (relaunchGameData == null) {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312005");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                    return;
                }
                if (sendEventByDataType(relaunchGameData, false)) {
                    // The in-flight entry is stored only after a successful send. It expires after
                    // 10000 ms (10 s), and the expire callback then handles the listener that got
                    // no answer.
                    CacheUtil.put("relaunchGame", listener, 10000L, new RelaunchGameExpireCallback(this, listener));
                } else {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312001");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                }
            } else {
                String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail)
                        + ",relaunchGame listener is null", "100312001");
                LogUtils.e("AbsIjkVideoView", errorMsg);
                CountlyUtil.recordEvent("13340", errorMsg);
            }
        } else {
            // Outside X86 a relaunch needs a cloud id and an active playing state. Otherwise it
            // returns silently without notifying the listener.
            if (mRequestManager == null || TextUtils.isEmpty(mRequestManager.getCloudId())) {
                LogUtils.e("AbsIjkVideoView", "relaunchGame(), mRequestManager is null or mRequestManager.getCloudId()=null");
                return;
            }
            if (!isPlaying()) {
                LogUtils.e("AbsIjkVideoView", "relaunchGame failed! playState not playing");
                return;
            }
            mRequestManager.relaunchGame(listener);
        }
    }

    private void replugGamepad() {
        // Each gamepad type maps to a fixed vendor key for switchDevice. Types 3 and 4 share one
        // key, and any other type leaves the device unchanged.
        switch (getGamepadType()) {
            case 0:
                switchDevice("vendor_id_default");
                break;
            case 1:
                switchDevice("1118");
                break;
            case 2:
                switchDevice("1356");
                break;
            case 3:
            case 4:
                switchDevice("vendor_id_108");
                break;
            default:
                break;
        }
    }

    private void reportSensitivity() {
        boolean needReport = false;
        JSONObject recordJSON = new JSONObject();
        try {
            // Each pending value is cleared once added, so a given sensitivity change is reported
            // only once.
            if (mSensitivityReportFlag != null) {
                // Concatenating with "" gives the Float's decimal text, for example 1.5f becomes
                // "1.5".
                recordJSON.put("setMouseSensitivity", "" + mSensitivityReportFlag);
                mSensitivityReportFlag = null;
                needReport = true;
            }
            if (mFunctionSensitivityReportFlag != null) {
                recordJSON.put("setFunctionSensitivity", "" + mFunctionSensitivityReportFlag);
                mFunctionSensitivityReportFlag = null;
                needReport = true;
            }

            // 使用灵敏度调节后，如切换生效，上报使用的灵敏度
            if (mTouchUtil != null && needReport) {
                recordJSON.put("usingSensitivity", String.valueOf(mTouchUtil.getUsingSensitivity()));
            }
        } catch (JSONException jsonException) {
            LogUtils.e("AbsIjkVideoView", " reportSensitivity failed:" + jsonException);
        }

        if (needReport) {
            String msg = recordJSON.toString();
            LogUtils.e("AbsIjkVideoView", " reportSensitivity :" + msg);
            recordLifeCycleEvent(msg);
        }
    }

    /**
     * Static entry point that forwards directly to handleMessageVirtualGamePad.
     */
    public static void invokeVirtualGamePadMessage(VirtualGamePadCacheBean cacheBean, boolean containTimeStamp, Message message) {
        notifyVirtualGamePad(cacheBean, containTimeStamp, message);
    }

    private void resetSensitivityAfterSwitchMode(int targetKeyType, List<HmVirtualViewBean> virtualViewBeans) {
        // 查找当前布局中是否存在对应的灵敏度按钮
        boolean hasSensitivityButton = false;
        if (virtualViewBeans != null) {
            for (HmVirtualViewBean viewBean : virtualViewBeans) {
                if (viewBean != null && viewBean.getKeyType() == targetKeyType) {
                    hasSensitivityButton = true;
                    break;
                }
            }
        }
        // Without a button of the target key type in the new layout, the specific sensitivity
        // could no longer be adjusted. It is switched off and reset to 1.0 (neutral).
        if (!hasSensitivityButton) {
            LogUtils.w("AbsIjkVideoView", "Missing sensitivity button for targetKeyType: " + targetKeyType + " and useSpecificSensitivity false");
            if (mTouchUtil != null) {
                mTouchUtil.useSpecificSensitivity(false);
                mTouchUtil.setSpecificSensitivity(1.0F);
            }
        }
    }

    private void resizeVirtualLayout(int screenWidth, int screenHeight) {
        DialogHelper.logDebugMixedString("resizeVirtualLayout start:", screenWidth, " ", screenHeight, "AbsIjkVideoView");
        if (mVirtualDeviceLayout == null) {
            LogUtils.e("AbsIjkVideoView", "resizeVirtualLayout failed:mVirtualDeviceLayout is not existed ");
            return;
        }

        // 删除之前的操作映射
        mVirtualDeviceLayout.resetOperator();

        if (mGlobalConfig != null) {
            // 重新解析键盘映射配置
            mGlobalConfig.parseKeyboardMapConfigs(mMetaInfos, mAppContext);
        }

        HmVirtualLayoutBean layoutBean = getVirtualLayoutBean();
        //更新虚拟按键的尺寸
        updateVirtualLayoutSize(screenWidth, screenHeight);

        if (layoutBean == null) {
            LogUtils.e("AbsIjkVideoView", "resizeVirtualLayout error : layoutBean is empty");
            return;
        }

        loadVirtualDeviceLayout(mDefaultOperateType);
    }

    private void sendCameraCaptureInfoCallback(int streamId) {
        // Each call starts a fresh single-thread executor, so the callback runs off the calling
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> invokeCameraCaptureCallback(this, streamId));
    }

    /**
     * Cleared whenever an input device is added, so the lock state is synchronized again instead
     * of reusing a stale value.
     */
    final void resetLockStatusFlag() {
        LogUtils.i("AbsIjkVideoView", "resetLockStatusFlag");
        keyLockStatusFlag = false;
    }

    private void resetCapslockFlag() {
        LogUtils.i("AbsIjkVideoView", "resetCapslockFlag");
        capsLockFlag = false;
    }

    private boolean sendChineseEnglishInputToggleToGs() {
        // The language flag is flipped before sending so the payload carries the new state (1 for
        // English, 0 otherwise). It is flipped back on a failed send or an exception, so it only
        // changes when the cloud side was actually told.
        mX86ChineseEnglishIsEnglish = !mX86ChineseEnglishIsEnglish;
        boolean result = false;
        try {
            byte[] data = ProtoBufUtil.getChineseEnglishInputToggleData(mX86ChineseEnglishIsEnglish ? 1 : 0);

            if (sendEvent(data)) {
                result = true;
            } else {
                mX86ChineseEnglishIsEnglish = !mX86ChineseEnglishIsEnglish;
            }
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("sendChineseEnglishInputToggleToGs: "), "AbsIjkVideoView");
            mX86ChineseEnglishIsEnglish = !mX86ChineseEnglishIsEnglish;
        }
        return result;
    }

    /**
     * Sends the first clipboard item to the remote side as text/plain with the "paste" code. Any
     * step that rejects the clip returns without sending.
     */
    private void sendClipboard(ClipboardManager clipboard) {
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null) {
                LogUtils.e("AbsIjkVideoView", "sendClipboard exception:clipData is null");
                return;
            }
            // From API 26 the clip's description timestamp is used to skip a clip already seen.
            // The timestamp is stored before the permission and echo checks, so a clip skipped by
            // those checks is not offered again until the clipboard changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ClipDescription clipDataDescription = clipData.getDescription();
                if (clipDataDescription == null) {
                    LogUtils.e("AbsIjkVideoView", "sendClipboard exception:description is null");
                    return;
                }
                long timestamp = clipDataDescription.getTimestamp();
                if (timestamp == mClipDataTimestamp) {
                    LogUtils.e("AbsIjkVideoView", "clipboard same clipdata, not handle");
                    return;
                } else {
                    mClipDataTimestamp = timestamp;
                }
            }
            ClipData.Item item = null;
            if (clipData.getItemCount() > 0) {
                item = clipData.getItemAt(0);
            }
            if (item == null) {
                LogUtils.e("AbsIjkVideoView", "sendClipboard exception:item is null");
                return;
            }
            // If the item has no text, String.valueOf turns the null into the text "null", and
            // that is what gets compared and sent.
            final String Clipboard = String.valueOf(item.getText());
            if (!hasOperatePermission()) {
                LogUtils.e("AbsIjkVideoView", "not hasOperatePermission, not send = " + Clipboard);
                return;
            }
            // A clip flagged as received is not sent back. The flag is cleared here, so only one
            // change is skipped.
            if (ClipboardUtils.isClipboardReceived()) {
                LogUtils.e("AbsIjkVideoView", "clipboard is received, not send");
                ClipboardUtils.setClipboardReceived(false);
                return;
            }
            LogUtils.e("AbsIjkVideoView", "clipboard send Clipboard==" + Clipboard);
            if (TextUtils.equals(mClipboardContent, Clipboard)) {
                LogUtils.e("AbsIjkVideoView", "clipboard not changed");
                return;
            }
            // Recorded before the send result is known, so if the send fails, the same text is not
            // sent again.
            mClipboardContent = Clipboard;
            ArrayList<ClipBoardItemData> dataList = new ArrayList<>();
            ClipBoardItemData clipBoardItemData = new ClipBoardItemData();
            clipBoardItemData.itemType = "text/plain";
            clipBoardItemData.itemData = Clipboard;
            dataList.add(clipBoardItemData);
            ClipBoardData clipBoardData = new ClipBoardData();
            clipBoardData.data = dataList;
            clipBoardData.dataType = 0;
            clipBoardData.code = "paste";

            sendWsMessage(JsonUtil.toJsonString(clipBoardData), WsMessageType.CLIPBOARD_TYPE, new OnSendWsMessageListener() {
                @Override
                public void sendWsMessageFail(String msg) {
                    LogUtils.e("AbsIjkVideoView", "clipboard handleClipboard sendWsMessageFail==" + msg);
                    CountlyUtil.recordErrorEvent("handleClipboard, sendWsMessageFail=" + msg);
                }

                @Override
                public void sendWsMessageSuccess() {
                    LogUtils.e("AbsIjkVideoView", "clipboard sendWsMessageSuccess==");
                }
            });
        }
    }

    /**
     * Overwrites the block fields of the shared mFileUploadBean for every block, so only one
     * upload may use it at a time.
     */
    private int sendData(byte[] bufToUpload) {
        mFileUploadBean.blockSize = bufToUpload.length;
        mFileUploadBean.type = 0;
        mFileUploadBean.blockData = bufToUpload;
        byte[] fileUploadData = ProtoBufUtil.getFileUploadData(mFileUploadBean);
        int sendResult = sendLargeData(fileUploadData, null);
        DialogHelper.logDebugStringGroup("internalUploadX86->sendResult=", sendResult, "AbsIjkVideoView");
        return sendResult;
    }

    //分片依次传输
    private void sendFileInSlices(int offset) {
        FileInputStream ins = null;
        try {
            ins = new FileInputStream(mFileUploadBean.getPathName());
            byte[] buf = new byte[204800];
            // Blocks are 204800 bytes and offset counts blocks, not bytes. The stream is re-seeked
            // on every pass, so block 3 starts at byte 614400 and a retried block is read again
            // from its start.
            while (offset < mFileUploadBean.totalBlocks) {
                mFileUploadBean.blockIndex = offset;
                ins.getChannel().position((long) offset * 204800);
                int actualReadSize = ins.read(buf, 0, buf.length);
                int sendResult = -1;
                // Only a short read (normally the last block) is copied into an array of exactly
                // the bytes read, so the upload never carries stale bytes from the previous block
                // in buf.
                if (actualReadSize < buf.length) {
                    byte[] bufToUpload = new byte[actualReadSize];
                    System.arraycopy(buf, 0, bufToUpload, 0, actualReadSize);
                    sendResult = sendData(bufToUpload);
                } else {
                    sendResult = sendData(buf);
                }
                // A 5 ms pause follows every send, including retries, which spaces out the blocks
                // sent through sendLargeData.
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    CountlyUtil.recordEvent("12605", "upload InterruptedException");
                    e.printStackTrace();
                }
                // -1 aborts the whole upload and 0 moves on to the next block. 1, and any other
                // value, leaves offset unchanged, so the same block is sent again on the next
                // pass.
                if (sendResult == -1) {
                    //rtc send failed, so cancel upload,and return error message
                    callBackUploadX86Failure("fail to upload file, rtc send_ret_failed,internalUploadX86 failed");
                    break;
                } else if (sendResult == 1) {
                    //retry the same block
                    LogUtils.d("AbsIjkVideoView", "upload file block,internalUploadX86 block, retring");
                } else if (sendResult == 0) {
                    offset++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Open, seek and read failures all end the upload and are reported with this one
            // message.
            callBackUploadX86Failure("fail to upload file, file is not exists or path is not correct");
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A close failure is reported through the same failure callback, even when
                    // every block was already sent.
                    callBackUploadX86Failure("fail to upload file, file close exception");
                }
            }
        }
    }

    private void sendGamePadData(InputEvent event) {
        sendGamePadData(event, false);
    }

    private void sendInputDevice(int inputDevice, int inputSource) {
        DialogHelper.appendBoolAndLogDebug(new StringBuilder()
                        .append("inputSource sendInputDevice: ")
                        .append(inputDevice)
                        .append(" mCurrentInputDevice:")
                        .append(mCurrentInputDevice)
                        .append(" mListener != null:")
                , mListener != null, "AbsIjkVideoView");
        // The listener is told only when the device changes. mCurrentInputDevice is left unchanged
        // while no listener is set, so the change is still reported once one is.
        if (mCurrentInputDevice != inputDevice && mListener != null) {
            mListener.onInputDevice(inputDevice, inputSource);
            mCurrentInputDevice = inputDevice;
        }
    }

    private void sendKeyboardLockChangedStatus(KeyEvent event) {
        LogUtils.i("AbsIjkVideoView", "sendKeyboardLockChangedStatus");
        sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_NUMLOCK, LockKeyUtils.isNumLockOn(event));
        sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_CAPITAL, LockKeyUtils.isCapsLockOn(event));
        sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_SCROLL, LockKeyUtils.isScrollLockOn(event));
    }

    private void sendMSG(int isCure) {
        android.os.Message message = android.os.Message.obtain();
        // obj holds the int boxed as an Integer for the handler to read back.
        message.obj = isCure;
        message.what = 33;
        mHmcpHandler.sendMessage(message);
    }

    /**
     * Acts only on a TV with an ARM platform and does nothing otherwise.
     */
    final void sendProtoMsg() {
        LogUtils.d("AbsIjkVideoView", "sendProtoMsg");
        if (Utils.isTV() && mGamePlatformType == GamePlatformType.ARM) {
            if (mRequestManager == null) {
                LogUtils.d("AbsIjkVideoView", "----sendProtoMsg fail, mRequestManager is null");
                return;
            }
            ProtoDataGameInfo protoDataGameInfo = mRequestManager.getProtoDataGameInfo();
            if (protoDataGameInfo == null) {
                LogUtils.d("AbsIjkVideoView", "----sendProtoMsg---failed, cause ProtoDataGameInfo is null");
                return;
            }
            sendMessage(JSON.toJSONString(protoDataGameInfo), MessageType.PAY_TYPE, new OnSendMessageListener() {
                @Override
                public void result(boolean success, String mid) {
                    LogUtils.d("AbsIjkVideoView", "----sendProtoMsg---success:" + success + ",mid:" + mid);
                    JSONObject resultParams = new JSONObject();
                    try {
                        resultParams.put("status", success);
                        resultParams.put("mid", mid);
                    } catch (JSONException e) {
                        LogUtils.e("AbsIjkVideoView", "----sendProtoMsg---" + Log.getStackTraceString(e));
                    }
                    // Always reported to the UI with code 200. Whether the send worked is carried
                    // in the "status" field.
                    UiMessageSend(getCallbackData(200, resultParams.toString()));
                }
            });
        }
    }

    private boolean sendX86InputSwitchLegacy(int[] keys) {
        if (keys == null || keys.length <= 0) {
            // default combination: Windows key + space
            keys = new int[]{91, 32};
        }
        // Every code is checked before any key is sent, so one unknown code sends nothing and
        // returns false.
        List<GSSDK.OneInputOPData.InputOP> inputs = new ArrayList<>();
        int length = keys.length;
        for (int i = 0; i < length; i++) {
            int value = keys[i];
            GSSDK.OneInputOPData.InputOP inputOP = GSSDK.OneInputOPData.InputOP.forNumber(value);
            if (inputOP == null) {
                LogUtils.e("AbsIjkVideoView", "unknown op " + value);
                return false;
            }
            inputs.add(inputOP);
        }

        // All keys go down in array order, then come up in the same order, not reversed.
        for (GSSDK.OneInputOPData.InputOP inputOP : inputs) {
            sendKeyCodeDown(inputOP);
        }

        for (GSSDK.OneInputOPData.InputOP inputOP : inputs) {
            sendKeyCodeUp(inputOP);
        }
        return true;
    }

    private boolean setCameraFlipInternal(boolean flipX, boolean flipY) {
        LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=setCameraFlip flipX:" + flipX + " flipY:" + flipY);
        // On platforms other than X86, the flip flags are not stored either.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        // The flags are kept even if sendEvent then fails.
        mCameraFlipX = flipX;
        mCameraFlipY = flipY;
        byte[] data = ProtoBufUtil.getCameraFlipData(flipX, flipY);
        return sendEvent(data);
    }

    private void setNativeDpadGame(boolean nativeDpadGame) {
        DialogHelper.logDebugStringBooleanGroup("setNativeDpadGame:", nativeDpadGame, "AbsIjkVideoView");
        this.nativeDpadGame = nativeDpadGame;
        // eventMappingModel must already be set, or this throws.
        eventMappingModel.setNativeDpadGame(nativeDpadGame);
    }

    //光标适配
    private void setOverLayParams(int width, int height) {
        if (mCursorOverLay == null) {
            return;
        }
        // The cursor overlay's layout params must be FrameLayout params. The overlay is sized to
        // 1.8 times the given size, truncated, so 40x25 becomes 72x45.
        FrameLayout.LayoutParams params = (LayoutParams) mCursorOverLay.getLayoutParams();
        float scaledWidth = width * 1.8f;
        float scaledHeight = height * 1.8f;
        params.width = (int) scaledWidth;
        params.height = (int) scaledHeight;
        mCursorOverLay.setLayoutParams(params);
    }

    private void setPCMouseModeInternal(boolean isPCMouseMode) {
        DialogHelper.logDebugStringBooleanGroup("setPCMouseMode:", isPCMouseMode, "AbsIjkVideoView");
        // Set before the touch mode change so that, from now on, setTouchModeInner rejects every
        // mode except TOUCH_MODE_SCREEN.
        mIsPCMouseMode = isPCMouseMode;
        if (isPCMouseMode) {
            // Multiple-touch mode reactivates the mouse before the switch to screen mode.
            if (mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE && mTouchUtil != null) {
                mTouchUtil.reactivateMouse();
            }
            setTouchMode(TouchMode.TOUCH_MODE_SCREEN);
        } else if (mTouchUtil != null) {
            mTouchUtil.updateMouse();
            mTouchUtil.changeMouseStyle(mTouchUtil.getCursorStyle());
        }
    }

    private void setRequestAliveListener(OnRequestAliveListener listener) {
        mRequestKeepAliveListener = listener;
    }

    /**
     * Only X86 uses sensitivity, and mTouchUtil must be non-null there.
     */
    private void setSensitivityInner(float sensitivity) {
        if (mGamePlatformType == GamePlatformType.X86) {
            //x86 implementation
            mTouchUtil.setSensitivity(sensitivity);
        }
    }

    /**
     * Returns false, leaving mTouchMode unchanged, for non-X86 platforms, on a TV, and for any
     * non-screen mode while PC mouse mode is on.
     */
    private boolean setTouchModeInner(TouchMode mode) {
        if (mGamePlatformType == GamePlatformType.X86) {
            if (Utils.isTV()) {
                LogUtils.e("AbsIjkVideoView", "TV not support setTouchMode");
                return false;
            }
            if (mIsPCMouseMode && mode != TouchMode.TOUCH_MODE_SCREEN) {
                LogUtils.e("AbsIjkVideoView", "Not supported in hidden remote mouse mode");
                return false;
            }
            mTouchMode = mode;
            mTouchUtil.setMouseMode(mode);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a keyboard was actually shown or dismissed. A second show while one
     * is visible returns false.
     */
    private boolean showFullKeyboard(boolean visible) {
        if (visible) {
            PluginContext pluginContext = getPluginContext();
            if (pluginContext == null) {
                LogUtils.e("AbsIjkVideoView", "pluginContext is null");
                return false;
            }
            if (fullKeyBoardDialog != null && fullKeyBoardDialog.isShowing()) {
                LogUtils.e("AbsIjkVideoView", "fullKeyBoardDialog is showing");
                return false;
            }
            // A new dialog is built on each show. Its listeners are set before show() so that
            // onShow fires.
            fullKeyBoardDialog = new HmVirInputKBDialog(pluginContext, this);
            fullKeyBoardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //当虚拟键盘dismiss回调时，通知游戏关闭键盘
                    sendEvent(ProtoBufUtil.getIMStatusData(GSSDK.StatusType.STATUS_HIDE));
                    // On dismiss, the caps state is synced after the hide event, then the lock and
                    // caps flags are reset for the next keyboard.
                    syncCapLock(HmVirFullKeyBoardLayout.IS_UPPER);
                    resetLockStatusFlag();
                    resetCapslockFlag();
                }
            });
            fullKeyBoardDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    //当虚拟键盘show回调时，同步大小写状态
                    syncCapLock(HmVirFullKeyBoardLayout.IS_UPPER);
                }
            });
            fullKeyBoardDialog.show();
            //显示键盘后，通知游戏显示键盘
            sendEvent(ProtoBufUtil.getIMStatusData(GSSDK.StatusType.STATUS_SHOW));
            // Synced again after the show event, as well as in onShow.
            syncCapLock(HmVirFullKeyBoardLayout.IS_UPPER);
            return true;
        } else {
            if (fullKeyBoardDialog != null && fullKeyBoardDialog.isShowing()) {
                fullKeyBoardDialog.dismiss();
                return true;
            }
            return false;
        }
    }

    private boolean showLocalKeyboard(boolean visible) {
        if (visible) {
            PluginContext pluginContext = getPluginContext();
            if (pluginContext == null) {
                LogUtils.e("AbsIjkVideoView", "pluginContext is null");
                return false;
            }
            if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                LogUtils.e("AbsIjkVideoView", "localKeyBoardDialog is showing");
                return false;
            }
            // Same show and hide rules as the full keyboard. Each show builds a new dialog.
            localKeyBoardDialog = new InputEditDialog(pluginContext, new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (!isAllowInput()) {
                        return false;
                    }
                    // op 8 is the remote backspace key
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        sendKeyCodeDown(GSSDK.OneInputOPData.InputOP.forNumber(8));
                    } else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        //KEYCODE_DEL up,delay to send
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendKeyCodeUp(GSSDK.OneInputOPData.InputOP.forNumber(8));
                            }
                        }, 16);
                    }
                    return false;
                }
            }, new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            }, "");
            localKeyBoardDialog.setOnTextSendListener(new InputEditDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if (!isAllowInput()) {
                        return;
                    }
                    sendEvent(ProtoBufUtil.sendContent(msg));
                }
            });
            localKeyBoardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //当虚拟键盘dismiss回调时，通知游戏关闭键盘
                    sendEvent(ProtoBufUtil.getIMStatusData(GSSDK.StatusType.STATUS_HIDE));
                }
            });
            localKeyBoardDialog.show();
            return true;
        } else {
            if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                localKeyBoardDialog.dismiss();
                return true;
            }
            return false;
        }
    }

    private void showOverLay(int visibility) {
        if (backGroundView != null) {
            backGroundView.setVisibility(visibility);
        }
    }

    private void showVirtualDeviceByConfig(HmVirtualLayoutBean bean) {
        // An operate type set by the app takes precedence over the layout config. Otherwise bean
        // must be non-null, and with no default layout, showVirtualStickInner is called with
        // false.
        if (appSettingsState.isOperateTypeSetByApp) {
            checkOperateTypeAndShowDevice();
        } else {
            if (bean.getConfig() != null && !TextUtils.isEmpty(bean.getConfig().getDefault_layout())) {
                checkLayoutAndShowDevice(bean.getConfig().getDefault_layout());
            } else {
                showVirtualStickInner(false);
            }
        }
    }

    /**
     * Unlike showVirtualLayoutByType, NONE here only hides the keyboard. Types other than these
     * three do nothing.
     */
    private void showVirtualDeviceByOperate(VirtualOperateType type) {
        if (type == VirtualOperateType.NONE) {
            showVirtualKeyboardInner(false);
        } else if (type == VirtualOperateType.VIRTUAL_KEYBOARD) {
            showVirtualKeyboardInner(true);
        } else if (type == VirtualOperateType.VIRTUAL_STICK_XBOX) {
            showVirtualStickInner(true);
        }
    }

    private void showVirtualLayoutByType() {
        switch (mDefaultOperateType) {
            case NONE:
                LogUtils.i("AbsIjkVideoView", "VirtualDeviceTag=initVirtualDevice===pppp===");
                // NONE hides the whole virtual device layout, not just the keyboard.
                hideVirtualDeviceLayout();
                break;
            case VIRTUAL_KEYBOARD:

                showVirtualKeyboardInner(true);
                break;
            case VIRTUAL_STICK_XBOX:
                showVirtualStickInner(true);
                break;
        }
    }

    /**
     * Detection starts only when the gyroscope feature is enabled and a helper exists.
     */
    private void startGyroscope() {
        if (!mIsGyroscopeEnable) {
            //未开启陀螺仪功能
            return;
        }
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.startDetection();
        }
    }

    /**
     * Any running timer for this operation is cancelled first, so each operation has at most one
     * 30 s countdown. Every operation other than UPLOAD and BATCH_UPLOAD uses the download timer.
     */
    private void startHangUpTimer(CloudOperation cloudOperation) {
        cancelhangUpTimer(cloudOperation);
        if (cloudOperation == CloudOperation.UPLOAD) {
            mHangUpUpCountDown = new HangUpUpCountDown();
            mHangUpUpCountDown.startTimeCountDown(30 * 1000, null);
            CountlyUtil.recordEvent("12607", "hang up timer start, count_down_time:30s");
        } else if (cloudOperation == CloudOperation.BATCH_UPLOAD) {
            mHangUpBatchUpCountDown = new HangUpBatchUploadCountDown();
            mHangUpBatchUpCountDown.startTimeCountDown(30 * 1000, null);
            CountlyUtil.recordEvent("12607", "hang up timer start, count_down_time:30s");
        } else {
            mHangUpDownCountDown = new HangUpDownCountDown();
            mHangUpDownCountDown.startTimeCountDown(30 * 1000, null);
            CountlyUtil.recordEvent("12617", "hang up timer start, count_down_time:30s");
        }
    }

    /**
     * Restarting replaces any pending 3 s countdown instead of running two at once.
     */
    private void startRequestImageListTimer() {
        cancelRequestImageListTimer();

        mRequestImageListTimer = new RequestImageListCountDown();
        mRequestImageListTimer.startTimeCountDown(3 * 1000, null);
        CountlyUtil.recordEvent("12617", "request image list timer start, count_down_time:3000");
    }

    /**
     * Message 5 is re-posted every mIntervalMillis after each report. Removing it first keeps at
     * most one pending report, even if this is called again while running.
     */
    private void startSendVideoDelay() {
        if (this.mVideoDelayCallback == null || this.mHmcpHandler == null) {
            LogUtils.d("AbsIjkVideoView", "mVideoDelayCallback is null or mHmcpHandler is null");
            CountlyUtil.recordErrorEvent("mVideoDelayCallback is null or mHmcpHandler is null");
            return;
        }
        this.mHmcpHandler.removeMessages(MSG_HMCP_VIDEO_DELAY);
        // A null delay info skips this report but still schedules the next one.
        VideoDelayInfo delayInfo = getClockDiffVideoLatencyInfo();
        if (delayInfo != null) {
            this.mVideoDelayCallback.onVideoDelayCallback(delayInfo);
        }
        this.mHmcpHandler.sendEmptyMessageDelayed(MSG_HMCP_VIDEO_DELAY, this.mIntervalMillis);
    }

    /**
     * Stopping is not gated by mIsGyroscopeEnable. It also drops pending TouchUtil delayed
     * messages.
     */
    private void stopGyroscope() {
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.stopDetection();
        }
        if (mTouchUtil != null) {
            mTouchUtil.clearDelayMessage();
        }
    }

    /**
     * X86 never installs this listener, so there is nothing to clear. Other platforms clear it by
     * passing null.
     */
    private void stopKeyboardListener() {
        //X86 客户端不需要实现这个功能
        if (this.mGamePlatformType == GamePlatformType.X86) {
            return;
        }
        this.localKeyboardModel.setHmKeyBoardListener(mGamePlatformType, null);
    }

    /**
     * The ARM mouse model is stopped before the stream.
     */
    private void stopPlay() {
        if (this.armMouseModel != null) {
            this.armMouseModel.onStop();
        }
        this.streamModel.stopPlay(true, true);
    }

    private void stopSendVideoDelay() {
        if (this.mHmcpHandler == null) {
            LogUtils.d("AbsIjkVideoView", "mHmcpHandler is null");
            CountlyUtil.recordErrorEvent("mHmcpHandler is null");
            return;
        }
        this.mHmcpHandler.removeMessages(MSG_HMCP_VIDEO_DELAY);
    }

    /**
     * Capture flags are reset only when an adapter exists to stop capture.
     */
    private void stopVideoCaptureInternal() {
        HmRtcAdapter adapter = getHmRtcAdapterInternal();
        if (adapter == null) {
            LogUtils.e("AbsIjkVideoView", "=cameraVideoUpload=stopVideoCaptureInternal: adapter is null");
            return;
        }
        mIsCameraCapturing = false;
        mCameraFlipX = false;
        mCameraFlipY = false;
        adapter.stopVideoCapture();
    }

    /**
     * Reconnects each attached game pad under the requested vendor id. Each switched device is
     * disconnected, removed from SwitchControllerManager, reconnected, then re-added.
     */
    private void switchDevice(String targetVendorId) {
        LogUtils.i("AbsIjkVideoView", "GamePadData switchDevice targetVendorId: " + targetVendorId);

        ConcurrentHashMap<InputDeviceInfo, Integer> gamePads = HmInputDeviceManager.getGamePads();
        if (gamePads == null) {
            return;
        }
        Iterator<Map.Entry<InputDeviceInfo, Integer>> iterator = gamePads.entrySet().iterator();
        // vendor id used to reconnect; the requested id itself stays unchanged for the checks
        String connectVendorId = targetVendorId;
        while (iterator.hasNext()) {
            Map.Entry<InputDeviceInfo, Integer> next = iterator.next();
            InputDeviceInfo inputDeviceInfo = next.getKey();
            int virtualGamePadId = next.getValue();
            if (inputDeviceInfo == null) {
                continue;
            }
            String vendorId = inputDeviceInfo.getVendorId();
            // In X86 single-pad mode, a request for the vendor id already in use ends the switch.
            // The check sits inside the loop, so it only runs once a non-null device entry exists.
            if (isX86SingleGamePadMode() && TextUtils.equals(targetVendorId, this.curOperateVendorId)) {
                return;
            }
            // Skips a pad when isGamepadPS agrees with the requested id: "1356" skips PS pads and
            // "1118" skips non-PS pads. Those pads are left connected as they are.
            if (TextUtils.equals(targetVendorId, "1356") && HmInputDeviceManager.isGamepadPS(vendorId) || TextUtils.equals(targetVendorId, "1118") && !HmInputDeviceManager.isGamepadPS(vendorId)) {
                continue;
            }
            InputDevice inputDevice = InputDevice.getDevice(inputDeviceInfo.getInputDeviceId());
            if (inputDevice == null) {
                continue;
            }
            // For the default target, the reconnect id comes from the physical device itself. If
            // that already equals the stored vendor id, there is nothing to switch.
            if (TextUtils.equals(targetVendorId, "vendor_id_default")) {
                connectVendorId = HmInputDeviceManager.getVendorId(inputDevice);
                if (TextUtils.equals(vendorId, connectVendorId)){
                    continue;
                }
            }
            // For the fixed target, pads already of the same type as the configured vendor id are
            // left alone.
            if (TextUtils.equals(targetVendorId, "vendor_id_108")) {
                connectVendorId = Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
                if (isSameType(vendorId, connectVendorId)){
                    continue;
                }
            }
            /* 断开连接 */
            LogUtils.e("AbsIjkVideoView", "=singleGamePad=handleDeviceDisConnected called by switch device");
            // The pad must be disconnected before handleConnect runs again with the same
            // InputDeviceInfo and virtual id.
            this.handleDeviceDisConnected(inputDeviceInfo, virtualGamePadId, true);
            SwitchControllerManager.getInstance().removeDevice(inputDevice.getId());
            /* 重新连接 */
            this.handleConnect(gamePads, connectVendorId, inputDeviceInfo, virtualGamePadId, true, false);
            // The map is read again after reconnecting. The device is re-added to
            // SwitchControllerManager only if the map still holds an entry for it.
            Integer integer = gamePads.get(inputDeviceInfo);
            if (integer != null) {
                SwitchControllerManager.getInstance().addDevice(inputDevice, integer);
            }
            // In X86 single-pad mode, only the first pad that reaches this point is switched.
            if (isX86SingleGamePadMode()) {
                return;
            }
        }
    }

    /**
     * Returns null when a switch may proceed. A failed check returns result 0 with code 1001
     * (disabled) or 1002 (not supported). Result 2 means an earlier switch is still waiting for
     * its ack timer. Disabled is checked before unsupported.
     */
    private IMESwitchCallbackResult switchIMECheck() {
        if (!mIMEConfig.isEnableSwitchIME()) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 0;
            callbackResult.code = "1001";
            callbackResult.message = "IME switch disable";
            callbackResult.reportMessage = callbackResult.message;
            return callbackResult;
        }
        if (!mIMEConfig.isSupportSwitchIME()) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 0;
            callbackResult.code = "1002";
            callbackResult.message = "IME switch not support";
            callbackResult.reportMessage = new StringBuffer()
                    .append(callbackResult.message)
                    .append("; config IME: ").append(Constants.CONFIG_IME_TYPE)
                    .toString();
            return callbackResult;
        }
        if (switchIMEAckTimer != null && !switchIMEAckTimer.isCancel()) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 2;
            callbackResult.message = "IME switching";
            callbackResult.reportMessage = callbackResult.message;
            return callbackResult;
        }
        return null;
    }

    /**
     * Reports result 0 with code 1003. The timer's IME is read only when the message is non-empty.
     * The timer is dropped after the callback so switchIMECheck stops reporting a switch in
     * progress.
     */
    private void switchIMETimeout(String message) {
        LogUtils.d(HmIMEManager.TAG, "switch IME timeout");
        IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
        callbackResult.result = 0;
        callbackResult.code = "1003";
        callbackResult.message = "timeout";
        callbackResult.reportMessage = new StringBuffer("switch IME ack timeout")
                .append("; switch IME: ").append(TextUtils.isEmpty(message) ? "unknow" : switchIMEAckTimer.getIME())
                .append("; switch IME timeout: ").append(mIMEConfig.getSwitchIMEAckTimeout())
                .toString();
        switchIMECallback(callbackResult);
        switchIMEAckTimer = null;
    }

    /**
     * Empty or invalid JSON keeps the previously saved keyboard config unchanged.
     */
    private void syncSavedToClientKeyboardConfigJson(String keyboardConfigJsonApp) {
        if (TextUtils.isEmpty(keyboardConfigJsonApp)) {
            return;
        }

        // 校验这个内容是合法的
        boolean isValid = isValidHmVirtualLayoutJson(keyboardConfigJsonApp);
        if (!isValid) {
            return;
        }
        this.mKeyboardConfigJsonApp = keyboardConfigJsonApp;
    }

    /**
     * Safe to call when no watcher was registered. It returns without touching GamePadManager.
     */
    private void unregisterArmDevicesWatcher() {
        if (this.armInputDeviceChangeListener == null) {
            return;
        }
        GamePadManager.getInstance().unregisterDeviceChangeListener(this.armInputDeviceChangeListener);
    }

    /**
     * mDownPointers holds the ids of pointers currently down. Nothing happens when the set is null
     * or the pointer's state is unchanged.
     */
    private void updateDownPointers(int pointerId, boolean isDown) {

        if (this.mDownPointers != null) {
            if (isDown && !this.mDownPointers.contains(pointerId)) {
                this.mDownPointers.add(pointerId);
            } else if (!isDown && this.mDownPointers.contains(pointerId)) {
                this.mDownPointers.remove(pointerId);   // 删除指定id的手指
            }
        }
    }

    /**
     * Only X86 resizes the render view here. The video size is derived from the new view size by
     * getRenderVideoWidth and getRenderVideoHeight.
     */
    private void updateRenderViewSize(int newWidth, int newHeight) {
        LogUtils.d("AbsIjkVideoView", "updateRenderViewSize viewWidth:" + newWidth + ",viewHeight:" + newHeight);
        GamePlatformType gamePlatformType = this.mGamePlatformType;
        if (gamePlatformType != GamePlatformType.X86) {
            return;
        }

        if (this.mRenderView == null || this.mRenderView.getView() == null) {
            LogUtils.d("AbsIjkVideoView", "updateRenderViewSize: mRenderView is null");
            return;
        }
        StringBuilder sb = new StringBuilder("updateRenderViewSize: mShowWidth=");
        sb.append(this.mShowWidth);
        sb.append(", mShowHeight=");
        sb.append(this.mShowHeight);
        sb.append(", viewWidth=");
        sb.append(newWidth);
        sb.append(", viewHeight=");
        sb.append(newHeight);
        LogUtils.d("AbsIjkVideoView", sb.toString());
        int videoWidth = getRenderVideoWidth(newWidth);
        int videoHeight = getRenderVideoHeight(newHeight);
        LogUtils.d("AbsIjkVideoView", "updateRenderViewSize videoWidth:" + videoWidth + ",videoHeight:" + videoHeight + ",mStretchMode:" + this.mStretchMode);
        mRenderView.setVideoSize(videoWidth, videoHeight);
    }

    /**
     * X86 only. The listener removes itself, so it fires once per call, on the next layout pass.
     */
    private void updateScale() {
        LogUtils.d("AbsIjkVideoView", "updateScale");
        // 获取初始窗口尺寸
        GamePlatformType gamePlatformType = this.mGamePlatformType;
        if (gamePlatformType != GamePlatformType.X86) {
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，防止重复回调
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取当前 HmcpVideoView 的实际显示高度和宽度。
                final int measuredWidth = getMeasuredWidth();
                final int measuredHeight = getMeasuredHeight();
                int width = getWidth();
                int height = getHeight();
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // Long side over short side, so the ratio is always >= 1. For example,
                    // 1080x1920 and 1920x1080 both give 1.777…
                    mLastScreenAspectRatio = (float) Math.max(measuredWidth, measuredHeight) / Math.min(measuredWidth, measuredHeight);
                    AbsIjkVideoView.this.setScreenWidth(measuredWidth);
                    AbsIjkVideoView.this.setScreenHeight(measuredHeight);
                }
                // Called even when measurement was zero, in which case the screen size fields keep
                // their earlier values.
                AbsIjkVideoView.this.calcWindowStreamScale(AbsIjkVideoView.this.screenResolution, measuredWidth, measuredHeight);
                StringBuilder sb = new StringBuilder("HmcpVideoView size: measuredWidth=");
                sb.append(measuredWidth);
                sb.append(", measuredHeight=");
                sb.append(measuredHeight);
                sb.append(", width=");
                sb.append(width);
                sb.append(", height=");
                sb.append(height);
                sb.append(", mLastScreenAspectRatio=");
                sb.append(mLastScreenAspectRatio);
                sb.append(", screenWidth=");
                sb.append(screenWidth);
                sb.append(", screenHeight=");
                sb.append(screenHeight);
                LogUtils.d("AbsIjkVideoView", sb.toString());
            }
        });
    }

    private void updateSplitterOperateOrderOnSplitterDisconnected(InputDeviceInfo disconnectDevice) {
        if (disconnectDevice == null) {
            return;
        }
        Integer deviceId = disconnectDevice.getInputDeviceId();
        if (deviceId == null) {
            return;
        }
        if (!HmInputDeviceManager.isSplitterDevice(deviceId)) {
            return;
        }

        // The vibration protocol mapping is cleared whenever any splitter device disconnects, not
        // only the last one.
        HmInputDeviceManager.clearSplitterVibrationProtocolMapping();

        // splitterOperateOrder is only changed while holding its own monitor. deviceId is an
        // Integer, so remove() drops that value from the list rather than an index.
        synchronized (splitterOperateOrder) {
            splitterOperateOrder.remove(deviceId);
            // The disconnecting splitter is still counted here. A size of 1 means it is the last
            // one, so the whole order is reset.
            if (HmInputDeviceManager.getSplitterDeviceIdsSize() == 1) {
                splitterOperateOrder.clear();
                LogUtils.i("AbsIjkVideoView", "splitter operate order cleared (last splitter virtual device disconnecting)");
            }
        }
    }

    /**
     * The virtual device manager is told the new container size before the layout itself is
     * resized.
     */
    private void updateVirtualLayoutSize(int newWidth, int newHeight) {
        if (mVirtualDeviceLayout == null) {
            LogUtils.i("AbsIjkVideoView", "updateVirtualLayoutSize failed:mVirtualDeviceLayout is null");
            return;
        }
        // 更新当前控件的宽高
        HmVirtualDeviceManager.get().updateContainerWH(newWidth, newHeight);
        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) mVirtualDeviceLayout.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        mVirtualDeviceLayout.setLayoutParams(layoutParams);
    }

    /**
     * Clipboard input is checked in order: empty payload, unparsable text, then text longer than
     * CLIPBOARD_DATA_SIZE. Each failure reports to the listener if one is given and returns false.
     * Message types other than clipboard and shell are always rejected.
     */
    private boolean x86SendMessage(String payload, WsMessageType wsMessageType, OnSendWsMessageListener listener) {
        LogUtils.d("AbsIjkVideoView", "x86 send message: payload = " + payload + ", type = " + wsMessageType);
        if (WsMessageType.CLIPBOARD_TYPE == wsMessageType) {

            if (TextUtils.isEmpty(payload)) {
                if (null != listener) {
                    listener.sendWsMessageFail("parameter is null or empty");
                }
                return false;
            }

            String text = JsonUtil.getClipBoardText(payload);
            if (TextUtils.isEmpty(text)) {
                if (null != listener) {
                    listener.sendWsMessageFail("json parse error");
                }
                return false;
            }
            if (text.length() > ClipBoardData.CLIPBOARD_DATA_SIZE) {
                LogUtils.i("AbsIjkVideoView", "====sendWsMessage===== parameter is not valid");
                if (null != listener) {
                    CountlyUtil.recordEvent("12903", getMessage("====sendWsMessage===== parameter is not valid" + text));
                    listener.sendWsMessageFail(getMessage(ResourceManager.getString(R.string.privilin_hmcp_parameter_error)));
                }
                return false;
            }

            boolean isOk = sendEvent(ProtoBufUtil.sendClipBoardText(text));
            if (null != listener) {
                if (isOk) {
                    listener.sendWsMessageSuccess();
                } else {
                    listener.sendWsMessageFail("send fail");
                }
            }
            return isOk;

        } else if (WsMessageType.SHELL_TYPE == wsMessageType) {

            if (TextUtils.isEmpty(payload)) {
                if (null != listener) {
                    listener.sendWsMessageFail("parameter is null or empty");
                }
                return false;
            }

            // Shell payloads are only checked for emptiness before being sent.
            boolean isOk = sendEvent(ProtoBufUtil.getShellCommandData(payload));
            if (null != listener) {
                if (isOk) {
                    listener.sendWsMessageSuccess();
                } else {
                    listener.sendWsMessageFail("send fail");
                }
            }
            return isOk;

        } else {

            if (null != listener) {
                listener.sendWsMessageFail(wsMessageType + " is not support");
            }

        }

        return false;
    }

    public void CloudStateSend(final int state) {
        if (null != uiListener) {
            uiListener.CloudServiceState(state);
        }
    }

    /**
     * Defaults the second argument to true.
     */
    public void UiMessageSend(String type) {
        UiMessageSend(type, true);
    }

    public void accessDisconnect() {
        // The disconnect notice is sent only when mCli is null or empty.
        if (TextUtils.isEmpty(mCli)) {
            sendSysNotify("disconnected");
        }
    }

    @Override
    public void backToGame() {
        LogUtils.i(TAG, "====backToGame=====");
        bringForeground(mAppName);
    }

    @Override
    public void batchUpload(List<CloudFile> fileList, BatchCloudOperationListener listener) {
        // Without control permission, nothing is uploaded and the retry state is left as it was.
        if (!hasOperatePermission()) {
            LogUtils.d(TAG, "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }
        CountlyUtil.recordEvent("12601", "batch upload start");
        // Retry counting restarts for each new batch.
        mCloudFileManager.resetUploadRetry();
        internalBatchUpload(fileList, listener);
    }

    public FPoint calculatePoint(MotionEvent event) {
        // For pointer down and up events this picks the pointer that changed. For other actions
        // the index is 0.
        int actionIndex = MotionEventCompat.getActionIndex(event);
        return calculatePoint(event, actionIndex);
    }





    public void addScene(long state) {
        if (state < 0) return;
        // scene is a bit set, and OR only ever adds bits. A negative long has the sign bit set (-1
        // has every bit set), so negatives are dropped instead of merged. A state of 0 changes
        // nothing.
        scene |= state;
        LogUtils.d(TAG, "handle scene->: add : " + state);
    }

    public void addVirtualDevice() {
        LogUtils.i(TAG, "==VirtualDeviceTag==addVirtualDevice()");
        try {
            // A second call reuses the existing layout and only reapplies touch mode and
            // visibility, so the views below are never added twice.
            if (mVirtualDeviceLayout != null) {
                LogUtils.i(TAG, "==VirtualDeviceTag==virtualDevice is exist");
                setTouchModeInner(mTouchMode);
                showVirtualLayoutByType();
                return;
            }

            if (mOrientation == ScreenOrientation.PORTRAIT) {
                LogUtils.e(TAG, "PORTRAIT don't support virtual device");
                return;
            }

            int width = getWidth();
            int height = getHeight();

            // not laid out yet: fall back to the screen size, taken as landscape
            if (width == 0 || height == 0) {
                width = ConfigUtil.getScreenWidth(getContext());
                height = ConfigUtil.getScreenHeight(getContext());
                LogUtils.d(TAG, "==VirtualDeviceTag==addVirtualDevice()===width:" + width + ",height:" + height);
                // The screen size may be reported in portrait. Swapping makes width the longer
                // side so the layout is always sized as landscape.
                if (width <= height) {
                    int temp = height;
                    height = width;
                    width = temp;
                }

            }
            // The layout view is created, attached and sized before the bean is read. If the bean
            // is null, the view stays attached and the next call takes the early reuse branch
            // above.
            mVirtualDeviceLayout = new HmVirtualTextureView(getPluginContext());
            addBlackOverlay();
            addView(mVirtualDeviceLayout);
            mVirtualDeviceLayout.setOpaque(false);
            updateVirtualLayoutSize(width, height);
            HmVirtualLayoutBean layoutBean = getVirtualLayoutBean();
            if (layoutBean == null) {
                LogUtils.e(TAG, "addVirtualDevice error : layout is empty");
                return;
            }
            // These two views are a 1px-wide full-height strip and a full-width 1px-tall strip.
            // They are tagged so they can be looked up by tag later.
            View View_B = new View(getContext());
            View_B.setTag("place_holder");
            this.addView(View_B);
            FrameLayout.LayoutParams View_B_Param = new FrameLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT);
            View_B.setLayoutParams(View_B_Param);

            View h_View_B = new View(getContext());
            h_View_B.setTag("h_place_holder");
            this.addView(h_View_B);
            FrameLayout.LayoutParams h_View_B_Param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 1);
            h_View_B.setLayoutParams(h_View_B_Param);

            // In get-control mode the layout is loaded but hidden. Otherwise an explicit default
            // operate type wins over the layout bean's config.
            if (isGetControl) {
                LogUtils.d(TAG, "VirtualDeviceTag==addVirtualDevice under get control mode");
                loadVirtualDeviceLayoutAndHide(mDefaultOperateType);
            } else {
                if (mDefaultOperateType != null) {
                    showVirtualLayoutByType();
                } else {
                    showVirtualDeviceByConfig(layoutBean);
                }
            }

            // Every input callback checks isAllowInput before sending anything and reports
            // sensitivity after sending. Editing and sensitivity callbacks skip the input check.
            mVirtualDeviceLayout.setListener(new HmVirtualTextureView.DataListener() {
                @Override
                public void onReceiveMouseValue(int state, int x, int y, GSSDK.OneInputOPData.InputOP inputOp) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    LogUtils.d(HmVirtualDeviceManager.TAG, "onReceiveMouseValue :x=" + x + ";y=" + y + ";state=" + state + ";inputOp=" + inputOp.toString());
                    // State 0 presses the button and 2 moves the pointer. Every other state
                    // releases the button; the default label sitting before case 2 does not change
                    // the matching.
                    switch (state) {
                        case 0:
                            mTouchUtil.sendMouseButtonEvent(inputOp, GSSDK.OneInputOPData.InputState.OP_STATE_DOWN);
                            break;
                        default:
                            mTouchUtil.sendMouseButtonEvent(inputOp, GSSDK.OneInputOPData.InputState.OP_STATE_UP);
                            break;
                        case 2:
                            mTouchUtil.sendMouseFromVirMouse(x, y);
                            break;
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveKeyboardBtnValue(int btnValue, int state, int directionViewPagerRight) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }

                    DialogHelper.logDebugMixedString("onReceiveKeyboardBtnValue = ", btnValue, ";", state, HmVirtualDeviceManager.TAG);
                    // forNumber returns null for numbers outside the InputOP enum. Such values are
                    // dropped here, even before the wheel check below, so 515 only works while it
                    // is a defined InputOP.
                    GSSDK.OneInputOPData.InputOP inputOp = GSSDK.OneInputOPData.InputOP.forNumber(btnValue);
                    if (inputOp == null) {
                        LogUtils.e(HmVirtualDeviceManager.TAG, "get keyCode inputOp error :" + btnValue);
                        return;
                    }
                    // 515 is sent as mouse wheel data instead of a key press
                    if (btnValue == 515) {
                        if (state == 0) {
                            // While pressed, direction 11 scrolls by +1 and every other direction
                            // by -1. Any non-zero state sends 0 to stop the wheel.
                            if (directionViewPagerRight == 11) {
                                sendEvent(ProtoBufUtil.getMouseWheelData(1));
                            } else {
                                sendEvent(ProtoBufUtil.getMouseWheelData(-1));
                            }
                        } else {
                            sendEvent(ProtoBufUtil.getMouseWheelData(0));
                        }
                    } else {
                        switch (state) {
                            case 0:
                                sendKeyCodeDown(inputOp);
                                break;
                            default:
                                sendKeyCodeUp(inputOp);
                                break;
                        }
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveLTRTValue(int l2R2Value, String type) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    // A trigger value of 0 maps to a full 255 and any other value maps to 0. When
                    // the mapping bean flags L2 or R2, the 255 mask is ORed in, so a mapped
                    // trigger is sent fully pressed either way. The stored mJoyStickL2Value and
                    // mJoyStickR2Value keep the unmasked value.
                    int offetL2 = l2R2Value == 0 ? 255 : 0;
                    LogUtils.i(HmVirtualDeviceManager.TAG, " onReceiveLTRTValue = " + type + ";" + offetL2);
                    int l2Mask = mMappingJoyBean != null && mMappingJoyBean.L2 ? 255 : 0;
                    int r2Mask = mMappingJoyBean != null && mMappingJoyBean.R2 ? 255 : 0;
                    if ("LT".equals(type) || "L2".equals(type)){
                        sendEvent(ProtoBufUtil.getGamePadLTData(offetL2 | l2Mask, "", -1));
                        mJoyStickL2Value = offetL2;
                    } else {
                        sendEvent(ProtoBufUtil.getGamePadRTData(offetL2 | r2Mask, "", -1));
                        mJoyStickR2Value = offetL2;
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveStickRockerValue(float offsetX, float offsetY, int stickRocker) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    // Offsets are scaled to the signed 16-bit stick range, and the cast truncates
                    // toward zero. For example, 0.5 becomes 16383 and -1.0 becomes -32767. Offsets
                    // within -1..1 stay within ±32767.
                    int sendX = (int) (offsetX * 32767);
                    int sendY = (int) (offsetY * 32767);
                    LogUtils.i(HmVirtualDeviceManager.TAG, " send stickRockerValue = " + sendX + "==" + sendY + "; offset =" + offsetX + ";" + offsetY);
                    // Only stick ids 4 and 5 send data. Any other id sends nothing, but
                    // sensitivity is still reported below.
                    if (stickRocker == 4) {
                        Point point = new Point(sendX, sendY);
                        sendEvent(ProtoBufUtil.getGamePadStickData(point, "", -1));
                    } else if (stickRocker == 5) {
                        Point point = new Point(sendX, sendY);
                        sendEvent(ProtoBufUtil.getGamepadThumbRData(point, "", -1));
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveStickBtnValue(int stickBtnValue) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    DialogHelper.logInfoWithInt(" stickBtnValue = ", stickBtnValue, HmVirtualDeviceManager.TAG);
                    // Mapped button bits are ORed onto the pressed ones before sending.
                    // mJoyStickValue keeps only the unmapped bits, so the mapping is applied again
                    // on every send.
                    int finalValue = mMappingJoyBean == null ? stickBtnValue : stickBtnValue | mMappingJoyBean.getBtnValue();
                    DialogHelper.logInfoWithInt("finalValue = ", finalValue, HmVirtualDeviceManager.TAG);
                    sendEvent(ProtoBufUtil.getGamePadData(finalValue, "", -1));
                    mJoyStickValue = stickBtnValue;
                    reportSensitivity();
                }

                @Override
                public void useSpecificSensitivity(boolean checked, float sensitivity) {
                    if (mTouchUtil != null) {
                        // A sensitivity set by the app overrides the value passed in. The checked
                        // flag is applied in both cases.
                        if (appSettingsState != null && appSettingsState.functionSensitivitySetByApp != null) {
                            float appSensitivity = appSettingsState.functionSensitivitySetByApp;
                            LogUtils.d(TAG, "useSpecificSensitivity from AppSet " + checked + "   " + appSensitivity);
                            mTouchUtil.setSpecificSensitivity(appSensitivity);
                        } else {
                            mTouchUtil.setSpecificSensitivity(sensitivity);
                            LogUtils.d(TAG, "useSpecificSensitivity from SDKinner " + checked + "   " + sensitivity);
                        }
                        mTouchUtil.useSpecificSensitivity(checked);
                    } else {
                        LogUtils.d(TAG, "useSpecificSensitivity failed ");
                    }
                    List<HmVirtualViewBean> keyboardLayout = null;
                    // MIN_VALUE marks "no layout matched"; for other operate types nothing is
                    // updated. Only the first bean with the matching key type is changed.
                    int keyType = Integer.MIN_VALUE;

                    if (mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX) {
                        keyboardLayout = HmVirtualDeviceManager.get().getXboxLayout();
                        keyType = -2;
                        HmVirtualDeviceManager.get().setXboxModeIsChecked(checked);
                    } else if (mDefaultOperateType == VirtualOperateType.VIRTUAL_KEYBOARD) {
                        keyboardLayout = HmVirtualDeviceManager.get().getKeyboardLayout();
                        keyType = -1;
                        HmVirtualDeviceManager.get().setKeyboardModeIsChecked(checked);
                    }
                    if (keyboardLayout != null && keyType != Integer.MIN_VALUE) {

                        for (HmVirtualViewBean bean : keyboardLayout) {
                            if (bean.getKeyType() == keyType) {
                                bean.sensitivityFnBtnChecked = checked;
                                LogUtils.d(TAG, DialogHelper.buildStringAndBool("Updated sensitivityFnBtnChecked to ", checked, " for keyType ").append(bean.getKeyType()).toString());
                                break;
                            }
                        }
                    }
                }

                @Override
                public void editKeyboardConfigNotify(String keyboardConfigJson, EditStatus editStatus) {
                    LogUtils.d(TAG, "editKeyboardConfigNotify editStatus=" + editStatus + "  keyboardConfigJson=" + keyboardConfigJson + " ");
                    // Restore clears the user-config flag and a saved modification sets it; any
                    // other status leaves it as it was. Syncing to the client JSON happens only on
                    // save.
                    if (editStatus == EditStatus.EDIT_STATE_RESTORE) {
                        mIsUserConfig = false;
                    }
                    if (editStatus == EditStatus.EDIT_STATE_MODIFIED_SAVE) {
                        mIsUserConfig = true;
                    }

                    if (editStatus == EditStatus.EDIT_STATE_MODIFIED_SAVE && isUseClientKeyboardConfigJson()){
                        syncSavedToClientKeyboardConfigJson(keyboardConfigJson);
                    }
                    showOverLay(View.GONE);
                    SendSceneState.editKeyboardConfigNotify(getContext(), mListener, keyboardConfigJson, editStatus);
                }
            });
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("addVirtualDevice error ="), TAG);
        }
    }


    public JSONObject callbackHmcpError(final ErrorInfo errorInfo, int hmcpCallbackStatus) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty error map returns an empty object and notifies no listener.
        if (errorInfo == null || errorInfo.getErrorMap().size() == 0) {
            return jsonObject;
        }
        LogUtils.i(TAG, "callbackHmcpError：" + errorInfo.getErrorMap().toString());
        CountlyUtil.recordEvent("13504", "status:" + hmcpCallbackStatus + ",mInQueued:" + mInQueued + ",data:" + JsonUtil.toJsonString(errorInfo.getErrorMap()));

        try {
            for (Map.Entry<String, Object> entry : errorInfo.getErrorMap().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());

                if ("errorCode".equals(entry.getKey())) {
                    String errorCode = (String) entry.getValue();
                    // The part before the first "-" is kept, so "1234-abc" gives "1234". A code
                    // without "-" is copied unchanged.
                    if (errorCode.split("-").length > 1) {
                        errorCode = errorCode.split("-")[0];
                    }
                    jsonObject.put("errorCodeWithoutCid", errorCode);
                }
            }
            jsonObject.put("status", hmcpCallbackStatus);
            jsonObject.put("inQueued", mInQueued);
        } catch (Exception e) {
                LogUtils.i(TAG, "callbackHmcpError：" + e.getMessage());
                e.printStackTrace();
        }
        // Only one listener is notified: the UI listener when set, otherwise the player listener.
        if (uiListener == null) {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(getCallbackData(hmcpCallbackStatus, jsonObject.toString()));
            }
        } else {
            uiListener.HmcpPlayerStatus(getCallbackData(hmcpCallbackStatus, jsonObject.toString()));
        }
        return jsonObject;
    }

    public void callBackUploadX86Failure(String tag) {
        LogUtils.e(TAG, tag);
        callbackError(CloudOperation.UPLOAD, tag);
        if (mUploadX86JobExecutor != null) {
            // The next queued job starts even after a failure, so one failed upload does not stop
            // the rest.
            mUploadX86JobExecutor.startNextJob();
        }
    }

    public void callbackSdkDisplayInfo(PlayStreamPayloadData playStreamPayloadData) {
        // A message is sent when display info exists or when both the idc id and name are present.
        // Display info takes priority over the idc fields.
        if ((!TextUtils.isEmpty(playStreamPayloadData.idcId) && !TextUtils.isEmpty(playStreamPayloadData.idcName)) || playStreamPayloadData.sdkDisplayInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (playStreamPayloadData.sdkDisplayInfo != null) {
                    jsonObject = new JSONObject(playStreamPayloadData.sdkDisplayInfo);
                } else {
                    jsonObject.put("idcId", playStreamPayloadData.idcId);
                    jsonObject.put("idcName", playStreamPayloadData.idcName);
                }
            } catch (JSONException e) {

            }
            UiMessageSend(getCallbackData(44, jsonObject.toString()));
        }
    }

    public void callbackSwitchResolutionFailed() {
        // The scene error is sent before the UI status message.
        sendSceneCredError();
        UiMessageSend(getCallbackData(21, ""));
    }

    @Override
    public void cancelDownload() {
        if (mGamePlatformType == GamePlatformType.X86) {
            internalCancelDownloadX86();
        } else {
            internalCancelDownload();
        }
        // The cancel callback fires on both platform paths, whether or not a download was running.
        callbackCancel(CloudOperation.DOWNLOAD);
    }

    public void cancelExitQueueInBGTimer(ExitQueueInBGCancelType exitQueueInBGCancelType) {
        LogUtils.d(TAG, "cancelExitQueueInBGTimer exitQueueInBGCancelType:" + exitQueueInBGCancelType);
        // Nulling the timer means a second cancel reports nothing, so each timer is reported at
        // most once. A null type is reported as the text "null".
        if (mExitQueueInBGTimer != null) {
            mExitQueueInBGTimer.cancel();
            mExitQueueInBGTimer = null;
            ReportExitQueueInBGCancelType reportExitQueueInBGCancelType = new ReportExitQueueInBGCancelType();
            reportExitQueueInBGCancelType.type = exitQueueInBGCancelType == null ? "null" : exitQueueInBGCancelType.name();
            CountlyUtil.recordEvent("12282", JsonUtil.toJsonString(reportExitQueueInBGCancelType));
        }
    }

    public void cancelRefreshStokenTask() {
        LogUtils.i(TAG, "===cancelRefreshStokenTask====");
        cancelTimer(mRefreshStokenTask);
        // Both the stoken refresh and the reconnect timers are stopped together.
        cancelTimer(mReconnectAccess);
    }

    public void calcWindowStreamScale(String resolution) {
        // Window stream scaling applies only to X86.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        if (resolution != null && resolution.contains("x")) {
            // "1920x1080" gives 1920 by 1080; any parts after the second "x" are ignored. Both
            // leading parts must parse as numbers.
            String[] sArr = resolution.split("x");
            float streamWidth = Float.parseFloat(sArr[0]);
            float streamHeight = Float.parseFloat(sArr[1]);
            final int orientation = mAppContext.getResources().getConfiguration().orientation;
            boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
            int width = getWidth();
            int height = getHeight();
            // In landscape the view may still report portrait sizes, so they are swapped to make
            // width the longer side.
            if (isLandscape) {
                if (width < height) {
                    width = getHeight();
                    height = getWidth();
                }
            }
            // The view is not laid out yet, so there is nothing to scale against.
            if (width == 0 || height == 0) {
                return;
            }
            calcWindowStreamScale(streamWidth, streamHeight, width, height);
        }
    }

    @Override
    public void changeStreamType(int streamType, PlayStreamPayloadData playStreamPayloadData) {
        if (mRequestManager == null || isModelNull()) {
            return;
        }
        // All switch data is collected before releaseNotStop, from the state before the release.
        // tvBattleMode and mOnStreamTypeChangeListener must be set by now, because only
        // mRequestManager and the model are checked above.
        SwitchStreamTypeData switchStreamTypeData = streamModel.getSwitchStreamTypeData(streamType, playStreamPayloadData);
        // A new CloudPlayInfo synced from the shared static one is attached, not the static
        // instance itself.
        CloudPlayInfo cloudPlayInfo = new CloudPlayInfo();
        cloudPlayInfo.syncStatus(AbsIjkVideoView.cloudPlayInfo);
        switchStreamTypeData.cloudPlayInfo = cloudPlayInfo;
        switchStreamTypeData.resolutionId = playStreamPayloadData.resolution;
        switchStreamTypeData.gamePlatformType = mGamePlatformType;
        switchStreamTypeData.extParam = getExtParam();
        switchStreamTypeData.battleMode = tvBattleMode.getBattleMode();
        switchStreamTypeData.clientImeType = mClientImeType;
        switchStreamTypeData.enableHighBitrate = enableHighBitrate;

        /**************change stream type start**************/
        isChangeStreamType = true;
        releaseNotStop();
        mOnStreamTypeChangeListener.onChange(switchStreamTypeData);
        isChangeStreamType = false;
        /**************change stream type end**************/
    }

    @Override
    public void cancelUpload() {
        if (mGamePlatformType == GamePlatformType.X86) {
            internalCancelUploadX86();
        } else {
            internalCancelUpload();
        }
        callbackCancel(CloudOperation.UPLOAD);
    }

    public void checkAccessState() {
        if (!checkAccessWhenSwitchResolution) {
            LogUtils.d("AbsIjkVideoView", "check-access-state: disable");
            return;
        }
        LogUtils.d("AbsIjkVideoView", "check-access-state: check");
        if (mWebSocketManager == null) {
            LogUtils.d("AbsIjkVideoView", "check-access-state: mWebSocketManager is null and return");
            return;
        }
        boolean isConnectAccessWs = mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS);
        boolean isAccessHeartbeatNormal = mWebSocketManager.isHearBeatNormal(WebSocketManager.WebSocketType.TYPE_ACCESS);
        if (isConnectAccessWs && isAccessHeartbeatNormal) {
            //通道是和并且心跳是正常的。则直接返回不需要重新建立连接
            LogUtils.d("AbsIjkVideoView", "check-access-state: access connection is normal state");
            return;
        }
        // There are three cases. A connected channel with a normal heartbeat is left alone. A
        // disconnected channel that is already connecting is left to finish. Anything else,
        // including a connected channel whose heartbeat failed, is dropped and reconnected.
        boolean isConnectingAccess = false;
        if (mRequestManager != null) {
            isConnectingAccess = mRequestManager.isAccessConnecting;
        }
        if (!isConnectAccessWs && isConnectingAccess) {
            //通道没连接且正在建立连接过程中则返回不需要进行其它操作
            LogUtils.d("AbsIjkVideoView", "check-access-state: access is connecting");
            return;
        }
        if (mRequestManager != null) {
            //其余情况要么没有连接通道要么心跳不正常，需要重新建立Access连接
            mWebSocketManager.disconnect2Access();
            mRequestManager.connect2Access(1, false);
            LogUtils.d("AbsIjkVideoView", "check-access-state: reconnect access");
        } else {
            LogUtils.d("AbsIjkVideoView", "check-access-state: reconnect access fail, cause RequestManager is null");
        }
    }

    public void checkClientImeType() {
        // -1 means no check is pending. Both exits below set it back to -1, so the check runs once
        // for each pending type.
        if (mClientImeType.imeType == -1) {
            LogUtils.d("AbsIjkVideoView", "client_ime_type->check client ime type when ws server connected: don`t need");
            return;
        }
        IMESwitchCallbackResult result = switchIMECheck();
        if (result != null) {
            LogUtils.d("AbsIjkVideoView", "client_ime_type->end switch IME: " + result.toCountlyString());
            CountlyUtil.recordEvent("12707", result.toCountlyString());
            mClientImeType.imeType = -1;
            return;
        }
        //客户端输入法类型为1时切换到0，否则切换到1
        int imeType = mClientImeType.imeType == 1 ? 0 : 1;
        // This logs the type before the switch, not the target imeType.
        DialogHelper.appendIntAndLogDebug(new StringBuilder("client_ime_type->check client ime type when ws server connected: switch ime: "),
                mClientImeType.imeType, "AbsIjkVideoView");
        mIMEConfig.setCurrentIMEType(imeType);
        toSwitchIME();
        mClientImeType.imeType = -1;
    }

    public void checkHangUpTask() {
        LogUtils.d("AbsIjkVideoView", "cloud-file: hang up task check");
        // Each kind is checked on its own, so upload, batch upload and download can all resume in
        // one call. Each hang-up timer is cancelled before its task is started again.
        if (mCloudFileManager.hasHangUpTask(CloudOperation.UPLOAD)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has hang up task and ready to upload");
            cancelhangUpTimer(CloudOperation.UPLOAD);
            internalUpload(mCloudFileManager.getHandUpContent(CloudOperation.UPLOAD));
        } else {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has not hang up task to upload");
        }
        if (mCloudFileManager.hasHangUpTask(CloudOperation.BATCH_UPLOAD)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has hangup batchUpload task and ready to upload");
            cancelhangUpTimer(CloudOperation.BATCH_UPLOAD);
            internalBatchUpload(mCloudFileManager.getHandUpBatchContent(), mBatchCloudOperationListener);
        } else {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has not hang up task to upload");
        }
        if (mCloudFileManager.hasHangUpTask(CloudOperation.DOWNLOAD)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has hang up task and ready to download");
            cancelhangUpTimer(CloudOperation.DOWNLOAD);
            internalDownload(mCloudFileManager.getHandUpContent(CloudOperation.DOWNLOAD));
        } else {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has not hang up task to download");
        }
    }

    @Override
    public void connectAccProxy(String accProxy, int accProxyPort, String sid, String streamId) {
        if (streamModel != null) {
            streamModel.connectAccProxy(accProxy, accProxyPort, sid, streamId);
        }
    }

    public void checkLongClickDown(int keyCode, KeyEvent event) {
        LongTouchBtnConfig config = lookUpConfig(keyCode);
        if (config == null) {
            LogUtils.i("AbsIjkVideoView", "longTouchBtnConfig is null");
            return;
        }
        if (!hasOperatePermission()) {
            LogUtils.i("AbsIjkVideoView", "not has control permission");
            return;
        }
        final LongTouchBtnConfig longTouchBtnConfig = config;
        // Only one timer is kept per key code, and further down events for a held key are ignored.
        // The entry is removed only in checkLongClickUp, not when the timer fires, so the action
        // runs at most once per press.
        if (longPressTimers.containsKey(keyCode)) {
            DialogHelper.logDebugWithTwoStrings("LongClick down", StringFormatter.concat("longPressTimers containsKey ", keyCode), "AbsIjkVideoView");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "LongClick down" + keyCode);
        Timer timer = new Timer();

        // java.util.Timer runs the task on its own background thread. onLongClickAction is
        // therefore called off the UI thread, config.time milliseconds after the press.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onLongClickAction(longTouchBtnConfig, event);
            }
        }, config.time);

        longPressTimers.put(keyCode, timer);
        LogUtils.d("AbsIjkVideoView", "Started long press timer for keyCode = " + keyCode);
    }

    public void checkLongClickUp(int keyCode) {
        Timer timer = longPressTimers.get(keyCode);
        if (timer != null) {
            // Cancelling a Timer that already fired does not undo the action, and it ends the
            // timer's thread.
            timer.cancel();
            longPressTimers.remove(keyCode);
            LogUtils.d("AbsIjkVideoView", "Cancelled long press timer for keyCode = " + keyCode);
        }
    }

    /**
     * Returns true when the SDK is not initialised, after telling the listener if one is set.
     */
    public boolean checkSdkNotInit() {
        boolean isInit = HmcpManager.INIT_SUCCESS;

        if (!isInit) {
            if (mListener != null) {
                mListener.onPlayerError("100000003", ResourceManager.getString(R.string.Error_000003));
            }
        }
        return !isInit;
    }

    public String chooseMsg(String msg, String defaultMsg) {
        if (TextUtils.isEmpty(msg)) {
            return defaultMsg;
        }
        return msg;
    }

    public void checkSeiData() {
        //初始化Sei数据上报参数
        boolean enableSeiData = (mSeiDataSwitch == 1);
        DialogHelper.logDebugStringBooleanGroup("sei data-> sei enable ", enableSeiData, "AbsIjkVideoView");
        if (null == mSeiReportMgr) {
            mSeiReportMgr = HmDataReportToSaasSdk.getInstance();
        }
        mSeiReportMgr.initInstance(enableSeiData, mSeiDataReportInterval, AbsIjkVideoView.this);
    }

    /**
     * 检查数据上报是否关闭状态：true：是关闭状态；false：不是关闭状态；
     */
    public boolean checkDataReportIsDisable() {
        boolean isDisable = false;
        // Any status other than 1 counts as disabled and reports error 100099012 with type 46.
        if (HmcpManager.getInstance().getDataReportStatus(getContext()) != 1) {
            String errorCode = "100099012";
            String errorMessage = ResourceManager.getString(R.string.hmcp_fail_msg_with_disable_data_report);
            ErrorInfo errorRetMsg = new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMessage);
            callbackHmcpError(errorRetMsg, 46);
            isDisable = true;
        }
        return isDisable;
    }

    public void cleanCidForControlLost() {
        if (null != mRequestManager) {
            mRequestManager.clearCloudId();
        }
        // The stored cid is overwritten with an empty string, not removed.
        DataUtils.getSharedInstance(getContext()).putPreferences("HMCP_CID_VALUE", "");
    }

    public void cleanTimer() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mReconnectAccess);
        cancelTimer(mRefreshStokenTask);
        cancelTimer(mWaitOperationFive);
        cancelTimer(mWaitOperationStreamingConfirm);
        cancelTimer(mWaitOperationStreamingTimeOut);

        LogUtils.e("AbsIjkVideoView", "cleanTimer");
    }

    /**
     * Unlike cleanTimer, this leaves mReconnectAccess and the three WaitOperation timers running.
     */
    public void cleanTimerNoAccess() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mRefreshStokenTask);
        LogUtils.e("mTimeOutTask", "cleanTimerNoAccess");
    }

    //取消倒计时
    public void cancelTimer(CountDownTimer countDownTimer) {
        if (null == countDownTimer) {
            return;
        }
        // Only WaitOperationFive clears the two stream URL received flags. Other timers leave them
        // unchanged.
        if (countDownTimer instanceof WaitOperationFive) {
            isOperationStreamUrlReceived = false;
            isOperationStreamUrlPreReceived = false;
        }
        countDownTimer.cancel();
    }

    //连接实例
    public void connect2Instance(String url) {
        LogUtils.i("AbsIjkVideoView", "====start2Play====start connect instance==");
        mHMInputConfig.setAddressUrl(url);
        // The URL and start time are stored before the already-connected check, so they are
        // updated even when this returns early.
        mInputStartTime = System.currentTimeMillis();

        boolean isDataChannel = this.streamModel.isDatachannelEnable();

        // The sender type is chosen only when no sender exists yet. Later calls keep the first
        // sender even if the data channel setting has changed.
        if (mHMInputSender == null) {
            mHMInputSender = mHMInputFactory.getInputSender(this, isDataChannel ? HMInputType.ARM_WEB_RTC_DC : HMInputType.ARM_WEB_SOCKET);
        }
        // URLEncoder.encode(String) encodes with the platform default charset.
        CountlyUtil.recordEvent("12085", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(url))) + ",datachannelEnable:" + isDataChannel + ",sender :" + mHMInputSender);
        if (mHMInput == null) {
            mHMInput = new HMInput();
        }
        if (null != cloudPlayInfo) {
            cloudPlayInfo.setHMInput(mHMInput);
        }
        mHMInput.setHMInputConfig(mHMInputConfig);

        if (mHMInput.isConnected()) {
            LogUtils.e("AbsIjkVideoView", "connected already");
            return;
        }
        long startNetConnectInputTime = System.currentTimeMillis();
        if (null != mRequestManager) {
            mRequestManager.setStartNetData("input", url, startNetConnectInputTime);
        }
        // The callback and sender are attached just before connect, and only on the path that
        // actually connects.
        mHMInput.setHMInputCallback(mHMInputCallback);

        mHMInput.setSender(mHMInputSender);
        mHMInput.connect();
    }

    public void connectTransferServer(String url) {
        LogUtils.i("AbsIjkVideoView", "==== connect Transfer Server ====");
        if (mWebSocketManager == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (mTransferHelper == null) {
            // This is called for its side effect; the return value is not used.
            getTransferDelegateInternal();
        }
        mWebSocketManager.connect2Transfer(url, mTransferHelper);
    }

    //连接到实例Ws服务器
    public void connectWsServer(String instanceUrl) {
        DialogHelper.logDebugWithTwoStrings("==== start2Play > connectWsServer==== ", instanceUrl, "AbsIjkVideoView");
        if (mWebSocketManager == null) {
            mWebSocketManager = new WebSocketManager(mAppContext);
        }
        if (mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER)) {
            LogUtils.i("AbsIjkVideoView", "==== start2Play ==== already connect start play== !");
            return;
        }
        // An empty URL is only recorded as an event, and no connection is tried.
        if (TextUtils.isEmpty(instanceUrl)) {
            CountlyUtil.recordEvent("12400");
        } else {
            CountlyUtil.recordEvent("12401", JsonUtil.toJsonString(new ReportScreenUrl(URLEncoder.encode(instanceUrl))));
            LogUtils.e("AbsIjkVideoView", "start connect2InstanceWsServer, retryTimes=" + mInstanceWsReconnectCount + ", screenUrl=" + instanceUrl);
            mWebSocketManager.connect2InstanceWsServer(instanceUrl, simpleInstanceWsServerConnectionHandler);
        }
    }

    /**
     * Returns -1 for a null or recycled bitmap. It returns 3 when no threshold is reached, which
     * includes a zero-width or zero-height bitmap, where nothing is sampled.
     */
    @Override
    public int checkBitmap(Bitmap bitmap, float percent) {
        //每隔10像素取样：2 透明像素占比达到阈值，4 黑色像素占比达到阈值，1 连续相同像素占比达到阈值，3 均未达到，-1 图片为空
        if (bitmap != null && !bitmap.isRecycled()) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            int num = 0;
            int pixel = 0;
            int count = 0;
            int sameCount = 0;
            int lastCode = 0;
            String hexCode;
            for (int x = 0; x < width; x += 10) {
                for (int y = 0; y < height; y += 10) {
                    pixel = bitmap.getPixel(x, y);
                    hexCode = Integer.toHexString(pixel);
                    // lastCode starts at 0, so a transparent first sample already counts as a
                    // repeat. The loop walks column by column, and lastCode carries over from the
                    // bottom of one column to the top of the next.
                    if (pixel == lastCode) {
                        if (pixel == 0) {
                            count++;
                        }
                        // toHexString gives all eight digits for an opaque colour, so this matches
                        // only opaque black, 0xFF000000.
                        if ("ff000000".equals(hexCode)) {
                            num++;
                        }
                        sameCount++;
                    } else {
                        // A colour change resets the transparent run and the same-colour run. The
                        // black count num is never reset, so it adds up over the whole scan.
                        count = 0;
                        sameCount = 0;
                    }
                    // The ratio is taken against every pixel, not against the sampled points. A
                    // 1000x1000 bitmap gives a total of 1,000,000 but only 100 x 100 = 10,000
                    // samples, so each counted sample adds 0.0001 percent.
                    float total = height * width;
                    // The checks run in the order transparent, black, same colour. When more than
                    // one passes on the same sample, the first one wins.
                    if (count * 100.0f / total >= percent) {
                        return 2;
                    }
                    if (num * 100.0f / total >= percent) {
                        return 4;
                    }
                    if (sameCount * 100.0f / total >= percent) {
                        return 1;
                    }
                    lastCode = pixel;
                }
            }
            return 3;
        } else {
            LogUtils.e("AbsIjkVideoView", "bitmap is null");
            return -1;
        }
    }

    //取消requestImageListTimer倒计时
    public void cancelRequestImageListTimer() {
        if (null != mRequestImageListTimer) {
            CountlyUtil.recordEvent("12617", "request image list timer cancel");
            mRequestImageListTimer.cancelTimeCountDown();
        }
        // The field is cleared even when no timer existed.
        mRequestImageListTimer = null;
    }

    public void cancelSwitchIMEAckTimer() {
        if (switchIMEAckTimer == null) {
            return;
        }
        LogUtils.d(HmIMEManager.TAG, "cancel switch IME timer");
        CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(new ReportTimer("SwitchIMEAckTimer", switchIMEAckTimer.hashCode() + "",
                mIMEConfig.getSwitchIMEAckTimeout() * 1000, false, ReportTimer.Action.CANCEL)));
        switchIMEAckTimer.cancel();
        // The timer is a Runnable that may still be posted to this view. It is both cancelled and
        // removed from the view's queue.
        removeCallbacks(switchIMEAckTimer);
        switchIMEAckTimer = null;
    }

    public boolean continueDownloadTask(DownloadTransferData dataTransfer) {
        if (null == mDownloadTaskProxy) {
            return false;
        }
        // With no transfer data, the proxy's single-file task is resumed and its result is
        // returned.
        if (null == dataTransfer) {
            //单个文件下载
            return mDownloadTaskProxy.continueTask();
        } else {
            //当前实例下载数据与文件中数据不匹配
            if (!mRequestManager.getCloudId().equals(dataTransfer.cid)) {
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data cid is not match");
                return false;
            }
            //批量下载文件是否为空
            if (null == dataTransfer.files || dataTransfer.files.isEmpty()) {
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data files is null or empty");
                return false;
            }
            // 回调是否为空
            if (null == dataTransfer.downloadCallback) {
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data DownloadCallback is null");
                return false;
            }
            // 下载方式是否为空
            if (null == dataTransfer.downloadMode) {
                // A missing mode defaults to NORMAL, and the default is written back into the
                // passed object.
                dataTransfer.downloadMode = DownloadMode.NORMAL;
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data download mode is set DownloadMode.NORMAL");
            }
            //继续下载传输文件
            LogUtils.d("AbsIjkVideoView", "download-file: continue download transfer data");
            // true means the download was started, not that it finished.
            download(dataTransfer.files, dataTransfer.downloadMode, dataTransfer.downloadCallback);
        }
        return true;
    }

    /**
     * 开始串流
     *
     * @param control          参数
     * @param onContronListener 串流回调
     */
    public void controlInternal(Control control, final OnContronListener onContronListener) {
        // In the background this returns silently, and the listener is never called.
        if (isBackground) {
            return;
        }
        SwitchControllerManager.getInstance().reset();
        HmcpManager.getInstance();
        if (!HmcpManager.INIT_SUCCESS) {
            if (null != onContronListener) {
                onContronListener.contronResult(false, ResourceManager.getString(R.string.Error_000003));
            }
            return;
        }
        if (control == null) {
            if (null != onContronListener) {
                onContronListener.contronResult(false, "Control parameters is null");
            }
            CountlyUtil.recordErrorEvent("Control parameters is null");
            return;
        }
        // State is reset only after the init and null checks pass, so a rejected call leaves the
        // current session untouched.
        resetState();
        isGetControl = true;
        mOnContronListener = onContronListener;
        initManager();
        setPlayerRenderview();
        setVideoViewListener();
        if (null != mRequestManager) {
            mRequestManager.setUserInfo(mUserInfo);
        } else {
            LogUtils.e("AbsIjkVideoView", "mRequestManager is null!");
        }

        // A null enableVirtualKeyboard means the caller did not choose. The previous
        // mEnableVirtualKeyboardView is kept and only the user-config flag is cleared.
        if (control.enableVirtualKeyboard != null) {
            mEnableVirtualKeyboardView = control.enableVirtualKeyboard;
            mUserConfigVirtualKeyboardView = true;
        } else {
            mUserConfigVirtualKeyboardView = false;
        }

        // These are static fields shared by every view instance, so the most recent call
        // overwrites them.
        HmcpRequestManager.clientISP = control.clientISP;
        HmcpRequestManager.clientProvince = control.clientProvince;
        HmcpRequestManager.clientCity = control.clientCity;

        boolean ipv6OpenStatus = false;
        if (!TextUtils.isEmpty("")) {
            ipv6OpenStatus = control.isIPV6;
        }
        //设置每次调用前端摄像头是否优先检测权限
        mCameraConfig.permissionCheckEachTimeLocal = control.cameraOpenPermissionCheck;
        if (null != mRequestManager) {
            mRequestManager.requestControl(
                    control.cid,
                    control.pinCode,
                    control.accessKeyID,
                    ipv6OpenStatus,
                    control.enableHighBitRate,
                    onContronListener,
                    new OnGetControlResultListener() {

                        @Override
                        public void getControlResult(ContronResult controlData) {
                            // A null result is ignored. The pkgName and the X86 permission reset
                            // apply only to a non-null result.
                            if (null != controlData) {
                                if (null != controlData.gsmAddressInfo) {
                                    callbackRemoteInfo(controlData.gsmAddressInfo.gsmUsbNatData);
                                }
                                mAppName = controlData.pkgName;

                                /**
                                 * X86添加操作权限判断
                                 */
                                if (mGamePlatformType == GamePlatformType.X86) {
                                    // On X86 the operate permission is cleared before the extra
                                    // configuration is requested.
                                    mHasOperatePermission = false;
                                    getExtraConfigure();
                                }
                            }
                        }
                    },
                    control.languageConfig);
        } else {
            LogUtils.e("AbsIjkVideoView", "mRequestManager is null!");
        }
    }

    /**
     * 控制权丢失：通知回调、取消下载并停止播放
     *
     * @param playStreamPayload message
     */
    public void controlLost(PlayStreamPayload playStreamPayload) {
        //上报结束场景
        addScene(2L);
        // The listener is told first, then the download proxy is cleared and cancelled, and only
        // then is playback stopped.
        if (mOnContronListener != null) {
            mOnContronListener.contronLost();
        }
        if (null != mDownloadTaskProxy) {
            mDownloadTaskProxy.setUrl(null);
            mDownloadTaskProxy.setCid(null);
            mDownloadTaskProxy.cancelDownload(null, null);
        }
        stopPlay();
        // Player state 5 is the value that disConnectInput and disconnectWSTest check to skip
        // reconnecting.
        setPlayerState(5);
        onStopInternal();
    }

    @Override
    public void controlPlay(Control control, OnContronListener onContronListener) {
        setOrientationInit(control.orientation);
        controlInternal(control, onContronListener);
    }


    /**
     * Returns true only when the monitor is enabled, the display rotation maps to a different
     * orientation, and streamModel exists. mOrientation is updated even when streamModel is null,
     * so a repeat call with the same rotation does nothing.
     */
    public boolean correctRenderRotation() {
        if (null != mHmScreenMonitor && mHmScreenMonitor.isEnable()) {
            int displayRotation = DisplayUtil.getSystemDisplayRotation(mAppContext);
            ScreenOrientation orientation = getConvertOrientation(displayRotation);
            if (null != orientation && mOrientation != orientation) {
                mOrientation = orientation;
                if (null != streamModel) {
                    // Portrait renders at 90 degrees and every other orientation at 0.
                    streamModel.changeRenderRotation(orientation == ScreenOrientation.PORTRAIT ? 90 : 0);
                    LogUtils.d(HmScreenMonitor.TAG, "correct render view rotation to " + mOrientation);
                    return true;
                } else {
                    LogUtils.d(HmScreenMonitor.TAG, "can`t correct render view rotation to " + mOrientation + ", cause streamModel is null");
                }
            }
        }
        return false;
    }

    public void createTimer(String msg) {
        LogUtils.e("AbsIjkVideoView", "==time out of timer is schedule");
        // The delay and the period are both VIDEO_URL_TIMER_INTVAL seconds converted to
        // milliseconds. For example, 5 gives 5000 ms.
        startTimer(1000 * Constants.VIDEO_URL_TIMER_INTVAL, 1000 * Constants.VIDEO_URL_TIMER_INTVAL, TIME_OUT_TASK, msg);
    }


    /**
     * Single-line diagnostic dump with "; " between fields.
     */
    public String currentStatusInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("mCloudId = ").append(mCloudId).append("; ");
        sb.append("isBackground = ").append(isBackground).append("; ");
        sb.append("isNetworkOk = ").append(isNetworkOk).append("; ");
        sb.append("currentNetType = ").append(currentNetType).append("; ");
        sb.append("closeStream = ").append(closeStream).append("; ");
        sb.append("mPlayerState = ").append(mPlayerState).append("; ");
        sb.append("curConnectState = ").append(curConnectState).append("; ");
        sb.append("curCloudServiceState = ").append(curCloudServiceState).append("; ");
        sb.append("mRefreshStokenCount = ").append(mRefreshStokenCount).append("; ");
        sb.append("mAppName = ").append(mAppName).append("; ");
        sb.append("mWebSocketManager = ").append(mWebSocketManager).append("; ");
        sb.append("mRequestManager = ").append(mRequestManager).append("; ");
        sb.append("mMessageManager = ").append(mMessageManager).append("; ");
        sb.append("mWsMessageManager = ").append(mWsMessageManager).append("; ");
        sb.append("DISPLAY = ").append(Build.DISPLAY).append("; ");
        return sb.toString();
    }

    public void disConnectInput(int pingCounts, String errorMessage) {
        LogUtils.d("AbsIjkVideoView", "disConnectInput");
        // Pinging stops before the background check, so it also stops while in the background.
        mHMInput.stopSendPing();
        if (isBackground) {
            return;
        }
        String replaceSpecialStr = StringUtils.replaceSpecialStr(errorMessage);
        if (null != mRequestManager) {
            mRequestManager.setResultNetData("input", "fail", pingCounts + ":" + replaceSpecialStr, mInputStartTime);
        }
        // Evaluated before mInstanceReconnectCount is incremented below.
        boolean needRefreshStoken = isNeedRefreshStoken(0);

        String retryRecord;
        // Empty on the first failure. With a count of 2, the report reads "第 2 次重连失败".
        if (mInstanceReconnectCount > 0) {
            retryRecord = "第 " + mInstanceReconnectCount + " 次重连失败";
        } else {
            retryRecord = "";
        }
        ReportBaseError reportBaseError = new ReportBaseError
                (String.valueOf(pingCounts), replaceSpecialStr + "," + retryRecord);
        // The same payload is reported under two event ids.
        CountlyUtil.recordEvent("10022", JsonUtil.toJsonString(reportBaseError));
        CountlyUtil.recordEvent("12049", JsonUtil.toJsonString(reportBaseError));

        // Without network the failure is reported, but no reconnect or token refresh is started.
        if (!isNetworkOk) {
            LogUtils.d("AbsIjkVideoView", "isNetworkOk=" + isNetworkOk + ",onDisconnect(), not refresh stoken");
            return;
        }
        // No recovery while the maintenance flag is set, or while the player or connect state is
        // 5.
        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && curConnectState != 5) {
            if (needRefreshStoken) {
                LogUtils.d("AbsIjkVideoView", "start2Play disconnect and refreshStoken");
                resetState();
                CountlyUtil.recordErrorEvent("input disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                // Only the input channel is dropped. The instance and transfer sockets stay
                // connected.
                disconnectSocketIo(true, false, false);
                refreshStoken(0, "InstanceSocket connect lost", false);
            } else {
                // The count is raised before the retry, which is posted 30 ms later. The next
                // failure report uses the raised count.
                mInstanceReconnectCount++;
                disconnectSocketIo(true, false, false);
                mHandler.postDelayed(new VideoViewTaskRunnable(this, 0), 30L);
            }
        }
    }

    @Override
    public void disableGyroscope() {
        LogUtils.d("AbsIjkVideoView", "disableGyroscope====");
        recordLifeCycleEvent("disableGyroscope");
        mIsGyroscopeEnable = false;
        stopGyroscope();
    }

    @Override
    public void disableVibrator(boolean disable) {
        recordLifeCycleEvent("disableVibrator:" + disable);
        if (mHmVibratorManager != null) {
            mHmVibratorManager.disabled(disable);
        }
    }

    @Override
    public void disconnectAccProxy() {
        if (null != streamModel) {
            streamModel.disconnectAccProxy();
        }
    }

    /**
     * The three flags act independently. The sensor stops only when the instance socket is
     * dropped. The input is still disconnected when mWebSocketManager is null.
     */
    public void disconnectSocketIo(boolean disconnectInput, boolean disconnectWs, boolean transferWs) {
        LogUtils.d("AbsIjkVideoView", "disconnectSocketIo disconnectInput:" + disconnectInput + ",disconnectWs:" + disconnectWs + ",transferWs:" + transferWs);
        if (disconnectInput && null != mHMInput) {
            mHMInput.disConnect();
        }
        if (mWebSocketManager != null) {
            if (disconnectWs) {
                mWebSocketManager.disconnect2InstanceWsServer();

                stopSensor();
            }
            if (transferWs) {
                mWebSocketManager.disconnect2Transfer();
            }
        }
    }


    @Override
    public void disconnectWSTest() {
        if (null != mHMInput) {
            mHMInput.disConnect();
        }
        if (mWebSocketManager != null) {
            mVInputUrl += "abc";
            if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5) {
                resetState();
                refreshStoken(0, "InstanceSocket connect lost", false);
                LogUtils.d("AbsIjkVideoView", "refresh token");
            }
        }
    }


    /**
     * 断开各类链接
     */
    public void disconnectWebSocket() {
        // Each manager is skipped if null. Observers are cleared before the socket channels are
        // closed one by one.
        if (mRequestManager != null) {
            mRequestManager.dis2Access();
        }
        if (null != mHMInput) {
            mHMInput.disConnect();
        }
        if (mWebSocketManager != null) {
            LogUtils.i("AbsIjkVideoView", "==disconnectWebSocket===");
            mWebSocketManager.cleanObserver();
            mWebSocketManager.disconnect2InstanceWsServer();
            mWebSocketManager.disconnect2Upload();
            mWebSocketManager.disconnect2Download();
            mWebSocketManager.disconnect2Transfer();

            stopSensor();
        }
    }

    @Override
    public void distributeControlPermit(List<ControlInfo> controlInfoList, OnContronListener onContronListener) {
        LogUtils.i("AbsIjkVideoView", "distributeControlPermit()" + mRequestManager + "; " + getCid());
        // The guard checks getCid(), but the request sends the cloud id held by HmcpManager.
        if (null != mRequestManager && !TextUtils.isEmpty(getCid())) {
            mRequestManager.requestX86ControlDistribute(HmcpManager.getInstance().getCloudId(), controlInfoList, onContronListener);
        }
    }

    public void doCli(String type, String hmSysConfigNotify) {
        LogUtils.e("AbsIjkVideoView", "hmSysConfigNotify:" + hmSysConfigNotify);
        // Empty input is ignored, and nothing is cached.
        if (TextUtils.isEmpty(hmSysConfigNotify)) {
            return;
        }
        HmSysNotify data = JsonUtil.parseObject(hmSysConfigNotify, HmSysNotify.class);
        if (data != null) {
            HmSysNotify hmSysNotify = CacheUtil.get(data.getSocketId(), HmSysNotify.class);
            String status = data.getHm_sys_config_notify();
            String newCli = data.getCli();
            // When both the previous and new cli are empty, the status is remembered. It is sent
            // only when mIsNotifyConnectedWaitOP5 is false.
            if (TextUtils.equals(mCli, newCli) && TextUtils.isEmpty(newCli)) {
                mLastStatus = status;
                if (!mIsNotifyConnectedWaitOP5) {
                    if (MessageType.PAY_TYPE != getMessageType()) {
                        setMessageType(MessageType.PAY_TYPE);
                    }
                    sendSysNotify(status);
                }
            }
            // This runs whenever newCli is empty, regardless of the branch above.
            if (TextUtils.isEmpty(newCli)) {
                setMessageType(MessageType.PAY_TYPE);
                sendSysNotify(status);
            }
            // mCli is updated only after both comparisons, so they see the previous value.
            mCli = newCli;
            String key = type + "," + data.getSocketId() + "," + data.getHm_sys_config_notify();
            // The cache key is type, socket id and status joined by commas. The entry lives 60
            // seconds (60 * 1000 ms).
            CacheUtil.put(key, data, 60 * 1000L);
            // A disconnect is forwarded only for the transfer socket. A connect is only logged.
            if ("disconnected".equals(status)) {
                if (WebSocketManager.WebSocketType.TYPE_TRANSFER.name().equals(type)) {
                    setMessageType(MessageType.PAY_TYPE);
                    sendSysNotify(status);
                }
            } else if ("connected".equals(status)) {
                if (null != hmSysNotify && "disconnected".equals(hmSysNotify.getHm_sys_config_notify())) {
                    LogUtils.i("AbsIjkVideoView", "receive disconnected before connect,ignore ");
                } else {
                    LogUtils.i("AbsIjkVideoView", "new Message sdk, wait channel deal");
                }
            }
        }
    }

    public void doHmSysConfigNotify(String payloadStr) {
        LogUtils.e("AbsIjkVideoView", "payloadStr:" + payloadStr);
        // Only JSON objects are handled. A missing "data" gives an empty string from optString,
        // which doCli ignores.
        if (!TextUtils.isEmpty(payloadStr) && JsonUtil.isJsonObject(payloadStr)) {
            try {
                JSONObject jsonObject = new JSONObject(payloadStr);
                String hmSysConfigNotify = jsonObject.optString("data");
                // Always passed as the access socket type, so the transfer-only disconnect branch
                // in doCli never fires from here.
                doCli(WebSocketManager.WebSocketType.TYPE_ACCESS.name(), hmSysConfigNotify);
            } catch (JSONException e) {
                LogUtils.e("AbsIjkVideoView", e.getMessage());
            }
        }
    }

    public void doOperationAppCrash(String payload) throws JSONException {
        boolean isNormal = false;
        QuitPayload quitPayload = JSON.parseObject(payload, QuitPayload.class);
        if (null != quitPayload && null != quitPayload.data) {
            // Type 1 maps to callbackQuit(-1). Any other type maps to callbackQuit(2). A payload
            // without data is only logged.
            isNormal = quitPayload.data.type == 1;
            if (isNormal) {
                callbackQuit(-1);
            } else {
                callbackQuit(2);
            }
        } else {
            LogUtils.d("AbsIjkVideoView", "=doOperationAppCrash= quitPayload is not correct");
        }
    }

    public void doOperationForcedOffline(String errorCode, String response) {
        // Set before release so the reconnect paths see state 5.
        mPlayerState = 5;
        promptMsg = chooseMsg(response, getMetaInfoByKey("tips_forced_offline_action"));
        // The error callback result is kept in object, and its string form is what release
        // receives. Error type 24.
        release((object = callbackHmcpError(new ErrorInfo().
                put("errorCode", errorCode).
                put("errorMessage", promptMsg), 24)).toString());
        // Elapsed play time in whole seconds. For example, 125400 ms gives 125.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_token_expire));
    }

    /**
     * 游戏计时结束，从服务获取结束信息
     *
     * @param payload   结束信息
     * @param errorCode 结束类型
     * @throws JSONException JSONException
     */
    public void doOperationGameOver(String payload, String errorCode, String response) throws JSONException {
        PlayStreamPayload playStreamPayload = JSON.parseObject(payload, PlayStreamPayload.class);
        PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
        if (null != playStreamPayloadData) {
            promptMsg = chooseMsg(response, getMetaInfoByKey("prompt_game_over"));
            object = new JSONObject();
            object.put("errorMessage", promptMsg);
            object.put("finishByServer", playStreamPayloadData.finishByServer);
            object.put("finishTip", playStreamPayloadData.finishTip);
            // quitType is added only on X86.
            if (mGamePlatformType == GamePlatformType.X86) {
                object.put("quitType", 1);
            }
            // The UI message is built from object before status and errorCode are added, so it
            // never carries them.
            UiMessageSend(getCallbackData(15, object.toString()));
            // Only a server-side finish marks state 5 and releases. Otherwise only a timeout scene
            // is reported.
            if (playStreamPayloadData.finishByServer) {
                mPlayerState = 5;
                object.put("status", 15);
                object.put("errorCode", errorCode);
                release(object.toString());
                sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_time_limit));
            } else {
                sendSceneTimeoutMessage((System.currentTimeMillis() - startPlayTime) / 1000);
            }
        }
    }

    public void doOperationGameTimeCountDown(String payload) throws JSONException {
        PlayStreamPayload playStreamPayload = JSON.parseObject(payload, PlayStreamPayload.class);
        PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
        if (null != playStreamPayloadData) {
            object = new JSONObject();
            object.put("ahead", playStreamPayloadData.ahead);
            object.put("countDown", playStreamPayloadData.countDown);
            object.put("formatter", playStreamPayloadData.formatter);
            object.put("type", playStreamPayloadData.type);
            // Countdown values go to the UI with code 30.
            UiMessageSend(getCallbackData(30, object.toString()));
        }
    }

    public void doOperationGameTimeHighlight(String payload) throws JSONException {
        // The playing-time highlight is sent with code 32, and only when isShowTime is set.
        if (isShowTime) {
            PlayStreamPayload playStreamPayload = JSON.parseObject(payload, PlayStreamPayload.class);
            PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
            if (null != playStreamPayloadData) {
                object = new JSONObject();
                object.put("playingTime", playStreamPayloadData.playingTime);
                UiMessageSend(getCallbackData(32, object.toString()));
            }
        }
    }

    /**
     * Handles being kicked off. The session is released at once with no retry, and the error is
     * reported with code 11.
     */
    public void doOperationKicked(String errorCode, String errorMsg) {
        mPlayerState = 4;
        isGetCloudServiceSuccess = false;
        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMsg), 11);
        // Release runs before resetState(), so it still sees the session state as it was.
        release(object.toString());//踢下线不需要重试，直接停止播放
        resetState();// 复位各种状态
        //sdk 主动结束云游戏
        long playTime = (System.currentTimeMillis() - startPlayTime) / 1000;
        //场景埋点：END 没操作断开
        sendSceneStopMessage(playTime, ResourceManager.getString(R.string.privilin_hmcp_scene_no_operation));
    }

    /**
     * Enters the queue. The state is set to 0 here and only moves to -2 after the queue callback
     * is sent.
     */
    public void doOperationQueue(String errorMsg) throws JSONException {
        SendSceneState.needWait(getContext(), mListener);
        // Clears scene 1, which doOperationIntervalTime adds while waiting.
        removeScene(1L);
        mPlayerState = 0;
        isGetCloudServiceSuccess = false;
        mInQueued = true;//进入排队状态
        cleanTimer();
        CommonPayload queue_data = JSON.parseObject(errorMsg, CommonPayload.class);
        // On an empty or malformed payload this returns early. mInQueued is already true and the
        // timer is already cleared, but no callback is sent and the state stays 0.
        if(null == queue_data || null== queue_data.data){
            return ;
        }
        String queuePrompt = getQueuePrompt(queue_data);
        object = new JSONObject();
        object.put("message",queuePrompt);
        object.put("time",queue_data.data.time);
        object.put("index",queue_data.data.index);
        object.put("waitTotalNum",queue_data.data.waitTotalNum);
        List<CommonPayloadDataQueues> queues = queue_data.data.queues;
        if (queues != null){
            // Queues are sent as a JSON string when present, otherwise as an empty list, so the
            // key is always set.
            object.putOpt("queues",JSON.toJSONString(queues));
        } else {
            object.putOpt("queues",new ArrayList<>());
        }
        LogUtils.d("AbsIjkVideoView", "OPERATION_QUEUE:" + object.toString());
        // Callback 7 carries the queue message, wait time, position and total waiting count.
        UiMessageSend(7, object.toString());
        mPlayerState = -2;
    }

    /**
     * Handles a forced wait between sessions, reported as callback 13.
     */
    public void doOperationIntervalTime(String errorMsg, 
                                        String intervalTime) throws JSONException {
        SendSceneState.startWait(getContext(), mListener);
        mInQueued = true;//进入排队状态
        CommonPayload queue_data = JSON.parseObject(errorMsg, CommonPayload.class);
        // If the payload is missing, only mInQueued has changed. The state does not become -3 and
        // scene 1 is not added.
        if(null == queue_data || null== queue_data.data){
            return ;
        }
       String intervalTimePrompt = getIntervalTimePrompt(queue_data,intervalTime);
        mPlayerState = -3;
        addScene(1L);
       cleanTimer();
        object = new JSONObject();
        object.put("message",intervalTimePrompt);
        object.put("time",queue_data.data.time);
        object.put("index",queue_data.data.index);
        object.put("waitTotalNum",queue_data.data.waitTotalNum);
        List<CommonPayloadDataQueues> queues = queue_data.data.queues;
        if (queues != null){
            object.putOpt("queues",JSON.toJSONString(queues));
        } else {
            object.putOpt("queues",new ArrayList<>());
        }
        LogUtils.d("AbsIjkVideoView", "OPERATION_INTERVAL_TIME:" + object.toString());
        UiMessageSend(13,
                object.toString());
    }

    /**
     * Another instance of the same game is open. The session is released and reported with code
     * 27.
     */
    public void doOperationOpenMoreSameGame(String errorCode, String errorMsg) {
        mPlayerState = 5;
        String result = chooseMsg(errorMsg, getMetaInfoByKey("toast_open_same_game"));
        promptMsg = result;
        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", result), 27);
        release(object.toString());
        long playTime = (System.currentTimeMillis() - startPlayTime) / 1000;
        //场景埋点：END 多实例时
        sendSceneStopMessage(playTime, ResourceManager.getString(R.string.privilin_hmcp_scene_multi_inst));
    }

    /**
     * The server refused the queue. The state becomes 4 and the socket is dropped after the client
     * has been told.
     */
    public void doOperationRefuseQueue(String errorDetail, String errorMsg) throws JSONException {
        removeScene(1L);
        mPlayerState = 4;// refuse queue
        isGetCloudServiceSuccess = false;
        cleanTimer();
        CommonPayload queue_data = JSON.parseObject(errorDetail, CommonPayload.class);
        String refuseMsg = chooseMsg(errorMsg, getMetaInfoByKey("toast_wait_tooMany"));
        object = new JSONObject();
        object.put("message",refuseMsg);
        CommonPayloadData data = queue_data.data;
        List<CommonPayloadDataQueues> queues;
        if(null != data && null!= (queues = data.queues)){
            object.putOpt("queues",JSON.toJSONString(queues));
        } else {
            object.putOpt("queues",new ArrayList<>());
        }
        UiMessageSend(getCallbackData(10, object.toString()));
        // The disconnect comes after callback 10 is sent, so the client gets the refusal first.
        disconnectWebSocket();
    }

    /**
     * Handles the stream address (op 5). This may start playback, switch the video and sound on
     * once, report the first frame and the pin-code result, and always ends with callback 14 when
     * the payload parses.
     */
    public void doOperationStreamUrl(String errorDetail,
                                     com.alibaba.fastjson.JSONObject result,
                                     Integer animation_status,
                                     String errorCode,
                                     String errorMsg) throws JSONException {
        if(null != mDownloadTaskProxy){
            boolean isHang = mDownloadTaskProxy.checkHangUpData();
            DownloadMode mode = mDownloadTaskProxy.getMode();
            // With hung-up download data in DOWNLOAD_ONLY mode, curConnectState is reset to 0,
            // which makes the playPreparation call further down run.
            if(isHang && null != mode){
                if(mode == DownloadMode.DOWNLOAD_ONLY){
                    curConnectState
                            = 0;
                }
            }
        }
        mPlayerState = 0;// receive the stream address, into the play-ready state
        TimeUtil.StreamUrl = System.currentTimeMillis();
        object = new JSONObject();
        object.put("currentNetType",currentNetType);
        object.put("currentApkType",currentApkType);
        PlayStreamPayload data = JSON.parseObject(errorDetail, PlayStreamPayload.class);
        // If the payload does not parse, nothing is sent, not even callback 14, although
        // mPlayerState is already 0.
        if(null == data){
            return ;
        }
        if (data.data != null) {
            callbackRemoteInfo(data.data.gsmUsbNatData);
            CountlyUtil.recordEvent("12242", "receive op5, reconnectStream = " + data.data.reconnectStream);
            if (data.data.reconnectStream){
                // isReconnectStream is only marked when first-frame optimization is supported.
                // Otherwise the stream is still re-prepared but without the flag.
                if(streamModel.isSupportFirstFrameOptimization()){
                    isReconnectStream = true;
                }
                LogUtils.d("AbsIjkVideoView", "reconnectStream call rePreparation() =OperationStream");
                rePreparation();
            }
            // The timer is only cleared for a stream address the model accepts as valid.
            if (streamModel.isValidate(data)) {//有效流地址
                cleanTimer();
            }
                if (isGetControl) {
                    if(mGamePlatformType == GamePlatformType.X86) {
                        if (data.data != null && data.data.resolutionInfo != null) {
                            currenteResolutionID = data.data.resolutionInfo.id;
                            setResolutionList(mHmcpManager.getResolutionDatas(), data.data.resolutionInfo.id, false,false);
                        }
                    }
                }
            // Status 55 carries a pin-code result. A code of 0 means success. Both outcomes set
            // the cloud service state to 2.
            if (animation_status == 55) {
                    boolean result_success = result.getInteger("code") == 0;
                    if (result_success) {
                        CountlyUtil.recordEvent("13313");
                        getContronResult(true, errorMsg);
                    } else {
                        CountlyUtil.recordEvent("13314", errorCode);
                        getContronResult(false,ResourceManager.getString(R.string.privilin_hmcp_pin_code_error));
                    }
                    curCloudServiceState = 2;
                    CloudStateSend(2);
                    if (data.data != null && data.data.resolutionInfo != null) {
                        currenteResolutionID = data.data.resolutionInfo.id;
                        setResolutionList(mHmcpManager.getResolutionDatas(), data.data.resolutionInfo.id, false,false);
                    }
                }
            // Runs only while currentApkType is 1. It is set to 2 below, so video and sound are
            // switched on at most once per session.
            if (currentApkType == 1) {
                // When first-frame optimization is on and this is a reconnect, the video stays as
                // it is and the block is skipped.
                if (!streamModel.isSupportFirstFrameOptimization() || !data.data.reconnectStream) {
                LogUtils.d("AbsIjkVideoView", "=OperationStream==turn on Video and Sound");
                // Sound stays off if the user muted it.
                if (!isAudioMute) {
                    turnOnSound();
                }
                CountlyUtil.recordEvent("13063", "receive op5, turn on video");
                    if (null != cloudPlayInfo) {
                        cloudPlayInfo.isTurnOnVideoSuccess = true;
                    } else {
                        LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isTurnOnVideoSuccess = true");
                    }
                turnOnVideo();
                currentApkType = 2;
                    if (streamModel.isSupportFirstFrameOptimization()){
                        // With first-frame optimization, the start-play callback (2) may fire
                        // here, and isStartPlayCallBack keeps it to a single call.
                        if(!isStartPlayCallBack){
                            UiMessageSend(2, "");
                            isStartPlayCallBack = true;
                        }
                    }
                    // The first frame may arrive before the stream address. In that case it is
                    // only reported now, once the video is on.
                    if(isFirstFrameArrived){
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==isFirstFrameArrived is true, firstFrameArrival");
                    CountlyUtil.recordEvent("12045");
                    SendSceneState.firstFrameArrival(getContext(), mListener);
                    UiMessageSend(102, "");
                        isCallbackFirstFrameArrived = true;
                    LogUtils.i("AbsIjkVideoView", "fold screen: FirstFrameArrived");
                    resolutionCheck();
                    if (null != cloudPlayInfo) {
                        cloudPlayInfo.disable();
                        cloudPlayInfo.reset();
                    }
                    }
                }
                }

            LogUtils.e("AbsIjkVideoView", "OperationStream--OPERATION_STREAM_URL---5===" + curConnectState + "  " + currentApkType);
                // playPreparation is called only while curConnectState is 0, either from the
                // download hang-up check above or from earlier state.
                if (null != data.data && curConnectState
                        == 0) {
                    playPreparation(2, data.data);
                }
            UiMessageSend(getCallbackData(14, object.toString()));
                // Callback 48 is sent only when a KQI list is present.
                if (null != data.data && !TextUtils.isEmpty(data.data.kqiInfoList)) {
                    UiMessageSend(48, data.data.kqiInfoList);
                    DialogHelper.appendStringAndLogDebug(new StringBuilder("OP-5,KQIInfoList = "), data.data.kqiInfoList, "AbsIjkVideoView");
                }
            }
    }

    public void doPlayerRelease() {
        // Does nothing when there is no stream model.
        if (isModelNull()) {
            return;
        }
        streamModel.doPlayerRelease();
    }

    /**
     * Falls back to RTMP only when the config flag allows it.
     */
    public void doSwitchToRtmpStreaming() {
        if (Constants.CONFIG_RTC_CONNECT_FAILURE_TO_RTMP_SWITCH) {
            // If a pooled restart is still waiting for the stream address, the switch is deferred
            // by setting mNeedToSwitchRtmp instead of switching now.
            if (isWaitStreamUrlPre()) {
                LogUtils.d("AbsIjkVideoView", "Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                CountlyUtil.recordEvent("12200","Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                mNeedToSwitchRtmp = true;
                return;
            }
            switchStreamType(StreamType.RTMP, 2, null);
        }
    }

    /**
     * The server is about to stop. The time string from the payload is used only in state 3, where
     * the state is left unchanged. Any other state gets the chosen prompt and moves to 4.
     */
    public void doOperationReadyPauseSaasServer(String errorDetail, String errorMsg) throws JSONException {
        String utcDate = "";
        PauseServicePayload data = JSON.parseObject(errorDetail, PauseServicePayload.class);
        if (data != null && data.data != null) {
            PauseServicePayloadData stopState = data.data;
            utcDate = stopState.timeStr;
        }
        object = new JSONObject();
        String utDesc;
        if (mPlayerState == 3) {
            utDesc = getMetaInfoByKey("toast_saas_ready_to_stop", utcDate);
            object.put("errorMessage",utDesc);
            UiMessageSend(getCallbackData(17, object.toString()));
        } else {
            promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("tips_saas_to_stop"));
            utDesc = promptMsg;
            object.put("errorMessage",utDesc);
            UiMessageSend(getCallbackData(17, object.toString()));
            mPlayerState = 4;
        }
        //场景埋点：START 停云前
        sendSceneMaitMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_soon));
    }

    public void doOperationPausedSaasServer(String errorDetail, String errorMsg) {
        // Set before parsing, so it is true even when the payload is missing.
        SASS_SERVER_MAINTENANCE = true;
        StopServicePayload syncPlayStatePayload = JSON.parseObject(errorDetail, StopServicePayload.class);
        if (syncPlayStatePayload != null && syncPlayStatePayload.data != null) {
            promptMsg = chooseMsg(errorMsg, StringUtils.replaceString(getMetaInfoByKey("tips_saas_already_stopped"), syncPlayStatePayload.data.endTimeText));
            mPlayerState = 4;
            UiMessageSend(getCallbackData(19, promptMsg));
            // Without a stream model this returns before the scene message. With a model, or with
            // a missing payload, the scene message is still sent.
            if(isModelNull()) {
                return;
            }
            stopPlay();
            //场景埋点：END saas server停云之后
        }
        sendSceneMaitMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_start));
    }

    /**
     * Wraps the server reason into the same JSON shape doStateChangeReason expects, so both paths
     * report alike.
     */
    public void doOperationStateChangeReason(String errorDetail, String errorCode, String errorMsg) throws JSONException {
        String stateChangeReason = "";
        StateChangePayloadData data = JSON.parseObject(errorDetail, StateChangePayload.class).data;
        if(data != null){
            stateChangeReason = data.stateChangeReason;
        }
        JSONObject result = new JSONObject();
        result.put("errorCode",errorCode);//预留的错误码 预留
        result.put("errorMsg",errorMsg);//错误码相关描述
        result.put("stateChangeReason",stateChangeReason);
        doStateChangeReason(result.toString());
    }

    /**
     * Reports status 42, releases the session and leaves the state at 5. inQueued tells the client
     * whether the session was still queued.
     */
    public void doStateChangeReason(String errorMsg) throws JSONException {
        com.alibaba.fastjson.JSONObject msg = JSON.parseObject(errorMsg);
        object = new JSONObject();
        object.put("status",42);
        object.put("stateChangeReason",msg.getString("stateChangeReason"));
        promptMsg = chooseMsg(msg.getString("errorMsg"), getMetaInfoByKey("prompt_game_over"));
        object.put("errorMsg",promptMsg);
        object.put("errorCode",msg.getString("errorCode"));//预留的错误码 预留
        object.put("inQueued",mInQueued); //会话状态
        // Callback 42 is sent before release, so the client hears the reason first.
        UiMessageSend(getCallbackData(42, object.toString()));
        release(object.toString());
        mPlayerState = 5;
        long playTime = (System.currentTimeMillis() - startPlayTime) / 1000;
        //场景埋点：END 执行释放实例操作
        sendSceneStopMessage(playTime,  ResourceManager.getString(R.string.privilin_hmcp_scene_open_api_release_instance));
    }

    /**
     * masterId and pin stay empty strings unless the code is 0.
     */
    public void doOperationPinCode(String errorDetail, com.alibaba.fastjson.JSONObject result, String errorCode, String errorMsg){
        boolean result_success = result.getInteger("code") == 0;
        String masterId ="";
        String pin = "";
        if (result_success) {
            CountlyUtil.recordEvent("13308");
            PlayStreamPayload pin_data = JSON.parseObject(errorDetail, PlayStreamPayload.class);
            masterId = pin_data.data.masterId;
            pin = pin_data.data.pin;
        } else {
            CountlyUtil.recordEvent("13309", errorCode);
        }
        if (mOnContronListener != null)
            mOnContronListener.pinCodeResult(result_success,masterId,pin,errorMsg);
    }

    /**
     * 直播
     */
    public void doOperationStartLiving(com.alibaba.fastjson.JSONObject result,String errorDetail, String errorMsg){
        boolean success = result.getInteger("code") == 0;
        if (success) {
            CountlyUtil.recordEvent("13302");
        } else {
            CountlyUtil.recordEvent("13303",errorDetail);
        }
        if (null != mOnLivingListener) {
            mOnLivingListener.start(success,errorMsg);
        }
    }

    public void doOperationStopLiving(com.alibaba.fastjson.JSONObject result, String errorDetail, String errorMsg){
        boolean success = result.getInteger("code") == 0;
        if (success) {
            CountlyUtil.recordEvent("13305");
        } else {
            CountlyUtil.recordEvent("13306",errorDetail);
        }
        if (null != mOnLivingListener) {
            mOnLivingListener.stop(success,errorMsg);
        }
    }

    /**
     * 闲置超时提醒
     */
    public void doOperationNoInputTimeout(String errorDetail) throws JSONException {
        PlayStreamPayload playStreamPayload = JSON.parseObject(errorDetail, PlayStreamPayload.class);
        PlayStreamPayloadData data = playStreamPayload.data;
        if(data != null){
            object = new JSONObject();
            object.put("noInputRemainingTime",data.ahead);
            String replaceString = StringUtils.replaceString(getMetaInfoByKey("toast_reminder_no_input"), data.ahead + "");
            object.put("message",replaceString);
        }
        UiMessageSend(getCallbackData(36, object.toString()));
    }

    /**
     * Rebuilds the session from the stored switch data. Nothing happens unless both
     * switchStreamTypeData and its playData are set.
     */
    public void doSwitchStreamType() {
        if (null != switchStreamTypeData) {
            if (switchStreamTypeData.playData != null) {
                setExtParam(switchStreamTypeData.extParam);
                if (null != switchStreamTypeData.battleMode) {
                    tvBattleMode.setBattleMode(switchStreamTypeData.battleMode);
                }
                boolean sSuccess = isGetCloudServiceSuccess;
                // isMp4 is 1 when the cloud service was already obtained, otherwise 0. The same
                // value goes to connect2Access and onGetCloudServiceSuccess.
                int isMp4 = sSuccess ? 1 : 0;
                if (null != mRequestManager) {
                    mRequestManager.connect2Access(isMp4, false);
                }
                onGetCloudServiceSuccess(switchStreamTypeData.mCloudId, true, switchStreamTypeData.resolutionId, isMp4, false);
                PlayStreamPayloadData data = switchStreamTypeData.playData;
                // The cloud service state is set to 2 before playPreparation runs.
                curCloudServiceState = 2;
                playPreparation(currentApkType, data);
                JSONObject message = new JSONObject();
                try {
                    message.put("switchResolutionList", true);
                    // defaultChoiceId is sent only when the play data carries a resolution id.
                    // switchResolutionList is always true.
                    if (null != data.resolutionInfo && null != data.resolutionInfo.id) {
                        message.put("defaultChoiceId", data.resolutionInfo.id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UiMessageSend(getCallbackData(43, message.toString()));
            }
        }
    }

    @Override
    public void download(CloudFile startFile) {
        // Uses the listener stored on this view.
        download(startFile, mCloudOperationListener);
    }

    public void downloadOnlyReplay() {
        LogUtils.d(WebSocketConnection.TAG, "replay when download only complete");
        // The token is refreshed on every call, even when the replay below is skipped.
        streamModel.rfreshStoken();
        // only replay in foreground and when playing has not been stopped
        if (!isBackground && (mRequestManager == null || !mRequestManager.isStopPlay)) {
            // If either the player state or the connection state is 5, the replay is skipped; this
            // path is logged as game over.
            if (mPlayerState != 5 && curConnectState != 5) {
                setSupportLiving(-1);
                if (mRequestManager == null) {
                    LogUtils.e("AbsIjkVideoView", "RequestManager is null, replay when download only complete");
                    CountlyUtil.recordErrorEvent("RequestManager is null, replay when download only complete");
                    return;
                }
                mRequestManager.getCloudService(0, 1, false);
                return;
            }
            LogUtils.e("AbsIjkVideoView", "===game over no refresh ====");
            return;
        }
        LogUtils.d("AbsIjkVideoView", "don`t replay, cause in background or is stop play");
    }

    public boolean enableCursorPositionPercentage() {
        return positionPercentageEnable;
    }

    @Override
    public void enableGyroscope(GyroscopeActivateMode gyroscopeActivateMode) {
        LogUtils.d("AbsIjkVideoView", "enableGyroscope====");
        // Only x86 games are handled here. For ARM games the flag and mode are left untouched.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        initGyroscopeHelper();
        // The enable flag and mode are recorded even if the helper could not be created, so
        // detection is simply not started.
        mIsGyroscopeEnable = true;
        mGyroscopeActivateMode = gyroscopeActivateMode;
        recordLifeCycleEvent("enableGyroscope");
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.startDetection();
        }
    }

    @Override
    public void enableHighBitrate(final boolean enable, final OnEnableHighBitrateListener listener) {
        recordLifeCycleEvent("enableHighBitrate_level");
        //防止pooled在op4.5rehost后没等到op5把资源清空就外部调用了
        if (isWaitStreamUrlPre()) {
            LogUtils.d("AbsIjkVideoView", "enable high bitrate-> enable high bitrate cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "enable high bitrate cancel because pooled restart receive op4.5 but not receive op5");
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-wait op 4.5";
                listener.onFail(errorMessage);
            }
            return;
        }

        if (isExchangeControl) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> exchange control, can not enable high bitrate!");
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-is exchange control";
                listener.onFail(errorMessage);
            }
            return;
        }
        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> mRequestManager == null!");
            CountlyUtil.recordErrorEvent("enableHighBitrate() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
            if (listener != null) {
                // Only this branch uses -1001; every other synchronous failure is reported as
                // "201-" followed by a reason.
                String errorCode = "-1001";
                String errorMessage = errorCode + "-Request Manager is null";
                listener.onFail(errorMessage);
            }
            return;
        }
        RequestPreCheck requestPreCheck = mRequestManager.preCheck(201);
        if (!requestPreCheck.requestAllow) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> quest pre check " + requestPreCheck);
            CountlyUtil.recordErrorEvent("enableHighBitrate() failed, cause: quest pre check " + requestPreCheck);
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-" + requestPreCheck.msg;
                listener.onFail(errorMessage);
            }
            return;
        }
        // A second call while one is pending fails at once with "201-has already requesting". The
        // first request keeps running and its callback is not affected.
        if (enableHighBitrateRequesting) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> has already requesting");
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-has already requesting";
                listener.onFail(errorMessage);
            }
            return;
        }
        enableHighBitrateRequesting = true;
        // The in-flight flag is set only after every guard has passed, so a rejected call never
        // blocks later ones. Both callbacks clear it, which lets the next request through once
        // this one settles.
        mRequestManager.enableHighBitrate(enable, new OnEnableHighBitrateListener() {
            @Override
            public void onSuccess() {
                enableHighBitrateRequesting = false;
                enableHighBitrate = enable;
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(String errorString) {
                enableHighBitrateRequesting = false;
                // On failure the request manager is reset to the last value confirmed by
                // onSuccess. enableHighBitrate is only assigned on success, so a failed toggle
                // leaves the previous setting in force.
                mRequestManager.setHighBitrateEnable(enableHighBitrate);
                if (listener != null) {
                    listener.onFail(errorString);
                }
            }
        });
    }

    @Override
    public void enableVirtualKeyBoardView(boolean enable) {
        View view = this.mVirtualKeyboardSurfaceView;
        // The visibility flag changes only when the keyboard view exists, so it never claims a
        // keyboard that is not there.
        if (view != null) {
            view.setVisibility(enable ? View.VISIBLE : View.GONE);
            this.mVirtualKeyboardVisible = enable;
        }
    }

    @Override
    public void enterVirDeviceEditMode(VirtualOperateType type, boolean callBackEdit) {
        // 虚拟操作只有x86的游戏才可以用
        if (this.mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        LogUtils.d("AbsIjkVideoView", "enterVirDeviceEditMode : " + type.name() + ",mHasOperatePermission:" + mHasOperatePermission);
        if (!mHasOperatePermission) {
            return;
        }
        // Guards run in this order: platform, permission, type, layout present, not already
        // editing. Each one returns silently except the last two, which log.
        if (type == VirtualOperateType.NONE) {
            return;
        }
        HmBaseVirtualTextureView virtualLayout = this.mVirtualDeviceLayout;
        if (virtualLayout == null) {
            LogUtils.e("AbsIjkVideoView", "enterVirDeviceEditMode error : virtualLayout is null");
            return;
        }
        if (virtualLayout.isEditModeShow()) {
            LogUtils.d("AbsIjkVideoView", "enterVirDeviceEditMode error : is already in edit mode");
            return;
        }
        // The layout index passed is 0 for the Xbox stick and 1 for the keyboard. Any other type
        // loads no layout data but still shows the overlay and enters edit mode.
        if (type == VirtualOperateType.VIRTUAL_STICK_XBOX) {
            showVirtualStickInner(true);
            this.mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getXboxLayout(), 0);
        } else if (type == VirtualOperateType.VIRTUAL_KEYBOARD) {
            showVirtualKeyboardInner(true);
            this.mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getKeyboardLayout(), 1);
        }
        showOverLay(0);
        if (mHasOperatePermission) {
            this.mVirtualDeviceLayout.setVisibility(VISIBLE);
        }
        this.mVirtualDeviceLayout.enterEditModel(getPluginContext(), mIsUserConfig, callBackEdit);
    }

    @Override
    public void entryQueue() {
        if (mRequestManager != null) {
            RequestPreCheck requestPreCheck = mRequestManager.preCheck(201);
            if (requestPreCheck.requestAllow) {
                // mEntryQueue is set only when the pre-check allows the request. A rejected call
                // leaves it unchanged and reports error 29 to the listener.
                mEntryQueue = true;
                mRequestManager.getCloudService(1, 0, false);
                CountlyUtil.recordEvent("12019");
            } else {
                String errorCode = "100201005";
                String cid = getCid();
                if (!TextUtils.isEmpty(cid)) {
                    // For example, cid "abc" gives "100201005-abc[entryQueue failed, cause: ...]".
                    // An empty cid leaves the bare code.
                    errorCode = errorCode + "-" + cid;
                }
                String errorMessage = errorCode + "[entryQueue failed, cause: " + requestPreCheck.msg + "]";
                callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMessage), 29);
                CountlyUtil.recordErrorEvent(errorMessage);
                LogUtils.e("AbsIjkVideoView", errorCode);
            }
        } else {
            // Without a request manager the failure is only recorded; the player listener is not
            // told.
            CountlyUtil.recordErrorEvent("entryQueue() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public void exitQueue() {
        CountlyUtil.recordEvent("10039");
    }

    public void forwardMessageToApplication(Message message) {
        LogUtils.d("AbsIjkVideoView", "forwardMessageToApplication==ack==> " + message.ack);
        // Ack 0 marks a message for the application. Any other ack only removes the message from
        // the resend list and is not forwarded.
        if (message.ack == 0) {
            LogUtils.i("AbsIjkVideoView", "notify application");
            if (mListener != null) {
                mListener.onMessage(message.payload);
            }
            // Payloads that are empty or not valid JSON are still forwarded above but skip the
            // status check. Only a status of exactly 200 triggers the input device report.
            if (!TextUtils.isEmpty(message.payload) && JsonUtil.isJSONValid(message.payload)) {
                try {
                    if (new JSONObject(message.payload).optInt("status", 0) == 200) {
                        sendInputDevice(4, 3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.i("AbsIjkVideoView", "this message is send by server, remove message from resend list");
            if (mMessageManager != null) {
                mMessageManager.removeSendMessage(true, message);
            }
        }
    }

    @Override
    public String getAppName() {
        return mAppName;
    }

    @Override
    public int getBitRate() {
        return mBitRate;
    }

    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        return streamModel.getClockDiffVideoLatencyInfo();
    }

    public boolean getCloseStream() {
        return closeStream;
    }



    @Override
    public int getCloudFileStatus(CloudOperation operation, CloudFileProtocol protocol) {
        if (operation == CloudOperation.DOWNLOAD) {
            if (protocol == CloudFileProtocol.HTTP) {
                // Returns 1 while an HTTP download is running and 0 when idle. Any other operation
                // or protocol gets -1.
                return mDownloadTaskProxy.isRunning() ? 1 : 0;
            }
        }
        return -1;
    }

    @Override
    public void getCloudImeType(GetCloudIMECallback getCloudIMECallback) {
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.getCloudImeType(getCloudIMECallback, mIMEConfig, mWebSocketManager);
        }
    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        return cloudPlayInfo;
    }

    @Override
    public String getCloudPlayStatusCode() {
        if (cloudPlayInfo != null) {
            return cloudPlayInfo.toStatusCode();
        }
        LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null, return empty");
        // Returns an empty string, not null, when no play info has been received.
        return "";
    }

    public String getBid() {
        return CountlyUtil.mAccessKey;
    }

    public void getContronResult(boolean success, String msg) {
        // A failed result triggers controlFailed before the external listener is told.
        if (!success) {
            controlFailed(msg);
        }

        if (mOnContronListener != null) {
            mOnContronListener.contronResult(success, msg);
        }
    }

    public Activity getCurActOrNull() {
        // Falls back to the IME manager's current activity when the attached context is not an
        // Activity. Any exception there is logged and turned into null.
        if (mAttachContext instanceof Activity) {
            return (Activity) mAttachContext;
        } else {
            try {
                return HmIMEManager.getInstance().getCurrentActivity();
            } catch (Exception ex) {
                LogUtils.e("AbsIjkVideoView", ex);
                return null;
            }
        }
    }

    @Override
    public ResolutionInfo getCurResolution() {
        return mCurResolution;
    }

    public int getCurrentApkType() {
        return this.currentApkType;
    }

    @Override
    public int getCurrentInputMode() {
        IDeviceInput iDeviceInput = this.deviceInputManager;
        if (iDeviceInput != null) {
            return iDeviceInput.getCurrentInputMode();
        }
        // Reports mode 0 when no device input manager is attached.
        return 0;
    }

    public int getCurrentNetType() {
        Context context = getContext();
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn.getActiveNetworkInfo();

        // This getter has side effects. It updates isNetworkOk, and each call made with no usable
        // network sends NO_NETWORK to the listener again.
        if (network != null && network.isAvailable()) {
            int cn = network.getType();
            isNetworkOk = true;
            LogUtils.d("AbsIjkVideoView", "==isNetworkOk is ture by getCurrentNetType");
            return cn;
        } else {
            LogUtils.d("AbsIjkVideoView", "==isNetworkOk is false by getCurrentNetType");
            isNetworkOk = false;
            SendSceneState.networkCuts(mListener, NetWorkState.NO_NETWORK);
            // Returns -1 when there is no available network; otherwise it returns the
            // ConnectivityManager network type.
            return -1;
        }

    }

    public float getCurrentSound() {
        return this.currentSound;
    }

    public String getCurrenteResolutionID() {
        return this.currenteResolutionID;
    }

    public MouseView getCursorImageView() {
        return this.mCursorImageView;
    }

    public CircularProgressIndicatorView getCursorOverLay() {
        return this.mCursorOverLay;
    }


    public int getDecodeType() {
        return this.decodeType;
    }

    public String getDownloadUrl() {
        return this.screenUrl;
    }

    public String getExtParam() {
        return JsonUtil.toJsonString(null);
    }

    @Override
    public float getFunctionSensitivity() {
        float sensitivity = 1.0f;
        String which;

        // Precedence is the value set by the app, then TouchUtil, then 1.0. A null app value falls
        // through to the next source.
        if (appSettingsState != null && appSettingsState.functionSensitivitySetByApp != null) {
            sensitivity = appSettingsState.functionSensitivitySetByApp;
            which = "from SetByApp";
        } else if (mTouchUtil != null) {
            sensitivity = mTouchUtil.getFunctionSensitivity();
            which = "from SDKInner";
        } else {
            which = "from default";
        }
        LogUtils.e("AbsIjkVideoView", "API getFunctionSensitivity " + which + " and result is " + sensitivity);

        return sensitivity;
    }

    @Override
    public GameArchitectureType getGameArchitectureType() {
        // Anything other than ARM, including a null platform type, reports X86.
        return (this.mGamePlatformType == GamePlatformType.ARM) ? GameArchitectureType.ARM : GameArchitectureType.X86;
    }

    @Override
    public HmcpPlayerListener getHmcpPlayerListener() {
        return mListener;
    }

    @Override
    public IMediaPlayer getIMediaPlayer(boolean mode) {
        // Returns null when no stream model exists instead of delegating.
        if (isModelNull()) {
            return null;
        }
        return this.streamModel.getIMediaPlayer(mode);
    }

    @Override
    public String getInputUrl() {
        // The input URL is exposed only while Constants.GET_INPUT is enabled; otherwise callers
        // get null.
        if (Constants.GET_INPUT) {
            return mVInputUrl;
        }
        return null;
    }

    @Override
    public String getInstanceAccessUrl() {
        return mInstanceAccessUrl;
    }

    @Override
    public int getButtonMappingMode() {
        // With no input type model the mode defaults to 1.
        if (this.inputTypeModel == null) {
            return 1;
        }
        return inputTypeModel.getmCurrentInputMode();
    }

    @Override
    public List getButtonMappings() {
        // Returns null, not an empty list, when no mapping model is set.
        if (this.eventMappingModel != null) {
            return eventMappingModel.getButtonMappings();
        }
        return null;
    }

    public String getCallbackData(int status, String msg) {
        // During a stream type switch, statuses 1, 3 and 20 are suppressed (null is returned)
        // unless switchCode is 2. Callers must therefore handle a null result.
        if (this.isChangeStreamType
                && (status == 1
                || status == 3
                || status == 20)) {
            if (this.switchStreamTypeData == null) {
                return null;
            } else if (this.switchStreamTypeData.switchCode != 2) {
                return null;
            }
        }
        // For example, status 3 with msg "ok" gives {"status":3,"data":"ok"}.
        JSONObject jo = new JSONObject();
        try {
            jo.put(STATUS, status);
            jo.put(DATA, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public String getCid() {
        return HmcpManager.getInstance().getCloudId();
    }

    /**
     * Picks one of four templates. The choice depends on whether a total queue count exists
     * (waitTotalNum non-zero) and whether a time string is present. With a null payload or null
     * data the result is "" and message is ignored.
     */
    public String getIntervalTimePrompt(CommonPayload payload, String message) {
        if (payload != null && payload.data != null) {
            if (payload.data.waitTotalNum == 0) {
                if (!TextUtils.isEmpty(payload.data.timeStr)) {
                    message = chooseMsg(message, getMetaInfoByKey("prompt_wait_man_time", String.valueOf(payload.data.index)));
                    return StringUtils.replaceString(message, payload.data.timeStr);
                } else {
                    return chooseMsg(message, getMetaInfoByKey("prompt_wait_message", String.valueOf(payload.data.index)));
                }

            } else {
                if (!TextUtils.isEmpty(payload.data.timeStr)) {
                    message = chooseMsg(message, getMetaInfoByKey("prompt_wait_man_time_total_num", String.valueOf(payload.data.index)));
                    // The count is substituted first and the time string second, so the
                    // total-num-with-time template is filled in that sequence.
                    message = StringUtils.replaceString(message, String.valueOf(payload.data.waitTotalNum));
                    return StringUtils.replaceString(message, payload.data.timeStr);
                } else {
                    message = chooseMsg(message, getMetaInfoByKey("prompt_wait_message_total_num", String.valueOf(payload.data.index)));
                    return StringUtils.replaceString(message, String.valueOf(payload.data.waitTotalNum));
                }

            }
        }
        return "";
    }

    @Override
    public IntroImageInfo getIntroImageInfo() {
        return mIntroImageInfo;
    }

    @Override
    public long getLastUserOperationTimestamp() {
        LogUtils.i("AbsIjkVideoView", "====getLastUserOperationTimestamp=====");
        return mLastOperationTimestamp;
    }

    /**
     * With no stream model the status is UNKNOWN. Otherwise the model decides, given the stored
     * status.
     */
    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        if (isModelNull()) {
            return ELivingCapabilityStatus.UNKNOWN;
        }
        return this.streamModel.getLivingCapabilityStatus(mLivingCapabilityStatus);
    }

    /**
     * Clears the shared map first, so the produced JSON only ever holds the single "message" key.
     */
    public String getMessage(String message) {
        jsonMap.clear();
        jsonMap.put("message", message);
        String json = JsonUtil.getJsonObj(jsonMap).toString();
        return json;
    }

    public MessageType getMessageType() {//获取上报消息类型
        LogUtils.d("AbsIjkVideoView", "mMessageType:" + mMessageType);
        return mMessageType;
    }

    public String getMetaInfoByKey(String key) {
        DialogHelper.logInfoDoubleString("==getMetaInfoByKey====", key, "AbsIjkVideoView");
        return this.getMetaInfoByKey(key, "");
    }

    @Override
    public HashMap<String, String> getMetaInfos() {
        return this.mMetaInfos;
    }

    @Override
    public final void getMouseSensitivity(float value) {
        HmcpViewControls.setVolume(this, value);
    }

    /**
     * Returns null when there is no request manager.
     */
    @Override
    public ArrayList getNetText() {
        if (null != mRequestManager) {
            return mRequestManager.getNetText();
        }
        return null;
    }

    /**
     * Falls back to NONE so callers never receive null.
     */
    @Override
    public VirtualOperateType getOperateType() {
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag== getOperateType=" + mDefaultOperateType);
        return mDefaultOperateType == null ? VirtualOperateType.NONE : mDefaultOperateType;
    }

    @Override
    public ScreenOrientation getOrientation() {
        return mOrientation;
    }

    /**
     * Does nothing while in the background. The listener is stored before the request, so it is
     * already in place when the request is made.
     */
    @Override
    public void getPinCode(OnContronListener listener) {
        if (isBackground) {
            return;
        }
        mOnContronListener = listener;

        //发送获取pin码消息(saas)
        requestPrepare();
        // The null check comes after requestPrepare(). If there is still no request manager, no
        // request is sent and this method never calls the listener.
        if (mRequestManager != null) {
            mRequestManager.requestPinCode(HmcpManager.getInstance().getCloudId(), listener);
        }
    }

    /**
     * Caches the context only after it is built successfully. When no current activity exists, the
     * error is logged and reported and null is returned, so the next call tries again.
     */
    public PluginContext getPluginContext() {
        if (null != mPluginContext) {
            return mPluginContext;
        }

        final Activity activity = HmIMEManager.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.e("AbsIjkVideoView", "getPluginContext is null because getGlobleActivity error");
            CountlyUtil.recordErrorEvent("getPluginContext is null because getGlobleActivity error");
            return null;
        }
        mPluginContext = new PluginContext(activity);
        return mPluginContext;
    }

    /**
     * On a JSONException the error is logged and the partly filled object is still returned, never
     * null.
     */
    @Override
    public String getQRCodeData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Screenshot, resolution and input URLs are only included when
            // Constants.GET_QR_CODE_DATA is set.
            if (Constants.GET_QR_CODE_DATA) {
                jsonObject.put("screenShotUrl", this.screenUrl);
                jsonObject.put("screenResolution", this.screenResolution);
                jsonObject.put("inputUrl", mVInputUrl);
            }

            int gamePadType = this.tvBattleMode.getGamePadForQRCode(this.tvBattleMode.getBattleMode());
            // -1 means no gamepad type applies, and the key is left out entirely.
            if (gamePadType != -1) {
                jsonObject.put("gamePad", gamePadType);
            }

            String qrCodeUrl = this.getMetaInfoByKey("x86_virtual_device_qrcode_url");
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                jsonObject.put("virtualDeviceUrl", qrCodeUrl);
            }

            jsonObject.put("encryption", encryption);

            // 横屏为0，竖屏为1
            jsonObject.put("orientation", this.mOrientation == ScreenOrientation.LANDSCAPE ? 0 : 1);

            CountlyUtil.recordErrorEvent("getQRCodeData :" + jsonObject);
        } catch (JSONException e) {
            LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Without a total count (waitTotalNum 0) the plain choose template is used. Otherwise the
     * count is substituted into the total-num template. A null payload or null data gives "".
     */
    public String getQueuePrompt(CommonPayload payload) {
        if (payload != null && payload.data != null) {
            if (payload.data.waitTotalNum == 0) {
                return getMetaInfoByKey("toast_wait_choose", payload.data.index + "");
            } else {
                String msg = getMetaInfoByKey("toast_wait_choose_total_num", payload.data.index + "");
                return StringUtils.replaceString(msg, String.valueOf(payload.data.waitTotalNum));
            }
        }
        return "";
    }

    public IRenderViewBase getRenderView() {
        return mRenderView;
    }

    /**
     * Returns null until a delay report manager has been set.
     */
    @Override
    public VideoDelayInfo getReportDelayInfo() {
        if (videoViewDelayReportManager == null) {
            return null;
        }
        return videoViewDelayReportManager.getReportDelayInfo();
    }

    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutionInfos, String localDefault, String key) {
        return this.streamModel.getResolution(resolutionInfos, localDefault, key);
    }

    @Override
    public ResolutionInfo getResolutionInfo() {
        return this.resolutionInfo;
    }

    @Override
    public List<ResolutionInfo> getResolutionList() {
        return mResolutionList;
    }

    /**
     * Scales the system brightness setting from 0..255 down to 0..1. For example, 128 gives about
     * 0.502. If the setting can't be read, the failure is swallowed and 0 is returned. The
     * activity must be non-null.
     */
    public float getScreenBrightness(Activity activity) {
        //获取系统亮度
        ContentResolver cr = activity.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            LogUtils.i("AbsIjkVideoView", "setLight.screenBrightness = " + screenBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (float) (screenBrightness) / 255;
    }

    @Override
    public int getScreenHeight() {
        return this.screenHeight;
    }

    @Override
    public ScreenOrientation getScreenOrientation() {
        return this.mOrientation;
    }

    @Override
    public int getScreenWidth() {
        return this.screenWidth;
    }

    @Override
    public ResolutionInfo getSetResolution() {
        return this.mSetResolution;
    }

    @Override
    public Bitmap getShortcut() {
        return this.streamModel.getShortcut();
    }

    public IStreamModel getStreamModel() {
        return this.streamModel;
    }

    /**
     * Returns null when there is no stream model.
     */
    @Override
    public String getStreamUrl() {
        if (isModelNull()) {
            return null;
        }
        return streamModel.getStreamUrl();
    }

    /**
     * Returns null when there is no stream model.
     */
    @Override
    public String getStreamingDomain() {
        if (isModelNull()) {
            return null;
        }
        return streamModel.getStreamingDomain();
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    @Override
    public List<TipsInfo> getTipsInfo() {
        return this.mTipsInfo;
    }

    @Override
    public TouchMode getTouchMode() {
        return this.mTouchMode;
    }

    /**
     * Returns null unless a request manager exists and reports transfer as open. Callers must
     * handle null.
     */
    @Override
    public TransferHelper getTransferDelegate() {
        if (mRequestManager != null && mRequestManager.getTransferOpen()) {
            return getTransferDelegateInternal();
        }
        return null;
    }

    /**
     * Creates the helper lazily once and then reuses it. It keeps the websocket manager that was
     * set at first creation, so a later reassignment of mWebSocketManager isn't passed on to an
     * existing helper.
     */
    public TransferHelper getTransferDelegateInternal() {
        if (mTransferHelper == null) {
            mTransferHelper = new TransferHelper(mAppContext);
            mTransferHelper.setVideoView(this);
            mTransferHelper.setWebSocketManager(mWebSocketManager);
        }
        return mTransferHelper;
    }

    public HmcpUIListener getUiListener() {
        return this.uiListener;
    }

    public String getUploadUrl() {
        return screenUrl;
    }

    /**
     * Clamps the reported speed into 0..2147400000 so the result is never negative and stays just
     * under Integer.MAX_VALUE. For example, 2147483647 becomes 2147400000 and -5 becomes 0. A null
     * bundle gives 0, and so does a bundle without "internetSpeed", since Bundle.getInt defaults
     * to 0.
     */
    public int getValidSpeed(Bundle bundle) {
        if (bundle == null) return 0;
        int internetSpeed = bundle.getInt("internetSpeed");
        if (internetSpeed > 2147400000) {
            internetSpeed = 2147400000;
        }
        if (internetSpeed < 0) {
            internetSpeed = 0;
        }
        return internetSpeed;
    }

    /**
     * Returns 0 in every case where no latency can be measured: not playing, no stream model, the
     * model answering true, no delay manager, or no delay info. A negative net delay is also
     * clamped to 0.
     */
    @Override
    public int getVideoLatency() {
        if (!isPlaying()) {
            return 0;
        }
        if (!isModelNull()) {
            // A true result from the model means it supplies no latency figure, so 0 is returned
            // instead of the delay manager's value.
            if (streamModel.getVideoLatency()) {
                return 0;
            }
        } else {
            return 0;
        }

        if (videoViewDelayReportManager == null) {
            return 0;
        }
        if (videoViewDelayReportManager.getReportDelayInfo() == null) {
            return 0;
        }
        int videoLatency = videoViewDelayReportManager.getReportDelayInfo().getNetDelay();
        return Math.max(0, videoLatency);
    }


    @Override
    public Context getViewContext() {
        return this.getContext();
    }

    @Override
    public ViewGroup getViewGroup() {
        return this;
    }

    @Override
    public float getVirtualDeviceAlpha() {
        return HmVirtualDeviceManager.transparency;
    }

    @Override
    public boolean getVirtualKeyVibrate() {
        return HmVirtualDeviceManager.ableVibrator;
    }

    public IWebSocket getWebSocket() {
        return mWebSocketManager;
    }

    @Override
    public void getWorkingFile(final CloudOperation cloudOperation, final WorkingFileCallback workingFileCallback) {
        this.mDownloadTaskProxy.getWorkingFiles(cloudOperation, workingFileCallback);
    }

    public String getmAutoSwitchDetectInterval() {
        return mAutoSwitchDetectInterval;
    }

    public String getmAutoSwitchDuration() {
        return mAutoSwitchDuration;
    }

    public String getmAutoSwitchFrozentime() {
        return mAutoSwitchFrozentime;
    }

    public String getmAutoSwitchPlayTimeDelay() {
        return mAutoSwitchPlayTimeDelay;
    }

    public int getmBandWidthPeak() {
        return mBandWidthPeak;
    }

    public int getmBandWidthPeriod() {
        return mBandWidthPeriod;
    }

    public HMCameraConfig getmCameraConfig() {
        return mCameraConfig;
    }

    public int getmClockDiffUse() {
        return mClockDiffUse;
    }

    public CloudFileManager getmCloudFileManager() {
        return mCloudFileManager;
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    public int getmDecodeTimePeriod() {
        return mDecodeTimePeriod;
    }

    public String getmDelayCalculateInterval() {
        return mDelayCalculateInterval;
    }

    public String getmDelayThresholdPercent() {
        return mDelayThresholdPercent;
    }

    public int getmFPSPeriod() {
        return mFPSPeriod;
    }

    public FrameDataProxy getmFrameDataProxy() {
        return mFrameDataProxy;
    }

    public long getmPlayerBitRate() {
        return mPlayerBitRate;
    }

    public long getmPlayerFPS() {
        return mPlayerFPS;
    }

    public ScreenShotManager.ScreenShotConfig getmScreenShotConfig() {
        return mScreenShotConfig;
    }

    public ScreenShotManager getmScreenShotManager() {
        return mScreenShotManager;
    }

    public int getmSeiDataSwitch() {
        return mSeiDataSwitch;
    }

    public int getmShowHeight() {
        return mShowHeight;
    }

    public int getmShowWidth() {
        return mShowWidth;
    }

    public int getmTargetState() {
        return mTargetState;
    }

    /**
     * The cheap contains() check skips JSON parsing for messages that can't carry an opType. Only
     * source "LINK" with opType "1" stops the session. Parse failures are logged and reported
     * under event "12230" with code "-1000" rather than thrown.
     */
    public void handleLinkMessage(String message) {
        if (!TextUtils.isEmpty(message) && message.contains("opType")) {
            try {
                com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(message);
                String source = jsonObj.getString("source");
                String opType = jsonObj.getString("opType");
                if ("LINK".equals(source) && "1".equals(opType)) {
                    stopButNotReleaseCid(); // exit
                }
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
                CountlyUtil.recordEvent("12230", JsonUtil.toJsonString(new ReportBaseError("-1000", e.getMessage())));
            }
        }

    }

    /**
     * Dispatches an incoming SaaS websocket message by its type and, for operation messages,
     * by its operation code.
     */
    @Override
    public void handleMessage(String json) {
        // Null and empty text are reported and never parsed.
        if (TextUtils.isEmpty(json)) {
            CountlyUtil.recordEvent("12230", JsonUtil.toJsonString(new ReportBaseError("-1000", "empty")));
            return;
        }

        // The raw text also goes to the link handler first; normal dispatch still runs after it,
        // whatever that handler does.
        if (Constants.OPEN_MULTI_CONNECT > 0) {
            handleLinkMessage(json);
        }

        try {
            Message msg = JSON.parseObject(json, Message.class);
            LogUtils.e("AbsIjkVideoView", "handleMessage: " + json);
            if (2 == msg.type) {//operation
                String payload = msg.payload;
                com.alibaba.fastjson.JSONObject data = JSON.parseObject(payload);
                // A payload without "operation" is dropped without the 12054 record below.
                if (!data.containsKey("operation")) {
                    return;
                }
                // A present but null "operation" makes the switch unbox null and throw, which
                // lands in the catch below and is reported as a -1000 error.
                Integer operation = data.getInteger("operation");
                // "msg" and "errorMsg" are different keys: errorMsg holds "msg" and goes only to
                // the stream-url handlers (5 and 55), while errorMessage holds "errorMsg" and is
                // used by the other cases.
                String errorCode = data.getString("errorCode");
                String errorMsg = data.getString("msg");
                String errorMessage = data.getString("errorMsg");
                String kqiInfoList = data.getString("data");
                LogUtils.e("AbsIjkVideoView", "error code: " + errorCode + "  msg: " + errorMessage);

                // Every operation message is recorded before dispatch, including codes the switch
                // ignores, with the raw text Base64-encoded.
                CountlyUtil.recordEvent("12054", JsonUtil.toJsonString(new ReportSaasWSMessage("" + msg.type, "" + operation, StringUtils.encodeToBase64String(json))));

                switch (operation) {
                    case OPERATION_REFUSE_QUEUE:
                        doOperationRefuseQueue(payload, errorMessage);
                        return;
                    case OPERATION_QUEUE:
                        doOperationQueue(payload);
                        return;
                    case OPERATION_STREAM_URL:
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op5");
                        if (cloudPlayInfo != null) {
                            cloudPlayInfo.isGetOperationFiveSuccess = true;
                        } else {
                            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null, can`t set cloudPlayInfo.isGetOperationFiveSuccess = true");
                        }
                        // This flag is set before any stream handling so that a later op 62 sees
                        // it and is ignored; op 5 always wins over the pre-stream message.
                        isOperationStreamUrlReceived = true;
                        // The RTMP switch is one-shot: the request is cleared right after it runs,
                        // so only the first op 5 after setting it switches.
                        if (mNeedToSwitchRtmp) {
                            doSwitchToRtmpStreaming();
                            mNeedToSwitchRtmp = false;
                        }
                        doOperationStreamUrl(payload, data, operation, errorCode, errorMsg);
                        return;
                    case OPERATION_HMCP_ERROR:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_HMCP_ERROR===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMessage);
                        // Elapsed time is whole seconds by integer division: 125900 ms since start
                        // gives 125.
                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000,
                                ResourceManager.getString(R.string.privilin_hmcp_scene_instance_err));
                        if (!TextUtils.isEmpty(kqiInfoList)) {
                            UiMessageSend(48, kqiInfoList);
                            LogUtils.d("AbsIjkVideoView", "OP-3,KQIInfoList = " + kqiInfoList);
                        }
                        return;
                    case OPERATION_GAME_OVER:
                        doOperationGameOver(payload, errorCode, errorMessage);
                        return;
                    case OPERATION_PIN_CODE:
                        doOperationPinCode(payload, data, errorCode, errorMessage);
                        return;
                    case OPERATION_PAUSED_SAAS_SERVER://暂停saas视频
                        doOperationPausedSaasServer(payload, errorMessage);
                        return;
                    case OPERATION_KICKED:
                        doOperationKicked(errorCode, errorMessage);
                        return;
                    case OPERATION_DEBUG_SWITCH:
                        LogUtils.e("AbsIjkVideoView", "===================OPERATION_DEBUG_SWITCH===============");
                        return;
                    case OPERATION_KEEP_ALIVE_TIME_START:
                        KeepAlivePayload keepAlivePayload = JSON.parseObject(payload).getObject("data", KeepAlivePayload.class);
                        // With no listener the result is only recorded, and the pending request
                        // timer is not removed.
                        if (mRequestKeepAliveListener == null) {
                            CountlyUtil.recordEvent("13319", "mRequestKeepAliveListener = null");
                            return;
                        }
                        if (keepAlivePayload == null) {
                            mRequestKeepAliveListener.onRequestAliveResult(false, "saas msg must be wrong");
                        } else {
                            mRequestKeepAliveListener.onRequestAliveResult(keepAlivePayload.flag, keepAlivePayload.flag ? "" : "request keepAlive failed");
                            // The timer is removed whenever a payload arrives, whether the flag is
                            // true or false; a null payload leaves it posted.
                            if (mRequestAliveTimer != null) {
                                removeCallbacks(mRequestAliveTimer);
                            }
                            if (!keepAlivePayload.flag) {
                                CountlyUtil.recordEvent("13319", "keep-alive flag is false");
                            }
                        }
                        return;
                    case OPERATION_KEEP_ALIVE_TIME_STOP:
                        KeepAlivePayload stopAlivePayload = JSON.parseObject(payload).getObject("data", KeepAlivePayload.class);
                        if (mRequestKeepAliveListener == null) {
                            CountlyUtil.recordEvent("13326", "mRequestKeepAliveListener = null");
                            return;
                        }
                        if (stopAlivePayload == null) {
                            mRequestKeepAliveListener.onStopAliveResult(false, "saas msg must be wrong");
                        } else {
                            mRequestKeepAliveListener.onStopAliveResult(stopAlivePayload.flag, stopAlivePayload.flag ? "" : "stop keepAlive failed");
                            // Same rule as op 41: only a non-null payload cancels the stop timer.
                            if (mStopAliveTimer != null) {
                                removeCallbacks(mStopAliveTimer);
                            }
                            if (!stopAlivePayload.flag) {
                                CountlyUtil.recordEvent("13326", "stop-alive flag is false");
                            }
                        }
                        return;
                    case OPERATION_KEEP_ALIVE_TIME_UP:
                        keepAliveTimeUp(msg);
                        if (mRequestKeepAliveListener != null) {
                            mRequestKeepAliveListener.onKeepAliveTimeUp();
                        }
                        return;
                    case OPERATION_GAME_CRASH:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_GAME_CRASH===");
                        // Only x86 games get the full crash handling; other games get just a crash
                        // scene message.
                        if (isX86Game()) {
                            doOperationAppCrash(payload);
                        } else {
                            sendSceneAppCrash();
                        }
                        return;
                    case OPERATION_GAME_RESTART:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_GAME_RESTART===");
                        sendSceneGameRestart();
                        return;
                    case OPERATION_INSTANCE_CRASH:
                        // Cloud state and stoken refresh are updated even when no stream model
                        // exists; only stopPlay needs one.
                        curCloudServiceState = 2;
                        CloudStateSend(2);
                        cancelRefreshStokenTask();
                        if (streamModel == null) {
                            return;
                        }
                        stopPlay();
                        return;
                    case OPERATION_WAITING:
                        addScene(1L);
                        mPlayerState = 4;
                        promptMsg = chooseMsg(errorMessage, getMetaInfoByKey("toast_instance_apply"));
                        UiMessageSend(getCallbackData(16, promptMsg));
                        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_wait), null);
                        // Ops 9, 10 and 11 all clear the current resolution, so it must be set
                        // again once a stream is delivered.
                        mCurResolution = null;
                        return;
                    case OPERATION_INSTANCE_INITIATING:
                        LogUtils.d("AbsIjkVideoView", "timeframe--OPERATION_INSTANCE_INITIATING---10");
                        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        return;
                    case OPERATION_REFRESH_STOKEN:
                        mPlayerState = 0;
                        UiMessageSend(getCallbackData(8, ""));
                        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        return;
                    case OPERATION_SWITCHING_RESOLUTION:
                        LogUtils.e("AbsIjkVideoView", "timeframe===================OPERATION_SWITCHING_RESOLUTION===============");
                        return;
                    case OPERATION_RESUME_SAAS_SERVER:
                        LogUtils.i("AbsIjkVideoView", "===================OPERATION_RESUME_SAAS_SERVER===============");
                        return;
                    case OPERATION_PAUSE_SAAS_SERVER:
                        promptMsg = chooseMsg(errorMessage, getMetaInfoByKey("tips_saas_to_stop"));
                        object = new JSONObject();
                        this.object.put("errorMessage", promptMsg);
                        UiMessageSend(getCallbackData(18, object.toString()));
                        // A player already in state 3 keeps that state; any other state moves to 4
                        // with the "soon" scene.
                        if (mPlayerState != 3) {
                            mPlayerState = 4;
                            sendSceneMaitMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_soon));
                        }
                        return;
                    case OPERATION_LOST_CONTRON:
                        CountlyUtil.recordEvent("13315");
                        controlLost(JSON.parseObject(payload, PlayStreamPayload.class));
                        return;
                    case OPERATION_GET_CONTRON:
                        // Same handling as op 5 but without setting the received flags, the static
                        // play info or the RTMP switch.
                        doOperationStreamUrl(payload, data, operation, errorCode, errorMsg);
                        return;
                    case OPERATION_GAME_EXIT:
                        LogUtils.e("AbsIjkVideoView", "GAME_EXIT operation 56 & : " + json);
                        CountlyUtil.recordEvent("13316");
                        UiMessageSend(37, "");
                        return;
                    case OPERATION_EXCHANGE_CONTROL:
                        mPlayerState = 0;
                        TimeUtil.StreamUrl = System.currentTimeMillis();
                        object = new JSONObject();
                        this.object.put("currentNetType", currentNetType);
                        this.object.put("currentApkType", currentApkType);
                        PlayStreamPayload exchangePayload = JSON.parseObject(payload, PlayStreamPayload.class);
                        if (streamModel.isValidate(exchangePayload)) {
                            // restore == false means control was taken over; true means it was
                            // handed back, which also returns the player to state 3.
                            if (!exchangePayload.data.restore) {
                                isExchangeControl = true;
                                CountlyUtil.recordEvent("13321");
                                SendSceneState.exchangeControlSuccess(getContext(), mListener);
                            } else {
                                isExchangeControl = false;
                                CountlyUtil.recordEvent("13323");
                                SendSceneState.exchangeControlRestoreSuccess(getContext(), mListener);
                                mPlayerState = 3;
                            }
                            curCloudServiceState = 2;
                            CloudStateSend(2);
                            if (exchangePayload.data != null && exchangePayload.data.resolutionInfo != null) {
                                setResolutionList(mHmcpManager.getResolutionDatas(), exchangePayload.data.resolutionInfo.id, false, false);
                            }
                            if (exchangePayload.data != null) {
                                if (streamModel == null) {
                                    return;
                                }
                                // Order matters here: the old player is released and the socket
                                // closed before preparation starts with mode 2 on the new data.
                                streamModel.doPlayerRelease();
                                disconnectSocketIo(true, true, true);
                                playPreparation(2, exchangePayload.data);
                            }
                            UiMessageSend(getCallbackData(14, object.toString()));
                            return;
                        }
                        if (exchangePayload != null && exchangePayload.data != null) {
                            if (!exchangePayload.data.restore) {
                                CountlyUtil.recordEvent("13322");
                                SendSceneState.exchangeControlFail(getContext(), mListener);
                            } else {
                                CountlyUtil.recordEvent("13324");
                                SendSceneState.exchangeControlRestoreFail(getContext(), mListener);
                            }
                        } else {
                            CountlyUtil.recordEvent("13317");
                            SendSceneState.exchangeControlOtherFail(getContext(), mListener);
                        }
                        // Every failed exchange ends in state 3, whatever the failure reason.
                        mPlayerState = 3;
                        return;
                    case OPERATION_STREAM_URL_PRE:
                        if (mRequestManager != null && mRequestManager.isDisableAutoStream()) {
                            return;
                        }
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op4.5");
                        CountlyUtil.recordEvent("12241", "receive op4.5");
                        // Once op 5 has arrived, op 62 must not restart playback on top of the
                        // real stream.
                        if (isOperationStreamUrlReceived) {
                            LogUtils.d("AbsIjkVideoView", "already receive op5, this op4.5 is untreated");
                            CountlyUtil.recordEvent("12054", "already receive op5, this op4.5 is untreated");
                            return;
                        }
                        isOperationStreamUrlPreReceived = true;
                        PlayStreamPayload prePayload = JSON.parseObject(payload, PlayStreamPayload.class);
                        if (prePayload != null && prePayload.data != null) {
                            rePreparation();
                            playPreparation(1, prePayload.data);
                        }
                        // The same value is used as both delay and period, and the timer starts
                        // even if the payload had no data to prepare.
                        long firstFrameTimeout = Constants.FIRST_FRAME_TIMEOUT;
                        startTimer(firstFrameTimeout, firstFrameTimeout, WAIT_OPERATION_FIVE, "wait operation five");
                        return;
                    case OPERATION_WAIT_STREAMING_CONFIRM:
                        isOperationWaitStreamingConfirmReceived = true;
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op68");
                        // Op 68 ends the wait for the confirm and starts the wait for op 69; op 69
                        // cancels the latter, so the two timers never run for the same stage.
                        cancelTimer(mWaitOperationStreamingConfirm);
                        // The interval is in seconds and the timer takes milliseconds, so a value
                        // of 10 gives a 10000 ms wait for op 69.
                        int videoUrlTimerIntvl5 = Constants.VIDEO_URL_TIMER_INTVAL;
                        startTimer(videoUrlTimerIntvl5 * 1000, videoUrlTimerIntvl5 * 1000, WAIT_OPERATION_STREAMING_TIMEOUT, "wait operation 69");
                        CountlyUtil.recordEvent("14701", "receive op68");
                        SendSceneState.waitStreamingConfirm(getContext(), mListener);
                        return;
                    case OPERATION_WAIT_STREAMING_TIMEOUT:
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op69");
                        cancelTimer(mWaitOperationStreamingTimeOut);
                        CountlyUtil.recordEvent("14702", "receive op69");
                        SendSceneState.waitStreamingTimeout(getContext(), mListener);
                        object = new JSONObject();
                        // Both states are set before release so that anything release reports
                        // already sees the stopped state; the payload passed is {"errorCode":69}.
                        mPlayerState = 5;
                        mCurrentState = -1;
                        this.object.put("errorCode", 69);
                        release(object.toString());
                        return;
                    case OPERATION_GAME_TIME_COUNT_DOWN:
                        doOperationGameTimeCountDown(payload);
                        return;
                    case OPERATION_GAME_TIME_UPDATE:
                        PlayStreamPayloadData tipData = JSON.parseObject(payload, PlayStreamPayload.class).data;
                        // A missing or empty tip sends no callback at all.
                        if (tipData != null && !TextUtils.isEmpty(tipData.tip)) {
                            object = new JSONObject();
                            this.object.put("tip", tipData.tip);
                            UiMessageSend(getCallbackData(31, object.toString()));
                        }
                        return;
                    case OPERATION_GAME_TIME_HIGHLIGHT:
                        doOperationGameTimeHighlight(payload);
                        return;
                    case OPERATION_NO_INPUT_TIMEOUT:
                        doOperationNoInputTimeout(payload);
                        return;
                    case OPERATION_FORCED_OFFLINE:
                        doOperationForcedOffline(errorCode, errorMessage);
                        return;
                    case OPERATION_OPEN_MORE_SAME_GAME:
                        doOperationOpenMoreSameGame(errorCode, errorMessage);
                        return;
                    case OPERATION_SWITCH_RESOLUTION_FAILURE:

                        onSwitchResolutionError();
                        return;
                    case OPERATION_INTERVAL_TIME:
                        //a period of time
                        doOperationIntervalTime(payload, errorMessage);
                        return;
                    case OPERATION_READY_PAUSE_SAAS_SERVER:
                        doOperationReadyPauseSaasServer(payload, errorMessage);
                        return;
                    case OPERATION_GAME_ARCHIVING:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_GAME_ARCHIVING===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMessage);
                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000,
                                ResourceManager.getString(R.string.privilin_hmcp_scene_instance_err));
                        return;
                    case OPERATION_MAINTENANCE_IN_QUEUED:
                        maintenanceInQueued(payload, kqiInfoList);
                        return;
                    case OPERATION_BATTLE_MASTER_PLAYER_OUT:
                    case OPERATION_BATTLE_JOIN_PLAYER_OUT:
                    case OPERATION_BATTLE_JOIN_PLAYER_IN:
                        // These three codes are passed on with their operation number so the
                        // battle model can tell them apart.
                        tvBattleMode.handleSaasOperation(operation, payload);
                        return;
                    case OPERATION_NET_TRACE_ROUTE:
                        streamModel.doOperationNetTraceRoute(payload);
                        return;
                    case OPERATION_SYS_NOTIFY:
                        doHmSysConfigNotify(payload);
                        return;
                    case OPERATION_START_LIVING:
                        doOperationStartLiving(data, errorCode, errorMessage);
                        return;
                    case OPERATION_STOP_LIVING:
                        doOperationStopLiving(data, errorCode, errorMessage);
                        return;
                    case OPERATION_STATE_CHANGE_REASON:
                        doOperationStateChangeReason(payload, errorCode, errorMessage);
                        return;
                    // Unknown operations are ignored after the record above.
                    default:
                        return;
                }
            } else if (5 == msg.type) {//virtual game pad
                handleMessageVirtualGamePAD(msg);
            } else {
                // Non-operation messages other than type 5 are recorded with a fixed type "1" and
                // no operation, then handed to the application.
                CountlyUtil.recordEvent("12054", JsonUtil.toJsonString(new ReportSaasWSMessage("1", "", StringUtils.encodeToBase64String(json))));
                forwardMessageToApplication(msg);
            }
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
            CountlyUtil.recordEvent("12230", JsonUtil.toJsonString(new ReportBaseError("-1000", e.getMessage())));
        }

    }

    public void handleMessageVirtualGamePAD(Message message) {
        LogUtils.d("AbsIjkVideoView", "message:" + message);
        WebSocketManager.WebSocketType type = WebSocketManager.WebSocketType.TYPE_ACCESS;
        // The ack-1 branch stores under this key and the ack-0 branch removes under it, so both
        // must keep the same socket type, message type and mid format.
        String cacheKey = type + ":" + message.type + ":" + message.mid;
        int ack = message.ack;
        // Ack 0 is a message sent by the other side and ack 1 answers one sent from here. Any
        // other ack value is ignored.
        if (0 == ack) {
            CountlyUtil.recordEvent("14201", JsonUtil.toJsonString(new ReportSaasWSMessage("" + message.type, "", JsonUtil.toJsonString(message))));
            boolean supported = "1".equals(ConfigureManager.getInstance().getSupportPullUpWXPayForVirtualGamePad());
            // With the config switch off, incoming messages are only reported and never forwarded.
            if (!supported) {
                LogUtils.d("AbsIjkVideoView", "virtual game pad message unsupported");
                CountlyUtil.recordEvent("14204", JsonUtil.toJsonString(new ReportBaseError(message.mid, "virtual game pad message unsupported")));
            } else {
                LogUtils.d("AbsIjkVideoView", "this message is send by other, remove message from resend list");
                if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                    VirtualGamePadCacheBean cachedBean = (VirtualGamePadCacheBean) CacheUtil.remove(cacheKey);
                    BaseMessageBean messageBean = JsonUtil.parseObject(message.payload, BaseMessageBean.class);
                    VirtualGamePadPullPayResult payResult = JsonUtil.parseObject(messageBean.getData(), VirtualGamePadPullPayResult.class);
                    boolean success = false;
                    String resultMsg = "";
                    if (payResult != null) {
                        resultMsg = payResult.msg;
                        // Only the code "200" counts as success. A missing result leaves success
                        // false with an empty message.
                        success = "200".equals(payResult.code);
                    }

                    if (cachedBean != null) {
                        OnSendMessageListener listener = cachedBean.getListener();
                        if (listener != null) {
                            // The listener runs on mHandler, not on the calling thread.
                            mHandler.post(new MessageDispatchRunnable(cachedBean, success, message));
                        }
                    }

                    CountlyUtil.recordEvent(success ? "14202" : "14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(message.mid, resultMsg)));
                    // Pay results end here and are never forwarded to the application. The result
                    // event is recorded even when no cached entry was left.
                    return;
                }

                forwardMessageToApplication(message);
            }

        } else if (1 == ack) {
            boolean success = "200".equals(message.code);
            if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                // A pull-pay ack with any other code does nothing here, so the message stays in
                // the resend list. Other messages go to removeSendMessage whatever their code.
                if (success) {
                    IMessage messageManager = mMessageManager;
                    if (messageManager != null) {
                        OnSendMessageListener listener = messageManager.removeSendMessage(message);
                        String group = CloudIdEncoder.concat(type.name(), ":", message.type);
                        VirtualGamePadCacheBean cacheBean = new VirtualGamePadCacheBean();
                        cacheBean.setMessage(message);
                        cacheBean.setListener(listener);
                        // A pull-pay message acked with code "200" is taken off the resend list
                        // and parked for 6000 ms under the same key the ack-0 branch removes, so
                        // the later pay result can still reach the sender's listener. The cache
                        // group is the socket type name, a colon and the message type.
                        CacheUtil.put(cacheKey, cacheBean, 6000L, group, mCacheListener);
                    } else {
                        LogUtils.e("AbsIjkVideoView", "mMessageManager is null");
                    }

                }
            } else {
                IMessage messageManager = mMessageManager;
                if (messageManager != null) {
                    messageManager.removeSendMessage(true, message);
                }

            }
        }

    }

    @Override
    public void handlePermissionResult(String permission, boolean granted) {
        // Nothing runs, not even the stored callback, unless a model exists and accepts permission
        // results. Audio, camera and the permission queue are handled only on X86.
        if (!isModelNull() && streamModel.handlePermissionResult()) {
            if (mGamePlatformType == GamePlatformType.X86) {
                if (!TextUtils.isEmpty(permission)) {
                    // Logged as the permission, a semicolon, then whether checkSelfPermission
                    // returned 0, the platform value for granted.
                    CountlyUtil.recordEvent("12279", StringFormatter.newBuilder(permission, ";").append(ContextCompat.checkSelfPermission(getContext(), permission) == 0).toString());
                }

                if ("android.permission.RECORD_AUDIO".equals(permission)) {
                    // The audio path checks the permission itself rather than trusting the granted
                    // flag.
                    if (GameActionUtil.isRecordPermissionAllowed(mContext)) {
                        HmAudioManager.getInstance().startRecord();
                        isRecordOn = true;
                    } else {
                        LogUtils.d("AbsIjkVideoView", "RECORD_AUDIO isNotGranted");
                    }
                }

                if ("android.permission.CAMERA".equals(permission) && granted) {
                    if (mHasPendingCapture) {
                        // The flag is cleared before starting so the saved size, fps and device
                        // are used only once. Without a pending request, only the auto and GS
                        // record modes start capture, passing zeros for size and fps.
                        mHasPendingCapture = false;
                        startVideoCaptureInternal(mPendingCaptureWidth, mPendingCaptureHeight, mPendingCaptureFps, mPendingCaptureDeviceId);
                    } else if (Constants.CONFIG_VIDEO_RECORD_MODE == Constants.VIDEO_RECORD_MODE_AUTO || Constants.CONFIG_VIDEO_RECORD_MODE == Constants.VIDEO_RECORD_MODE_GS) {
                        startVideoCaptureInternal(0, 0, 0, mCurrentCameraDeviceId);
                    }
                }

                // Permissions are announced one at a time. The answered one leaves the queue, and
                // poll takes the next one out while it is announced to the listener. An empty
                // queue gives null, and nothing is announced.
                mPermissionQueue.remove(permission);
                String nextPermission = mPermissionQueue.poll();
                if (!TextUtils.isEmpty(nextPermission)) {
                    DialogHelper.logDebugWithTwoStrings("need permission: ", nextPermission, "AbsIjkVideoView");
                    if (mListener != null) {
                        mListener.onPermissionNotGranted(nextPermission);
                    } else {
                        LogUtils.e("AbsIjkVideoView", "mListener is null");
                        CountlyUtil.recordEvent("12200", "mListener is null");
                    }
                }
            }

            // Each callback fires at most once and is then removed. The map itself is the lock.
            synchronized (mPermissionCBs) {
                HmPermissionCallback callback = mPermissionCBs.get(permission);
                if (callback == null) {
                    Log.e("AbsIjkVideoView", "Permission of " + permission + " callback is null.");
                } else {
                    callback.handlePermissionResult(granted);
                    mPermissionCBs.remove(permission);
                }
            }
        }
    }

    public void handleSpecialBundle(Bundle bundle) {

    }

    /**
     * Returns true only when a misc message reached the listener. Text whose top-level type is not
     * "misc", or that fails to parse, returns false.
     */
    public boolean handleWSMsg(String text) {
        boolean handled = false;
        if (!TextUtils.isEmpty(text) && JsonUtil.isJsonObject(text)) {
            try {
                WsUploadDownloadBean bean = JSON.parseObject(text, WsUploadDownloadBean.class);
                if (bean == null || !TextUtils.equals(bean.type, "misc")) {
                    return false;
                }

                BaseWsMessage wsMessage = this.parseData(text);
                if (wsMessage != null && mListener != null) {
                    if (wsMessage instanceof ResponseWsMessage && mWsMessageManager != null) {
                        // Responses to intent and misc messages leave the resend list, while a
                        // clipboard response only cancels its timer. Other responses are ignored.
                        if (!"intent".equals(wsMessage.type) && !"misc".equals(wsMessage.type)) {
                            if ("clipboard".equals(wsMessage.type)) {
                                mWsMessageManager.cancelCountDownTimer(true, wsMessage.mid);
                            }
                        } else {
                            mWsMessageManager.removeSendWsMessage(true, wsMessage.mid);
                        }
                    } else if (wsMessage instanceof MiscWsMessage) {
                        MiscWsMessage miscMessage = (MiscWsMessage) wsMessage;
                        mWsMessageManager.notifyResponse(mRequestManager.getCloudId(), mRequestManager.getAccessKeyId(), wsMessage.mid, "misc received", "misc");
                        mListener.onMiscResponse((String) miscMessage.data);
                        handled = true;
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed. The result stays false unless
                // onMiscResponse has already returned.
                LogUtils.e("AbsIjkVideoView", e);
            }
        }

        return handled;
    }

    public boolean hasOperatePermission() {
        return this.mHasOperatePermission;
    }

    /**
     * Returns at the first attached USB device that isGamePad accepts, and false when none match.
     */
    public boolean hidDeviceInsert() {
        UsbManager usbManager = (UsbManager)getContext().getSystemService(Context.USB_SERVICE);
        Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();

        while(iterator.hasNext()) {
            UsbDevice device = iterator.next();
            Locale locale = Locale.US;
            LogUtils.i("AbsIjkVideoView", "hidDeviceInser inserted device: " + device.toString());
            if (this.isGamePad(device)) {
                return true;
            }
        }

        return false;
    }

    public void hideScreenCover() {
        if (screenCover == null) {
            return;
        }

        screenCover.setVisibility(GONE);
    }

    public void hideScreenShot() {
        if (screenShotCover == null) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->screenCover is null when hide screen shot");
            return;
        }

        LogUtils.d("AbsIjkVideoView", "ScreenShot->hide screen shot");

        // Both the shown bitmap and mScreenShotBitmap are recycled before the drawable is cleared
        // and the cover hidden.
        BitmapDrawable bitmapDrawAble = (BitmapDrawable) screenShotCover.getDrawable();
        if (bitmapDrawAble != null) {
            Bitmap bitmap = bitmapDrawAble.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        if (mScreenShotBitmap != null) {
            // The field is locked on its own bitmap while it is recycled and nulled.
            synchronized (mScreenShotBitmap) {
                mScreenShotBitmap.recycle();
                mScreenShotBitmap = null;
            }
        }
        screenShotCover.setImageDrawable(null);
        screenShotCover.setVisibility(GONE);
    }

    @Override
    public void imageEnhancement(boolean enabled, float strength) {
        if (this.streamModel != null) {
            this.streamModel.imageEnhancement(enabled, strength);
        } else {
            CountlyUtil.recordErrorEvent("imageEnhancement streamModel is null");
        }
    }

    public void initArm() {
        this.updateVirtualKeyBoardViewInfo();
        this.registerArmDevicesWatcher();
    }

    public void initHandler() {
        // Runs on the main looper, so every case below touches the view on the UI thread.
        this.mHmcpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message message) {
                switch(message.what) {
                    case MSG_HMCP_REPLAY:
                        // Replays only when the state is 3 or below or the network was last marked
                        // down. Either way the network is then marked up.
                        if (AbsIjkVideoView.this.mPlayerState <= 3 || !AbsIjkVideoView.this.isNetworkOk) {
                            AbsIjkVideoView.this.rePlay();
                        }

                        AbsIjkVideoView.this.isNetworkOk = true;
                        break;
                    case MSG_HMCP_STOP:
                        AbsIjkVideoView.this.doPlayerRelease();
                        break;
                    case 4:
                        AbsIjkVideoView.this.reconnection();
                        break;
                    case MSG_HMCP_VIDEO_DELAY:
                        if (AbsIjkVideoView.this.mVideoDelayCallback != null) {
                            VideoDelayInfo delayInfo = AbsIjkVideoView.this.getClockDiffVideoLatencyInfo();
                            if (delayInfo != null) {
                                AbsIjkVideoView.this.mVideoDelayCallback.onVideoDelayCallback(delayInfo);
                            }

                            // Reschedules itself every mIntervalMillis, e.g. once a second at
                            // 1000, as long as a delay callback is set. Clearing the callback ends
                            // the loop at the next tick.
                            AbsIjkVideoView.this.mHmcpHandler.sendEmptyMessageDelayed(MSG_HMCP_VIDEO_DELAY, AbsIjkVideoView.this.mIntervalMillis);
                        }
                        break;
                    case FIRST_FRAME_ARRIVAL:
                        // On the first frame, the view is shown and focused, focus goes back to
                        // the local keyboard if its input is showing, then render rotation is
                        // corrected.
                        AbsIjkVideoView.this.setVisibility(VISIBLE);
                        AbsIjkVideoView.this.setFocusable(true);
                        AbsIjkVideoView.this.setFocusableInTouchMode(true);
                        AbsIjkVideoView.this.requestFocus();
                        LogUtils.i("AbsIjkVideoView", "第一帧到达:判断键盘状态");
                        if (AbsIjkVideoView.this.localKeyboardModel.isShowInput()) {
                            AbsIjkVideoView.this.localKeyboardModel.requestFocus();
                        }
                        AbsIjkVideoView.this.correctRenderRotation();
                        break;
                    case MSG_SET_SCREEN_BRIGHTNESS:
                        // obj must be a Float. A null obj fails on unboxing.
                        Float brightness = (Float)message.obj;
                        AbsIjkVideoView.this.setScreenBrightness(brightness);
                        break;
                    case MSG_HIDE_SCREEN_SHOT:
                        AbsIjkVideoView.this.hideScreenShot();
                        break;
                    case 11:
                        if (!AbsIjkVideoView.this.isAudioMute()) {
                            AbsIjkVideoView.this.turnOnSound();
                        }

                        AbsIjkVideoView.this.turnOnVideo();
                        if (AbsIjkVideoView.this.isReconnectStream) {
                            AbsIjkVideoView.this.isReconnectStream = false;
                        }

                        if (AbsIjkVideoView.cloudPlayInfo != null) {
                            AbsIjkVideoView.cloudPlayInfo.isTurnOnVideoSuccess = true;
                        } else {
                            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isTurnOnVideoSuccess = true");
                        }

                        CountlyUtil.recordEvent("13063", "op5 reconnect, turn on video");
                        // fall through: the volume is reported as well
                    case MSG_VOLUME_SEND:
                        CountlyUtil.recordEvent("13425", "volume change:" + VolumeUtils.getCurrentMediaVolume(AbsIjkVideoView.this.mAppContext));
                        break;
                    case 222:
                        // Acts only after the cloud service was obtained. obj must be non-null.
                        // State 4 is set after release, so a later message 0 replays only if the
                        // network was down.
                        if (AbsIjkVideoView.this.isGetCloudServiceSuccess) {
                            Object reason = message.obj;
                            AbsIjkVideoView.this.release(reason.toString());
                            AbsIjkVideoView.this.mPlayerState = 4;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void initIME(Context context) {
        try {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", "键盘报错:" + e.getMessage());
            e.printStackTrace();
        }

        localKeyboardModel.init(context, new LocalKeyboardModelListener() {
            @Override
            public void onCallbackLocalKeyboardShow() {
                AbsIjkVideoView.this.callbackLocalKeyboardShow();
            }

            @Override
            public void onCheckImeType(GetCloudIMECallback callback) {
                mGetCloudImeTransaction.getCloudImeType(callback, mIMEConfig, mWebSocketManager);
            }

            @Override
            public void onCheckImeTypeFinished(GetCloudIMECallback callback) {
                mGetCloudImeTransaction.removeCallback(callback);
            }

            @Override
            public void onInputHide() {
                // 键盘隐藏时停止监听键盘遮挡视频事件
                stopKeyboardListener();
            }

            @Override
            public void onRegisterKeyboardListener() {
                // 键盘打开时开始监听键盘遮挡视频事件
                initKeyboardListener();
            }

            @Override
            public void onScreenOrientationForKeyboard(ScreenOrientation targetOrientation) {
                setScreenOrientationForKeyboard(targetOrientation, mRenderView);
            }

            @Override
            public void onSendKeyboardHeightPercent() {
                DialogHelper.appendStringAndLogDebug(new StringBuilder("startIM  保持键盘-键盘高度覆盖视频 百分比:"), mEventContent, "AbsIjkVideoView");
                sendKeyboardHeightPercent(mEventContent);
            }

            @Override
            public void onSendText(String content) {
                DialogHelper.logDebugWithTwoStrings("键盘 发送内容:", content, "AbsIjkVideoView");
                sendToInstanceMsg(content);
            }

            @Override
            public void onKeyboardEvent(String action, int keyCode) {
                LogUtils.d("AbsIjkVideoView", "键盘 发送事件: keyboardType = " + action + ", keyboardValue = " + keyCode);
                sendKeyboardEvent(action, keyCode);
            }

            @Override
            public void onKeyboardEvent(String keyType, String keyCode) {
                LogUtils.d("AbsIjkVideoView", "键盘 发送事件: keyboardType = " + keyType + ", keyCode = " + keyCode);
                sendKeyboardEvent(keyType, keyCode);
            }
        });
        localKeyboardModel.bind(this);
        if (Constants.ANDROID_TYPE == 8) {
            localKeyboardModel.changeState(0);
        }
    }
/**
 * Managers are created only on the first call, and later calls reuse them. The listener is
 * re-registered, and initConfigInfo runs on every call. The websocket manager must exist first
 * because the request and message managers are built around it.
 */
public void initManager() {
    LogUtils.i("AbsIjkVideoView", "====initManager====");

    if (mWebSocketManager == null) {
        mWebSocketManager = new WebSocketManager(mAppContext);
    }
    if (mRequestManager == null) {
        mRequestManager = HmcpRequest.getInstance(getContext());
        mRequestManager.setHmcpSaasRequestListener(this);
        mRequestManager.setWebSocketManager(mWebSocketManager);
    } else {
        mRequestManager.setHmcpSaasRequestListener(this);
    }
    mRequestManager.initConfigInfo();
    mRequestManager.setHmcpPlayerListener(mListener);
    if (mMessageManager == null) {
        mMessageManager = new MessageManager(mContext, mWebSocketManager);
    }
    if (mWsMessageManager == null) {
        mWsMessageManager = new WsMessageManager(mAppContext, mWebSocketManager);
    }

    // These casts assume the concrete MessageManager and WebSocketManager created above.
    if (mListener != null) {
        ((MessageManager) mMessageManager).setHmcpPlayerListener(mListener);
        ((WebSocketManager) mWebSocketManager).setHmcpPlayerListener(mListener);
    }

    initManagerSpecial();

    mWebSocketManager.addObserver(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mCloudFileManager);

    if (deviceInputManager != null) {
        deviceInputManager.setWebSocket(mWebSocketManager);
    }
}

public void initView(Context context) {
    // The listener is taken only from a context that implements it. Otherwise mListener stays null
    // and the listener calls guarded by null checks are skipped.
    if (context instanceof HmcpPlayerListener) {
        mListener = (HmcpPlayerListener) context;
    } else {
        LogUtils.e("AbsIjkVideoView", "Notice：SDK Need Implement HmcpPlayerListenerD");
    }
    mOrientation = ScreenOrientation.LANDSCAPE;

}

public void instanceConnect() {
    LogUtils.d("AbsIjkVideoView", "onConnect connect2Instance, inputUrl=" + mVInputUrl);
    LogUtils.i("AbsIjkVideoView", "====start2Play====onConnect==Success");
    mHMInput.startSendPing();
    mBaseConnectInputTime = SystemClock.elapsedRealtime();
    // The stop-IME message is sent at most once per request. The flag is cleared before sending,
    // so a later reconnect does not repeat it.
    if(sendStopIMEOneShot){
        sendStopIMEOneShot = false;
        sendToInstanceMsg("IME:StopIM");
    }
    localKeyboardModel.hideInput();
    if (mRequestManager != null) {
        mRequestManager.setResultNetData("input", "success", "", mInputStartTime);

    }
    onInstanceConnected();
    // The reported value is elapsedRealtime in milliseconds since boot, not wall-clock time.
    CountlyUtil.recordEvent("10021", "" + mBaseConnectInputTime);
    // A successful instance connection ends the server-maintenance state.
    SASS_SERVER_MAINTENANCE = false;
}

public void instanceTextMessage(String message) {
    if (mListener != null) {
        mListener.onInputMessage(message);
    }
    onInputMessage(message, mRenderView);
}

@Override
public boolean inputText(String text) {
    // Empty, null or over-256-character text is rejected without touching the throttle.
    if (!TextUtils.isEmpty(text) && text.length() <= 256) {
        long currentTime = System.currentTimeMillis();
        // ignore input arriving less than a second after the previous one
        if (currentTime - lastCallTime < 1000) {
            LogUtils.i("AbsIjkVideoView", "====inputText=====invalid input=====" + text);
            return false;
        }
        lastCallTime = currentTime;
        // X86 games take the text as a protobuf event. All other platforms get a plain "textIM:"
        // message.
        if (mGamePlatformType == GamePlatformType.X86) {
            byte[] inputTxtData = ProtoBufUtil.sendContent(text);
            return sendEvent(inputTxtData);
        }
        String message = "textIM:" + text;
        return sendToInstanceMsg(message);
    } else {
        DialogHelper.logDebugWithTwoStrings("====inputText=====payload is invalid=====", text, "AbsIjkVideoView");
        return false;
    }
}
/**
 * Back, Home and Menu are the keys reported as intercepted.
 */
public boolean interceptKey(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU;
}

public void logAndReport(String msg) {
    LogUtils.e("AbsIjkVideoView", msg);
    CountlyUtil.recordErrorEvent(msg);
}

public void markWebSocketUrlTimeStamp() {
    webSocketUrlTimeStamp = System.currentTimeMillis();
}

/**
 * Whether the SToken has to be refreshed: it expired, or the reconnect attempts of the given
 * connection type (0 instance, 1 instance websocket, 2 transfer) are used up.
 */
public boolean isNeedRefreshStoken(int type) {
    // This comes before the age check on purpose. While the operation stream URL is pending, no
    // refresh is requested, even for an expired token.
    if (isWaitStreamUrlPre()) {
        LogUtils.d("AbsIjkVideoView", "OperationStream===isWaitStreamUrlPre not refresh SToken");
        return false;
    }
    // The stamp is in milliseconds and the constant is in seconds. Until markWebSocketUrlTimeStamp
    // runs, the stamp is 0, so the age is the whole wall-clock time.
    if (System.currentTimeMillis() - webSocketUrlTimeStamp > Constants.REFRESH_STOKEN_VALID_TIME * 1000) {
        CountlyUtil.recordErrorEvent("stoken timeout not valid,nedd refresh stoken");
        return true;
    }

    // The counters reach the limit with >=. With a limit of 3, the third failed attempt already
    // asks for a refresh. Any type other than 0, 1 or 2 falls through to false.
    switch (type) {
        case 0:
            return mInstanceReconnectCount >= Constants.WS_RETRY_MAX_TIMES;
        case 1:
            return mInstanceWsReconnectCount >= Constants.WS_RETRY_MAX_TIMES;

        case 2:
            return mTransferReconnectCount >= Constants.WS_RETRY_MAX_TIMES;

    }
    return false;
}

public void maintenanceInQueued(String bizCode, String msg) throws JSONException {
    String maintainBeginTime = "";
    String maintainEndTime = "";
    // A non-JSON message leaves both maintenance times as empty strings. A string that passes the
    // check but fails to parse throws JSONException before release runs.
    if (JsonUtil.isJsonObject(msg)) {
        JSONObject msgObject = new JSONObject(msg);
        maintainBeginTime = msgObject.optString("maintainBegin");
        maintainEndTime = msgObject.optString("maintainEnd");
    }
    // The session is released before state 5 is set and maintenance is reported to the listener.
    release(msg);
    mPlayerState = 5;
    SendSceneState.gameMaintenance(mContext, mListener, mInQueued, maintainBeginTime, maintainEndTime);


}
public void internalScreenShot() {
    if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
        LogUtils.d("AbsIjkVideoView", "ScreenShot->recycle last screen shot");
        mScreenShotBitmap.recycle();
        mScreenShotBitmap = null;
    }
    LogUtils.d("AbsIjkVideoView", "ScreenShot->to capture frame");
    // The old bitmap is recycled first. A fresh latch with count 1 replaces the previous one
    // before the capture is requested, so waiters on screenShotCompletionLatch wait for this
    // capture.
    screenShotCompletionLatch = new CountDownLatch(1);
    mScreenShotManager.screenShot(this);
}
public boolean isBandwidthDetectionSwitch() {
    return mBandwidthDetectionSwitch;
}
@Override
public boolean isSwitchAuto() {
    return mSwitchAuto;
}
    public boolean isInPlaybackState() {
        // Both players must exist, and states -1, 0 and 1 do not count as playback.
        return (mMediaPlayer != null && mAudioPlayer != null && mCurrentState != -1 &&
                mCurrentState != 0 && mCurrentState != 1);
    }

    public void keepAliveTimeUp(Message message) {
        LogUtils.d("AbsIjkVideoView", "download-file: keep alive time up");
        CountlyUtil.recordEvent("12636");
        int type = JSON.parseObject(message.payload).getInteger("code");
        mDownloadTaskProxy.keepAliveTimeUp();
    }

public boolean isInterceptStreaming() {
    boolean isInterceptStreamingBack = false;
    if (mDownloadTaskProxy != null && mDownloadTaskProxy.isRunning()) {
        DownloadMode downloadMode = mDownloadTaskProxy.getMode();
        // instanceof also rejects a null mode. Only DOWNLOAD_ONLY during a running task blocks
        // replay, and other modes let streaming resume.
        if (downloadMode instanceof DownloadMode && downloadMode == DownloadMode.DOWNLOAD_ONLY) {
            isInterceptStreamingBack = true;
        }
    }
    if (isInterceptStreamingBack) {
        LogUtils.d("AbsIjkVideoView", "download-file: intercept rePlay()...");
        CountlyUtil.recordEvent("12630", "intercept rePlay() function");
    }
    return isInterceptStreamingBack;
}

public void initVirtualDevice() {
    // && binds tighter than ||, so this reads (config && extra config) || app JSON present. A
    // keyboard JSON supplied by the app builds the layout even before either config request has
    // succeeded.
    if (isConfigSuccess.get() && isExtraConfigRequestSuccess.get() || !TextUtils.isEmpty(mKeyboardConfigJsonApp)) {
        LogUtils.i("AbsIjkVideoView", "VirtualDeviceTag=initVirtualDevice======");
        initX86LayoutConfig();

        addVirtualDevice();
    } else {
        LogUtils.i("AbsIjkVideoView", "115 or firstFrame is not success! firstFrame=" + isConfigSuccess.get() + " 115="+isExtraConfigRequestSuccess.get());
    }
}

    @Override
    public boolean isVirtualStickShow() {
        return false;
    }
        public void initX86() {
        // On TV the PC mouse mode is forced on and overrides any client choice. Elsewhere a null
        // client choice leaves the current mode unchanged.
        if (Utils.isTV()) {
            //if switch to tv device, set pcMouseMode to true by default
            LogUtils.i("AbsIjkVideoView", "auto set pc mouse mode when initX86");
            setPCMouseModeInternal(true);
            if (mTouchUtil != null) {
                mTouchUtil.updateMouse();
            }
        } else if (mIsPCMouseModeWithClient != null) {
            setPCMouseModeInternal(mIsPCMouseModeWithClient);
        }

        // Mouse mode is settled before the virtual device and gamepads are set up.
        initVirtualDevice();
        initGamePadDevices();
        registGamePadListener();
    }

@Override
public void loadSwitchStreamTypeData(SwitchStreamTypeData mSwitchStreamTypeData) {

    // The service state is set to 2 before the new data is taken over.
    curCloudServiceState = 2;

    switchStreamTypeData = mSwitchStreamTypeData;
    mGamePlatformType = mSwitchStreamTypeData.gamePlatformType;

    // cloudPlayInfo is static and shared by all views. It is only synced when both it and the
    // incoming info exist, and it is never replaced here.
    if (mSwitchStreamTypeData.cloudPlayInfo != null && cloudPlayInfo != null) {
        cloudPlayInfo.syncStatus(mSwitchStreamTypeData.cloudPlayInfo);
    }

}

@Override
public boolean isNativeDpadGame() {
    return nativeDpadGame;
}
@Override
public boolean isVirtualKeyBoardViewVisible() {
    // All three conditions are needed. A visible view with mVirtualKeyboardVisible false does not
    // count.
    return mVirtualKeyboardSurfaceView != null && mVirtualKeyboardSurfaceView.getVisibility() == View.VISIBLE && mVirtualKeyboardVisible;
}

public void internalPlayPreparation(int codec, PlayStreamPayloadData playStreamPayloadData) {}

public boolean isModelNull(){
    if (streamModel == null) {
        LogUtils.e("AbsIjkVideoView", "streamModel is null");
        CountlyUtil.recordEvent("12200", "streamModel is null");
        return true;
    }else{
        return false;
    }
}

@Override
public boolean isLoadingShow() {
    return mLodingShow;
}

@Override
public boolean isOnSound() {
    // Any volume of 0 or below counts as sound off.
    return currentSound > 0;
}

public boolean isWaitStreamUrlPre(){
    // True only between the pre-stream-URL message and the final stream-URL message, and only when
    // currentApkType is 1.
    return isOperationStreamUrlPreReceived && !isOperationStreamUrlReceived && currentApkType == 1;
}

    public boolean isGamePad(UsbDevice device) {
        for (GamePadId gamePad : __GAME_PAD_LIST) {
            if (gamePad.vendorId == device.getVendorId()
                    && gamePad.productId == device.getProductId()) {
                return true;
            }
        }
        // Any device exposing a HID-class interface counts as a gamepad, so keyboards and mice on
        // USB also return true here.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                return true;
            }
        }
        return false;
    }

    public boolean isJoystick(InputDevice device) {
        return HmInputDeviceManager.isJoyStick(device);
    }

    public boolean isGamePadToMouse() {
        return mIsGamepadToMouse;
    }

    @Override
    public boolean isHandleInputEvent() {
        return isHandleInputEvent;
    }

    @Override
    public boolean isPCMouseMode() {
        return mIsPCMouseMode;
    }

    public boolean isPlaying() {
        return streamModel.isPlaying();
    }
    public boolean isStartPlayCallBack() {
        return isStartPlayCallBack;
    }
    public boolean joyStickInsert() {
        final InputManager mInputManager = (InputManager) getContext().getSystemService(Context.INPUT_SERVICE);
        int[] devices = mInputManager.getInputDeviceIds();

        // Scans every input device currently known to the system and stops at the first joystick.
        for (int i = 0; i < devices.length; i++) {
            if (isJoystick(mInputManager.getInputDevice(devices[i]))) {
                return true;
            }
        }
        return false;
    }

    public boolean isSwitchIMETiming(){
        // The IME switch counts as pending only while a timer exists and has not been cancelled.
        return switchIMEAckTimer != null && !switchIMEAckTimer.isCancel();
    }

    @Override
    public boolean isTurnOffVideo() {
        return turnOffVideo;
    }

    @Override
    public boolean isImageEnhancementEnabled() {
        boolean isImageEnhancementEnabled = false;
        if (streamModel != null) {
            isImageEnhancementEnabled = streamModel.isImageEnhancementEnabled();
            DialogHelper.logDebugStringBooleanGroup("isImageEnhancementEnabled:", isImageEnhancementEnabled, "AbsIjkVideoView");
        } else {
            LogUtils.d("AbsIjkVideoView", "isImageEnhancementEnabled:false, streamModel is null");
        }
        return isImageEnhancementEnabled;
    }
    public boolean isWakeLockPermission() {
        return hasWakeLockPermission;
    }
    public boolean isAllowInput() {
        return isHandleInputEvent;
    }
    @Override
    public void joinBattle(InternalJoinBattle battle, OnJoinBattleListener listener) {
        tvBattleMode.joinBattle(battle, listener);
    }
    public boolean isAudioMute() {
        return isAudioMute;
    }
    @Override
    public boolean isNetworkOk() {
        return isNetworkOk;
    }
    @Override
    public boolean isX86Game() {
        return mGamePlatformType == GamePlatformType.X86;
    }
    @Override
    public boolean loadKeyboardConfigFromJson(String keyboardConfig, boolean isUserConfig) {


        if (!isValidHmVirtualLayoutJson(keyboardConfig)) {
            LogUtils.e("AbsIjkVideoView", "loadKeyboardConfigFromJson failure, keyboardConfigJson is invalid");
            CountlyUtil.recordErrorEvent("loadKeyboardConfigFromJson failure, keyboardConfigJson is invalid");
            return false;
        }
        // The JSON must be stored before initVirtualDevice runs, because that method's non-empty
        // mKeyboardConfigJsonApp check is what lets an app-supplied layout through. An invalid
        // JSON returns above and leaves the previous layout in place.
        this.mKeyboardConfigJsonApp = keyboardConfig;
        this.mIsUserConfig = isUserConfig;
        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.setUserConfig(isUserConfig);
            mVirtualDeviceLayout.setLoadedFromJson(true);
            mVirtualDeviceLayout.resetOperator();
        }
        initVirtualDevice();
        setTouchModeInner(mTouchMode);
        showVirtualDeviceByConfig(getVirtualLayoutBean());

        LogUtils.i("AbsIjkVideoView", "loadKeyboardConfigFromJson====" + keyboardConfig);
        CountlyUtil.recordEvent("13998");
        return true;
    }
    public HmVirtualLayoutBean loadKeyboardConfigJsonPre() {

        // Returns null when no app JSON has been loaded. Otherwise the layout is parsed again from
        // the stored JSON on each call.
        if(TextUtils.isEmpty(mKeyboardConfigJsonApp)){
            return null;
        }else{
            return HmVirtualDeviceManager.get().loadingLayoutFromJson(mKeyboardConfigJsonApp, mAppName, mAppContext, false);
        }
    }

    //====================== 资源通知 =========================
    /**
     * apkType 为 2 且上一次状态为 connected 时，再次通知应用层 connected
     *
     * @param apkType
     */
    public void notifyAfterOP5(int apkType) {
        DialogHelper.appendBoolAndLogDebug(new StringBuilder("apkType:").append(apkType).append(",mIsNotifyConnectedWaitOP5:"), mIsNotifyConnectedWaitOP5, "AbsIjkVideoView");
        if (2 == apkType) {
            // Only a stored "connected" status is re-sent. The wait flag is cleared first, before
            // notifying.
            if ("connected".equals(mLastStatus)) {
                mIsNotifyConnectedWaitOP5 = false;
                sendSysNotify(mLastStatus);
            }
        }
    }

    /**
     * 收集截屏信息
     * <p>
     * 返回一段byte[]数据Base64编码
     *
     * @param screenShotBuffer
     */
    public void notifyCapScreen(byte[] screenShotBuffer) {
        // A null or empty capture is dropped, so no status callback fires.
        if (screenShotBuffer == null || screenShotBuffer.length == 0) return;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", "cap_screen");
            jsonObject.put("data", StringUtils.encodeToBase64String(screenShotBuffer));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("AbsIjkVideoView", e);
        }

        if (mListener == null) {
            LogUtils.e("AbsIjkVideoView", "notifyCapScreen mListener = null");
            return;
        }
        mListener.onCloudDeviceStatus(jsonObject.toString());
    }

    public void notifyClipBoard(ClipBoardData clipboardMsg) {
        if (clipboardMsg == null) {
            return;
        }

        List<ClipBoardItemData> data = clipboardMsg.data;
        if (data == null || data.isEmpty()) {
            return;
        }

        // Only the first item goes to the local clipboard, and only when auto-send is configured
        // and operate permission is held. All items are still forwarded below.
        if (Constants.CONFIG_IS_CLIPBOARD_AUTO_SEND && hasOperatePermission()) {
            ClipBoardItemData clipBoardItemData = data.get(0);
            if (clipBoardItemData != null) {
                ClipboardUtils.setClipboardContent(mAppContext, clipBoardItemData.itemData);
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put("type", "clipboard");
            object.put("data", JsonUtil.toJsonString(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackCloudDeviceStatus(object.toString());
    }

    /**
     * 返回对应的麦克风状态
     *
     * @param extendData
     */
    public void notifyCloudMicStatus(byte[] extendData) throws InvalidProtocolBufferException {
        // Malformed bytes throw to the caller instead of being logged here.
        GSSDK.MICStatus micStatus = GSSDK.MICStatus.parseFrom(extendData);
        if (micStatus == null) {
            LogUtils.e("AbsIjkVideoView", "micStatus is null, doNothing ");
            CountlyUtil.recordErrorEvent("micStatus is null, doNothing ");
            return;
        }
        // The status is sent as the enum position, so reordering the enum changes the reported
        // numbers.
        int status = micStatus.getMicStatus().ordinal();
        LogUtils.i("AbsIjkVideoView", "MICStatus is " + status);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "cloud_mic");
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackCloudDeviceStatus(jsonObject.toString());
    }

    /**
     * sdk将gps定位回调
     *
     * @param data
     */
    public void notifyGPSAuth(String data) {
        // A null or empty location is dropped without a callback.
        if (TextUtils.isEmpty(data)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "gps");
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackCloudDeviceStatus(jsonObject.toString());
    }

    //****************************** 网络状态变化 **********************************
    public void notifyNetworkChanged() {
        if (!isNetworkOk) {
            // 网络断开，停止查询延时
            if (mGamePlatformType == GamePlatformType.X86) {
                // The clock-diff latency query and the gyroscope are stopped only for X86
                // platforms.
                stopReportClockDiffLatency();

                stopGyroscope();
            }

            String showNetworkErrorPrompt = getMetaInfoByKey("prompt_network_unavailable");

            LogUtils.i("AbsIjkVideoView", "===notifyNetworkChanged  showNetworkErrorPrompt  = " + showNetworkErrorPrompt);

            String errorCode;
            if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                errorCode = "100099011-" + mRequestManager.getCloudId();
            } else {
                errorCode = "100099011";
            }

            int errorNo = R.string.privilin_hmcp_net_timeout;
            // The cloud id suffix appears only in the user-facing tip. The errorCode field always
            // stays plain 100099011.
            String cpTip = ResourceManager.getString(errorNo) + "[" + errorCode + "]";
            ErrorInfo errorInfo = new ErrorInfo().put("errorCode", "100099011").put("errorMessage", ResourceManager.getString(errorNo)).put("errorMsg", cpTip);
            // Listeners are told about the error before playback is torn down.
            callbackHmcpError(errorInfo, 6);

            String report = cpTip + ",notifyNetworkChanged";
            CountlyUtil.recordEvent("13506", report);
            if (mListener != null) {
                mListener.onPlayerError(cpTip, ResourceManager.getString(errorNo));
            }

            if (mCloudFileManager != null) {
                mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
            }
            // 结束播放
            streamModel.stopPlay(false, true);
            // 重置状态
            resetState();
            // 结束刷新token
            cancelRefreshStokenTask();
            // 埋点
            sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_network_off));

            // The state is set last, after stopping and resetting, so resetState cannot overwrite
            // it.
            mPlayerState = 4;
        }
    }

    public void notifyRtmpFrameDelayInfo(FrameDelayInfo info) {
        if (mRequestManager == null) {
            return;
        }
        if (info == null) {
            return;
        }

        // 时间同步未成功，不得上报延时数据
        if (FrameNetDelayInfo.getInstance().getClockDiffTime() == 0) {
            return;
        }

        RtmpVideoDelayInfo rtmpVideoDelayInfo = new RtmpVideoDelayInfo(info);


        // 使用播放器帧率
        if (mFPSPeriod > 0) {
            // Reported as a per-period average, for example 1800 / 30 = 60. The period check
            // avoids dividing by zero. With no period, the value taken from the frame info stays.
            rtmpVideoDelayInfo.setVideoFps(mPlayerFPS / mFPSPeriod);
        }

        // 使用播放器码率
        if (mBandWidthPeriod > 0) {
            rtmpVideoDelayInfo.setBitRate(mPlayerBitRate / mBandWidthPeriod);
        }

        // With the software decoder forced, the decodeType field itself is overwritten with 0, so
        // later reports also use 0.
        if (Constants.rtmpUseSoftwareDecoder) {
            decodeType = 0;
        }
        rtmpVideoDelayInfo.setDecodeType(decodeType);

        try {
            // The field is volatile and may be cleared from another thread, so it is read again
            // right before use.
            if (videoViewDelayReportManager != null) {
                videoViewDelayReportManager.sendDelayInfo(rtmpVideoDelayInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public BaseWsMessage obtainWsMessage(WsMessageType messageType, String cid, String bid, String data) {
        BaseWsMessage message = null;

        switch (messageType) {
            case INTENT_TYPE:
                message = new IntentWsMessage();
                message.type = "intent";
                message.data = data;
                break;

            case GPS_TYPE:
                message = new GPSWsMessage();
                message.type = "gps";
                // Parsed into a typed bean, whereas intent, update_view and misc keep the raw
                // string.
                message.data = JsonUtil.parseObject(data, GPSData.class);
                break;

            case CLIPBOARD_TYPE:
                message = new ClipBoardWsMessage();
                message.type = "clipboard";
                message.data = JsonUtil.parseObject(data, ClipBoardData.class);
                break;

            case UPDATE_VIEW_TYPE:
                message = new UpdateViewWsMessage();
                message.type = "update_view";
                message.data = data;
                break;

            case CAP_SCREEN_TYPE:
                message = new CapScreenWsMessage();
                message.type = "cap_screen";
                message.data = JsonUtil.parseObject(data, CapScreenData.class);
                break;

            case MISC_TYPE:
                message = new MiscWsMessage();
                message.type = "misc";
                message.data = data;
                break;
        }

        // Types without a case above produce null, so callers must handle a null result.
        if (message == null) {
            LogUtils.e("AbsIjkVideoView", " msg type :" + messageType + " is invalid");
        } else {
            message.cid = cid;
            message.bid = bid;
            // The message id is "A" followed by the current time in milliseconds.
            message.mid = "A" + System.currentTimeMillis();
        }

        return message;
    }

    /**
     * 注册广播，并监听手柄设备的接入与移除
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i("AbsIjkVideoView", "=====onAttachedToWindow===========");

        // The receiver is registered before the model check, so it is registered even when no
        // stream model exists.
        registerReceiver();

        if (isModelNull()) {
            return;
        }

        streamModel.onAttachedToWindow();

        GamePadManager.getInstance().registerDeviceChangeListener(getContext(), new GamePadManager.InputChangeListener() {
            @Override
            public void onDeviceAdded(InputDevice device) {
                // Lock flags are reset before the start-gamepad message is sent for the new
                // device.
                resetLockStatusFlag();
                GamePadManager.getInstance().sendStartGamepad(mWebSocketManager, device);
            }

            @Override
            public void onDeviceRemoved(InputDevice device) {
                GamePadManager.getInstance().sendStopGamePad(mWebSocketManager, device, tvBattleMode.needStopWhenRemoved());
            }

            @Override
            public boolean onEvent(String event, boolean isWaitMainThread) {
                // Returns whatever the instance message send reports, so the manager can see
                // whether it was delivered.
                return sendToInstanceMsg(event, isWaitMainThread);
            }
        });
    }

    // ======================================================
    // 监听屏幕尺寸变化
    // ======================================================

    /**
     * 屏幕配置变化时，等布局完成后更新渲染尺寸；宽高比变化超过阈值时更新分辨率
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i("AbsIjkVideoView", "onConfigurationChanged===" + newConfig);

        // Until this flag is set, configuration changes are ignored completely, including the
        // render size update.
        if (!mAllowOnConfigurationChanged) {
            LogUtils.i("AbsIjkVideoView", "onConfigurationChanged not allow execution");
            return;
        }

        final int screenWidth;
        final int screenHeight;
        final float oldViewAspectRatio;
        final boolean isInPictureInPictureMode;
        // A one-element array so the anonymous layout listener can write the result. The log built
        // before layout therefore always shows false.
        final boolean[] isAspectRatioChanged = new boolean[]{false};

        int changes = 0;
        // Without a stored configuration, changes stays 0. It is only logged and does not gate any
        // update.
        if (mLastConfiguration != null) {
            changes = mLastConfiguration.diff(newConfig);
            mLastConfiguration.setTo(newConfig);
        }

        Activity activity = HmIMEManager.getInstance().getCurrentActivity();
        if (activity != null) {
            // isInPictureInPictureMode exists only from API 24, so the version check must come
            // first. The value is only logged.
            isInPictureInPictureMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
            screenWidth = ConfigUtil.getScreenWidth(activity);
            screenHeight = ConfigUtil.getScreenHeight(activity);
        } else {
            isInPictureInPictureMode = false;
            screenWidth = 0;
            screenHeight = 0;
        }

        int oldMesWidth = getMeasuredWidth();
        int oldMesHeight = getMeasuredHeight();
        // Before the first measure the old ratio is 0, so diffRatio becomes the whole new ratio
        // and counts as a change whenever that ratio exceeds the threshold.
        if (oldMesWidth <= 0 || oldMesHeight <= 0) {
            oldViewAspectRatio = 0;
        } else {
            // Long side over short side, so the ratio ignores orientation. A 1080x2400 view gives
            // 2400 / 1080 ≈ 2.22 in either orientation, so a plain rotation does not count as an
            // aspect change.
            oldViewAspectRatio = (float) Math.max(oldMesWidth, oldMesHeight) / Math.min(oldMesWidth, oldMesHeight);
        }

        StringBuilder builder = new StringBuilder();
        builder.append("onConfigurationChanged screenWidth:").append(screenWidth)
                .append(",screenHeight:").append(screenHeight)
                .append(",oldMesWidth:").append(oldMesWidth)
                .append(",oldMesHeight:").append(oldMesHeight)
                .append(",mShowWidth:").append(mShowWidth)
                .append(",mShowHeight:").append(mShowHeight)
                .append(",oldViewAspectRatio:").append(oldViewAspectRatio)
                .append(",mLastScreenAspectRatio:").append(mLastScreenAspectRatio)
                .append(",isAspectRatioChanged:").append(isAspectRatioChanged[0])
                .append(",changes:").append(changes)
                .append(",isInPipMode:").append(isInPictureInPictureMode)
                .append(",config:").append(newConfig);
        String logMsg = builder.toString();
        LogUtils.d("AbsIjkVideoView", logMsg);
        CountlyUtil.recordErrorEvent(logMsg);

        //等测量结束后再重新获取测量值
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener first so it runs once per configuration change and not on
                // every later layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int measuredWidth = AbsIjkVideoView.this.getMeasuredWidth();
                int measuredHeight = AbsIjkVideoView.this.getMeasuredHeight();
                int width = AbsIjkVideoView.this.getWidth();
                int height = AbsIjkVideoView.this.getHeight();

                updateRenderViewSize(measuredWidth, measuredHeight);

                // When the new measure is zero, the previous ratio is kept and the diff is taken
                // against it.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    mLastScreenAspectRatio = (float) Math.max(measuredWidth, measuredHeight) / Math.min(measuredWidth, measuredHeight);
                }

                float diffRatio = Math.abs(oldViewAspectRatio - mLastScreenAspectRatio);
                isAspectRatioChanged[0] = (diffRatio > Constants.mUpdateResolutionMinRenderViewAspectDiff);

                StringBuilder builder1 = new StringBuilder();
                builder1.append("onConfigurationChanged addOnGlobalLayoutListener screenWidth:").append(screenWidth)
                        .append(",screenHeight:").append(screenHeight)
                        .append(",width:").append(width)
                        .append(",height:").append(height)
                        .append(",mShowWidth:").append(mShowWidth)
                        .append(",mShowHeight:").append(mShowHeight)
                        .append(",measuredWidth:").append(measuredWidth)
                        .append(",measuredHeight:").append(measuredHeight)
                        .append(",diffRatio:").append(diffRatio)
                        .append(",mUpdateResolutionMinRenderViewAspectDiff:").append(Constants.mUpdateResolutionMinRenderViewAspectDiff)
                        .append(",oldViewAspectRatio:").append(oldViewAspectRatio)
                        .append(",lastAspectRatio:").append(mLastScreenAspectRatio)
                        .append(",isAspectRatioChanged:").append(isAspectRatioChanged[0]);
                String logMsg = builder1.toString();
                LogUtils.d("AbsIjkVideoView", logMsg);
                CountlyUtil.recordErrorEvent(logMsg);

                if (isAspectRatioChanged[0]
                        && mHmcpHandler != null) {
                    // The screen size captured at configuration time is passed here, not a fresh
                    // value. With no current activity it is 0 x 0.
                    mHmcpHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StringBuilder builder2 = new StringBuilder();
                            builder2.append("fold screen: view size====")
                                    .append("width").append(AbsIjkVideoView.this.getMeasuredWidth())
                                    .append(" height=").append(AbsIjkVideoView.this.getMeasuredHeight())
                                    .append(", screenWidth=").append(screenWidth)
                                    .append(", screenHeight=");
                            DialogHelper.appendIntAndLogInfo(builder2, screenHeight, "AbsIjkVideoView");
                            AbsIjkVideoView.this.onViewResolutionChanged(screenWidth, screenHeight);
                            AbsIjkVideoView.this.resizeVirtualLayout(screenWidth, screenHeight);
                        }
                    }, 50L);
                }

                // Runs after every layout callback, whether or not the aspect ratio changed.
                updateScale();
            }
        });

    }

    public void onDelayInfoNeedSend(final HmFrameDelayInfo hmFrameDelayInfo) {
        if (mRequestManager == null) {
            return;
        }
        if (videoViewDelayReportManager == null) {
            return;
        }
        if (hmFrameDelayInfo == null) {
            return;
        }
        LogUtils.d("AbsIjkVideoView", "hmFrameDelayInfo :" + hmFrameDelayInfo);
        // The clock offset in effect is applied when building the RTC delay record.
        RtcVideoDelayInfo rtcVideoDelayInfo = new RtcVideoDelayInfo(hmFrameDelayInfo, mClockDiffUse, true);
        rtcVideoDelayInfo.setBoardType(streamModel.getBoardType());
        try {
            // Re-read of the volatile field, which may have been cleared since the check above.
            if (videoViewDelayReportManager != null) {
                videoViewDelayReportManager.sendDelayInfo(rtcVideoDelayInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.i("AbsIjkVideoView", "=====onDetachedFromWindow===========");
        // The report-status listener is removed on every detach, not only in onDestroy.
        HmcpManager.getInstance().removeOnUpdateDataReportStatusListener(this);
        unregisterReceiver();
        // The stream model may be absent when the view detaches, so only the listener and receiver
        // cleanup is unconditional.
        if (isModelNull()) return;
        streamModel.onDetachedFromWindow();
    }

    @Override
    public void onDestroy() {
        recordLifeCycleEvent("onDestroy");
        GamePadManager.getInstance().sendStopAllGamePad(mWebSocketManager, tvBattleMode.needStopWhenRelease());
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ACTIVITY_FINISH);

        if (mRequestManager != null) {
            LogUtils.i("AbsIjkVideoView", "=====cancelRetryTimer====");
            // The listener is detached before the retry timer is cancelled, so no request callback
            // can reach this view during teardown.
            mRequestManager.setHmcpSaasRequestListener(null);
            mRequestManager.cancelRetryTimer();
        }
        RemoteDeviceInfoManager.reset();
        localKeyboardModel.release();

        if (deviceInputManager != null) {
            deviceInputManager.onDestroy();
            deviceInputManager = null;
        }
        splitterOperateOrder.clear();
        HmInputDeviceManager.clearGamePadsStatus();
        DownloadHelper.getInstance().release();
        if (mDownloadX86JobExecutor != null) {
            mDownloadX86JobExecutor.shutdown();
            mDownloadX86JobExecutor = null;
        }
        if (mUploadX86JobExecutor != null) {
            mUploadX86JobExecutor.shutdown();
            mUploadX86JobExecutor = null;
        }

        ClipboardUtils.clear();


        if (clipboardManager != null) {
            // Remove the primary clip changed listener
            if (primaryClipChangedListener != null) {
                clipboardManager.removePrimaryClipChangedListener(primaryClipChangedListener);
                clipboardManager = null;
                primaryClipChangedListener = null;
            }
        }

        HmCameraWrapper.getInstance().unRegisterPermissionChecker();
        RtcProtoBufUtil.registerCallback(null);
        RecordHelper.getsInstance().release();

        // The connect state is reset before timers and playback are stopped, so callbacks that run
        // during stop see the disconnected state.
        curConnectState = 0;
        cleanTimer();

        stop();
        // Passing null removes every pending callback and message on this handler, not just one
        // token.
        mHmcpHandler.removeCallbacksAndMessages(null);
        if (mHmcpManager != null) {
            mHmcpManager.stopTraceRoute();
            mHmcpManager.stopNetPing();
        }

        // release seisdk
        HmDataReportToSaasSdk.getInstance().initInstance(false, 0, null);

        mOnLivingListener = null;
        mOnContronListener = null;
        mCloudOperationListener = null;
        mOperationDelayCallback = null;
        mVideoDelayCallback = null;

        getmScreenShotManager().clearCallback();

        if (mFrameDataProxy != null) {
            mFrameDataProxy.setHmFrameCallback(null);
            mFrameDataProxy.reset();
        }

        if (mDownloadTaskProxy != null) {
            mDownloadTaskProxy.release();
        }
        HmRtcAdapter.setCountlyEventRecorderCallback(null);
        //在退出游戏时，清除WebRTC关于Sei相关数据上报的信息
        if (mSeiReportMgr != null) {
            mSeiReportMgr.initInstance(false, 0, null);
        }
        if (mRequestAliveTimer != null) {
            removeCallbacks(mRequestAliveTimer);
            mRequestAliveTimer = null;
        }
        if (mStopAliveTimer != null) {
            removeCallbacks(mStopAliveTimer);
            mStopAliveTimer = null;
        }
        DnsManager.getInstance().release();
        HmcpManager.release();
        CloudFileManager.release();
        PingManager.getInstance().release();
        HmcpRequest.release();

        CountDownUtil.cancelAll();
        cloudPlayInfo = null;

        HmIMEManager.release();

        ConnectivityCheck.getInstance().release();

        HmCameraWrapper.getInstance().unRegisterPermissionChecker();
        unregisterScreenMonitor();
        releaseScreenMonitor();

        // The stream model is destroyed after the listeners, proxies and timers above have been
        // released.
        streamModel.onDestroy();
        //软键盘状态清空
        HmVirtualDeviceManager.get().restoreSettingsState();
        unregisterArmDevicesWatcher();
        HmVirtualDeviceManager.get().resetModeIsCheckedFlags();

        JoyStickMappingManager.restoreSettingsState();
        if (mStreamingMonitor != null) mStreamingMonitor.release();
        stopGyroscope();
        // 释放网络工具
        NetworkDetector detector = NetworkDetector.getInstance();
        // Shutdown takes the detector's own pool and waits up to 15 seconds on the calling thread
        // before forcing termination.
        ExecutorService executorService = detector.executorService;
        if (executorService != null && !executorService.isShutdown()) {
            detector.executorService.shutdown();
            try {
                if (!detector.executorService.awaitTermination(15L, TimeUnit.SECONDS)) {
                    detector.executorService.shutdownNow();
                    LogUtils.w("NetworkDetector",
                            "\u7ebf\u7a0b\u6c60\u5173\u95ed\u8d85\u65f6\uff0c\u5df2\u5f3a\u5236\u7ec8\u6b62");
                }
            } catch (InterruptedException e) {
                detector.executorService.shutdownNow();
                // The interrupt flag is restored after shutdownNow, so callers further up still
                // see the interruption.
                Thread.currentThread().interrupt();
                LogUtils.w("NetworkDetector", "\u7ebf\u7a0b\u6c60\u5173\u95ed\u88ab\u4e2d\u65ad");
            }
            // The field is cleared so that a second onDestroy skips the shutdown block.
            detector.executorService = null;
        }
        detector.reset();
        // The singleton is cleared under the class lock and only if it is still this detector, so
        // an instance created in the meantime is kept.
        synchronized (NetworkDetector.class) {
            if (NetworkDetector.instance == detector) {
                NetworkDetector.instance = null;
            }
        }
    }

    public void onInnerFirstFrameArrival() {
        if (mDownloadTaskProxy != null) {
            mDownloadTaskProxy.scanFile(mRequestManager.getCloudId(), null);
        }

        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.resetStickyModeStates();
        }
        // The first-frame work is posted to the handler instead of run inline, so it runs after
        // the current call returns.
        mHandler.post(new VideoViewTaskRunnable(this, 4));
    }

    @Override
    public boolean onDeviceInputEvent(String content, boolean isDiscardable) {
        LogUtils.d("AbsIjkVideoView", "onDeviceInputEvent event:"+content+",isDiscardable:"+isDiscardable);
        return sendToInstanceMsg(content, isDiscardable);
    }

    @Override
    public void onInputDevice(int inputDeviceId, int eventCode) {
        sendInputDevice(inputDeviceId, eventCode);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean isJoyStick = false;
        boolean status = HmInputDeviceManager.isJoyStick(event);
        // Only joystick sources take part in rest de-duplication. Other generic events go straight
        // on without touching the set.
        if (status) {
            isJoyStick = true;
            for (int i : JOYSTICK_AXES) {
                // A single axis at or beyond the dead zone means the device is moving, so the scan
                // stops at the first such axis.
                if (Math.abs(event.getAxisValue(i)) >= Constants.JOYSTICK_DEAD_ZONE) {
                    isJoyStick = false;
                    break;
                }
            }
            if (isJoyStick) {
                // Triggers, brake and gas rest at zero, so any positive value counts as input even
                // when every stick axis is inside the dead zone.
                boolean hasJoystickDir = event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0 || event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0 || event.getAxisValue(MotionEvent.AXIS_BRAKE) > 0 || event.getAxisValue(MotionEvent.AXIS_GAS) > 0;
                if (!hasJoystickDir) {
                    // Set.add returns false when the device is already marked at rest, so only the
                    // first at-rest event after any movement is passed on and later identical rest
                    // events are consumed here. The mark is dropped again as soon as a stick or
                    // trigger leaves rest.
                    boolean needDiscard = !deviceAtRestInGenericSet.add(event.getDeviceId());
                    if (needDiscard) {
                        return true;
                    }
                }
                else {
                    deviceAtRestInGenericSet.remove(event.getDeviceId());
                }
            }
            else {
                deviceAtRestInGenericSet.remove(event.getDeviceId());
            }
        }

        LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent event:" + event);
        SwitchControllerManager.getInstance().reportGamePadDeviceInfo(event);
        updateLastOperateDeviceId(event);
        // The input source manager sees every event that passes de-duplication, including X86
        // events that isAllowInput rejects just below.
        if (mInputSourceManager != null) {
            mInputSourceManager.onGenericMotionEvent(event);//上报手柄
        }
        if (mGamePlatformType == GamePlatformType.X86) {
            if (!isAllowInput()) {
                LogUtils.i("AbsIjkVideoView", "not allow handle generic motion event");
                return true;
            }
        }

        boolean handled = false;
        if (mGamePlatformType == GamePlatformType.X86) {

            String action = " (" + MotionEvent.actionToString(event.getAction()) + ")";
            LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent rawX:" + event.getRawX() + ",rawY:" + event.getRawY() + ",eventAction: " + event.getAction() + action + " *event: "+event);
            // 先处理特殊点击
            if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE && mTouchUtil != null) {
                if (mIsPCMouseMode) {
                    mTouchUtil.sendMouseMove(event);
                }
                else {
                    //注意mTouchUtil的使用，移动事件使用followSysMouse比较好，按钮点击需要使用sendMouseButtonEvent
                    mTouchUtil.followSysMouse(event);
                }
                return true;
            }
            if (mouseMotionEventDispatcher.genericMotionEvent(event)) {
                // When sendMouseButtonEvent returns false, the event falls through to the scroll
                // and joystick branches below.
                boolean flag = mTouchUtil.sendMouseButtonEvent(event);
                if (flag) {
                    return true;
                }
            }

            // 鼠标滚动的处理
            if (((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) && event.getAction() == MotionEvent.ACTION_SCROLL) {
                // While keyboard-to-gamepad mapping is on, scroll is left unhandled, so this
                // method returns false for it on X86.
                if(JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
                    LogUtils.d("AbsIjkVideoView", "KeyboardMapperGamepadEnable, don't handle scroll");
                    handled = false;
                } else {
                    float yaw = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    // Any value that is not negative, zero included, is sent as wheel step 1. Only
                    // negative values send -1.
                    if (yaw < 0f) {
                        LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent down");
                        sendEvent(ProtoBufUtil.getMouseWheelData(-1));
                    } else {
                        LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent up");
                        sendEvent(ProtoBufUtil.getMouseWheelData(1));
                    }
                    handled = true;
                }
            }
            else if (HmInputDeviceManager.isJoyStick(event) && !isMouseAction(event)) {
                LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent InputDevice = " + event.getDevice());
                sendGamePadData(event);
                handled = true;
            }
            else {
                // Every other generic event is consumed on X86 even though nothing is sent for it.
                handled = true;
            }
        }
        else {
            if (eventModel != null) {
                handled = eventModel.onGenericMotionEvent(event);
            }
            // On non-X86 platforms the event model handles the event first, and the view's default
            // handling runs only if it declines.
            if (handled || super.onGenericMotionEvent(event)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onGetCloudServiceSuccess(String msg, boolean isFirstGetCloudService, String currentResolutionID, int channelType, boolean isHeartJump) {
        LogUtils.i("AbsIjkVideoView", curConnectState + "==onGetCloudServiceSuccess===" + msg + "====isNeedShowToast===" + isFirstGetCloudService +" ===mBitRate = " + mBitRate + "=OperationStream=");
        isGetCloudServiceSuccess = true;

        // With first-frame optimization, a channelType of 2 keeps the current first-frame flag.
        // Every other case clears it so the next frame counts as a first frame again.
        if (streamModel.isSupportFirstFrameOptimization()) {
            isReconnectStream = false;
            isStartPlayCallBack = false;
            if (channelType != 2) {
                isFirstFrameArrived = false;
            }
        } else {
            isFirstFrameArrived = false;
        }
        mIsFirstGetCloudService = isFirstGetCloudService;
        // Only connect state 1 resyncs the stream payload. Any other state moves the cloud service
        // state to 2 and reports it.
        if (curConnectState == 1) {
            SdkStreamPayloadData payloadData = new SdkStreamPayloadData();
            Integer videoOwner = dataTrafficOwner;
            payloadData.dataTrafficOwner = videoOwner == null ? null : videoOwner;
            syncSpeedVsPlay(payloadData);
        } else {
            curCloudServiceState = 2;
            CloudStateSend(2);
        }

        // An empty resolution ID keeps the previous resolution and leaves the resolution list
        // unchanged.
        if (!TextUtils.isEmpty(currentResolutionID)) {
            currenteResolutionID = currentResolutionID;
            CountlyUtil.mResolutionID = currentResolutionID;
            setResolutionList(mHmcpManager.getResolutionDatas(), currenteResolutionID, false, isHeartJump);
        }
    }

    @Override
    public void onExitGame() {
        recordLifeCycleEvent("onExitGame");
        if (mListener != null) {
            MessagePayload payload = new MessagePayload();
            // Code 100 with the user ID is how the listener learns that the game session ended.
            payload.code = 100;
            payload.uid = mUid;
            payload.description = "Exit Acme cloud";
            mListener.onMessage(JsonUtil.toJsonString(payload));
        }
    }

    @Override
    public void onGSMUsbNatData(GSMUsbNatData data) {
        callbackRemoteInfo(data);
    }

    @Override
    public void onFrameSeiDataReportCallback(List<SeiData> list) {
        if (mSeiListener == null) {  //收到Sei数据时，如果监听接口为空直接返回
            LogUtils.d("AbsIjkVideoView", "sei data-> app sei callback is null");
            return;
        }
        // A null or empty list is logged and neither recorded nor delivered to the listener.
        if (list != null && !list.isEmpty()) {
            ArrayList<RtcSeiData> rtcSeiDataList = new ArrayList<>();
            RtcSeiData exData = null;
            for (SeiData seiData : list) {
                // exData holds only the first SEI entry, so the recorded event carries the first
                // frame's timestamps plus the size of the whole list. For example, 3 entries give
                // frame 1's values with sei_list_size 3.
                if (exData == null) {
                    exData = new RtcSeiData(seiData, getCid(), CountlyUtil.mUID);
                    rtcSeiDataList.add(exData);
                } else {
                    rtcSeiDataList.add(new RtcSeiData(seiData, getCid(), CountlyUtil.mUID));
                }
            }

            String jsonStr = "";
            if (exData != null) {
                HashMap<String, Object> extraMap = new HashMap<>();
                extraMap.put("frame_id", exData.getFrameId());
                extraMap.put("pre_encoder_timestamp", exData.getPreEncoderTimestamp());
                extraMap.put("encoded_timestamp", exData.getEncodedTimestamp());
                extraMap.put("pre_decoder_timestamp", exData.getPreDecoderTimestamp());
                extraMap.put("decoded_timestamp", exData.getDecodedTimestamp());
                extraMap.put("cid", exData.getCid());
                extraMap.put("uid", exData.getUid());
                extraMap.put("sei_list_size", rtcSeiDataList.size());
                jsonStr = JsonUtil.getJsonObj(extraMap).toString();
            }
            // The event is recorded even when jsonStr stays empty, though exData is always set
            // once the list has at least one entry.
            CountlyUtil.recordEvent("12801", jsonStr);
            mSeiListener.onData(rtcSeiDataList);
        } else {
            LogUtils.d("AbsIjkVideoView", "sei data-> data is null or empty when rtc callback");
        }
    }

    /**
     * Empty messages are dropped before any state changes. Every other message reaches
     * handleImeOrder at the end, whatever prefix it has.
     */
    public void onInputMessage(String msg, IRenderViewBase mSurfaceView) {
        LogUtils.i("AbsIjkVideoView", "====onInputMessage=====" + msg);
        if (TextUtils.isEmpty(msg)) {
            LogUtils.e("AbsIjkVideoView", "onInputMessage: no Message");
            return;
        }
        // The TV prefixes are case-sensitive, so "IME:StartIM" does not match "startIM" here.
        if (Utils.isTV()) {
            if (msg.startsWith("startIM")) {
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage startIM");
                inputTypeModel.setmCurrentKeyboardMode(1);
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage startIM");
            } else if (msg.startsWith("stopIM")) {
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage stopIM");
                eventModel.setKeyboardDirectionDefault();
                inputTypeModel.setmCurrentKeyboardMode(0);
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage stopIM");
            }
        }
        // This is a lower-cased substring test, so any message containing "im" anywhere is
        // reported, including both IME orders.
        if (msg.toLowerCase().contains("im")) {
            CountlyUtil.recordEvent("12701", JsonUtil.toJsonString(new ReportImEvent(msg)));
        }
        // Only this prefix starts the keyboard listener and sets isStartIM.
        if (msg.startsWith("IME:StartIM")) {
            initKeyboardListener();
            isStartIM = true;
        }
        localKeyboardModel.handleImeOrder(msg);
    }

    public void onInstanceConnected() {
        // Points stored before this connection are cleared so they cannot mix with input from the
        // new session.
        if (mLastPoints != null) {
            mLastPoints.clear();
        }
        // Gamepad state is reset before any start message is sent, so the instance gets starts
        // that match a fresh state.
        GamePadManager.getInstance().reset();
        if (joyStickInsert()) {
            boolean isSendSuccess = sendToInstanceMsg("startGamePad:");
            CountlyUtil.recordEvent("13001", "1,msg:startGamePad:,sendResult:" + isSendSuccess);
        }
        registerArmDevicesWatcher();

        GamePadManager.getInstance().sendStartAllGamepad(getWebSocket(),mAppContext);

        tvBattleMode.sendBattleGamePadStart(tvBattleMode.getBattleMode());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", StringFormatter
                .newBuilder("onKeyDown -----------: ", keyCode, ", ")
                .append(event.getKeyCode())
                .append("\n event: ").append(event.getKeyCharacterMap())
                .append("\n characters: ").append(event.getCharacters())
                .append("\n unicode: ").append(event.getUnicodeChar())
                .append("\n source: ").append(event.getSource())
                .append("\n string: ").append(event.toString())
                .append("\n scan: ").append(event.getScanCode())
                .append("\n number: ").append(event.getNumber()).toString());
        // These four steps run for every key, before the platform and allow-input checks.
        // checkLongClickDown pairs with checkLongClickUp in onKeyUp.
        SwitchControllerManager.getInstance().reportGamePadDeviceInfo(event);
        updateLastOperateDeviceId(event);
        checkLongClickDown(keyCode, event);
        if (null != mInputSourceManager) {
            mInputSourceManager.onKeyDown(keyCode, event);
        }
        ButtonBarrier mButtonBarrier = null;
        if (mButtonBarriersConfig != null) {
            // The barrier is looked up once here so both the X86 and non-X86 paths use the same
            // match.
            mButtonBarrier = mButtonBarriersConfig.findButtonBarrier(event, isGamePadToMouse());
        }

        // On X86 the checks run in a fixed order: allow-input gate, D-pad, barrier, joystick,
        // mouse, keyboard. A D-pad key returns before its barrier is checked, and a joystick key
        // before the mouse test.
        if (mGamePlatformType == GamePlatformType.X86) {
            if (!isAllowInput()) {
                LogUtils.i("AbsIjkVideoView", "not allow handle key down event");
                return false;
            }

            if (fromDpad(event, keyCode)) {
                //拦截D-pad方向键,避免重复调用
                int repeatCount = event.getRepeatCount();
                DialogHelper.logDebugMixedString("deal dpad direction keys:", keyCode, ",and repeatCount is ", repeatCount, "AbsIjkVideoView");
                // Only the first press is sent. Auto-repeats only restart the long-step timer,
                // which sends the event again through onLongStepActive.
                if (repeatCount == 0) {
                    sendGamePadData(event);
                }
                dpadMouseModel.startDpadMouseLongStepActiveTimer(event, this);
                return true;
            }

            if (mButtonBarrier != null) {
                boolean isConsumed = handleButtonBarrierEvent(mButtonBarrier, true);
                if (isConsumed) {
                    // handleButtonBarrierEvent says whether the barrier handled the key. The value
                    // returned to Android is the barrier's own isConsumed, so a handled key can
                    // still pass on.
                    return mButtonBarrier.isConsumed;
                }
            }

            if (HmInputDeviceManager.isJoyStick(event)) {
                LogUtils.d("AbsIjkVideoView", "onKeyDown InputDevice = " + event.getDevice());
                sendGamePadData(event);
                return false;
            }

            if (HmInputDeviceManager.isMouseInput(event)) {
                if (this.isKeyboardMappingEnabled()) {
                    LogUtils.d("AbsIjkVideoView", "isKeyboardMappingEnabled is true do nothing");
                } else {
                    // A mouse BACK press becomes a right-button down and FORWARD becomes button 5,
                    // but only when keyboard mapping is off. Other mouse keys return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LogUtils.d("AbsIjkVideoView", "onKeyDown - convert KeyEvent.KEYCODE_BACK to the right mouse button");
                        mTouchUtil.handleRightMouseKeyEvent(true);
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_FORWARD) {
                        mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_5, GSSDK.OneInputOPData.InputState.OP_STATE_DOWN);
                        return true;
                    }
                }
                return false;
            }

            // 非输入鼠标设备事件即视为键盘事件
            if (HmInputDeviceManager.getRealInputOp(keyCode) != null) {
                // Lock status is sent once, then suppressed until resetLockStatusFlag runs.
                // onKeyUp calls it on keycodes 59 and 60.
                if (!this.keyLockStatusFlag) {
                    this.keyLockStatusFlag = true;
                    sendKeyboardLockChangedStatus(event);
                }

                // Caps Lock state is sent only while capsLockFlag is false, and this sets it.
                if (LockKeyUtils.isCapsLockOn(event) && !this.capsLockFlag) {
                    this.capsLockFlag = true;
                    sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_CAPITAL, LockKeyUtils.isCapsLockOn(event));
                }
                handleKeyEvent(keyCode, event, true);
                // The key has already been forwarded. Returning true here only stops Android from
                // also handling it.
                if (KeyMapUtil.isNeedInternalConsume(keyCode)) {
                    DialogHelper.logDebugStringGroup("this key is internal consumed:", keyCode, "AbsIjkVideoView");
                    return true;
                }
            } else {
                DialogHelper.logDebugStringGroup("this key is not support transfer  :", keyCode, "AbsIjkVideoView");
            }
            return false;
        }

        boolean isConsumed = false;
        if (mButtonBarrier != null) {
            int sendRomCode = mButtonBarrier.sendRomCode;
            // A sendRomCode of 0 means the barrier forwards nothing, but its isConsumed still
            // applies.
            if (sendRomCode != 0) {
                //读取到synckeycode,则优先map为游戏内所认的键值,再send
                int syncPassCode = KeyMapUtil.androidKeyCode2PASSKey(sendRomCode);
                // If there is no PASS mapping (0), the Android keycode name is sent with the
                // gamepad number instead. "1" marks down and "0" marks up.
                if (syncPassCode != 0) {
                    this.sendKeyboardEvent("keyDown", syncPassCode);
                } else {
                    String gamePadNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                    this.sendKeyboardEvent("1", KeyEvent.keyCodeToString(mButtonBarrier.sendRomCode), gamePadNum);
                }
            }

            isConsumed = mButtonBarrier.isConsumed;

            LogUtils.i("AbsIjkVideoView", "onKeyDown is intercept because buttonBarriersConfig");
        } else {
            if (eventModel == null) {
                LogUtils.i("AbsIjkVideoView", "eventModel cant handle OnKeyDown, eventModel is null");
            }
            // With no barrier and no event model, the key is not consumed.
            isConsumed = eventModel != null && eventModel.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", "onKeyUp -----------: " + keyCode);
        checkLongClickUp(keyCode);
        ButtonBarrier mButtonBarrier = null;
        if (mButtonBarriersConfig != null) {
            mButtonBarrier = mButtonBarriersConfig.findButtonBarrier(event, isGamePadToMouse());
        }
        if (mGamePlatformType == GamePlatformType.X86) {
            if (!isAllowInput()) {
                LogUtils.i("AbsIjkVideoView", "not allow handle key up event");
                return false;
            }

            if (fromDpad(event, keyCode)) {
                sendGamePadData(event);
                // Key up sends the release and stops the long-step timer, so the step stops
                // growing.
                dpadMouseModel.cancelDpadMouseLongStepActiveTimer();
                return true;
            }

            if (mButtonBarrier != null) {
                boolean isConsumed = handleButtonBarrierEvent(mButtonBarrier, false);
                if (isConsumed) {
                    return mButtonBarrier.isConsumed;
                }
            }

            if (HmInputDeviceManager.isJoyStick(event)) {
                sendGamePadData(event);
                return false;
            }

            if (HmInputDeviceManager.isMouseInput(event)) {
                if (this.isKeyboardMappingEnabled()) {
                    LogUtils.d("AbsIjkVideoView", "isKeyboardMappingEnabled is true do nothing");
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LogUtils.d("AbsIjkVideoView", "onKeyUp - convert KeyEvent.KEYCODE_BACK to the right mouse button");
                        mTouchUtil.handleRightMouseKeyEvent(false);
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_FORWARD) {
                        mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_5, GSSDK.OneInputOPData.InputState.OP_STATE_UP);
                        return true;
                    }
                }
                return false;
            }

            // 非输入鼠标设备事件即视为键盘事件
            if (HmInputDeviceManager.getRealInputOp(keyCode) != null) {
                if (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                    resetLockStatusFlag();
                }
                handleKeyEvent(keyCode, event, false);
                // Keyboard key ups always return false, even for keys that were consumed on key
                // down.
                return false;
            }

            DialogHelper.logDebugStringGroup("this key is not support transfer  :", keyCode, "AbsIjkVideoView");
            return false;
        }

        // This default is always overwritten by one of the two branches below.
        boolean isConsumed = true;
        if (mButtonBarrier != null) {
            int sendRomCode = mButtonBarrier.sendRomCode;
            if (sendRomCode != 0) {
                //读取到synckeycode,则优先map为游戏内所认的键值,再send

                int syncPassCode = KeyMapUtil.androidKeyCode2PASSKey(sendRomCode);
                if (syncPassCode != 0) {
                    this.sendKeyboardEvent("keyUp", syncPassCode);
                } else {
                    String gamePadNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                    this.sendKeyboardEvent("0", KeyEvent.keyCodeToString(mButtonBarrier.sendRomCode), gamePadNum);
                }
            }
            isConsumed = mButtonBarrier.isConsumed;
        } else {
            isConsumed = eventModel != null && eventModel.onKeyUp(keyCode, event);
        }
        return isConsumed;
    }

    public void onLongClickAction(LongTouchBtnConfig btnConfig, final KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", "hmInputEvent onLongClickAction ------btnConfig: " + btnConfig);
        if (btnConfig == null) {
            this.logAndReport("btnConfig is null, do nothing");
            return;
        }
        if (btnConfig.extraInfo != null) {
            this.notifyLongTouchToApp(btnConfig);
        }
        // When fn is 1, the input mode switches before the delayed send.
        if (btnConfig.fn == 1) {
            switchInputModeInternal();
        }

        // The event is re-sent with the long-click flag after 500 ms on mHmcpHandler.
        this.mHmcpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbsIjkVideoView.this.sendGamePadData(event, true);
            }
        }, 500L);
    }

    @Override
    public void onLongStepActive(KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", "dpad_mouse_step-> onLongStepActive");
        // The long step takes effect before the event is re-sent, so continued D-pad movement uses
        // the larger step.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseLongStep();
        if (event != null) {
            sendGamePadData(event);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onMessage(final byte[] data) {
        LogUtils.d("AbsIjkVideoView", "onMessage");

        // doOnMessage runs on mHandler's thread, not on the caller's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AbsIjkVideoView.this.doOnMessage(data);
            }
        });
    }

    @Override
    public void onNormalStepActive() {
        LogUtils.d("AbsIjkVideoView", "dpad_mouse_step-> onNormalStepActive");
        // This only restores the normal step; nothing is sent until the next D-pad event.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseStep();
    }

    @Override
    public void onPause() {
        recordLifeCycleEvent("onPause");
        // The screenshot, StopIM and input hiding always run. The rest runs only when closeStream
        // is true.
        internalScreenShot();
        sendToInstanceMsg("IME:StopIM");
        localKeyboardModel.hideInput();
        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onPause");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onPause====");
        UiMessageSend(getCallbackData(35, ""));
        turnOffSound();

        // Releasing a reference-counted WakeLock that is not held throws, so release is guarded by
        // isHeld.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        LogUtils.i("AbsIjkVideoView", "onPause call stopRecord() isRecordOn:" + isRecordOn);
        HmAudioManager.getInstance().stopRecord();
    }

    public void onPlayerCommMsg(PlayNotification notification) {
        if (mListener != null) {
            mListener.onPlayNotification(notification);
        } else {
            LogUtils.e("AbsIjkVideoView", "onPlayerCommMsg mListener is null");
        }
    }

    @Override
    public void onReceiveDistance(long adjustTime) {
        JSONObject obj = new JSONObject();
        try {
            // JSONException is checked here, so the put needs the try. An adjustTime of 120 sends
            // message 47 as {"minDistance":120}.
            obj.put("minDistance", adjustTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(47, obj.toString());
    }

    @Override
    public void onReceiveExtraConfigs(HashMap<String, String> extraConfigs, boolean isKeyboardConfigFromWeb) {
        // The request is marked successful before the early return, even when the configs are not
        // applied.
        isExtraConfigRequestSuccess.set(true);
        if (isKeyboardConfigFromWeb) {
            this.mGlobalConfig.getX86KeyMapContentConfig(extraConfigs, mAppContext);
        }
        // Keyboard JSON supplied by the app takes precedence, so the virtual device is not
        // initialised from these configs.
        if (!TextUtils.isEmpty(mKeyboardConfigJsonApp)) {
            LogUtils.i("AbsIjkVideoView", "app execute loadKeybaordConfigJson, don't handle 115 result");
            return;
        }

        initVirtualDevice();
    }

    @Override
    public void onReceiveMetaInfos(int tag, HashMap<String, String> configs, List<TipsInfo> tips, Map<String, List<ResolutionInfo>> resolutions, List<IntroImageInfo> introImageInfoList) {
        isRelease = false;
        //解析controller配置
        parseInputConfig(configs);

        //切换码率时若已配置 clientImeType，按其配置设置输入法类型
        if (switchStreamTypeData != null) {
            // Only runs while switching stream type. The client IME source is used only if the
            // server allows client IME types and the source is not -1. Otherwise the server type
            // is used and the client type is cleared with -1.
            ClientImeType imeType = switchStreamTypeData.clientImeType;
            if (null != imeType) {
                mClientImeType = imeType;
                int oneByteType = mGlobalConfig.getServerImeType(configs);
                if (mGlobalConfig.parseClientImeTypeEnable(configs) && imeType.imeTypeSource != -1) {
                    Constants.CONFIG_IME_TYPE = imeType.imeTypeSource;
                    mIMEConfig.setClientImeType(imeType.imeTypeSource);
                } else {
                    Constants.CONFIG_IME_TYPE = oneByteType;
                    mIMEConfig.setClientImeType(-1);
                }
                DialogHelper.appendIntAndLogDebug(new StringBuilder("client_ime_type-> after switch to rtmp, Constants.CONFIG_IME_TYPE="), Constants.CONFIG_IME_TYPE, "AbsIjkVideoView");

                // The IME config is parsed again, and then its current type is set, so it matches
                // the CONFIG_IME_TYPE chosen above.
                mIMEConfig.parseConfig(configs); //重新解析
                mIMEConfig.setCurrentIMEType(Constants.CONFIG_IME_TYPE);
            }

        }

        // 保存游戏拓展配置项
        mGlobalConfig.configs = configs;
        // 解析长按按键配置
        longTouchBtnConfigMap = mGlobalConfig.parseLongTouchBtnList();

        //Sei Data 1)配置报告间隔，限制在 1~5 之间
        if (configs.containsKey("h264SeiDataReportInterval")) {
            String strInterval = configs.get("h264SeiDataReportInterval");
            DialogHelper.logDebugWithTwoStrings("sei data-> saas sei interval: ", strInterval, "AbsIjkVideoView");
            try {
                // If the value does not parse, the previous value is kept. The clamp below also
                // applies to that kept value. For example "0" gives 1, "9" gives 5, and "abc" with
                // a previous 3 stays 3.
                mSeiDataReportInterval = Integer.parseInt(strInterval);
            } catch (NumberFormatException e) {
                LogUtils.d("AbsIjkVideoView", "sei data-> saas sei interval is not validate");
                //保持原值
            }

            mSeiDataReportInterval = Math.max(mSeiDataReportInterval, 1);
            mSeiDataReportInterval = Math.min(mSeiDataReportInterval, 5);

        } else {
            LogUtils.d("AbsIjkVideoView", "sei data-> no have saas sei interval config");
            //保持原值
        }
        LogUtils.d("AbsIjkVideoView", "sei data-> mSeiDataReportInterval: " + mSeiDataReportInterval + "; sdk Sei enable: " + (mSeiDataSwitch == 1 ? "on" : "off"));

        //2)Sei Data 是否可以生效, 由入口开关及服务配置参数决定(都为true时, 才可以生效)
        if (configs.containsKey("h264SeiDataReportEnable")) {
            String strEnable = configs.get("h264SeiDataReportEnable");
            boolean isEnable = false;
            if (!TextUtils.isEmpty(strEnable)) {
                LogUtils.d("AbsIjkVideoView", "sei data-> saas sei enable: " + strEnable);
                isEnable = Boolean.parseBoolean(strEnable);
            } else {
                LogUtils.d("AbsIjkVideoView", "sei data-> saas sei enable not found and sdk set default true");
            }
            // The server can only turn SEI off, never on. The SDK switch must already be 1 and the
            // value must parse as true. An empty value leaves isEnable false, so the switch ends
            // at 0.
            mSeiDataSwitch = (mSeiDataSwitch == 1 && isEnable) ? 1 : 0;
        }

        //Camera Permission check
        if (configs.containsKey("open_camera_permission_check_by_server")) {
            String strPermissionCheckEveryTime = configs.get("open_camera_permission_check_by_server");
            DialogHelper.logDebugWithTwoStrings("Camera Open Permission->Server config: ", strPermissionCheckEveryTime, "AbsIjkVideoView");
            boolean isCheckEveryTime = false;
            try {
                // A positive integer enables the check on every use. Zero, a negative number or a
                // non-number leaves it false.
                isCheckEveryTime = Integer.parseInt(strPermissionCheckEveryTime) <= 0 ? false : true;
            } catch (NumberFormatException ex) {
                //default false
            }

            mCameraConfig.permissionCheckEachTimeServer = isCheckEveryTime;
        }

        if (configs.containsKey("rtc_surface_renderer_screen_shot_enable")) {
            String strRtcScreenShot = configs.get("rtc_surface_renderer_screen_shot_enable");
            LogUtils.d("AbsIjkVideoView", "rtc surface renderer screen shot enable: " + strRtcScreenShot);
            boolean isEnable = false;
            // Only the exact string "1" enables it. A missing key resets it to false on every
            // call.
            isEnable = "1".equals(strRtcScreenShot);
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = isEnable;
        } else {
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = false;
        }

        //客户端输入法类型可用且与服务配置不同时，以客户端配置为准
        boolean enable = mGlobalConfig.parseClientImeTypeEnable(configs) && mClientImeType.imeType != -1;
        if (enable && Constants.CONFIG_IME_TYPE != mClientImeType.imeType) {
            Constants.CONFIG_IME_TYPE = mClientImeType.imeType;
            DialogHelper.appendIntAndLogDebug(new StringBuilder("client_ime_type-> client ime type enable and different with 108 config, use client ime type: "), Constants.CONFIG_IME_TYPE, "AbsIjkVideoView");
        }
        int oneByteType = mGlobalConfig.getServerImeType(configs);
        //客户端配置不可用时，使用服务配置
        if (!enable) {
            // When the client type is not usable, it is overwritten with the server type, so later
            // reads of mClientImeType match the server.
            mClientImeType.imeType = oneByteType;
        }
        //先解析
        mIMEConfig.parseConfig(configs);
        mIMEConfig.setClientImeType(enable ? mClientImeType.imeType : -1); //后设置

        //切换分辨率（码率）
        if (configs.containsKey("switch_resolution_check_access_stata_enable")) {
            String strSwitchResolutionCheckAccess = configs.get("switch_resolution_check_access_stata_enable");
            if (!TextUtils.isEmpty(strSwitchResolutionCheckAccess)) {
                try {
                    // A non-number keeps the previous value. An empty value or a missing key
                    // always sets it to false.
                    checkAccessWhenSwitchResolution = Integer.parseInt(strSwitchResolutionCheckAccess) > 0;
                } catch (NumberFormatException ex) {
                    //保持原值
                }
            } else {
                checkAccessWhenSwitchResolution = false;
            }
        } else {
            checkAccessWhenSwitchResolution = false;
        }

        //配置下载参数
        DownloadConfig downloadConfig = new DownloadConfig(configs);
        mDownloadTaskProxy.setConfig(downloadConfig);

        DialogHelper.appendStringAndLogDebug(new StringBuilder("sei data-> mSeiDataReportInterval: ").append(mSeiDataReportInterval).append("; sdk Sei enable: "), mSeiDataSwitch == 1 ? "on" : "off", "AbsIjkVideoView");

        // Only the tag value -16711936 continues. Any other tag returns here.
        if (tag != -16711936) //非成功则直接返回
            return;
        mMetaInfos = configs;
        if (streamModel != null) {
            streamModel.initMetaInfo(configs);
        }
        mTipsInfo = tips;
        // The device input manager is created once and reused on later calls, built from the first
        // meta infos it saw. The web socket is attached again on every call when there is one.
        if (deviceInputManager == null) {
            deviceInputManager = new DeviceInputManager(mMetaInfos, this);
        }
        if (null != mWebSocketManager) {
            deviceInputManager.setWebSocket(mWebSocketManager);
        }
        // A null model stops here. The touch, mapping and IME-digit settings below are skipped and
        // isConfigSuccess stays unchanged.
        if (isModelNull()) return;
        streamModel.onReceiveMetaInfos(resolutions);
        // Only the first intro image is kept.
        if (introImageInfoList != null && introImageInfoList.size() > 0) {
            mIntroImageInfo = introImageInfoList.get(0);
        }
        DialogHelper.logDebugWithTwoStrings("--------------onReceiveMetaInfos--------", getMetaInfoByKey("key_map_content_tv"), "AbsIjkVideoView");

        mTouchUpPolicy = mGlobalConfig.getTouchUpPolicy(configs);
        DialogHelper.appendIntAndLogDebug(new StringBuilder("touch up policy: "), mTouchUpPolicy, "AbsIjkVideoView");

        mScreenMonitorConfig.setEnable(mGlobalConfig.getScreenOrientationChangeEnable(configs));
        mScreenMonitorConfig.setTimeout(mGlobalConfig.getScreenOrientationChangeOrderTimeout(configs));
        // Registration happens after the enable flag and timeout are set, so it uses the new
        // values.
        registerScreenMonitor(); //重新根据参数配置注册

        //Touch配置，包括模拟鼠标和触屏使用
        x86TouchConfig.mouseSlideTouchTime = mGlobalConfig.getMouseSlideTouchTime(configs);
        x86TouchConfig.mouseSlideOffset = mGlobalConfig.getMouseSlideOffset(configs);
        x86TouchConfig.touchScreenModeClickDelayTime = mGlobalConfig.getTouchScreenModeClickDelay(configs);
        x86TouchConfig.screenSlideConfig = mGlobalConfig.getScreenSlideConfig(configs);
        // This call writes more fields into x86TouchConfig, so it must come before setConfig hands
        // the object to mTouchUtil.
        mGlobalConfig.getMouseSlideConfig(configs, x86TouchConfig);

        mTouchUtil.setConfig(x86TouchConfig); //配置赋值
        //摇杆，触屏映射配置解析及设置到触屏模式类中
        mGlobalConfig.parseGamepadMappingConfig(configs);
        mGlobalConfig.parseTouchesMappingConfig(configs);
        // The mapping configs are parsed first, so the touch util receives the values from this
        // call.
        mTouchUtil.setGamepadMappingConfig(mGlobalConfig.mJoyStickMappingConfig);
        mTouchUtil.setTouchesMappingConfig(mGlobalConfig.mTouchesMappingConfig);

        mGlobalConfig.parseIsUseLargeConfig(configs, mAppContext);

        localKeyboardModel.setDigits(mGlobalConfig.getImeDigits(configs));
        vibratorModel.setConfig(configs);

        //检查、解析键鼠映射配置参数
        mGlobalConfig.parseKeyboardMapConfigs(configs, mAppContext);
        mStreamingMonitor.setConfig(configs);
        tvBattleMode.setConfig(configs);
        eventMappingModel.setConfig(configs);
        inputOpModel.setConfig(configs);

        // A value the user set explicitly wins. The server key is only read when the user set
        // nothing. Any value other than "true", ignoring case, gives false.
        if (!userConfigNativeDpadGame) {
            // 108 配置 is_native_dpad_game
            if (mMetaInfos.containsKey("is_native_dpad_game")) {
                try {
                    nativeDpadGame = Boolean.parseBoolean(mMetaInfos.get("is_native_dpad_game"));
                    LogUtils.d("AbsIjkVideoView", "108 config nativeDpadGame:" + nativeDpadGame);
                } catch (NumberFormatException e) {
                    nativeDpadGame = false;
                    LogUtils.e("AbsIjkVideoView", "108 config nativeDpadGame error");
                }
                setNativeDpadGame(nativeDpadGame);
            }
        }
        // Same precedence as above: the user setting wins over the server key enable_share_stream.
        if (!userConfigEnableShareStream) {
            // 108 配置 enable_share_stream
            if (mMetaInfos.containsKey("enable_share_stream")) {
                try {
                    enabelShareStream = Boolean.parseBoolean(mMetaInfos.get("enable_share_stream"));
                    LogUtils.d("AbsIjkVideoView", "108 config enableShareStream:" + enabelShareStream);
                } catch (NumberFormatException e) {
                    enabelShareStream = false;
                    LogUtils.e("AbsIjkVideoView", "108 config enableShareStream error");
                }
                enableShareStream(enabelShareStream);
            }
        }

        //按键屏障配置
        String keyBarriersConfig = getMetaInfoByKey("key_barriers");
        if (!DialogHelper.logDebugCheckEmpty("keyBarriersConfig :", keyBarriersConfig, "AbsIjkVideoView", keyBarriersConfig)) {
            try {
                // If parsing fails, the previous barrier config is kept.
                mButtonBarriersConfig = JsonUtil.parseObject(keyBarriersConfig, ButtonBarrierConfigBean.class);
                LogUtils.i("AbsIjkVideoView", "--------------KeyBarriersConfig--------" + keyBarriersConfig);
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "mButtonBarriersConfig parse error:" + e);
            }
        }

        //控制器管理类配置解析
        SwitchControllerManager.getInstance().setConfig(configs);
        //配置成功
        isConfigSuccess.set(true);

        //根据参数进行虚拟物理按键层的初始化
        initVirtualDevice();
        //黑名单key解析
        X86KeyBlocker.getInstance().parseKeyBlockContent(configs);
        //捕获坐标配置
        if (mTouchUtil != null) {
            mTouchUtil.parseDeviceData(configs.get("x86_capture_point_reverse_device_info"));
        }

        dpadMouseModel.parseConfig(configs);
        // The step is read after parseConfig, so it reflects the new config.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseStep();
        specialTriggerButtonAdapter.parseConfig(configs);
        x86ResetInputDeviceModel.parseConfig(configs);

        positionPercentageEnable = mGlobalConfig.parseX86CursorPositionPercentageEnable(configs);
        gameCursorModel.setPositionPercentageEnable(positionPercentageEnable);

        mAllowOnConfigurationChanged = mGlobalConfig.parseAllowOnConfigurationChangedExecution(configs);

        UiMessageSend(getCallbackData(33, ""));

        //实例化本地输入管理类
        if (mInputSourceManager == null) {
            mInputSourceManager = new InputSourceManager(mVirtualDeviceLayout, this);
            if (mTouchUtil != null) {
                //本地输入源转发控制
                mTouchUtil.setInputSourceManager(mInputSourceManager);
            }
        }
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent motionEvent, int pointerIndex) {
        if (mGamePlatformType == GamePlatformType.X86 && mIsPCMouseMode) {
            if (mTouchUtil != null) {
                return mTouchUtil.getCurPointerIcon();
            }
        }

        return super.onResolvePointerIcon(motionEvent, pointerIndex);
    }

    @Override
    public void onResponse(int operateType, String data) {
        switch (operateType) {
            case 3:
                try {
                    doStateChangeReason(data);
                } catch (JSONException e) {
                    LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
                }
                break;
            case 0:
                LogUtils.e("AbsIjkVideoView", "--------------connect2Access---------refreshStoken--");
                refreshStoken(0, "connect2Access Success type OPTYPE_REFRESH");
                break;
            case 2:
                LogUtils.e("AbsIjkVideoView", "--------------connect2Access---------heartBeatSuccess--");
                // A heartbeat success starts the per-URL retry rotation again from the first
                // access URL.
                mWsReconnectCount = 0;
                break;
            case 1:
                // Reported only before the game has started, so later occurrences are silent.
                if (!isGameStart) {
                    UiMessageSend(getCallbackData(8, ""));
                }
                break;
            case 102:
                if (Constants.MINIMUM_BITRATE.equals(data)) {
                    String toastSpeedLowerBitrate = getMetaInfoByKey("toast_speed_lower_bitrate");
                    UiMessageSend(getCallbackData(26, toastSpeedLowerBitrate));
                    sendSceneStopMessage(0L, ResourceManager.getString(R.string.privilin_hmcp_scene_start_less_minimum));
                }
                break;
            case 5:
                streamModel.setRender();
                break;
            case 201:
                //切换分辨率失败
                onSwitchResolutionError();
                break;
            case 8:
                if (!isBackground) {
                    // The interval is in seconds. For example, 30 becomes a 30000 ms delay and
                    // period.
                    long period = Constants.VIDEO_URL_TIMER_INTVAL * 1000;
                    startTimer(period, period, WAIT_OPERATION_STREAMING_CONFIRM,
                            "wait operation 68");
                }
                break;
            case -1: {
                accessDisconnect();
                if (!isBackground) {
                    // With a null or empty access list the limit stays 0, so the first disconnect
                    // skips reconnecting and reports the error straight away.
                    int maxReconnectCount = 0; // 最大重连次数
                    List<String> onlineAccessArr = mRequestManager != null ? mRequestManager.getAccessURList() : null;
                    if (onlineAccessArr != null && onlineAccessArr.size() > 0) {
                        maxReconnectCount = onlineAccessArr.size() * Constants.SAAS_WS_MAX_TIMES;
                    }

                    // Example with two access URLs and SAAS_WS_MAX_TIMES of 3: counts 0–2 pick URL
                    // 0, counts 3–5 pick URL 1, and count 6 reaches the limit of 6 and goes to the
                    // error branch. The index stays in range only while the count is below the
                    // limit.
                    if (mWsReconnectCount < maxReconnectCount) {
                        // 每个 access 地址重试 SAAS_WS_MAX_TIMES 次后切换到下一个
                        mRequestManager.setAccessReconnectURL(mRequestManager.getAccessURList()
                                .get((int) Math.floor((double) mWsReconnectCount / Constants.SAAS_WS_MAX_TIMES)));
                        LogUtils.e("AbsIjkVideoView", "--------------connect2Access---------refresh after 1s--"
                                + mPlayerState + " mWsReconnectCount = " + mWsReconnectCount);
                        // Only player states up to 3 reconnect. A higher state still selects the
                        // next URL but leaves the socket down.
                        if (mPlayerState <= 3) {
                            reconnectAccess("access disconnect " + data);
                        }
                    } else {
                        String countlyError;
                        String abnormal_reconnection_disconnect = ResourceManager.getString(R.string.privilin_hmcp_net_timeout);
                        if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                            countlyError = "100099001" + "-" + mRequestManager.getCloudId();
                        } else {
                            countlyError = "100099001";
                        }

                        if (Constants.CONFIG_NETWORK_DIAGNOSIS_SWITCH) {
                            if (null != mRequestManager) {
                                String accessUrl = mRequestManager.getAccessURL();
                                if (!TextUtils.isEmpty(accessUrl)) {
                                    LogUtils.i("AbsIjkVideoView", "networkDiagnosis: accessUrl:" + accessUrl);
                                    NetworkDetector.detectNetworkFromUrl(accessUrl);
                                }
                            }
                        }

                        // While in control, the failure goes to the control result callback
                        // instead of the retry prompt.
                        if (isGetControl) {
                            getContronResult(false, countlyError);
                        } else {
                            showRetryPrompt("prompt_hmcp_error", countlyError, abnormal_reconnection_disconnect);
                        }
                        CountlyUtil.recordEvent("12050");
                    }
                }
                break;
            }
            case 4:
                doSwitchStreamType();
                break;
            case 6: {
                tvBattleMode.handleSaasResponse(operateType, data);
                if (isGetControl) {
                    // In control, the client IME type simply follows the server's type: native or
                    // -1.
                    int serverImeType = mGlobalConfig.getServerImeType(mGlobalConfig.configs);
                    if (serverImeType == Constants.CONFIG_IME_TYPE_NATIVE) {
                        mClientImeType.imeType = Constants.CONFIG_IME_TYPE_NATIVE;
                    } else {
                        mClientImeType.imeType = -1;
                    }
                } else {
                    // The value "1" means a replayed instance. Replays keep the current IME type,
                    // and only new instances recompute it.
                    final boolean startType = "1".equals(data);
                    String logName = startType ? "replay" : "new";
                    LogUtils.d("AbsIjkVideoView", "client_ime_type->apply instance status: " + logName);

                    if (!startType) {
                        if (mGlobalConfig.configs != null && !mGlobalConfig.configs.isEmpty()
                                && (mGlobalConfig.getServerImeType(mGlobalConfig.configs) ==
                                Constants.CONFIG_IME_TYPE_NATIVE)) {
                            mClientImeType.imeType = -1;
                        } else if (mGlobalConfig.configs != null && !mGlobalConfig.configs.isEmpty() &&
                                mGlobalConfig.parseClientImeTypeEnable(mGlobalConfig.configs)) {
                            //client_ime_type 已启用
                            if (mClientImeType.imeTypeSource == -1) {
                                mClientImeType.imeType = -1;
                                LogUtils.d("AbsIjkVideoView", "client_ime_type->" +
                                        "apply instance status: after 7682 connected " +
                                        "nothing to do, cause client ime disable");
                            } else if (mClientImeType.imeTypeSource == Constants.CONFIG_IME_TYPE_NATIVE) {
                                mClientImeType.imeType = Constants.CONFIG_IME_TYPE_NATIVE;
                                LogUtils.d("AbsIjkVideoView", "client_ime_type->apply instance status: after 7682 " +
                                        "connected switch ime to 1, cause client ime type is 1");
                            }
                        } else {
                            mClientImeType.imeType = -1;
                            LogUtils.d("AbsIjkVideoView", "client_ime_type->" +
                                    "apply instance status: after 7682 connected " +
                                    "nothing to do, cause client ime disable");
                        }
                        // This runs for every new instance, whichever branch set imeType.
                        mIMEConfig.setCurrentIMEType(Constants.CONFIG_IME_TYPE);
                    }
                }

                break;
            }
            case 7:
                tvBattleMode.handleSaasResponse(operateType, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestart(final int playTime) {

        recordLifeCycleEvent("onRestart");
        // Lifecycle work here runs only when closeStream is true. Otherwise only the lifecycle
        // event is recorded.
        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onRestart");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onRestart ====" + mPlayerState);
        // The connection state is reset before replay so the new session starts from state 0.
        curConnectState = 0;
        if (null != mRequestManager) {
            mRequestManager.setmPlayTime(playTime);
        }
        showScreenShot();
        // Replays when the player had not passed state 3, or when scene 1 is active.
        if (mPlayerState <= 3 || queryScene(1)) {
            rePlay();
        }

    }

    @Override
    public void onResume() {

        recordLifeCycleEvent("onResume");
        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onResume");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onResume====");
        if (!isAudioMute) {
            turnOnSound();
        }

        // Without the wake lock permission the lock is never acquired, and an error is reported on
        // every resume.
        if (hasWakeLockPermission) {
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        } else {
            String error = "process no wake_lock permission";
            CountlyUtil.recordErrorEvent(error);
            LogUtils.e("AbsIjkVideoView", error);
        }

        LogUtils.i("AbsIjkVideoView", "onResume isRecordOn:" + isRecordOn);
        if (isRecordOn) {
            HmAudioManager.getInstance().startRecord();
        }
    }

    public void onRtcUpdateVideoSize(IRenderViewBase measuredRenderView) {
        // ARM sessions never update the cursor from the render size.
        if (mGamePlatformType == GamePlatformType.ARM) {
            return;
        }
        if (measuredRenderView == null) {
            return;
        }
        LogUtils.i("AbsIjkVideoView", "onRtcUpdateVideoSize, render view width = " + measuredRenderView.getView().getWidth()
                + ", height=" + measuredRenderView.getView().getHeight());
        this.measuredRenderView = measuredRenderView;
        gameCursorModel.refreshCursorState(getContext(), this.measuredRenderView, mOrientation, new GameCursorModel.GameCursorListener() {
            @Override
            public void onCursorSize(int width, int height) {
                // Non-positive sizes are ignored so the cursor never collapses to zero.
                if (width <= 0 || height <= 0) {
                    return;
                }
                // 光标尺寸为默认值 40 时使用云端下发的尺寸
                int newWidth = mCursorWidth;
                int newHeight = mCursorHeight;
                // 40 is treated as the default size. For example, a local width of 40 and a cloud
                // width of 32 gives 32, while a local width of 48 stays 48.
                if (newWidth == 40) {
                    newWidth = width;
                }
                if (newHeight == 40) {
                    newHeight = height;
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCursorImageView.getLayoutParams();
                params.width = newWidth;
                params.height = newHeight;
                mCursorImageView.setLayoutParams(params);
                setOverLayParams(params.width, params.height);
                LogUtils.d("AbsIjkVideoView", "onRtcUpdateVideoSize, update cursor size, width=" + params.width + ";height=" + params.height);
            }

            @Override
            public void onCursorPosition(int x, int y) {
                // Negative positions are ignored, and the previous initial point stays.
                if (x < 0 || y < 0) {
                    return;
                }
                mTouchUtil.setInitPoint(new Point(x, y));
                LogUtils.d("AbsIjkVideoView", "onRtcUpdateVideoSize, update cursor position, x = " + x + "; mouseY = " + y);
            }

            @Override
            public void onCursorHotSpot(int hotSpotX, int hotSpotY, int sourceWidth, int sourceHeight) {
                if (hotSpotX < 0 || hotSpotY < 0 || sourceWidth < 0) {
                    return;
                }

                // The hotspot is scaled from the source cursor width to the local width. With
                // mCursorWidth 32 and sourceWidth 64 the ratio is 0.5, so hotspot (10, 20) becomes
                // (5, 10).
                float sizeRatio = mCursorWidth / (float) sourceWidth;
                mTouchUtil.updateHotSpot(hotSpotX * sizeRatio, hotSpotY * sizeRatio);
                LogUtils.d("AbsIjkVideoView", "onRtcUpdateVideoSize, update cursor hotspot, hotSpotX = " + hotSpotX + "; hotSpotY = " + hotSpotY);
            }

        });
    }

    @Override
    public void onScreenShot(Bitmap bitmap) {
        // Count down before any early return so that onStop never waits out its full timeout
        // because a capture was rejected.
        if (screenShotCompletionLatch != null) {
            screenShotCompletionLatch.countDown();
        }

        if (null == bitmap || bitmap.isRecycled()) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture failed, cause bitmap is null");
            return;
        }
        LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame success");

        if (!Utils.isAllowAllocate(bitmap.getByteCount())) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->not enough memory to allocate for bitmap");
            return;
        }
        // A pure-colour result is only logged, and the frame is still kept as the screenshot.
        int result = checkBitmap(bitmap, 100);
        LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame check pure color result: " + result);
        if (result == 4) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame is pure color");
        }

        // 先加锁回收旧截图，再加锁复制新截图
        if (mScreenShotBitmap != null) {
            synchronized (mScreenShotBitmap) {
                if (!mScreenShotBitmap.isRecycled()) {
                    mScreenShotBitmap.recycle();
                }
                mScreenShotBitmap = null;
            }
        }

        synchronized (bitmap) {
            if (!bitmap.isRecycled()) {
                // A copy is kept, so the caller's bitmap may be recycled later without affecting
                // the stored screenshot.
                mScreenShotBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            }
        }
    }

    @Override
    public void onScreenShotFailed(String reason) {
        LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame failed: " + reason);
        if (screenShotCompletionLatch != null) {
            screenShotCompletionLatch.countDown();
        }
    }

    @Override
    public void onStart() {
        recordLifeCycleEvent("onStart");
        // Checked before the flag is cleared, so the foreground event and timer cancel happen only
        // when returning from onStop.
        if (isBackground) {
            CountlyUtil.recordEvent("13425", "app back to the foreground"
                    + ":" + VolumeUtils.getCurrentMediaVolume(mAppContext));
            cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ENTER_FRONT);
        }
        isBackground = false;
        CountlyUtil.recordEvent("12040");

    }

    @Override
    public void onStop() {
        recordLifeCycleEvent("onStop");
        startExitQueueInBGTimer();
        if (screenShotCompletionLatch != null) {
            try {
                // The wait is at most 500 ms. A timeout returns false without throwing, so the
                // catch runs only on interruption, and the finally log runs in both cases.
                screenShotCompletionLatch.await(500, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "Screen shot timeout");
            } finally {
                LogUtils.e("AbsIjkVideoView", "Screen shot completed!");
            }
        }
        // The screenshot is released only after the capture wait above, so a pending capture can
        // finish first.
        if (closeStream) streamModel.releaseScreenShot();
        // The background flag, sensors and screen monitor change even when closeStream is false.
        // Only the teardown below depends on it.
        isBackground = true;
        CountlyUtil.recordEvent("12041");
        stopSensor();
        unregisterScreenMonitor();

        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onStop");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onStop====");
        curConnectState = 5;
        doPlayerRelease();
        cleanTimer();
        RecordHelper.getsInstance().stop(true);
        CountDownUtil.cancel("cidCacheTimer", getContext());
        // Mouse mode and the gyroscope are stopped only for X86 sessions.
        if (mGamePlatformType == GamePlatformType.X86) {
            closePcMoueMode();
            if (mTouchUtil != null) {
                mTouchUtil.setIsShowMouse(false);
            }
            stopGyroscope();
        }

    }

    public void onStopInternal() {
        resetState();
        stopRomRecord();
        disconnectWebSocket();
        // A pending IME switch is completed with a failure result so its callback still fires when
        // control is lost.
        if (isSwitchIMETiming()) {
            cancelSwitchIMEAckTimer();
            //释放请求切换IME回调
            IMESwitchCallbackResult result = new IMESwitchCallbackResult();
            result.result = 0;
            result.code = "1003";
            result.message = "control lost";
            result.reportMessage = "control lost";
            switchIMECallback(result);
        }
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.cancelGetCloudImeTypeTask("control lost");
        }

        stopReportClockDiffLatency();
        cleanTimer();
        PingManager.getInstance().stop();
        localKeyboardModel.hideInput();

        // The shared teardown above always runs. The stream model teardown and cid cleanup run
        // only when a model exists.
        if (isModelNull()) {
            return;
        }

        streamModel.onStopInternal();

        CountDownUtil.cancel("cidCacheTimer");
        cleanCidForControlLost();

    }

    @Override
    public void onSwitchResolution(String resId) {
        recordLifeCycleEvent("onSwitchResolution_resId");
        // Switching needs either the cloud service or the connection in state 3, and then the
        // player in state 3.
        if (curCloudServiceState != 3
                && curConnectState != 3) {
            sendSceneCredError();
            LogUtils.i("AbsIjkVideoView", "onSwitchResolution ConnectState not playing");
            return;
        }

        if (mPlayerState != 3) {
            sendSceneCredError();
            LogUtils.i("AbsIjkVideoView", "onSwitchResolution playState not playing");
            return;
        }
        switchResolutionId(resId, true);
    }

    public void onSwitchResolutionError() {
        CloudStateSend(3);

        // The list is rebuilt around the unchanged current ID, so the UI falls back to the
        // resolution still in use.
        setResolutionList(mHmcpManager.getResolutionDatas(), currenteResolutionID, false, false);

        callbackSwitchResolutionFailed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.i("AbsIjkVideoView", "onTouchEvent #event: " + event);
        // While nothing is playing the event is left unconsumed (false), so parent views still
        // receive it and nothing reaches the cloud.
        if (!isPlaying()) {
            return false;
        }

        // The input source manager sees every event before either platform branch, including ones
        // the event model consumes below.
        if (mInputSourceManager != null) {
            mInputSourceManager.onTouchEvent(event);
        }

        int action = MotionEventCompat.getActionMasked(event);

        if (mGamePlatformType == GamePlatformType.ARM) {
            // The event model gets first refusal; when it consumes the event, no motion is sent
            // for it.
            if (eventModel.onTouchEvent(event)) {
                return true;
            }

            FPoint calculatepointer = null;
            int curPointerId = 0;
            // motion type sent to the cloud: 1 = down, 2 = up/cancel, 3 = move
            int currentMotionEvent;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils.d("AbsIjkVideoView", "ACTION_DOWN");
                    calculatepointer = calculatePoint(event);
                    int index = event.getActionIndex();
                    // An out-of-range action index falls back to pointer 0 so getPointerId does
                    // not throw.
                    if (index < 0 || index >= event.getPointerCount()) {
                        index = 0;
                    }
                    curPointerId = event.getPointerId(index);
                    // mHistoryPoints keeps the last point sent for each pointer id; it is written
                    // on down, pointer down and move.
                    mHistoryPoints.put(curPointerId, calculatepointer);
                    currentMotionEvent = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.d("AbsIjkVideoView", "ACTION_UP");
                    index = event.getActionIndex();
                    if (index < 0 || index >= event.getPointerCount()) {
                        index = 0;
                    }
                    curPointerId = event.getPointerId(index);
                    calculatepointer = calculateUpPointer(event);
                    currentMotionEvent = 2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils.d("AbsIjkVideoView", "ACTION_MOVE");
                    currentMotionEvent = 3;
                    try {
                        // Each pointer goes out as its own move with its own id. An exception
                        // stops the remaining pointers of this event but is not rethrown.
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            int pointerId = event.getPointerId(i);
                            FPoint point = calculatePoint(event, i);
                            sendMotionEvent(3, pointerId, point);
                            mHistoryPoints.put(pointerId, point);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogUtils.d("AbsIjkVideoView", "ACTION_POINTER_UP");
                    calculatepointer = calculateUpPointer(event);
                    curPointerId = event.getPointerId(event.getActionIndex());
                    currentMotionEvent = 2;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    LogUtils.d("AbsIjkVideoView", "ACTION_CANCEL " + MotionEventCompat.getActionIndex(event));
                    // A cancel ends every active pointer, sending an up (2) for each id in the
                    // event.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        calculatepointer = calculateUpPointer(event);
                        curPointerId = event.getPointerId(i);
                        sendMotionEvent(2, curPointerId, calculatepointer);
                    }
                    currentMotionEvent = 2;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    LogUtils.d("AbsIjkVideoView", "ACTION_POINTER_DOWN");
                    calculatepointer = calculatePoint(event);
                    curPointerId = event.getPointerId(event.getActionIndex());
                    mHistoryPoints.put(curPointerId, calculatepointer);
                    currentMotionEvent = 1;
                    break;
                default:
                    currentMotionEvent = 0;
                    break;
            }
            // Move and cancel were already sent inside their loops. Every other action sends
            // exactly one event, so an unlisted action still sends type 0 with pointer id 0 and a
            // null point.
            if (action != MotionEvent.ACTION_MOVE
                    && action != MotionEvent.ACTION_CANCEL
            ) {
                sendMotionEvent(currentMotionEvent, curPointerId, calculatepointer);
            }
        } else {
            LogUtils.i("AbsIjkVideoView", "onTouchEvent: x86 handle");
            // The whole mouse mask is compared because touchscreens share its pointer class bit:
            // 0x1002 & 0x2002 gives 0x0002, which does not equal 0x2002.
            boolean isMouse = (event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
            LogUtils.i("AbsIjkVideoView", "onTouchEvent: x86 handle, is mouse: " + isMouse);
            if (isMouse && isAllowInput()) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    LogUtils.d("AbsIjkVideoView", "onTouchEvent, x86 handle mouse move event");
                    try {
                        mTouchUtil.sendMouseMove(event);
                    } catch (Exception e) {
                        // a failed mouse move is ignored
                    }
                } else {
                    // Non-move mouse events reach the cloud only when the dispatcher accepts them.
                    if (mouseMotionEventDispatcher.touchMotionEvent(event)) {
                        mTouchUtil.sendMouseButtonEvent(event);
                    }
                }
            } else {
                int actionIndex = event.getActionIndex();
                int actionId = event.getPointerId(actionIndex);
                int pointerIndex = event.findPointerIndex(actionId);
                int tooltype = event.getToolType(pointerIndex);
                // A touch with an unknown tool type is turned into mouse wheel steps instead of
                // touches.
                if (tooltype == MotionEvent.TOOL_TYPE_UNKNOWN && isAllowInput()) {
                    float eventY = event.getY(pointerIndex);
                    final int eventAction = event.getActionMasked();
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        mTmpUnknownToolTypeDownLocationY = eventY;
                    }
                    if (eventAction == MotionEvent.ACTION_MOVE) {
                        // The offset is the previous Y minus the current Y, so moving up the
                        // screen is positive. For example, a down at 500 followed by a move to 480
                        // gives 20, which sends wheel -1.
                        float offSet = mTmpUnknownToolTypeDownLocationY - eventY;
                        LogUtils.d("AbsIjkVideoView", "onTouchEvent mTmpUnknownToolTypeDownLocationY:" + mTmpUnknownToolTypeDownLocationY + ",eventY:" + eventY + ",offSet:" + offSet);
                        if (offSet != 0) {
                            if (offSet > 0) {
                                LogUtils.d("AbsIjkVideoView", "onTouchEvent down");
                                sendEvent(ProtoBufUtil.getMouseWheelData(-1));
                            } else {
                                LogUtils.d("AbsIjkVideoView", "onTouchEvent up");
                                sendEvent(ProtoBufUtil.getMouseWheelData(1));
                            }
                        }
                        // The baseline moves to every sample, so each move event sends at most one
                        // wheel step whatever the distance.
                        mTmpUnknownToolTypeDownLocationY = eventY;
                    }
                    // Unknown-tool events are always consumed and never reach the virtual device
                    // or handleTouchEvent; down and up send no wheel data.
                    return true;
                } else {
                    LogUtils.i("AbsIjkVideoView", "onTouchEvent: x86 handle, is mouse else ");
                    if (event.getActionMasked() == MotionEvent.ACTION_UP ||
                            event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ||
                            event.getActionMasked() == MotionEvent.ACTION_CANCEL) {

                        // On up, pointer up and cancel, the virtual device is told even when input
                        // is not allowed. Its result only short-circuits once input is allowed and
                        // this is not a multi-touch cancel.
                        boolean handle = false;
                        if (mVirtualDeviceLayout != null) {
                            handle = mVirtualDeviceLayout.touchEvent(event);
                        }

                        if (isAllowInput()) {
                            // in multiple touch mode a cancel resets the input devices on the cloud side
                            if (mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE && event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                                ArrayList<GSSDK.ResetInputDevices.InputDevice> resetInputDevices = x86ResetInputDeviceModel.getResetInputDevices();
                                // With an empty or null device list nothing is sent, and
                                // handleTouchEvent is skipped in either case.
                                if (resetInputDevices != null && !resetInputDevices.isEmpty()) {
                                    sendEvent(ProtoBufUtil.getResetInputDevicesData(resetInputDevices));
                                }
                            } else {
                                if (handle) {
                                    LogUtils.i("AbsIjkVideoView", "onTouchEvent() - event handle by virtual device, action = " + MotionEvent.actionToString(event.getActionMasked()));
                                    return true;
                                }

                                try {
                                    handleTouchEvent(event);
                                } catch (Exception e) {
                                    // a failed touch event is ignored
                                }
                            }
                        }
                    } else {
                        // For down and move, virtual device handling wins before the input-allowed
                        // check.
                        if (mVirtualDeviceLayout != null && mVirtualDeviceLayout.touchEvent(event)) {
                            LogUtils.i("AbsIjkVideoView", "onTouchEvent() - event handle by virtual device, action = " + MotionEvent.actionToString(event.getActionMasked()));
                            return true;
                        }

                        if (isAllowInput()) {
                            try {
                                handleTouchEvent(event);
                            } catch (Exception e) {
                                // a failed touch event is ignored
                            }
                        }
                    }
                }
            }
        }

        // While playing, every event counts as consumed.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        LogUtils.d("AbsIjkVideoView", "onTrackballEvent #event:" + event);
        // Trackball events are consumed and never forwarded.
        return true;
    }

    /**
     * The new size is always stored, but it is checked only after the first frame callback.
     * Earlier changes are just recorded for later use. Each call also reports an error event.
     */
    public void onViewResolutionChanged(int width, int height) {

        String tips = "onConfigurationChanged width:" + width + " height:" + height + " before width:" + mChangedViewResolutionWidth + " height:" + mChangedViewResolutionHeight + " isCallbackFirstFrameArrived:" + isCallbackFirstFrameArrived;
        LogUtils.i("AbsIjkVideoView", "fold screen: " + tips);
        CountlyUtil.recordErrorEvent(tips);

        mChangedViewResolutionWidth = width;
        mChangedViewResolutionHeight = height;

        if (isCallbackFirstFrameArrived) {
            resolutionCheck();
        }
    }

    public BaseWsMessage parseData(String data) {
        BaseWsMessage wsMessage = null;
        String type;
        try {
            // This local shadows the public field of the same name; the field is not touched.
            JSONObject object = new JSONObject(data);
            type = object.optString("type");
            String mid = object.optString("mid");

            // A message without data is a reply. Code 1000, or 0, which a missing code also yields
            // through optInt, counts as success; any other code returns null.
            if (!object.has("data")) {
                int code = object.optInt("code");
                String message = object.optString("message");

                if (code == 1000 || code == 0) {
                    wsMessage = new ResponseWsMessage();
                    wsMessage.type = type;
                    wsMessage.mid = mid;
                    return wsMessage;
                }

                String msg = " type: " + type + " code: " + code + " message: " + message;
                LogUtils.e("AbsIjkVideoView", "==WsMessage==" + msg);
                return null;
            }

            if ("intent".equals(type)) {
                wsMessage = new IntentWsMessage();
                wsMessage.data = object.optString("data");
            } else if ("clipboard".equals(type)) {
                wsMessage = new ClipBoardWsMessage();
                wsMessage.data = JSON.parseObject(object.optString("data"), ClipBoardData.class);
            } else if ("gps".equals(type)) {
                wsMessage = new GPSAuthWsMessage();
                wsMessage.data = object.optString("data");
            } else if ("update_view".equals(type)) {
                wsMessage = new UpdateViewWsMessage();
                wsMessage.data = object.optString("data");
            } else if (TextUtils.equals("misc", type)) {
                wsMessage = new MiscWsMessage();
                wsMessage.mid = mid;
                wsMessage.data = object.optString("data");
            } else {
                LogUtils.d("AbsIjkVideoView", type + " has not handle");
            }
            if (wsMessage != null) {
                wsMessage.mid = mid;
            }
        } catch (JSONException e) {
            LogUtils.e("AbsIjkVideoView", e);
        }
        return wsMessage;
    }

    public void parseDebugConfig(Bundle extras) {
        // IME type and transmission data are read only while switchStreamTypeData is unset.
        if (switchStreamTypeData == null && extras != null) {
            mClientImeType.imeType = extras.getInt("imeType", -1);
            // Only 0 and 1 are kept; a missing key or any other value becomes -1.
            if (mClientImeType.imeType >= 0 && mClientImeType.imeType <= 1) {
                LogUtils.d("AbsIjkVideoView", "client_ime_type->client ime type: " + mClientImeType.imeType);
            } else {
                mClientImeType.imeType = -1;
                LogUtils.d("AbsIjkVideoView", "client_ime_type->client ime type: " + mClientImeType.imeType + " is invalid and reset -1");
            }

            // The value is also written to the global Constants field, so every user of it sees
            // the change.
            Constants.IME_TYPE_SOURCE = mClientImeType.imeTypeSource = mClientImeType.imeType;

            try {
                // The field is cleared first, so a missing key or a failed cast leaves it null
                // rather than keeping the old map.
                mTransmissionDataToSaas = null;
                if (extras.containsKey("transmissionDataToSaas")) {
                    mTransmissionDataToSaas = (SerializableMap) extras.getSerializable("transmissionDataToSaas");
                }
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "get transmissionDataToSaas from bundle has Exception", e);
            }
        }

        if (extras != null) {
            int cleanCacheCid = extras.getInt("cleanCacheCid", 0);
            if (cleanCacheCid == 1) {
                DataUtils.getSharedInstance(getContext()).putPreferences("HMCP_CID", "");
                DataUtils.getSharedInstance(getContext()).putPreferences("HMCP_CID_VALUE", "");
            }
            // The offset is applied on every call; a missing key resets it to 0.
            int imeOffset = extras.getInt("showInputOffset", 0);
            HmIMEManager.getInstance().setInputOffset(imeOffset);
        }
    }

    public void parseRecordMessage(String msg) {
        // Commands that arrive while in the background are dropped, not queued.
        if (isBackground) {
            LogUtils.d("AbsIjkVideoView", "Audio-Record: parse record cmd no handle, cause isBackground. cmd: " + msg);
            return;
        }

        LogUtils.e("AbsIjkVideoView", "Audio-Record: parse record cmd: " + msg);

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.contains("cmd")) {
            // Each brace-delimited run with no inner closing brace is parsed on its own, so
            // "{\"cmd\":0}{\"cmd\":1}" yields two commands handled in order. A nested object would
            // be cut at its first closing brace.
            Pattern regex = Pattern.compile("\\{([^}])*\\}");
            Matcher matcher = regex.matcher(msg);
            while (matcher.find()) {
                try {
                    RecordCmdResult recordCmdResult = JSON.parseObject(matcher.group(), RecordCmdResult.class);
                    if (recordCmdResult.getCmd() == 0) {
                        CountlyUtil.recordEvent("13201");
                        RecordHelper.getsInstance().setEnable(true);
                    }
                    if (recordCmdResult.getCmd() == 1) {
                        // 云端音频录制可以开始方法
                        CountlyUtil.recordEvent("13203", RecordHelper.getsInstance().getSource().name() + "," + recordCmdResult.getParameter());
                        // The command is stored before the permission check, so it is kept even
                        // when permission is missing.
                        mRecordResult = recordCmdResult;
                        if (RecordHelper.getsInstance().isPermissionAllowed(getContext())) {
                            startRecord(recordCmdResult);
                        } else {
                            LogUtils.d("AbsIjkVideoView", "need permission: Manifest.permission.RECORD_AUDIO");
                            if (mListener != null) {
                                mListener.onPermissionNotGranted("android.permission.RECORD_AUDIO");
                            }
                        }
                    }
                    if (recordCmdResult.getCmd() == 2) {
                        //云端音频录制可以结束方法
                        CountlyUtil.recordEvent("13207");
                        RecordHelper.getsInstance().stop(true);
                    }
                    if (recordCmdResult.getCmd() == 3) {
                        CountlyUtil.recordEvent("13202", recordCmdResult.getMsg());
                        LogUtils.e("AbsIjkVideoView", "====RecordMessage Err=====" + recordCmdResult.getMsg());
                        RecordHelper.getsInstance().setEnable(false);
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    // A bad fragment is reported, and the next match is still processed.
                    CountlyUtil.recordErrorEvent("parseRecordMessage err: " + msg);
                }
            }
        }
    }

    public int parseScreenResolution(String resolution) {
        int resultResolution = 0;
        if (TextUtils.isEmpty(resolution)) {
            LogUtils.d("AbsIjkVideoView", "parse screen resolution is null");
            return 0;
        }
        LogUtils.d("AbsIjkVideoView", "parse screen resolution: " + resolution);

        try {
            // Decimal strings are truncated toward zero, so "1080.9" gives 1080; empty or
            // unparsable input gives 0.
            resultResolution = (int) Float.parseFloat(resolution);
        } catch (NumberFormatException e) {
            LogUtils.d("AbsIjkVideoView", "parse screen resolution exception: " + e.getMessage());
        }

        return resultResolution;
    }

    public String parseShare(String message) {
        String link = null;
        try {
            JSONObject object = new JSONObject(message);
            // Returns null for invalid JSON and an empty string when there is no link.
            link = object.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return link;
    }

    public void pauseDownloadTask() {
        if (mDownloadTaskProxy == null) {
            return;
        }
        mDownloadTaskProxy.pauseTask();
    }

    @Override
    public void pauseGame() {
        recordLifeCycleEvent("pauseGame");
        // The UI callback fires before sound, wake lock and player are torn down.
        UiMessageSend(getCallbackData(35, ""));
        turnOffSound();
        // The held check matters because releasing a reference-counted wake lock that is not held
        // throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // The state is set to 5 before the player is released.
        curConnectState = 5;
        doPlayerRelease();
        // Mouse mode, cursor and gyroscope are reset only for the X86 platform.
        if (mGamePlatformType == GamePlatformType.X86) {
            closePcMoueMode();
            if (mTouchUtil != null)
                mTouchUtil.setIsShowMouse(false);
            stopGyroscope();
        }
    }

    @Override
    public void play(Bundle bundle) {
        // The caller's stack is recorded as event 10012 before any guard, so every call is
        // reported even when it returns early.
        CountlyUtil.recordEvent("10012", StringUtils.replaceSpecialStr(Log.getStackTraceString(new Throwable())));
        SwitchControllerManager.getInstance().reset();
        mInQueued = false;
        sendStopIMEOneShot = true;

        // Scenes 1 and 2 are removed and screen is reassigned on every call, including calls that
        // stop at the guards below.
        removeScene(1L);
        removeScene(2L);
        int cleanCacheCid = 0;

        if(bundle.containsKey("cleanCacheCid")){
            cleanCacheCid = bundle.getInt("cleanCacheCid");
        }

        // Must run before the lifecycle record, which reads mClientImeType; that field must be
        // non-null by then.
        parseDebugConfig(bundle);

        recordLifeCycleEvent("play_bundle;ime_type=" + mClientImeType.imeType +
                ";cleanCacheCid=" + cleanCacheCid + ";DISPLAY=" + Build.DISPLAY);

        screen = (ScreenOrientation) bundle.getSerializable("orientation");
        LogUtils.i("AbsIjkVideoView","mOrientation=" + mOrientation);
        // A non-empty mAppName means an earlier call already got past this point, so the rest of
        // the bundle is ignored until mAppName is cleared; mAppName is set further down, so this
        // holds only after one full pass.
        if (!TextUtils.isEmpty(mAppName)) {
            return;
        }
        if(checkDataReportIsDisable()) return;
        if(checkSdkNotInit()) return;

        handleSpecialBundle(bundle);
        setOrientationInit((ScreenOrientation) bundle.getSerializable("orientation"));

        // 开始记录试玩时间
        long playTime = bundle.getLong("playTime", -1);
        if (playTime != -1) {
            mHPlayTime = playTime;
            LogUtils.d("AbsIjkVideoView", "play time date type long");
        } else {
            LogUtils.d("AbsIjkVideoView", "play time date type int");
            mHPlayTime = bundle.getInt("playTime");
        }
        mPriority = bundle.getInt("priority");
        mAppId = bundle.getInt("appId");

        // Size is in MB and applied only when positive; 0 or a negative value leaves the loader's
        // limit as it was.
        int maxBitmapCacheSize = bundle.getInt("bitmapCacheMaxSizeMB", 0);
        if (maxBitmapCacheSize > 0)
            HmNetworkBitmapLoader.getInstance().setCacheMaxSize(maxBitmapCacheSize);

        mAppName = bundle.getString("appName");
        mStreamType = bundle.getString("streamType");

        mViewFrameRate = bundle.getInt("viewFrameRate");

        mAppChannel = bundle.getString("appChannel");

        mArchiveFromBid = bundle.getString("archiveFromBid");
        mArchiveFromUserId = bundle.getString("archiveFromUserId");
        // Must follow the reads of appName and appChannel, or stale values are reported.
        CountlyUtil.setAppInfo(mAppName, mAppChannel);//设置应用名称和渠道

        mToken = bundle.getString("cToken");

        mExtraId = bundle.getString("extraId");
        mProtoData = bundle.getString("protoData");
        isShowTime = bundle.getBoolean("isShowTime", true);

        CountlyUtil.mLastCloudID = bundle.getString("cid");
        saveAndResetCidCacheData(bundle.getLong("cidCacheInterval", Constants.DEFAULT_CID_CACHE_INTERVAL));

        // These write static fields shared by the whole process; a missing key sets them to null
        // or 0.
        Constants.DEMO_TEST_C_ID = bundle.getString("demoTestCid");
        Constants.DEMO_TEST_INTERFACE_ID = bundle.getInt("demoTestInterfaceId");
        Constants.DEMO_TEST_INSTANCE_ID = bundle.getInt("demoTesInstanceId");

        // Static as well, with "" rather than null when absent.
        HmcpRequestManager.clientISP = bundle.getString("clientISP", "");
        HmcpRequestManager.clientProvince = bundle.getString("clientProvince", "");
        HmcpRequestManager.clientCity = bundle.getString("clientCity", "");

        mComponentType = bundle.getInt("componentType");
        mAction = bundle.getString("action");
        mComponentName = bundle.getString("componentName");
        mUserDeviceInfo = bundle.getString("userDeviceInfo");
        mCutOutsHeightPercent = bundle.getFloatArray("cutOutHeightPercent");
        // Null means the caller gave no value, kept apart from an explicit false; the Boolean and
        // Integer fields below follow the same rule.
        if (bundle.containsKey("finishByServer")) {
            mFinishByServer = bundle.getBoolean("finishByServer");
        } else {
            mFinishByServer = null;
        }
        // -1 when absent; setBackground reads it, so this must come first.
        verticalBackground = bundle.getInt("verticalBackground", -1);
        LogUtils.d("AbsIjkVideoView", "verticalBackground getInt:" + verticalBackground);
        setBackground();

        if (bundle.containsKey("payStr")) {
            mPayStr = bundle.getString("payStr");
        } else {
            mPayStr = "";
        }
        if (bundle.containsKey("internetSpeed")) {
            mInternetSpeed = getValidSpeed(bundle);
        } else {
            // -1 marks that no speed was given.
            mInternetSpeed = -1f;
        }
        if (bundle.containsKey("bitRate")) {
            mBitRate = bundle.getInt("bitRate");
        } else {
            // 0 means no bit rate given; -1 below means no custom resolution.
            mBitRate = 0;
        }
        if (bundle.containsKey("resolutionId")) {
            mSelfResolutionId = bundle.getInt("resolutionId");
        } else {
            mSelfResolutionId = -1;
        }
        if (bundle.containsKey("archived")) {
            mArchived = bundle.getBoolean("archived");
        } else {
            // Archiving defaults to true when the key is absent.
            mArchived = true;
        }
        if (bundle.containsKey("streamingMode")) {
            mStreamingMode = bundle.getInt("streamingMode");
        } else {
            mStreamingMode = 0;
        }
        mFPSPeriod = bundle.getInt("fpsPeriod");
        mBandWidthPeriod = bundle.getInt("bandWidthPeriod");
        mBandWidthPeak = bundle.getInt("bandWidthPeak");
        mDecodeTimePeriod = bundle.getInt("decodeTimePeriod");
        mViewResolutionWidth = bundle.getInt("viewResolutionWidth", 0);
        mViewResolutionHeight = bundle.getInt("viewResolutionHeight", 0);
        // Both dimensions default to 0 and are checked right after being read.
        checkWidthAndHeight();
        mNoInputLimitTime = bundle.getInt("noInputLimitTime");
        // decodeType defaults to 1.
        decodeType = bundle.getInt("decodeType", 1);
        mIsCustomPlayer = bundle.getBoolean("isCustomPlayer", false);
        mDisableAutoStream = bundle.getBoolean("disableAutoStream", false);
        mGid = bundle.getString("gid");
        if (!"".isEmpty() &&
                Constants.CONFIG_IS_COMPATIBLE_IPV6) {
            mIsAllowCompatibleIPV6 = bundle.getBoolean("allowCompatibleIpv6", false);
        }

        // mCameraConfig must be non-null by this point.
        mCameraConfig.permissionCheckEachTimeLocal = bundle.getBoolean("openCameraPermissionCheck", false);

        languageFromApp = bundle.getString("language_config", null);

        if (bundle.containsKey("high_bit_rate"))
            enableHighBitrate = bundle.getBoolean("high_bit_rate", false);
        else
            enableHighBitrate = null;
        LogUtils.d("AbsIjkVideoView", "enable high bit rate: " + enableHighBitrate);

        if (bundle.containsKey("data_traffic_owner")) {
            int uid = bundle.getInt("data_traffic_owner", -1);
            // -1 maps to null, so -1 can never be passed on as an owner. Example: 10123 stays
            // 10123, -1 becomes null.
            dataTrafficOwner = (uid == -1) ? null : uid;
        } else
            dataTrafficOwner = null;
        LogUtils.d("AbsIjkVideoView", "data traffic owner id: " + dataTrafficOwner);

        if (bundle.containsKey("keepAliveTimeSeconds")) {
            int keepAliveTimeSec = bundle.getInt("keepAliveTimeSeconds", -1);
            // Any negative counts as unset, while 0 is kept. Example: -5 becomes null, 0 stays 0.
            mKeepAliveTimeSec = (keepAliveTimeSec >= 0) ? keepAliveTimeSec : null;
        } else
            mKeepAliveTimeSec = null;

        if (bundle.containsKey("devicePixelRatio")) {
            int devicePixelRatio = bundle.getInt("devicePixelRatio", -1);
            // Only -1 maps to null; other negative values pass through.
            mDevicePixelRatio = (devicePixelRatio == -1) ? null : devicePixelRatio;
        } else
            mDevicePixelRatio = null;

        if (bundle.containsKey("keep_login_status")) {
            keepLoginStatus = bundle.getBoolean("keep_login_status", false);
        } else {
            keepLoginStatus = null;
        }
        if (bundle.containsKey("openMultiArchive")) {
            mOpenMultiArchive = bundle.getBoolean("openMultiArchive", false);
        } else {
            mOpenMultiArchive = null;
        }
        if (bundle.containsKey("saveArchiveMultiArchive")) {
            mSaveArchiveMultiArchive = bundle.getBoolean("saveArchiveMultiArchive", false);
        } else {
            mSaveArchiveMultiArchive = null;
        }
        mSaveArchiveBidMultiArchive = Utils.getStringFromBundle(bundle, "saveArchiveBidMultiArchive", null);
        mSaveArchiveUidMultiArchive = Utils.getStringFromBundle(bundle, "saveArchiveUidMultiArchive", null);

        mGameClipID = bundle.getString("gameClipID");
        // Presence is recorded apart from the value, so a default false can be told from an
        // explicit false.
        userConfigNativeDpadGame = bundle.containsKey("nativeDpadGame");
        userConfigEnableShareStream = bundle.containsKey("enable_share_stream");
        setNativeDpadGame(bundle.getBoolean("nativeDpadGame", false)) ;
        enableShareStream(bundle.getBoolean("enable_share_stream", false)) ;
        tvBattleMode.handBattleBundle(bundle);
        // When the key is absent, mEnableVirtualKeyboardView keeps its previous value; only the
        // user-config flag is reset.
        if (bundle.containsKey("virtualKeyboardEnable")) {
            mEnableVirtualKeyboardView = bundle.getBoolean("virtualKeyboardEnable", false);
            mUserConfigVirtualKeyboardView = true;
        } else {
            mUserConfigVirtualKeyboardView = false;
        }

        registerReceiver();

        Source source = Source.SDK;

        if(bundle.containsKey("audio_record_source")) {
            // A key present with a null value gives a null source, not SDK.
            source = (Source) bundle.getSerializable("audio_record_source");
        }
        RecordHelper.getsInstance().setSource(source);
        Long output = tokenTimeStampModel.parseTokenTimeStamp(bundle);
        tokenTimeStampModel.updateTimeStamp(output);
        // log only the keys, the bundle holds the client token
        LogUtils.e("AbsIjkVideoView", String.valueOf(bundle.keySet()));
        // A stream-type change restarts play directly, skipping UI message 1 and the video dialog.
        if (isChangeStreamType) {
            play();
        } else {
            UiMessageSend(1, "");

            showVideoDialog();
        }
        CountlyUtil.recordEvent("13425", "play(bundle):" + VolumeUtils.getCurrentMediaVolume(getContext()));
        recordDeviceVibratorInfo();
        sendCameraCaptureInfoCallback(0);
    }

    /**
     * 测试接口
     * 开始测试时, 传入需要测试的拉流/推流等信息
     * @param data 测试数据
     */
    @Override
    public void playForTesting(PlayTestData data) {
        // streamModel decides whether a test run goes ahead; on false nothing below runs.
        if(!streamModel.playForTesting(data)) return;
        LogUtils.i("AbsIjkVideoView", "===playForTesting====");
        UiMessageSend(getCallbackData(34,""));
        initManager();
        // With data channel input the URLs are not taken from data; the cloud id is the current
        // time in milliseconds, so each test run gets a new id.
        if (!data.dataChannelInput) {
            mVInputUrl = data.inputUrl;
            screenUrl = data.screenUrl;
        }else{
            //设置dataChannel设备信息
            HmDataChannelDeviceSwitch.getInstance().setCloudId(String.valueOf(System.currentTimeMillis()));
            HmDataChannelDeviceSwitch.getInstance().setEnablePara("100");
        }
        setOrientationInit(data.orientation);

        // PLAY_PREPARE is cleared before streaming starts, as in playInternal.
        Constants.PLAY_PREPARE = false;
        streamModel.start2Play(null);
    }

    /**
     * The app's play after play(Bundle) (its status 1), and the replay of a stream-type change.
     */
    @Override
    public void play() {
        playInternal();
    }

    /**
     * Starts a real session; fails at once with 100000003 when SDK init did not succeed.
     */
    public void playInternal() {
        HmcpManager.getInstance();
        if (!HmcpManager.INIT_SUCCESS) {
            // The listener is optional; the failure is reported to Countly even without one.
            if (mListener != null) {
                mListener.onPlayerError("100000003",
                        ResourceManager.getString(R.string.Error_000003));
            }
            CountlyUtil.recordEvent("12233", JsonUtil.toJsonString(new ReportBaseFailed("100000003", "HmcpManager.INIT_SUCCESS is false", 0, "", 0)));
            return;
        } else {
            mHmcpManager = HmcpManager.getInstance();
            if (HmcpManager.isSpeedTesting()) {
                LogUtils.e("AbsIjkVideoView", "network speed is testing, to stop");
                // A running speed test is stopped before the session begins.
                mHmcpManager.stopSpeedTesting();
            }

            // Raised once per call that passes the init check, so reports can tell attempts apart.
            CountlyUtil.mSEQ++;
            LogUtils.i("AbsIjkVideoView", "timeframe=====play======sdk current version =====master-7.51.1-1f9b9fc4");
            initManager();

            // 重置
            resetGetContron();
            CountlyUtil.mExtraId = mExtraId;
            Constants.PLAY_PREPARE = false;
            LogUtils.e("AbsIjkVideoView", "currentNetType = getCurrentNetType()");
            currentNetType = getCurrentNetType();
            // An unavailable network is only logged; the request still goes ahead.
            if (!isNetworkOk) {
                LogUtils.i("AbsIjkVideoView", "===play Network unavailable====");
            }
            HmcpManager.getInstance().stopAdvertDownload();
            // Without mRequestManager no request is sent and the failure is only reported;
            // setVideoViewListener runs in both cases.
            if (mRequestManager != null) {
                playRequest();
            } else {
                CountlyUtil.recordEvent("12233", JsonUtil.toJsonString(new ReportBaseFailed("100000003", "mRequestManager is null", 0, "", 0)));
                CountlyUtil.recordErrorEvent("playInternal() " + Log.getStackTraceString(new Throwable()));
            }
            setVideoViewListener();
        }
    }

    @Override
    public void playPreparation(int apkType, PlayStreamPayloadData payloadData) {
        // The scene bit, queue flags and exit-queue timer are cleared before the payload check, so
        // they are reset even when preparation fails. The retry counters below are reset only
        // after a usable payload arrives.
        removeScene(1L);
        mEntryQueue = false;
        mInQueued = false;
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.QUEUE_COMPLETE);
        if (payloadData == null || isModelNull()) {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isGetStreamUrlSuccess = false;
            } else {
                LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isGetStreamUrlSuccess = false");
            }
            return;
        }

        if (cloudPlayInfo != null) {
            cloudPlayInfo.isGetStreamUrlSuccess = true;
        } else {
            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isGetStreamUrlSuccess = true");
        }

        LogUtils.i("AbsIjkVideoView", "reset mRefreshStokenCount: " + mRefreshStokenCount + " -> 0"
                + "reset mInstanceReconnectCount: " + mInstanceReconnectCount + " -> 0"
                + "reset mInstanceWsReconnectCount: " + mInstanceWsReconnectCount + " -> 0");
        mRefreshStokenCount = 0;
        mInstanceReconnectCount = 0;
        mInstanceWsReconnectCount = 0;
        mTransferReconnectCount = 0;

        // X86 always forces WEBRTC before the stream-type match below, so for X86 the match is
        // always checked against WEBRTC and never against the server's value.
        if (mGamePlatformType == GamePlatformType.X86) {
            payloadData.streamType = "WEBRTC";
        }
        //验证流类型是否一致
        if (!streamModel.isMatchStreamType(payloadData)) {
            // On a stream-type mismatch, the shared websocket manager is dropped and
            // changeStreamType takes over; none of the URL, resolution or state setup below runs.
            if (cloudPlayInfo != null) {
                cloudPlayInfo.setWebSocketManager(null);
            } else {
                LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.setWebSocketManager(null)");
            }
            changeStreamType(apkType, payloadData);
            return;
        }
        if (mGamePlatformType == GamePlatformType.ARM) {
            mVInputUrl = payloadData.inputUrl;
            screenUrl = payloadData.screenUrl;
            streamModel.parseBoardType(mVInputUrl);
            mInstanceAccessUrl = null;
        } else {
            mGSUrl = payloadData.gsmUrl;
            mInstanceAccessUrl = payloadData.instanceAccessUrl;
            streamModel.setGSMUrl(mGSUrl);
            calcWindowStreamScale(payloadData.resolutionInfo.resolution);
        }

        currentApkType = apkType;

        // The cid is set only when the request manager has a non-empty cloud id; the recording URL
        // is set regardless.
        if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId()))
            mDownloadTaskProxy.setCid(mRequestManager.getCloudId());
        mDownloadTaskProxy.setUrl(payloadData.screenRecordUrl);

        callbackSdkDisplayInfo(payloadData);

        markWebSocketUrlTimeStamp();

        checkHangUpTask();
        // dataTrafficOwner is written into the payload before initUrl, so the model sees it. A
        // missing sdkStreamPayloadData is created for it.
        if (dataTrafficOwner != null) {
            if (payloadData.sdkStreamPayloadData == null) {
                payloadData.sdkStreamPayloadData = new SdkStreamPayloadData();
            }
            payloadData.sdkStreamPayloadData.dataTrafficOwner = dataTrafficOwner;
        }
        streamModel.initUrl(payloadData);
        setSupportLiving(payloadData.supportLiving);

        //解析分辨率
        ResolutionInfo resolutionInfo = payloadData.resolutionInfo;
        // A resolution in the form width x height is split on "x", e.g. "1920x1080" gives
        // streamWidth 1920 and streamHeight 1080. An empty or malformed value leaves both sizes at
        // their previous values.
        screenResolution = resolutionInfo == null ? "" : resolutionInfo.resolution;
        if (!TextUtils.isEmpty(screenResolution)) {
            String[] splitWH = screenResolution.split("x");
            if (splitWH.length == 2) {
                streamHeight = parseScreenResolution(splitWH[1]);
                streamWidth = parseScreenResolution(splitWH[0]);
                DialogHelper.appendIntAndLogDebug(new StringBuilder("parse screen resolution streamWidth = ").append(streamWidth)
                        .append(", streamHeight"), streamHeight, "AbsIjkVideoView");
            }
        }
        encryption = payloadData.encryption;

        String videoUrl = streamModel.getEncodeVideoUrl();
        // Stream type 1 is labelled and reported as WEBRTC, any other type as RTMP. The video URL
        // is Base64-encoded before it goes into the event.
        String urlLabel = streamModel.getStreamType() == 1 ? "SignalUrl,CoTurnUrl,mRoomId = " : "videoUrl = ";
        String protocol = streamModel.getStreamType() == 1 ? "WEBRTC" : "RTMP";
        CountlyUtil.recordEvent("12044", JsonUtil.toJsonString(new ReportGetStreamSuc(urlLabel + StringUtils.encodeToBase64String(videoUrl) + "; apkType = " + apkType + "; " + currentStatusInfo(), protocol)));
        // A connect state of 5 is kept; any other state becomes 1.
        if (curConnectState != 5) {
            curConnectState = 1;
        }

        LogUtils.e("AbsIjkVideoView", "=OperationStream==playPreparation() curCloudServiceState : " + curCloudServiceState + " apkType : " + apkType);
        // rePreparation sets curCloudServiceState to 2, so the playPreparation that follows a
        // rePreparation also syncs speed and refreshes the render view; a first-time preparation
        // skips this.
        if (curCloudServiceState == 2) {
            syncSpeedVsPlay(payloadData.sdkStreamPayloadData);
            streamModel.updateRenderview();
        }

        notifyAfterOP5(apkType);

        internalPlayPreparation(apkType, payloadData);
    }

    public void playRequest() {
        Bundle bundleTmp = new Bundle();
        bundleTmp.putSerializable("orientation", mOrientation);
        bundleTmp.putLong("playTime", mHPlayTime);
        bundleTmp.putInt("priority", mPriority);
        bundleTmp.putInt("appId", mAppId);
        bundleTmp.putString("appName", mAppName);
        bundleTmp.putString("appChannel", mAppChannel);
        bundleTmp.putString("cToken", mToken);
        bundleTmp.putString("extraId", mExtraId);
        bundleTmp.putString("payStr", mPayStr);
        // The larger of the configured bit rate and the truncated measured speed is sent, e.g.
        // mBitRate 3000 and mInternetSpeed 4500.7 give 4500.
        bundleTmp.putInt("bitRate", Math.max(mBitRate, (int) mInternetSpeed));
        bundleTmp.putInt("resolutionId", mSelfResolutionId);
        bundleTmp.putBoolean("archived", mArchived);
        bundleTmp.putString("protoData", mProtoData);
        bundleTmp.putInt("noInputLimitTime", mNoInputLimitTime);
        bundleTmp.putBoolean("allowCompatibleIpv6", mIsAllowCompatibleIPV6);
        bundleTmp.putBoolean("isCustomPlayer", mIsCustomPlayer);
        bundleTmp.putInt("viewResolutionWidth", mViewResolutionWidth);
        bundleTmp.putInt("viewResolutionHeight", mViewResolutionHeight);
        bundleTmp.putInt("viewFrameRate", mViewFrameRate);
        bundleTmp.putString("streamType", mStreamType);
        bundleTmp.putString("archiveFromBid", mArchiveFromBid);
        bundleTmp.putString("archiveFromUserId", mArchiveFromUserId);
        bundleTmp.putInt("componentType", mComponentType);
        bundleTmp.putString("action", mAction);
        bundleTmp.putString("componentName", mComponentName);
        bundleTmp.putString("userDeviceInfo", mUserDeviceInfo);
        bundleTmp.putFloatArray("cutOutHeightPercent", mCutOutsHeightPercent);
        bundleTmp.putString("language_config", languageFromApp);
        // Nullable options are put only when set, so an unset option is absent from the bundle
        // rather than sent as false or 0.
        if (mFinishByServer != null) {
            bundleTmp.putBoolean("finishByServer", mFinishByServer);
        }
        if (mKeepAliveTimeSec != null) {
            bundleTmp.putInt("keepAliveTimeSeconds", mKeepAliveTimeSec);
        }
        if (mDevicePixelRatio != null) {
            bundleTmp.putInt("devicePixelRatio", mDevicePixelRatio);
        }
        if (mOpenMultiArchive != null) {
            bundleTmp.putBoolean("openMultiArchive", mOpenMultiArchive);
        }
        if (mSaveArchiveMultiArchive != null) {
            bundleTmp.putBoolean("saveArchiveMultiArchive", mSaveArchiveMultiArchive);
        }
        if (mSaveArchiveBidMultiArchive != null) {
            bundleTmp.putString("saveArchiveBidMultiArchive", mSaveArchiveBidMultiArchive);
        }
        if (mSaveArchiveUidMultiArchive != null) {
            bundleTmp.putString("saveArchiveUidMultiArchive", mSaveArchiveUidMultiArchive);
        }
        bundleTmp.putBoolean("disableAutoStream", mDisableAutoStream);
        bundleTmp.putString("gid", mGid);

        if (!TextUtils.isEmpty(mGameClipID)) {
            bundleTmp.putString("gameClipID", mGameClipID);
        }

        bundleTmp.putInt("streamingMode", mStreamingMode);

        bundleTmp.putLong("c_token_time_stamp", tokenTimeStampModel.getTokenTimeStamp());
        mRequestManager.setHighBitrateEnable(enableHighBitrate);
        // The subclass hook sees the bundle before is_change_stream_type and keep_login_status are
        // added. Any key it puts under those names is overwritten.
        specialPlayRequest(bundleTmp);
        if (isChangeStreamType) {
            bundleTmp.putBoolean("is_change_stream_type", true);
        }

        if (keepLoginStatus != null) {
            bundleTmp.putBoolean("keep_login_status", keepLoginStatus);
        }

        currenteResolutionID = CountlyUtil.mResolutionID;
        mRequestManager.setResolutionID(currenteResolutionID);

        mRequestManager.setUserInfo(mUserInfo);
        mRequestManager.setExtraData(mExtraData);
        mRequestManager.setConfigInfo(mConfigInfo);
        // requestData goes last, after user info, extra data, config and resolution ID are set on
        // the request manager.
        mRequestManager.requestData(bundleTmp);
    }

    @Override
    public void queryCloudFile(QueryCallback queryCallback) {
        // The current websocket manager is passed on every query. After quitManager it is null.
        mDownloadTaskProxy.setWebSocketManager(mWebSocketManager);
        mDownloadTaskProxy.queryFiles(queryCallback);
    }

    @Override
    public void queryControlUsers(OnContronListener onContronListener) {
        LogUtils.i("AbsIjkVideoView", "queryControlUsers() " + mRequestManager + ";" + getCid());
        // The guard checks this view's cid, but the query itself uses the cloud id held by
        // HmcpManager.
        if (mRequestManager != null && !TextUtils.isEmpty(getCid())) {
            mRequestManager.queryX86ControlInfo(HmcpManager.getInstance().getCloudId(), onContronListener);
        }
    }

    //验证特定场景是否已经打开
    public boolean queryScene(long sceneValue){
        // A scene value counts as open only when all of its bits are set. For example, with scene
        // 5, querying 5 gives true and querying 3 gives false. Negative values are rejected, and 0
        // always gives true.
        if (sceneValue < 0) return false;
        boolean result = (this.scene & sceneValue) == sceneValue;
        LogUtils.d("AbsIjkVideoView", "handle scene->: query : " + sceneValue + ", result: " + result + ", scene: " + this.scene);
        return result;
    }

    /**
     * Teardown stops the cloud service first, then the message senders, then the sockets. Request
     * manager listeners are reset last. Each manager is nulled, so later calls must tolerate null
     * managers.
     */
    public void quitManager() {
        LogUtils.i("AbsIjkVideoView", "====quitManager======");
        // Drops the cache entry tagged with the access socket type plus ":5" before the sockets
        // are torn down.
        CacheUtil.removeByTag(WebSocketManager.WebSocketType.TYPE_ACCESS + ":5");

        if (this.mRequestManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitHmcpRequestManager==");
            this.mRequestManager.stopCloudService();
            this.mRequestManager.clearNetText();
        }

        if (mMessageManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitMessageManager==");
            mMessageManager.stopRetrySendMessage();
            mMessageManager = null;
        }

        if (mWsMessageManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitWsMessageManager==");
            mWsMessageManager.stopRetrySendWsMessage();
            mWsMessageManager = null;
        }

        // The input connection and the websocket manager held by the shared play info are released
        // only when a websocket manager exists.
        if (this.mWebSocketManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitWebSocketManager==");
            this.mWebSocketManager.cleanObserver();
            this.mWebSocketManager.disconnect();
            if (mHMInput != null) {
                mHMInput.disConnect();
            }
            if (mWebSocketManager instanceof WebSocketManager) {
                ((WebSocketManager) mWebSocketManager).resetListeners();
            }
            if (getCloudPlayInfo() != null) {
                getCloudPlayInfo().setWebSocketManager(null);
            }
            this.mWebSocketManager = null;
        }

        if (mRequestManager != null) {
            mRequestManager.resetListeners();
            mRequestManager = null;
        }
    }

    /**
     * The guards run in order, and any of them ends the replay with no state change beyond
     * clearing scene bit 1. Only a net type below 0 reports an error to the caller.
     */
    public void rePlay() {
        LogUtils.e("AbsIjkVideoView", "==rePlay ====");
        removeScene(1L);
        if(isWaitStreamUrlPre()) {
            LogUtils.d("AbsIjkVideoView", "rePlay cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "rePlay cancel because pooled restart receive op4.5 but not receive op5");
            return;
        }
        if (this.mRequestManager != null && this.mRequestManager.isGetCloudServiceRequestV2Requesting()) {
            LogUtils.d("AbsIjkVideoView", "replay cancel because last 211 not response");
            return;
        }
        if (getCurrentNetType() < 0) {
            ErrorInfo errorInfo = new ErrorInfo().put("errorCode", "100099011")
                    .put("errorMessage", ResourceManager.getString(R.string.privilin_hmcp_net_error));
            callbackHmcpError(errorInfo, 6);
            //数据上报
            CountlyUtil.recordEvent("13506", "100099011,rePlay");
            return;
        }
        if (mVirtualDeviceLayout != null && mVirtualDeviceLayout.getVisibility() == VISIBLE) {
            mVirtualDeviceLayout.exit();
        }

        if (TextUtils.isEmpty(mAppName) && TextUtils.isEmpty(mGid)) {
            LogUtils.e("AbsIjkVideoView", "==rePlay mAppName==null && mGid =null ==");
            return;
        }

        if (checkDataReportIsDisable()) {
            LogUtils.e("AbsIjkVideoView", "==rePlay checkDataReportIsDisable");
            return;
        }
        if (checkSdkNotInit()) {
            LogUtils.e("AbsIjkVideoView", "==rePlay checkSdkNotInit");
            return;
        }

        // Without a websocket manager, rePlay does nothing after the guards. State is reset and
        // sockets are disconnected before the stream model replays and the service is requested
        // again.
        if (this.mWebSocketManager != null) {
            LogUtils.e("AbsIjkVideoView", "==rePlay mWebSocketManager====" + this.mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS) + ":" + (mHMInput == null ? "false" : mHMInput.isConnected()) + ":" + this.mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER));
            resetState();
            mPlayerState = 0;
            isNeedShowSwitchSuccess = false;

            disconnectSocketIo(true, true, true);

            //SDK停止当前的渲染动作
            if (this.streamModel != null) this.streamModel.replay();
            if (this.mRequestManager != null) {
                // With control held, access is reconnected directly on the existing request
                // manager. Otherwise the request goes through reCloudServiceRequestV2.
                if (isGetControl) {
                    mWebSocketManager.disconnect2Access();
                    mRequestManager.getCloudService(0, 1, false);
                    mRequestManager.connect2Access(1, false);
                } else {
                    reCloudServiceRequestV2();
                }
            }
        }
    }

    /**
     * Leaves connect state 0 and cloud service state 2. The next playPreparation relies on state 2
     * to resync speed and the render view.
     */
    public void rePreparation() {
        cleanTimer();
        streamModel.stopPlay(true, false);
        disconnectSocketIo(true, true, true);
        curConnectState = 0;
        curCloudServiceState = 2;
    }

    //IPv4 优先且未用过 IPv6 时立即重连，否则 2 秒后重连
    public void reconnectAccess(String data) {
        LogUtils.e("AbsIjkVideoView", "===reconnectAccess ====");
        // The immediate reconnect clears mIsIpv4FirstUse, so it happens at most once until that
        // flag is set again. Later failures wait on the 2000 ms timer.
        if (DnsManager.mIsIpv4FirstUse && !DnsManager.mIsUsedIpv6) {
            LogUtils.e("AbsIjkVideoView", "===reconnectAccess immediately====");
            DnsManager.mIsIpv4FirstUse = false;
            CountlyUtil.recordErrorEventRaw("access ipv6 fail,IVP4 first reconnect,no delay");
            beginReconnect();
        } else {
            LogUtils.e("AbsIjkVideoView", "===reconnectAccess after2s====");
            startTimer(2000L, 2000L, 1, data);
        }
    }

    @Override
    public void reconnection() {
        recordLifeCycleEvent("reconnection");
        LogUtils.e(TAG, "===reconnection ====" + curConnectState);
        setSupportLiving(-1);
        rePlay();
    }

    public void recordLifeCycleEvent(String s){
        CountlyUtil.recordEvent("12301", s + " ; " + currentStatusInfo());
    }

    public void recordSceneEvent(String method, String debugMessage) {
        LogUtils.i(TAG, "recordSceneEvent " + method + debugMessage);
        try {
            // An empty message records nothing.
            if (!TextUtils.isEmpty(debugMessage)) {
                // A missing key throws JSONException partway through. If "method" is absent, the
                // start time and mResolutionNow are already updated while mSceneMethod keeps its
                // old value.
                JSONObject object = new JSONObject(debugMessage);
                if (TextUtils.equals(method, ResourceManager.getString(R.string.privilin_hmcp_scene_crst))) {
                    mResolutionSwitchStartTime = System.currentTimeMillis();
                    mResolutionNow = getResolution(mResolutionList, object.getString("source"), null);
                    ResolutionInfo resolutionDes = getResolution(mResolutionList, object.getString("des"), null);
                    mSceneMethod = object.getInt("method");
                    // Nothing is recorded unless both resolutions resolve to non-null entries.
                    // mSceneMethod 1 uses the start event codes, and any other value uses the info
                    // code.
                    if (mResolutionNow != null && resolutionDes != null) {
                        if (mSceneMethod == 1) {
                            CountlyUtil.recordEvent("12011", JsonUtil.toJsonString(new ReportChangeResolutionStart(mResolutionNow.id, mResolutionNow.bitRate, resolutionDes.id, resolutionDes.bitRate, mAutoSwitchDuration, mAutoSwitchFrozentime, mAutoSwitchDetectInterval, mDelayThresholdPercent)));
                        } else {
                            CountlyUtil.recordEvent("12014", JsonUtil.toJsonString(new ReportChangeResolutionInfo(mResolutionNow.id, mResolutionNow.bitRate, resolutionDes.id, resolutionDes.bitRate)));
                        }
                    }
                } else if (TextUtils.equals(method, ResourceManager.getString(R.string.privilin_hmcp_scene_cred))) {
                    long mResolutionSwitchEndTime = System.currentTimeMillis();
                    int result = object.getInt("result");
                    ResolutionInfo resolutionCread = getResolution(mResolutionList, object.getString("cur_rate"), null);
                    // The end event pairs the source saved by the last crst with the current rate.
                    // If no crst was seen, mResolutionNow is null and nothing is reported.
                    if (mResolutionNow != null && resolutionCread != null) {
                        ReportChangeResolutionEnd reportChangeResolutionEnd = new ReportChangeResolutionEnd(mResolutionNow.id, mResolutionNow.bitRate, resolutionCread.id, resolutionCread.bitRate, "-1");
                        if (mSceneMethod == 1) {
                            if (result == 1) {
                                // The interval is measured from the start time of the latest crst
                                // event. For example, a start of 1000 and an end of 1350 give
                                // "350". A result other than 0 or 1 records nothing.
                                reportChangeResolutionEnd.interval = "" + (mResolutionSwitchEndTime - mResolutionSwitchStartTime);
                                CountlyUtil.recordEvent("12012", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            } else if (result == 0) {
                                reportChangeResolutionEnd.interval = "-1";
                                CountlyUtil.recordEvent("12013", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            }
                        } else if (mSceneMethod == 0) {
                            if (result == 1) {
                                reportChangeResolutionEnd.interval = "" + (mResolutionSwitchEndTime - mResolutionSwitchStartTime);
                                CountlyUtil.recordEvent("12015", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            } else if (result == 0) {
                                reportChangeResolutionEnd.interval = "-1";
                                CountlyUtil.recordEvent("12016", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("recordSceneEvent::JSONException=>" + Log.getStackTraceString(e));
        }
    }

    public void recordStopGameError(String errorCode, int stopByApp) {
        JSONObject object = new JSONObject();
        try {
            object.put("eventDataVer", "1.0");
            object.put("version", "1.0");
            if (cloudPlayInfo != null) {
                object.put("statusCode", cloudPlayInfo.reportStatusCode);
            }
            object.put("stopByApp", stopByApp);
            object.put("errorCode", errorCode);

            LogUtils.i(TAG, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is sent even if a put failed, carrying whatever fields were added before the
        // exception.
        CountlyUtil.recordEvent("13053", object.toString());
    }

    public void refreshStoken(int errCode, String reason, boolean isCheckScene) {
        refreshStoken(errCode, reason, isCheckScene, true);
    }

    @Override
    public void refreshTransferToken(int code, String reason) {
        // Background or offline calls return before anything is recorded, so these failures add to
        // neither the event log nor mTransferReconnectCount.
        if (isBackground) {
            return;
        }
        if (!isNetworkOk) {
            LogUtils.d(TAG, "isNetworkOk=" + isNetworkOk + ",refreshTransferToken(), not refresh stoken");
            return;
        }
        LogUtils.d(TAG, "code:" + code + ",reason:" + reason);
        String reconfigCode = "";
        // The reconnect-count text is appended only after at least one retry has been posted by
        // this method.
        if (mTransferReconnectCount > 0) {
            Locale.getDefault();
            reconfigCode = "\u7b2c " + mTransferReconnectCount + " \u6b21\u91cd\u8fde\u5931\u8d25";
        }
        CountlyUtil.recordEvent("12923", JsonUtil.toJsonString(new ReportBaseError(StringFormatter.concat("", code), reason + "," + reconfigCode)));
        // 5 is the value releaseNotStop assigns to mPlayerState, so no reconnect or token refresh
        // starts after that release. The error event above is still recorded in these states.
        if (SASS_SERVER_MAINTENANCE || mPlayerState == 5 || curConnectState == 5) {
            return;
        }
        // If no new token is needed, the count grows and task 2 is posted after 30 ms. Otherwise
        // state is reset and the socket dropped before the token refresh is requested.
        boolean isNeedRefreshSToken = isNeedRefreshStoken(2);
        DialogHelper.logDebugStringBooleanGroup("isNeedRefreshSToken:", isNeedRefreshSToken, TAG);
        if (!isNeedRefreshSToken) {
            mTransferReconnectCount++;
            mHmcpHandler.postDelayed(new VideoViewTaskRunnable(this, 2), 30);
        } else {
            //1、释放状态
            resetState();
            //2、断开Socket
            disconnectSocketIo(false, false, true);
            refreshStoken(0, "Transfer Socket connect lost", false);
            LogUtils.d(TAG, "refresh token");
        }

    }

    /**
     * 注册携带数据广播数据
     */
    public void registerReceiver() {
        // The null checks make repeated calls register each receiver only once. Both are
        // registered on the application context rather than the view's context.
        if (networkReceiver == null) {
            LogUtils.i(TAG, "=====registerReceiver===========");
            CountlyUtil.recordEvent("12304", "network broadcast register");
            networkReceiver = new HmNetworkBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getContext().getApplicationContext().registerReceiver(networkReceiver, intentFilter);
        }
        if (volumeChangeReceiver == null) {
            LogUtils.i(TAG, "=====registerReceiver===========");
            volumeChangeReceiver = new VolumeChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            getContext().getApplicationContext().registerReceiver(volumeChangeReceiver, intentFilter);
        }
    }

    /**
     * 注册屏幕方向监听器
     */
    public void registerScreenMonitor() {
        // A null config counts as enabled, and only an explicit disable skips registration.
        if (mScreenMonitorConfig != null && !mScreenMonitorConfig.isEnable()) {
            LogUtils.d(HmScreenMonitor.TAG, "Screen monitor can not register, cause disable");
            return;
        }
        if (mHmScreenMonitor == null) {
            mHmScreenMonitor = new HmScreenMonitor(getContext(), mWebSocketManager);
        }
        mHmScreenMonitor.setConfig(mScreenMonitorConfig);
        // Portrait maps to a render rotation of 90 and every other orientation to 0. Unknown
        // rotations convert to null and are ignored.
        mHmScreenMonitor.setHmScreenOrientationListener(new HmScreenOrientationListener() {
            @Override
            public void onScreenOrientationChanged(int rotation) {
                ScreenOrientation orientation = getConvertOrientation(rotation);
                if (orientation == null) {
                    return;
                }
                mOrientation = orientation;
                if (streamModel == null) {
                    return;
                }
                streamModel.changeRenderRotation(orientation == ScreenOrientation.PORTRAIT ?
                        90 : 0);
            }
        });
        mHmScreenMonitor.register();

        // The current display rotation is applied immediately after registering. If no corrected
        // target results, mOrientation stays as it was.
        int rotation = DisplayUtil.getSystemDisplayRotation(mAppContext);
        ScreenOrientation internal = getConvertOrientation(rotation);
        ScreenOrientation target = correctOrientation(mOrientation, internal);
        if (target != null) {
            mOrientation = target;
            if (streamModel != null) {
                streamModel.changeRenderRotation(target == ScreenOrientation.PORTRAIT ? 90 : 0);
            }
        }
    }

    @Override
    public void relaunchGame(RelaunchGameBean bean, OnRelaunchGameListener listener) {
        recordLifeCycleEvent("relaunchGame:" + bean);
        relaunchGameInternal(bean, listener);
    }

    @Override
    public void release(String stopInfo) {
        removeScene(1L);
        // A fresh Throwable captures the call path that led to this release for the error event.
        String error = StringUtils.replaceSpecialStr(Log.getStackTraceString(new Throwable()));
        CountlyUtil.recordErrorEvent("release(error) " + (TextUtils.isEmpty(stopInfo) ? "error" : stopInfo) + "; " + error);
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        recordLifeCycleEvent("release: " + stopInfo);
        LogUtils.i(TAG, "==release===");
        CountlyUtil.recordEvent("12053", "1 ; " + currentStatusInfo());
        String errorCode = "";
        String from = "";
        // Non-JSON stopInfo leaves errorCode and from empty, so stopByApp is reported as 0.
        if (JsonUtil.isJsonObject(stopInfo)) {
            try {
                JSONObject object = new JSONObject(stopInfo);
                errorCode = object.optString("errorCode", "");
                from = object.optString("from", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // stopByApp is 1 only when "from" is exactly "app".
        recordStopGameError(errorCode, TextUtils.equals("app", from) ? 1 : 0);
        cancelRefreshStokenTask();
        cleanTimer();
        unregisterReceiver();
        if (mDownloadTaskProxy != null) {
            mDownloadTaskProxy.setUrl(null);
            mDownloadTaskProxy.setCid(null);
            mDownloadTaskProxy.cancelDownload(null, null);
        }
        stopRomRecord();
        //调用断网操作
        disconnectWebSocket();
        // A pending IME switch is completed with result 0 and code 1003, so its callback still
        // fires when the session ends.
        if (isSwitchIMETiming()) {
            cancelSwitchIMEAckTimer();
            IMESwitchCallbackResult imeSwitchCallbackResult = new IMESwitchCallbackResult();
            imeSwitchCallbackResult.result = 0;
            imeSwitchCallbackResult.code = "1003";
            imeSwitchCallbackResult.message = "release";
            imeSwitchCallbackResult.reportMessage = imeSwitchCallbackResult.message;
            switchIMECallback(imeSwitchCallbackResult);
        }

        // The fields are nulled after removal, so a second release skips them.
        if (mRequestAliveTimer != null) {
            removeCallbacks(mRequestAliveTimer);
            mRequestAliveTimer = null;
        }
        if (mStopAliveTimer != null) {
            removeCallbacks(mStopAliveTimer);
            mStopAliveTimer = null;
        }
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.cancelGetCloudImeTypeTask("release");
        }
        if (mCloudFileManager != null) {
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
        }
        if (mRequestManager != null) {
            mRequestManager.stopCloudService();
        }
        resetState();
        unregisterScreenMonitor();
        SwitchControllerManager.getInstance().release();
        // streamModel is dereferenced without a check, so it must be set before release is called.
        streamModel.release();
        if (mStreamingMonitor != null) {
            mStreamingMonitor.release();
        }
        // Mouse mode, the cursor and the gyroscope are reset only for X86 sessions.
        if (mGamePlatformType == GamePlatformType.X86) {
            closePcMoueMode();
            if (mTouchUtil != null) {
                mTouchUtil.setIsShowMouse(false);
            }
            stopGyroscope();
        }
        HmNetworkBitmapLoader.getInstance().release();
    }

    @Override
    public void releaseNotStop() {
        // State 5 is set first, so refreshTransferToken stops retrying while this teardown runs.
        // Unlike release, this keeps the cloud service, the receivers and the screen monitor.
        mPlayerState = 5;
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        cancelRefreshStokenTask();
        stopRomRecord();
        disconnectWebSocket();
        cleanTimer();
        resetState();
        streamModel.releaseNotStop();
    }

    public void releaseScreenMonitor() {
        if (mHmScreenMonitor != null) {
            // The listener is detached before release, and the field is nulled, so a later
            // registerScreenMonitor builds a new monitor.
            mHmScreenMonitor.setHmScreenOrientationListener(null);
            mHmScreenMonitor.release();
            mHmScreenMonitor = null;
        }
    }


    @Override
    public void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener) {
        LogUtils.i(TAG, "remoteCapture()" + mRequestManager + "; " + getCid());
        // Without a request manager or cid this returns silently, and the listener is never
        // called.
        if (mRequestManager == null || TextUtils.isEmpty(getCid())) {
            return;
        }
        mRequestManager.remoteCapture(parameters, listener);
    }

    public void removeScene(long sceneVal) {
        // Negative values are ignored and leave scene unchanged.
        if (sceneVal < 0) {
            return;
        }
        if (!queryScene(sceneVal)) return;
        // The guard above matters because XOR toggles rather than clears. With scene 5 (binary
        // 101) and sceneVal 1 this leaves 4, but on a value whose bits were absent it would turn
        // them on.
        scene = scene ^ sceneVal;
        LogUtils.d(TAG, "handle scene->: remove : " + scene);
    }

    @Override
    public void reportFinishInfo(int finishCode, String cid, String pkgName, String appChannel, String appVersion, String imei, String deviceId, String gameId) {
        com.alibaba.fastjson.JSONObject logObject = new com.alibaba.fastjson.JSONObject();
        logObject.put("finishCode", finishCode);
        logObject.put("cid", cid);
        logObject.put("pkgName", pkgName);
        logObject.put("appChannel", appChannel);
        logObject.put("appVersion", appVersion);
        logObject.put("imei", imei);
        // deviceId is sent Base64-encoded rather than raw.
        logObject.put("deviceId", StringUtils.encodeToBase64String(deviceId));
        logObject.put("gameId", gameId);
        // A status code is attached only for a non-zero finish code.
        if (finishCode != 0 && cloudPlayInfo != null) {
            logObject.put("statusCode", cloudPlayInfo.toStatusCode());
        }
        CountlyUtil.recordEvent("15000", logObject.toJSONString());
    }

    @Override
    public boolean request(String permission, HmPermissionCallback callback) {
        // False is returned only for a null callback. Every other path returns true, even when no
        // listener notification is sent.
        if (callback == null) {
            LogUtils.e(TAG, "HmPermissionCallback is null");
            return false;
        }

        // Callbacks are keyed by permission string, with at most one per permission. A repeat
        // request replaces the stored callback. It notifies the listener again only when the
        // camera config allows permission checks, while a first request always notifies.
        synchronized (mPermissionCBs) {
            HmPermissionCallback cb = mPermissionCBs.get(permission);
            if (cb == null) {
                mPermissionCBs.put(permission, callback);
                LogUtils.d(TAG, "need permission: " + permission);
                mListener.onPermissionNotGranted(permission);
            } else {
                LogUtils.e(TAG, "Duplicate permission request, did u write some bugs?");
                LogUtils.e(TAG, "Duplicate permission request, yes, u did write a bug and I fixed.");
                mPermissionCBs.remove(permission);
                mPermissionCBs.put(permission, callback);
                if (mCameraConfig.allowPermissionCheck()) {
                    LogUtils.d(TAG, "need permission: " + permission);
                    mListener.onPermissionNotGranted(permission);
                }
            }
        }
        return true;
    }

    public void requestIMEList() {
        WebSocketManager.WebSocketType wsType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (mWebSocketManager != null && mWebSocketManager.isConnect(wsType)) {
            LogUtils.d(HmIMEManager.TAG, "request IME list");
            mWebSocketManager.sendTextMessage(wsType, new IMEListMessage().toString());
        } else {
            LogUtils.d(HmIMEManager.TAG, "request IME list fail, cause ws server is not active");
            CountlyUtil.recordErrorEvent("request IME list fail, cause ws server is not active");
            mIMEConfig.setIMEList(null);
        }
    }


    @Override
    public void requestKeepAlive(long TimeoutMS, OnRequestAliveListener l) {
        if(l == null){
            return;
        }
        // The listener is registered before the checks, so it stays set even when this call fails
        // early. A null listener returns without reporting anything.
        setRequestAliveListener(l);
        if (mRequestManager == null){
            l.onRequestAliveResult(false, "RequestManager null cannot startKeepAlive");
            return;
        }

        String cloudId = mRequestManager.getCloudId();
        if (TextUtils.isEmpty(cloudId)) {
            l.onRequestAliveResult(false, "Cannot getCloudId for startKeepAlive");
            return;
        }
        if (mRequestAliveTimer != null) {
            removeCallbacks(mRequestAliveTimer);
        }
        // Any pending timer from an earlier start request is removed first, so at most one start
        // timer is waiting at a time. The timer fires 5000 ms after the request is sent, whether
        // or not a reply has come.
        mRequestAliveTimer = new AliveListenerRunnable(l, 0);
        postDelayed(mRequestAliveTimer,5000);
        mRequestManager.requestStartForceKeepAlive(cloudId, TimeoutMS, new KeepAliveCallback(this, l, 0));
    }

    @Override
    public void requestKeyFrame() {
        // streamModel must be set before this call.
        streamModel.requestKeyFrame();
    }


    public void requestPermission(String s) {
        if (mListener != null) {
            CountlyUtil.recordEvent("12278", s);
            // Only the first permission in an empty queue is passed to the listener. Later ones
            // wait in the queue, and duplicates are dropped. ArrayBlockingQueue.add throws
            // IllegalStateException once the queue's capacity is reached.
            if (mPermissionQueue.isEmpty()) {
                LogUtils.e("AbsIjkVideoView", "need permission: " + s);
                mListener.onPermissionNotGranted(s);
                mPermissionQueue.add(s);
            } else {
                if (!mPermissionQueue.contains(s)) {
                    mPermissionQueue.add(s);
                } else {
                    LogUtils.e("AbsIjkVideoView", "contains permission already");
                }
            }

        } else {
            LogUtils.e("AbsIjkVideoView", "playerListener is empty");
            CountlyUtil.recordEvent("12200", "playerListener is empty");
        }
    }

    public void requestPrepare() {
        // The socket manager must exist before the request and message managers, because each of
        // them is given it. The casts below assume the concrete WebSocketManager and
        // MessageManager types.
        if (mWebSocketManager == null) {
            this.mWebSocketManager = new WebSocketManager(getContext());
            this.mWebSocketManager.addObserver(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mCloudFileManager);
        }
        if (mRequestManager == null) {
            mRequestManager = HmcpRequest.getInstance(getContext());
            mRequestManager.setHmcpSaasRequestListener(this);
            mRequestManager.setWebSocketManager(mWebSocketManager);
        }
        // Config and the player listener are reapplied on every call, even when the managers
        // already exist.
        mRequestManager.initConfigInfo();
        mRequestManager.setHmcpPlayerListener(mListener);

        if (mMessageManager == null) {
            mMessageManager = new MessageManager(getContext(), mWebSocketManager);
        }
        ((MessageManager) mMessageManager).setHmcpPlayerListener(mListener);

        if (mWsMessageManager == null) {
            mWsMessageManager = new WsMessageManager(getContext(), mWebSocketManager);
        }
        // cloudPlayInfo is static, so the socket manager and input set here are shared by every
        // view instance.
        if(cloudPlayInfo != null){
            cloudPlayInfo.setWebSocketManager((WebSocketManager) mWebSocketManager);
            cloudPlayInfo.setHMInput(mHMInput);
        }else {
            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null, can't set cloudPlayInfo.setWebSocketManager(mWebSocketManager)");
        }
    }
    @Override
    public boolean requestRemoteImageList(int count, int offset,OnCloudImageListListener listener) {
        this.mCloudImageListListener = listener;
        //reset
        isRequestImageListTimeout = false;
        startRequestImageListTimer();
        CountlyUtil.recordEvent("12625");
        IWebSocket webSocket = getWebSocket();
        if(webSocket == null || !webSocket.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER)) {
            LogUtils.e("AbsIjkVideoView", "cloud-file: requestRemoteImageList: screen web-socket is not active");
            CountlyUtil.recordEvent("12626","request image list screen web-socket is not active");
            LogUtils.e("AbsIjkVideoView", "cloud-file: request image list screen web-socket is not active");
            if(mCloudImageListListener != null){
                mCloudImageListListener.onError("request image list screen web-socket is not active");
            }
            return false;
        }
        // This local variable hides the public field named object; the field is not changed here.
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("type", "image_list");
            object.put("limit", count);
            object.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String orderStr = object == null ? null : object.toString();
        LogUtils.e("AbsIjkVideoView", "cloud-file: requestRemoteImageList order: " + orderStr);
        webSocket.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, orderStr);
        return true;
    }

    @Override
    public void requestStopKeepAlive(OnRequestAliveListener l) {
        if(l == null){
            return;
        }
        setRequestAliveListener(l);
        if (mRequestManager == null){
            l.onStopAliveResult(false, "RequestManager null cannot stopKeepAlive");
            return;
        }
        String cloudId = mRequestManager.getCloudId();
        if (TextUtils.isEmpty(cloudId)) {
            l.onStopAliveResult(false, "Cannot getCloudId for stopKeepAlive");
            return;
        }
        if (mStopAliveTimer != null) {
            removeCallbacks(mStopAliveTimer);
        }
        mStopAliveTimer = new AliveListenerRunnable(l, 1);
        postDelayed(mStopAliveTimer,5000);
        // The stop request goes through HmcpRequest.getInstance instead of mRequestManager. The
        // stop timer is tracked separately from the start timer.
        HmcpRequest.getInstance(getContext()).requestStopForceKeepAlive(cloudId, new KeepAliveCallback(this, l, 1));
    }

    public void resetGetContron() {
        isGetControl = false;
        isExchangeControl = false;
    }


    @Override
    public int resetInputTimer(boolean isManualReset) {
        LogUtils.i("AbsIjkVideoView","====resetInputTimer====="+isManualReset);
        if(checkDataReportIsDisable()){
            return 0;
        }
        if(checkSdkNotInit()){
            return 0;
        }
        // On X86 the timestamp moves only when the protobuf event was sent. On other platforms a
        // manual reset moves it before sending, whatever the send result. The method returns 1 on
        // success and 0 otherwise, including when reporting is disabled or the SDK is not
        // initialised.
        int result;
        if(mGamePlatformType == GamePlatformType.X86) {
            result = sendEvent(ProtoBufUtil.getResetInputTimerData(1)) ? 1 : 0;
            if(isManualReset && result == 1){
                mLastOperationTimestamp = System.currentTimeMillis();
            }
        }else {
            if (isManualReset) {
                mLastOperationTimestamp = System.currentTimeMillis();
            }
            result = sendToInstanceMsg("resetInputTimer") ? 1 : 0;
        }
        return result;
    }

    public void resetState() {
        LogUtils.i("AbsIjkVideoView", "==resetState===");
        // 重置状态
        this.curCloudServiceState = 0;
        CloudStateSend(0);
        // Connect state 5 is kept; any other value goes back to 0.
        if (this.curConnectState != 5) {
            this.curConnectState = 0;
        }
    }

    public void resolutionCheck() {
        boolean isResolutionChanged = checkDeviceResolutionChanged();
        LogUtils.i("AbsIjkVideoView","resolutionCheck: CONFIG_IS_ADAPT_FOLD_SCREEN=" + Constants.CONFIG_IS_ADAPT_FOLD_SCREEN+" isResolutionChanged:"+isResolutionChanged);
        // Continues when the fold-screen switch is on or the device resolution has changed.
        if(!Constants.CONFIG_IS_ADAPT_FOLD_SCREEN && !isResolutionChanged){
            LogUtils.i("AbsIjkVideoView","fold screen: resolutionCheck: is_adapt_fold_screen switch is off and checkDeviceResolution not Changed");
            CountlyUtil.recordErrorEvent("resolutionCheck: is_adapt_fold_screen switch is off and checkDeviceResolution not Changed");
            return;
        }
        //折叠屏分辨率重新切换处理
        LogUtils.i("AbsIjkVideoView", "fold screen: resolutionCheck call");
        if (mViewResolutionWidth != mChangedViewResolutionWidth || mViewResolutionHeight != mChangedViewResolutionHeight) {
            // The stored size is updated even when mRequestManager is null, so a later call with
            // the same size does nothing.
            mViewResolutionWidth = mChangedViewResolutionWidth;
            mViewResolutionHeight = mChangedViewResolutionHeight;
            setScreenWidth(mChangedViewResolutionWidth);
            setScreenHeight(mChangedViewResolutionHeight);
            if (this.mRequestManager != null) {
                DeviceInfo deviceInfo = this.mRequestManager.getDeviceInfo();
                if (deviceInfo != null && deviceInfo.screenInfo != null) {
                    // The longer side is always written first. For example, width 1080 and height
                    // 2340 gives "2340x1080".
                    if (mViewResolutionWidth > mViewResolutionHeight) {
                        deviceInfo.screenInfo.resolution = mViewResolutionWidth + "x" + mViewResolutionHeight;
                    } else {
                        deviceInfo.screenInfo.resolution = mViewResolutionHeight + "x" + mViewResolutionWidth;
                    }
                    LogUtils.i("AbsIjkVideoView", "fold screen: onSwitchResolution call===" + deviceInfo);
                    mRequestManager.setDeviceInfo(deviceInfo);
                }
                LogUtils.i("AbsIjkVideoView", "resolutionCheck: fold screen: onSwitchResolution call");
                // State is reset before the cloud service is requested again with the new device
                // info.
                resetState();
                mRequestManager.getCloudService(0, 2, true);
            }
        }
    }
    //-------------------------------------------------重新游玩-----------------------------------
    @Override
    public void restartGame(int playTime) {
        recordLifeCycleEvent("restartGame");
        this.curConnectState = 0;
        if (mRequestManager != null) {
            mRequestManager.setmPlayTime(playTime);
        }
        // rePlay runs only when mPlayerState is 3 or less or queryScene(1) holds. Otherwise only
        // the connect state, play time, sound and wake lock are handled.
        if(mPlayerState <= 3 || queryScene(1)) {
            rePlay();
        }
        if (!this.isAudioMute) {
            turnOnSound();
        }

        if(this.hasWakeLockPermission) {
            if (this.mWakeLock != null && !this.mWakeLock.isHeld()) {
                this.mWakeLock.acquire();
            }
        } else {
            CountlyUtil.recordErrorEvent("process no wake_lock permission");
            LogUtils.e("AbsIjkVideoView", "process no wake_lock permission");
        }
    }

    /**
     * 存储cidTime，如果更新，则resetTimer
     */
    public void saveAndResetCidCacheData(long cidCacheTime) {
        //更新查询间隔，resetTimer
        if (cidCacheTime != DataUtils.getSharedInstance(getContext()).getPreferences("cid_cache_interval", Constants.DEFAULT_CID_CACHE_INTERVAL)) {
            CountDownUtil.cancel("cidCacheTimer", getContext());
            DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_expire_time", 0L);
        }
        DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_interval", cidCacheTime);
    }

    @Override
    public void searchCloudFile(SearchCallback callback) {
        // 获取云机id
        String cloudId = mHmcpManager.getCloudId();
        CountlyUtil.recordEvent("12650");
        mDownloadTaskProxy.scanFile(cloudId,callback);
    }


    public boolean sendARMDCEventByDataType(byte[] data,boolean discardable) {
        LogUtils.d("AbsIjkVideoView","sendARMDCEventByDataType isDiscardable:"+discardable);
        boolean result = false;
        // Data type 4 is used for discardable data and 3 otherwise. Unlike sendEventByDataType,
        // there is no platform check here.
        if(discardable) {
            result = this.streamModel.sendEventByDataType(4,data);
        }else{
            result = this.streamModel.sendEventByDataType(3,data);
        }
        return result;
    }


    //-----------------------------------------------消息管理---------------------------------

    /**
     * @param fromActionName    发起消息的包名
     * @param toActionName      目标消息的包名
     * @param msgContent        消息内容
     * @param messageType       消息类型 => {@link com.privilin.hmcp.enums.MessageType MessageType}
     * @param onSendMessageListener 回调对象
     */
    public void sendAccessMSG(String fromActionName, String toActionName, String msgContent, MessageType messageType, OnSendMessageListener onSendMessageListener) {
        LogUtils.e("AbsIjkVideoView", "mMessageType:" + mMessageType + ",mIsNotifyConnected:" + mIsNotifyConnected);
        // 透传模式下，支付类型消息按透传类型发送
        if (MessageType.TRANSFER == mMessageType && MessageType.PAY_TYPE == messageType) {
            messageType = MessageType.TRANSFER;
        }
        // mMessageManager is created in requestPrepare, which must run before this call.
        mMessageManager.sendMessage(fromActionName, toActionName, msgContent, messageType, onSendMessageListener);
    }

    @Override
    public void sendAudioData(byte[] audioData) {
        // Null or empty buffers are dropped. Data is sent only while the recorder is in a state
        // other than IDLE, STOP or ERROR.
        if (audioData == null || audioData.length == 0) return;
        RecordHelper.RecordState state = RecordHelper.getsInstance().getState();
        if (state == RecordHelper.RecordState.IDLE
                || state == RecordHelper.RecordState.STOP
                || state == RecordHelper.RecordState.ERROR) {
            LogUtils.d("AbsIjkVideoView", "Audio-Record: send audio data failed: Record state is " + state);
            return;
        }
        sendWsMessageRecord(audioData);
    }


    @Override
    public boolean sendCustomKeycode(HMInputOpData data) {
        // 检查是否允许处理自定义按键事件
        if (mGamePlatformType != GamePlatformType.X86) return false;
        if (!isAllowInput()) {
            LogUtils.i("AbsIjkVideoView", "not allow handle custom key code event");
            return false;
        }
        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "streamModel is null");
            return false;
        }
        if (data == null || data.opListArray == null || data.opListArray.size() == 0) {
            LogUtils.e("AbsIjkVideoView", "sendCustomKeycode error: param is null");
            return false;
        }

        // 过滤被拦截的按键
        java.util.Iterator<HMInputOpData.HMOneInputOPData> iterator = data.opListArray.iterator();
        while (iterator.hasNext()) {
            HMInputOpData.HMOneInputOPData opData = iterator.next();
            // 检查inputOp是否为null
            if (opData.inputOp == null) {
                LogUtils.w("AbsIjkVideoView", "sendCustomKeycode: inputOp is null, skip this operation");
                iterator.remove();
                continue;
            }

            int keyCode = opData.inputOp.getValue();
            if (opData.inputState != null) {
                int state = opData.inputState.getSate();
                boolean shouldRemove = false;

                if (state == HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown.getSate()) {
                    // 按下状态，检查是否被拦截
                    shouldRemove = X86KeyBlocker.getInstance().isBlockKeyEvent(0, keyCode);
                } else if (state == HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp.getSate()) {
                    // 弹起状态，检查是否被拦截
                    shouldRemove = X86KeyBlocker.getInstance().isBlockKeyEvent(1, keyCode);
                }
                if (shouldRemove) {
                    LogUtils.i("AbsIjkVideoView", "sendCustomKeycode: 按键被拦截，从列表中移除，keyCode: " + keyCode + ", state: " + state);
                    iterator.remove();
                }
            }
        }
        // The empty-list check ran before filtering, so the encoded list can be empty here.
        byte[] msg = ProtoBufUtil.getCustomInputOPData(mTouchUtil.wrapCustomInputOPData(data.opListArray));
        if (msg == null) {
            LogUtils.e("AbsIjkVideoView", "sendCustomKeycode error: content is null");
            return false;
        }
        return sendEvent(msg);


    }

    /**
     * Sends only on X86. A sendLargeData result of 0 counts as success.
     */
    public boolean sendEvent(byte[] msg){
        if(mGamePlatformType != GamePlatformType.X86) return false;
        LogUtils.d("AbsIjkVideoView","internalUploadX86->sendEvent");
        int sendResult = streamModel.sendLargeData(msg,null);
        LogUtils.d("AbsIjkVideoView","internalUploadX86->sendEvent: "+sendResult);
        return sendResult == 0;
    }

    public boolean sendEventByDataType(byte[] info,boolean discardable) {
        if(mGamePlatformType != GamePlatformType.X86) return false;
        boolean result = false;
        // Discardable data uses type 2 and other data type 1; non-X86 platforms get false.
        if(discardable) {
            //小包 可丢
            result = streamModel.sendEventByDataType(2,info);
        }else{
            //大包 不可丢
            result = streamModel.sendEventByDataType(1, info);
        }
        return result;
    }


    /**
     * 摇杆input参数
     *
     * @param keyControl Key按键标识
     * @param ev         手柄事件input
     * @param action     触发动作
     */
    public boolean sendGamePadDataMappingKey(String keyControl, InputEvent ev, int action) {
        // Nothing is sent for an empty key name or a null event, and the caller gets false so it
        // can handle the key itself.
        if (!TextUtils.isEmpty(keyControl) && ev != null) {
            String mappingVendorId = getMappingVendorId();
            // The parsed state replaces mMappingJoyBean on every call. All five packets below come
            // from this one snapshot, in the order triggers, buttons, left stick, right stick.
            mMappingJoyBean = HmInputDeviceManager.parseJoyKey(keyControl, ev, action);
            LogUtils.d("AbsIjkVideoView", "sendGamePadDataMapping joyValue=" + mMappingJoyBean.toString() + ";" + mMappingJoyBean.getBtnValue());
            // A fully pressed L2 from the mapping forces 0xff, and OR-ing keeps any analog value
            // already held in mJoyStickL2Value. With L2 pressed the result is always 0xff; with L2
            // released and mJoyStickL2Value 0x40 it is 0x40.
            sendEvent(ProtoBufUtil.getGamePadLTData((mMappingJoyBean.L2 ? 0xff : 0) | mJoyStickL2Value, mappingVendorId, 0));
            sendEvent(ProtoBufUtil.getGamePadRTData((mMappingJoyBean.R2 ? 0xff : 0) | mJoyStickR2Value, mappingVendorId, 0));

            LogUtils.d("AbsIjkVideoView", "sendGamePadDataMapping getBtnValue=" + mMappingJoyBean.getBtnValue() + "; mJoyStickValue=" + mJoyStickValue);
            // The mapped button bits are OR-ed with mJoyStickValue so buttons held through the
            // other input path are not released by this frame.
            sendEvent(ProtoBufUtil.getGamePadData(mMappingJoyBean.getBtnValue() | mJoyStickValue, mappingVendorId, 0));

            // Axis floats are scaled to a signed 16-bit range and truncated toward zero. For
            // example, 1.0 becomes 32767, -1.0 becomes -32767, and 0.5 becomes 16383.
            Point stick = new Point((int) (mMappingJoyBean.L_X * 32767), (int) (mMappingJoyBean.L_Y * 32767));
            sendEvent(ProtoBufUtil.getGamePadStickData(stick, mappingVendorId, 0));

            Point gamepadThumbRData = new Point((int) (mMappingJoyBean.R_X * 32767), (int) (mMappingJoyBean.R_Y * 32767));
            sendEvent(ProtoBufUtil.getGamepadThumbRData(gamepadThumbRData, mappingVendorId, 0));
            return true;
        }
        return false;
    }

    /**
     * 摇杆 motion 数据解析
     *
     * @param ev                 input 事件
     * @param left_control_x_pos 左摇杆 x
     * @param left_control_y_pos 左摇杆 y
     * @param source             摇杆类型，2 为左摇杆，3 为右摇杆
     */
    public boolean sendGamePadDataMappingMotion(InputEvent ev, float left_control_x_pos, float left_control_y_pos, int source, boolean isMappingVendorIdV2) {
        // When the V2 flag is off, the fixed vendor id "1118" is used instead of the configured
        // mapping id.
        String mappingVendorId = isMappingVendorIdV2 ? getMappingVendorId() : "1118";
        JoyStickBean mappingMotion = HmInputDeviceManager.parseMappingMotion(ev, left_control_x_pos, left_control_y_pos, source);
        LogUtils.d("AbsIjkVideoView", "sendGamePadDataMapping joyValue=" + mappingMotion.toString() + ";" + mappingMotion.getBtnValue());
        // Only sources 2 (left stick) and 3 (right stick) produce a packet. Any other source sends
        // nothing but still returns true.
        if (source == 2) {
            // Same 32767 scaling as the key path, so a stick at -0.25 becomes -8191.
            Point stick = new Point((int) (mappingMotion.L_X * 32767), (int) (mappingMotion.L_Y * 32767));
            sendEvent(ProtoBufUtil.getGamePadStickData(stick, mappingVendorId, 0));
        }
        if (source == 3) {
            Point gamepadThumbRData = new Point((int) (mappingMotion.R_X * 32767), (int) (mappingMotion.R_Y * 32767));
            sendEvent(ProtoBufUtil.getGamepadThumbRData(gamepadThumbRData, mappingVendorId, 0));
        }
        return true;
    }

    @Override
    public void sendGamepadKeyEvent(int source, int repeat, float l2, float r2, float leftX, float leftY) {
        // Gamepad key events and input ops are passed to their models, which must be set before
        // these are called.
        eventModel.sendGamepadKeyEvent(source, repeat, l2, r2, leftX, leftY);
    }

    @Override
    public void sendInputOp(ArrayList<HmInputOp> inputOp, HmInputOpListener hmInputOpListener) {
        inputOpModel.sendInputOp(inputOp, hmInputOpListener);
    }

    /**
     * 通过 InputOP 发送 Motion 事件
     */
    public void sendInputOpMotionEvent(int operation, FPoint point) {
        String strMotionEvent = MotionEventUtil.getSendMotionEventContent(operation, point);
        LogUtils.i("AbsIjkVideoView", "sendInputOpMotionEvent, eventContent = " + strMotionEvent);
        sendToInstanceMsg(strMotionEvent);
    }

    /**
     * InputOP DOWN 事件
     */
    public boolean sendKeyCodeDown(GSSDK.OneInputOPData.InputOP keyCode) {
        // Keyboard input ops are only sent on the X86 platform. Checks run platform, argument,
        // stream, then blocker, so a non-X86 call returns false before anything is logged.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }

        if (keyCode == null) {
            LogUtils.e("AbsIjkVideoView", "sendKeyCodeDown error: param is null");
            return false;
        }

        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "streamModel is null");
            return false;
        }

        // The blocker is asked with 0 for key-down and 1 for key-up. A blocked key returns false
        // and nothing is sent.
        if (X86KeyBlocker.getInstance().isBlockKeyEvent(0, keyCode.getNumber())) {
            LogUtils.i("AbsIjkVideoView", "sendKeyCodeDown block: " + keyCode.getNumber());
            return false;
        }

        LogUtils.d("AbsIjkVideoView", "sendKeyCodeDown: " + keyCode.getNumber());
        boolean result = sendEvent(ProtoBufUtil.sendKeyboard(keyCode,
                GSSDK.OneInputOPData.InputState.OP_STATE_DOWN));
        LogUtils.d("AbsIjkVideoView", "DataChannel sendUpKeyEventResult:" + result);
        return result;
    }

    /**
     * InputOP UP 事件
     */
    public boolean sendKeyCodeUp(GSSDK.OneInputOPData.InputOP keyCode) {
        // Unlike sendKeyCodeDown, this method does not check the platform type, so a key-up is
        // sent for whatever mGamePlatformType holds.
        if (keyCode == null) {
            LogUtils.e("AbsIjkVideoView", "sendKeyCodeUp error: param is null");
            return false;
        }

        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "RtcAdapter is null");
            return false;
        }

        if (X86KeyBlocker.getInstance().isBlockKeyEvent(1, keyCode.getNumber())) {
            LogUtils.i("AbsIjkVideoView", "sendKeyCodeUp block: " + keyCode.getNumber());
            return false;
        }

        LogUtils.d("AbsIjkVideoView", "sendKeyCodeUp: " + keyCode.getNumber());

        boolean result = sendEvent(ProtoBufUtil.sendKeyboard(keyCode,
                GSSDK.OneInputOPData.InputState.OP_STATE_UP));
        LogUtils.d("AbsIjkVideoView", "DataChannel sendUpKeyEventResult:" + result);
        return result;
    }

    /**
     * 发送 Keyboard 事件
     */
    @Override
    public void sendKeyboardEvent(String event, int keyCode) {
        String strKeyboardEvent = MotionEventUtil.getSendKeyboardEventContent(event, keyCode);
        LogUtils.d("AbsIjkVideoView", "sendKeyboardEvent: " + strKeyboardEvent);
        sendToInstanceMsg(strKeyboardEvent);
    }

    public void sendKeyboardHeightPercent(String contentStr) {
        LogUtils.d("AbsIjkVideoView", "sendKeyboardHeightPercent---" + contentStr);
        sendToInstanceMsg(contentStr);
    }

    /**
     * 自定义键鼠 sense 协议
     */
    public boolean sendMouse(int mouseX, int mouseY, int cursorX, int cursorY,
                             float x, float y, GSSDK.OneInputOPData.PositionMode mode,
                             GSSDK.OneInputOPData.InputOP op, GSSDK.OneInputOPData.InputState state, boolean isUseSuperCmd) {

        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "RtcAdapter is null");
            return false;
        }

        // The percentages stay null unless cursor percentage mode is enabled. In that case x and y
        // are not passed on, and only the absolute and cursor coordinates are used.
        Float percentX = null;
        Float percentY = null;
        if (enableCursorPositionPercentage()) {
            percentX = x;
            percentY = y;
        }

        LogUtils.d("AbsIjkVideoView", "sendMouse mouseX:" + mouseX + ",mouseY:" + mouseY + ",cursorX:" + cursorX + ",cursorY:" + cursorY +
                ",percentX:" + percentX + ",percentY:" + percentY + ",positionMode:" + mode + ",inputOP=" + op.getNumber()
                + ",inputState=" + state);

        byte[] sendMouseData = ProtoBufUtil.getSendMouseData(mouseX, mouseY, cursorX, cursorY, percentX, percentY, mode, op, state);
        // isUseSuperCmd picks the data type the packet is sent with. The result is the send
        // result, not a delivery acknowledgement.
        boolean sendMouseResult = sendEventByDataType(sendMouseData, isUseSuperCmd);
        LogUtils.d("AbsIjkVideoView", "sendMouse sendDataResult:" + sendMouseResult + ";data=" + Arrays.toString(sendMouseData));

        return sendMouseResult;
    }

    /**
     * 键锁状态同步
     *
     * @param keyCode 虚拟键码
     * @param active  true：开 false：关
     */
    public boolean sendKeyLockStatus(GSSDK.OneInputOPData.InputOP keyCode, boolean active) {
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }

        if (keyCode == null) {
            LogUtils.e("AbsIjkVideoView", "sendKeyLockStatus error: param is null");
            return false;
        }

        LogUtils.d("AbsIjkVideoView", "sendKeyLockStatus: " + keyCode.getNumber() + " " + active);
        // Lock keys are sent as toggled or untoggled states rather than down/up, so they sync the
        // lock state instead of pressing the key.
        boolean result = sendEvent(ProtoBufUtil.sendKeyboard(keyCode,
                active ? GSSDK.OneInputOPData.InputState.OP_VK_TOGGLED : GSSDK.OneInputOPData.InputState.OP_VK_UNTOGGLED));
        LogUtils.d("AbsIjkVideoView", "DataChannel sendKeyLockStatusResult:" + keyCode.getNumber() + " " + result);
        return result;
    }

    /**
     * 大数据通道上行
     */
    public int sendLargeData(byte[] data, PrivilinDataChannel.Listener listener) {
        // -1 means the large-data channel is not used off X86. Any other value comes from the
        // stream model.
        if (mGamePlatformType != GamePlatformType.X86) {
            return -1;
        }

        LogUtils.d("AbsIjkVideoView", "internalUploadX86->sendEvent");
        return streamModel.sendLargeData(data, listener);
    }


    /**
     * 发送事件
     *
     * @param eventType 事件类型
     */
    @Override
    public void sendKeyEvent(KeyType eventType) {
        // Only KEY_BACK is handled. It is mapped to the remote key code and sent as a down/up pair
        // so the remote side sees a complete press. Other key types are ignored.
        switch (eventType) {
            case KEY_BACK: {
                int keycode = KeyMapUtil.androidKeyCode2PASSKey(KeyEvent.KEYCODE_BACK);
                sendKeyboardEvent("keyDown", keycode);
                sendKeyboardEvent("keyUp", keycode);
                break;
            }
            default: {

            }
        }
    }

    @Override
    public void sendMotionEvent(int operation, FPoint point) {
        sendMotionEvent(operation, 0,  point);
    }

    /**
     * 发送屏幕亮度
     * 范围 (0.0f, 1.0f]
     */
    public void sendScreenBrightness() {
        // Brightness must be in (0, 1]. Zero, negatives and values above 1 post no message at all.
        if (Constants.SCREEN_BRIGHTNESS > 0 && Constants.SCREEN_BRIGHTNESS <= 1) {
            android.os.Message msg = android.os.Message.obtain();
            // 屏幕亮度消息
            msg.what = MSG_SET_SCREEN_BRIGHTNESS;
            msg.obj = Constants.SCREEN_BRIGHTNESS;
            // The value is handed to the handler, so it is applied on the handler's thread, not
            // the caller's.
            mHmcpHandler.sendMessage(msg);
        }
    }

    /**
     * 获取屏幕方向并发送给后端
     */
    public void sendScreenOrientation() {
        if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
            mHmScreenMonitor.sendScreenOrientation();
        }
    }

    /**.
     * @param contentStr 发送相应字符串
     */
    public boolean sendToInstanceMsg(String contentStr) {
        return sendToInstanceMsg(contentStr, false);
    }

    /**
     * 游戏场景化通知数据stop.
     */
    @Override
    public void sendSceneStopMessage(long time, String reason) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_interval), time);
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_reason), reason);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_stop), object.toJSONString());
    }

    /**.
     * 游戏场景化通知数据超时, time为超时大小.
     */
    public void sendSceneTimeoutMessage(long time) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_interval), time);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_timeout), object.toJSONString());
    }

    /**
     * 游戏场景化通知数据 USB 鼠标灵敏度与操作模式变化.
     */
    @Override
    public void sendSceneUSBMouseMessage(float sensitivity, int operationMode) {
        // This uses org.json, whose put throws a checked exception. If that happens, the stack
        // trace is printed and no scene message is sent.
        JSONObject object = new JSONObject();
        try {
            object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_usb_mouse_sensitivity), sensitivity);
            object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_usb_mouse_operation_mode), operationMode);
            sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_usb_mouse_change),
                    object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**.
     * 游戏场景化通知数据应用奔溃.
     */
    public void sendSceneAppCrash() {
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_app_crash), "");
    }

    /**.
     * 游戏场景化通知数据游戏重启.
     */
    public void sendSceneGameRestart() {
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_game_restart), "");
    }

    /**.
     * 游戏场景化通知数据用户时长/计费信息不足.
     */
    public void sendSceneCredError() {
        String rate = "";
        String cur_id = "";

        // If no resolution is known yet, rate and id are sent as empty strings rather than left
        // out. The result field is always 0 here.
        if (mCurResolution != null) {
            rate = mCurResolution.peakBitRate;
        }

        if (mSetResolution != null) {
            cur_id = mSetResolution.id;
        }

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_result), 0);
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_id), cur_id);
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_rate), rate);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_cred), jsonObject.toJSONString());
    }

    /**.
     * 游戏场景化通知数据维护时间预告.
     */
    public void sendSceneMaitMessage(String progress) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_progress), progress);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_mait), jsonObject.toJSONString());
    }

    /**
     * 场景化数据回调.
     *
     * @param key   key
     * @param value value
     */
    public void sendSceneChangedMessage(String key, String value) {
        // The event is recorded before any listener is called. Both listeners get the same JSON,
        // each only if it is set, so either or both may be null.
        recordSceneEvent(key, value);

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_id), key);
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_extra_info), value);

        if (uiListener != null) {
            uiListener.onSceneChanged(object.toJSONString());
        }
        if (mListener != null) {
            mListener.onSceneChanged(object.toJSONString());
        }
    }


    @Override
    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener onSendMessageListener) {
        return sendMessage(message, messageType, onSendMessageListener, null);
    }

    @Override
    public boolean sendWsMessage(String data, WsMessageType messageType, OnSendWsMessageListener onSendWsMessageListener) {
        // X86 and ARM use different send paths for the same message. The choice depends only on
        // mGamePlatformType at call time.
        if (mGamePlatformType == GamePlatformType.X86) {
            return x86SendMessage(data, messageType, onSendWsMessageListener);
        } else {
            return armSendMessage(data, messageType, onSendWsMessageListener);
        }
    }

    public void sendWsMessageRecord(byte[] data) {
        WebSocketManager.WebSocketType wsType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        // Binary records are dropped silently when the instance WebSocket is missing or not
        // connected.
        if (null != mWebSocketManager && mWebSocketManager.isConnect(wsType)) {
            mWebSocketManager.sendBinaryMessage(wsType, data);
        }
    }

    /**
     * 切换中英文/输入模式（发送WS）
     *
     * @return 发送结果
     */
    public boolean sendX86InputSwitch() {
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }

        // Checks run platform first, then input permission, before the switch strategy is read.
        if (!isAllowInput()) {
            LogUtils.i("AbsIjkVideoView", "sendX86InputSwitch: not allow input");
            return false;
        }

        X86InputSwitchStrategyParser.Result result = X86InputSwitchStrategyParser.resolve(
                mRequestManager != null ? mRequestManager.getMetaMap() : null);
        if (result.mode == X86InputSwitchStrategyParser.Mode.PROTO) {
            return sendChineseEnglishInputToggleToGs();
        }
        if (result.mode == X86InputSwitchStrategyParser.Mode.KEY_COMBO) {
            return sendX86InputSwitchLegacy(result.keyCodes);
        }
        // Any mode other than PROTO or KEY_COMBO falls back to the legacy switch without key
        // codes.
        return sendX86InputSwitchLegacy(null);
    }

    /**
     * 上报系统通知的连接状态
     */
    public void sendSysNotify(String status) {
        LogUtils.d("AbsIjkVideoView", "status:" + status + ",mIsNotifyConnected:" + mIsNotifyConnected + ",mIsNotifyDisConnected:" + mIsNotifyDisConnected);

        // Each state is reported once until the opposite state arrives, so repeated "connected"
        // calls record one event. Any other status string is ignored.
        if ("connected".equals(status)) {
            if (!mIsNotifyConnected) {
                mIsNotifyConnected = true;
                mIsNotifyDisConnected = false;
                // mReportSysNotifyStatus must be set before the first connected or disconnected
                // status arrives.
                mReportSysNotifyStatus.setCli(mCli);
                CountlyUtil.recordEvent("13333", JsonUtil.toJsonString(mReportSysNotifyStatus));
            }
        } else if ("disconnected".equals(status)) {
            if (!mIsNotifyDisConnected) {
                mIsNotifyDisConnected = true;
                mIsNotifyConnected = false;
                mReportSysNotifyStatus.setCli(mCli);
                CountlyUtil.recordEvent("13332", JsonUtil.toJsonString(mReportSysNotifyStatus));
            }
        }
    }

    /**
     * Only the flag is stored here.
     */
    @Override
    public void setAutoShowIME(final boolean enable) {
        DialogHelper.logDebugStringBooleanGroup("setAutoShowIME enable:", enable, "AbsIjkVideoView");
        mAutoShowInput = enable;
    }

    @Override
    public void setLoadingShow(boolean isShow) {
        mLodingShow = isShow;
    }

    @Override
    public void setAttachContext(final Context context) {
        recordLifeCycleEvent("setAttachContext() context:" + context);
        if (context != null) {
            mAttachContext = context;
            mPluginContext = new PluginContext(context);
            // This is a copy of the current configuration, so later changes to the live one can be
            // compared against it.
            mLastConfiguration = new Configuration(context.getResources().getConfiguration());
            int width = ConfigUtil.getScreenWidth(context);
            int height = ConfigUtil.getScreenHeight(context);
            if (width > 0 && height > 0) {
                // Long side over short side, so the value does not depend on orientation. For
                // example, 2400x1080 gives about 2.22. If either size is not positive, the
                // previous ratio is kept.
                mLastScreenAspectRatio = (float) Math.max(width, height) / (float) Math.min(width, height);
            }
            if (mVirtualDeviceLayout != null) {
                mVirtualDeviceLayout.updateContext(mPluginContext);
            }

            CountlyUtil.recordErrorEvent("setAttachContext mLastConfiguration:" + mLastConfiguration + ", mLastScreenAspectRatio:" + mLastScreenAspectRatio);
        }
        // A null context skips all of the above. Camera and keyboard setup run only for an
        // Activity, since both need one.
        if (context instanceof Activity) {
            HmCameraWrapper.getInstance().installCamera((Activity) context);
            localKeyboardModel.setAttachContext((Activity) context);
        }
    }

    @Override
    public void setCloudOperationListener(CloudOperationListener listener) {
        mCloudOperationListener = listener;
    }

    @Override
    public void setAudioMute(boolean enable) {
        isAudioMute = enable;
        // The mute flag is stored before sound is switched, so it already holds the new state
        // during turnOffSound or turnOnSound.
        if (enable) {
            turnOffSound();
        } else {
            turnOnSound();
        }
    }

    @Override
    public void setAudioRecordCallback(final AudioRecordSourceCallback callback) {
        RecordHelper.getsInstance().setAudioRecordCallback(callback);
    }

    public void setCurrentSound(float currentSound) {
        this.currentSound = currentSound;
    }

    public void setCurrentApkType(int currentApkType) {
        this.currentApkType = currentApkType;
    }

    @Override
    public void setCustomVideoView(IHmcpIJKVideoView ijkVideoView) {
        setPlayerRenderview();
    }

    public void setCurrenteResolutionID(String idx) {
        this.currenteResolutionID = idx;
    }

    @Override
    public void setConfigInfo(String configInfo) {
        DialogHelper.logDebugWithTwoStrings("===setConfigInfo====", configInfo, "AbsIjkVideoView");
        mConfigInfo = configInfo;
    }

    @Override
    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void setExtraData(IntentExtraData extra) {
        LogUtils.i("AbsIjkVideoView", "setExtraData = " + extra + " mRequestManager is " + (mRequestManager == null));
        mExtraData = extra;
    }

    @Override
    public void setCloseStream(boolean closeStream) {
        // A device whose Build.MODEL is in the manager's surfaceTypeList always gets closeStream
        // true. On such devices the argument is ignored.
        List<String> list = HmcpManager.getInstance().surfaceTypeList;
        if (list != null && list.size() > 0) {
            if (list.contains(Build.MODEL)) {
                this.closeStream = true;
                return;
            }
        }
        this.closeStream = closeStream;
    }

    public void setHasOperatePermission(boolean hasOperatePermission) {
        mHasOperatePermission = hasOperatePermission;
    }

    public void setExtParam(String exprParam) {
    }

    @Override
    public void setChangeStreamStatus(boolean changeStreamStatus) {
        isChangeStreamType = changeStreamStatus;
    }

    @Override
    public final void setControlListener(OnContronListener listener) {
        HmcpViewControls.setOnContronListener(this, listener);
    }

    /**
     * 是否操作传输通道
     */
    public void setMessageType(MessageType messageType) {
        LogUtils.d("AbsIjkVideoView", "messageType:" + messageType);
        // mHasDealChannel turns true only when the type already stored is TRANSFER, so it flips on
        // the call after TRANSFER was set, not on the TRANSFER call itself. Once true it is never
        // reset here.
        if (!mHasDealChannel) {
            if (MessageType.TRANSFER == mMessageType) {
                mHasDealChannel = true;
            }
        }
        mMessageType = messageType;
    }

    public void setIsStartPlayCallBackFlag(boolean isStartPlayCallBack) {
        this.isStartPlayCallBack = isStartPlayCallBack;
    }

    /**
     * 设置游戏画面背景图为竖屏背景图资源
     */
    public void setBackground() {
        LogUtils.d("AbsIjkVideoView", "setVerticalBackground setVerticalBackground start");
        // A positive verticalBackground is treated as a resource id and applied to the parent
        // view. If that throws, for example because the parent is null or not a View, this view
        // falls back to the loading colour.
        if (verticalBackground > 0) {

            try {
                ((View) this.getParent()).setBackgroundResource(verticalBackground);
                LogUtils.d("AbsIjkVideoView", "setVerticalBackground setBackgroundResource:" + verticalBackground);
            } catch (Exception e) {
                LogUtils.d("AbsIjkVideoView", "setVerticalBackground exception:" + e.toString());
                setBackgroundColor(Constants.LOADING_BG);
                e.printStackTrace();
            }
        } else {
            DialogHelper.appendIntAndLogDebug(new StringBuilder("setVerticalBackground setBackgroundResource default:"), Constants.LOADING_BG,
                    "AbsIjkVideoView");
            setBackgroundColor(Constants.LOADING_BG);
        }
    }

    /**
     * Mode 0 leaves gamepad-to-mouse and restores whatever PC mouse mode was last stored. Any
     * other value enters it and forces the cursor visible. The listener is notified in both cases.
     */
    public void setModeByGsNotice(int mode) {
        if (mode == 0) {
            mIsGamepadToMouse = false;
            setPCMouseModeInternal(mIsPCMouseMode);
            if (mTouchUtil != null) {
                mTouchUtil.updateMouse();
            }
        } else {
            mIsGamepadToMouse = true;
            if (mTouchUtil != null) {
                mTouchUtil.setIsShowMouse(true);
            }
        }
        SendSceneState.inputModeNotify(mContext, mListener, mode);
    }

    @Override
    public void setImageSize() {
        // Without a stream model there is nothing to size, so the call does nothing.
        if (isModelNull()) {
            return;
        }
        streamModel.setImageSize();
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback callback) {
        if (streamModel != null) {
            streamModel.setHmFrameCallback(callback);
        }
    }

    /**
     * This is a no-op until a stream model exists. Player events are forwarded to mListener only
     * while it is set.
     */
    public void setHmcpIJKVideoViewListener() {
        if (isModelNull()) {
            return;
        }
        streamModel.setHmcpVideoPlayerListener(new IHmcpVideoPlayerListener() {
            @Override
            public void onHmcpCustomListener(int what, int arg1, int arg2, Object extra) {

            }

            @Override
            public void onHmcpVideoInfoReportListener(HMCPVideoInfo videoInfo) {
                // Input mode is reported as "1" for keyboard mode and "2" for everything else.
                videoInfo.setInputMode(String.valueOf(inputTypeModel.getmCurrentKeyboardMode() == 1 ? 1 : 2));
                if (mListener != null) {
                    mListener.onVideoInfoListener(videoInfo);
                }
            }

            @Override
            public void onHmcpVideoFlipListener(int degree) {
                LogUtils.d("AbsIjkVideoView", "onHmcpVideoFlipListener\uff1a" + degree);
                if (mListener != null) {
                    mListener.onVideoFlipListener(degree);
                }
            }

            @Override
            public void onHmcpRtcStatus(int status) {
                if (mListener != null) {
                    mListener.onRtcStatus(status);
                }
            }
        });
    }

    @Override
    public void setColorMode(ColorMode colorMode, ColorModeListener colorModeListener) {
        if (streamModel != null) {
            // The stored mColorMode changes only after the stream confirms success. The caller's
            // listener gets every result, failures included.
            streamModel.setColorMode(colorMode, new ColorModeListener() {
                @Override
                public void onColorModeResult(boolean succeeded, String errorMessage) {
                    if (succeeded) {
                        if (mColorMode != null) {
                            mColorMode.setMode(colorMode.getMode());
                        }
                    }
                    if (colorModeListener != null) {
                        colorModeListener.onColorModeResult(succeeded, errorMessage);
                    }
                }
            });
        } else {
            LogUtils.d("AbsIjkVideoView", "stream mode is not init");
            if (colorModeListener != null) {
                colorModeListener.onColorModeResult(false, "stream mode is not init");
            }
        }
    }

    @Override
    public boolean setCameraFlip(boolean flipX, boolean flipY) {
        recordLifeCycleEvent("setCameraFlip: flipX=" + flipX + " flipY=" + flipY);
        return setCameraFlipInternal(flipX, flipY);
    }

    @Override
    public void setCursorSize(int width, int height) {
        // Non-positive sizes are rejected outright. Without a cursor view, a valid size is
        // silently ignored and the stored cursor size is left unchanged.
        if (width > 0 && height > 0) {
            if (mCursorImageView != null) {
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) mCursorImageView.getLayoutParams();
                // The ratio is new width over the cursor's current layout width, so it must be
                // read before layout.width is overwritten. For example, going from 32 to 48 pixels
                // gives 1.5, which rescales the touch hot spot by the same factor as the image.
                float ratio = (float) width / (float) layout.width;
                layout.width = width;
                layout.height = height;
                mCursorWidth = width;
                mCursorHeight = height;
                mCursorImageView.setLayoutParams(layout);
                mCursorImageView.requestLayout();
                // The overlay follows the cursor's new size so the progress ring stays aligned
                // with it.
                setOverLayParams(mCursorWidth, mCursorHeight);
                if (mCursorOverLay != null) {
                    mCursorOverLay.requestLayout();
                }
                if (mTouchUtil != null) {
                    mTouchUtil.updateHotSpotScale(ratio);
                }
            }
        } else {
            LogUtils.e("AbsIjkVideoView", "setCursorSizeRatio failure, parameter is invalid");
        }
    }

    @Override
    public void setKeyPressedVibrator(boolean enable) {
        // Vibration is a static flag on HmVirtualDeviceManager, shared across views. The flag only
        // changes when the platform is X86.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        HmVirtualDeviceManager.ableVibrator = enable;
    }

    @Override
    public void setMouseAbsolutePosition(int absoluteX, int absoluteY) {
        DialogHelper.logDebugMixedString("setMouseAbsolutePosition: x=", absoluteX, " y=", absoluteY, "AbsIjkVideoView");
        // Absolute positioning is passed to the touch handler only for x86 games.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mTouchUtil != null) {
            mTouchUtil.setMouseAbsolutePosition(absoluteX, absoluteY);
        }
    }

    @Override
    public void setMousePositionCallbackEnabled(boolean enabled) {
        DialogHelper.logDebugStringBooleanGroup("setMousePositionCallbackEnabled enabled:", enabled, "AbsIjkVideoView");
        if (mTouchUtil != null) {
            mTouchUtil.setMousePositionCallbackEnabled(enabled);
        }
    }

    @Override
    public void setGyroToMouseXSensitivity(int sensitivity) {
        LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity==xSensitivity=" + sensitivity);
        recordLifeCycleEvent("setGyroToMouseXSensitivity:" + sensitivity);
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (sensitivity <= 0) {
            LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity failure，parameter is invalid");
            return;
        }
        // This writes a static in Constants, so it changes the value for every view in the
        // process, not just this one.
        Constants.CONFIG_GYROSCOPE_SENSOR_X_SENSITIVITY = sensitivity;
    }

    @Override
    public void setGyroToMouseYSensitivity(int sensitivity) {
        LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity==ySensitivity=" + sensitivity);
        recordLifeCycleEvent("setGyroToMouseYSensitivity:" + sensitivity);
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (sensitivity <= 0) {
            LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity failure，parameter is invalid");
            return;
        }
        Constants.CONFIG_GYROSCOPE_SENSOR_Y_SENSITIVITY = sensitivity;
    }

    @Override
    public void setGamePlatformType(GamePlatformType gamePlatformType) {
        mGamePlatformType = gamePlatformType;
        LogUtils.i("AbsIjkVideoView", "platformType = " + gamePlatformType.name());
        // Only ARM maps to the ARM architecture. Every other platform type is reported to the
        // manager as X86.
        if (mGamePlatformType == GamePlatformType.ARM) {
            HmcpManager.getInstance().setGameArchitectureType(GameArchitectureType.ARM);
        } else {
            HmcpManager.getInstance().setGameArchitectureType(GameArchitectureType.X86);
        }
    }

    @Override
    public void setButtonMapping(ButtonMappings mMappings) {
        if (deviceInputManager != null) {
            deviceInputManager.setButtonMapping(mMappings);
        }
    }

    @Override
    public boolean setHandleInputEvent(boolean isHandleInputEvent) {
        // Only ARM is rejected, so the flag can be set before the platform type is known.
        if (mGamePlatformType == GamePlatformType.ARM) {
            LogUtils.i("AbsIjkVideoView", "setHandleInputEvent fail, ARM not support");
            return false;
        }
        this.isHandleInputEvent = isHandleInputEvent;
        return true;
    }

    @Override
    public boolean setButtonMappingMode(int mode) {
        if (!Utils.isTV()) {
            LogUtils.i("AbsIjkVideoView", "setButtonMappingMode fail, Android not support");
            return false;
        }

        if (mGamePlatformType == GamePlatformType.X86) {
            LogUtils.i("AbsIjkVideoView", "setButtonMappingMode fail, x86 not support");
            return false;
        }
        return inputTypeModel.setButtonMappingMode(mode);
    }

    @Override
    public void setFixedGamepadType(GamepadType hostGamepadType) {
        String errorMessage = "setFixedGamepadType fixedGamepadType=" + hostGamepadType;
        LogUtils.i("AbsIjkVideoView", errorMessage);
        CountlyUtil.recordEvent("12200", errorMessage);
        // The vendor id is kept as a decimal string. Any other type, or null, clears it back to
        // empty.
        if (hostGamepadType == GamepadType.XBOX) {
            fixedGamepadVendorId = "1118";
        } else if (hostGamepadType == GamepadType.PS) {
            fixedGamepadVendorId = "1356";
        } else {
            fixedGamepadVendorId = "";
        }
        // Replugging makes the newly chosen vendor id take effect on the virtual gamepad.
        replugGamepad();
    }

    @Override
    public void setDevicePixelRatio(int ratio) {
        recordLifeCycleEvent("setDevicePixelRatio() pixelRatio:" + ratio);
        // This needs an X86 game and an existing request manager. Otherwise the call is logged and
        // dropped.
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.e("AbsIjkVideoView", "setDevicePixelRatio only support x86");
            return;
        }
        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "setDevicePixelRatio mRequestManager = null");
            return;
        }
        mRequestManager.setDevicePixelRatio(ratio);
    }

    @Override
    public void setImageEnhancementEnabled(boolean enable) {
        DialogHelper.logDebugStringBooleanGroup("setImageEnhancementEnabled enable:", enable, "AbsIjkVideoView");
        if (streamModel != null) {
            streamModel.setImageEnhancementEnabled(enable);
        } else {
            CountlyUtil.recordErrorEvent("setImageEnhancementEnabled streamModel is null");
        }
    }

    @Override
    public void setHmStreamerIPCallback(HmStreamerIPCallback callback) {
        if (streamModel != null) {
            streamModel.setHmStreamerIPCallback(callback);
        }
    }

    @Override
    public void setFunctionSensitivity(float mouseSensitivity) {
        // Zero is accepted and negatives are rejected. The value is kept in the app settings and
        // also pushed to the touch handler.
        if(appSettingsState != null && mouseSensitivity >= 0) {
            LogUtils.e("AbsIjkVideoView", "API setFunctionSensitivity :" + mouseSensitivity);
            appSettingsState.functionSensitivitySetByApp = mouseSensitivity;
            mTouchUtil.setSpecificSensitivity(mouseSensitivity);
        } else {
            LogUtils.e("AbsIjkVideoView", "API setFunctionSensitivity failed:" + mouseSensitivity);
        }
        // The report flag records every requested value, including negative ones rejected above.
        mFunctionSensitivityReportFlag = mouseSensitivity;
    }

    @Override
    public void setKeyboardMapperGamepadEnable(boolean isOpen) {
        // The setting is a static flag on JoyStickMappingManager and only changes for X86 games.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        DialogHelper.logDebugStringBooleanGroup("setKeyboardMapperGamepadEnable = ", isOpen, "AbsIjkVideoView");
        JoyStickMappingManager.isKeyboardMapperGamepadEnable = isOpen;
    }

    @Override
    public void setDpadMouseMoveStep(float moveStep) {
        LogUtils.i("AbsIjkVideoView", "setDpadMouseMoveStep step=" + moveStep);
        // The value is passed boxed, with null as the second argument.
        setDpadMouseMoveStep(Float.valueOf(moveStep), null);
    }

    @Override
    public boolean setMouseMoveStep(int moveStep) {
        // The mouse-step, position, icon and offset setters below all act only when an ARM mouse
        // model exists. The boolean ones return false without one.
        if (armMouseModel != null){
            return armMouseModel.setMouseMoveStep(moveStep);
        }
        return false;
    }

    @Override
    public boolean setInitMousePoint(float x,float y){
        if (armMouseModel != null){
            return armMouseModel.setInitMousePoint(x,y);
        }
        return false;
    }

    @Override
    public void setMouseBitmap(Bitmap icon){
        if (armMouseModel != null){
            armMouseModel.setMouseBitmap(icon);
        }
    }

    @Override
    public void setMouseIcon(String iconBase64,int iconSq){
        if (armMouseModel != null){
            armMouseModel.setMouseIcon(iconBase64,iconSq);
        }
    }

    @Override
    public void setMouseOffSetRatio(float Ratio,float RatioY){
        if (armMouseModel != null){
            armMouseModel.setMouseOffSetRatio(Ratio, RatioY);
        }
    }

    @Override
    public void setMouseOffSet(int x, int y){
        if (armMouseModel != null){
            armMouseModel.setMouseOffSet(x, y);
        }
    }

    /**
     * Only stores the flag; nothing is started here.
     */
    public void setStartIM(boolean startIM) {
        isStartIM = startIM;
    }

    @Override
    public void setMouseRelativePosition(int x, int y) {
        DialogHelper.logDebugMixedString("setMouseRelativePosition: x=", x, " y=", y, "AbsIjkVideoView");
        // Relative mouse positioning is applied only for X86 games; other games log and return.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mTouchUtil != null) {
            mTouchUtil.setMouseRelativePosition(x, y);
        }
    }

    @Override
    public void setMouseSensitivity(float value) {
        // The app-set flag is raised before the value is applied, and appSettingsState must
        // already be non-null.
        appSettingsState.isSensitivitySetByApp = true;
        LogUtils.d("AbsIjkVideoView","appSettingsState: setMouseSensitivity: " + value);
        setSensitivityInner(value);
        // Stored only after setSensitivityInner returns; null means the app has never set a
        // sensitivity.
        mSensitivityReportFlag = value;
    }

    @Override
    public void setOperationDelayCallback(IOperationDelayCallback callback) {
        if (streamModel != null) {
            streamModel.setOperationDelayCallback(callback);
        }
    }

    /**
     * Sets both the current and the initial orientation; later orientation changes update only
     * mOrientation.
     */
    public void setOrientationInit(ScreenOrientation orientationInit) {
        mOrientation = orientationInit;
        mOrientationOrigin= orientationInit;
    }

    /**
     * 设置PC端鼠标模式。
     *
     * @param isPCMouseMode 是否为 PC 鼠标模式
     */
    @Override
    public void setPCMouseMode(boolean isPCMouseMode) {
        // The client's choice is recorded separately from the internal mode so the two can be told
        // apart later.
        mIsPCMouseModeWithClient = isPCMouseMode;//当client设置鼠标模式时，需要同步更新鼠标模式设置标识
        setPCMouseModeInternal(isPCMouseMode);
    }

    @Override
    public void setPhysicalMouseViewOnSensitivity(float value) {

        // Applies only to X86 platforms; other platforms and a null mTouchUtil ignore the value.
        if (mGamePlatformType == GamePlatformType.X86) {
            if (mTouchUtil != null) {
                mTouchUtil.setPhysicalMouseViewOnSensitivity(value);
            }
        }
    }

    public void setPlayerRenderview() {
        // streamModel must be non-null here, unlike the null-checked setters.
        mRenderView = streamModel.getRenderView();
    }

    @Override
    public void setPlayerState(int state) {
        this.mPlayerState = state;
    }

    public void setRenderView(IRenderViewBase renderView) {
        this.mRenderView = renderView;
    }

    public void setResolutionInfo(ResolutionInfo resolutionInfo) {
        this.resolutionInfo = resolutionInfo;
    }


    public void setResolutionList(List<ResolutionInfo> resolutionList, String defaultChoiceId, boolean noInitResolution, boolean noInitResolutionCallback) {
        // Only a non-null, non-empty list replaces mResolutionList; otherwise the previously
        // stored list is kept and still used for the lookup below.
        if (resolutionList != null && resolutionList.size() > 0) {
            mResolutionList = resolutionList;
        }
        // The selection is computed from the stored list, so an empty argument still picks from
        // the earlier list (or from null if none was ever set).
        mSetResolution = getResolution(mResolutionList, null, defaultChoiceId);
        JSONObject data = new JSONObject();
        try {
            data.put("switchResolution", noInitResolution);
            data.put("defaultChoiceId", defaultChoiceId);
            // Records only whether a list was passed, not its contents.
            data.put("resolutionList", resolutionList != null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 不需要回调时直接返回
        if (!noInitResolutionCallback) {
            // Callback type 20 carries the flags above as a JSON string; it is sent only when
            // noInitResolutionCallback is false.
            UiMessageSend(getCallbackData(20, data.toString()));
        }


    }

    public void setScreenBrightness(String msgStr) {
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }
        try {
            // The payload must be nested JSON with an integer at data.data; any parse or shape
            // failure lands in the catch and is reported, with brightness left untouched.
            int brightness = JSON.parseObject(msgStr).getJSONObject("data").getIntValue("data");
            // A negative value is passed on as -1.0f; anything else is scaled from 0..255 to a
            // fraction, e.g. 128 gives 128 / 255.0f ≈ 0.502f.
            if (brightness < 0) {
                setScreenBrightness(-1.0f);
            } else {
                setScreenBrightness(brightness / 255.0f);
            }
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("screen message format is error:" + e.getLocalizedMessage());
            LogUtils.i("AbsIjkVideoView", "setScreenBrightness：" + e.getLocalizedMessage());
        }
    }

    @Override
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }


    /**
     * 设置当前的屏幕朝向
     */
    @Override
    public void setScreenOrientation(ScreenOrientation orientation) {
        // Only the current orientation changes; mOrientationOrigin keeps the initial value.
        mOrientation = orientation;
    }


    public void setScreenOrientationForKeyboard(ScreenOrientation screenOrientation, IRenderViewBase mRenderView) {

        // A null render view returns before anything is stored, so the current mRenderView is
        // kept.
        if (mRenderView == null) {
            return;
        }
        this.mRenderView = mRenderView;
        // 屏幕方向监听开启时，不为键盘调整屏幕方向
        if (null != mHmScreenMonitor && mHmScreenMonitor.isEnable()) {

            LogUtils.d(HmScreenMonitor.TAG, "screen orientation change is enable, don`t need to change screen orientation for keyboard");

            return;
        }

        // Compared against the current orientation, not the initial one; an unchanged orientation
        // only logs.
        if (screenOrientation == mOrientation) {

            LogUtils.i("AbsIjkVideoView", "====键盘方向====不变:" + screenOrientation);

        } else {
            LogUtils.i("AbsIjkVideoView", "====键盘方向====更改:" + screenOrientation);

            CountlyUtil.recordEvent("13424", "orientation to change:" + screenOrientation);
            // The recorded soft-keyboard height is cleared before rotating.
            SoftKeyBoardListener.clearVisibleHeight();
            Activity mCurActivity = getCurActOrNull();
            // Any value other than PORTRAIT, including null, takes the landscape branch.
            if (screenOrientation == ScreenOrientation.PORTRAIT) {
                // mOrientation is updated before the rotation and the activity request, so code
                // that runs during the change sees the new value.
                mOrientation = ScreenOrientation.PORTRAIT;
                mRenderView.setVideoRotation(90);
                // Prefers the current activity; falls back to the view's context only when it is
                // an Activity, otherwise the request is skipped.
                if (mCurActivity != null) {
                    mCurActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            } else {
                mOrientation = ScreenOrientation.LANDSCAPE;
                mRenderView.setVideoRotation(0);
                if (mCurActivity != null) {
                    mCurActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
            LogUtils.i("AbsIjkVideoView", "====键盘方向====更改:" + screenOrientation + ",横竖屏切换：代码执行完成;");

            // Task 3 runs 50 ms later, after the orientation request has been issued.
            postDelayed(new VideoViewTaskRunnable(this, 3), 50L);

        }
    }

    @Override
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public void setSeiListener(ISeiListener listener) {

    }

    /**
     * 设置是否显示虚拟原始按键，仅 X86 平台生效
     */
    @Override
    public void setShowVirtualRawKey(boolean isShowRawKey) {
        // Writes static fields on HmVirtualDeviceManager, so the setting is shared by every view
        // instance.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        DialogHelper.logDebugStringBooleanGroup("setShowVirtualRawKey = ", isShowRawKey, "AbsIjkVideoView");
        HmVirtualDeviceManager.showRawKey = isShowRawKey;
        HmVirtualDeviceManager.isShowRawKeySetByApp = true;
    }

    //设置流类型监听器
    @Override
    public void setStreamTypeChangeListener(OnStreamTypeChangeListener onStreamTypeChangeListener) {
        this.mOnStreamTypeChangeListener = onStreamTypeChangeListener;
    }

    @Override
    public void setStreamingCallback(StreamingCallback streamingCallback) {
        if (streamModel != null) {
            streamModel.setStreamingCallback(streamingCallback);
        } else {
            LogUtils.d("AbsIjkVideoView", "setStreamingCallback streamModel is null");
        }


        if (mStreamingMonitor != null) {
            mStreamingMonitor.setStreamingCallback(streamingCallback);
        } else {
            LogUtils.d("AbsIjkVideoView", "mStreamingMonitor is null");
        }
    }

    /**
     * 设置流模式
     *
     * @param streamingMode 流模式
     * @param callback      设置结果回调
     */
    @Override
    public void setStreamingMode(StreamingMode streamingMode, IStreamingModeCallback callback) {
        LogUtils.i("AbsIjkVideoView", "====setStreamingMode=====");
        // The request is asynchronous; the callback is invoked from the listener, and a null
        // callback is allowed.
        if (mRequestManager != null && streamingMode != null) {
            mRequestManager.setStreamingModeRequest(streamingMode.getValue(), new OnSetStreamingModeListener() {
                @Override
                public void onFail(String message) {
                    LogUtils.i("AbsIjkVideoView", "====setStreamingModeRequest===onFail==" + message);
                    CountlyUtil.recordErrorEvent(message);
                    if (callback != null) {

                        callback.onFail(message);
                    }
                }

                @Override
                public void onSuccess() {
                    LogUtils.i("AbsIjkVideoView", "====setStreamingModeRequest===onSuccess==");
                    if (callback != null) {

                        callback.onSuccess();
                    }
                }
            });
        } else {

            // In this branch the callback is not invoked at all; only a log and an error event are
            // produced.
            LogUtils.e("AbsIjkVideoView", "RequestManager or mode is null, setStreamingMode failure");
            CountlyUtil.recordErrorEvent("RequestManager or mode is null, setStreamingMode failure");
        }
    }

    @Override
    public void setStretch(boolean isStretch) {
        DialogHelper.logDebugStringBooleanGroup("setStretch isStretch:",isStretch,"AbsIjkVideoView");
        final int aspectRatio;
        // Stretch maps to aspect ratio 6, otherwise 0.
        aspectRatio = isStretch ? 6 : 0;
        // The aspect ratio is pushed on every call, even when the stretch state is unchanged.
        if (streamModel != null) {
            streamModel.setAspectRatio(aspectRatio);
        }
        // The redraw is posted to the render view's own queue and runs only when the flag actually
        // flips, so repeated calls with the same value do not redraw.
        if (mStretchMode != isStretch) {//仅在拉伸状态改变时更新画面
            mStretchMode = isStretch;
            if (mRenderView != null && mRenderView.getView() != null) {
                View view = mRenderView.getView();
                view.post(new ViewTaskRunnable(this, view, 1));
            }
        }
    }

    public void setSupportLiving(int status) {
        // 0 and 1 map to UNSUPPORTED and SUPPORTED; every other status becomes UNKNOWN.
        switch (status) {
            case 0:
                mLivingCapabilityStatus = ELivingCapabilityStatus.UNSUPPORTED;
                break;
            case 1:
                mLivingCapabilityStatus = ELivingCapabilityStatus.SUPPORTED;
                break;
            default:
                mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
                break;
        }
    }


    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public boolean setTouchMode(TouchMode touchMode) {
        appSettingsState.isTouchModeSetByApp = true;
        LogUtils.d("AbsIjkVideoView","appSettingsState: setTouchMode: " + touchMode);
        return setTouchModeInner(touchMode);
    }

    /**
     * 设置摇杆映射的触摸移动是否启用，仅 X86 平台生效
     */
    @Override
    public void setTouchesMoveMapperRockerEnable(boolean isEnable) {
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        DialogHelper.logDebugStringBooleanGroup("setTouchesMoveMapperRockerEnable = ", isEnable, "AbsIjkVideoView");


        // Static flag, shared across instances.
        JoyStickMappingManager.isTouchesMoveMapperRockerEnable = isEnable;
    }

    public void setTransferBack(boolean isBackground) {
        if (null != mTransferHelper) {
            mTransferHelper.setBackground(isBackground);
        }
    }

    @Override
    public void setUIListener(HmcpUIListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        // A null userInfo throws instead of being ignored.
        if (userInfo == null) {
            throw new RuntimeException(this.getContext().toString() + " must set userInfo");
        }
        LogUtils.i("AbsIjkVideoView", "===setUserInfo====" + userInfo);
        // The same user id is written to both CountlyUtil.mUID and mUid.
        CountlyUtil.mUID = this.mUid = userInfo.userId;
        this.mUserInfo = userInfo;
    }

    @Override
    public void setVideoDelayCallback(IVideoDelayCallback videoDelayCallback) {
        // A null callback is rejected and the previously set callback is kept.
        if (videoDelayCallback != null) {
            this.mVideoDelayCallback = videoDelayCallback;
        } else {
            LogUtils.d("AbsIjkVideoView", "parameter is invalid, callback is null");
            CountlyUtil.recordErrorEvent("parameter is invalid, callback is null");
        }
    }

    public void setVideoViewListener() {
        setHmcpIJKVideoViewListener();
    }

    /**
     * 缩放虚拟按键
     *
     * @param scale 缩放比例，取值 (0, 3]
     */
    @Override
    public void setVirtualBaseScale(float scale) {
        recordLifeCycleEvent("setVirtualBaseScale() scale:" + scale);
        LogUtils.d("AbsIjkVideoView", "setVirtualBaseScale scale:" + scale);
        // Valid range is (0, 3]; 0, negatives and values above 3 are logged and change nothing.
        if (scale <= 0 || scale > 3) {
            LogUtils.d("AbsIjkVideoView", "setVirtualBaseScale failed:scale value must be between 0 and 3");
            return;
        }
        // Both the base scale and the app scale are set, and the flag marks the scale as
        // app-chosen.
        HmVirtualDeviceManager.get().setBaseScale(scale);
        HmVirtualDeviceManager.get().setScaleByApp(scale);
        HmVirtualDeviceManager.isScaleSetByApp = true;
        // The layout is notified only if it already exists.
        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.notifyBaseScale();
        }
    }

    @Override
    public void setVirtualKeyboardSurfaceView(VirtualKeyboardSurfaceView virtualKeyboardSurfaceView) {
        this.mVirtualKeyboardSurfaceView = virtualKeyboardSurfaceView;
    }

    @Override
    public void setVirtualStickAlpha(float alpha) {
        // Non-X86 platforms return before the clamp, so neither the flag nor the transparency
        // changes.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        // Clamped into [0, 1], e.g. -0.2 becomes 0 and 1.5 becomes 1.
        if (alpha < 0) {
            alpha = 0f;
        } else if (alpha > 1) {
            alpha = 1f;
        }
        HmVirtualDeviceManager.isAlphaSetByApp = true;
        HmVirtualDeviceManager.get().setTransparency(alpha);
        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.setTransparency(alpha);
        }
    }

    @Override
    public void setWsMessageListener(OnSendWsMessageListener listener) {
        this.wsMessageListener = listener;
    }

    @Override
    public void setXAxisReverse(boolean isXAxisReverse) {
        LogUtils.d("AbsIjkVideoView", "setXAxisReverse==isXAxisReverse=" + isXAxisReverse);
        recordLifeCycleEvent("setXAxisReverse:" + isXAxisReverse);
        // Gyroscope axis reversal is X86-only; the lifecycle event is still recorded before the
        // check.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.setXAxisReverse(isXAxisReverse);
        }
    }

    @Override
    public void setYAxisReverse(boolean isYAxisReverse) {
        LogUtils.d("AbsIjkVideoView", "setYAxisReverse==isYAxisReverse=" + isYAxisReverse);
        recordLifeCycleEvent("setYAxisReverse:" + isYAxisReverse);
        // Same X86-only gate as the X axis; the event is recorded even when the call is rejected.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.setYAxisReverse(isYAxisReverse);
        }
    }


    public void setmAutoSwitchDetectInterval(String mAutoSwitchPlayTimeDetectInterval) {
        this.mAutoSwitchDetectInterval = mAutoSwitchPlayTimeDetectInterval;
    }

    public void setmAutoSwitchDuration(String mAutoSwitchDuration) {
        this.mAutoSwitchDuration = mAutoSwitchDuration;
    }

    public void setmAutoSwitchFrozentime(String mAutoSwitchFrozentime) {
        this.mAutoSwitchFrozentime = mAutoSwitchFrozentime;
    }

    public void setmAutoSwitchPlayTimeDelay(String mAutoSwitchPlayTimeDelay) {
        this.mAutoSwitchPlayTimeDelay = mAutoSwitchPlayTimeDelay;
    }

    public void setmClockDiffUse(int mClockDiffUse) {
        this.mClockDiffUse = mClockDiffUse;

        DialogHelper.logDebugStringGroup("setmClockDiffUse:",mClockDiffUse,"AbsIjkVideoView");

    }

    public void setmCurResolution(ResolutionInfo mCurResolution) {
        this.mCurResolution = mCurResolution;
    }

    public void setmCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public void setmDelayCalculateInterval(String mDelayCalculateInterval) {
        this.mDelayCalculateInterval = mDelayCalculateInterval;
    }

    public void setmDelayThresholdPercent(String mDelayThresholdPercent) {
        this.mDelayThresholdPercent = mDelayThresholdPercent;
    }

    public void setmFrameDataProxy(FrameDataProxy mFrameDataProxy) {
        this.mFrameDataProxy = mFrameDataProxy;
    }

    public void setmPlayerBitRate(long mPlayerBitRate) {
        this.mPlayerBitRate = mPlayerBitRate;
    }

    public void setmPlayerFPS(long mPlayerFPS) {
        this.mPlayerFPS = mPlayerFPS;
    }

    public void setmResolutionList(List<ResolutionInfo> mResolutionList) {
        this.mResolutionList = mResolutionList;
    }

    public void setmSeiDataSwitch(int mSeiDataSwitch) {
        this.mSeiDataSwitch = mSeiDataSwitch;
    }

    public void setmSetResolution(ResolutionInfo mSetResolution) {
        this.mSetResolution = mSetResolution;
    }

    public void setmShowHeight(int mShowHeight) {
        this.mShowHeight = mShowHeight;
    }

    public void setmShowWidth(int mShowWidth) {
        this.mShowWidth = mShowWidth;
    }

    public void setmSwitchAuto(boolean mSwitchAuto) {
        this.mSwitchAuto = mSwitchAuto;
    }

    public void setmTargetState(int mTargetState) {
        this.mTargetState = mTargetState;
    }

    /**
     * Created only once and tagged "screen_cover". When child 0 is a render view, the cover goes
     * in at index 1 so it sits above the video surface; otherwise it goes in at index 0.
     */
    public void showScreenCover() {
        if (null == screenCover) {
            boolean hasRender = getChildAt(0) instanceof IRenderViewBase;
            screenCover = new ImageView(getContext());
            screenCover.setBackgroundColor(Color.BLACK);
            screenCover.setTag("screen_cover");
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(screenCover, hasRender ? 1 : 0, layoutParams);
        }
        if (screenCover.getVisibility() == View.VISIBLE) return;
        screenCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetryPrompt(String reason, String errorCode, String errorMsg) {
        DialogHelper.appendStringAndLogDebug(new StringBuilder("====showRetryPrompt===mOrientation = ").append(mOrientation)
                .append("; errorCode=").append(errorCode).append("; errorMsg="), errorMsg, "AbsIjkVideoView");
        // The state is reset before the model check, so even without a stream model the view
        // leaves the queue, its timers are cleared and mPlayerState is 4.
        mEntryQueue = false;
        mPlayerState = 4;
        if (null != mFileDownloadUtil) {
            mFileDownloadUtil.stopSpeedTest();
        }
        CountlyUtil.recordEvent("12053", "2 ; " + currentStatusInfo());
        cleanTimer();
        resetState();
        if (isModelNull()) return;
        stopPlay();
        disconnectWebSocket();
        isNeedShowSwitchSuccess = false;
        isGetCloudServiceSuccess = false;
        // cloudPlayInfo is static, so this reset is seen by every view instance.
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        if (mRequestManager != null) {
            mRequestManager.stopCloudService();
        }
        streamModel.stopFrameDataProxy();
        // An empty or null errorMsg falls back to the "prompt_hmcp_error" meta text. That text is
        // what goes out with error callback 29.
        if (TextUtils.isEmpty(errorMsg)) {
            promptMsg = getMetaInfoByKey("prompt_hmcp_error");
        } else {
            promptMsg = errorMsg;
        }
        callbackHmcpError(new ErrorInfo().put("errorCode", errorCode)
                .put("errorMessage", promptMsg), 29);
        recordStopGameError(errorCode, 0);
        // Play duration is sent in whole seconds since startPlayTime.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000,
                ResourceManager.getString(R.string.privilin_hmcp_scene_request_err));
    }

    /**
     * 展示当前的截图画面
     */
    public void showScreenShot() {
        if (mScreenShotBitmap == null) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->nothing to show screen shot is null");
            return;
        }
        //初始化载体, 保证只创建一次
        if (null == screenShotCover) {
            View first = getChildAt(0);
            boolean hasRender = (first instanceof IRenderView) || (first instanceof com.privilin.hmcp.rtmp.widgets.IRenderView);
            int location = hasRender ? 2 : 0;

            View target = getChildAt(location);
            if (target != null && "screen_cover".equals(target.getTag()) && target instanceof ImageView) {
                screenShotCover = (ImageView) target;
                LogUtils.d("AbsIjkVideoView", "ScreenShot->init screen shot view, already exist");
            } else {
                screenShotCover = new ImageView(getContext());
                screenShotCover.setTag("screen_cover");
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                );
                addView(screenShotCover, location, layoutParams);
                LogUtils.d("AbsIjkVideoView", "ScreenShot->init screen shot view, to make one");
            }
        }

        Bitmap bitmap;
        // The bitmap is copied under its own lock, so another thread can recycle or replace the
        // shared bitmap without touching what the cover shows. A recycled bitmap yields null, and
        // nothing is shown.
        synchronized (mScreenShotBitmap) {
            if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                bitmap = mScreenShotBitmap.copy(mScreenShotBitmap.getConfig(), mScreenShotBitmap.isMutable());
            } else {
                bitmap = null;
            }
        }

        if (bitmap != null) {
            int angle = mOrientation == ScreenOrientation.PORTRAIT ? 90 : 0;
            boolean rotate = false;

            // With the screen monitor on, the system rotation wins when it differs from
            // mOrientation. The image is then turned 90 degrees only if the system is portrait.
            // For example, mOrientation LANDSCAPE with system PORTRAIT rotates, and mOrientation
            // PORTRAIT with system LANDSCAPE does not. In every other case it rotates only for a
            // PORTRAIT stream.
            if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
                Context screenContext = mAttachContext == null ? mAppContext : mAttachContext;
                int rotation = Utils.getSysOrientationRotation(screenContext);
                ScreenOrientation sysOrientation = getConvertOrientation(rotation);
                LogUtils.d(HmScreenMonitor.TAG, "sys orientation = " + sysOrientation +
                        "; mOrientation = " + mOrientation);
                if (sysOrientation != null && sysOrientation != mOrientation) {
                    rotate = (sysOrientation == ScreenOrientation.PORTRAIT);
                } else {
                    rotate = (angle == 90);
                }
            } else {
                rotate = (angle == 90);
            }

            if (rotate) {
                bitmap = ImageUtil.adjustBitmapRotation(bitmap, 90);
            }

            // Stretch mode fills the view and ignores the aspect ratio. Otherwise the image keeps
            // its aspect ratio and is centred.
            screenShotCover.setScaleType(mStretchMode ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);

            screenShotCover.setImageBitmap(bitmap);
            screenShotCover.setVisibility(View.VISIBLE);
            LogUtils.d("AbsIjkVideoView", "ScreenShot->show screen shot");
        } else {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->screen shot bitmap is null or recycled when set to show");
        }
    }

    public void showVideoDialog() {
        LogUtils.i("AbsIjkVideoView", "timeframe==showVideoDialog = ");
        SendSceneState.startPlayingTitles(getContext(), mListener);
    }

    @Override
    public boolean showVirtualKeyboard(boolean isShow) {
        appSettingsState.isOperateTypeSetByApp = true;
        LogUtils.d("AbsIjkVideoView", "showVirtualKeyboard: " + isShow);
        return showVirtualKeyboardInner(isShow);
    }

    /**
     * Only X86 games on non-TV devices get a virtual keyboard. The requested type is recorded
     * before the layout null check, so it is kept even when no layout exists yet.
     */
    public boolean showVirtualKeyboardInner(boolean isShow) {
        LogUtils.d("AbsIjkVideoView", "=VirtualDeviceTag= : " + isShow + " mDefaultOperateType: " + mDefaultOperateType);
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        if (Utils.isTV()) {
            return false;
        }
        mDefaultOperateType = isShow ? VirtualOperateType.VIRTUAL_KEYBOARD : VirtualOperateType.NONE;
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag== showVirtualKeyboard=" + mDefaultOperateType);
        if (mVirtualDeviceLayout == null) {
            LogUtils.e("AbsIjkVideoView", "showVirtualKeyboard error : virtualLayout is null");
            return false;
        }
        // Edit mode is left first, so showing or hiding never happens while the layout is being
        // edited.
        if (mVirtualDeviceLayout.isEditModeShow()) {
            mVirtualDeviceLayout.exit();
        }
        boolean changeTag;
        // Returns true only if the layout was not already GONE, meaning the visibility actually
        // changed.
        if (!isShow) {
            changeTag = mVirtualDeviceLayout.getVisibility() != View.GONE;
            hideVirtualDeviceLayout();
            return changeTag;
        }
        // virtual type 1: keyboard layout
        mVirtualDeviceLayout.setVirtualType(1);
        // Data is loaded before the emptiness check. A null or empty keyboard layout hides the
        // view and returns false.
        mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getKeyboardLayout(), 1);
        if (HmVirtualDeviceManager.get().getKeyboardLayout() == null || HmVirtualDeviceManager.get().getKeyboardLayout().isEmpty()) {
            LogUtils.e("AbsIjkVideoView", " error : KeyboardLayout is null");
            hideVirtualDeviceLayout();
            return false;
        }
        resetSensitivityAfterSwitchMode(-1, HmVirtualDeviceManager.get().getKeyboardLayout());
        // Without operate permission the layout stays loaded but is not made visible, and the call
        // reports no change.
        if (!mHasOperatePermission) {
            return false;
        }
        // Returns true only when the layout was not already visible.
        changeTag = mVirtualDeviceLayout.getVisibility() != View.VISIBLE;
        mVirtualDeviceLayout.setVisibility(View.VISIBLE);
        return changeTag;
    }

    @Override
    public boolean showVirtualStick(boolean isShow) {
        appSettingsState.isOperateTypeSetByApp = true;
        LogUtils.d("AbsIjkVideoView", "showVirtualStick: " + isShow);
        return showVirtualStickInner(isShow);
    }

    /**
     * Same rules as showVirtualKeyboardInner, but with the Xbox stick layout and virtual type 0.
     */
    public boolean showVirtualStickInner(boolean isShow) {
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        if (Utils.isTV()) {
            return false;
        }
        mDefaultOperateType = isShow ? VirtualOperateType.VIRTUAL_STICK_XBOX : VirtualOperateType.NONE;
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag== showVirtualStick=" + mDefaultOperateType);
        if (mVirtualDeviceLayout == null) {
            LogUtils.e("AbsIjkVideoView", "showVirtualKeyboard error : virtualLayout is null");
            return false;
        }
        if (mVirtualDeviceLayout.isEditModeShow()) {
            mVirtualDeviceLayout.exit();
        }
        boolean changeTag;
        if (!isShow) {
            changeTag = mVirtualDeviceLayout.getVisibility() != View.GONE;
            hideVirtualDeviceLayout();
            return changeTag;
        }
        // virtual type 0: xbox stick layout
        mVirtualDeviceLayout.setVirtualType(0);
        mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getXboxLayout(), 0);
        // A null or empty stick layout hides the view and reports failure.
        if (HmVirtualDeviceManager.get().getXboxLayout() == null || HmVirtualDeviceManager.get().getXboxLayout().isEmpty()) {
            LogUtils.e("AbsIjkVideoView", " error : XboxLayout is null");
            hideVirtualDeviceLayout();
            return false;
        }
        resetSensitivityAfterSwitchMode(-2, HmVirtualDeviceManager.get().getXboxLayout());
        if (!mHasOperatePermission) {
            return false;
        }
        changeTag = mVirtualDeviceLayout.getVisibility() != View.VISIBLE;
        mVirtualDeviceLayout.setVisibility(View.VISIBLE);
        return changeTag;
    }

    /**
     * 在这里增加一些特殊业务处理扩展
     */
    public void specialPlayRequest(Bundle bundle) {
        if (null != bundle) {
            // SEI data is enabled only when mSeiDataSwitch is exactly 1.
            bundle.putBoolean("h264_sei_data_enable", mSeiDataSwitch == 1);
            if (mTransmissionDataToSaas != null) {
                bundle.putSerializable("transmissionDataToSaas", mTransmissionDataToSaas);
            }
        }
        //擂台赛的处理
        tvBattleMode.specialPlayRequest(bundle);
    }

    public void start2Play(SdkStreamPayloadData sdkStreamPayloadData) {
        LogUtils.i("AbsIjkVideoView", "====start2Play=====");
        // Nothing plays without a WebSocket manager. That case is only recorded as an error event
        // with a stack trace.
        if (mWebSocketManager != null) {
            streamModel.startPlay(sdkStreamPayloadData);
            // The start time is taken only on the first cloud service grant, so later stream
            // switches do not restart the duration sent on stop.
            if (mIsFirstGetCloudService) startPlayTime = System.currentTimeMillis();

            if (mListener != null) {
                mListener.onSuccess();
            }
            isGameStart = true;
            // Only ARM games open the input connection, the WebSocket service and the transfer
            // server. The dev-debug config can skip or delay the WebSocket connection.
            if (mGamePlatformType == GamePlatformType.ARM) {
                connect2Instance(mVInputUrl);

                // 连接websocket服务
                if (!DevDebugManager.getInstance().getDevDebugConfig().isNotConnectWsService()) {
                    if (DevDebugManager.getInstance().getDevDebugConfig().isDelayConnectWsService()) {
                        mHmcpHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectWsServer(screenUrl);
                            }
                        }, DevDebugManager.getInstance().getDevDebugConfig().getDelayConnectWsServiceTime());
                    } else {
                        connectWsServer(screenUrl);
                    }
                }

                connectTransferServer(screenUrl);

            }
        } else {
            CountlyUtil.recordErrorEvent("start2Play() mWebSocketManager == null" + Log.getStackTraceString(new Throwable()));
        }

    }

    /**
     * 启动进入后台退出排队的倒计时
     */
    public void startExitQueueInBGTimer() {
        DialogHelper.appendIntAndLogDebug(new StringBuilder("startExitQueueInBGTimer timeout time:")
                .append(Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND).append(",mEntryQueue:").append(mEntryQueue)
                .append(",mPlayerState:"), mPlayerState, "AbsIjkVideoView");
        // No timer runs when the timeout is not positive, the view is not queued, or mPlayerState
        // is 3 or higher.
        if (Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND <= 0 || !mEntryQueue ||
                mPlayerState >= 3) {
            return;
        }
        // Any earlier timer is cancelled so at most one countdown runs.
        if (null != mExitQueueInBGTimer) {
            mExitQueueInBGTimer.cancel();
        }
        // Both the total time and the interval are the full timeout, so a 30 second setting gives
        // 30000 ms for each, and there is a single tick.
        mExitQueueInBGTimer = new ExitQueueInBGTimer(Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000,
                Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000);
        mExitQueueInBGTimer.start();
        CountlyUtil.recordEvent("12281");
    }

    @Override
    public void startLiving(String traceId, String description, OnLivingListener listener) {
        // Ignored while in the background. The listener is stored before the request so the
        // callback can reach it.
        if (isBackground) return;
        mOnLivingListener = listener;
        requestPrepare();
        String cloudId = HmcpManager.getInstance().getCloudId();

        if (mRequestManager != null) {
            mRequestManager.requestStartLiving(cloudId, traceId, description, listener);
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void startPlay() {
        recordLifeCycleEvent("startPlay");
        UiMessageSend(getCallbackData(8, ""));
        // Fails fast with error 100099011 (callback type 6) when no network is available, before
        // any manager is set up.
        if (getCurrentNetType() < 0) {
            callbackHmcpError(new ErrorInfo().put("errorCode","100099011")
                    .put("errorMessage",ResourceManager.getString(R.string.privilin_hmcp_net_error)), 6);
            CountlyUtil.recordEvent("13506", "100099011,startPlay");
            return;
        }
        if (null == mRequestManager) {
            initManager();
        }
        mHmcpManager = HmcpManager.getInstance();

        boolean reportDisable = checkDataReportIsDisable();
        // When data reporting is disabled, play stops here without an error callback.
        if (reportDisable) return;
        boolean isJson = mHmcpManager.isJson;
        final boolean isTv = Utils.isTV();

        // 每次启动点击启动游戏时都需要初始化HmcpManger
        mHmcpManager.init(
                null, getContext(),
                new OnInitCallBackListener() {
                    @Override
                    public void fail(String err) {
                        DialogHelper.logDebugWithTwoStrings("HmcpManager.init fail ", err, "AbsIjkVideoView");
                    }

                    @Override
                    public void success() {
                        // The name is copied into a local and the field is cleared before play, so
                        // play gets the name from the local copy. A later success without a new
                        // mAppName would pass an empty name.
                        final String name = mAppName;
                        mAppName = "";
                        setChangeStreamStatus(false);
                        play(mOrientation, mHPlayTime, mPriority, mAppId, name, mToken, mExtraId, -1.0F);
                    }
                }, isJson, isTv);
    }

    @Override
    public void startRecord() {
        // On X86 with operate permission, recording needs the app record mode and RTC audio upload
        // to be on. If the mic permission is missing, it is requested only when a player listener
        // exists.
        if (mGamePlatformType == GamePlatformType.X86 && mHasOperatePermission) {
            if (Constants.CONFIG_RECORD_MODE == Constants.RECORD_MODE_APP && HmRtcGlobalConfig.rtc_upload_audio_on) {
                if (GameActionUtil.isRecordPermissionAllowed(mAppContext)) {
                    HmAudioManager.getInstance().startRecord();
                    isRecordOn = true;
                } else {
                    if (null != getHmcpPlayerListener()) {
                        requestPermission("android.permission.RECORD_AUDIO");
                    } else {
                        LogUtils.e("AbsIjkVideoView", "playerListener is empty");
                    }
                }
            } else {
                String warn = "config record mode and rtc_upload_audio not right or not permission config record mode is" + Constants.CONFIG_RECORD_MODE
                        + " rtc_upload_audio_on is " + HmRtcGlobalConfig.rtc_upload_audio_on + " mHasOperatePermission is " + mHasOperatePermission;
                LogUtils.e("AbsIjkVideoView", warn);
                CountlyUtil.recordErrorEvent(warn);
            }
        } else {
            // In every other case, a stored record result is replayed only if it carries
            // parameters.
            if (null != mRecordResult && mRecordResult.getParm() != null) {
                startRecord(mRecordResult);
            }
        }
    }

    @Override
    public void startRecordStream(StartRecordStreamListener listener) {
        if (listener == null) {
            LogUtils.e(TAG, "StartRecordStreamListener is null");
            return;
        }
        if (mRequestManager == null) {
            listener.startRecord(false, ResourceManager.getString(R.string.privilin_hmcp_requestManager_error_null));
            return;
        }
        String cloudId = mRequestManager.getCloudId();
        // An empty or null cloud id is reported through the listener, never sent as a request.
        if (TextUtils.isEmpty(cloudId)) {
            listener.startRecord(false, ResourceManager.getString(R.string.privilin_hmcp_no_cid));
            return;
        }
        mRequestManager.requestStartRecordStream(cloudId, listener::startRecord);
    }

    /**
     * The manager is created lazily. The interval is -1 when there is no request manager, and the
     * monitor is registered only when it exists and is enabled.
     */
    public void startReportClockDiffLatency() {
        if (videoViewDelayReportManager == null) {
            videoViewDelayReportManager = new VideoViewDelayReportManager(this);
        }
        int report_time_last = -1;
        if (mRequestManager != null) {
            report_time_last = mRequestManager.getReportFrameDelayInterval();
        }
        if (mStreamingMonitor != null && mStreamingMonitor.isEnable()) {
            videoViewDelayReportManager.registerStreamingMonitor(mStreamingMonitor);
        }
        videoViewDelayReportManager.startCollectionReport(report_time_last);
        post(new VideoViewTaskRunnable(this, 1));
    }

    @Override
    public boolean startStreaming() {
        LogUtils.i(TAG, "====startStreaming=====");
        // The type 5 wait timer is cancelled before the checks below, so it is stopped even when
        // this call then returns false.
        cancelTimer(mWaitOperationStreamingTimeOut);
        if (mRequestManager == null) {
            String msg = "RequestManager is null, startStreaming failure";
            LogUtils.e(TAG, msg);
            CountlyUtil.recordErrorEvent(msg);
            return false;
        }

        if (!isOperationWaitStreamingConfirmReceived) {
            String msg = "Operation 68 is not received, startStreaming failure";
            LogUtils.e(TAG, msg);
            CountlyUtil.recordErrorEvent(msg);
            return false;
        }

        mRequestManager.getStartStreamingRequest(new OnStartStreamingListener() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "====startStreaming==getStartStreamingRequest=onSuccess==");
            }

            @Override
            public void onFail(String message) {
                String msg = "====startStreaming==getStartStreamingRequest=onFail==";
                LogUtils.e(TAG, msg);
                CountlyUtil.recordErrorEvent(msg);
            }
        });

        // The confirmation flag is cleared once the request is sent, whatever its later outcome,
        // so each confirmation allows exactly one startStreaming. A second call fails until the
        // flag is set true again.
        isOperationWaitStreamingConfirmReceived = false;
        return true;
    }

    public void startSwitchIMEAckTimer(String ackId) {
        // Any earlier ack timer is cancelled, so only the newest ackId can time out.
        cancelSwitchIMEAckTimer();
        LogUtils.d(HmIMEManager.TAG, "start switch IME timer");
        switchIMEAckTimer = new SwitchIMEAckTimer(ackId);
        // The ack timeout is configured in seconds and converted to milliseconds, e.g. 5 becomes
        // 5000. mIMEConfig must be non-null here.
        postDelayed(switchIMEAckTimer, mIMEConfig.getSwitchIMEAckTimeout() * 1000);
        ReportTimer timerBean = new ReportTimer(SwitchIMEAckTimer.class.getSimpleName(), String.valueOf(switchIMEAckTimer.hashCode()), mIMEConfig.getSwitchIMEAckTimeout() * 1000, false, ReportTimer.Action.CREATE);
        CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(timerBean));
    }

    /**
     * Timer types: 0 refresh stoken, 1 reconnect access, 2 timeout, 3 wait operation five, 4 wait
     * streaming confirm, 5 wait streaming timeout. Each type holds at most one timer, because the
     * previous one is cancelled before it is replaced. Any other type does nothing. operationName
     * is used only by type 2.
     */
    public void startTimer(long milliseconds, long delayMillis, int timerType, String operationName) {
        switch (timerType) {
            case REFRESH_STOKEN_TASK: {
                cancelTimer(mRefreshStokenTask);
                mRefreshStokenTask = new RefreshStokenTask(milliseconds, delayMillis);
                mRefreshStokenTask.start();
                break;
            }
            case 1: {
                cancelTimer(mReconnectAccess);
                mReconnectAccess = new ReconnectAccess(milliseconds, delayMillis);
                mReconnectAccess.start();
                break;
            }
            case TIME_OUT_TASK: {
                cancelTimer(mTimeOutTask);
                mTimeOutTask = new TimeOutTask(milliseconds, delayMillis, operationName);
                mTimeOutTask.start();
                break;
            }
            case WAIT_OPERATION_FIVE: {
                cancelTimer(mWaitOperationFive);
                mWaitOperationFive = new WaitOperationFive(milliseconds, delayMillis);
                mWaitOperationFive.start();
                break;
            }
            case WAIT_OPERATION_STREAMING_CONFIRM: {
                cancelTimer(mWaitOperationStreamingConfirm);
                mWaitOperationStreamingConfirm = new WaitOperationStreamingConfirm(milliseconds, delayMillis);
                mWaitOperationStreamingConfirm.start();
                break;
            }
            case WAIT_OPERATION_STREAMING_TIMEOUT: {
                cancelTimer(mWaitOperationStreamingTimeOut);
                mWaitOperationStreamingTimeOut = new WaitOperationStreamingTimeOut(milliseconds, delayMillis);
                mWaitOperationStreamingTimeOut.start();
                break;
            }
        }
    }

    @Override
    public boolean startVideoCapture(int width, int height, int fps, String deviceId) {
        LogUtils.d(TAG, "=cameraVideoUpload=startVideoCapture width:" + width + " height:" + height + " fps:" + fps + " deviceId:" + deviceId);
        recordLifeCycleEvent("startVideoCapture: width" + width + " height=" + height + " fps=" + fps + " deviceId=" + deviceId);
        // Capture starts only on X86 in app video record mode, and returns false otherwise.
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.d(TAG, "=cameraVideoUpload=startVideoCapture: not X86, ignored");
            return false;
        }
        if (Constants.CONFIG_VIDEO_RECORD_MODE != Constants.VIDEO_RECORD_MODE_APP) {
            LogUtils.d(TAG, "=cameraVideoUpload=startVideoCapture: ignored, video_record_mode=" + Constants.CONFIG_VIDEO_RECORD_MODE);
            return false;
        }
        return startVideoCaptureInternal(width, height, fps, deviceId);
    }

    /**
     * Without camera permission, the arguments are saved so capture can be retried once permission
     * is granted. Only the latest request is kept. False here means the capture has not started
     * yet.
     */
    public boolean startVideoCaptureInternal(int width, int height, int fps, String deviceId) {
        if (!com.privilin.hmcp.utils.GameActionUtil.isCameraPermissionAllowed(mContext)) {
            LogUtils.d(TAG, "=cameraVideoUpload=startVideoCaptureInternal: no camera permission, requesting");
            mPendingCaptureWidth = width;
            mPendingCaptureHeight = height;
            mPendingCaptureFps = fps;
            mPendingCaptureDeviceId = deviceId;
            mHasPendingCapture = true;
            requestPermission(android.Manifest.permission.CAMERA);
            return false;
        }
        HmRtcAdapter adapter = getHmRtcAdapterInternal();
        if (adapter == null) {
            LogUtils.e(TAG, "=cameraVideoUpload=startVideoCaptureInternal: adapter is null");
            return false;
        }
        // The device id is recorded before the open listener is registered and capture starts.
        mCurrentCameraDeviceId = deviceId;
        registerCameraOpenListener(adapter);
        // Apply flip before start
        setCameraFlipInternal(mCameraFlipX, mCameraFlipY);
        // Non-positive sizes and fps are passed as 0, e.g. width -1 becomes 0.
        adapter.startVideoCapture(width > 0 ? width : 0, height > 0 ? height : 0, fps > 0 ? fps : 0, deviceId);
        return true;
    }

    /**
     * Tear-down order matters. Reconnecting to access is disallowed first, and the receiver is
     * unregistered before the model check. Everything after that check is skipped when there is no
     * stream model.
     */
    public void stop() {
        LogUtils.i(TAG, "timeframe====stop======");
        mAppName = null;

        CountlyUtil.recordEvent("12053", "0 ; " + currentStatusInfo());
        recordStopGameError("", 1);

        if (mRequestManager != null) {
            mRequestManager.isAllowConnect2Access(false);
        }
        if (mFileDownloadUtil != null) {
            mFileDownloadUtil.stopSpeedTest();

            JSONObject eventFile = new JSONObject();
            try {
                eventFile.put("status", "stop");
                eventFile.put("stopByApp", "0");
                eventFile.put("msg", "internal stop called");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CountlyUtil.recordEvent("13704", eventFile.toString());
        }
        // The URL and cid are cleared before cancelling, so the proxy holds no target afterwards.
        if (mDownloadTaskProxy != null){
            mDownloadTaskProxy.setUrl(null);
            mDownloadTaskProxy.setCid(null);
            mDownloadTaskProxy.cancelDownload(null, null);
        }
        unregisterReceiver();
        if (isModelNull()) {
            return;
        }
        streamModel.stop();
        stopRomRecord();
        stopTransfer();
        quitManager();
        // A pending IME switch is completed with result 0 and code 1003, so its callback is not
        // left waiting after the timer is cancelled.
        if (isSwitchIMETiming()) {
            cancelSwitchIMEAckTimer();
            IMESwitchCallbackResult result = new IMESwitchCallbackResult();
            result.result = 0;
            result.code = "1003";
            result.message = "stop cloud game";
            result.reportMessage = "stop cloud game";
            switchIMECallback(result);
        }
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.cancelGetCloudImeTypeTask("stop cloud game");
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
        }

        if (mCloudFileManager != null) {
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
        }
    }

    public void stopAllPhoneVibrators() {
        if (mHmVibratorManager != null) {
            mHmVibratorManager.stopAllVibrators();
        }
    }

    public void stopAllVibrators() {
        if (!HmInputDeviceManager.isSystemAPISupportVibrator()) {
            LogUtils.d("AbsIjkVideoView_VIBRATOR", "stopAllVibrators failed:SystemAPISupportVibrator is unsupported");
            return;
        }
        HmInputDeviceManager.stopAllVibrators(mContext);
    }

    @Override
    public void stopAndDismiss(Activity activity, int second) {
        // mArchiveMinSeconds is static, so this value applies across instances and is set before
        // release runs.
        HmcpRequestManager.mArchiveMinSeconds = second;
        release();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The cloud id is cleared first. The same 401 JSON is then sent to the UI and passed to
     * release, and the state becomes 5 only after release.
     */
    public void stopButNotReleaseCid() throws JSONException {
        if (mRequestManager != null) {
            mRequestManager.clearCloudId();
        }
        object = new JSONObject();
        object.put("errorCode", 401);
        String msg = chooseMsg("", getMetaInfoByKey("prompt_game_over"));
        object.put("errorMessage", msg);
        UiMessageSend(401, object.toString());

        release(object.toString());
        mPlayerState = 5;
        sendSceneStopMessage(0L, ResourceManager.getString(R.string.privilin_hmcp_scene_link_limit));
    }

    @Override
    public void stopLiving(String authorizationUrl, OnLivingListener livingListener) {
        // In the background the call is ignored and the listener is never invoked.
        if (isBackground) {
            return;
        }
        mOnLivingListener = livingListener;
        requestPrepare();
        // The cloud id comes from the HmcpManager singleton rather than mRequestManager. The
        // listener is stored even when no request is sent.
        String cloudId = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestStopLiving(cloudId, authorizationUrl, livingListener);
        }

    }

    @Override
    public void stopRecord() {
        // On X86, only app record mode stops the audio record, and isRecordOn is cleared only
        // there. Any other X86 mode does nothing.
        if (mGamePlatformType == GamePlatformType.X86) {
            if (Constants.CONFIG_RECORD_MODE == Constants.RECORD_MODE_APP) {
                HmAudioManager.getInstance().stopRecord();
                isRecordOn = false;
            }
        } else {
            stopRomRecord();
        }
    }

    @Override
    public void stopRecordStream(StopRecordStreamListener listener) {
        if (listener == null) {
            LogUtils.e(TAG, "StopRecordStreamListener is null");
            return;
        }
        if (mRequestManager == null) {
            listener.stopRecord(false, ResourceManager.getString(R.string.privilin_hmcp_requestManager_error_null), null);
            return;
        }
        String cloudId = mRequestManager.getCloudId();
        // An empty or null cloud id is reported through the listener with a null payload.
        if (TextUtils.isEmpty(cloudId)) {
            listener.stopRecord(false, ResourceManager.getString(R.string.privilin_hmcp_no_cid), null);
            return;
        }
        mRequestManager.stopRecordStream(cloudId, listener::stopRecord);
    }

    /**
     * The manager is nulled after stopping, so the next startReportClockDiffLatency builds a fresh
     * one.
     */
    public void stopReportClockDiffLatency() {
        if (videoViewDelayReportManager != null) {
            videoViewDelayReportManager.unregisterStreamingMonitor();
            videoViewDelayReportManager.stopCollectionReport();
            videoViewDelayReportManager = null;
    }
    // stopSendVideoDelay runs whether or not a manager existed.
    stopSendVideoDelay();}

    public void stopRomRecord() {
        sendWsMessageRecord("STOP_RECORD");
        RecordHelper.getsInstance().stop(false);
    }

    public void stopSensor() {
        if (mHmSensorManager != null) {
            mHmSensorManager.stopAllSensors();
        }
    }

    public void stopTransfer() {
        if (getTransferDelegateInternal() != null) {
            getTransferDelegateInternal().disconnectInternal();
        }
    }

    /**
     * The failure callback fires only if a job is still running, and before cancellation. Jobs are
     * cancelled in either case.
     */
    public void stopUploadX86() {
        LogUtils.e(TAG, "internalUploadX86 stop");
        if (mUploadX86JobExecutor != null) {
            if (mUploadX86JobExecutor.isRunning()) {
                callBackUploadX86Failure("upload fail because rtc is disconnect");
            }
            mUploadX86JobExecutor.cancelAllJobs();
        }

    }

    @Override
    public void stopVideoCapture() {
        recordLifeCycleEvent("stopVideoCapture");
        LogUtils.d(TAG, "=cameraVideoUpload=stopVideoCapture");
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        if (Constants.CONFIG_VIDEO_RECORD_MODE != Constants.VIDEO_RECORD_MODE_APP) {
            LogUtils.d(TAG, "=cameraVideoUpload=stopVideoCapture: ignored, video_record_mode=" + Constants.CONFIG_VIDEO_RECORD_MODE);
            return;
        }
        stopVideoCaptureInternal();
    }

    @Override
    public boolean switchBandWidthDetection(boolean bandwidthDetectionSwitch) {
        LogUtils.d(TAG, "switchBandWidthDetection:" + bandwidthDetectionSwitch);
        mBandwidthDetectionSwitch = bandwidthDetectionSwitch;
        boolean result = false;
        // The requested switch is stored even when there is no model to apply it to.
        if (streamModel != null) {
            result = streamModel.switchBandWidthDetection(bandwidthDetectionSwitch);
        }
        // The event records whether a model existed, the requested switch and the result. The
        // result stays false when there is no model.
        String countString = "streamModel is null?=" + (streamModel == null) + ",switchBandWidthDetection:" + bandwidthDetectionSwitch + ",result:" + result;
        CountlyUtil.recordEvent("13344", countString);
        return result;
    }

    @Override
    public boolean switchCamera() {
        LogUtils.d(TAG, "=cameraVideoUpload=switchCamera");
        recordLifeCycleEvent("switchCamera");
        // Unlike start and stop, switching is not gated on the video record mode.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        HmRtcAdapter adapter = getHmRtcAdapterInternal();
        if (adapter == null) {
            LogUtils.e(TAG, "=cameraVideoUpload=switchCamera: adapter is null");
            return false;
        }
        // Reset flip state before actual switch
        setCameraFlipInternal(false, false);
        adapter.switchCamera(null);
        return true;
    }

    @Override
    public void switchIME(SwitchIMECallback callback) {
        LogUtils.d(HmIMEManager.TAG, "start switch IME");
        CountlyUtil.recordEvent("12706");
        mSwitchIMECallback = callback;
        // A non-null check result means the switch cannot proceed. The callback is stored first so
        // switchIMECallback can deliver that result.
        IMESwitchCallbackResult switchIMECheckResult = switchIMECheck();
        if (switchIMECheckResult != null) {
            switchIMECallback(switchIMECheckResult);
            return;
        }
        toSwitchIME();
    }

    /**
     * The stored callback is kept after delivery. With no callback, the result is only logged and
     * reported.
     */
    public void switchIMECallback(IMESwitchCallbackResult result) {
        LogUtils.d(HmIMEManager.TAG, "end switch IME: " + result.toCountlyString());
        CountlyUtil.recordEvent("12707", result.toCountlyString());
        if (mSwitchIMECallback != null) {
            mSwitchIMECallback.onSwitchIMEResult(result.result, result.toString());
        }
    }

    @Override
    public void switchInputMode() {
        // Without operate permission the call returns silently and no callback is given.
        if(!hasOperatePermission()) {
            LogUtils.i(TAG, "switchInputMode failed：not has control permission");
            return;
        }
        switchInputModeInternal();
    }

    public void switchInputModeInternal() {
        LogUtils.i("AbsIjkVideoView", "switchInputMode sendEvent to gs");
        sendEvent(ProtoBufUtil.gamePadToMouse(true));
    }

    public void turnOffVideo() {
        this.turnOffVideo = true;
        showScreenCover();
    }

    public void turnOnVideo() {
        this.turnOffVideo = false;
        hideScreenCover();
    }

    @Override
    public void turnOnSound() {
        LogUtils.i("AbsIjkVideoView", "===turnOnSound====");
        // The volume value is recorded before the null check, so it holds the last request even
        // when no stream model exists.
        currentSound = 1.0f;
        if (isModelNull()) {
            return;
        }
        streamModel.turnOnSound();
    }

    @Override
    public void turnOffSound() {
        LogUtils.i("AbsIjkVideoView", "===turnOffSound====");
        currentSound = 0.0f;
        if (isModelNull()) {
            return;
        }
        streamModel.turnOffSound();
    }

    public void switchResolutionId(String resolutionId, boolean ignorePermissionResolutionId) {
        // Passing a null list changes only the resolution id.
        setResolutionList(null, resolutionId, ignorePermissionResolutionId, false);
    }

    @Override
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener switchListener) {
        switchStreamType(streamType, 1, switchListener);
    }

    @Override
    public boolean switchVideoCamera(int width, int height, int fps) {
        LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=switchVideoCamera width:" + width + " height:" + height + " fps:" + fps);
        recordLifeCycleEvent("switchVideoCamera: width" + width + " height=" + height + " fps=" + fps);
        // Camera switching applies only to X86 and only while a capture is running.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        if (!mIsCameraCapturing) {
            LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=switchVideoCamera: ignored, camera is not capturing");
            return false;
        }
        HmRtcAdapter hmRtcAdapter = getHmRtcAdapterInternal();
        if (hmRtcAdapter == null) {
            LogUtils.e("AbsIjkVideoView", "=cameraVideoUpload=switchVideoCamera: adapter is null");
            return false;
        }
        // Capture restarts on the current camera device with the new size and frame rate. True
        // means only that the request reached the adapter.
        hmRtcAdapter.startVideoCapture(width, height, fps, mCurrentCameraDeviceId);
        return true;
    }

    /**
     * Decides whether the cloud stream should start playing. On ARM a pending download task or
     * stream interception can stop playback and connect only the websocket. Otherwise playback
     * starts only when curConnectState is 1 and mPlayerState is not 5.
     */
    public void syncSpeedVsPlay(SdkStreamPayloadData data) {
        if (mGamePlatformType == GamePlatformType.ARM) {
            if (streamModel.isSupportFirstFrameOptimization()) {
                if (continueDownloadTask(null) && mDownloadTaskProxy != null) {
                    DownloadMode mode = mDownloadTaskProxy.getMode();
                    if (mode != null && mode == DownloadMode.DOWNLOAD_ONLY) {
                        LogUtils.d("AbsIjkVideoView", "download-file: intercept play stream when continue task");
                        CountlyUtil.recordEvent("12630", "intercept play stream when continue task");
                        connectWsServer(screenUrl);
                        // Only the DOWNLOAD_ONLY path sets isGameStart; the interception path
                        // below leaves it unchanged.
                        isGameStart = true;
                        UiMessageSend(45, "");
                        return;
                    }
                }
            } else {
                DownloadTransferData downloadTransferData = null;
                if (switchStreamTypeData != null) {
                    downloadTransferData = switchStreamTypeData.downloadTransferData;
                    // The transfer data is cleared once taken, so a later call cannot continue the
                    // same task again.
                    switchStreamTypeData.downloadTransferData = null;
                }
                if (continueDownloadTask(downloadTransferData)) {
                    DownloadMode mode = null;
                    if (downloadTransferData != null) {
                        mode = downloadTransferData.downloadMode;
                    } else if (mDownloadTaskProxy != null) {
                        mode = mDownloadTaskProxy.getMode();
                    }
                    if (mode != null && mode == DownloadMode.DOWNLOAD_ONLY) {
                        LogUtils.d("AbsIjkVideoView", "download-file: intercept play stream when continue task");
                        CountlyUtil.recordEvent("12630", "intercept play stream when continue task");
                        connectWsServer(screenUrl);
                        isGameStart = true;
                        UiMessageSend(45, "");
                        return;
                    }
                }
            }
            if (isInterceptStreaming()) {
                connectWsServer(screenUrl);
                UiMessageSend(45, "");
                LogUtils.d("AbsIjkVideoView", "download-file: intercept play stream");
                return;
            }
        }
        // The cloud service state is sent and stored as 3 whether or not playback starts below.
        CloudStateSend(3);
        curCloudServiceState = 3;
        DialogHelper.appendIntAndLogDebug(new StringBuilder().append(mIsFirstGetCloudService).append(":").append(mPlayerState)
                .append("--------------- = syncSpeedVsPlay = ").append(mBitRate).append("=curConnectState="),
                curConnectState, "AbsIjkVideoView");
        if (curConnectState != 1) {
            return;
        }
        if (mPlayerState == 5) {
            return;
        }
        streamModel.start2Play(data);
        // Moving to 3 makes the check above fail on any repeat call, so start2Play runs once per
        // connect cycle.
        curConnectState = 3;
    }

    @Override
    public void takeSnapshot(FrameCaptureCallback callback) {
        DialogHelper.appendBoolAndLogDebug(new StringBuilder("takeSnapshot mRenderView is null? "), mRenderView == null, "AbsIjkVideoView");
        // When there is no render view the callback is never called.
        if (mRenderView != null) {
            mRenderView.takeSnapshot(callback);
        }
    }

    public void unregisterScreenMonitor() {
        if (null == mHmScreenMonitor) {
            return;
        }

        if (!mHmScreenMonitor.isEnable()) {
            LogUtils.d(HmScreenMonitor.TAG, "Screen monitor can not unregister, cause disable");
            return;
        }

        // The orientation listener is detached before unregistering, so no callbacks arrive during
        // teardown. A disabled monitor is left as it is.
        mHmScreenMonitor.setHmScreenOrientationListener(null);
        mHmScreenMonitor.unregister();
    }

    public void unregisterReceiver() {
        // Each receiver has its own try block, so a failure on the first one does not skip the
        // second. A receiver is cleared only after it unregisters successfully.
        if (networkReceiver != null) {
            try {
                LogUtils.i("AbsIjkVideoView", "=====unregisterReceiver===========");
                CountlyUtil.recordEvent("12304", "network broadcast unregister");
                // Android throws IllegalArgumentException for a receiver not registered on this
                // context. The exception is caught and only logged.
                getContext().getApplicationContext().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "==unregisterReceiver==" + e.toString());
            }
        }
        if (volumeChangeReceiver != null) {
            try {
                LogUtils.i("AbsIjkVideoView", "=====unregisterReceiver===========");
                getContext().getApplicationContext().unregisterReceiver(volumeChangeReceiver);
                volumeChangeReceiver = null;
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "==unregisterReceiver==" + e.toString());
            }
        }
    }

    @Override
    public boolean updateCTokenTimeStamp(String cToken, Long timeStamp) {
        LogUtils.e("AbsIjkVideoView", "updateCTokenTimeStamp: timeStamp = "+timeStamp);
        this.recordLifeCycleEvent("updateCTokenTimeStamp");
        if(!tokenTimeStampModel.isWait()){
            LogUtils.e("AbsIjkVideoView", "don`t wait update cToken and time stamp");
            return false;
        }

        // The wait flag is cleared before the request manager is checked, so a call that fails
        // here still uses up the pending wait.
        tokenTimeStampModel.wait(false);

        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "updateCToken fail, mRequestManager is null...");
            return false;
        }
        // A null timestamp keeps the stored one, but it is still passed on to updateCTokenData.
        if (timeStamp != null) {
            tokenTimeStampModel.updateTimeStamp(timeStamp);
        }
        mRequestManager.updateCTokenData(cToken, timeStamp);
        mRequestManager.getReCloudServiceRequestV2();
        return true;
    }

    @Override
    public boolean updateDataReportEnable(boolean enabled) {
        // The isRelease flag makes release run at most once, however many times reporting is
        // disabled. The argument is returned unchanged.
        if( !enabled && !isRelease) {
            checkDataReportIsDisable();
            this.release();
            isRelease = true;
        }
        return enabled;
    }

    @Override
    public void updateGameUID(final Bundle bundle, final OnUpdataGameUIDListener listener) {
        if(mRequestManager != null) {
            // The timestamp is parsed before the request and applied only on success, so a failed
            // update leaves the stored timestamp as it was.
            final Long tmpTokenTimeStamp = tokenTimeStampModel.parseTokenTimeStamp(bundle);
            mRequestManager.updateGameUID(bundle, new OnUpdataGameUIDListener() {
                @Override
                public void success(boolean isGameProtoStart) {
                    if(tmpTokenTimeStamp != null) {
                        tokenTimeStampModel.updateTimeStamp(tmpTokenTimeStamp);
                    }
                    // The listener is notified before mToken is replaced, so during the callback
                    // mToken still holds the previous token.
                    if (listener != null) listener.success(isGameProtoStart);
                    // The token is replaced only when the bundle carries a non-empty cToken.
                    if (!TextUtils.isEmpty(bundle.getString("cToken"))) {
                        mToken = bundle.getString("cToken");
                    }
                }

                @Override
                public void fail(String msg) {
                    if (listener != null) listener.fail(msg);
                }
            });
        } else {
            CountlyUtil.recordErrorEvent("updateGameUID() mRequestManager == null" + " : " + Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public void updateCloudFile(CloudOperation operation, List<CloudFile> files, UpdateCallback callback) {
        mDownloadTaskProxy.updateFiles(operation, files, callback);
    }

    @Override
    public boolean switchKeyboard(boolean switchState) {
        // Keyboard switching is limited to X86 games; other platforms get false and nothing
        // changes.
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.w("AbsIjkVideoView", "only x86 games support input-keyboard");
            return false;
        }
        DialogHelper.logDebugStringBooleanGroup("switchKeyboard:", switchState, "AbsIjkVideoView");
        return showFullKeyboard(switchState);
    }

    @Override
    public boolean switchLocalKeyboard(boolean switchState) {
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.w("AbsIjkVideoView", "only x86 games support input-switchLocalKeyboard");
            return false;
        }
        DialogHelper.logDebugStringBooleanGroup("switchLocalKeyboard:", switchState, "AbsIjkVideoView");
        return showLocalKeyboard(switchState);
    }

    @Override
    public void switchMobileNetworkTransport(boolean isVisible){
        if (streamModel != null) {
            streamModel.switchMobileNetworkTransport(isVisible);
        }
    }

    @Override
    public void updateInstanceTime(int instanceTime, int remainingTime, OnUpdateInstanceTimeListener listener) {
        if (listener == null) {
            LogUtils.e("AbsIjkVideoView", "OnUpdateInstanceTimeListener == null");
            return;
        }

        if(mGamePlatformType == GamePlatformType.X86) {
            if (mRequestManager == null) {
                listener.onUpdateInstanceTimeResult(false, "RequestManager null cannot updateInstanceTime");
                return;
            }

            String cloudId = mRequestManager.getCloudId();
            if (TextUtils.isEmpty(cloudId)) {
                listener.onUpdateInstanceTimeResult(false, "Cannot getCloudId for updateInstanceTime");
                return;
            }

            // Negative values are rejected. Zero is allowed for one of the two values but not for
            // both, so (0, 30) passes and (0, 0) fails.
            if (instanceTime < 0 || remainingTime < 0) {
                LogUtils.e("AbsIjkVideoView", "updateInstanceTime parameters is wrong");
                listener.onUpdateInstanceTimeResult(false, "updateInstanceTime parameters is wrong!");
                return;
            }
            if (instanceTime == 0 && remainingTime == 0) {
                LogUtils.e("AbsIjkVideoView", "The parameters must have a value greater than 0");
                listener.onUpdateInstanceTimeResult(false, "The parameters must have a value greater than 0");
                return;
            }
            mRequestManager.updateInstanceTimeRequest(cloudId, instanceTime, remainingTime, (success, errorMsg) -> {
                listener.onUpdateInstanceTimeResult(success, errorMsg);
            });
        } else {
            LogUtils.e("AbsIjkVideoView","updateInstanceTime only support x86!");
            listener.onUpdateInstanceTimeResult(false, "updateInstanceTime only support x86!");
        }
    }

    /**
     * Sends notifyDeviceActive only when a different, active joystick starts sending input.
     * Repeated events from the same device return early.
     */
    public void updateLastOperateDeviceId(InputEvent event) {
        InputDevice device = event.getDevice();
        if (device == null) {
            return;
        }

        if (!HmInputDeviceManager.isJoyStick(event)) {
            return;
        }

        if (event instanceof MotionEvent &&
                !isJoystickActive((MotionEvent) event)) {
            return;
        }

        final int deviceId = device.getId();
        if (mLastOperateDeviceId == deviceId) {
            return;
        }

        InputDeviceInfo deviceInfo = HmInputDeviceManager.getDeviceInfoByEvent(event);

        if (null == deviceInfo) {
            LogUtils.w("AbsIjkVideoView", "updateLastOperateDeviceId deviceInfo=null deviceId=" + deviceId);
            return;
        }

        final int slot = HmInputDeviceManager.getIndexByEvent(event);
        LogUtils.d("AbsIjkVideoView", "updateLastOperateDeviceId dev=" + deviceId + " slot=" + slot + " last=" + mLastOperateDeviceId);
        notifyDeviceActive(deviceInfo, slot);
        // The id is stored only after notifying. If deviceInfo is null the id stays unchanged, so
        // the next event from that device tries again.
        mLastOperateDeviceId = deviceId;
    }

    /**
     * 控制虚拟摇杆要不要显示
     */
    public void updateVirtualDevice(String packageName) {
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag==updateVirtualDevice()= " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            String message = "updateVirtualDevice error: packageName is empty";
            LogUtils.e("AbsIjkVideoView", message);
            CountlyUtil.recordErrorEvent(message);
            return;
        }
        final boolean isSamePackage = TextUtils.equals(mPackageName, packageName);
        // The package name is stored before the config and layout checks. A failed attempt
        // therefore still counts as the same package on the next call.
        mPackageName = packageName;
        // 根据packageName，移除或创建VirtualDeviceLayout
        if (null != mVirtualDeviceLayout) {
            // The current layout is hidden first, so any early return below leaves no virtual
            // layout on screen.
            hideVirtualDeviceLayout();
        }
        if (mGlobalConfig == null || mGlobalConfig.x86KeyboardMapConfigs == null ||
                mGlobalConfig.x86KeyboardMapConfigs.isEmpty()) {
            String message = "updateVirtualDevice error: config is not exist";
            LogUtils.e("AbsIjkVideoView", message);
            CountlyUtil.recordErrorEvent(message);
            return;
        }

        HmVirtualLayoutBean bean = HmVirtualDeviceManager.get().loadingLayoutFromJson(getVirLayoutJson(packageName),
                packageName, mAppContext, false);
        if (bean == null) {
            String message = "updateVirtualDevice error : layout is empty";
            LogUtils.e("AbsIjkVideoView", message);
            CountlyUtil.recordErrorEvent(message);
            return;
        }
        if (!hasOperatePermission()) {
            // 无控制权
            mDefaultOperateType = getVirtualOperateTypeFromLayoutJson(bean);
            loadVirtualDeviceLayoutAndHide(mDefaultOperateType);
            return;
        }
        // A new package is shown from its layout config. The same package is shown again with
        // mDefaultOperateType instead.
        if (!isSamePackage) {
            showVirtualDeviceByConfig(bean);
        } else {
            showVirtualDeviceByOperate(mDefaultOperateType);
        }
    }

    public void syncCapLock(boolean capLock) {
        LogUtils.d("AbsIjkVideoView", "cap status: " + (capLock ? "cap lock" : "cap unlock"));
        // The caps lock state is sent as toggled or untoggled. The send result is only logged.
        boolean success = sendEvent(ProtoBufUtil.sendCapLockStatus(capLock ? GSSDK.OneInputOPData.InputState.OP_VK_TOGGLED :
                GSSDK.OneInputOPData.InputState.OP_VK_UNTOGGLED));
        DialogHelper.appendStringAndLogDebug(new StringBuilder("cap status: ").append(capLock ? "cap lock" : "cap unlock"), success? " success":" fail", "AbsIjkVideoView");
    }

    public void toSwitchIME() {
        WebSocketManager.WebSocketType webSocketType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        boolean hasWebSocketManager = mWebSocketManager != null;
        boolean isConnect = hasWebSocketManager && mWebSocketManager.isConnect(webSocketType);
        if (hasWebSocketManager && isConnect) {
            IMESwitchMessage imeSwitchMessage = new IMESwitchMessage();
            // When the current IME type is 1, the instance IME name is sent; otherwise the local
            // IME name is sent.
            String event = mIMEConfig.getCurrentIMEType() == 1 ? mIMEConfig.getInstanceIMEName() : mIMEConfig.getLocalIMEName();
            imeSwitchMessage.setEvent(event);
            LogUtils.d(HmIMEManager.TAG, "switch： " + imeSwitchMessage.getEvent());
            mWebSocketManager.sendTextMessage(webSocketType, imeSwitchMessage.toString());

            if(localKeyboardModel!= null ) {
                localKeyboardModel.hideInput();
            }
            // The ack timer is keyed by the event name that was just sent.
            this.startSwitchIMEAckTimer(imeSwitchMessage.getEvent());
        } else {
            // When the instance websocket is missing or disconnected, the failure is reported
            // through switchIMECallback and nothing is sent.
            IMESwitchCallbackResult result = new IMESwitchCallbackResult();
            result.result = 0;
            result.code = "1003";
            result.message = "ws server is not active";
            result.reportMessage = new StringBuffer(result.message)
                    .append("; mWebSocketManager is null: ").append(hasWebSocketManager)
                    .append("; ws server connected: ").append(isConnect).toString();
            switchIMECallback(result);
        }
    }

        /**
         * Marks that the session is waiting for the stream address. Both received flags are reset
         * so an address from an earlier wait is not counted. The timer is only started while in
         * the foreground.
         */
        @Override
        public void waitStreamUrl(String message) {
            mIsNotifyConnectedWaitOP5 = true;
            isOperationStreamUrlReceived = false;
            isOperationStreamUrlPreReceived = false;
            if (!isBackground) {
                createTimer(message);
            }
        }

        /**
         * Shows the virtual device layer and the cursor again. mTouchUtil must already be set,
         * because it is used without a null check.
         */
        public void updateVirtualDeviceAndCursor() {
            if (mVirtualDeviceLayout != null) {
                LogUtils.i("AbsIjkVideoView", "virtualDevice is exist");
                // The virtual device stays hidden when the operate type is NONE or operate
                // permission is missing. This method only ever shows it and never hides it.
                if (mDefaultOperateType != VirtualOperateType.NONE && mHasOperatePermission) {
                    mVirtualDeviceLayout.setVisibility(VISIBLE);
                }
            }
            if (mCursorBitmap != null) {
                mTouchUtil.setCursorBitmap(mCursorBitmap);
            }
            if (mCursorImageView != null) {
                mCursorImageView.setVisibility(VISIBLE);
            }
            mTouchUtil.updateMouse();
        }
        /**
         * Sizes the virtual keyboard overlay to this view and loads its key layout. It returns
         * early with the overlay untouched when there is no mapping model, no mapping util, an
         * empty layout or no overlay view.
         */
        public void updateVirtualKeyBoardViewInfo() {
        if (eventMappingModel == null){
            LogUtils.i("AbsIjkVideoView", "buttonMappingUtil is null");
            return;
        }
        if (eventMappingModel.getButtonMappingUtil() == null) {
            LogUtils.i("AbsIjkVideoView", "buttonMappingUtil is null");
            return;
        }
        ButtonMappingUtil buttonMappingUtil = eventMappingModel.getButtonMappingUtil();
        JSONArray strKeyboardCoordList = buttonMappingUtil.getKeymappingList(null, 2);
        List<PointCoord> keyboardCoordList = null;
        if (strKeyboardCoordList != null) {
            keyboardCoordList = JSON.parseArray(strKeyboardCoordList.toString(), PointCoord.class);
        }
        // A null array, a failed parse and an empty list are all treated as an empty layout.
        if (strKeyboardCoordList == null || keyboardCoordList == null || keyboardCoordList.size() == 0) {
            LogUtils.e("AbsIjkVideoView", "keyboardMap error : layout is empty");
            return;
        }

        int layoutWidth = getWidth();
        int layoutHeight = getHeight();
        // Before the first layout pass, getWidth() and getHeight() are 0. The full screen size is
        // used instead so the overlay is not sized to nothing.
        if (layoutWidth == 0 || layoutHeight == 0) {
            layoutWidth = ConfigUtil.getScreenWidth(getContext());
            layoutHeight = ConfigUtil.getScreenHeight(getContext());
            DialogHelper.logDebugMixedString("==addVirtualKeyBoardView()===width:",layoutWidth, ",height:",layoutHeight,"AbsIjkVideoView");
        }

        if (mVirtualKeyboardSurfaceView == null) {
            LogUtils.i("AbsIjkVideoView", "updateVirtualLayoutSize failed:mVirtualKeyboardSurfaceView is null");
            return;
        }
        FrameLayout.LayoutParams lp = (LayoutParams) mVirtualKeyboardSurfaceView.getLayoutParams();
        lp.width = layoutWidth;
        lp.height = layoutHeight;
        mVirtualKeyboardSurfaceView.setLayoutParams(lp);

        mVirtualKeyboardSurfaceView.updateKeyboardMapping(keyboardCoordList);
        mVirtualKeyboardSurfaceView.setFocusable(false);
        mVirtualKeyboardSurfaceView.setClickable(false);
        if (eventMappingModel.getButtonMappingUtil().mFireCoord != null) {
            mVirtualKeyboardSurfaceView.setFireCoord(eventMappingModel.getButtonMappingUtil().mFireCoord);
        }
        if (eventMappingModel.getButtonMappingUtil().mSightbBeadCoord != null) {
            mVirtualKeyboardSurfaceView.setSightBeadCoord(eventMappingModel.getButtonMappingUtil().mSightbBeadCoord);
        }

        // Visibility is decided only once. An explicit user setting wins over the global config,
        // and with neither the overlay stays hidden. Later calls reuse mVirtualKeyboardVisible, so
        // changes made after that are not lost on a refresh.
        if (!mInitVirtualKeyboardViewConfig) {
            if (mUserConfigVirtualKeyboardView) {
                mVirtualKeyboardVisible = mEnableVirtualKeyboardView;
            } else {
                mVirtualKeyboardVisible = mGlobalConfig != null ? mGlobalConfig.getVirtualKeyViewEnable() : false;
            }
            mInitVirtualKeyboardViewConfig = true;
        }
        mVirtualKeyboardSurfaceView.setVisibility(mVirtualKeyboardVisible ? View.VISIBLE : View.GONE);
    }

        /**
        *上传文件方法调用
         */
        @Override
        public synchronized void upload(CloudFile cloudFile) {
        upload(cloudFile, mCloudOperationListener);
    }

    /**
     * Routes one text message from the instance websocket by its "type" field. If parsing fails,
     * type stays null and the message is dropped without notice.
     */
    public void wsServerMessageDispatcher(String message) {
        DialogHelper.logInfoDoubleString("====onInputMessageWsServer=====", message, "AbsIjkVideoView");
        String file="";
        WsUploadDownloadBean type = null;
        String videoFile = null;
        boolean audioOpen = true;
        try {
            type = JSON.parseObject(message, WsUploadDownloadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type != null) {
            if (TextUtils.equals(type.type, "share_link")) {
                //分享给好友
                LogUtils.i("AbsIjkVideoView", "cloud-file: " + message);
                String onShare = parseShare(message);
                if (!TextUtils.isEmpty(onShare)) {
                    if (mListener != null) {
                        CountlyUtil.recordEvent("12621");
                        mListener.onCloudDeviceStatus(message);//外发数据
                    }
                } else {
                    CountlyUtil.recordErrorEvent("onShare is empty data");
                }
            } else if (TextUtils.equals(type.type, "open_camera")) {
                DialogHelper.logInfoDoubleString("cloud-file: ", message, "AbsIjkVideoView");
                if (mListener != null) {
                    CountlyUtil.recordEvent("12622");
                    mListener.onCloudDeviceStatus(message);
                }
            } else if (TextUtils.equals(type.type, "open_gallery")) {
                DialogHelper.logInfoDoubleString("cloud-file: ", message, "AbsIjkVideoView");
                if (mListener != null) {
                    CountlyUtil.recordEvent("12623");
                    mListener.onCloudDeviceStatus(message);
                }
            } else if (TextUtils.equals(type.type, "screen_cap")) {
                DialogHelper.logInfoDoubleString("cloud-file: ", message, "AbsIjkVideoView");
                if (mListener != null) {
                    CountlyUtil.recordEvent("12624");
                    mListener.onCloudDeviceStatus(message);
                }
            } else if (TextUtils.equals(type.type, "image_list")) {
                LogUtils.i("AbsIjkVideoView", "cloud-file: " + message);
                // The timeout timer is cancelled first, even for a late reply. A reply that
                // arrives after the timeout is only logged and reported, never passed to
                // mCloudImageListListener. Nothing is delivered when mListener is null.
                cancelRequestImageListTimer();
                if (mListener != null) {
                    CountlyUtil.recordEvent("12626", message);
                    if (mCloudImageListListener != null) {
                        if(!isRequestImageListTimeout){
                            mCloudImageListListener.onSuccess(message);
                        } else {
                            LogUtils.e("AbsIjkVideoView", "cloud-file: request image list time out:" + message);
                            CountlyUtil.recordEvent("12626","request image list time out");
                        }
                    }
                }

            } else if (TextUtils.equals(type.type, "download_file")) {
                LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload");
                String event = "";
                boolean isDownloadLogcat = false;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    event = jsonObject.optString("event", "");
                    // Only two events are handled. "download_file" is a log file saved on the
                    // device, and "create_file" is a newly created video. Any other event leaves
                    // videoFile null, so nothing is acknowledged or reported.
                    isDownloadLogcat = "download_file".equals(event);
                    boolean isDownloadVideo = "create_file".equals(event);
                    if (isDownloadVideo || isDownloadLogcat) {
                        String data = jsonObject.optString("data", "");
                        try {
                            JSONObject dataObj = new JSONObject(data);
                            String fName = dataObj.optString("name", "");
                            String fPath = dataObj.optString("path", "");
                            // For a log file, the full path is built and the original data string
                            // is forwarded as is. For example, path "/sdcard" and name "a.log"
                            // give "/sdcard/a.log". For a video, data is rebuilt to hold only name
                            // and path, dropping every other field.
                            if (isDownloadLogcat) {
                                file = fPath + "/" + fName;
                            } else {
                                JSONObject json = new JSONObject();
                                json.put("name", fName);
                                json.put("path", fPath);
                                data = json.toString();
                            }
                        } catch (JSONException e) {
                            // data不是JSON时原样上报
                        }
                        // If data is not JSON it is kept unchanged and file stays "". In that case
                        // a log-file ack carries an empty fileName.
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload fail, cause data is null");
                        } else {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("type", "download_file");
                            jsonObj.put("event", event);
                            jsonObj.put("data", data);
                            videoFile = jsonObj.toString();
                            LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload success: " + jsonObj);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload error: " + Log.getStackTraceString(e));
                }
                if (!TextUtils.isEmpty(videoFile)) {
                    // Only log files are acknowledged back to the server, with code 1000. The cid
                    // and bid fields are left out when mRequestManager is null. The message is
                    // still passed on to the listener even when mWebSocketManager is null.
                    if (isDownloadLogcat) {
                        if (mWebSocketManager != null) {
                            JSONObject resultO = new JSONObject();
                            try {
                                if (mRequestManager != null) {
                                    resultO.put("cid", mRequestManager.getCloudId());
                                    resultO.put("bid", mRequestManager.getAccessKeyId());
                                }
                                resultO.put("code", 1000);
                                resultO.put("type", "download_file");
                                resultO.put("event", "ack");
                                resultO.put("fileName", file);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, resultO.toString());
                        }
                        message = CloudIdEncoder.singletonMap("save file=", videoFile);
                        DialogHelper.logErrorWithTwoStrings("download-file: a video file saved from rom; file=", videoFile, "AbsIjkVideoView");
                    } else {
                        message = CloudIdEncoder.singletonMap("create file=", videoFile);
                        DialogHelper.logErrorWithTwoStrings("download-file: a video file create from rom; file=", videoFile, "AbsIjkVideoView");
                    }
                    CountlyUtil.recordEvent("12627", message);
                    if (mListener != null) {
                        mListener.onCloudDeviceStatus(videoFile);
                    }
                }
            } else if (TextUtils.equals(type.type, "intent") || TextUtils.equals(type.type, "clipboard") || TextUtils.equals(type.type, "gps") || TextUtils.equals(type.type, "update_view")) {
                LogUtils.i("AbsIjkVideoView", "====onInputMessageWsServer=====" + message);
                CountlyUtil.recordEvent("12904", getMessage("===receive WsMessage===" + message));
                // These messages need the cloud id and access key from mRequestManager, so without
                // it they are dropped before parsing.
                if (mRequestManager == null) {
                    return;
                }
                BaseWsMessage baseWsMessage = parseData(message);
                if (baseWsMessage != null) {
                    if (mListener != null) {
                        // A response to a message sent earlier clears the pending state. For
                        // intent and update_view, the message is removed from the send queue. For
                        // clipboard, only its countdown is cancelled.
                        if (baseWsMessage instanceof ResponseWsMessage && mWsMessageManager != null) {
                            if (TextUtils.equals("intent", baseWsMessage.type) || TextUtils.equals("update_view", baseWsMessage.type)) {
                                mWsMessageManager.removeSendWsMessage(true, baseWsMessage.mid);//移出发送
                            } else if (TextUtils.equals("clipboard", baseWsMessage.type)) {
                                mWsMessageManager.cancelCountDownTimer(true, baseWsMessage.mid);
                            }
                        } else if (baseWsMessage instanceof IntentWsMessage) {
                            // The response is sent to the cloud before the intent is handed to the
                            // listener.
                            mWsMessageManager.notifyResponse(mRequestManager.getCloudId(), mRequestManager.getAccessKeyId(), baseWsMessage.mid);
                            mListener.onInterceptIntent((String) baseWsMessage.data);
                        } else if (baseWsMessage instanceof ClipBoardWsMessage) {
                            ClipBoardWsMessage clipBoardWsMessage = (ClipBoardWsMessage) baseWsMessage;
                            // Clipboard data that fails validation is reported as an error and
                            // never reaches notifyClipBoard.
                            if (clipBoardWsMessage.dataIsValid()) {
                                notifyClipBoard(clipBoardWsMessage.data);
                            } else {
                                CountlyUtil.recordErrorEvent("clipboard message is not valid");
                                LogUtils.d("AbsIjkVideoView", "clipboard message is not valid");
                            }
                        } else if (baseWsMessage instanceof GPSAuthWsMessage) {
                            notifyGPSAuth(((GPSAuthWsMessage) baseWsMessage).data);
                        }
                    }
                }
            } else if (TextUtils.equals(type.type, "android_share") || TextUtils.equals(type.type, "weixin_share") || TextUtils.equals(type.type, "qq_share") || TextUtils.equals(type.type, "weibo_share")) {
                processShareMessage(message);
            } else if (TextUtils.equals(type.type, "screen")) {
                setScreenBrightness(message);
            } else if (TextUtils.equals(type.type, "switch_ime")) {

                parseSwitchIMEMessage(message);
            } else if (TextUtils.equals(type.type, "cloud_ime")) {
                if (mGetCloudImeTransaction != null) {
                    mGetCloudImeTransaction.parseGetCloudImeTypeMessage(message);
                }
            } else if("sensor".equals(type.type)){
                processSensorSingle(message);
            }else if ("getSensorList".equals(type.type)){
                processSensorList(message);
            } else if (TextUtils.equals(type.type, "storage")) {
                processStorageStatus(message);
            } else if (TextUtils.equals(type.type, "type_screen_orientation")) {
                processScreenOrientation(message);
            } else if (TextUtils.equals(type.type, "vibrator_on")) {
                if (mHmVibratorManager != null) {
                    mHmVibratorManager.processVibratorOn(message);
                }
            } else if (TextUtils.equals(type.type, "vibrator_off")) {
                if (mHmVibratorManager != null) {
                    mHmVibratorManager.processVibratorOff(message);
                }
            }else if (message.contains("orientation")) {
                if (Utils.isTV()) {
                    tvModel.switchOrientation(message);
                }
            } else {//不然就是处理录音
                //rtc/ijkplayer区分音频处理
                if (streamModel != null && streamModel.getStreamType() == 1) {
                    BaseRtcPlayer rtcPlayer = ((RtcModel) streamModel).getRtcPlayer();
                    HmRtcAdapter mHmRtcAdapter = rtcPlayer != null ? rtcPlayer.getmHmRtcAdapter() : null;
                    audioOpen = mHmRtcAdapter != null && mHmRtcAdapter.isRtcUploadAudioChannelConfigOn();
                    DialogHelper.logDebugStringBooleanGroup("rtc handle audio available: ", audioOpen, "AbsIjkVideoView");
                    if (audioOpen) {
                        if(!RecordHelper.getsInstance().isPermissionAllowed(getContext())){
                            LogUtils.d("AbsIjkVideoView", "need permission: Manifest.permission.RECORD_AUDIO");
                            if (mListener!=null){
                                mListener.onPermissionNotGranted("android.permission.RECORD_AUDIO");
                            }
                        }
                        LogUtils.d("AbsIjkVideoView", "rtc handle audio");
                        return;
                    }
                }
                // Reached for a non-RTC stream, or when the RTC audio channel is off or its
                // adapter is missing.
                LogUtils.d("AbsIjkVideoView", "sdk handle audio");
                parseRecordMessage(message);
            }
        }
    }

    /************************************************-Custom Method-************************************************************/
    // 根据 InputEvent 发送手柄数据
    private void sendGamePadData(InputEvent event, boolean ignored) {
        // Builds one full gamepad frame per input event and sends it. The index can be overridden
        // in turn by the splitter slot, the Joy-Con mapping and x86 single-pad mode.
        int index = HmInputDeviceManager.getIndexByEvent(event);
        JoyStickBean value = getJoyStickBean(event, ignored);
        String vendorId = getVendorIdByEvent(event);
        if (HmInputDeviceManager.isSplitterDevice(event.getDeviceId())) {
            int deviceId = event.getDeviceId();
            synchronized (splitterOperateOrder) {
                // A device gets its rank from the order it first sent input. Nothing here removes
                // entries, so a device keeps its rank until the list is cleared elsewhere.
                if (!splitterOperateOrder.contains(deviceId)) {
                    splitterOperateOrder.add(deviceId);
                }
                int operateRank = splitterOperateOrder.indexOf(deviceId);
                List<Integer> splitterIndexes = HmInputDeviceManager.getSortedSplitterSystemIndices();
                int targetSystemIndex;
                if (!splitterIndexes.isEmpty()) {
                    // The rank is clamped to the last slot, so extra splitter devices share it.
                    // With 2 slots and 3 devices, ranks 0, 1 and 2 map to slots 0, 1 and 1.
                    targetSystemIndex = splitterIndexes.get(Math.min(operateRank, splitterIndexes.size() - 1));
                    HmInputDeviceManager.updateSplitterVibrationProtocolMapping(targetSystemIndex, deviceId);
                } else {
                    targetSystemIndex = index;
                }
                LogUtils.i("AbsIjkVideoView", "splitter remap: deviceId=" + deviceId + " systemIndex=" + index
                        + " operateRank=" + operateRank + " splitterSlots=" + splitterIndexes + " -> index=" + targetSystemIndex);
                index = targetSystemIndex;
            }
        }

        if (event instanceof MotionEvent) {
            if (specialTriggerButtonAdapter.matchDevice(event.getDevice())) {
                GamePadData gamePadData = specialTriggerButtonAdapter.motionEvent((MotionEvent) event);
                if (gamePadData.hasL2Click) {
                    value.L2 = gamePadData.L2;
                    // set R_X to 0 on special L2 click
                    value.R_X = 0;
                    LogUtils.d("AbsIjkVideoView", "special L2 click");
                }
                if (gamePadData.hasR2Click) {
                    value.R2 = gamePadData.R2;
                    // set R_Y to 0 on special R2 click
                    value.R_Y = 0;
                    LogUtils.d("AbsIjkVideoView", "special R2 click");
                }
            }
        }
        if (SwitchControllerManager.getInstance().isJoyCon(event.getDevice())) {
            SwitchControllerManager.getInstance().handleJoyStickBean(value, event);
            index = SwitchControllerManager.getInstance().getDeviceIndex(event, index);
            DialogHelper.logDebugStringGroup("input is switch joy-con and index = ", index, "AbsIjkVideoView");
        }

        // This runs after the splitter and Joy-Con remapping, so in x86 single-pad mode every
        // controller reports as index 0 whatever those steps chose.
        if (isX86SingleGamePadMode()) {
            index = 0;
        }
        LogUtils.d("AbsIjkVideoView", "sendGamePadData vendorId=" + vendorId + " index=" + index);


        if (isGamePadToMouse()) {
            if (event instanceof KeyEvent) {
                KeyEvent keyEvent = (KeyEvent) event;
                int keyCode = keyEvent.getKeyCode();
                if (isDpadDirection(keyCode)) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // In gamepad-to-mouse mode a D-pad key replaces the whole joystick state.
                        // Key down sends the mapped direction. Any other action sends an empty
                        // bean, which releases everything.
                        value = getJoyStickBeanByEvent(keyCode);
                    } else {
                        value = new JoyStickBean();
                    }
                    vendorId = "1118";
                }
            }
        }

        LogUtils.d("AbsIjkVideoView", "joyValue=" + value.toString() + ";" + value.getBtnValue());

        // Stick axes in -1..1 are scaled to the signed 16-bit range. For example, 1.0 becomes
        // 32767, -1.0 becomes -32767 and 0.5 becomes 16383.
        Point left = new Point((int) (value.L_X * 32767), (int) (value.L_Y * 32767));
        Point right = new Point((int) (value.R_X * 32767), (int) (value.R_Y * 32767));

        int L2 = 0;
        int R2 = 0;

        if (event instanceof MotionEvent) {
            if (value.L2AxisValue != null) {
                // Trigger axis 0..1 is scaled to 0..255 and truncated, so 0.5 becomes 127. Without
                // an axis value, the button state alone gives 0 or 255.
                L2 = (int) (value.L2AxisValue * 255);
            } else {
                L2 = value.L2 ? 255 : 0;
            }
            if (value.R2AxisValue != null) {
                R2 = (int) (value.R2AxisValue * 255);
            } else {
                R2 = value.R2 ? 255: 0;
            }
            // set device axis value cache
            if (value.L2AxisValue != null) {
                // Only motion events that carry an axis value update the cache, keyed by device
                // id. Later key events from the same device read it.
                deviceL2AxisCache.put(event.getDeviceId(), value.L2AxisValue);
            }
            if (value.R2AxisValue != null) {
                deviceR2AxisCache.put(event.getDeviceId(), value.R2AxisValue);
            }
        } else {
            // Key events carry no analog trigger value. A pressed L2/R2 reuses the last axis value
            // seen from this device's motion events, or 255 if none was cached. For a cached 0.4,
            // the result is (int)(0.4*255) = 102.
            Float valueL2 = deviceL2AxisCache.get(event.getDeviceId());
            Float valueR2 = deviceR2AxisCache.get(event.getDeviceId());
            if (value.L2) {
                if (valueL2 != null) {
                    L2 = (int) (valueL2 * 255);
                } else {
                    L2 = 255;
                }
            }
            if (value.R2) {
                if (valueR2 != null) {
                    R2 = (int) (valueR2 * 255);
                } else {
                    R2 = 255;
                }
            }
        }

        LogUtils.d("AbsIjkVideoView", "before sendEventByDataType=" + value.toString() + ";" + value.getBtnValue());
        sendEventByDataType(ProtoBufUtil.getGamePadAllData(value.getBtnValue(), L2, R2, left, right, vendorId, index), false);

    }

    /**
     * 将UI状态消息回调给播放器监听和UI监听
     */
    public void UiMessageSend(String message, boolean isHideFloatingMenu) {

        // Empty or null messages are dropped before any event recording or callback.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (isHideFloatingMenu) {
            CountlyUtil.recordEvent("13504", message);
        }

        // The player listener is always notified when set. The UI listener is notified after it
        // only when present.
        if (uiListener == null) {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(message);
            }
        } else {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(message);
            }
            uiListener.HmcpPlayerStatus(message);
        }
    }

    @Override
    public void download(CloudFile file, CloudOperationListener listener) {
        if (!hasOperatePermission()) {
            LogUtils.d("AbsIjkVideoView", "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }

        CountlyUtil.recordEvent("12611", getFileInfo(file));
        if (mGamePlatformType == GamePlatformType.X86) {
            // On x86 a null listener falls back to mCloudOperationListener. The other path resets
            // the download retry count before each call.
            if (listener == null) {
                listener = mCloudOperationListener;
            }
            internalDownloadX86(file, listener);
        } else {
            mCloudFileManager.resetDownloadRetry();
            internalDownload(file);
        }
    }


    @Override
    public float getMouseSensitivity() {
        if (mTouchUtil != null) {
            return mTouchUtil.getSensitivity();
        }
        // Returns 0 when no touch helper exists yet.
        return 0;
    }

    /**
     * 刷新Stoken
     */
    public void refreshStoken(int timeOut, String refreshReason, boolean isRebootiumClient, boolean isSwitchStreamType) {
        DialogHelper.logInfoDoubleString("===start refresh stoken====", refreshReason, "AbsIjkVideoView");
        // There is no refresh while in background or after play was stopped. No counter or timer
        // changes in that case.
        if (isBackground || (mRequestManager != null && mRequestManager.isStopPlay)) return;

        streamModel.rfreshStoken();

        if (isGameStart && isRebootiumClient) {
            streamModel.stopPlay(isSwitchStreamType, true);
        }

        // streamModel has already been told to refresh above, so this early return still leaves
        // that call in effect.
        if (mPlayerState == 5 || curConnectState == 5) {
            LogUtils.e("AbsIjkVideoView", "===game over no refresh ====");
            return;
        }

        // The limit is reached once mRefreshStokenCount attempts were recorded. At that point
        // error 23 is reported with every collected reason, the view is released and mPlayerState
        // becomes 4.
        if (mRefreshStokenCount >= Constants.REFRESH_STOKEN_MAX_TIMES) {
            // 到了最大次数还没成功
            String cloudClientId;
            if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                // The cloud id is appended to the error code only when one is known.
                cloudClientId = "100099010-" + mRequestManager.getCloudId();
            } else {
                cloudClientId = "100099010";
            }

            object = callbackHmcpError(new ErrorInfo()
                            .put("errorCode", cloudClientId)
                            .put("rootCause", mResfreshStokenReasons)
                            .put("errorMessage", ResourceManager.getString(R.string.privilin_hmcp_refresh_stoken_over_max))
                    , 23);
            release(object.toString());
            mPlayerState = 4;
            return;
        }
        // 记录每次刷新stoken的原因
        mResfreshStokenReasons += "(" + mRefreshStokenCount + ":" + refreshReason + ")";
        mRefreshStokenCount++;
        setSupportLiving(-1);
        startTimer(timeOut, timeOut, REFRESH_STOKEN_TASK, refreshReason);
    }

    /**
     * 发送消息的方法
     *
     * @param message         :发送的消息内容
     * @param messageType:消息类型
     */
    @Override
    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener sendListener, Boolean isDiscardable) {
        boolean result = false;
        LogUtils.i("AbsIjkVideoView", "====sendMessage=====mGamePlatformType:" + mGamePlatformType);
        String cloudId = "";
        if (mRequestManager != null) {
            cloudId = mRequestManager.getCloudId();
        }

        if (mGamePlatformType == GamePlatformType.X86) {
            byte[] privateData = ProtoBufUtil.getPrivateData(cloudId, mUserInfo == null ? "" : mUserInfo.userId, message);
            // With no discard preference the plain send path is used. The listener is called
            // synchronously with the result.
            if (isDiscardable != null) {
                result = sendEventByDataType(privateData, isDiscardable);
            } else {
                result = sendEvent(privateData);
            }
            if (sendListener != null) {
                sendListener.result(result, "");
            }
        } else {
            if (mMessageManager != null && mWebSocketManager != null && mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS)) {
                // Non-x86 messages count as sendable only with a message manager and a connected
                // access socket. The listener then learns the outcome from sendAccessMSG or from
                // the posted failure below.
                result = true;
            }
            if (MessageType.TYPE_VIRTUAL_GAME_PAD == messageType) {
                ReportEventDataVer reportEventDataVer = new ReportEventDataVer();
                String reportEventDataVerString = JsonUtil.toJsonString(reportEventDataVer);
                CountlyUtil.recordEvent("14200", reportEventDataVerString);
                if (!"1".equals(ConfigureManager.getInstance().getSupportPullUpWXPayForVirtualGamePad())) {
                    LogUtils.e("AbsIjkVideoView", "virtual game pad message unsupported");
                    // An unsupported virtual gamepad message is reported to the listener
                    // asynchronously through mHandler, not inline.
                    mHandler.post(new ListenerNotifyRunnable(sendListener, 0));
                    CountlyUtil.recordEvent("14204", JsonUtil.toJsonString(new ReportBaseError("", "virtual game pad message unsupported")));
                    return result;
                }
            }
            if (result) {
                sendAccessMSG(message, cloudId, mUid, messageType, sendListener);
            } else {
                CountlyUtil.recordErrorEvent("sendMessage() mMessageManager == null; " + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
                mHandler.post(new SwitchDispatchRunnable(this, sendListener, messageType, message, 1));
            }
        }

        return result;
    }


    /**
     * 处理Action事件
     */
    public void sendMotionEvent(int action, int pointerIndex, FPoint fPointF) {
        String content;
        // Under protocol 2 or delay timing, a null point is dropped. Coordinates are clamped into
        // 0..1 in place, so the caller's FPoint changes, e.g. x = 1.03 becomes 1. The legacy
        // branch passes the point through unchecked.
        if (Constants.CONFIG_INPUT_PROTOCOL_VERSION == 2 || Constants.CONFIG_COMPUTE_DELAY_TIME_SWITCH) {
            if (fPointF == null) return;
            if (fPointF.x > 1) {
                fPointF.x = 1;
            }
            if (fPointF.x < 0) {
                fPointF.x = 0;
            }
            if (fPointF.y > 1) {
                fPointF.y = 1;
            }
            if (fPointF.y < 0) {
                fPointF.y = 0;
            }


            content = buildEventContent(action, pointerIndex, fPointF, eventBuilder);
        } else {
            content = MotionEventUtil.getSendMotionEventContent(action, fPointF);
        }
        sendToInstanceMsg(content);
    }

    public boolean sendToInstanceMsg(String msg, boolean isDiscardable) {
        LogUtils.d("AbsIjkVideoView", "sendToInstanceMsg payload:" + msg + ",isDiscardable:" + isDiscardable);
        // Returns false when no input channel is set, so nothing is sent.
        if (mHMInput != null) {
            return mHMInput.sendMessage(msg, isDiscardable);
        }
        return false;
    }

    //切换推流类型
    public void switchStreamType(final StreamType streamType, final int code, final OnSwitchStreamTypeListener listener) {

        // RTMP is refused on x86 before any other work or reporting.
        if (mGamePlatformType == GamePlatformType.X86 && streamType == StreamType.RTMP) {
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, SwitchStreamTypeError.UN_SUPPORT_ERROR);
            return;
        }
        //切换前暂停下载
        pauseDownloadTask();
        // This return gives the listener no callback, unlike the rejections after it.
        if (isBackground || mRequestManager == null || isModelNull()) {
            LogUtils.e("AbsIjkVideoView", "isBackground:" + isBackground + ",mRequestManager is null:" + (mRequestManager == null));
            return;
        }
        LogUtils.d("AbsIjkVideoView", "streamType:" + streamType + ",switchCode:" + code);


        ReportStreamTypeCall reportStreamTypeCall = new ReportStreamTypeCall();
        // The request is reported even for a null target, before that case is rejected.
        reportStreamTypeCall.setStreamType(streamType == null ? "null" : streamType.name());
        reportStreamTypeCall.setSwitchCode(code);
        CountlyUtil.recordEvent("12811", JsonUtil.toJsonString(reportStreamTypeCall));

        if (streamType == null) {
            Utils.switchStreamTypeResultCallback(null, code, false, listener, SwitchStreamTypeError.TARGET_TYPE_IS_NULL);
            return;
        }
        if (HmcpManager.getInstance().getStreamType().equals(streamType)) {
            SwitchStreamTypeError error = SwitchStreamTypeError.ALREADY_IN_TYPE;
            LogUtils.e("AbsIjkVideoView", "switch stream type failed:" + error);
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, error);
            return;
        }

        if (this.mRequestManager.isInTvRtcBlackList()) {
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, SwitchStreamTypeError.IN_DEVICE_BLACK_LIST);
            return;
        }

        if (isBackground || mRequestManager == null) {
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, SwitchStreamTypeError.IN_BACKGROUND);
            return;
        }

        mRequestManager.getSwitchStreamTypeRequest(streamType, code, listener, new OnSwitchStreamTypeRequestListener() {
            @Override
            public void onSwitchStreamTypeResponse(ErrorInfo errorInfo, StreamType targetType, int code, OnSwitchStreamTypeListener listener) {
                if (errorInfo == null) {
                    // 兼容小程序游戏，切换过程2个变量需要置空
                    isStartPlayHigh = false;
                    isStartPlayLowDelay = false;
                    post(() -> {
                        streamModel.switchStreamType(streamType, code, listener);
                    });
                } else {

                    LogUtils.e("AbsIjkVideoView", "switch stream type failed:" + errorInfo);
                    Utils.switchStreamTypeResultCallback(targetType, code, false, listener, SwitchStreamTypeError.UNKNOWN);
                }
            }
        });
    }




    //处理坐标点事件
    public FPoint calculatePoint(MotionEvent event, int pointerIndex) {
        float x = MotionEventCompat.getX(event, pointerIndex);
        float y = MotionEventCompat.getY(event, pointerIndex);
        float fx, fy;
        // The touch point is mapped through the render view using the current orientation, so the
        // result depends on mOrientation at call time.
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            fx = mRenderView.getPortaitX(x, y);
            fy = mRenderView.getPortaitY(x, y);
        } else {
            fx = mRenderView.getLandscapeX(x, y);
            fy = mRenderView.getLandscapeY(x, y);
        }
        LogUtils.d("AbsIjkVideoView", x + ", " + y + ", " + fx + ", sendTextMessage==send success"+ fy);
        FPoint point = new FPoint();
        point.x = formatValue(fx);
        point.y = formatValue(fy);
        // The timestamp is milliseconds since mBaseConnectInputTime on the monotonic clock. With
        // base 10000 and now 10250, ts is 250.
        point.ts = SystemClock.elapsedRealtime() - mBaseConnectInputTime;
        return point;
    }

    /*************************************************- Function Restart -*****************************************************/
    @Override
    public void relaunchGame(OnRelaunchGameListener listener) {
        recordLifeCycleEvent("relaunchGame");
        RelaunchGameBean relaunchGameBean = new RelaunchGameBean();
        relaunchGameBean.setRestartGameType(RelaunchGameBean.RestartGameType.USER_REQUEST);
        relaunchGameInternal(relaunchGameBean, listener);
    }


    @Override
    public void setDpadMouseMoveStep(Float step, Float longStep) {
        LogUtils.i("AbsIjkVideoView", "setDpadMouseMoveStep step = " + step + ", longStep = " + longStep);
        dpadMouseModel.setDpadMouseMoveStep(step, longStep);
        // The field is read back from the model rather than taken from step, so it matches what
        // the model stored.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseStep();
    }

    /**
     * 停止录制Rom包
     */
    public void stopRomRecord(Source source) {
        // source must be non-null here. The remote side is told to stop before the local recorder
        // stops.
        CountlyUtil.recordEvent("13210", source.name());
        LogUtils.d("AbsIjkVideoView", "Audio-Record: stopRomRecord");
        sendWsMessageRecord("STOP_RECORD");
        RecordHelper.getsInstance().stop(false);
    }


    /**
     * 上传单个文件
     */
    @Override
    public synchronized void upload(CloudFile file, CloudOperationListener listener) {
        if (!hasOperatePermission()) {
            LogUtils.d("AbsIjkVideoView", "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }

        CountlyUtil.recordEvent("12601", getFileInfo(file));
        if (mGamePlatformType == GamePlatformType.X86) {
            if (listener == null) {
                listener = mCloudOperationListener;
            }
            internalUploadX86(file, listener);
        } else {
            // The upload retry count is reset per call, mirroring download.
            mCloudFileManager.resetUploadRetry();
            internalUpload(file);
        }
    }

    /**
     * 外部键盘输入
     */
    public void sendKeyboardEvent(String code, String key) {
        sendToInstanceMsg(MotionEventUtil.getSendKeyboardEventContent(code, key));
        // Code "1" records the key as held, and any other code clears it. A repeated press
        // overwrites the entry, e.g. key "A" is stored as "gamePad:A:0".
        if ("1".equals(code)) {
            String downEvent = StringFormatter.concat("gamePad:", key, ":0");
            downEventMap.put(key, downEvent);
        } else {
            downEventMap.remove(key);
        }
    }

    public void sendWsMessageRecord(String data) {
        final WebSocketManager.WebSocketType webSocketType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        //=====写入录音内容到云端========
        if (mWebSocketManager != null && mWebSocketManager.isConnect(webSocketType)) {
            mWebSocketManager.sendTextMessage(webSocketType, data);
        }
        DialogHelper.logInfoDoubleString("Audio-Record: ====sendWsMessageRecord=====", data, "AbsIjkVideoView");

    }

    @Override
    public void download(List<CloudFile> cloudFileList, DownloadMode downloadMode, DownloadCallback callback) {
        mDownloadTaskProxy.setHmcpRequest(mRequestManager);
        mDownloadTaskProxy.setWebSocketManager(mWebSocketManager);
        mDownloadTaskProxy.execute(cloudFileList, downloadMode, new DownloadTaskProxy.DownloadCallback() {
            @Override
            public void loadUrlFail(int errorCode) {
                callback.loadUrlFail(errorCode);
            }

            @Override
            public void download() {
                callback.download();
            }

            @Override
            public void offsetWriteDone() {
                callback.offsetWriteDone();
            }

            @Override
            public void close() {
                callback.close();
            }
        });
    }

    @Override
    public void cancelDownload(CloudFile file, CancelCallback callback) {
        mDownloadTaskProxy.cancelDownload(file, callback);
    }

    /**
     * 设置屏幕亮度
     *
     * @param screenBrightness 调整的亮度值
     */
    public void setScreenBrightness(float screenBrightness) {
        // The activity is looked up once and then reused. Errors are only logged, so a failed
        // brightness change never reaches the caller.
        try {
            if (mScreenActivity == null) {
                mScreenActivity = getCurActOrNull();
            }
            if (mScreenActivity != null) {
                Window mywindow = mScreenActivity.getWindow();
                WindowManager.LayoutParams lp = mywindow.getAttributes();
                lp.screenBrightness = screenBrightness;
                mywindow.setAttributes(lp);
            }
        } catch (Exception e) {
            LogUtils.i("AbsIjkVideoView", "setScreenBrightness error：" + e.getLocalizedMessage());
        }
    }

    /**
     * 通过key获取metaInfo的value
     *
     * @param key            key
     * @param appendContinue 拼接字符串
     * @return result
     */
    public String getMetaInfoByKey(String key, String appendContinue) {
        // Returns an empty string when the map is missing or the key is empty. When the map is
        // missing, only "prompt_network_unavailable" falls back to a bundled string. Empty values
        // are reported as errors, except for "bw_check_large_file_url".
        LogUtils.i("AbsIjkVideoView", "==getMetaInfoByKey====key===" + key + "===value===" + appendContinue);
        String tip = "";

        if (mMetaInfos != null) {
            if (!TextUtils.isEmpty(key)) {
                tip = mMetaInfos.get(key);
                if (TextUtils.isEmpty(tip)) {
                    if (!"bw_check_large_file_url".equals(key)) {
                        CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
                    }
                }
            }

        } else {
            LogUtils.e("AbsIjkVideoView", "==getMetaInfoByKey====mMetaInfos == null");
            if ("prompt_network_unavailable".equals(key)) {
                tip = ResourceManager.getString(R.string.privilin_hmcp_network_unavailable_prompt);

            } else {
                key.equals("revolveTime");
            }

            if (!"bw_check_large_file_url".equals(key)) {
                CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
            }
        }

        // The found text, which may be empty, goes through replaceString with appendContinue
        // before it is returned.
        tip = StringUtils.replaceString(tip, appendContinue);
        DialogHelper.logInfoDoubleString("==getMetaInfoByKey====tip==value=", tip, "AbsIjkVideoView");

        return tip;
    }

    @Override
    public boolean onSwitchResolution(int level, ResolutionInfo resolution, int fromSource) {
        return onSwitchResolution(level, resolution, fromSource, null);
    }

    @Override
    public int resetInputTimer() {

        LogUtils.i("AbsIjkVideoView", "====resetInputTimer=====");
        // Returns 0 without resetting the timer when data reporting is disabled or the SDK is not
        // initialised.
        if (checkDataReportIsDisable()) {
            return 0;
        }
        if (checkSdkNotInit()) {
            return 0;
        }

        return resetInputTimer(true);
    }


    public void UiMessageSend(final int whatType, final String data) {
        UiMessageSend(getCallbackData(whatType, data));
    }


    @Override
    public boolean onSwitchResolution(int level, ResolutionInfo resolution, int fromSource, ResolutionInfoExtra resolutionInfoExtra) {

        recordLifeCycleEvent("onSwitchResolution_level");

        if (isInterceptStreaming()) {
            LogUtils.d("AbsIjkVideoView", "download-file: not allow switch resolution in download only mode");
            CountlyUtil.recordEvent("12630", "not allow switch resolution in download only mode");
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("error_code", 1);
                errorObj.put("message", "download only mode");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            UiMessageSend(21, "");

            return false;
        }

        if (isWaitStreamUrlPre()) {
            LogUtils.d("AbsIjkVideoView", "onSwitchResolution cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "onSwitchResolution cancel because pooled restart receive op4.5 but not receive op5");
            return false;
        }

        if (isExchangeControl) {
            LogUtils.e("AbsIjkVideoView", "exchange control, can not switch resolution!");
            onSwitchResolutionError();
            return false;
        }

        if (mRequestManager == null) {
            callbackSwitchResolutionFailed();
            CountlyUtil.recordErrorEvent("onSwitchResolution() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
            return false;
        }

        RequestPreCheck check = mRequestManager.preCheck(201);
        if (!check.requestAllow) {
            callbackSwitchResolutionFailed();
            CountlyUtil.recordErrorEvent("onSwitchResolution() failed, cause: quest pre check " + check);
            return false;
        }

        if (resolution != null) {
            // Stream state is reset and the socket is dropped before the switch request goes out,
            // so the old stream is torn down before the new one is requested.
            setSupportLiving(-1);
            resetState();

            mSetResolution = resolution;
            checkAccessState();
            disconnectSocketIo(false, false, false);

            isNeedShowSwitchSuccess = true;
            int viewFrameRate = 0;
            // A frame rate of 0 is sent when no extra info is given.
            if (resolutionInfoExtra != null) {
                viewFrameRate = resolutionInfoExtra.viewFrameRate;
            }

            mRequestManager.switchResolution(resolution.id, fromSource, viewFrameRate);
            String sourceBitrate = "";
            String geneBitrate = "";
            if (mCurResolution != null) {
                sourceBitrate = mCurResolution.bitRate;
                geneBitrate = mCurResolution.id;
                sourceBitrate = mCurResolution.peakBitRate;
            }

            com.alibaba.fastjson.JSONObject scene = new com.alibaba.fastjson.JSONObject();
            scene.put(ResourceManager.getString(R.string.privilin_hmcp_scene_source), sourceBitrate);
            scene.put(ResourceManager.getString(R.string.privilin_hmcp_scene_des), resolution.peakBitRate);
            scene.put(ResourceManager.getString(R.string.privilin_hmcp_scene_method), mSwitchAuto ? 1 : 0);

            sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_crst), scene.toJSONString());

            // The current bitrate is recorded only for manual switches. The auto flag is then
            // cleared, so every later switch counts as manual unless a caller sets it again.
            if (!mSwitchAuto && streamModel != null) {
                mBitRate = streamModel.getCurrentBitRate();
            }
            mSwitchAuto = false;
            return true;
        }
        return false;
    }


    /**
     * Starts the recorder with the command's parameters. Every chunk it produces is sent over the
     * instance socket.
     */
    private void startRecord(RecordCmdResult recordCmdResult) {
        RecordHelper.getsInstance().start(recordCmdResult.getParm());
        RecordHelper.getsInstance().setRecordDataListener(new RecordHelper.RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                sendWsMessageRecord(data);
            }
        });
    }


    /**
     * tvBattleMode must be set before this is called, because it maps the gamepad id to its number
     * in the battle.
     */
    public void sendKeyboardEvent(String action, String keyCode, String gamePadId) {
        String content = MotionEventUtil.getSendKeyboardEventContent(action, keyCode,
                tvBattleMode.getGamePadNumInBattle(gamePadId));
        LogUtils.d("WebSocketManager", "sendKeyboardEvent---sendtoString==null:" + content);
        sendToInstanceMsg(content);
        // 记录按下的按键，抬起时移除
        if ("1".equals(action)) {
            String downEvent = MotionEventUtil.getGamePadContent(gamePadId) + keyCode + ":0";
            downEventMap.put(keyCode, downEvent);
        } else {
            downEventMap.remove(keyCode);
        }
    }


    @Override
    public void startPlay(boolean isAhead) {
        this.mIsAhead = isAhead;
        if (mRequestManager != null) {
            mRequestManager.setIsAhead(isAhead);
            rePlay();
        } else {
            startPlay();
        }
    }


    /**
     * Parses a "WIDTHxHEIGHT" string such as "1920x1080". Only X86 platforms get a touch scale. A
     * null string, or one without "x", leaves the scale unchanged.
     */
    public void calcWindowStreamScale(String resolution, int viewWidth, int viewHeight) {
        DialogHelper.appendIntAndLogDebug(new StringBuilder("calcWindowStreamScale" + "resolution:" + resolution + ","
                + "viewWidth:" + viewWidth + ",viewHeight:"), viewHeight, "AbsIjkVideoView");
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }

        if (resolution == null || !resolution.contains("x")) {
            return;
        }

        String[] temp = resolution.split("x");
        float steamWidth = Float.parseFloat(temp[0]);
        float steamHeaight = Float.parseFloat(temp[1]);

        // 横屏但传入宽小于高时，改用当前视图的宽高
        if (mAppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewWidth < viewHeight) {
                viewWidth = getHeight();
                viewHeight = getWidth();
            }
        }

        // The view may not be laid out yet, in which case getWidth and getHeight return 0.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        calcWindowStreamScale(steamWidth, steamHeaight, viewWidth, viewHeight);
    }

    /**
     * Picks one scale for touch mapping. Both ratios divide stream size by view size and the
     * larger one wins, so the whole stream fits the view. Example: stream 1920x1080 on a 1280x800
     * view gives scaleX 1.5 and scaleY 1.35, so streamScale is 1.5.
     */
    public void calcWindowStreamScale(float steamWidth, float steamHeaight, int viewWidth, int viewHeight) {
        LogUtils.d("AbsIjkVideoView", "calcWindowStreamScale " + "streamWidth:" + steamWidth + "," + "steamHeight:" + steamHeaight + "viewWidth:" + viewWidth + ",viewHeight:" + viewHeight);
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }

        // A zero side would make the scale infinite, so the call returns and leaves the previous
        // scale unchanged.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        float scaleX = steamWidth / viewWidth;
        float scaleY = steamHeaight / viewHeight;

        // In portrait the stream is shown rotated, so each stream side is divided by the opposite
        // view side.
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            scaleX = steamWidth / viewHeight;
            scaleY = steamHeaight / viewWidth;
        }

        // A renderer rotated by 90 degrees in landscape also swaps its sides. Its measured size is
        // used only once layout has given it a size above zero.
        if (mOrientation == ScreenOrientation.LANDSCAPE) {
            if (mRenderView instanceof RtcSurfaceViewRenderer && ((RtcSurfaceViewRenderer) mRenderView).getRotateDegree() == 90) {
                int width = mRenderView.getView().getMeasuredWidth();
                int height = mRenderView.getView().getMeasuredHeight();
                if (width > 0 && height > 0) {
                    scaleX = steamWidth / height;
                    scaleY = steamHeaight / width;
                }
            }
        }

        LogUtils.d("AbsIjkVideoView", "scaleX:" + scaleX + ",scaleY:" + scaleY + ";width=" + viewWidth + ";height=" + viewHeight);

        if (scaleX > scaleY) {
            streamScale = scaleX;
        } else {
            streamScale = scaleY;
        }

        if (mTouchUtil == null) {
            mTouchUtil = new TouchUtil();
            mTouchUtil.setView(this);
        }

        // Stretch mode scales each axis on its own, because the picture fills the view without
        // keeping its aspect ratio.
        if (mStretchMode) {
            mTouchUtil.setScale(scaleX, scaleY);
        } else {
            mTouchUtil.setScale(streamScale);
        }
    }


    @Override
    public void release() {
        if (eventModel != null) {
            eventModel.setKeyboardDirectionDefault();
        }
        // A release started here is marked as coming from the app.
        JSONObject param = new JSONObject();
        try {
            param.put("from", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        release(param.toString());
    }

    public void refreshStoken(int timeSecond, String stoken) {
        refreshStoken(timeSecond, stoken, true);
    }


    public void play(ScreenOrientation screenOrientation, long busiId, int priority, int appId, String appName, String token, String extraId, float internetSpeed) {
        play(screenOrientation, busiId, priority, appId, appName, token, extraId, internetSpeed, "");
    }

    /**
     * Runs once per session. While mAppName is set, later calls are ignored.
     */
    public void play(ScreenOrientation screenOrientation, long busiId, int priority, int appId, String appName, String token, String extraId, float internetSpeed, String payStr) {

        if (!TextUtils.isEmpty(mAppName)) {
            return;
        }

        setOrientationInit(screenOrientation);
        // All session fields are set before playInternal, because it runs straight away and reads
        // them.
        this.mHPlayTime = busiId;
        this.mPriority = priority;
        this.mAppId = appId;
        this.mAppName = appName;
        this.mToken = token;
        this.mExtraId = extraId;
        this.mPayStr = payStr;
        this.mInternetSpeed = internetSpeed;
        mArchived = true;
        playInternal();
    }

    public AbsIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
        mStretchMode = false;
        mGamePlatformType = GamePlatformType.ARM;
        mX86ChineseEnglishIsEnglish = true;
        mHasOperatePermission = true;
        overLaySizeTimes = 1.8f;
        mTouchMode = Constants.DEFAULT_TOUCH_MODE;
        mDefaultOperateType = null;
        isShowOrHideChanged = null;
        lastCursorShowHide = null;
        longPressTimers = new HashMap<>();
        mIsGamepadToMouse = false;
        mDpadMouseMoveStep = 0.21f;
        mIsGyroscopeEnable = false;
        isExchangeControl = false;
        mIsPCMouseMode = false;
        mIsPCMouseModeWithClient = null;
        dataTrafficOwner = null;
        mDevicePixelRatio = null;
        hasWakeLockPermission = true;
        isExtraConfigRequestSuccess = new AtomicBoolean(false);
        isConfigSuccess = new AtomicBoolean(false);
        mouseMotionEventDispatcher = new MouseMotionEventDispatcher();
        tokenTimeStampModel = new TokenTimeStampModel();
        nativeDpadGame = false;
        enabelShareStream = false;
        isHandleInputEvent = true;
        keyLockStatusFlag = false;
        capsLockFlag = false;
        mAutoShowInput = true;
        isPlugged = false;
        firstDeviceVendorId = "";
        curOperateVendorId = "";
        mFinishByServer = null;
        mHMInputFactory = new HMInputSenderFactory();
        mHMInputConfig = new HMInputConfig();
        updateTimeMs = 0L;
        positionPercentageEnable = false;
        gameCursorModel = new GameCursorModel();
        specialTriggerButtonAdapter = new SpecialTriggerButtonAdapter();
        mAllowOnConfigurationChanged = true;
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {
            @Override
            public void onClockDiffChange(long currentTime, int diff) {
            }

            // Runs once the screen socket is up: recording starts first, then the IME list,
            // sensors, orientation and screen monitor follow in that order.
            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl + "isReconnect=" + isReconnect);
                LogUtils.i(TAG, "====connectWsServer onConnect Success====");

                CountlyUtil.recordEvent("12402");
                sendWsMessageRecord("START_RECORD");
                requestIMEList();
                initSensor();
                sendScreenOrientation();
                registerScreenMonitor();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
                RecordHelper.getsInstance().stop(true);
                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                // 1: screen connection
                boolean isRefreshStoken = isNeedRefreshStoken(1);
                // Empty on the first drop; otherwise it records how many reconnects have already
                // failed.
                String msg = mInstanceWsReconnectCount > 0 ? ("第 " + mInstanceWsReconnectCount + " 次重连失败") : "";
                ReportBaseError reportBaseError = new ReportBaseError("" + code, reason + "," + msg);
                // In the background nothing is reported or retried; stopSensor() at the end still
                // runs in every case.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(reportBaseError));
                    if (isNetworkOk) {
                        CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                        // no retry while the server is under maintenance or the player is disabled (state 5)
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && mCurrentState != 5) {
                            if (isRefreshStoken) {
                                resetState();
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                                // The old socket is torn down before a new token is requested, so
                                // no connection outlives the stale token.
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                disconnectSocketIo(false, true, false);
                                // Reconnects after 30 ms. The counter is only bumped when the
                                // retry actually runs, so the message above counts attempts
                                // already made.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInstanceWsReconnectCount++;
                                        connectWsServer(screenUrl);
                                    }
                                }, 30L);
                            }
                        }
                    } else {
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(reportBaseError));
                    }
                }
                stopSensor();
            }

            @Override
            public void onFirstDiffClockSuccess(long currentTime) {
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onMessage(byte[] data, boolean isBinary) {
                notifyCapScreen(data);
            }

            @Override
            public void onTextMessage(final String payload) {
                DialogHelper.logInfoDoubleString("====onInputMessageWsServer7682=====", payload, TAG);
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + payload)));
                // A true result means the payload was consumed and must not reach the general
                // dispatcher.
                if (handleWSMsg(payload)) {
                    return;
                }
                wsServerMessageDispatcher(payload);
            }
        };
        //IME
        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {

            @Override
            public boolean onKeyBoardShowHeight(final int height) {

                // On X86 the keyboard height is not forwarded, and false tells the IME manager
                // nothing was handled.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "==onKeyBoardShowHeight====");
                    return false;
                }

                // Zero means "not measured yet"; screen size is read lazily and then cached.
                if (screenWidth == 0) {
                    screenWidth = ConfigUtil.getScreenWidth(getContext());
                }

                if (screenHeight == 0) {
                    screenHeight = ConfigUtil.getScreenHeight(getContext());
                }
                // With no video size set, the video is assumed to fill the screen.
                mShowHeight = mShowHeight == 0 ? screenHeight : mShowHeight;

                mShowWidth = mShowWidth == 0 ? screenWidth : mShowWidth;

                StringBuilder logBuilder = new StringBuilder("<==开启键盘状态 高度: ").append(height)
                        .append(";screenHeight: ").append(screenHeight)
                        .append(";mShowHeight: ").append(mShowHeight)
                        .append(";screenWidth: ").append(screenWidth)
                        .append(";mShowWidth: ");
                DialogHelper.appendIntAndLogDebug(logBuilder, mShowWidth, TAG);

                // A height equal to the gap between the screen sides, e.g. 2400 - 1080 = 1320,
                // comes from a rotation rather than a keyboard, so it is ignored.
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                int videoShowScreenHeight = 0;
                int videoShowEdgeHeight = 0;
                // Landscape uses the shorter side as height and portrait the longer one. Any other
                // orientation leaves both at 0, which yields the default 0.5 below.
                int orientationState = mAppContext.getResources().getConfiguration().orientation;
                if (orientationState == Configuration.ORIENTATION_LANDSCAPE) {
                    videoShowScreenHeight = Math.min(screenHeight, screenWidth);
                    videoShowEdgeHeight = Math.min(mShowHeight, mShowWidth);
                } else if (orientationState == Configuration.ORIENTATION_PORTRAIT) {
                    videoShowScreenHeight = Math.max(screenHeight, screenWidth);
                    videoShowEdgeHeight = Math.max(mShowHeight, mShowWidth);
                }

                // Example, portrait, screen 1080x2400, video 1080x2000: offset 400, so the
                // keyboard edge is measured from the letterbox (half of 400 = 200). A 900 px
                // keyboard with input offset 0 gives (900 - 200) / 2000 = 0.35.
                int offsetHeight = videoShowScreenHeight - videoShowEdgeHeight;
                int heightDiff = height - offsetHeight / 2;
                int inputShowOffset = HmIMEManager.getInstance().getInputOffset();

                // share of the video height covered by the keyboard, 0.5 when it can't be computed
                float heightScale = 0.5f;
                if (videoShowEdgeHeight != 0) {
                    heightScale =
                            ((float) (heightDiff + inputShowOffset)) / ((float) videoShowEdgeHeight);
                }

                // Anything outside 0..1 is reported and replaced by 0.5, so the instance never
                // gets an impossible ratio.
                if (heightScale > 1 || heightScale < 0) {
                    CountlyUtil.recordErrorEvent("heightScale error: " + "inputShowOffset" + inputShowOffset + ",surfaceHeight:" + videoShowEdgeHeight + "," + "height:" + height);
                    heightScale = 0.5f;
                }

                // Locale.US keeps the decimal point a dot whatever the device locale; %f gives six
                // decimals, e.g. "IME:KBH:0.350000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);

                sendKeyboardHeightPercent(mEventContent);

                return true;
            }

            @Override
            public boolean onKeyBoardHide() {

                // On X86 only the local input dialog is closed; the instance is not told and false
                // is returned.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "===onKeyBoardHide====");
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }

                // The listener is stopped before StopIM is sent, so later height events do not
                // re-send a keyboard height.
                stopKeyboardListener();

                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(
                        CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);

                // When the screen monitor is enabled the current orientation is kept; otherwise
                // the video returns to the orientation it had before the keyboard opened.
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(
                            TAG,
                            "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
                        setScreenOrientationForKeyboard(mOrientation, mRenderView);
                    } else {
                        setScreenOrientationForKeyboard(mOrientationOrigin, mRenderView);
                    }
                }

                // localKeyboardModel must already be set when the keyboard hides; its text is
                // cleared and its state reset to 0.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);

                return true;
            }

            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }

            @Override
            public void onKeyBoardFlowMode() {

                if (mGamePlatformType == GamePlatformType.X86) {
                    return;
                }

                LogUtils.i(TAG, "进入输入法软键盘悬浮模式");
                // Floating keyboard mode covers none of the video, so a ratio of 0 is sent.
                mEventContent = String.format(Locale.US, "IME:KBH:%f", 0.0f);
                sendKeyboardHeightPercent(mEventContent);
            }
        };
        mWsReconnectCount = 0;
        waitingUsersNum = 0;
        mResfreshStokenReasons = "";
        eventBuilder = new StringBuilder();
        mBaseConnectInputTime = 0L;
        // Monotonic clock, so the interval is not affected by wall-clock changes.
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        // Delay used by the SaaS socket logic, in that code's own unit.
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        // Only logs connection results; it takes no action on failure or timeout.
        mCacheListener = new ConnectInputListener() {
            @Override
            public void onConnectSuccess(String targeHost) {
                LogUtils.d(TAG, "onConnectSuccess targeHost: " + targeHost);
            }

            @Override
            public void onConnectFailed(String targeHost) {
                LogUtils.d(TAG, "onConnectFailed: ");
            }

            @Override
            public void onConnectTimeout(String targeHost) {
                LogUtils.d(TAG, "onConnectTimeout: ");
            }
        };
        // Forwards input-channel events to this view. streamModel must be set before clock events
        // arrive, since both clock callbacks call it directly.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onClockDiffChange(long currentTime, int diff) {
                streamModel.onClockDiffChange(diff);
            }

            @Override
            public void onConnect(boolean isReconnect) {
                instanceConnect();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                disConnectInput(code, reason);
            }

            @Override
            public void onFirstDiffClockSuccess(long currentTime) {
                streamModel.onFirstDiffClockSuccess();
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onTextMessage(String payload) {
                instanceTextMessage(payload);
            }
        };
        // Must stay last: init depends on the defaults and callbacks assigned above.
        init(context);
    }

    /**
     * Sets defaults for fields declared in other parts of this class. It builds the socket,
     * keyboard and input listeners and calls init last.
     */
    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
        mStretchMode = false;
        mGamePlatformType = GamePlatformType.ARM;
        mX86ChineseEnglishIsEnglish = true;
        mHasOperatePermission = true;
        overLaySizeTimes = 1.8f;
        mTouchMode = Constants.DEFAULT_TOUCH_MODE;
        mDefaultOperateType = null;
        isShowOrHideChanged = null;
        lastCursorShowHide = null;
        longPressTimers = new HashMap<>();
        mIsGamepadToMouse = false;
        mDpadMouseMoveStep = 0.21f;
        mIsGyroscopeEnable = false;
        isExchangeControl = false;
        mIsPCMouseMode = false;
        mIsPCMouseModeWithClient = null;
        dataTrafficOwner = null;
        mDevicePixelRatio = null;
        hasWakeLockPermission = true;
        isExtraConfigRequestSuccess = new AtomicBoolean(false);
        isConfigSuccess = new AtomicBoolean(false);
        mouseMotionEventDispatcher = new MouseMotionEventDispatcher();
        tokenTimeStampModel = new TokenTimeStampModel();
        nativeDpadGame = false;
        enabelShareStream = false;
        isHandleInputEvent = true;
        keyLockStatusFlag = false;
        capsLockFlag = false;
        mAutoShowInput = true;
        isPlugged = false;
        firstDeviceVendorId = "";
        curOperateVendorId = "";
        mFinishByServer = null;
        mHMInputFactory = new HMInputSenderFactory();
        mHMInputConfig = new HMInputConfig();
        updateTimeMs = 0;
        positionPercentageEnable = false;
        gameCursorModel = new GameCursorModel();
        specialTriggerButtonAdapter = new SpecialTriggerButtonAdapter();
        mAllowOnConfigurationChanged = true;
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {
            // On connect, recording starts first. The IME list, sensors, screen orientation and
            // screen monitor follow in that order.
            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" +
                        AbsIjkVideoView.this.screenUrl + "isReconnect=" + isReconnect);
                LogUtils.i(TAG, "====connectWsServer onConnect Success====");
                CountlyUtil.recordEvent("12402");
                sendWsMessageRecord("START_RECORD");
                requestIMEList();
                initSensor();
                sendScreenOrientation();
                registerScreenMonitor();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer, screenUrl=" + AbsIjkVideoView.this.screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
                // Recording is stopped on every disconnect, whatever the cause.
                RecordHelper.getsInstance().stop(true);
                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                boolean isNeedRefreshStoken = isNeedRefreshStoken(1);

                String reconnectResult = "";
                // The retry count is added to the error only after at least one reconnect attempt.
                if (mInstanceWsReconnectCount > 0) {
                    reconnectResult = "第 " + mInstanceWsReconnectCount + " 次重连失败";
                }
                ReportBaseError error = new ReportBaseError("" + code,
                        reason + "," + reconnectResult);

                // In the background nothing is reported and no reconnect is tried. Only the
                // recording and sensor stops run.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(error));
                    if (isNetworkOk) {
                        CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                        // No reconnect while the maintenance flag is set or while either state
                        // equals 5. The sensor is still stopped below.
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && mCurrentState != 5) {
                            // Both branches drop the socket first. One refreshes the token after
                            // resetState; the other retries the same screenUrl.
                            if (isNeedRefreshStoken) {
                                //刷新token
                                resetState();
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                disconnectSocketIo(false, true, false);
                                // Retry after 30 ms. The counter is raised only when the retry
                                // really starts, so the "failed attempt" text above counts
                                // attempts that ran.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInstanceWsReconnectCount++;
                                        connectWsServer(screenUrl);
                                    }
                                }, 30L);
                            }
                        }
                    } else {
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(error));
                    }

                }

                stopSensor();
            }

            //=======关注元数据回调的开始=======
            @Override
            public void onTextMessage(String message) {
                LogUtils.i(TAG, "====onInputMessageWsServer7682=====" + message);
                // The message is Base64-encoded before it is recorded as event 12904.
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + message)));
                // A message consumed by handleWSMsg is never passed to the general dispatcher.
                if (handleWSMsg(message)) {
                    return;
                }

                wsServerMessageDispatcher(message);

            }

            @Override
            public void onHeartBeatSuccess() {

            }

            @Override
            public void onClockDiffChange(long diff, int count) {

            }

            @Override
            public void onFirstDiffClockSuccess(long diff) {
            }

            //=======关注元数据回调的结束=======

            @Override
            public void onMessage(byte[] data, boolean binary) {
                // Binary frames from the instance socket all go to notifyCapScreen.
                notifyCapScreen(data);
            }

        };
        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {
            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }

            @Override
            public void onKeyBoardFlowMode() {
                // On the x86 platform the keyboard listener sends nothing to the instance.
                if (mGamePlatformType == GamePlatformType.X86) {
                    return;
                }
                LogUtils.i(TAG, "进入输入法软键盘悬浮模式");
                // Locale.US keeps '.' as the decimal separator. %f writes six decimals, so
                // floating mode sends "IME:KBH:0.000000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", 0f);
                sendKeyboardHeightPercent(mEventContent);
            }

            @Override
            public boolean onKeyBoardShowHeight(int keyboardHeight) {
                // Returning false tells the listener the height was not used.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "==onKeyBoardShowHeight====");
                    return false;
                }
                // Zero sizes are filled in lazily: the screen size is read from the device, then
                // used as the shown size when that is still 0.
                if (screenWidth == 0) {
                    screenWidth = ConfigUtil.getScreenWidth(getContext());
                }
                if (screenHeight == 0) {
                    screenHeight = ConfigUtil.getScreenHeight(getContext());
                }
                if (mShowHeight == 0) {
                    mShowHeight = screenHeight;
                }

                if (mShowWidth == 0) {
                    mShowWidth = screenWidth;
                }
                LogUtils.i(TAG, "<==开启键盘状态 高度: " + keyboardHeight + ";screenHeight: " + screenHeight + ";mShowHeight: " + mShowHeight + ";screenWidth: " + screenWidth + ";mShowWidth: " + mShowWidth);
                //横竖屏强制切换，高度为0
                if (keyboardHeight == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }
                int surfaceHeight = 0;
                int height = 0;
                // Landscape measures along the shorter side and portrait along the longer one. In
                // any other orientation both stay 0, so showOffset is 0 and heightScale keeps its
                // 0.5 default.
                if (mAppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    height = Math.min(screenHeight, screenWidth);
                    surfaceHeight = Math.min(mShowHeight, mShowWidth);
                } else if (mAppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    height = Math.max(screenHeight, screenWidth);
                    surfaceHeight = Math.max(mShowHeight, mShowWidth);
                }
                // Half of the space the picture does not fill along that axis. Example: height
                // 1080 and surfaceHeight 900 give an offset of 90.
                int showOffset = (height - surfaceHeight) / 2;
                int inputMethodWindowVisibleHeight = HmIMEManager.getInstance().getInputOffset();

                // Default ratio, used when the shown height is unknown.
                float heightScale = 0.5f;
                if (surfaceHeight != 0) {
                    // Worked example: keyboardHeight 500, showOffset 90, IME offset 0 and
                    // surfaceHeight 900 give (500 - 90 + 0) / 900 ≈ 0.456, the share of the
                    // picture covered by the keyboard.
                    heightScale = (float) (keyboardHeight - showOffset + inputMethodWindowVisibleHeight) / surfaceHeight;
                }
                // Any ratio outside 0..1 is reported as an error and replaced by 0.5, so the
                // instance only ever receives a value in that range.
                if (heightScale > 1f || heightScale < 0f) {
                    String error = "heightScale error: inputShowOffset" + inputMethodWindowVisibleHeight + ",surfaceHeight:" + surfaceHeight + ",height:" + keyboardHeight;
                    CountlyUtil.recordErrorEvent(error);
                    heightScale = 0.5f;
                }
                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);
                sendKeyboardHeightPercent(mEventContent);
                // True tells the listener the height was sent.
                return true;

            }

            @Override
            public boolean onKeyBoardHide() {
                // On x86 only a local input dialog that is showing is closed. The StopIM message,
                // the status callback and the orientation restore are skipped.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "===onKeyBoardHide====");
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }
                // The listener is stopped before StopIM is sent, so this hide is handled once.
                stopKeyboardListener();
                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);
                // The orientation is restored only if it changed for the keyboard. With an enabled
                // screen monitor the current orientation is applied again; otherwise the original
                // one is.
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
                        setScreenOrientationForKeyboard(mOrientation, mRenderView);
                    } else {
                        setScreenOrientationForKeyboard(mOrientationOrigin, mRenderView);
                    }
                }
                // The local text is cleared and the model state is set to 0 after the orientation
                // is handled.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);
                return true;
            }
        };
        mWsReconnectCount = 0;
        waitingUsersNum = 0;
        mResfreshStokenReasons = "";
        eventBuilder = new StringBuilder();
        mBaseConnectInputTime = 0L;
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        mCacheListener = new CacheListener(this);
        // Input connection events are passed straight to the matching instance handlers.
        // Clock-difference events go to streamModel, which must already be set when they arrive.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onConnect(boolean isReconnect) {
                instanceConnect();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                disConnectInput(code, reason);
            }

            @Override
            public void onHeartBeatSuccess() {

            }

            @Override
            public void onClockDiffChange(long diff, int count) {
                streamModel.onClockDiffChange(count);
            }

            @Override
            public void onFirstDiffClockSuccess(long diff) {
                streamModel.onFirstDiffClockSuccess();
            }

            @Override
            public void onTextMessage(String message) {
                instanceTextMessage(message);
            }
        };
        // Runs after every field above is assigned. A subclass override still runs before the
        // subclass's own field initializers.
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor only exists from API 21, so this constructor needs
     * that level.
     */
    @TargetApi(21)
    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // These defaults are assigned before init(context) at the end of the constructor, so init
        // always sees them set.
        mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
        mStretchMode = false;
        mGamePlatformType = GamePlatformType.ARM;
        mX86ChineseEnglishIsEnglish = true;
        mHasOperatePermission = true;
        overLaySizeTimes = 1.8f;
        mTouchMode = Constants.DEFAULT_TOUCH_MODE;
        mDefaultOperateType = null;
        isShowOrHideChanged = null;
        lastCursorShowHide = null;
        longPressTimers = new HashMap<>();
        mIsGamepadToMouse = false;
        // Default step size for a d-pad driven mouse move.
        mDpadMouseMoveStep = 0.21f;
        mIsGyroscopeEnable = false;
        isExchangeControl = false;
        mIsPCMouseMode = false;
        mIsPCMouseModeWithClient = null;
        dataTrafficOwner = null;
        mDevicePixelRatio = null;
        hasWakeLockPermission = true;
        // Atomic flags, so config results reported from other threads are seen without extra
        // locking.
        isExtraConfigRequestSuccess = new AtomicBoolean(false);
        isConfigSuccess = new AtomicBoolean(false);
        mouseMotionEventDispatcher = new MouseMotionEventDispatcher();
        tokenTimeStampModel = new TokenTimeStampModel();
        nativeDpadGame = false;
        enabelShareStream = false;
        isHandleInputEvent = true;
        keyLockStatusFlag = false;
        capsLockFlag = false;
        mAutoShowInput = true;
        isPlugged = false;
        firstDeviceVendorId = "";
        curOperateVendorId = "";
        mFinishByServer = null;
        mHMInputFactory = new HMInputSenderFactory();
        mHMInputConfig = new HMInputConfig();
        updateTimeMs = 0L;
        positionPercentageEnable = false;
        gameCursorModel = new GameCursorModel();
        specialTriggerButtonAdapter = new SpecialTriggerButtonAdapter();
        mAllowOnConfigurationChanged = true;
        // Handler for the instance WebSocket connection. Callbacks here drive recording, IME,
        // sensors and reconnect.
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {

            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.e(WebSocketConnection.TAG,
                        "onConnect connect2InstanceWsServer," + " screenUrl=" + screenUrl + "isReconnect="+isReconnect);
                LogUtils.i(TAG, "====connectWsServer onConnect Success====");
                CountlyUtil.recordEvent("12402");
                AbsIjkVideoView.this.sendWsMessageRecord("START_RECORD");
                AbsIjkVideoView.this.requestIMEList();
                initSensor();
                sendScreenOrientation();
                registerScreenMonitor();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer,"
                        + " screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
                RecordHelper.getsInstance().stop(true);
                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                // Decided before any state is reset, so the choice to refresh the stoken or simply
                // reconnect uses the current counters.
                boolean isNeedRefreshStoken = isNeedRefreshStoken(1);
                String wsState = "";
                // The retry note is only added once at least one reconnect has already been tried.
                // On the first drop it stays empty.
                if (mInstanceWsReconnectCount > 0) {
                    wsState = String.format(Locale.getDefault(), "第 %1$d 次重连失败",
                            mInstanceWsReconnectCount);
                }
                ReportBaseError reportBaseError = new ReportBaseError(StringFormatter.concat("", code), reason +","+ wsState);

                // In the background the drop is neither reported nor retried. stopSensor below
                // still runs in every case.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(reportBaseError));
                    String vinputUrlEncode;
                    if (isNetworkOk) {
                        vinputUrlEncode = URLEncoder.encode(mVInputUrl);
                        CountlyUtil.recordEvent("12404",
                                JsonUtil.toJsonString(new ReportInput(vinputUrlEncode)));
                        // No reconnect while the server is under maintenance, or while either
                        // player state is 5.
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5
                                && mCurrentState != 5) {
                            // Either the stoken is refreshed (after resetting state and closing
                            // the socket), or the same screenUrl is reconnected after 30 ms.
                            if (isNeedRefreshStoken) {
                                resetState();
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:"
                                        + Constants.WS_RETRY_MAX_TIMES);
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                disconnectSocketIo(false, true, false);
                                // The counter is raised only when the delayed task runs. A
                                // reconnect still pending does not show in
                                // mInstanceWsReconnectCount yet.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInstanceWsReconnectCount++;
                                        connectWsServer(screenUrl);
                                    }
                                }, 30);
                            }
                        }
                    } else {
                        // When the network is down the drop is only recorded. Nothing is retried
                        // from here.
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(reportBaseError));
                    }

                }
                stopSensor();
            }

            @Override
            public void onTextMessage(String text) {
                DialogHelper.logInfoDoubleString("====onInputMessageWsServer7682=====", text, TAG);
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + text)));
                // handleWSMsg returning true consumes the message, and the general dispatcher is
                // skipped.
                if (AbsIjkVideoView.this.handleWSMsg(text)) return;
                AbsIjkVideoView.this.wsServerMessageDispatcher(text);
            }

            @Override
            public void onMessage(byte[] data, boolean binary) {
                // Binary frames carry no text commands. They all go to the screen-capture path.
                AbsIjkVideoView.this.notifyCapScreen(data);
            }

            @Override
            public void onClockDiffChange(long clockDiff, int finalUseClockDiff) {
            }

            @Override
            public void onFirstDiffClockSuccess(long diffInterval) {
            }
            @Override
            public void onHeartBeatSuccess() {
            }

        };

        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {
            @Override
            public boolean onKeyBoardShowHeight(final int height) {
                // On X86 the keyboard height is not forwarded. Returning false reports that the
                // event was not handled.
                if(mGamePlatformType == GamePlatformType.X86){
                    LogUtils.e(TAG,"==onKeyBoardShowHeight====");
                    return false;
                }
                // Screen size is filled in lazily, only while it is still 0. After that the cached
                // values are reused.
                if (screenWidth == 0) {
                    screenWidth = ConfigUtil.getScreenWidth(getContext());
                }
                if (screenHeight == 0) {
                    screenHeight = ConfigUtil.getScreenHeight(getContext());
                }
                // A zero show size falls back to the full screen, so the scale below has a
                // non-zero base.
                mShowHeight = (mShowHeight == 0 ? screenHeight : mShowHeight);
                mShowWidth = (mShowWidth == 0 ? screenWidth : mShowWidth);
                DialogHelper.appendIntAndLogInfo(
                        StringFormatter.newBuilder(
                                "<==开启键盘状态 高度: ",
                                        height,
                                        ";screenHeight: ")
                                .append(screenHeight)
                                .append(";mShowHeight: ").append(mShowHeight)
                                .append(";screenWidth: ").append(screenWidth)
                                .append(";mShowWidth: "),
                        mShowWidth,
                        TAG);
                // 横竖屏切换时候，不会涉及到键盘弹起，高度判断直接忽略
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                // Landscape uses the short side, portrait the long side, as the vertical extent
                int orientation = mAppContext.getResources().getConfiguration().orientation;
                int screenSize;
                int showSize;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenSize = Math.min(screenHeight, screenWidth);
                    showSize = Math.min(mShowHeight, mShowWidth);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenSize = Math.max(screenHeight, screenWidth);
                    showSize = Math.max(mShowHeight, mShowWidth);
                } else {
                    screenSize = 0;
                    showSize = 0;
                }
                // Half of the unused space between the screen and the shown video. For example, a
                // short side of 1080 with a shown side of 1000 gives 40.
                int centerY = (screenSize - showSize) / 2;
                int inputOffset = HmIMEManager.getInstance().getInputOffset();
                float heightScale = 0.5f;
                float scale;
                if (showSize != 0) {
                    // Keyboard height relative to the video area. For example, (400 − 40 + 0) /
                    // 1000 = 0.36.
                    scale = (float) (height - centerY + inputOffset) / showSize;
                } else {
                    scale = 0.5f;
                }
                // Values outside 0 to 1 are logged as errors and replaced by 0.5, so the instance
                // never gets an out-of-range percentage.
                if (scale > 1 || scale < 0) {
                    CountlyUtil.recordErrorEvent("heightScale error: inputShowOffset" + inputOffset
                                    + ",surfaceHeight:" + showSize + ",height:"
                                    + height);
                } else {
                    heightScale = scale;
                }

                // Locale.US keeps '.' as the decimal separator whatever the device language. %f
                // gives six decimals, for example "IME:KBH:0.360000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);
                sendKeyboardHeightPercent(mEventContent);
                return true;
            }
            @Override
            public boolean onKeyBoardHide() {
                // On X86 only the local input dialog is closed. No StopIM is sent and orientation
                // is left as is.
                if(mGamePlatformType == GamePlatformType.X86){
                    LogUtils.e(TAG,"===onKeyBoardHide====");
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }
                // The listener is stopped first so no further height events arrive. Then the
                // instance is told input stopped, and the app is notified.
                stopKeyboardListener();
                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);
                // 切回到外层
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    // With the screen monitor enabled, the current orientation is kept. Otherwise
                    // the view returns to the orientation saved before the keyboard opened.
                    if(mHmScreenMonitor != null && mHmScreenMonitor.isEnable()){
                        setScreenOrientationForKeyboard(mOrientation,mRenderView);
                    }
                    else {
                        setScreenOrientationForKeyboard(mOrientationOrigin,mRenderView);
                    }
                }
                // Local text is cleared before the model state is reset to 0, so no stale text
                // remains when the model goes back to state 0.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);
                return true;
            }

            @Override
            public void onKeyBoardFlowMode() {
                if(mGamePlatformType == GamePlatformType.X86){
                    return;
                }
                LogUtils.i(TAG,"进入输入法软键盘悬浮模式");
                // A floating keyboard does not cover the video, so a height of 0 is sent.
                float percentage = 0f;
                mEventContent = String.format(Locale.US, "IME:KBH:%f", percentage);
                sendKeyboardHeightPercent(mEventContent);
            }

            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }
        };
        mWsReconnectCount = 0;
        waitingUsersNum = 0;
        mResfreshStokenReasons = "";
        eventBuilder = new StringBuilder();
        mBaseConnectInputTime = 0L;
        // elapsedRealtime is monotonic, so intervals measured from here are not affected by
        // wall-clock changes.
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        mCacheListener = new AbsIjkVideoViewCacheListener(this);
        // Input-channel callbacks are forwarded to the view. streamModel is used without a null
        // check, so it must be set before clock callbacks arrive.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onClockDiffChange(long clockDiff, int finalUseClockDiff) {
                streamModel.onClockDiffChange(finalUseClockDiff);
            }

            @Override
            public void onConnect(boolean isReconnect) {
                instanceConnect();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                disConnectInput(code, reason);
            }

            @Override
            public void onFirstDiffClockSuccess(long diffInterval) {
                streamModel.onFirstDiffClockSuccess();
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onTextMessage(String text) {
                instanceTextMessage(text);
            }
        };
        // Runs last, after every field above and both listeners have been created.
        init(context);
    }
    public class TimeOutTask extends CountDownTimer {
        private String rootCause;

        public TimeOutTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // rootCause defaults to an empty string, so the reported error always has a rootCause
            // entry.
            this.rootCause = "";
        }

        public TimeOutTask(long millisInFuture, long countDownInterval, String rootCause) {
            super(millisInFuture, countDownInterval);
            this.rootCause = rootCause;
        }

        @Override
        public void onFinish() {
            // Without a request manager there is nothing to report or retry, so the timer ends
            // silently.
            if (mRequestManager == null) {
                return;
            }
            // With control already granted or play stopped, the timeout is final and is reported
            // as error type 23; otherwise the service is requested again.
            if (isGetControl || mRequestManager.isStopPlay) {
                // When the last ping-pong with the cloud was not normal the code is 100099099,
                // otherwise 100099009; the cloud id is appended after a dash, e.g. "100099009-"
                // followed by the id.
                String errorCode = (cloudPlayInfo != null && !cloudPlayInfo.isPingPongNormal()) ? "100099099" : "100099009";
                if (!TextUtils.isEmpty(mRequestManager.getCloudId())) {
                    errorCode = errorCode + "-" + mRequestManager.getCloudId();
                }
                // This overwrites the shared object field, and the handler message below carries
                // the same JSON as a string.
                object = callbackHmcpError(new ErrorInfo()
                        .put("errorCode", errorCode)
                        .put("rootCause", rootCause)
                        .put("errorMessage", ResourceManager.getString(R.string.privilin_hmcp_net_timeout)), 23);
                // With no handler the error still goes through callbackHmcpError, but message 222
                // is not posted.
                if (AbsIjkVideoView.this.mHmcpHandler != null) {
                    android.os.Message releaseMessage = AbsIjkVideoView.this.mHmcpHandler.obtainMessage();
                    releaseMessage.what = 222;
                    releaseMessage.obj = object.toString();
                    AbsIjkVideoView.this.mHmcpHandler.sendMessage(releaseMessage);
                }
                LogUtils.e("AbsIjkVideoView", "imeOutTask extends TimerTask");

            } else {
                AbsIjkVideoView.this.reCloudServiceRequestV2();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Posted as a delayed Runnable; cancel() only suppresses the timeout if it is called before
     * run() starts.
     */
    public class SwitchIMEAckTimer implements Runnable {
        private String ime;
        private boolean cancel = false;

        public SwitchIMEAckTimer(String ime) {
            this.ime = ime;
        }

        public void cancel() {
            this.cancel = true;
        }

        public String getIME() {
            return ime;
        }

        public boolean isCancel() {
            return cancel;
        }

        @Override
        public void run() {
            // if is cancel ,return
            if (this.cancel) {
                return;
            }
            // The timeout is configured in seconds and reported in milliseconds, e.g. 5 is
            // reported as 5000.
            CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(
                    new ReportTimer("SwitchIMEAckTimer", this.hashCode() + "", AbsIjkVideoView.this.mIMEConfig.getSwitchIMEAckTimeout() * 1000, false, ReportTimer.Action.EXECUTE)
            ));
            switchIMETimeout(this.ime);
        }
    }

    public abstract void callbackCloudDeviceStatus(String deviceStatus);

    public abstract void callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus keyboardStatus);

    public abstract void callbackLocalKeyboardShow();

    public abstract void initManagerSpecial();

    /**
     * volume Changed listener
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * The private constructor means only this view can create the receiver.
         */
        private VolumeChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("AbsIjkVideoView", "==volumeChangeReceiver-----");

            // Events are ignored only when both the app name and the gid are empty; either one
            // alone is enough to continue.
            if (TextUtils.isEmpty(mAppName) && TextUtils.isEmpty(mGid)) {
                LogUtils.d("AbsIjkVideoView", "==volumeChangeReceiver appName && mGid isEmpty -----");
                return;
            }

            // Changes made in the background are dropped and currentVolume keeps its old value, so
            // the first foreground change is compared against that value.
            if(isBackground){
                return;
            }

            // Only music-stream changes count; a missing stream type extra reads as -1 and never
            // matches.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE",-1) == AudioManager.STREAM_MUSIC) {
                int currentVolumeInt = VolumeUtils.getCurrentMediaVolumeInt(context);
                if (currentVolume != currentVolumeInt) {
                    currentVolume = currentVolumeInt;
                    // A burst of changes collapses into one message 22, sent 2 s after the last
                    // change.
                    mHmcpHandler.removeMessages(MSG_VOLUME_SEND);
                    mHmcpHandler.sendEmptyMessageDelayed(MSG_VOLUME_SEND, 2000);// debounce volume changes by 2s
                }
            }
        }


    }

    /**
     * network status listener
     */
    public class HmNetworkBroadcastReceiver extends BroadcastReceiver {
        /**
         * The private constructor means only this view can create the receiver.
         */
        private HmNetworkBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("AbsIjkVideoView", "==networkReceiver-----");

            if (TextUtils.isEmpty(mAppName) && TextUtils.isEmpty(mGid)) {
                LogUtils.d("AbsIjkVideoView", "==networkReceiver appName && mGid isEmpty -----");
                return;
            }

            // in background only update the play state, then return
            if (isBackground) {

                getCurrentNetType();
                if (isNetworkOk) {
                    if (mRequestManager != null && !mRequestManager.isStopPlay) {
                        // State 4 is reset to 0 only when the network is ok and play has not been
                        // stopped.
                        if (mPlayerState == 4) {
                            mPlayerState = 0;
                        }
                    }

                } else {
                    pauseDownloadTask();
                }
                return;
            }

            //do something when network changes
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                ConnectivityManager manager = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();

                // currentNetType still holds the previous type here, and any type other than wifi
                // is logged as mobile.
                String currentTpye = currentNetType == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
                LogUtils.e("AbsIjkVideoView","==networkReceiver currentNetType = "+currentTpye);

                // A null or unavailable active network takes the no-network branch.
                if (info != null && info.isAvailable()) {
                    int currentNetTpye = info.getType();

                    LogUtils.e("AbsIjkVideoView", "networkReceiver=>TYPE_WIFI== ok ===>" + currentNetTpye);
                    // Only mobile-to-wifi and wifi-to-mobile switches notify the app; other
                    // transitions skip the notices but still update currentNetType below.
                    if (currentNetTpye == ConnectivityManager.TYPE_WIFI && currentNetType == ConnectivityManager.TYPE_MOBILE) {

                        LogUtils.e("AbsIjkVideoView", "==networkReceiver networkReceiver=>mobile to wifif and isNetworkOk is " + isNetworkOk);

                        UiMessageSend(getCallbackData(4, ""));

                        CountlyUtil.recordEvent("12018");

                        SendSceneState.networkCuts(mListener, NetWorkState.ISWIFI);


                    } else if (currentNetTpye == ConnectivityManager.TYPE_MOBILE && currentNetType == ConnectivityManager.TYPE_WIFI) {

                        LogUtils.e("AbsIjkVideoView", "==networkReceiver=>wifi to mobile and isNetworkOk is " + isNetworkOk);

                        UiMessageSend(getCallbackData(5 , getMetaInfoByKey("tips_change_wifi_to_4g")));

                        CountlyUtil.recordEvent("12017");
                        SendSceneState.networkCuts(mListener, NetWorkState.NOTWIFI);
                    }

                    // The network came back after being marked not ok, so message 0 asks the
                    // handler to replay; isNetworkOk is not set to true in this branch.
                    if (!isNetworkOk) {
                        LogUtils.e("AbsIjkVideoView", "==networkReceiver=>set replay is true");

                        LogUtils.e("AbsIjkVideoView", "==networkReceiver=>to replay");
                        mHmcpHandler.sendEmptyMessage(MSG_HMCP_REPLAY);
                    }
                    // This must compare before currentNetType is overwritten below, or a type
                    // change would never stop the speed test.
                    if(currentNetType != currentNetTpye){
                        if (mFileDownloadUtil != null) {
                            mFileDownloadUtil.stopSpeedTest();

                            JSONObject callBackMessage = new JSONObject();
                            try {
                                callBackMessage.put("status", "stop");
                                callBackMessage.put("stopByApp", "0");
                                callBackMessage.put("msg","network change");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            CountlyUtil.recordEvent("13704", callBackMessage.toString());
                        }
                    }
                    currentNetType = currentNetTpye;

                    ConfigUtil.updateNetInfo(getContext());
                } else {
                    // The flag is set before the download pause and notifyNetworkChanged() run.
                    isNetworkOk = false;

                    LogUtils.e("AbsIjkVideoView", "==networkReceiver=>TYPE_WIFI==not ok and isNetworkOk:" + isNetworkOk);

                    pauseDownloadTask();
                    notifyNetworkChanged();
                    if (mFileDownloadUtil != null) {
                        mFileDownloadUtil.stopSpeedTest();

                        JSONObject callBackMessage = new JSONObject();
                        try {
                            callBackMessage.put("status", "stop");
                            callBackMessage.put("stopByApp", "0");
                            callBackMessage.put("msg","no network");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CountlyUtil.recordEvent("13704", callBackMessage.toString());
                    }
                    SendSceneState.networkCuts(mListener, NetWorkState.NO_NETWORK);
                }
            }
        }
    }

    /**
     * Timeout while waiting for operation five; re-requests the cloud service if control was not obtained
     */
    public class WaitOperationFive extends CountDownTimer {

        public WaitOperationFive(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {

            // In player state 5 play is over, and the timer does nothing.
            if (mPlayerState == 5) {
                LogUtils.e("AbsIjkVideoView", "=OperationStream===game over no WaitOperationFive ====");
                return;
            }

            // Only when control was never granted is preparation reset and the cloud service
            // requested again.
            if(!isGetControl){

                LogUtils.e("AbsIjkVideoView", "=OperationStream=WaitOperationFive time out, reapply 211");
                rePreparation();
                reCloudServiceRequestV2();

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Timeout while waiting for the stream to be confirmed
     */
    public class WaitOperationStreamingConfirm extends CountDownTimer {
        public WaitOperationStreamingConfirm(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {

            if (mPlayerState == 5) {
                LogUtils.e("AbsIjkVideoView", "=OperationStream===game over no WaitOperationStreamingConfirm ====");
                return;
            }


            // The stream is stopped before the state is reset, so the stop acts on the current
            // session.
            if(streamModel != null) {
                streamModel.stopPlay(false,true);
            }

            resetState();

            // Elapsed play time is sent in whole seconds, e.g. 95 400 ms gives 95.
            sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_stream_ready_timeout));


        }


        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * WAIT STREAM TIMEOUT
     */
    public class WaitOperationStreamingTimeOut extends CountDownTimer {
        public WaitOperationStreamingTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            // This is the same teardown as the confirm timeout, but it reports a streaming timeout
            // instead of a stop scene.
            if (mPlayerState == 5) {
                LogUtils.e("AbsIjkVideoView", "=OperationStream===game over no WaitOperationStreamingConfirm ====");
                return;
            }


            if(streamModel != null) {
                streamModel.stopPlay(false,true);
            }

            resetState();

            SendSceneState.waitStreamingTimeout(getContext(), mListener);
        }



        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * refresh stoken
     */
    public class RefreshStokenTask extends CountDownTimer {

        public RefreshStokenTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtils.i("AbsIjkVideoView", "===RefreshStokenTask implements Runnable====");
            // Either the player state or the connection state reaching 5 cancels the refresh.
            if (mPlayerState == 5 || curConnectState == 5) {
                LogUtils.e("AbsIjkVideoView", "===game over no refresh ====");
                return;
            }
            //如果重用协程收到了4.5，但一直没收到5，则终止重连操作
            if(isWaitStreamUrlPre()) {
                LogUtils.d("AbsIjkVideoView","refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                CountlyUtil.recordEvent("12200", "refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                return;
            }
            // The old socket is disconnected before the UI is told (type 8) and a new cloud
            // service request is made, so two sessions never overlap.
            if (mRequestManager != null) {
                disconnectSocketIo(true, true, true);
                UiMessageSend(getCallbackData(8, ""));
                mRequestManager.getCloudService(0, 1, false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * reconnect timeout access
     */
    public class ReconnectAccess extends CountDownTimer {

        public ReconnectAccess(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            beginReconnect();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * exitQueueFail Count Down
     */
    public class ExitQueueInBGTimer extends CountDownTimer {

        public ExitQueueInBGTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer ends play and leaves the queue before reporting error 100099080, with the
            // cid appended after a dash when present.
            mPlayerState = 5;
            mEntryQueue = false;

            CountlyUtil.recordEvent("12283");

            String errorCode = "100099080";
            String cid = getCid();
            if (!TextUtils.isEmpty(cid)) {
                errorCode = errorCode + "-" + cid;
            }

            removeScene(1);
            showRetryPrompt("prompt_hmcp_error",errorCode,"queue timeout in bg");
            // The reference is cleared last so that a later background queue can create a new
            // timer.
            mExitQueueInBGTimer = null;

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }


    /**
     * hang up upload
     */
    public class HangUpUpCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String data) {

            CountlyUtil.recordEvent("12607","hang up time out");
            LogUtils.d("AbsIjkVideoView", "cloud-file: upload task hang up is time out");

            // The return value is not used; the log marks this step as clearing the hung-up upload
            // content.
            if (mCloudFileManager != null) {
                mCloudFileManager.getHandUpContent(CloudOperation.UPLOAD);
                LogUtils.d("AbsIjkVideoView", "cloud-file: clean hang up content");
            }

            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.UPLOAD,
                        getMessage("upload task is time out"));
                LogUtils.d("AbsIjkVideoView", "cloud-file: callback app to stop task");
            }

        }
    }


    /**
     * batch upload hang up
     */
    public class HangUpBatchUploadCountDown extends CountDownTimerWrapper<String>{

        @Override
        public void onTimeOut(String data) {
            CountlyUtil.recordEvent("12617","batch upload hang up time out");

            LogUtils.d("AbsIjkVideoView", "cloud-file: batch upload task hang up is time out");

            if (mCloudFileManager != null) {
                mCloudFileManager.clearHandUpBatchContent(CloudOperation.BATCH_UPLOAD);
                LogUtils.d("AbsIjkVideoView", "cloud-file: clean hang up content");
            }

            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.BATCH_UPLOAD,
                        getMessage("batch upload task is time out"));
                LogUtils.d("AbsIjkVideoView", "cloud-file: callback app to stop task");
            }
        }
    }


    /**
     * hang up download
     */
    public class HangUpDownCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String data) {
            CountlyUtil.recordEvent("12617","hang up time out");

            LogUtils.d("AbsIjkVideoView", "cloud-file: download task hang up is time out");

            if (mCloudFileManager != null) {
                // The return value is not used; the log marks this step as clearing the hung-up
                // download content.
                mCloudFileManager.getHandUpContent(CloudOperation.DOWNLOAD);
                LogUtils.d("AbsIjkVideoView", "cloud-file: clean hang up content");
            }

            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.DOWNLOAD,
                        getMessage("download task is time out"));
                LogUtils.d("AbsIjkVideoView", "cloud-file: callback app to stop task");
            }

        }

    }

    public class RequestImageListCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String data) {
            // The flag is set before the listener is called, so a late reply can be told apart
            // from a timed-out one.
            isRequestImageListTimeout = true;

            CountlyUtil.recordEvent("12626","request image list time out");

            LogUtils.e("AbsIjkVideoView", "cloud-file: request image list time out");

            // The field is copied to a local so that the null check and the call use the same
            // listener.
            OnCloudImageListListener cloudImageListListener = mCloudImageListListener;
            if (cloudImageListListener != null) {
                cloudImageListListener.onError("request image list time out");
            }
        }

    }


    private static  <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
