/*
 * Holds the signed-in user's data and settings in one process-wide instance and mirrors key parts
 * into the "spInfo" preferences through SpHelper. Getters try the in-memory value first and fall
 * back to preferences. Several writers update memory, preferences and ReportEvent together.
 * getUserInfo fills the user bean on first use, from stored JSON or as an empty bean when none is
 * stored. Config switches decide whether features are visible, and they default to enabled when
 * config is absent.
 */
package com.privilin.cloudpc.android.utils;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.network.entity.CloudDiskInfo;
import com.privilin.cloudpc.android.network.entity.ConfigCommonSwitch;
import com.privilin.cloudpc.android.network.entity.GameStatus;
import com.privilin.cloudpc.android.network.entity.HmConfig;
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo;
import com.privilin.cloudpc.android.network.entity.MyAsserts;
import com.privilin.cloudpc.android.network.entity.ReportEvent;
import com.privilin.cloudpc.android.network.entity.UserBean;
import com.privilin.cloudpc.android.network.entity.UserKeepAliveConfig;
import com.privilin.cloudpc.android.network.entity.VirtualKeyConfig;
import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo;
import com.privilin.hmcp.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import com.privilin.cloudpc.android.network.DeviceIdUtils;

/**
 * 维护用户信息的类,单例
 */

public final class UserManager {
    public static final UserManager INSTANCE = new UserManager();

    /**
     * Null means not loaded yet. getUserInfo fills it lazily, and clearUser replaces it with an
     * empty bean rather than null.
     */
    public volatile UserBean userBean;

    /** End of the user's ban as a seconds or milliseconds timestamp; null while none is known. */
    public Long unfreezeTime;

    /**
     * While this is empty, getOaid falls back to the "sp_oaid" preference.
     */
    public volatile String oaid = "";

    /**
     * updateMemberInfo sets this to the first membership's name, or to "非会员" when there is none.
     */
    public volatile String memberName = null;

    public volatile boolean isMember = false;
    /**
     * 绑定的微信和支付宝信息
     */
    public volatile WxAndAlipayInfo wxAndAlipayInfo = null;

    public volatile UserKeepAliveConfig keepAliveConfig;
    /**
     * 用户云盘信息
     */
    public volatile List<CloudDiskInfo> cloudDisks;
    /**
     * hmConfig 信息
     */
    public volatile HmConfig hmConfig = new HmConfig(false);

    /**
     * Stays null until loadCommonSwitch parses a valid JSON object from preferences.
     */
    public volatile ConfigCommonSwitch commonSwitch = null;

    public volatile String cachedText = "";

    /**
     * setTimeBalance keeps this either null or above zero; hasTimeBalance reads it.
     */
    public volatile Long timeBalance = null;

    private UserManager() {
    }

    /**
     * 清除用户缓存信息
     */
    public static void clearUser() {
        // Sets an empty bean rather than null, so getUserInfo does not reload the old user from
        // prefs afterwards. The token is blanked and the stored user info and id are removed.
        INSTANCE.userBean = new UserBean();
        SpHelper.getInstance("spInfo").putString("sp_user_token", "", false);
        SpHelper.getInstance("spInfo").remove("sp_user_info");
        SpHelper.getInstance("spInfo").remove("sp_user_id");
    }

    public static List<VirtualKeyConfig> getVirtualKeyConfigs() {
        HmConfig hmConfig = INSTANCE.hmConfig;
        // Each step of the chain is checked, so a missing config, sub-config or list gives a new
        // empty list instead of null.
        if (hmConfig != null && hmConfig.getMobileVirtualKeyConfig() != null && hmConfig.getMobileVirtualKeyConfig().getList() != null) {
            return hmConfig.getMobileVirtualKeyConfig().getList();
        }
        return new ArrayList<>();
    }

    /**
     * 根据渠道号和 hmConfig判断，是否要屏蔽游戏相关内容
     */
    public static boolean isGameVisible() {
        String channel = AppDeviceUtils.channel;
        // These four channel ids hide game content whatever the config says.
        if ("y000004522".equals(channel) ||
                "y000004520".equals(channel) ||
                "y000004519".equals(channel) ||
                "y000004518".equals(channel)) {
            return false;
        }
        HmConfig hmConfig = INSTANCE.hmConfig;
        if (hmConfig == null || hmConfig.getMobileGameVisible() == null) {
            //默认可见
            return true;
        } else {
            return hmConfig.getMobileGameVisible().getMobileGameVisible();
        }
    }

    /**
     * 是否有剩余游戏时长
     */
    public static boolean hasTimeBalance() {
        Long timeBalance = INSTANCE.timeBalance;
        // A null balance counts as no balance; setTimeBalance stores null for zero or negative
        // input.
        return timeBalance != null && timeBalance > 0L;
    }

    /**
     * 更新余额
     */
    public static void updateCoinBalance(long coinBalance) {
        // Updates the cached bean, then reporting, then the "SP_USER_COIN_BALANCE" preference.
        // getUserCoinBalance reads that preference only when no bean is cached.
        UserManager.getUserInfo().setUserCoinBalance(coinBalance);
        ReportEvent.INSTANCE.updateBalance();
        SpHelper.getInstance("spInfo").putLong("SP_USER_COIN_BALANCE", coinBalance);
    }

    /**
     * 保存用户信息并更新上报信息
     *
     * @param userBean 用户信息
     */
    public static void setUserInfo(UserBean userBean) {
        INSTANCE.userBean = userBean;
        // The bean is stored as JSON with apply. getUserInfo parses it back whenever the cached
        // bean is null, for example in a new process.
        SpHelper.getInstance("spInfo").putString("sp_user_info", JsonUtil.toJsonString(userBean), false);
        ReportEvent.INSTANCE.updateUserInfo();
        ReportEvent.INSTANCE.updateBalance();
    }

    /**
     * 根据 MyAsserts 更新用户的会员信息、余额
     */
    public static void updateMemberInfo(MyAsserts myAsserts) {
        // Null assets or a null user status leave every field untouched and report nothing.
        if (myAsserts != null && myAsserts.getUserStatus() != null) {
            //同步用户会员身份
            INSTANCE.isMember = myAsserts.getUserStatus().isMember() > 0;
            //同步余额
            if (myAsserts.getMyCoinInfo() != null && myAsserts.getMyCoinInfo().getRemainCoin() != null) {
                UserManager.updateCoinBalance(myAsserts.getMyCoinInfo().getRemainCoin());
            }
            //同步会员名称
            if (INSTANCE.isMember) {
                // Only the first list entry counts. An empty list, a null first entry or an
                // exception while reading it gives "非会员".
                List<MemberLevelInfo> userMemberList = myAsserts.getUserStatus().getUserMemberList();
                if (userMemberList == null || userMemberList.isEmpty()) {
                    INSTANCE.memberName = "非会员";
                } else {
                    if (userMemberList.get(0) != null) {
                        try {
                            INSTANCE.memberName = myAsserts.getUserStatus().getUserMemberList().get(0).getMembershipName();
                        } catch (Exception e) {
                            LogUtils.e("获取会员名称失败", e);
                            INSTANCE.memberName = "非会员";
                        }
                    } else {
                        INSTANCE.memberName = "非会员";
                    }
                }
            } else {
                INSTANCE.memberName = "非会员";
            }
            ReportEvent.INSTANCE.updateMemberInfo(INSTANCE.memberName);
        }

    }

    /**
     * 维护剩余游戏时长
     */
    public static void setTimeBalance(Long timeBalance) {
        // For example, 0 or -5 stores null, and 300 stores 300.
        if (timeBalance != null && timeBalance > 0L) {
            INSTANCE.timeBalance = timeBalance;
        } else {
            INSTANCE.timeBalance = null;
        }
    }

    /**
     * 更新游戏时长
     */
    public static void updateTimeBalance(long timeBalance) {
        // Writes the bean, reporting and "SP_USER_TIME_BALANCE". The timeBalance field that
        // hasTimeBalance reads is left unchanged.
        UserManager.getUserInfo().setUserTimeBalance(timeBalance);
        ReportEvent.INSTANCE.updateTimeBalance(String.valueOf(timeBalance));
        SpHelper.getInstance("spInfo").putLong("SP_USER_TIME_BALANCE", timeBalance);
    }

    /**
     * 根据 GameStatus 更新用户的信息：用户是否为新用户、用户支付情况、用户类型
     */
    public static void updateUserStatus(GameStatus gameStatus) {
        UserBean userInfo = getUserInfo();
        boolean isNewUser = false;
        String userType, payType;
        if (gameStatus != null) {
            isNewUser = gameStatus.getNewUser();
            // A value of 1 maps to pay code "001" and any other value to "002". The user type
            // comes from getUserType, after the new-user flag is set on the bean.
            int noPurchaseAndSwitchOpen = gameStatus.getNoPurchaseAndSwitchOpen();
            userInfo.setNewUser(isNewUser);
            userInfo.setUserPay(noPurchaseAndSwitchOpen);
            userType = getUserType();
            payType = noPurchaseAndSwitchOpen == 1 ? "001" : "002";
        } else {
            // With no game status, the bean gets userPay -1 and both codes fall back to "003", so
            // getUserPayType also returns "003".
            userInfo.setNewUser(false);
            userInfo.setUserPay(-1);
            userType = "003";
            payType = "003";
        }
        ReportEvent.INSTANCE.updateBalance(userType, payType);
        SpHelper.getInstance("spInfo").putString("SP_USER_TYPE", userType, false);
        SpHelper.getInstance("spInfo").putString("SP_USER_PAY", payType, false);
    }

    /**
     * 获取用户的id
     *
     * @return 返回用户的id，如果没有取到，返回-1
     */
    public static long getUserId() {
        UserBean info = UserManager.getUserInfo();
        // An id of 0 in the bean counts as missing, so the stored "sp_user_id" is used instead.
        if (info != null && info.getUserId() != 0) {
            return info.getUserId();
        }
        return SpHelper.getInstance("spInfo").prefs.getLong("sp_user_id", -1L);
    }

    /**
     * 获取用户uid
     */
    public static String getUserUid() {
        UserBean info = getUserInfo();
        if (info == null) {
            return "";
        }
        // saasUid comes before uid, and uid before imUserId. A value made only of spaces is not
        // empty, so it ends the search and returns "" after trimming.
        String saasUid = info.getSaasUid();
        if (!TextUtils.isEmpty(saasUid)) {
            return saasUid.trim();
        }
        String uid = info.getUid();
        if (!TextUtils.isEmpty(uid)) {
            return uid.trim();
        }
        String im_userId = info.getImUserId();
        if (!TextUtils.isEmpty(im_userId)) {
            return im_userId.trim();
        }
        return "";
    }

    /**
     * 获取用户的账户id
     *
     * @return 返回账户id，取不到返回空字符串
     */
    public static String getAccountId() {
        UserBean info = UserManager.getUserInfo();
        if (info != null) {
            String saasUid = info.getSaasUid();
            if (!TextUtils.isEmpty(saasUid)) {
                // Unlike getUserUid, this returns saasUid untrimmed and never looks at uid or
                // imUserId; "sp_account" is the only fallback.
                return saasUid;
            }
        }
        return SpHelper.getInstance("spInfo").getString("sp_account");
    }

    /**
     * 获取用户的登录token
     *
     * @return 返回token,取不到返回空字符串
     */
    public static String getToken() {
        UserBean info = UserManager.getUserInfo();
        if (info != null) {
            String token = info.getToken();
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        // After clearUser, which blanks "sp_user_token", this preference fallback gives "".
        return SpHelper.getInstance("spInfo").prefs.getString("sp_user_token", "");
    }

    /**
     * 获取oaid
     */
    public static String getOaid() {
        if (!TextUtils.isEmpty(INSTANCE.oaid)) {
            return INSTANCE.oaid;
        }
        return SpHelper.getInstance("spInfo").prefs.getString("sp_oaid", "");
    }

    /**
     * 获取用户余额
     */
    public static Long getUserCoinBalance() {
        UserBean info = UserManager.getUserInfo();
        if (info != null) {
            // A cached bean's value is returned as it is. The "SP_USER_COIN_BALANCE" preference,
            // default 0, is read only when no bean exists.
            return info.getUserCoinBalance();
        }
        return SpHelper.getInstance("spInfo").prefs.getLong("SP_USER_COIN_BALANCE", 0L);
    }

    /**
     * 获取 androidId
     *
     * @return androidId
     */
    public static String getAndroidId() {
        SharedPreferences prefs = SpHelper.getInstance("spInfo").prefs;
        String androidId = "";
        String cachedAndroidId = prefs.getString("sp_android_id", "");
        //本地没有缓存且已同意协议时才读取 androidId
        if (TextUtils.isEmpty(cachedAndroidId) && SpHelper.getInstance("spInfo").prefs.getBoolean("SP_AGREE_PROTOCOL", false)) {
            // DeviceIdUtils.androidId, which is also set below, is checked before the secure
            // setting is read.
            if (!TextUtils.isEmpty(DeviceIdUtils.androidId)) {
                androidId = DeviceIdUtils.androidId;
            } else {
                try {
                    String secureAndroidId = Settings.Secure.getString(com.blankj.utilcode.util.Utils.getApp().getContentResolver(),
                            "android_id");
                    // One fixed value is rejected in the same way as an empty one, which leaves
                    // androidId empty.
                    if (!"9774d56d682e549c".equals(secureAndroidId) && !TextUtils.isEmpty(secureAndroidId)) {
                        DeviceIdUtils.androidId = secureAndroidId;
                        androidId = secureAndroidId;
                    }
                } catch (Exception e) {
                    DeviceIdUtils.androidId = "";
                }
            }
            LogUtils.d("获取androidId成功! androidId = " + androidId);
            // The result is stored and reported even when empty. An empty stored value fails the
            // cache check again, so the next call retries.
            SpHelper.getInstance("spInfo").putString("sp_android_id", androidId, false);
            ReportEvent.INSTANCE.updateDeviceId(androidId);
            cachedAndroidId = androidId;
        }
        return cachedAndroidId;
    }

    /**
     * 获取对应的用户对象,如果还没有获取成功,会同步调用
     */
    public static UserBean getUserInfo() {
        if (INSTANCE.userBean == null) {
            // Double-checked locking: the volatile field lets the common path skip the lock, and
            // the second check inside the lock stops two threads from both parsing the stored
            // JSON.
            synchronized (UserManager.class) {
                if (INSTANCE.userBean == null) {
                    //从sp里面获取
                    String spFullUserInfo = SpHelper.getInstance("spInfo").prefs.getString("sp_user_info", null);
                    if (!TextUtils.isEmpty(spFullUserInfo)) {
                        INSTANCE.userBean = JsonUtil.parseObject(spFullUserInfo, UserBean.class);
                    } else {
                        //没有取到时使用空的用户对象
                        INSTANCE.userBean = new UserBean();
                    }
                }
            }
        }
        return INSTANCE.userBean;
    }

    /**
     * 获取用户类型
     *
     * @return 用户类型: 001 新用户 002 老用户 003 自然用户
     */
    public static String getUserType() {
        UserBean bean = UserManager.getUserInfo();
        if (bean == null) {
            return "003";
        }
        // A user id of 0 gives "003" whatever the new-user flag says. Otherwise the flag picks
        // "001" or "002".
        if (bean.getUserId() == 0) {
            return "003";
        }
        return bean.isNewUser() ? "001" : "002";
    }

    /**
     * 获取用户支付类型
     *
     * @return 001 第一次未支付过  002 第一次支付过  003 其他
     */
    public static String getUserPayType() {
        UserBean bean = UserManager.getUserInfo();
        if (bean == null) {
            //取不到从sp里面获取
            return SpHelper.getInstance("spInfo").prefs.getString("SP_USER_PAY", "003");
        }
        //取到用取到的数据
        int userPay = bean.getUserPay();
        // From the bean, userPay 0 gives "001", 1 gives "002", and any other value, such as the -1
        // set by updateUserStatus, gives "003".
        if (userPay == 0) {
            return "001";
        } else if (userPay == 1) {
            return "002";
        } else {
            return "003";
        }
    }

    /**
     * 是否开启了同屏功能
     */
    public static boolean isSameScreenEnabled() {
        // First loads the switch from preferences if none is cached. A missing switch or a missing
        // flag counts as enabled.
        UserManager.loadCommonSwitch();
        ConfigCommonSwitch configCommonSwitch = INSTANCE.commonSwitch;
        if (configCommonSwitch != null && configCommonSwitch.getSameScreenSwitch() != null) {
            return configCommonSwitch.getSameScreenSwitch();
        }
        return true;
    }

    /**
     * The address of a page the backend serves: path after the base URL setting (SpHelper
     * "spInfo" key "sp_base_url"), e.g. "searchChat.ai" for the AI search page.
     */
    public static String getUrlSuffix(String path) {
        String base = com.privilin.cloudpc.android.network.NetworkServiceProvider.INSTANCE.baseUrl();
        // Adds one slash when the base lacks a trailing slash: base "a" with path "b" gives "a/b",
        // and base "a/" also gives "a/b".
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    public static void loadCommonSwitch() {
        // Runs only while no switch is cached. A missing or non-object value leaves the field
        // null, so later calls read preferences again. Once a switch is parsed, it is kept and
        // later preference changes are not picked up here.
        if (INSTANCE.commonSwitch == null) {
            String spConfigCommonSwitch = SpHelper.getInstance("spInfo").prefs.getString("SP_CONFIG_COMMON_SWITCH", null);
            if (spConfigCommonSwitch == null || !JsonUtil.isJsonObject(spConfigCommonSwitch)) {
                return;
            }
            INSTANCE.commonSwitch = JsonUtil.parseObject(spConfigCommonSwitch, ConfigCommonSwitch.class);
        }
    }
}
