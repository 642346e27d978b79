/*
 * Shared constants for the SDK, grouped into regions: bitmap classification result codes,
 * websocket system-config message names and channel-type values, custom-message JSON keys, virtual
 * gamepad notify strings and cache-key formats, timeouts in milliseconds, and install-package type
 * names. Callers read them as compile-time constants, which Java inlines into their code, so a
 * changed value only takes effect in dependent classes after they are recompiled.
 */
package com.privilin.hmcp;

/**
 * Interface fields are implicitly public static final. The BITMAP_* results are distinct ints (-1
 * and 1 to 4), so a caller can switch on them, and TYPE_VIRTUAL_GAME_PAD = 5 lies outside that
 * set.
 */
public interface ConstantsInternal {

    /** 游戏复位时间（毫秒）*/
    int SEND_RESET_INPUT_TIMER_CMD_DURATION_MS = 5000;
    /** 返回指定值 表示该位图不需要处理 */
    int BITMAP_NULL = -1;
    /** 返回指定值 表示该位图为纯色位图 */
    int BITMAP_PURE_COLOR = 1;
    /** 返回指定值 表示该位图为纯透明位图 */
    int BITMAP_PURE_TRANSPARENCY_COLOR = 2;
    /** 返回指定值 表示该位图为正常位图 */
    int BITMAP_NORMAL_COLOR = 3;
    /** 返回指定值 表示该位图为纯黑位图 */
    int BITMAP_PURE_BLACK_COLOR = 4;

    /** 业务应当开启虚拟手柄 */
    int TYPE_VIRTUAL_GAME_PAD = 5;

    // region websocket 服务器SDK接口和协议定义

    /** 消息类型：系统配置 */
    String MSG_TYPE_SYS = "hm_sys_config";
    /** 能力：消备ack消息到可靠的消息通道（QUIC/TCP） */
    String MGS_SDK_ABILITY = "hm_sys_config_channelType_ability";
    /** 能力：消备ack消息到可靠的消息通道（QUIC/TCP）*/
    long MGS_SDK_ABILITY_CHANGE_CHANNEL = 1;
    /** 配置：网络通道类型 */
    String MGS_SDK_CONFIG_CHANNEL_TYPE = "hm_sys_config_channelType";
    /** 值：通道类型：纯UDP */
    int MGS_SDK_CHANNEL_TYPE_LINK = 1;
    /** 值：通道类型：pc：WebSocket/安卓：QUIC */
    int MGS_SDK_CHANNEL_TYPE_LINK_WS_SERVER = 3;
    /** 值：通道类型：pc：WebSocket/安卓：TCP */
    int MGS_SDK_CHANNEL_TYPE_WS_SERVER = 2;
    /** 消息类型：忽略 */
    String MSG_TYPE_IGNORE = "ignore";

    // endregion

    // region SDK接口和协议定义

    /** 获取mid */
    String MID = "mid";

    // endregion

    // region MGSSDK接口和协议定义

    /** 杂项消息: 远端设备信息 */
    String MISC_MSG_TYPE_REMOTE_DEVICE_INFO = "HM_MISC_MSG_TYPE_REMOTE_DEVICE_INFO";

    // endregion


    // region 自定义消息
    String ACK = "ack";
    /**
     * ACK and TYPE are raw wire strings rather than display text, so changing either changes what
     * is put into or matched in a message.
     */
    String TYPE = "type";

    /**
     * The KEY_ entries are plain strings with no shared prefix or namespace, so their uniqueness
     * within one message has to be kept by hand.
     */
    String KEY_GAME_ID = "game_id";
    /**
     * Unlike its neighbours, this is a ready-made query fragment beginning with '&', not a map
     * key. Appending it yields a well-formed query only when the URL already contains a '?' part.
     */
    String KEY_CLI_PARAM = "&cli=s_master-7.51.1-1f9b9fc4";
    String KEY_STATE_TYPE = "state_type";
    String KEY_EXE_NAME = "exe_name";

    /**
     * KEY_IME_HIDE and KEY_IME_SHOW_PREFIX are command strings rather than JSON keys. The show
     * form is named as a prefix, so anything appended to it follows its fixed '0,0' part.
     */
    String KEY_IME_HIDE = "stopIM";
    String KEY_IME_SHOW_PREFIX = "startIM:0,0";

    // 当KEY_STATE_TYPE为StateType.GAME_ERROR、StateType.VIRTUAL_DISCONNECTED、StateType.CHANNEL_DISCONNECTED时，需要携带此KEY：玩家当前所在队列的位置
    String KEY_IN_QUEUED = "inQueued";

    /**
     * maintainBegin/maintainEnd and the gameMaintenanceStart/gameMaintenanceEnd pair below are
     * different strings, so one pair cannot stand in for the other when reading or writing a
     * message.
     */
    String KEY_MAINTAIN_BEGIN = "maintainBegin";
    String KEY_MAINTAIN_END = "maintainEnd";

    String KEY_PROGRESS = "progress";
    String KEY_EXT_INFO = "ext_info";
    String KEY_ERROR_CODE = "error_code";
    String KEY_ERROR_MSG = "error_msg";
    /**
     * STOP, START and TYPE_BWC are values placed under a key, not key names themselves.
     */
    String STOP = "stop";
    String START = "start";
    String TYPE_BWC = "bwc";

    String KEY_GAME_MAINTENANCE_START = "gameMaintenanceStart";
    String KEY_GAME_MAINTENANCE_END = "gameMaintenanceEnd";

    String KEY_RELAUNCH_GAME = "relaunchGame";

    /**
     * 拉起微信支付的key
     */
    String KEY_CONFIG_SUPPORT_PULL_UP_WX_PAY_FOR_VIRTUAL_GAME_PAD = "supportPullUpWXPayForVirtualGamePad";
    /**
     * 拉起微信支付 开启
     */
    String KEY_CONFIG_SUPPORT_PULL_UP_WX_PAY_FOR_VIRTUAL_GAME_PAD_ON = "1";
    /**
     * 虚拟手柄消息类型
     */
    String MESSAGE_TYPE_VIRTUAL_GAME_PAD = "HM_VirtualGamePad";
    /**
     * action:拉起微信支付
     */
    String MESSAGE_ACTION_PULL_UP_PAY = "PullUpPay";
    /**
     * key:action
     */
    String MESSAGE_ACTION_KEY = "action";

    /**
     * 等待虚拟手柄连接超时时间
     */
    long WAIT_VIRTUAL_GAME_PAD_TIMEOUT_MS = 6 * 1000;    // 单位：毫秒
    /**
     * 缓存有效期
     */
    int CACHE_NOTIFY_EXPIRE_MS = 60 * 1000;    // 单位：毫秒
    /**
     * 虚拟手柄的调试模式开关
     */
    boolean IS_HM_SYS_CONFIG_NOTIFY_DEBUG_MODE = false;
    /**
     * 虚拟手柄的消息类型
     */
    String HM_SYS_CONFIG_NOTIFY = "hm_sys_config_notify";
    /**
     * 缓存的key的标识
     */
    String KEY_TO_VIRTUAL_GAME_PAD_CACHE = "%s:%s:%s";
    /**
     * KEY_TO_VIRTUAL_GAME_PAD_CACHE的分割标志
     */
    String KEY_TO_VIRTUAL_GAME_PAD_CACHE_SEPARATORS = ":";
    /**
     * 缓存标识
     */
    String TAG_TO_VIRTUAL_GAME_PAD_CACHE = "%s:%s";
    /**
     * sdk添加的key的虚拟地址
     */
    String TAG_TO_VIRTUAL_GAME_PAD_SDK = "v_";

    /**
     * 成功返回码
     */
    String TAG_TO_VIRTUAL_GAME_PAD_SDK_SUCCESS = "200";
    /**
     * 虚拟手柄已连接
     */
    String HM_SYS_CONFIG_NOTIFY_CONNECTED = "connected";
    /**
     * 虚拟手柄已断开
     */
    String HM_SYS_CONFIG_NOTIFY_DISCONNECTED = "disconnected";

    // 游戏重启超时时间
    int RELAUNCH_GAME_TIMEOUT_MS = 10000;

    // endregion


    // region 预留: 开放二次开发
    /** 安装包类型：原始安装 */
    String APK_TYPE_NOT_POOLED = "NotPooled";
    /** 安装包类型：预装包 无需重启 */
    String APK_TYPE_POOLED_WITHOUT_RESTART = "PooledWithoutRestart";
    /** 安装包类型：预装包 需要新安装包中的activity做首屏 */
    String APK_TYPE_POOLED_WITH_RESTART = "PooledWithRestart";

    // endregion
}
