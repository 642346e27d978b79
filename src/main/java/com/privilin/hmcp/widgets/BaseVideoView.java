/*
 * Hosts a cloud streaming player inside a FrameLayout and forwards most public calls to the
 * current IHmcpVideoView held in hmcpVideoViewInterface. play, joinBattle, contronPlay and the
 * test launch each turn an int into "WEBRTC" or "RTMP" and get a matching player from a lazily
 * created ViewFactoryImp. They hand that player the stored user info, config, extra data and
 * callbacks, and attach it, with a VirtualKeyboardSurfaceView above it, through init. Setters keep
 * their argument in a field so the next player built also receives it, and many record an
 * analytics event through CountlyUtil when Utils.notSameValueAndUpdate returns true. When the
 * player calls onChange to switch stream type, the old player is released and the last bundle or
 * battle join is replayed; onDestroy puts the empty view back.
 */
package com.privilin.hmcp.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.JoinBattle;
import com.privilin.hmcp.beans.LanguageReport;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.ReportSwitchStatus;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ResolutionInfoExtra;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.enums.KeyType;
import com.privilin.hmcp.enums.CloudFileProtocol;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.GamepadType;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.StreamingMode;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.enums.WsMessageType;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.language.AbsLanguageManager;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.DownloadCallback;
import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IStreamingModeCallback;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.IViewFactory;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnEnableHighBitrateListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.QueryCallback;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.listeners.StartRecordStreamListener;
import com.privilin.hmcp.listeners.StopRecordStreamListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.listeners.SwitchIMECallback;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.listeners.WorkingFileCallback;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.privilin.hmcp.rtmp.widgets.IHmcpIJKVideoView;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.privilin.HmRtcAdapter;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * 云游戏播放控件，设置好相应的参数即可播放流媒体视频。
 */
public class BaseVideoView extends FrameLayout implements OnStreamTypeChangeListener {

    /**
     * Bundle keys shared with callers and the players. In this class, play reads STREAM_TYPE,
     * IS_CUSTOM_PLAYER and STRETCH_MODE, onChange rewrites STREAM_TYPE and HIGH_BIT_RATE, and
     * setStretch writes STRETCH_MODE; the other keys pass through untouched inside the bundle.
     */
    public static final String USER_ID = "userid";
    public static final String USER_TOKEN = "userToken";
    public static final String USER_LEVEL = "userLevel";
    public static final String DEMO_TEST_C_ID = "demoTestCid";
    public static final String C_TOKEN = "cToken";
    public static final String SCREEN_RESOLUTION = "screenResolution";
    public static final String ORIENTATION = "orientation";
    public static final String BITE_RATE = "bitRate";
    public static final String PRIORITY = "priority";
    public static final String FPS_PERIOD = "fpsPeriod";
    public static final String BAND_WIDTH_PERIOD = "bandWidthPeriod";
    public static final String BAND_WIDTH_PEAK = "bandWidthPeak";
    public static final String DECODE_TYPE = "decodeType";
    public static final String COMPONENT_ACTION = "action";
    public static final String COMPONENT_TYPE = "componentType";
    public static final String DEVICE_PIXEL_RATIO = "devicePixelRatio";
    public static final String COMPONENT_EXTRA_DATA = "extraData";
    public static final String COMPONENT_NAME = "componentName";
    public static final String USER_TYPE = "userType";
    public static final String GAME_ID = "gameId";
    public static final String APP_ID = "appId";
    public static final String KEEP_ALIVE_TIME_SEC = "keepAliveTimeSeconds";
    public static final String APP_CHANNEL = "appChannel";
    public static final String APP_NAME = "appName";
    public static final String PLAY_TIME = "playTime";
    public static final String INPUT_URL = "inputUrl";
    public static final String STRETCH_MODE = "stretchMode";
    public static final String IS_CUSTOM_PLAYER = "isCustomPlayer";
    public static final String IME_TYPE = "imeType";
    public static final String CONFIG_INFO = "configInfo";
    public static final String NO_INPUT_LIMIT_TIME = "noInputLimitTime";
    public static final String DECODE_TIME_PERIOD = "decodeTimePeriod";
    public static final String USER_DEVICE_INFO = "userDeviceInfo";
    public static final String INTERNET_SPEED = "internetSpeed";
    public static final String AUDIO_RECORD_SOURCE = "audio_record_source";
    public static final String STREAMING_MODE = "streamingMode";
    public static final String PAY_STR = "payStr";
    public static final String PAY_PROTO_DATA = "protoData";
    public static final String CLIENT_IME_TYPE = "clientImeType";
    public static final String DATA_TRAFFIC_OWNER = "data_traffic_owner";
    public static final String ANOMALOUS_LEFT = "anomalousLeft";
    public static final String ANOMALOUS_Right = "anomalousRight";
    public static final String EXTRA_ID = "extraId";
    /**
     * Holds an int when a caller passes the bundle in: getStreamType turns 1 into "WEBRTC" and any
     * other value into "RTMP". play then replaces it with that String, and onChange writes 0 or 1
     * back before a replay so play can read an int again.
     */
    public static final String STREAM_TYPE = "streamType";
    public static final String ENABLE_SHARE_STREAM = "enable_share_stream";
    public static final String VIEW_RESOLUTION_WIDTH = "viewResolutionWidth";
    public static final String VIEW_RESOLUTION_HEIGHT = "viewResolutionHeight";
    public static final String VIEW_FRAME_RATE = "viewFrameRate";
    public static final String RESOLUTION_ID = "resolutionId";
    public static final String C_TOKEN_TIME_STAMP = "c_token_time_stamp";
    public static final String CLIENT_ISP = "clientISP";
    public static final String CLIENT_PROVINCE = "clientProvince";
    public static final String CLIENT_CITY = "clientCity";
    public static final String IS_SHOW_TIME = "isShowTime";
    public static final String FINISH_BY_SERVER = "finishByServer";
    public static final String VIRTUAL_KEYBOARD_ENABLE = "virtualKeyboardEnable";
    public static final String DEMO_TEST_INSTANCE_ID = "demoTesInstanceId";
    /**
     * Same string as DEMO_TEST_INSTANCE_ID above, so the two names read and write one bundle
     * entry.
     */
    public static final String DESIGNATED_INSTANCE_ID = "demoTesInstanceId";
    public static final String DISABLE_AUTO_STREAM = "disableAutoStream";
    public static final String ALLOW_COMPATIBLE_IPV6 = "allowCompatibleIpv6";
    public static final String KEEP_LOGIN_STATUS = "keep_login_status";
    public static final String SEI = "sei";

    //configInfo
    public static final String HIGH_BIT_RATE = "high_bit_rate";
    public static final String BITMAP_CACHE_MAX_SIZE_MB = "bitmapCacheMaxSizeMB";
    public static final String VERTICAL_BACKGROUND = "verticalBackground";
    public static final String SHOW_INPUT_OFFSET = "showInputOffset";
    public static final String CID_CACHE_INTERVAL = "cidCacheInterval";
    public static final String CLEAN_CACHE_CID = "cleanCacheCid";
    public static final String BATTLE = "battle";
    public static final String OPEN_CAMERA_PERMISSION_CHECK = "openCameraPermissionCheck";
    public static final String DEMO_TEST_INTERFACE_ID = "demoTestInterfaceId";
    /**
     * Same string as DEMO_TEST_INTERFACE_ID above, so the two names address one entry.
     */
    public static final String DESIGNATED_INTERFACE_ID = "demoTestInterfaceId";
    public static final String TRANSMISSION_DATA_TO_SAAS = "transmissionDataToSaas";
    public static final String TIPS_MSG = "message";
    public static final String GAME_CLIP_ID = "gameClipID";
    public static final String INTENT_EXTRA_DATA = "intentExtraData";
    public static final String C_ID = "cid";
    public static final String G_ID = "gid";
    public static final String CID_DATA = "encryption";
    public static final String SCREEN_SHOT_URL = "screenShotUrl";
    public static final String X86_QRCODE_URL = "virtualDeviceUrl";
    public static final String GPS_LATITUDE = "latitude";
    public static final String GPS_LONGITUDE = "longitude";
    public static final String GPS_ALTITUDE = "altitude";
    public static final String GPS_SPEED = "speed";
    public static final String GPS_COURSE = "course";
    public static final String GAME_PAD = "gamePad";
    public static final String NATIVE_DPAD_GAME = "nativeDpadGame";
    public static final String ARCHIVED = "archived";
    public static final String ARCHIVE_FROM_BID = "archiveFromBid";
    public static final String ARCHIVE_FROM_USER_ID = "archiveFromUserId";
    public static final String OPEN_MULTI_ARCHIVE = "openMultiArchive";
    public static final String SAVE_ARCHIVE_BID_MULTI_ARCHIVE = "saveArchiveBidMultiArchive";
    public static final String SAVE_ARCHIVE_UID_MULTI_ARCHIVE = "saveArchiveUidMultiArchive";
    public static final String SAVE_ARCHIVE_MULTI_ARCHIVE = "saveArchiveMultiArchive";
    public static final String CUTOUT_HEIGHT_PERCENT = "cutOutHeightPercent";
    /**
     * Result codes returned through checkBitmap. BITMAP_NULL is the only negative value, so a
     * caller can tell it apart from the four positive image kinds with a sign check.
     */
    public static final int BITMAP_NULL = -1;
    public static final int BITMAP_PURE_COLOR = 1;
    public static final int BITMAP_PURE_TRANSPARENCY_COLOR = 2;
    public static final int BITMAP_NORMAL_COLOR = 3;
    public static final int BITMAP_PURE_BLACK_COLOR = 4;
    /**
     * 使用硬解码
     */
    public static final int DECODE_HARDWARE = 1;
    /**
     * 使用软解码
     */
    public static final int DECODE_SOFTWARE = 0;
    /**
     * Input device kinds. The INPUT_DEVICE_OPERATION_TYPE_* values reuse 1 to 3, which
     * INPUT_DEVICE_REMOTE_CONTROL, INPUT_DEVICE_KEY_MOUSE and INPUT_DEVICE_GAMEPAD also use, so a
     * bare int does not show which group it belongs to.
     */
    public static final int INPUT_DEVICE_NONE = 0;
    public static final int INPUT_DEVICE_REMOTE_CONTROL = 1;
    public static final int INPUT_DEVICE_OPERATION_TYPE_BUTTON = 1;
    public static final int INPUT_DEVICE_OPERATION_TYPE_VIRTUAL_BUTTON = 2;
    public static final int INPUT_DEVICE_OPERATION_TYPE_VIRTUAL_TOUCH = 3;
    @Deprecated
    public static final int INPUT_DEVICE_KEY_MOUSE = 2; // 键鼠
    /**
     * 游戏手柄(手柄+键鼠)
     */
    public static final int INPUT_DEVICE_GAMEPAD = 3;
    public static final int INPUT_DEVICE_VIRTUAL_GAMEPAD = 4; // 虚拟手柄
    public static final int INPUT_DEVICE_SCREEN = 5;  // 触屏
    public static final int INPUT_DEVICE_KEYBOARD = 6;
    public static final int INPUT_DEVICE_MOUSE = 7;
    public static final int INPUT_DEVICE_VIRTUAL_DEVICE = 8;  // 虚拟设备
    public static final int INPUT_DEVICE_UNKNOWN = 9;
    /**
     * 组件类型
     */
    public static final int COMPONENT_TYPE_ACTIVITY = 0;
    public static final int COMPONENT_TYPE_SERVICE = 1;
    public static final int COMPONENT_TYPE_BROADCAST = 2;
    public static final int ACTION_DEFAULT_TYPE = 0;
    public static final int ACTION_DOWN_TYPE = 1;
    public static final int ACTION_UP_TYPE = 2;
    public static final int ACTION_MOVE_TYPE = 3;
    /**
     * Gamepad modes. The sequence has no 3, so code that walks these values must not assume they
     * are contiguous.
     */
    public static final int GAMEPAD_MODE_NONE = 1;
    public static final int GAMEPAD_MODE_MOUSE = 2;
    public static final int GAMEPAD_MODE_MAP = 4;
    public static final int GAMEPAD_MODE_DPAD = 5;
    public static final int GAMEPAD_MODE_DPAD_BATTLE = 6;
    public static final int GAMEPAD_MODE_INPUT_OP = 7;
    public static final int CLICK_BUTTON_REPLAY = 4;
    public static final int CLICK_BUTTON_NOINPUT = 6;
    public static final int FIRST_FRAME_ARRIVAL = 7;
    public static final int TIMER_RUN = 222;
    /**
     * Operation codes are not a dense range: 17 and 20 are unused, and OPERATION_NETWORK_ERROR and
     * OPERATION_QUEUING sit far out at 999 and 1000. Compare them one by one, not as bounds of a
     * range.
     */
    public static final int OPERATION_TOAST_TIMEOUT = 99;
    public static final int OPERATION_DEBUG_SWITCH = 100;
    public static final int OPERATION_INTERVAL_TIME = 1;
    public static final int OPERATION_KICKED = 2;
    public static final int OPERATION_HMCP_ERROR = 3;
    public static final int OPERATION_GAME_OVER = 4;
    public static final int OPERATION_STREAM_URL = 5;
    public static final int OPERATION_QUEUE = 6;
    public static final int OPERATION_REFUSE_QUEUE = 7;
    public static final int OPERATION_INSTANCE_CRASH = 8;
    public static final int OPERATION_WAITING = 9;
    public static final int OPERATION_INSTANCE_INITIATING = 10;
    public static final int OPERATION_REFRESH_STOKEN = 11;
    public static final int OPERATION_SWITCHING_RESOLUTION = 12;
    public static final int OPERATION_RESUME_SAAS_SERVER = 13;
    public static final int OPERATION_READY_PAUSE_SAAS_SERVER = 14;
    public static final int OPERATION_PAUSE_SAAS_SERVER = 15;
    public static final int OPERATION_PAUSED_SAAS_SERVER = 16;
    public static final int OPERATION_GAME_CRASH = 18;
    public static final int OPERATION_GAME_RESTART = 19;
    public static final int OPERATION_OPEN_MORE_SAME_GAME = 21;
    public static final int OPERATION_FORCED_OFFLINE = 22; //强制用户下线
    public static final int OPERATION_QUEUING = 1000;
    public static final int OPERATION_GAME_ARCHIVING = 32; //手柄游戏正在结档
    public static final int OPERATION_NO_INPUT_TIMEOUT = 40;
    public static final int OPERATION_GAME_TIME_COUNT_DOWN = 35;//游戏时间倒计时
    public static final int OPERATION_GAME_TIME_UPDATE = 36;//游戏时间更新
    public static final int OPERATION_GAME_TIME_HIGHLIGHT = 37;//游戏时间种类高亮
    public static final int OPERATION_STATE_CHANGE_REASON = 46;//状态改变原因播报
    public static final int OPERATION_NETWORK_ERROR = 999;
    public static final int OPERATION_NET_TRACE_ROUTE = 45;//504网络原因，云端点击路由按钮上报给服务器的网络信息
    public static final int OPERATION_TOAST_NO_INPUT = 50;//游戏内无操作倒计时

    /**
     * MISC消息类型
     */
    public static final String MSG_MISC_HM_MOUSE_POSITION = "HM_MISC_MSG_TYPE_MOUSE_POSITION";
    public static final String MSG_MISC_HM_REMOTE_DEVICE_INFO = "HM_MISC_MSG_TYPE_REMOTE_DEVICE_INFO";

    /**
     * Cloud Service Connection Status
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_CONNECT_PREPARED = 1;
    public static final int STATE_CLOUD_SERVICE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_SHOW_PROMPT = 4;
    public static final int STATE_GAME_OVER = 5;
    /**
     * Also serves as the view tag put on the player child in init, and is how checkViewExist and
     * removeViewIfExists find that child again.
     */
    private static final String TAG = BaseVideoView.class.getSimpleName();
    public static final String SCENE_BATTLE = "battle";
    /**
     * Battle room action codes carried with the SCENE_BATTLE scene; BATTLE_MASTER_PLAYER and
     * BATTLE_JOIN_PLAYER below mark the player role in the same scene's extra info.
     */
    public static final int BATTLE_CREATE = 1; // 服务器创建对战房间
    public static final int BATTLE_JOIN = 2; // 服务器加入对战房间
    public static final int BATTLE_IN = 3; // 创建/加入服务器房间成功
    public static final int BATTLE_OUT = 4; // 服务器离开对战房间
    public static final String SCENE_EXTRA_INFO = "extraInfo";
    public static final String SCENE_BATTLE_EXTRA_INFO_PLAYER = "player";
    public static final int BATTLE_MASTER_PLAYER = 1; // 标记对战房间主人
    public static final int BATTLE_JOIN_PLAYER = 2; // 标记对战房间其他加入者
    public static final String SCENE_BATTLE_EXTRA_INFO_ACTION = "action";
    /**
     * Tag on the keyboard surface child, so checkViewExist can remove it before the next player is
     * attached.
     */
    private static final String VIRTUAL_KEYBOARD_SURFACE_VIEW_TAG = "VirtualKeyboardSurfaceView";
    // HMCP 游戏重启
    public static final int MSG_HMCP_REPLAY = 0;
    public static final int MSG_HMCP_STOP = 1;
    public static final int MSG_HMCP_GAMEOVER = 2;
    public static final int MSG_HMCP_REFRESH_STOKEN = 3;
    public static final int MSG_SET_SCREEN_BRIGHTNESS = 8;
    public static final int MAX_CONNECT_WS_SERVER_COUNT = 5;
    /**
     * Last value per key handed to Utils.notSameValueAndUpdate. Each switch-style method records
     * its analytics event only when that call returns true for its own key. The map lives as long
     * as this view and is not cleared by onDestroy.
     */
    private final Map<String, Object> mCountlyCacheMap = new HashMap<>();
    /**
     * Last bundle given to play. It is kept so onChange can rewrite its stream type and replay it,
     * and so setStretch can store the stretch flag in it; play(null) sets it to null.
     */
    private Bundle mBundle;
    /**
     * Set once joinBattle passes its null checks and never cleared here. While it is non-null,
     * onChange replays the battle join instead of play, and setStretch also writes into its
     * bundle.
     */
    private JoinBattle mJoinBattle;
    private OnJoinBattleListener mOnJoinBattleListener;
    // 用户相关信息
    private UserInfo mUserInfo;

    // HMCP HmcpUIListener
    private HmcpUIListener mHmcpUIListener;
    // 下载监听
    private DownloadCallback mDownloadCallback;
    // HMCP HmcpPlayerListener
    private HmcpPlayerListener mHmcpPlayerListener;
    // 云机文件操作
    private CloudOperationListener mCloudOperationListener;
    // ws 通知
    private OnSendWsMessageListener mOnSendWsMessageListener;
    // 控制权限
    private OnContronListener mControlListener;
    /**
     * Stretch fallback used when a launch bundle has no STRETCH_MODE key; setStretch updates it.
     */
    private boolean mStretchMode = false;
    /**
     * Switch data from the last accepted onChange. play or joinBattle hands it to the rebuilt
     * player through loadSwitchStreamTypeData.
     */
    private SwitchStreamTypeData switchStreamTypeData;
    /**
     * Set by onChange just before it replays and cleared at the end of play or joinBattle. While
     * it is set, further onChange calls are ignored, and the player being built is told it
     * replaces an earlier one.
     */
    private boolean isChangeStreamType;
    /**
     * Server config string kept for the next player; setConfigInfo updates it.
     */
    private String mConfig;
    private AudioRecordSourceCallback mAudioRecordSourceCallback;
    /**
     * Read from IS_CUSTOM_PLAYER in play; playForTesting reuses whatever value the last play left
     * here.
     */
    private boolean isCustomPlayer;
    /**
     * Custom player set by setCustomVideoView; only play passes it to a new player.
     */
    private IHmcpIJKVideoView mHmcpIJKVideoView;
    /**
     * Created on first use by getViewFactory and reused for every later player this view builds.
     */
    private IViewFactory mViewFactory;
    protected StreamingCallback mStreamingCallback;

    /**
     * Initial target of delegation and the value restored by onDestroy, so calls made before play
     * or after destroy still have an object to reach.
     */
    private EmptyVideoView mEmptyVideoView = new EmptyVideoView();

    /**
     * Extra launch data. setExtraData only stores it; it reaches a player when play, joinBattle or
     * the test launch builds one.
     */
    private IntentExtraData extraData;
    /**
     * Current player that the public methods delegate to. Each launch path replaces it, and
     * onDestroy resets it to mEmptyVideoView.
     */
    protected IHmcpVideoView hmcpVideoViewInterface;
    protected HmFrameCallback mHmFrameCallback;
    protected ISeiListener mISeiListener;
    protected HmStreamerIPCallback mHmStreamerIPCallback;

    /**
     * Language manager updated by play and contronPlay before the player is built; initView sets
     * it.
     */
    protected AbsLanguageManager mLanguageManager;
    /**
     * 延时监听
     */
    protected IOperationDelayCallback mOperationDelayCallback;
    protected IVideoDelayCallback mVideoDelayCallback;
    /**
     * wrapper
     */
    protected VirtualKeyboardSurfaceView surfaceViewKeyboard;

    /**
     * Each constructor only runs initView. No child views are added until a launch path calls
     * init.
     */
    public BaseVideoView(Context context) {
        super(context);
        initView(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 检查View是否已经存在。
     * 如果存在，则清理出来
     */
    private void checkViewExist() {
        // Removes by tag, so only an earlier player and keyboard surface are dropped; children
        // added by the layout or the host stay in place.
        View exist = findViewWithTag(TAG);
        if (exist != null) {
            removeView(exist);
        }

        exist = findViewWithTag(VIRTUAL_KEYBOARD_SURFACE_VIEW_TAG);
        if (exist != null) {
            removeView(exist);
        }
    }

    /**
     * Detaches the earlier player and keyboard children as a side effect, so each launch path,
     * which all get their player here, starts from a view without them.
     */
    private IViewFactory getViewFactory() {
        checkViewExist();

        // Double-checked creation. The lock is the ViewFactoryImp class object, so it is shared by
        // every instance of this view, while the factory itself is per instance.
        if (mViewFactory == null) {
            synchronized (ViewFactoryImp.class) {
                if (mViewFactory == null) {
                    mViewFactory = new ViewFactoryImp();
                }
            }
        }
        return mViewFactory;
    }

    /**
     * Must run after hmcpVideoViewInterface holds the new player, because it casts that player to
     * View. It tags the player with TAG, adds it full size and centred, then adds a full-size
     * keyboard surface above it and hands that surface to the player.
     */
    private void init() {
        surfaceViewKeyboard = new VirtualKeyboardSurfaceView(getContext());
        surfaceViewKeyboard.setTag(VIRTUAL_KEYBOARD_SURFACE_VIEW_TAG);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        FrameLayout.LayoutParams keyboardLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // Counted after getViewFactory has removed the old tagged children, so the count covers
        // the host's own children only.
        int count = this.getChildCount();
        final View hmcpView = (View) hmcpVideoViewInterface;
        hmcpView.setTag(TAG);

        // With more than one host child, the player goes in at index 0, beneath them, so host
        // overlays stay on top. For example, two overlays give count 2: the player lands at index
        // 0 and the keyboard is appended at index 3. With zero or one child, the player is
        // appended above it.
        if (count > 1) {
            addView(hmcpView, 0, lp);
            addView(surfaceViewKeyboard, keyboardLp);
            hmcpVideoViewInterface.setVirtualKeyboardSurfaceView(surfaceViewKeyboard);
        } else {
            addView(hmcpView, lp);
            addView(surfaceViewKeyboard, keyboardLp);
            hmcpVideoViewInterface.setVirtualKeyboardSurfaceView(surfaceViewKeyboard);
        }
    }

    /**
     * Adopts the context as the default player listener when it implements HmcpPlayerListener;
     * setHmcpPlayerListener or onDestroy replace that later.
     */
    private void initView(Context context) {
        if (context instanceof HmcpPlayerListener) {
            mHmcpPlayerListener = (HmcpPlayerListener) context;
        }
        hmcpVideoViewInterface = mEmptyVideoView;
        // Anonymous subclass with no overrides, so AbsLanguageManager's own code handles
        // updateLanguage.
        mLanguageManager = new AbsLanguageManager() {};
    }

    /**
     * 按云机ID灰度判断是否只保留一个播放View
     *
     * @return true: 开启, false: 未开启
     */
    private boolean isViewOnlyOne() {
        // Gray switch keyed on the cloud ID. When no ID is known, the switch is off and old
        // players are not destroyed on relaunch.
        if (TextUtils.isEmpty(CountlyUtil.mCloudID)) {
            LogUtils.d(TAG, "viewOnlyOne is not enable: cloud id is null");
            return false;
        }

        // Buckets the ID by its hash so the same ID always gives the same answer. For example, a
        // hash code of -1234 gives 1234, and 1234 % 100 = 34, so the switch is on only when
        // VIEW_INIT_ONCE_GRAY_ENABLE_PERCENT is above 34.
        int mod = Math.abs(CountlyUtil.mCloudID.hashCode()) % 100;
        //range (0, 100)
        return mod < Constants.VIEW_INIT_ONCE_GRAY_ENABLE_PERCENT;
    }

    /**
     * Chooses the analytics access key. A bundle with HmcpManager.GAME_BID supplies the key and
     * the channel, each defaulting to an empty string; otherwise a non-empty registered key is
     * reused; with neither, the current key stays.
     */
    private void parseDebugConfig(Bundle bundle) {
        if (bundle.containsKey(HmcpManager.GAME_BID)) {
            CountlyUtil.mAccessKey = bundle.getString(HmcpManager.GAME_BID, "");
            CountlyUtil.mChannelId = bundle.getString(HmcpManager.CHANNEL_ID, "");
        } else if (!TextUtils.isEmpty(CountlyUtil.mRegisterAccessKey)) {
            CountlyUtil.mAccessKey = CountlyUtil.mRegisterAccessKey;
        }
    }

    /**
     * Test launch reached only through play when the bundle has "play_for_test". It needs a
     * PlayTestData under "play_test_data"; anything else returns before the view or the player is
     * touched.
     */
    private void playForTesting(Bundle bundle) {

        Serializable serializable = bundle.getSerializable("play_test_data");
        if (!(serializable instanceof PlayTestData)) {
            return;
        }
        PlayTestData data = (PlayTestData) serializable;
        // Uses the same mapping as play: 1 gives "WEBRTC" and anything else gives "RTMP".
        String type = getStreamType(data.streamType);
        HmcpManager.getInstance().setStreamType(type);
        removeViewIfExists();
        // isCustomPlayer here is whatever the last play stored; this path never reads
        // IS_CUSTOM_PLAYER itself.
        hmcpVideoViewInterface = getViewFactory().getHmcpVideoView(getContext(), type, isCustomPlayer);
        // 设置用户信息
        hmcpVideoViewInterface.setUserInfo(mUserInfo);
        // 设置后台配置信息
        hmcpVideoViewInterface.setConfigInfo(mConfig);
        hmcpVideoViewInterface.setExtraData(extraData);
        // 设置HMCP UI事件回调 onClick
        hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
        // 设置HMCP 相关回调
        hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
        // 云机文件操作
        hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);
        hmcpVideoViewInterface.setWsMessageListener(mOnSendWsMessageListener);

        // Routes the player's stream type switch requests to onChange on this view.
        hmcpVideoViewInterface.setStreamTypeChangeListener(this);
        // 视频帧回调
        hmcpVideoViewInterface.setHmFrameCallback(mHmFrameCallback);
        hmcpVideoViewInterface.setOperationDelayCallback(mOperationDelayCallback);
        hmcpVideoViewInterface.setVideoDelayCallback(mVideoDelayCallback);
        hmcpVideoViewInterface.setHmStreamerIPCallback(mHmStreamerIPCallback);
        // Here init runs after the callbacks are set; in joinBattle and contronPlay it runs before
        // them. In each of the three it precedes setStretch.
        init();
        // The bundle value wins; otherwise the last setStretch value is used. For example, with no
        // STRETCH_MODE key and an earlier setStretch(true), the player gets true.
        boolean isStretch = bundle.containsKey(BaseVideoView.STRETCH_MODE) ? bundle.getBoolean(BaseVideoView.STRETCH_MODE) : mStretchMode;
        hmcpVideoViewInterface.setStretch(isStretch);

        hmcpVideoViewInterface.playForTesting(data);

    }

    /**
     * 清理已经存在的播放器
     */
    private void removeViewIfExists() {
        // Only under the gray switch is the old player destroyed and HmcpRequest released here.
        // Otherwise getViewFactory's checkViewExist still detaches the old view later, but calls
        // no onDestroy on it.
        if (isViewOnlyOne()) {
            View exist = findViewWithTag(TAG);
            if (exist != null) {
                removeView(exist);
                LogUtils.d(TAG,"OperationStream hmcpVideoViewInterface removed!");
                CountlyUtil.recordEvent("12200","hmcpVideoViewInterface removed!");
                ((IHmcpVideoView) exist).onDestroy();

                HmcpRequest.release();
            }
        } else {
            LogUtils.d(TAG, "OperationStream=" + "viewOnlyOne is not enable");
        }
    }

    /**
     * 回到游戏
     */
    public void backToGame() {
        // Plain delegation, like most methods below. The call reaches whatever player the last
        // play, joinBattle, contronPlay or test launch installed, or the empty view before that
        // and after onDestroy.
        hmcpVideoViewInterface.backToGame();
    }

    /**
     * 批量上传
     *
     * @param fileList 操作文件的列表
     * @param listener 批量上传callback
     */
    public void batchUpload(List<CloudFile> fileList, BatchCloudOperationListener listener) {
        // The list and the listener go to the player unchecked; how null or empty lists are
        // treated is decided there.
        hmcpVideoViewInterface.batchUpload(fileList, listener);
    }

    /**
     * 停止下载
     */
    public void cancelDownload() {
        hmcpVideoViewInterface.cancelDownload();
    }

    /**
     * 停止上传
     */
    public void cancelUpload() {
        hmcpVideoViewInterface.cancelUpload();
    }

    /**
     * 远程截图
     *
     * @param requestBean               请求的相关数据
     * @param remoteCaptureImageBitmaps 远程截图的回调，通过此监听可以拿到相关数据
     */
    public void captureRemote(RemoteCaptureParameters requestBean, RemoteCaptureListener remoteCaptureImageBitmaps) {
        // The public name differs from the player method: this calls remoteCapture.
        hmcpVideoViewInterface.remoteCapture(requestBean, remoteCaptureImageBitmaps);
    }

    /**
     * 检查Bitmap是否符合规范
     *
     * @param bitmap
     * @param alphaRadio 透明度满足的比例 [0,1]
     * @return #{@link #BITMAP_NULL}
     * #{@link #BITMAP_PURE_COLOR}
     * #{@link #BITMAP_PURE_TRANSPARENCY_COLOR}
     * #{@link #BITMAP_NORMAL_COLOR}
     * #{@link #BITMAP_PURE_BLACK_COLOR}
     */
    public int checkBitmap(Bitmap bitmap, float alphaRadio) {
        // The code comes entirely from the player; this class only defines the BITMAP_* values
        // that the javadoc lists.
        return hmcpVideoViewInterface.checkBitmap(bitmap, alphaRadio);
    }

    /**
     * 该接口已经废弃，请使用 contronPlay(int, Control, OnContronListener)
     */
    @Deprecated
    public void contronPlay(String sToken, String cToken, String cId, boolean reopen, String gId, String appId, String userId, OnContronListener listener) {
        // Ignores all connection arguments and only reports failure, naming the int/Control
        // overload. With a null listener the call does nothing at all.
        if (listener != null) {
            listener.contronResult(false, "This method is Deprecated, please see contronPlay(int streamType, Control controlPara, OnContronListener listener)");
        }
    }

    /**
     * 关闭陀螺仪
     */
    public void disableGyroscope() {
        // Guarded methods like this one do nothing when the field is null, while the unguarded
        // ones in this class call straight through.
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.disableGyroscope();
        }
    }

    /**
     * 控制是否关闭震动
     *
     * @param isTrue
     */
    public void disableVibrator(boolean isTrue) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.disableVibrator(isTrue);
        }
    }

    /**
     * 用于测试重连逻辑
     */
    public void disconnectWSTest() {
        // Test hook passed straight to the player.
        hmcpVideoViewInterface.disconnectWSTest();
    }

    /**
     * 分配或者取走控制权限
     *
     * @param controlInfoList
     * @param contronListener
     */
    public void distributeControlPermit(List<ControlInfo> controlInfoList, OnContronListener contronListener) {
        // Records the list as fastjson JSON, or the text "null", before delegating, so the event
        // is logged whatever the player then does with the list.
        CountlyUtil.recordEvent("12253", (controlInfoList != null) ? JSON.toJSONString(controlInfoList) : "null");
        hmcpVideoViewInterface.distributeControlPermit(controlInfoList, contronListener);
    }

    /**
     * 用户文件下载
     *
     * @param cloudFile 操作的文件
     */
    public void download(CloudFile cloudFile) {
        hmcpVideoViewInterface.download(cloudFile);
    }

    /**
     * 开启陀螺仪
     *
     * @param mode 陀螺仪激活模式
     */
    public void enableGyroscope(GyroscopeActivateMode mode) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.enableGyroscope(mode);
        }
    }

    /**
     * 动态开启和关闭高画质
     *
     * @param isTrue 是否开启
     */
    public void enableHighBitrate(boolean isTrue, OnEnableHighBitrateListener listener) {
        // Unlike the other guarded methods, a missing player is reported. The listener's onFail
        // gets "201-interface is not init"; with a null listener nothing happens.
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.enableHighBitrate(isTrue, listener);
        } else if (listener != null) {
            listener.onFail("201" + "-" + "interface is not init");
        }
    }

    /**
     * 设置虚拟按键是否能点击
     */
    public void enableVirtualKeyBoardView(boolean enable) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.enableVirtualKeyBoardView(enable);
        }
    }

    public void enterEditMode(VirtualOperateType type) {
        // The one-argument form always passes false as the edit flag; the two-argument overload
        // further down passes the caller's value.
        hmcpVideoViewInterface.enterVirDeviceEditMode(type, false);
    }

    /**
     * 进入排队
     */
    public void entryQueue() {
        // Queue entry and exit are forwarded unguarded; queue state lives in the player.
        hmcpVideoViewInterface.entryQueue();
    }

    /**
     * 退出排队
     */
    public void exitQueue() {
        hmcpVideoViewInterface.exitQueue();
    }

    public String getAppName(){
        // Returns null instead of calling through when no player is held.
        if (hmcpVideoViewInterface == null) {
            return null;
        }
        return hmcpVideoViewInterface.getAppName();
    }

    /**
     * 获取当前设置的码率
     *
     * @return
     */
    public int getBitRate() {
        return hmcpVideoViewInterface.getBitRate();
    }

    /**
     * 获取当前button mapping 的mode
     *
     * @return discard
     */
    public int getButtonMappingMode() {
        // Marked discard in its doc; the value is whatever the player reports.
        return hmcpVideoViewInterface.getButtonMappingMode();
    }

    /**
     * 获取当前按键mapping的详细数据
     *
     * @return discard
     */
    public List getButtonMappings() {
        return hmcpVideoViewInterface.getButtonMappings();
    }

    /**
     * 远程时钟同步下返回时延包括编解码和网络传输
     *
     * @return clockDiffVideoLatency
     */
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        return hmcpVideoViewInterface.getClockDiffVideoLatencyInfo();
    }

    /**
     * 获取用户文件状态
     *
     * @param cloudOperation
     * @param fileProtocol
     * @return 文件状态
     */
    public int getCloudFileStatus(CloudOperation cloudOperation, CloudFileProtocol fileProtocol) {
        return hmcpVideoViewInterface.getCloudFileStatus(cloudOperation, fileProtocol);
    }

    /**
     * 获取云端输入法类型
     *
     * @param listener
     */
    public void getCloudIMEType(final GetCloudIMECallback listener) {
        // When no player is held, the callback is never invoked, so a caller waiting on it gets no
        // answer.
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.getCloudImeType(listener);
    }

    /**
     * 获取云游戏详细信息
     *
     * @return
     */
    public CloudPlayInfo getCloudPlayInfo() {
        return hmcpVideoViewInterface.getCloudPlayInfo();
    }

    /**
     * 最近一次Saas server返回的状态码
     *
     * @return
     */
    public String getCloudPlayStatusCode() {
        return hmcpVideoViewInterface.getCloudPlayStatusCode();
    }

    /**
     * 获取当前分辨率类型
     *
     * @return
     */
    public ResolutionInfo getCurResolution() {
        return hmcpVideoViewInterface.getCurResolution();
    }

    /**
     * 获取虚拟按键的灵敏比例
     *
     * @return mFunctionSensitivity
     */
    public float getFunctionSensitivity() {
        return hmcpVideoViewInterface.getFunctionSensitivity();
    }

    /**
     * 获取播放器回调
     *
     * @return
     */
    public HmcpPlayerListener getHmcpPlayerListener() {
        // Reads the listener back from the player, not from mHmcpPlayerListener, so before the
        // first launch it shows what the empty view returns.
        return hmcpVideoViewInterface.getHmcpPlayerListener();
    }

    /**
     * 用于自定义播放器的时候返回IMediaPlayer播放器
     *
     * @return IMediaPlayer
     */
    public IMediaPlayer getIMediaPlayer(boolean isNeedUncompressed) {
        return hmcpVideoViewInterface.getIMediaPlayer(isNeedUncompressed);
    }

    /**
     * 获取input推流地址
     *
     * @return string
     */
    public String getInputUrl() {
        return hmcpVideoViewInterface.getInputUrl();
    }

    /**
     * 获取实例访问地址
     * @return
     */
    public String getInstanceAccessUrl(){
        // Records an analytics event on both branches. The URL goes through CloudIdEncoder.concat
        // for the log text, and null is returned when no player is held.
        String result = null;
        String logMsg;
        if (hmcpVideoViewInterface != null){
            result = hmcpVideoViewInterface.getInstanceAccessUrl();
            logMsg = CloudIdEncoder.concat("getInstanceAccessUrl url:", result);
        }else {
            logMsg = "getInstanceAccessUrl hmcpVideoViewInterface is null";
        }
        CountlyUtil.recordEvent("12301",logMsg);
        return result;
    }

    public IntroImageInfo getIntroImageInfo() {
        return hmcpVideoViewInterface.getIntroImageInfo();
    }

    /**
     * 获取用户最后一次操作行为的时间戳
     *
     * @return 最后一次操作时间
     */
    public long getLastUserOperationTimestamp() {
        return hmcpVideoViewInterface.getLastUserOperationTimestamp();
    }

    /**
     * 获取直播能力状态
     *
     * @return ELivingCapabilityStatus
     */
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        return hmcpVideoViewInterface.getLivingCapabilityStatus();
    }

    /**
     * 获取云游meta信息
     *
     * @return
     */
    public HashMap<String, String> getMetaInfos() {
        return hmcpVideoViewInterface.getMetaInfos();
    }

    /**
     * 获取物理鼠标设置的灵敏比例
     *
     * @return mMouseSensitivity
     */
    public float getMouseSensitivity() {
        return hmcpVideoViewInterface.getMouseSensitivity();
    }

    public ArrayList getNetText() {
        return hmcpVideoViewInterface.getNetText();
    }

    /**
     * 获取PIN码
     */
    public void getPinCode(OnContronListener listener) {
        // The PIN code arrives through the listener, not as a return value.
        hmcpVideoViewInterface.getPinCode(listener);
    }

    /**
     * 获取云手机无线连接二维码
     *
     * @return
     */
    public String getQRCodeData() {
        return hmcpVideoViewInterface.getQRCodeData();
    }

    /**
     * 远程时钟同步下返回时延包括编解码和网络传输
     *
     * @return reportDelayInfo
     */
    public VideoDelayInfo getReportDelayInfo() {
        return hmcpVideoViewInterface.getReportDelayInfo();
    }

    /**
     * Resolution choice is made by the player from the list, the current size and the
     * multi-resolution string.
     */
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutions, String currentResolutionSize, String multiResolutions) {
        return hmcpVideoViewInterface.getResolution(resolutions, currentResolutionSize, multiResolutions);
    }

    public ResolutionInfo getResolutionInfo() {
        return hmcpVideoViewInterface.getResolutionInfo();
    }

    /**
     * 获取支持的分辨率列表
     *
     * @return
     */
    public List<ResolutionInfo> getResolutionList() {
        return hmcpVideoViewInterface.getResolutionList();
    }

    /**
     * 获取云机的屏幕高度
     *
     * @return
     */
    public int getScreenHeight() {
        return hmcpVideoViewInterface.getScreenHeight();
    }

    /**
     * 获取当前屏幕方向
     *
     * @return
     */
    public ScreenOrientation getScreenOrientation() {
        return hmcpVideoViewInterface.getScreenOrientation();
    }

    /**
     * 获取云机的屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        return hmcpVideoViewInterface.getScreenWidth();
    }

    /**
     * 获取当前设置的分辨率类型
     *
     * @return
     */
    public ResolutionInfo getSetResolution() {
        return hmcpVideoViewInterface.getSetResolution();
    }

    public Bitmap getShortcut() {
        return this.hmcpVideoViewInterface.getShortcut();
    }

    /**
     * Only 1 maps to "WEBRTC"; 0, negative numbers and any other value give "RTMP". For example, a
     * battle streamingType of 0 gives "RTMP" and 1 gives "WEBRTC".
     */
    public String getStreamType(int streamType) {
        String type;
        if (streamType == 1) {
            type = "WEBRTC";
        } else {
            type = "RTMP";
        }
        return type;
    }

    /**
     * 获取云手机视频流地址
     *
     * @return 视频流地址
     */
    public String getStreamUrl() {
        return hmcpVideoViewInterface.getStreamUrl();
    }

    public String getStreamingDomain() {
        return hmcpVideoViewInterface.getStreamingDomain();
    }

    /**
     * 获取TopTipInfo
     *
     * @return topTipInfoList
     */
    public List<TipsInfo> getTipsInfo() {
        return hmcpVideoViewInterface.getTipsInfo();
    }

    public TouchMode getTouchMode() {
        // Logs the mode's ordinal, or "null", and records it under the cache key "getTouchMode",
        // then returns the player's mode unchanged.
        TouchMode touchMode = hmcpVideoViewInterface.getTouchMode();
        StringBuilder builder = new StringBuilder("getTouchMode:");
        DialogHelper.appendStringAndLogDebug(builder, touchMode == null ? "null" : "" + touchMode.ordinal(), TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "getTouchMode", touchMode)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("getTouchMode", (touchMode == null ? "null" : (touchMode.ordinal() + "")));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        return touchMode;
    }

    public TransferHelper getTransferDelegate() {
        // Returns null when no player is held, rather than calling through.
        if (hmcpVideoViewInterface == null) {
            return null;
        }
        return hmcpVideoViewInterface.getTransferDelegate();
    }

    /**
     * 远程时钟同步下返回时延包括编解码和网络传输
     *
     * @return videoLatency
     */
    public int getVideoLatency() {
        return hmcpVideoViewInterface.getVideoLatency();
    }

    /**
     * 获取虚拟设备的透明度
     *
     * @return
     */
    public float getVirtualDeviceAlpha() {
        return hmcpVideoViewInterface.getVirtualDeviceAlpha();
    }

    /**
     * 获取虚拟设备类型{@link VirtualOperateType  }
     *
     * @return
     */
    public VirtualOperateType getVirtualDeviceType() {
        return hmcpVideoViewInterface.getOperateType();
    }

    /**
     * 虚拟按键震动反馈是否开启
     *
     * @return OpenVibration
     */
    public boolean getVirtualKeyVibrate() {
        return hmcpVideoViewInterface.getVirtualKeyVibrate();
    }

    /**
     * @param cloudOperation     文件服务类型
     * @param mWorkingFileListen 当前执行文件的回调
     */
    public void getWorkingFile(CloudOperation cloudOperation, WorkingFileCallback mWorkingFileListen) {
        hmcpVideoViewInterface.getWorkingFile(cloudOperation, mWorkingFileListen);
    }

    /**
     * 将权限申请的结果返回给 SDK
     *
     * @param permission 申请的权限的类型
     * @param granted    是否同意申请此类型权限
     */
    public void handlePermissionResult(String permission, boolean granted) {
        hmcpVideoViewInterface.handlePermissionResult(permission, granted);
    }

    /**
     * 图像增强
     *
     * @param imageEnhancement         true：开启 false：关闭
     * @param imageEnhancementStrength 增强强度
     */
    public void imageEnhancement(boolean imageEnhancement, float imageEnhancementStrength) {
        // Both settings are folded into one cache value such as "true_0.5", so a change in either
        // the flag or the strength can record a new event.
        String imageEnhancementChange = imageEnhancement + "_" + imageEnhancementStrength;
        DialogHelper.logDebugWithTwoStrings("imageEnhancement:", imageEnhancementChange, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "imageEnhancement", imageEnhancementChange)) {
            CountlyUtil.recordEvent("12301", "imageEnhancement isImageEnhancement:" + imageEnhancement + ",imageEnhancementStrength:" + imageEnhancementStrength);
        }
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.imageEnhancement(imageEnhancement, imageEnhancementStrength);
    }

    /**
     * 键盘输入文字并发送
     *
     * @param message
     * @return
     */
    public boolean inputText(String message) {
        // Returns false when no player is held, so the text is not sent.
        if (hmcpVideoViewInterface == null) {
            return false;
        }
        return hmcpVideoViewInterface.inputText(message);
    }

    /**
     * 获取云游戏是否处理输入事件
     *
     * @return 处理标志
     */
    public boolean isHandleInputEvent() {
        // Defaults to true when no player is held, the opposite of setHandleInputEvent, which
        // returns false in that case.
        boolean istrue = true;
        if (hmcpVideoViewInterface != null) {
            istrue = hmcpVideoViewInterface.isHandleInputEvent();
        }
        DialogHelper.logDebugStringBooleanGroup("isHandleInputEvent:", istrue, TAG);

        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "isHandleInputEvent", istrue)) {
            CountlyUtil.recordEvent("12301", "isHandleInputEvent=" + istrue);
        }
        return istrue;
    }

    /**
     * 获取是否开启图像增强
     *
     * @return true：开启 false：关闭
     */
    public boolean isImageEnhancementEnabled() {
        // Defaults to false when no player is held; the value is logged and passed through the
        // change cache before being returned.
        boolean flag = false;
        if (hmcpVideoViewInterface != null) {
            flag = hmcpVideoViewInterface.isImageEnhancementEnabled();
        }
        DialogHelper.logDebugStringBooleanGroup("isImageEnhancementEnabled:", flag, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "isImageEnhancementEnabled", flag)) {
            CountlyUtil.recordEvent("12301", "isImageEnhancementEnabled=" + flag);
        }
        return flag;
    }

    /**
     * 获取loading是否显示
     *
     * @return isLoadingShow
     */
    public boolean isLoadingShow() {
        return hmcpVideoViewInterface.isLoadingShow();
    }

    public boolean isNetworkOk() {
        return hmcpVideoViewInterface.isNetworkOk();
    }

    public boolean isOnSound() {
        return hmcpVideoViewInterface.isOnSound();
    }

    /**
     * 获取pc鼠标模式是否开启
     *
     * @return bPCMouseMode
     */
    public boolean isPCMouseMode() {
        // Reports false when no player is held.
        if (hmcpVideoViewInterface != null) {
            return hmcpVideoViewInterface.isPCMouseMode();
        }
        return false;
    }

    public boolean isSwitchAuto() {
        return hmcpVideoViewInterface.isSwitchAuto();
    }

    public boolean isTurnOffVideo() {
        return hmcpVideoViewInterface.isTurnOffVideo();
    }

    /**
     * 判断虚拟手柄或者虚拟键盘是否可见
     *
     * @return bVisible
     */
    public boolean isVirtualKeyBoardViewVisible() {
        if (hmcpVideoViewInterface != null) {
            return hmcpVideoViewInterface.isVirtualKeyBoardViewVisible();
        }
        return false;
    }

    /**
     * @param joinBattle    加入对战参数，不可为null
     * @param onJoinBattleListener 回调，不可为null
     */
    public void joinBattle(JoinBattle joinBattle,OnJoinBattleListener onJoinBattleListener) {
        // The listener is checked first: with a null listener the call only logs and returns, even
        // when joinBattle is also null, so the caller is never told.
        if (onJoinBattleListener == null) {
            LogUtils.d(TAG, "tv_battle->OnJoinBattleListener is null");
            return;
        }
        if (null == joinBattle) {
            LogUtils.d(TAG, "tv_battle->JoinBattle is null");
            // A null joinBattle is reported through the listener with the Error_000002 string
            // resource, and no player is built.
            onJoinBattleListener.onJoinBattle(false, ResourceManager.getString(R.string.Error_000002));
            return;
        }
        // Wraps the caller's object together with the pending switch flag, so the player can tell
        // a stream type replay from a first join.
        InternalJoinBattle internalJoinBattle = new InternalJoinBattle();
        internalJoinBattle.isChangeStreamType = isChangeStreamType;
        internalJoinBattle.joinBattle = joinBattle;

        // Kept so onChange can replay this join with a new streamingType, and so setStretch can
        // write into its bundle.
        mJoinBattle = joinBattle;
        mOnJoinBattleListener = onJoinBattleListener;

        String type = getStreamType(joinBattle.streamingType);
        HmcpManager.getInstance().setStreamType(type);
        // Unlike play and contronPlay, this path does not call removeViewIfExists, and it always
        // asks for a non-custom player; the old children are still detached by getViewFactory.
        hmcpVideoViewInterface = getViewFactory().getHmcpVideoView(getContext(), type, false);

        // init attaches the player and keyboard before any callback is set here.
        init();

        // 设置用户信息
        hmcpVideoViewInterface.setUserInfo(mUserInfo);
        // 设置后台配置信息
        hmcpVideoViewInterface.setConfigInfo(mConfig);
        // setIntentExtraData
        hmcpVideoViewInterface.setExtraData(extraData);
        // 设置HMCP UI事件回调 onClick
        hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
        // 设置HMCP 相关回调
        hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
        // 云机文件操作
        hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);

        hmcpVideoViewInterface.setStreamTypeChangeListener(this);
        // The control, WebSocket, delay and streamer IP callbacks are not passed on this path;
        // only the listeners set in this block reach a battle player.
        hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
        // 视频帧回调
        hmcpVideoViewInterface.setHmFrameCallback(mHmFrameCallback);
        hmcpVideoViewInterface.setSeiListener(mISeiListener);
        hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);

        // Without a battle bundle, stretch is false, not mStretchMode. setStretch creates that
        // bundle once a battle exists, so a later replay carries its value.
        boolean isStretch = false;
        Bundle bundle = mJoinBattle.mBundle;
        if (null != bundle) {
            isStretch = bundle.containsKey(BaseVideoView.STRETCH_MODE) ? bundle.getBoolean(BaseVideoView.STRETCH_MODE) : mStretchMode;
        }
        hmcpVideoViewInterface.setStretch(isStretch);
        // Set only when onChange caused this join: the new player gets the switch data before
        // joinBattle starts.
        if (isChangeStreamType) {
            hmcpVideoViewInterface.setChangeStreamStatus(true);
            hmcpVideoViewInterface.loadSwitchStreamTypeData(switchStreamTypeData);
        }
        hmcpVideoViewInterface.joinBattle(internalJoinBattle,onJoinBattleListener);
        // Cleared after the join call so that onChange can accept the next switch.
        isChangeStreamType = false;
    }

    public boolean loadKeyboardConfigFromJson(String keyboardJson, boolean isLandscape) {
        if (hmcpVideoViewInterface != null) {
            return hmcpVideoViewInterface.loadKeyboardConfigFromJson(keyboardJson, isLandscape);
        }
        return false;
    }

    @Override
    public void onChange(SwitchStreamTypeData switchStreamTypeData) {
        if (null == mJoinBattle) {
            if (null == switchStreamTypeData) {
                return;
            }
            if (!isChangeStreamType) {
                isChangeStreamType = true;
                // The old player is released before its view is removed and before the replay asks
                // the factory for a new player.
                hmcpVideoViewInterface.releaseNotStop();
                // The instanceof check keeps removeView from being called with a player that is
                // not a View.
                if (hmcpVideoViewInterface instanceof View) {
                    removeView((View) hmcpVideoViewInterface);
                }
                this.switchStreamTypeData = switchStreamTypeData;
                // 0: RTMP, 1: WEBRTC
                if (StreamType.RTMP == switchStreamTypeData.getStreamType()) {
                    // Overwrites the String that play left under STREAM_TYPE with the int that
                    // play expects. For example, switching to RTMP stores 0, and play maps 0 to
                    // "RTMP".
                    mBundle.putInt(STREAM_TYPE, 0);
                } else {
                    mBundle.putInt(STREAM_TYPE, 1);
                }
                // HIGH_BIT_RATE is changed only when the original bundle already had that key and
                // the switch data carries a value; otherwise the earlier setting stays.
                if (mBundle.containsKey(HIGH_BIT_RATE) && null != switchStreamTypeData.enableHighBitrate) {
                    mBundle.putBoolean(HIGH_BIT_RATE, switchStreamTypeData.enableHighBitrate);
                }
                CountlyUtil.recordEvent("13800", "stream type is not match, bug gray switch is on. begin change to  " + switchStreamTypeData.getStreamType());
                // Replays the saved bundle. play sees isChangeStreamType set and hands
                // switchStreamTypeData to the new player before starting it.
                play(mBundle);
            }
        } else {
            if (null != switchStreamTypeData && !isChangeStreamType) {
                isChangeStreamType = true;
                // In the battle path the old player is released without stopping and detached;
                // the replayed join below builds the new one.
                hmcpVideoViewInterface.releaseNotStop();
                removeView((View) hmcpVideoViewInterface);
                this.switchStreamTypeData = switchStreamTypeData;
                // joinBattle maps this field through getStreamType, so 0 gives "RTMP" and 1 gives
                // "WEBRTC".
                if (StreamType.RTMP == switchStreamTypeData.getStreamType()) {
                    mJoinBattle.streamingType = 0;
                } else {
                    mJoinBattle.streamingType = 1;
                }
                // Reuses the saved listener, so the caller that joined first also hears the
                // outcome of the replayed join.
                joinBattle(mJoinBattle,mOnJoinBattleListener);
            }
        }
    }

    /**
     * 当Activity或者Fragment onDestroy的时，调用该方法
     */
    public void onDestroy() {
        // Destroys the current player, then points the field at the empty view so later calls do
        // not reach the destroyed one. Only the five listeners below are dropped; the control
        // listener and the frame, SEI, delay, streamer IP, audio and streaming callbacks stay and
        // go to the next player built.
        hmcpVideoViewInterface.onDestroy();
        hmcpVideoViewInterface = mEmptyVideoView;
        mHmcpUIListener = null;
        mDownloadCallback = null;
        mHmcpPlayerListener = null;
        mCloudOperationListener = null;
        mOnSendWsMessageListener = null;
    }

    @Override
    public void onDetachedFromWindow() {
        // Only calls super; nothing is released on detach, so the host still has to call
        // onDestroy.
        super.onDetachedFromWindow();
    }

    /**
     * 退出游戏时调用
     */
    public void onExitGame() {
        hmcpVideoViewInterface.onExitGame();
    }

    /**
     * 当Activity或者Fragment onPause的时调用该方法
     */
    public void onPause() {
        // Lifecycle calls are forwarded unguarded and in whatever order the host Activity or
        // Fragment makes them.
        hmcpVideoViewInterface.onPause();
    }

    /**
     * 重启时调用此方法
     *
     * @param type 重启方式
     */
    public void onRestart(int type) {
        // The restart type is passed through unchanged; its meaning is decided by the player.
        hmcpVideoViewInterface.onRestart(type);
    }

    /**
     * 当Activity或者Fragment onResume的时调用该方法
     */
    public void onResume() {
        hmcpVideoViewInterface.onResume();
    }

    /**
     * 当Activity或者Fragment onStart的时调用该方法
     */
    public void onStart() {
        hmcpVideoViewInterface.onStart();
    }

    /**
     * 当Activity或者Fragment onStop的时候调用该方法
     */
    public void onStop() {
        hmcpVideoViewInterface.onStop();
    }

    public void onSwitchResolution(String type) {
        hmcpVideoViewInterface.onSwitchResolution(type);
    }

    /**
     * 游戏暂停接口
     */
    public void pauseGame() {
        hmcpVideoViewInterface.pauseGame();
    }

    /**
     * 开始播放函数
     *
     * @param bundle 启动bundle，
     */
    public void play(Bundle bundle) {
        // Stored before anything else, so onChange and setStretch see this bundle even on the test
        // path, and even when it is null.
        mBundle = bundle;
        if (null != bundle) {
            // A test launch takes over completely; nothing below runs, including the stream type
            // switch handling.
            if(bundle.containsKey("play_for_test")){
                playForTesting(bundle);
                return;
            }
            // A missing key falls back to StreamType.WEBRTC.ordinal(), which still goes through
            // getStreamType's rule that only 1 means "WEBRTC".
            String type = getStreamType(bundle.getInt(STREAM_TYPE, StreamType.WEBRTC.ordinal()));
            HmcpManager.getInstance().setStreamType(type);
            // From here on the bundle holds the name, not the int. The player reads the name, and
            // onChange writes an int back before any replay.
            bundle.remove(STREAM_TYPE);
            bundle.putString(STREAM_TYPE, type);

            // Saved in the field so the factory call below, and a later test launch, use the same
            // flag.
            isCustomPlayer = bundle.getBoolean(IS_CUSTOM_PLAYER, false);

            // parseDebugConfig, called just below with the same bundle, applies the same
            // access-key rule.
            if (bundle.containsKey(HmcpManager.GAME_BID)) {
                CountlyUtil.mAccessKey = bundle.getString(HmcpManager.GAME_BID, "");
                CountlyUtil.mChannelId = bundle.getString(HmcpManager.CHANNEL_ID, "");
            } else if (!TextUtils.isEmpty(CountlyUtil.mRegisterAccessKey)) {
                CountlyUtil.mAccessKey = CountlyUtil.mRegisterAccessKey;
            }

            // A caller-given language wins. Only when it is empty and
            // AbsLanguageManager.IS_AUTO_BY_SYSTEM is set does the system locale supply it, and
            // localCode becomes 11 instead of 1 for both the lookup and updateLanguage.
            String languageConfig = bundle.getString("language_config", "");
            parseDebugConfig(bundle);
            // The old player is destroyed only under the gray switch; either way getViewFactory
            // below detaches the old children.
            removeViewIfExists();
            int localCode = 1;

            if (TextUtils.isEmpty(languageConfig) && AbsLanguageManager.IS_AUTO_BY_SYSTEM) {
                localCode = 11;
                languageConfig = HmcpManager.getInstance().getSystemLocalStr(localCode);

                DialogHelper.logDebugWithTwoStrings("languageConfig by local system ", languageConfig, TAG);
            }

            mLanguageManager.updateLanguage(languageConfig, "play by bundle ", localCode);
            // Marks the language report as coming from a bundle launch and sends it before the
            // player is built.
            LanguageReport.getInstance().updateIsPlayBy211(true).report();

            // Built for the mapped stream type, with the IS_CUSTOM_PLAYER flag read above.
            hmcpVideoViewInterface = getViewFactory().getHmcpVideoView(getContext(), type, isCustomPlayer);

            // 设置用户信息
            hmcpVideoViewInterface.setUserInfo(mUserInfo);
            // 设置后台配置信息
            hmcpVideoViewInterface.setConfigInfo(mConfig);
            // 数据
            hmcpVideoViewInterface.setExtraData(extraData);
            // 设置HMCP UI事件回调 onClick
            hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
            // 设置HMCP 相关回调
            hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
            // 云机文件操作
            hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);
            hmcpVideoViewInterface.setWsMessageListener(mOnSendWsMessageListener);

            // The control listener is the only callback passed on a condition here, so
            // setControlListener never receives null from this path.
            if (mControlListener != null) {
                hmcpVideoViewInterface.setControlListener(mControlListener);
            }
            hmcpVideoViewInterface.setStreamTypeChangeListener(this);
            // 视频帧回调
            hmcpVideoViewInterface.setHmFrameCallback(mHmFrameCallback);
            hmcpVideoViewInterface.setOperationDelayCallback(mOperationDelayCallback);
            hmcpVideoViewInterface.setVideoDelayCallback(mVideoDelayCallback);
            // Only this launch path hands the custom player over; joinBattle, contronPlay and the
            // test launch do not.
            hmcpVideoViewInterface.setCustomVideoView(mHmcpIJKVideoView);
            hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
            hmcpVideoViewInterface.setHmStreamerIPCallback(mHmStreamerIPCallback);
            hmcpVideoViewInterface.setSeiListener(mISeiListener);
            hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);

            // init attaches the player only after all callbacks are set.
            init();

            boolean isStretch = bundle.containsKey(BaseVideoView.STRETCH_MODE) ? bundle.getBoolean(BaseVideoView.STRETCH_MODE) : mStretchMode;
            hmcpVideoViewInterface.setStretch(isStretch);

        }
        // Runs for a null bundle too. The resolution id is cleared on every play, and the player
        // already held, possibly the empty view, then receives play(null).
        CountlyUtil.mResolutionID = null;
        // Stream type replay. The new player learns it replaces another and gets the saved switch
        // data, and pending download data is given the DownloadCallback from the last multi-file
        // download so the new player reports to it.
        if (isChangeStreamType) {
            hmcpVideoViewInterface.setChangeStreamStatus(true);

            SwitchStreamTypeData switchStreamTypeData = this.switchStreamTypeData;
            DownloadTransferData downloadTransferData = switchStreamTypeData.downloadTransferData;
            if (null != downloadTransferData) {
                downloadTransferData.downloadCallback = mDownloadCallback;
            }
            hmcpVideoViewInterface.loadSwitchStreamTypeData(switchStreamTypeData);
        }
        // The bundle is passed as modified above, carrying the stream type name in place of the
        // int.
        hmcpVideoViewInterface.play(bundle);
        // Cleared after play so onChange can accept the next switch.
        isChangeStreamType = false;

    }

    /**
     * 获取文件夹列表
     *
     * @param callback
     */
    public void queryCloudFile(QueryCallback callback) {
        hmcpVideoViewInterface.queryCloudFile(callback);
    }

    /**
     * 查询拥有控制权限的用户
     *
     * @param contronListener
     */
    public void queryControlPermitUsers(OnContronListener contronListener) {
        // Records an event with no payload, then asks the player for the users holding control.
        CountlyUtil.recordEvent("12250");
        hmcpVideoViewInterface.queryControlUsers(contronListener);
    }

    /**
     * 重连
     */
    public void reconnection() {
        hmcpVideoViewInterface.reconnection();
    }

    /**
     * 游戏重新启动
     *
     * @param listener 重启回调
     */
    public void relaunchGame(OnRelaunchGameListener listener) {
        hmcpVideoViewInterface.relaunchGame(listener);
    }

    /**
     * 用于释放播放器
     */
    public void release() {
        // Releases without feedback; release(String) further down adds JSON feedback tagged as
        // coming from the app.
        hmcpVideoViewInterface.release();
    }

    /**
     * 主动上报finish信息
     *
     * @param code
     * @param message
     * @param protocolDataWrapper
     * @param cid
     * @param gid
     * @param userId
     * @param timestamp
     * @param cToken
     */
    public void reportFinishInfo(int code, String message, String protocolDataWrapper, String cid, String gid, String userId, String timestamp, String cToken) {
        hmcpVideoViewInterface.reportFinishInfo(code, message, protocolDataWrapper, cid, gid, userId, timestamp, cToken);
    }

    /**
     * 获取云端的图片列表
     *
     * @param page     offset page
     * @param pageSize page的最大容量
     * @param listener 获取图片列表的返回
     */
    public boolean requestCloudImageList(int page, int pageSize, OnCloudImageListListener listener) {
        // Forwards to requestRemoteImageList; the boolean is the player's answer for whether the
        // request went out.
        return hmcpVideoViewInterface.requestRemoteImageList(page, pageSize, listener);
    }

    /**
     * 请求保活
     *
     * @param seconds
     */
    public void requestKeepAlive(long seconds, OnRequestAliveListener listener) {
        // Does nothing when no player is held, so the listener is never called in that case.
        if (hmcpVideoViewInterface != null) hmcpVideoViewInterface.requestKeepAlive(seconds, listener);
    }

    /**
     * 请求I帧
     */
    public void requestKeyFrame() {
        hmcpVideoViewInterface.requestKeyFrame();
    }

    /**
     * 请求停止保活
     */
    public void requestStopKeepAlive(OnRequestAliveListener listener) {
        if (hmcpVideoViewInterface != null) hmcpVideoViewInterface.requestStopKeepAlive(listener);
    }

    /**
     * 重置输入Timer
     *
     * @return result
     */
    public int resetInputTimer(boolean isResetButtonMapping) {
        // Passes the flag for also resetting button mapping; the int result comes from the player.
        return hmcpVideoViewInterface.resetInputTimer(isResetButtonMapping);
    }

    /**
     * 重新启动游戏
     *
     * @param type
     */
    public void restartGame(int type) {
        hmcpVideoViewInterface.restartGame(type);
    }

    /**
     * 根据文件名称获取指定的文件信息
     *
     * @param callback
     */
    public void searchCloudFile(SearchCallback callback) {
        hmcpVideoViewInterface.searchCloudFile(callback);
    }

    /**
     * 将语音数据传给游戏
     *
     * @param bytes
     */
    public void sendAudioData(byte[] bytes) {
        hmcpVideoViewInterface.sendAudioData(bytes);
    }

    /**
     * 自定义发送keycode
     *
     * @param inputOpData
     */
    public boolean sendCustomKeycode(HMInputOpData inputOpData) {
        // Returns false when no player is held.
        if (hmcpVideoViewInterface != null) {
            return hmcpVideoViewInterface.sendCustomKeycode(inputOpData);
        }
        return false;
    }

    /**
     * 发送手柄事件给云游戏侧
     */
    public void sendGamepadKeyEvent(int keyButton, int action, float values0, float values1, float values2, float values3) {
        hmcpVideoViewInterface.sendGamepadKeyEvent(keyButton, action, values0, values1, values2, values3);
    }

    public void sendInputOp(ArrayList<HmInputOp> opList, HmInputOpListener callback) {
        // Logged at info level on each call before forwarding.
        LogUtils.i(TAG, "sendInputOp API called");
        hmcpVideoViewInterface.sendInputOp(opList, callback);
    }

    /**
     * 发送按键事件
     *
     * @param keyType
     */
    public void sendKeyEvent(KeyType keyType) {
        // Silently skipped when no player is held.
        if (hmcpVideoViewInterface != null) hmcpVideoViewInterface.sendKeyEvent(keyType);

    }

    /**
     * 发送文字 模拟键盘按键
     *
     * @param strEvent 输入的字符串
     * @param who      调用来源
     */
    public void sendKeyboardEvent(String strEvent, int who) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.sendKeyboardEvent(strEvent, who);

    }

    /**
     * 发送消息
     *
     * @param message
     * @param messageType
     * @param listener
     */
    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener listener) {
        // Two-argument-plus-listener form; the overload with a reset flag near the end forwards
        // that flag too.
        return hmcpVideoViewInterface.sendMessage(message, messageType, listener);
    }

    public void sendMotionEvent(int ids, FPoint fPoint) {
        // Ignored when no player is held; the id and point go to the player unchanged.
        if (null != hmcpVideoViewInterface) {
            hmcpVideoViewInterface.sendMotionEvent(ids, fPoint);
        }
    }

    /**
     * 发送场景结束消息
     *
     * @param instanceId
     * @param reportInfo 反馈
     */
    public void sendSceneStopMessage(long instanceId, String reportInfo) {
        hmcpVideoViewInterface.sendSceneStopMessage(instanceId, reportInfo);
    }

    /**
     * 发送消息
     *
     * @param message
     * @param wsMessageType
     * @param listener
     */
    public boolean sendWsMessage(String message, WsMessageType wsMessageType, OnSendWsMessageListener listener) {
        return hmcpVideoViewInterface.sendWsMessage(message, wsMessageType, listener);
    }

    /**
     * 设置关联的Context
     *
     * @param context activity context
     */
    public void setAttachContext(Context context) {
        // Skipped when no player is held; the context is not stored here, so a player built later
        // does not get it.
        if (hmcpVideoViewInterface == null)
            return;
        hmcpVideoViewInterface.setAttachContext(context);
    }

    /**
     * 执行开麦和闭麦
     *
     * @param isOnSound
     */
    public void setAudioMute(boolean isOnSound) {
        // The argument is named isOnSound although the method mutes; the player decides how it
        // reads the flag.
        hmcpVideoViewInterface.setAudioMute(isOnSound);
    }

    /**
     * @param callback 录音回调对象
     */
    public void setAudioRecordCallback(AudioRecordSourceCallback callback) {
        // Stored first so that players built later by play, joinBattle or contronPlay get it, then
        // pushed to the current player without a null check.
        mAudioRecordSourceCallback = callback;
        hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
    }

    /**
     * 设置是否自动弹出输入法
     *
     * @param isEnable true：弹出 false：不弹出
     */
    public void setAutoShowIME(boolean isEnable) {
        // Log, change-only event, then guarded delegation: the same three steps the other switch
        // setters follow.
        DialogHelper.logDebugStringBooleanGroup("setAutoShowIME:", isEnable, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setAutoShowIME", isEnable)) {
            CountlyUtil.recordEvent("12301", "setAutoShowIME enable=" + isEnable);
        }
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setAutoShowIME(isEnable);
    }

    /**
     * Set button mappings
     *
     * @param buttonMappings discard
     */
    public void setButtonMapping(ButtonMappings buttonMappings) {
        // Marked discard; the mappings go to the player as given.
        hmcpVideoViewInterface.setButtonMapping(buttonMappings);
    }

    /**
     * 设置button mapping mode
     *
     * @param mode discard
     */
    public boolean setButtonMappingMode(int mode) {
        return hmcpVideoViewInterface.setButtonMappingMode(mode);
    }

    /**
     * 动态设置相机的镜像反转
     *
     * @param flipFrontCamera 翻转前置摄像头
     * @param flipBackCamera  翻转后置摄像头
     */
    public boolean setCameraFlip(boolean flipFrontCamera, boolean flipBackCamera) {

        // Returns false when no player is held.
        if (hmcpVideoViewInterface != null)
            return hmcpVideoViewInterface.setCameraFlip(flipFrontCamera, flipBackCamera);
        return false;
    }

    /**
     * 是否需要关闭流。
     *
     * @param isClosed
     */
    public void setCloseStream(boolean isClosed) {
        hmcpVideoViewInterface.setCloseStream(isClosed);
    }

    /**
     * 云机文件操作回调
     *
     * @param listener
     */
    public void setCloudOperationListener(CloudOperationListener listener) {
        // Kept for every launch path, all of which pass it to the new player, and set on the
        // current one now.
        mCloudOperationListener = listener;
        hmcpVideoViewInterface.setCloudOperationListener(listener);
    }

    /**
     * 设置颜色模式
     *
     * @param colorMode
     * @param listener  颜色切换回调
     */
    public void setColorMode(ColorMode colorMode, ColorModeListener listener) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setColorMode(colorMode, listener);
    }

    /**
     * 设置服务器下发的configinfo
     */
    public void setConfigInfo(String configInfo) {
        // Kept for the next player; contronPlay is the one launch path that does not pass it on.
        mConfig = configInfo;
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setConfigInfo(configInfo);
    }

    public void setControlListener(OnContronListener controlListener) {
        // Only play re-applies this listener to a new player; joinBattle, contronPlay and the test
        // launch do not.
        mControlListener = controlListener;
        hmcpVideoViewInterface.setControlListener(controlListener);
    }

    /**
     * 设置游戏内鼠标的大小
     *
     * @param width  鼠标的宽
     * @param height 鼠标的高
     */
    public void setCursorSize(int width, int height) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setCursorSize(width, height);
        }
    }

    /**
     * 设置用户自定义播放器
     *
     * @param player IHmcpIJKVideoView
     */
    public void setCustomVideoView(IHmcpIJKVideoView player) {
        // Kept so the next play hands it over; the current player gets it immediately when
        // present.
        mHmcpIJKVideoView = player;
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setCustomVideoView(player);
    }

    /**
     * 设置相对坐标点击比例尺
     *
     * @param devicePixelRatio
     */
    public void setDevicePixelRatio(int devicePixelRatio) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setDevicePixelRatio(devicePixelRatio);
    }

    public void setDpadMouseMoveStep(float mDpadMouseMoveStep) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setDpadMouseMoveStep(mDpadMouseMoveStep);
        }
    }

    /**
     * 设置客户端启动扩展数据
     *
     * @param data 扩展数据
     */
    public void setExtraData(IntentExtraData data) {
        // Only stored: the current player is not updated, so the data takes effect at the next
        // play, joinBattle or test launch.
        LogUtils.i(TAG, "setExtraData extraData = " + data + " &  hmcpVideoViewInterface = " + hmcpVideoViewInterface);
        extraData = data;
    }

    public void setFixedGamepadType(GamepadType pcType) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setFixedGamepadType(pcType);
    }

    /**
     * 设置虚拟按键的灵敏比例
     *
     * @param sensitivity 灵敏比例
     */
    public void setFunctionSensitivity(float sensitivity) {
        // Unguarded; the sensitivity goes to the player as given.
        hmcpVideoViewInterface.setFunctionSensitivity(sensitivity);
    }

    public void setGyroToMouseXSensitivity(int xSensitivity) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setGyroToMouseXSensitivity(xSensitivity);
    }

    public void setGyroToMouseYSensitivity(int ySensitivity) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setGyroToMouseYSensitivity(ySensitivity);
    }

    /**
     * 设置是否在播放时处理输入事件
     *
     * @param isHandleInputEvent 处理标志
     * @return 设置是否成功
     */
    public boolean setHandleInputEvent(boolean isHandleInputEvent) {
        // The logged, cached and recorded value is the player's result, not the request. With no
        // player the method returns false, and that false is what gets cached.
        boolean istrue = false;
        if (hmcpVideoViewInterface != null) {
            istrue = hmcpVideoViewInterface.setHandleInputEvent(isHandleInputEvent);
        }
        DialogHelper.logDebugStringBooleanGroup("setHandleInputEvent:", istrue, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setHandleInputEvent", istrue)) {
            CountlyUtil.recordEvent("12301", "setHandleInputEvent(" + isHandleInputEvent + ")=" + istrue);
        }
        return istrue;
    }

    /**
     * 设置streamer ip 监听
     *
     * @param listener
     */
    public void setHmStreamerIPCallback(HmStreamerIPCallback listener) {
        // Kept for later players built by play, contronPlay or the test launch; joinBattle does
        // not pass it on.
        mHmStreamerIPCallback = listener;
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setHmStreamerIPCallback(listener);
    }

    /**
     * 设置播放器回调
     *
     * @param playerListener
     */
    public void setHmcpPlayerListener(HmcpPlayerListener playerListener) {
        // Replaces any listener adopted from the context in initView; every launch path passes the
        // stored one to the new player.
        mHmcpPlayerListener = playerListener;
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setHmcpPlayerListener(playerListener);
    }

    /**
     * 设置是否打开图像增强
     *
     * @param isImageEnhancement true：开启 false：关闭
     */
    public void setImageEnhancementEnabled(boolean isImageEnhancement) {
        DialogHelper.logDebugStringBooleanGroup("setImageEnhancementEnabled:", isImageEnhancement, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setImageEnhancementEnabled", isImageEnhancement)) {
            CountlyUtil.recordEvent("12301", "setImageEnhancementEnabled enable=" + isImageEnhancement);
        }
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setImageEnhancementEnabled(isImageEnhancement);
    }

    /**
     * Discard
     */
    public void setImageSize() {
        // Marked discard; forwarded unguarded.
        hmcpVideoViewInterface.setImageSize();
    }

    public boolean setInitMousePoint(float x, float y) {
        return hmcpVideoViewInterface.setInitMousePoint(x, y);
    }

    /**
     * 是否开启键鼠映射手柄功能
     */
    public void setKeyboardMapperGamepadEnable(boolean enable) {
        // The event names the switch "keyboardMapperGamepadEnable", while the cache key keeps the
        // "set" prefix.
        DialogHelper.logDebugStringBooleanGroup("setKeyboardMapperGamepadEnable:", enable, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setKeyboardMapperGamepadEnable", enable)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("keyboardMapperGamepadEnable", DialogHelper.appendStringAndBoolFinal("", enable));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        hmcpVideoViewInterface.setKeyboardMapperGamepadEnable(enable);
    }

    public void setLoadingShow(boolean enable) {
        hmcpVideoViewInterface.setLoadingShow(enable);
    }

    /**
     * 外接鼠标绝对位置设置
     *
     * @param x
     * @param y
     */
    public void setMouseAbsolutePosition(int x, int y) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setMouseAbsolutePosition(x, y);
        }
    }

    /**
     * 设置鼠标外观
     * Discard
     *
     * @param bitmap
     */
    public void setMouseBitmap(Bitmap bitmap) {
        hmcpVideoViewInterface.setMouseBitmap(bitmap);
    }

    /**
     * {@link #setMouseBitmap(Bitmap)}
     *
     * @param cIcon
     * @param gIconId
     */
    public void setMouseIcon(String cIcon, int gIconId) {
        // Icon name and id go to the player unchanged; the javadoc points to setMouseBitmap, which
        // is marked discard.
        hmcpVideoViewInterface.setMouseIcon(cIcon, gIconId);
    }

    /**
     * 外接鼠标速率设置
     *
     * @param speed
     * @return
     */
    public boolean setMouseMoveStep(int speed) {
        return hmcpVideoViewInterface.setMouseMoveStep(speed);
    }

    /**
     * 设置mouse偏移量
     *
     * @param x 鼠标x的偏移量
     * @param y 鼠标y的偏移量
     */
    public void setMouseOffSet(int x, int y) {
        // Absolute offsets in this method, and ratios in setMouseOffSetRatio just below; both go
        // to the player unguarded.
        hmcpVideoViewInterface.setMouseOffSet(x, y);
    }

    /**
     * 设置鼠标偏移比例
     *
     * @param x 鼠标x的偏移比例
     * @param y 鼠标y的偏移比例
     */
    public void setMouseOffSetRatio(float x, float y) {
        hmcpVideoViewInterface.setMouseOffSetRatio(x, y);
    }

    /**
     * 是否开启鼠标位置回调
     *
     * @param enable
     */
    public void setMousePositionCallbackEnabled(boolean enable) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setMousePositionCallbackEnabled(enable);
        }
    }

    /**
     * 移动鼠标
     *
     * @param dx
     * @param dy
     */
    public void setMouseRelativePosition(int dx, int dy) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setMouseRelativePosition(dx, dy);
        }
    }

    /**
     * 设置物理鼠标灵敏比例
     *
     * @param sensitivity 灵敏比例
     */
    public void setMouseSensitivity(float sensitivity) {
        // The event payload carries the value as text; for example, 1.5 is recorded as "1.5".
        LogUtils.d(TAG, "setMouseSensitivity:" + sensitivity);

        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setMouseSensitivity", sensitivity)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("setMouseSensitivity", ("" + sensitivity));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        hmcpVideoViewInterface.setMouseSensitivity(sensitivity);
    }

    /**
     * 设置wsMessage监听
     *
     * @param listener
     */
    public void setOnSendWsMessageListener(OnSendWsMessageListener listener) {
        // Stored for play, contronPlay and the test launch, which pass it on; joinBattle does not.
        mOnSendWsMessageListener = listener;
        hmcpVideoViewInterface.setWsMessageListener(listener);
    }

    /**
     * Stored for play, contronPlay and the test launch; joinBattle does not pass it on.
     */
    public void setOperationDelayCallback(IOperationDelayCallback callback) {
        mOperationDelayCallback = callback;
        if (hmcpVideoViewInterface != null) hmcpVideoViewInterface.setOperationDelayCallback(callback);
    }

    public void setPCMouseMode(boolean bPCMouseModeNew) {
        // Logged, recorded through the change cache under "setPCMouseMode", then applied only when
        // a player is held.
        DialogHelper.logDebugStringBooleanGroup("setPCMouseMode:", bPCMouseModeNew, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setPCMouseMode", bPCMouseModeNew)) {
            CountlyUtil.recordEvent("12301", "setPCMouseMode:" + bPCMouseModeNew);
        }
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setPCMouseMode(bPCMouseModeNew);
        }
    }

    /**
     * 设置鼠标在手机屏幕的敏感度
     *
     * @param sensitivity 鼠标敏感度
     */
    public void setPhysicalMouseViewOnSensitivity(float sensitivity) {
        // The change cache uses the float itself, and the event text embeds it, for example
        // "sensitivity:0.8".
        LogUtils.d(TAG, "setPhysicalMouseViewOnSensitivity:" + sensitivity);

        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setPhysicalMouseViewOnSensitivity", sensitivity)) {
            CountlyUtil.recordEvent("12301", "setPhysicalMouseViewOnSensitivity sensitivity:" + sensitivity);
        }
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setPhysicalMouseViewOnSensitivity(sensitivity);
    }

    public void setPlayerState(int playerState) {
        hmcpVideoViewInterface.setPlayerState(playerState);
    }

    /**
     * 设置屏幕高度
     *
     * @param screenHeight 屏幕高度
     */
    public void setScreenHeight(int screenHeight) {
        // Screen size and orientation setters go to the player unguarded; getScreenWidth and
        // getScreenHeight read the player's values back.
        hmcpVideoViewInterface.setScreenHeight(screenHeight);
    }

    /**
     * 设置屏幕方向
     *
     * @param screenOrientation 方向
     */
    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        hmcpVideoViewInterface.setScreenOrientation(screenOrientation);
    }

    /**
     * 设置屏幕宽度
     *
     * @param screenWidth 屏幕宽度
     */
    public void setScreenWidth(int screenWidth) {
        hmcpVideoViewInterface.setScreenWidth(screenWidth);
    }

    /**
     * 是否显示virtual raw keys
     *
     * @param isShow true: 显示
     */
    public void setShowVirtualRawKey(boolean isShow) {
        DialogHelper.logDebugStringBooleanGroup("setShowVirtualRawKey:", isShow, TAG);
        // The cache key and the event name are both "showVirtualRawKey", without the "set" prefix.
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "showVirtualRawKey", isShow)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("showVirtualRawKey", DialogHelper.appendStringAndBoolFinal("", isShow));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        hmcpVideoViewInterface.setShowVirtualRawKey(isShow);
    }

    /**
     * @param streamingCallback 设置流状态回调
     */
    public void setStreamingCallback(StreamingCallback streamingCallback) {
        // Stored for play, joinBattle and contronPlay, then set on the current player without a
        // null check.
        mStreamingCallback = streamingCallback;
        hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);
    }

    /**
     * 设置流模式
     *
     * @param streamingMode
     * @param callback
     */
    public void setStreamingMode(StreamingMode streamingMode, IStreamingModeCallback callback) {
        // Mode and callback go to the player; this class keeps no copy of the mode.
        hmcpVideoViewInterface.setStreamingMode(streamingMode, callback);
    }

    /**
     * 是否充满
     *
     * @param isStretchMode 设置视频拉伸填充模式
     */
    public void setStretch(boolean isStretchMode) {
        // Written to up to four places so each rebuild keeps it: the field as fallback, mBundle
        // for play replays, the battle bundle (created if missing) for joinBattle replays, and the
        // current player directly.
        mStretchMode = isStretchMode;

        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setStretch", isStretchMode)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("setStretch", DialogHelper.appendStringAndBoolFinal("", isStretchMode));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }

        if (mBundle != null) {
            mBundle.putBoolean(BaseVideoView.STRETCH_MODE, isStretchMode);
        }

        if (mJoinBattle != null) {
            if (null == mJoinBattle.mBundle) {
                mJoinBattle.mBundle = new Bundle();
            }
            mJoinBattle.mBundle.putBoolean(BaseVideoView.STRETCH_MODE, isStretchMode);
        }
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setStretch(isStretchMode);
    }

    /**
     * 设置 touchMode
     *
     * @param mode
     */
    public boolean setTouchMode(TouchMode mode) {
        // A null mode is allowed here: the event then carries "null", and the player decides the
        // boolean result.
        LogUtils.d(TAG, "setTouchMode:" + mode);

        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "touchMode", mode)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("touchMode", (mode == null ? "null" : (mode.ordinal() + "")));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }

        return hmcpVideoViewInterface.setTouchMode(mode);
    }

    /**
     * 是否开启触摸移动转换成rocker事件
     *
     * @param enable
     */
    public void setTouchesMoveMapperRockerEnable(boolean enable) {
        DialogHelper.logDebugStringBooleanGroup("setTouchesMoveMapperRockerEnable:", enable, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setTouchesMoveMapperRockerEnable", enable)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("touchesMoveMapperRockerEnable", DialogHelper.appendStringAndBoolFinal("", enable));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        hmcpVideoViewInterface.setTouchesMoveMapperRockerEnable(enable);

    }

    /**
     * 设置UI事件回调
     *
     * @param hmcpUIListener
     */
    public void setUIListener(HmcpUIListener hmcpUIListener) {
        // Stored and pushed like the other listener setters; every launch path passes it to the
        // new player.
        mHmcpUIListener = hmcpUIListener;
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
    }

    /**
     * 设置用户的相关信息
     *
     * @throws IllegalArgumentException userInfo不能为空
     */
    public void setUserInfo(UserInfo userInfo) throws IllegalArgumentException {
        // Rejects null up front, because each launch path hands mUserInfo to the new player.
        if (userInfo == null) {
            throw new IllegalArgumentException("UserInfo is null");
        }
        mUserInfo = userInfo;
        if (hmcpVideoViewInterface != null) hmcpVideoViewInterface.setUserInfo(mUserInfo);
    }

    /**
     * Stored for play, contronPlay and the test launch; joinBattle does not pass it on.
     */
    public void setVideoDelayCallback(IVideoDelayCallback callback) {
        mVideoDelayCallback = callback;
        if (hmcpVideoViewInterface != null) hmcpVideoViewInterface.setVideoDelayCallback(callback);
    }

    public void setVirtualBaseScale(float baseScale) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setVirtualBaseScale(baseScale);
    }

    /**
     * 设置虚拟摇杆的透明度
     *
     * @param stickAlpha 透明度
     */
    public void setVirtualDeviceAlpha(float stickAlpha) {
        // Forwards to setVirtualStickAlpha under a different public name; the cache key is
        // "showVirtualStickAlpha".
        LogUtils.d(TAG, "setVirtualStickAlpha:" + stickAlpha);

        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "showVirtualStickAlpha", stickAlpha)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("showVirtualStickAlpha", ("" + stickAlpha));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }

        hmcpVideoViewInterface.setVirtualStickAlpha(stickAlpha);
    }

    /**
     * @param type 设置需要显示的虚拟设备类型{@link VirtualOperateType }
     */
    public void setVirtualDeviceType(VirtualOperateType type) {
        LogUtils.d(TAG, "setVirtualDeviceType:" + type);

        // Recorded through the change cache before acting, so a repeated type may add no event
        // while still reapplying below.
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setVirtualOperateType", type)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("setVirtualOperateType", "" + type);
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }

        // Only three types act; any other value is logged and recorded but changes nothing. NONE
        // hides the keyboard only, and each action records again through its own method's cache.
        if (type == VirtualOperateType.NONE) {
            showVirtualKeyboard(false);
        } else if (type == VirtualOperateType.VIRTUAL_KEYBOARD) {
            showVirtualKeyboard(true);
        } else if (type == VirtualOperateType.VIRTUAL_STICK_XBOX) {
            showVirtualStick(true);
        }
    }

    /**
     * 设置开启虚拟按键震动反馈
     *
     * @param openFeedback true:开启， false：关闭
     */
    public void setVirtualKeyVibrate(boolean openFeedback) {
        DialogHelper.logDebugStringBooleanGroup("setVirtualKeyVibrate:", openFeedback, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setKeyPressedVibrator", openFeedback)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("setKeyPressedVibrator", DialogHelper.appendStringAndBoolFinal("", openFeedback));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        // Forwards to setKeyPressedVibrator; the cache key "setKeyPressedVibrator" is shared with
        // no other method.
        hmcpVideoViewInterface.setKeyPressedVibrator(openFeedback);
    }

    /**
     * 是否开启wifi ssid 获取
     *
     * @param open
     */
    public void setWifiSSIDGetOn(boolean open) {
        DialogHelper.logDebugStringBooleanGroup("setWifiSSIDGetOn:", open, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "setWifiSSIDGetOn", open)) {
            CountlyUtil.recordEvent("12301", "setWifiSSIDGetOn enable:" + open);
        }
        // Applied to the static HmRtcAdapter, not to the player, so it takes effect whether or not
        // a player is held.
        HmRtcAdapter.setWifiSSIDGetOn(open);
    }

    /**
     * 设置X轴是否反转
     *
     * @param reverse
     */
    public void setXAxisReverse(boolean reverse) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setXAxisReverse(reverse);
        }
    }

    /**
     * 设置Y轴是否反转
     *
     * @param reverse
     */
    public void setYAxisReverse(boolean reverse) {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setYAxisReverse(reverse);
        }
    }

    /**
     * Set show Virtual key board
     *
     * @param view
     */
    public void showVirtualKeyboard(boolean view) {
        DialogHelper.logDebugStringBooleanGroup("showVirtualKeyboard:", view, TAG);
        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "showVirtualKeyboard", view)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("showVirtualKeyboard", DialogHelper.appendStringAndBoolFinal("", view));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        // Called by setVirtualDeviceType too, so both routes update the same "showVirtualKeyboard"
        // cache entry.
        hmcpVideoViewInterface.showVirtualKeyboard(view);
    }

    /**
     * 设置虚拟摇杆是否显示
     *
     * @param isShow true:显示，false:不显示
     */
    public void showVirtualStick(boolean isShow) {
        // Delegates first and records the requested value afterwards, unlike the setters that
        // record before delegating; the player's result is only logged.
        boolean result = hmcpVideoViewInterface.showVirtualStick(isShow);
        LogUtils.d(TAG, "showVirtualStick:" + isShow + ",result:" + result);

        if (Utils.notSameValueAndUpdate(mCountlyCacheMap, "showVirtualStick", isShow)) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("showVirtualStick", DialogHelper.appendStringAndBoolFinal("", isShow));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
    }

    public void startLiving(String roomId, String streamKey,OnLivingListener listener) {
        // Room id, stream key and listener go to the player unguarded.
        hmcpVideoViewInterface.startLiving(roomId, streamKey,listener);
    }

    /**
     * 开启播放流
     *
     * @see #play(Bundle bundle)
     */
    public void startPlay() {
        // Unlike play, this neither builds a player nor touches the bundle.
        hmcpVideoViewInterface.startPlay();
    }

    /**
     * 开启录制
     */
    public void startRecord() {
        hmcpVideoViewInterface.startRecord();
    }

    /**
     * 启动流推送
     *
     * @param listener 回调
     */
    public void startRecordStream(StartRecordStreamListener listener) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.startRecordStream(listener);
    }

    /**
     * 启动推流
     *
     * @return 是否已经打开
     */
    public boolean startStreaming() {
        // The boolean is the player's answer.
        return hmcpVideoViewInterface.startStreaming();
    }

    /**
     * 开启视频捕捉
     *
     * @param width     捕获的宽度
     * @param height    捕获的高度
     * @param fps       捕获的fps
     * @param sdCardPath 保存路径
     * @return true: 可以打开， false: 不可以打开。
     */
    public boolean startVideoCapture(int width, int height, int fps, String sdCardPath) {
        if (hmcpVideoViewInterface != null) {
            // Returns false when no player is held, meaning capture could not be opened.
            return hmcpVideoViewInterface.startVideoCapture(width, height, fps, sdCardPath);
        }
        return false;
    }

    /**
     * 停止播放并结束当前Activity
     *
     * @param activity 当前的Activity
     * @param finishCode 结束码
     */
    public void stopAndDismiss(Activity activity, int finishCode) {
        // The player both stops and finishes the given activity with the finish code.
        hmcpVideoViewInterface.stopAndDismiss(activity, finishCode);
    }

    public void stopLiving(String roomId, OnLivingListener listener) {
        hmcpVideoViewInterface.stopLiving(roomId,listener);
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        hmcpVideoViewInterface.stopRecord();
    }

    /**
     * 停止推送流
     */
    public void stopRecordStream(final StopRecordStreamListener listener) {
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.stopRecordStream(listener);
    }

    /**
     * 关闭视频捕捉
     */
    public void stopVideoCapture() {
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.stopVideoCapture();
        }
    }

    public boolean switchBandwidthDetection(boolean switchBandwidthDetection) {
        if (hmcpVideoViewInterface != null) {
            // Forwards to switchBandWidthDetection; returns false when no player is held.
            return hmcpVideoViewInterface.switchBandWidthDetection(switchBandwidthDetection);
        }
        return false;
    }

    public boolean switchCamera() {
        if (hmcpVideoViewInterface != null) {
            // Returns false when no player is held.
            return hmcpVideoViewInterface.switchCamera();
        }
        return false;
    }

    /**
     * 切换ime
     *
     * @param completeBlock 切换输入法回调
     */
    public void switchIME(final SwitchIMECallback completeBlock) {
        // Unguarded; the callback is invoked by the player.
        hmcpVideoViewInterface.switchIME(completeBlock);
    }

    /**
     * 切换输入模式
     */
    public void switchInputMode() {
        if (hmcpVideoViewInterface != null) {
            // Skipped when no player is held.
            hmcpVideoViewInterface.switchInputMode();
        }
    }

    public boolean switchKeyboard(boolean enable) {
        // Records only on success and uses no change cache, so each successful call records an
        // event named "showFullKeyboard".
        boolean result = hmcpVideoViewInterface.switchKeyboard(enable);
        LogUtils.d(TAG, "switchKeyboard:" + enable + ",result:" + result);
        if (result) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("showFullKeyboard", DialogHelper.appendStringAndBoolFinal("", enable));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
        return result;
    }

    /**
     * 切换本地虚拟键盘
     *
     * @param bShow true : 显示 false : 隐藏
     */
    public void switchLocalKeyboard(boolean bShow) {
        // Records only on success, under the event name "switchKeyboard"; the result is otherwise
        // only logged.
        boolean result = hmcpVideoViewInterface.switchLocalKeyboard(bShow);
        LogUtils.d(TAG, "switchLocalKeyboard:" + bShow + ",result:" + result);
        if (result) {
            ReportSwitchStatus reportSwitchStatus = new ReportSwitchStatus("switchKeyboard", DialogHelper.appendStringAndBoolFinal("", bShow));
            CountlyUtil.recordEvent("12910", JsonUtil.toJsonString(reportSwitchStatus));
        }
    }

    /**
     * 动态切换流的类型
     *
     * @param type
     * @param listener
     */
    public void switchStreamType(StreamType type, OnSwitchStreamTypeListener listener) {
        // Only forwarded; any rebuild of this view happens in onChange when the player calls it.
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.switchStreamType(type, listener);
    }

    public boolean switchVideoCamera(int facing, int width, int height) {
        if (hmcpVideoViewInterface != null) {
            // Returns false when no player is held.
            return hmcpVideoViewInterface.switchVideoCamera(facing, width, height);
        }
        return false;
    }

    /**
     * 获取当前快照
     */
    public void takeSnapshot(FrameCaptureCallback listener) {
        // Logs and records the request before the null check, so the event is recorded even when
        // no snapshot can be taken.
        LogUtils.d(TAG, "takeSnapshot");
        CountlyUtil.recordEvent("12301", "takeSnapshot");
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.takeSnapshot(listener);
    }

    /**
     * 更新cToken时间戳
     *
     * @param cToken
     * @param timeStamp
     */
    public boolean updateCTokenTimeStamp(String cToken, Long timeStamp) {
        // Returns false when no player is held; the token and time stamp are passed as given,
        // boxed Long included.
        if (hmcpVideoViewInterface != null) {
            return hmcpVideoViewInterface.updateCTokenTimeStamp(cToken, timeStamp);
        }
        return false;
    }

    /**
     * 更新用户信息
     * @param userBundle
     * @param registerCallback
     */
    public void updateGameUID(Bundle userBundle, OnUpdataGameUIDListener registerCallback) {
        // Unguarded; the bundle goes to the player as given.
        hmcpVideoViewInterface.updateGameUID(userBundle, registerCallback);
    }

    /**
     * 更新实例时长
     *
     * @param status
     * @param callback
     */
    public void updateInstanceTime(int status, int callback, OnUpdateInstanceTimeListener onUpdateInstanceTimeListener) {
        // Skipped when no player is held, so the listener gets no callback in that case.
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.updateInstanceTime(status, callback, onUpdateInstanceTimeListener);
    }

    /**
     * 操作工作文件
     *
     * @param cloudOperation      文件服务类型
     * @param fileList            files
     * @param mWorkingFileListell callback
     */
    public void updateWorkingFile(CloudOperation cloudOperation, List<CloudFile> fileList, UpdateCallback mWorkingFileListell) {
        // Public name differs from the player method: this calls updateCloudFile.
        hmcpVideoViewInterface.updateCloudFile(cloudOperation, fileList, mWorkingFileListell);
    }

    /**
     * 用户文件上传
     *
     * @param cloudFile 操作的文件
     */
    public void upload(CloudFile cloudFile) {
        // Single-file upload without a listener; the overload further down passes one.
        hmcpVideoViewInterface.upload(cloudFile);
    }

    /**
     * 停止下载某个单一文件
     *
     * @param fileId         文件
     * @param cancelCallback 停止下载
     */
    public void cancelDownload(CloudFile fileId, CancelCallback cancelCallback) {
        // Overload for one file; the no-argument cancelDownload above stops downloading without
        // naming a file.
        hmcpVideoViewInterface.cancelDownload(fileId, cancelCallback);
    }


    /**
     * 开始播放函数
     *
     * @param streamType  流的类型
     * @param controlPara 用户请求时的参数
     * @param listener    请求结果的回调
     */
    public void contronPlay(int streamType, Control controlPara, OnContronListener listener) {
        // A null Control is reported through the listener, or logged when there is no listener,
        // and nothing is torn down in that case.
        if (controlPara == null) {
            if (listener != null) {
                listener.contronResult(false, "controlPlay Control param can not be null!!");
            } else {
                LogUtils.e(TAG, "controlPlay Control param can not be null!!");
            }
            return;
        }

        String languageConfig = controlPara.languageConfig;
        // localCode is 2 for a supplied language. With the system locale it is 11 for
        // getSystemLocalStr and then 12 for updateLanguage, whereas play passes 11 to both.
        int localCode = 2;

        if (TextUtils.isEmpty(languageConfig) && AbsLanguageManager.IS_AUTO_BY_SYSTEM) {
            localCode = 11;
            languageConfig = HmcpManager.getInstance().getSystemLocalStr(localCode);
            localCode = 12;
            DialogHelper.logDebugWithTwoStrings("languageConfig by local system ", languageConfig, TAG);
        }

        mLanguageManager.updateLanguage(languageConfig, "control play ", localCode);

        final String type = getStreamType(streamType);
        HmcpManager.getInstance().setStreamType(type);
        // The old player is destroyed under the gray switch, as in play; this path always asks for
        // a non-custom player.
        removeViewIfExists();
        hmcpVideoViewInterface = getViewFactory().getHmcpVideoView(getContext(), type, false);

        init();

        // Stretch is applied only when the Control carries a bundle. Otherwise setStretch is not
        // called on the new player, and mStretchMode is not used.
        Bundle bundle = controlPara.mBundle;
        boolean isStretch = false;
        if (null != bundle) {
            isStretch = bundle.containsKey(BaseVideoView.STRETCH_MODE) ? bundle.getBoolean(BaseVideoView.STRETCH_MODE) : mStretchMode;
            hmcpVideoViewInterface.setStretch(isStretch);
        }

        // 设置用户信息
        hmcpVideoViewInterface.setUserInfo(mUserInfo);
        // 设置HMCP UI事件回调 onClick
        hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
        // 设置HMCP 相关回调
        hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
        // 云机文件操作
        hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);
        hmcpVideoViewInterface.setWsMessageListener(mOnSendWsMessageListener);
        hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);

        // The frame, delay, streamer IP, SEI and streaming callbacks are attached after
        // controlPlay is called; config info and extra data are not passed on this path.
        hmcpVideoViewInterface.controlPlay(controlPara, listener);
        // 视频帧回调
        hmcpVideoViewInterface.setHmFrameCallback(mHmFrameCallback);
        hmcpVideoViewInterface.setOperationDelayCallback(mOperationDelayCallback);
        hmcpVideoViewInterface.setVideoDelayCallback(mVideoDelayCallback);
        hmcpVideoViewInterface.setHmStreamerIPCallback(mHmStreamerIPCallback);
        hmcpVideoViewInterface.setSeiListener(mISeiListener);
        hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);
    }

    /**
     * 用户文件下载
     *
     * @param cloudFile 操作的文件
     */
    public void download(CloudFile cloudFile, CloudOperationListener listener) {
        // Overload with a per-call listener; the multi-file download further down also stores its
        // callback for stream type replays.
        hmcpVideoViewInterface.download(cloudFile, listener);
    }

    public void enterEditMode(VirtualOperateType type, boolean isEdit) {
        // Passes the caller's edit flag; the one-argument form always passes false.
        hmcpVideoViewInterface.enterVirDeviceEditMode(type, isEdit);
    }

    /**
     * 切换分辨率
     *
     * @param resolution
     * @param receiverRate
     * @param currentRate
     */
    public void onSwitchResolution(int resolution, ResolutionInfo receiverRate, int currentRate) {
        // Resolution code, target info and current rate go to the player unchanged.
        hmcpVideoViewInterface.onSwitchResolution(resolution, receiverRate, currentRate);
    }

    /**
     * 游戏重新启动
     *
     * @param bean     重启时的上下文信息
     * @param listener 重启回调
     */
    public void relaunchGame(final RelaunchGameBean bean, OnRelaunchGameListener listener) {
        // Overload carrying relaunch context; the listener-only form above passes no bean.
        hmcpVideoViewInterface.relaunchGame(bean, listener);
    }

    /**
     * 用于释放播放器，并附带来源为app的反馈信息
     *
     * @param feedback
     */
    public void release(String feedback) {
        //反馈不是json时包装为errorMsg
        try {
            // Feedback that parses as a JSON object gets a "from" field set to "app"; for example,
            // {"code":5} gains "from":"app" next to code.
            JSONObject jsonObject = new JSONObject(feedback);
            jsonObject.put("from", "app");
            feedback = jsonObject.toString();
        } catch (JSONException e) {
            // Anything else, such as the text timeout or a JSON array, is wrapped as
            // {"from":"app","errorMsg":"timeout"}. If even that fails, the original text is passed
            // on unchanged.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", "app");
                jsonObject.put("errorMsg", feedback);
                feedback = jsonObject.toString();
            } catch (JSONException e2) {

            }
        }
        hmcpVideoViewInterface.release(feedback);
    }

    /**
     * 重置输入Timer
     *
     * @return
     */
    public int resetInputTimer() {
        // No-argument form; the boolean overload further up also chooses whether to reset button
        // mapping.
        return hmcpVideoViewInterface.resetInputTimer();
    }

    /**
     * 发送消息
     *
     * @param message
     * @param messageType
     * @param listener
     * @param reset
     */
    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener listener,
                                                        Boolean reset) {
        // Adds a boxed reset flag to the plain sendMessage; the result is the player's.
        return hmcpVideoViewInterface.sendMessage(message, messageType, listener, reset);
    }

    /**
     * {@link #play(Bundle)}
     *
     * @param stretchMode
     * @see #startPlay()
     */
    public void startPlay(boolean stretchMode) {
        // Does not update mStretchMode or the bundles, so a later replay uses the last setStretch
        // value, not this one.
        hmcpVideoViewInterface.startPlay(stretchMode);
    }

    /**
     * 用户文件上传
     *
     * @param cloudFile 操作的文件
     */
    public void upload(CloudFile cloudFile, CloudOperationListener listener) {
        // Upload with a per-call listener, alongside the stored listener from
        // setCloudOperationListener.
        hmcpVideoViewInterface.upload(cloudFile, listener);
    }

    /**
     * 下载多个文件
     *
     * @param cloudFiles   需要下载的文件信息列表
     * @param downloadMode 下载方式
     * @param listener     回调下载信息
     */
    public void download(List<CloudFile> cloudFiles, DownloadMode downloadMode, DownloadCallback listener) {
        // The callback is kept so that a later stream type replay in play can attach it to pending
        // transfer data.
        mDownloadCallback = listener;
        hmcpVideoViewInterface.download(cloudFiles, downloadMode, listener);
    }

    /**
     * 切换分辨率
     *
     * @param status
     * @param receiverType
     * @param errorCode
     * @param infoExtra
     */
    public void onSwitchResolution(int status, ResolutionInfo receiverType, int errorCode, ResolutionInfoExtra infoExtra) {
        // Extended form that adds an error code and extra info, forwarded unguarded.
        hmcpVideoViewInterface.onSwitchResolution(status, receiverType, errorCode, infoExtra);
    }

    /**
     * 设置鼠标x y 方向的移动速率
     *
     * @param stepX    鼠标x方向移动的速率
     * @param stepY    鼠标y方向移动的速率
     */
    public void setDpadMouseMoveStep(Float stepX, Float stepY) {
        // Separate x and y steps as boxed Floats; the float overload above sets one step. Skipped
        // when no player is held.
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.setDpadMouseMoveStep(stepX, stepY);
    }

    public void play() {
        // Goes straight to the current player: no player is built, no bundle is stored and no
        // switch data is applied.
        hmcpVideoViewInterface.play();
    }
}
