/*
 * Manages this app's Tencent IM session and turns custom IM messages into typed events. loginIM
 * queues each caller's callbacks and starts one login at a time. performIMLogin runs on the IO
 * dispatcher to fetch a signature, retrying with growing delays, then switches to Main to
 * initialise the SDK and log in. Incoming custom messages pass from onCustomMessage to
 * handleEvent, which re-parses the raw JSON into the type for its code and publishes it on
 * _eventFlow. Room card updates also go through handleRoomCardUpdate into ChatMessageStore. Login
 * progress is shared through loginCallbacks, isLoggingIn, retryCount and the companion's
 * isRegistered, and logout2 clears isRegistered.
 */
package com.privilin.cloudpc.android.manager

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CreateRoomEVent
import com.privilin.cloudpc.android.network.entity.DestroyRoom
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.IMEventInfo
import com.privilin.cloudpc.android.network.entity.ImSign
import com.privilin.cloudpc.android.network.entity.JoinRoom
import com.privilin.cloudpc.android.network.entity.LeaveRoom
import com.privilin.cloudpc.android.network.entity.MasterClickStart
import com.privilin.cloudpc.android.network.entity.MasterPauseGame
import com.privilin.cloudpc.android.network.entity.MasterStartGameFailed
import com.privilin.cloudpc.android.network.entity.MasterStartGameSuccess
import com.privilin.cloudpc.android.network.entity.MasterStopGame
import com.privilin.cloudpc.android.network.entity.RemoveFromRoom
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SlaveJoinedGame
import com.privilin.cloudpc.android.network.entity.UnderageInfo
import com.privilin.cloudpc.android.network.entity.UpdateRoom
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.ListRequest
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tim.push.TIMPushManager
import app.db.ChatMessageStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

/**
 * The constructor is private, so instances come only from the companion's getInstance, and one
 * object holds the callbacks, flags and event flow.
 */
class IMManager private constructor() {
    /**
     * Assigned in performIMLogin right after initSDK and before login, because the login call
     * reads uid and userSig back from this field.
     */
    var imSign: ImSign? = null//im的实例化需要

    // 登录回调队列
    data class LoginCallback(
        val onSuccess: (() -> Unit)?, val onError: ((Int, String) -> Unit)?
    )

    /**
     * Guarded by synchronizing on the list itself. notifyLoginCallbacks drains it, calling only
     * each onError. Callers answered straight away by loginIM are never added.
     */
    val loginCallbacks = mutableListOf<LoginCallback>()
    /**
     * Built on first use by handleRoomCardUpdate. An insert result of -1 is taken there to mean
     * the card is ignored.
     */
    val cardManager by lazy { ChatMessageStore() }

    //流通知事件
    private val _eventFlow = MutableStateFlow<Any?>(null)
    /**
     * This is the same MutableStateFlow object as _eventFlow, not a read-only view. As with any
     * StateFlow, assigning a value equal to the current one does not notify collectors again.
     */
    val eventFlow: MutableStateFlow<Any?> = _eventFlow

    /** The IM events of eventFlow; any other value reads as null. */
    val stateFlow: Flow<IMEventInfo?>
        get() = eventFlow.map { it as? IMEventInfo }
    /**
     * Set to false only after a logout succeeds.
     */
    val loginState = MutableStateFlow(false)

    // 主线程作用域，统一捕获协程异常
    val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            LogUtils.e(
                "IMManager", "IM协程异常: ${throwable.message}"
            )
            // Exceptions from coroutines in this scope are logged and reported. The SupervisorJob
            // means one failed coroutine does not cancel the others.
            EventReporter.reportWithExtend(
                ReportEvent.GET_IM_SDK_MSG,
                "message", "IM协程异常: ${throwable.message}"
            )
        })

    /**
     * Cancelled and cleared by stopHeartbeat, which logout2 calls.
     */
    internal var heartbeatJob: Job? = null

    // 消息监听
    internal var simpleMsgListener: IMMessageListener? = null
    /**
     * Both listeners are removed from the SDK and nulled in logout2, so a later login needs them
     * registered again.
     */
    internal var imsdkListener: IMSdkListener? = null

    /**
     * Drops everything while same-screen mode is off. It decodes the bytes as UTF-8 and parses
     * them once as IMEventInfo, only to read the code and timestamp. The raw string is passed on
     * so handleEvent can parse it again into the specific type. Parse errors are logged and
     * swallowed.
     */
    fun onCustomMessage(msg: ByteArray?, sender: String?, member: V2TIMGroupMemberInfo?) {
        if (!UserManager.isSameScreenEnabled()) return
        if (msg == null) return

        try {
            val rawMsg = String(msg, Charsets.UTF_8)
            val event = GsonUtils.fromJson<IMEventInfo>(rawMsg, IMEventInfo::class.java)
            LogUtils.i(
                "IMManager", "收到自定义消息: $rawMsg"
            )

            // 忽略超过1分钟的旧消息
            // 直接使用原始时间，不进行毫秒转换
            if (event.timestamp > 0L && System.currentTimeMillis() - event.timestamp > 60 * 1000) {
                // The timestamp is treated as milliseconds. For example, timestamp 1,000,000 with
                // a current time of 1,061,000 gives 61,000 > 60,000, so the message is dropped. A
                // timestamp of 0 or less skips the age check entirely.
                return
            }

            // 使用统一的处理方法
            handleEvent(rawMsg, event, sender, member)
        } catch (e: Exception) {
            LogUtils.e("IMManager", "解析IM事件消息异常: ${e.message}")
        }
    }

    /**
     * The order of checks matters. With no user (id -1), onError(-1) runs at once. If already
     * registered, or the SDK already reports logged in, onSuccess runs at once and nothing is
     * queued. Otherwise the callback is queued, and a new login starts only when none is in
     * progress and the SDK status is LOGOUT.
     */
    fun loginIM(
        onSuccess: (() -> Unit)?, onError: ((Int, String) -> Unit)?
    ) {
        val userId = UserManager.getUserId()
        if (userId == -1L) {
            LogUtils.i("IMManager", "loginIM 跳过: 用户未登录")
            onError?.invoke(-1, "未登录") // 添加错误回调
            return
        }

        val currentCallback = LoginCallback(onSuccess, onError)

        // 已注册的
        if (isRegistered) {
            LogUtils.i("IMManager", "已注册IM,无需重新注册"); onSuccess?.invoke(); return
        }

        // 已经登录
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            LogUtils.i("IMManager", "login status:${V2TIMManager.getInstance().loginStatus}, 已登录")
            onSuccess?.invoke(); return
        }

        synchronized(loginCallbacks) {
            loginCallbacks.add(currentCallback)
        }

        // The status is read again after queueing, so a login started meanwhile by another caller
        // still finds this callback in the queue.
        val loginStatus = V2TIMManager.getInstance().loginStatus

        if (isLoggingIn || loginStatus == V2TIMManager.V2TIM_STATUS_LOGINING) {
            // 已经有一个登录流程在进行中，回调已加入队列
            LogUtils.i(
                "IMManager", "正在登录中，回调已添加到队列，当前状态: $loginStatus"
            )
            return
        }

        // For any status other than LOGOUT, the callback stays queued without starting a login. It
        // is answered only when some later flow calls notifyLoginCallbacks.
        if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            LogUtils.w(
                "IMManager", "未知的登录状态: $loginStatus，回调已添加到队列"
            )
            return
        }

        // 已登出，设置登录状态并开始登录
        isLoggingIn = true

        // performIMLogin runs on IO. If it throws, it has already called notifyLoginCallbacks, so
        // the queue is empty and isLoggingIn is false by the time this catch runs. The retry here
        // calls performIMLogin again on Main after 2 s. An exception from that retry goes to the
        // scope's exception handler.
        scope.launch {
            try {
                //直接登录
                withContext(Dispatchers.IO) {
                    performIMLogin()
                }
            } catch (e: Exception) {
                LogUtils.e("IMManager", "loginIM协程异常: ${e.message}")
                delay(2000)
                if (retryCount < 3) {
                    performIMLogin() // 重试登录
                } else {
                    isLoggingIn = false
                    notifyLoginCallbacks(-1, "登录失败: ${e.message}")
                }
            }
        }
    }

    // 退出登录
    fun logout2(callback: V2TIMCallback?) {
        // Cleared first so the next loginIM does not return success straight away.
        isRegistered = false

        //移除im消息监听
        simpleMsgListener?.let {
            V2TIMManager.getInstance().removeSimpleMsgListener(it)
            simpleMsgListener = null
        }

        // 移除 IM 连接状态监听
        imsdkListener?.let {
            V2TIMManager.getInstance().removeIMSDKListener(it)
            imsdkListener = null
        }
        stopHeartbeat()
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                LogUtils.d("IMManager", "退出登录成功")
                // 更新登录状态
                loginState.value = false
                // The SDK is uninitialised, and loginState reset, only when logout succeeds. On
                // error both stay as they were, and only the callback's onError runs.
                V2TIMManager.getInstance().unInitSDK()
                // 调用成功回调
                callback?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                LogUtils.e("IMManager", "退出登录失败, code:$code, desc:$desc")
                // 调用错误回调
                callback?.onError(code, desc)
            }
        })
    }

    // 统一处理登录回调
    fun notifyLoginCallbacks(code: Int, msg: String) {
        // Every queued caller gets onError with the same code and message. The list is cleared
        // under the lock, and isLoggingIn is then reset so the next loginIM can start a fresh
        // login.
        synchronized(loginCallbacks) {
            loginCallbacks.forEach { callback ->
                callback.onError?.invoke(code, msg)
            }
            loginCallbacks.clear()
        }
        isLoggingIn = false
    }

    /**
     * Picks the entity type from event.code, parses rawMsg again into it, and publishes it on
     * _eventFlow. Leave, remove and destroy events also show a toast unless
     * PcGameManager.isLoggedOut is set. Unknown codes are ignored, and parse errors are logged.
     */
    fun handleEvent(
        rawMsg: String, event: IMEventInfo, sender: String?, member: V2TIMGroupMemberInfo?
    ) {
        try {
            when (event.code) {
                IMEvent.UNDERAGE_PLAY_TIME_OVER_LIMIT.code -> {
                    val info = GsonUtils.fromJson<UnderageInfo>(rawMsg, UnderageInfo::class.java)
                    LogUtils.i("IMManager", "未成年播流限制结束通知: $info")
                    _eventFlow.value = info
                }

                IMEvent.MASTER_CLICK_START.code -> {
                    val masterClickStartEvent =
                        GsonUtils.fromJson<MasterClickStart>(rawMsg, MasterClickStart::class.java)
                    LogUtils.i("IMManager", "收到游戏开始点击事件: $masterClickStartEvent")
                    _eventFlow.value = masterClickStartEvent
                }

                IMEvent.MASTER_START_GAME_FAILED.code -> {
                    val masterStartGameFailedEvent = GsonUtils.fromJson<MasterStartGameFailed>(
                        rawMsg, MasterStartGameFailed::class.java
                    )
                    LogUtils.i("IMManager", "收到游戏启动失败事件: $masterStartGameFailedEvent")
                    _eventFlow.value = masterStartGameFailedEvent
                }

                IMEvent.MASTER_START_GAME_SUCCESS.code -> {
                    val masterStartGameSuccessEvent =
                        GsonUtils.fromJson<MasterStartGameSuccess>(
                            rawMsg, MasterStartGameSuccess::class.java
                        )
                    LogUtils.i("IMManager", "收到游戏启动成功事件: $masterStartGameSuccessEvent")
                    _eventFlow.value = masterStartGameSuccessEvent
                }

                IMEvent.MASTER_PAUSE_GAME.code -> {
                    val masterPauseGameEvent =
                        GsonUtils.fromJson<MasterPauseGame>(rawMsg, MasterPauseGame::class.java)
                    LogUtils.i("IMManager", "收到游戏暂停事件: $masterPauseGameEvent")
                    _eventFlow.value = masterPauseGameEvent
                }

                IMEvent.MASTER_STOP_GAME.code -> {
                    val masterStopGameEvent =
                        GsonUtils.fromJson<MasterStopGame>(rawMsg, MasterStopGame::class.java)
                    LogUtils.i("IMManager", "收到游戏停止事件: $masterStopGameEvent")
                    _eventFlow.value = masterStopGameEvent
                }

                IMEvent.SLAVE_JOINED_GAME.code -> {
                    val slaveJoinedGameEvent =
                        GsonUtils.fromJson<SlaveJoinedGame>(rawMsg, SlaveJoinedGame::class.java)
                    LogUtils.i("IMManager", "收到玩家加入游戏事件: $slaveJoinedGameEvent")
                    _eventFlow.value = slaveJoinedGameEvent
                }

                IMEvent.CREATE_ROOM.code -> {
                    val createRoomEVent =
                        GsonUtils.fromJson<CreateRoomEVent>(rawMsg, CreateRoomEVent::class.java)
                    LogUtils.i("IMManager", "收到创建房间事件: $createRoomEVent")
                    _eventFlow.value = createRoomEVent
                }

                IMEvent.LEAVE_ROOM.code -> {
                    val leaveRoom =
                        GsonUtils.fromJson<LeaveRoom>(rawMsg, LeaveRoom::class.java)
                    LogUtils.i("IMManager", "收到离开房间事件: $leaveRoom")
                    // 已下线时不再提示
                    if (!PcGameManager.isLoggedOut) {
                        // Comparing the event's userId with the current user's id picks between
                        // the "you left" message and the one naming the other user.
                        if (leaveRoom.userId == UserManager.getUserInfo().userId) {
                            // 自己离开房间
                            ToastUtils2.show(StringUtils.getString(R.string.room_leave, null))
                        } else {
                            // 其他人离开房间
                            ToastUtils2.show(StringUtils.getString(R.string.room_leave_other, leaveRoom.userName))
                        }
                    }
                    // Published whether or not a toast was shown.
                    _eventFlow.value = leaveRoom
                }

                IMEvent.REMOVE_FROM_ROOM.code -> {
                    val removeFromRoom = GsonUtils.fromJson<RemoveFromRoom>(
                        rawMsg, RemoveFromRoom::class.java
                    )
                    LogUtils.i("IMManager", "收到被移出房间事件: $removeFromRoom")
                    if (!PcGameManager.isLoggedOut) {
                        if (removeFromRoom.userId == UserManager.getUserInfo().userId) {
                            // 自己被移出房间
                            ToastUtils2.show(StringUtils.getString(R.string.room_remove, null))
                        } else {
                            // 有其他人被踢出房间
                            ToastUtils2.show(
                                StringUtils.getString(
                                    R.string.room_remove_other, removeFromRoom.userName
                                )
                            )
                        }
                    }
                    _eventFlow.value = removeFromRoom
                }

                IMEvent.JOIN_ROOM.code -> {
                    val joinRoom =
                        GsonUtils.fromJson<JoinRoom>(rawMsg, JoinRoom::class.java)
                    LogUtils.i("IMManager", "收到加入房间事件: $joinRoom")
                    _eventFlow.value = joinRoom
                }

                IMEvent.DESTROY_ROOM.code -> {
                    val destroyRoom =
                        GsonUtils.fromJson<DestroyRoom>(rawMsg, DestroyRoom::class.java)
                    LogUtils.i("IMManager", "收到销毁房间事件: $destroyRoom")
                    // 已下线时不再提示
                    if (!PcGameManager.isLoggedOut) {
                        ToastUtils2.show(StringUtils.getString(R.string.room_destroy_2, null))
                    }
                    _eventFlow.value = destroyRoom
                }

                IMEvent.UPDATE_ROOM_CARD.code -> {
                    // This is the one branch that does not publish here. handleRoomCardUpdate
                    // decides whether to store and publish.
                    handleRoomCardUpdate(sender, member, rawMsg)
                }

                else -> {
                    // 未知事件
                }
            }
        } catch (e: Exception) {
            LogUtils.e("IMManager", "处理特定IM事件异常: ${e.message}")
        }
    }

    /**
     * Counts consecutive signature-fetch failures. It is reset to 0 when a signature is returned
     * and after giving up.
     */
    var retryCount = 0
    /**
     * A plain flag, not a lock. loginIM sets it, and it is cleared by notifyLoginCallbacks and by
     * the give-up branch in loginIM.
     */
    var isLoggingIn = false // 登录状态锁

    // 执行IM登录
    suspend fun performIMLogin() {
        // The whole body sits in try, so any exception, including one from the Main block, is
        // reported to the queued callbacks and then rethrown. A Failure result recurses after
        // retryCount × 1 s. Failures 1 to 3 wait 1 s, 2 s and 3 s. The fourth attempt sees
        // retryCount ≥ 3, reports, resets the counter and fails the queue with the server code, so
        // there are at most four fetches in one call.
        try {
            when (val result = NetworkApiImpl.getImSignature(BaseRequest())) {
                is ApiResult.Success -> {
                    val sign = result.result
                    retryCount = 0
                    sign?.let { imSign ->
                        // 在主线程中处理后续逻辑
                        withContext(Dispatchers.Main) {
                            UserManager.INSTANCE.hmConfig?.let { config ->
                                // 检查push 是否开启
                                val pushSwitch = config.messageCenterPushSwitchConfig
                                // The push registration ID is set only when config exists, the
                                // switch is enabled and saasUid is non-null. It does not delay the
                                // IM login below.
                                if (pushSwitch?.enabled == true) {
                                    UserManager.getUserInfo().saasUid?.let { newUid ->
                                        val timPushManager = TIMPushManager.getInstance()
                                        timPushManager.setRegistrationID(
                                            newUid, SetRegistrationIdCallback(imSign, timPushManager)
                                        )
                                    }
                                }
                            }

                            // 重新登录
                            LogUtils.i("IMManager", "重新登录")

                            // A null sdkAppId becomes "", and toInt() on that throws
                            // NumberFormatException. The catch at the end of this method then
                            // fails the queue and rethrows.
                            val v2TIMSDKConfig = V2TIMSDKConfig()
                            v2TIMSDKConfig.logLevel = 6
                            v2TIMSDKConfig.logListener = IMLogListener()
                            // 初始化SDK
                            V2TIMManager.getInstance().initSDK(
                                HmApp.instance,
                                (imSign.sdkAppId ?: "").toInt(),
                                v2TIMSDKConfig
                            )
                            // Stored before the login call because the !! reads below take uid and
                            // userSig from this field.
                            this@IMManager.imSign = imSign

                            // Both uid and userSig must be non-empty. If either is missing, the
                            // queued callers fail with -1 and isRegistered stays false.
                            val canLogin = !imSign.uid.isNullOrEmpty() && !this@IMManager.imSign?.userSig.isNullOrEmpty()
                            if (canLogin) {
                                V2TIMManager.getInstance().login(
                                    this@IMManager.imSign!!.uid,
                                    this@IMManager.imSign!!.userSig,
                                    LoginIMCallback(this@IMManager)
                                )
                            } else {
                                LogUtils.e("IMManager", "loginIM 失败: uid或userSig为空")
                                // 使用统一的回调通知方法
                                notifyLoginCallbacks(-1, "uid或userSig为空")
                            }

                            // Set only when login was attempted, so later loginIM calls
                            // return success straight away.
                            isRegistered = canLogin
                            LogUtils.i("IMManager", "注册IM成功!userid = ${imSign.uid}")
                        }
                    } ?: run {
                        // 签名数据为空
                        LogUtils.e("IMManager", "获取IM签名成功但数据为空")
                        // A Success carrying a null signature is reported and fails the queue
                        // without retrying.
                        val msg = "获取IM签名成功但数据为空"
                        EventReporter.reportWithExtend(ReportEvent.GET_IM_SDK_MSG, "message", msg)
                        notifyLoginCallbacks(-1, msg)
                    }
                }

                is ApiResult.Failure -> {
                    // 重试次数达到3次，直接回调错误
                    if (retryCount >= 3) {
                        LogUtils.e(
                            "IMManager",
                            "获取IM签名失败: code=${result.code}, msg=${result.msg}"
                        )
                        // 上报错误
                        val msg = "获取IM签名失败: code=${result.code}, msg=${result.msg}" + ",重试次数：$retryCount"
                        EventReporter.reportWithExtend(ReportEvent.GET_IM_SDK_MSG, "message", msg)
                        retryCount = 0
                        notifyLoginCallbacks(result.code, result.msg ?: "")
                        return
                    }
                    // 延迟后重试
                    retryCount++
                    LogUtils.e(
                        "IMManager",
                        "获取IM签名失败重试,重试次数：$retryCount"
                    )
                    // Each delay grows linearly with the failure count, and the recursive call
                    // keeps the same queue and isLoggingIn state.
                    delay((retryCount * 1000).toLong())
                    performIMLogin()
                }
            }
        } catch (e: Exception) {
            LogUtils.e("IMManager", "performIMLogin异常: ${e.message}")
            // 异常情况下更新登录状态
            notifyLoginCallbacks(-1, "登录异常: ${e.message}")
            // Rethrown so loginIM's catch can schedule its own retry.
            throw e
        }
    }

    companion object {
        private var instance: IMManager? = null
        /**
         * Kept in the companion, so it is shared across the process. performIMLogin sets it, and
         * logout2 clears it.
         */
        var isRegistered = false

        /**
         * Checked once without the lock, then again inside it, so concurrent first calls build
         * only one instance.
         */
        fun getInstance(): IMManager =
            instance ?: synchronized(IMManager::class.java) {
                instance ?: IMManager().also { instance = it }
            }

        /** An IM friend: its IM user id and the name shown for it. */
        class FriendDetail(val userId: String, val friendName: String)

        /**
         * The user's IM friends, who are the mutual follows, or null when the list can't be had.
         * The callback runs on the main thread.
         */
        fun getFriendList(callback: (List<FriendDetail>?) -> Unit) {
            /**
             * Each call creates its own Main-dispatcher scope, so the callback runs on the main
             * thread.
             */
            CoroutineScope(Dispatchers.Main).launch {
                val result = try {
                    // Only the first page of up to 200 entries is requested. Any friends beyond
                    // that are not returned.
                    NetworkApiImpl.listMutualFollowing(ListRequest(pageNumber = 1, pageSize = 200))
                } catch (e: Exception) {
                    LogUtils.e("IMManager", "getFriendList failed", e)
                    null
                }
                // A thrown request, a non-Success result, or a Success with null data all give the
                // callback null rather than an empty list.
                callback((result as? ApiResult.Success)?.result?.data?.map {
                    FriendDetail(it.effectiveSocialUid(), it.nickname)
                })
            }
        }
    }

    // 处理房间卡片更新
    fun handleRoomCardUpdate(
        sender: String?, member: V2TIMGroupMemberInfo?, rawMsg: String
    ) {
        // Builds a type-1 ChatMessage from the sender (or "" if null), the room id, the raw JSON
        // and the member's details. DESTROY is saved and always published. The listed change types
        // are inserted and published only when insert does not return -1. Any other change type is
        // dropped unstored.
        try {
            val updateRoom = GsonUtils.fromJson(rawMsg, UpdateRoom::class.java)
            val newCard = ChatMessageStore.ChatMessage(
                roomId = sender ?: "",
                groupId = updateRoom.roomDetail.id.toString(),
                type = 1,
                message = "",
                extensionName = rawMsg,
                userId = member?.userID ?: null,
                nickName = member?.nickName,
                faceUrl = member?.faceUrl,
                roomDetailInfo = updateRoom.roomDetail
            )
            // Change types are matched as exact, case-sensitive strings, so an unlisted value
            // returns without storing anything.
            when (updateRoom.roomChangeType) {
                "DESTROY" -> {
                    LogUtils.i(
                        "IMManager",
                        "收到房间卡片更新事件: roomId：${updateRoom.roomDetail.id}   DESTROY"
                    )
                    // 处理销毁房间逻辑
                    cardManager.save(newCard)
                    updateRoom.chatMessage = newCard
                    _eventFlow.value = updateRoom
                    return
                }

                "UPDATE", "REMOVE_OTHERS", "END", "JOIN", "LEAVE", "START", "CREATE" -> {
                    LogUtils.i(
                        "IMManager",
                        "收到房间卡片更新事件: roomId:${updateRoom.roomDetail.id}   ${updateRoom.roomChangeType}"
                    )
                }

                else -> return
            }
            // A result of -1 means nothing is published, and the card is logged as belonging to an
            // unrelated room.
            val row = cardManager.insert(newCard)
            if (row != -1L) {
                updateRoom.chatMessage = newCard
                _eventFlow.value = updateRoom
            } else {
                LogUtils.i("IMManager", "无关房间信息，忽略")
            }
        } catch (e: Exception) {
            LogUtils.e("IMManager", "保存房间创建消息异常: ${e.message}")
        }
    }

    /**
     * When no job is set, this only logs.
     */
    fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
        LogUtils.i("IMManager", "心跳轮询已停止")
    }
}
