/*
 * Holds the state of the current cloud PC session in one process-wide singleton: ids and name,
 * connection and playback flags, polling and retry counters, room, billing and tips data. Any code
 * may read or write the fields directly. reset clears only the connection subset: ids, name,
 * pollCount, the connecting and playing flags, lastPingTime and roomDetail. Fields such as
 * isReady, isReconnect, isLoggedOut, retryCount, bossList and tips keep their values.
 */
package com.privilin.cloudpc.android.utils

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.entity.RunningComputer
import com.privilin.cloudpc.android.network.entity.Tip

object PcGameManager {

    /** 当前连接的云电脑ID */
    var pcId: String = ""

    /** 云电脑名称 */
    var pcName: String = ""

    /** 游戏ID */
    var gameId: String = ""

    var durationMs: Long = 0

    /** 是否正在连接中 */
    var isConnecting: Boolean = false

    /** 是否正在播放 */
    var isPlaying: Boolean = false

    /** 是否已就绪 */
    var isReady: Boolean = false

    /** 是否为重连进入的游戏 */
    var isReconnect: Boolean = false

    /** 是否为继续游玩（接着上次的会话） */
    var isContinuePlay: Boolean = false

    /** 上次 Ping 时间 */
    var lastPingTime: Long? = null

    /** 房间信息 */
    var roomDetail: RoomDetailInfo? = null

    /** 是否已被强制下线 */
    var isLoggedOut: Boolean = false

    /** 待处理的二维码 Code */
    var pendingCode: String? = null

    /** 连接同步轮询次数 */
    var pollCount: Int = 0

    /** 上次房间同步时间 */
    var lastSyncTime: Long? = 0L

    /** 重试计数 */
    var retryCount: Int = 0

    /** 运行中的电脑信息 */
    var runningComputer: RunningComputer = RunningComputer()

    /** 会话状态文本 */
    var statusText: String = ""

    /** 排队/扣费状态 */
    var bossList: BossListData? = null

    /** TIPS列表 */
    var tips: List<Tip>? = null

    /** 是否为免费/金币类型 */
    fun isFreeOrCoin(): Boolean {
        // A null bossList or a null chargeType gives false. The match is exact and case-sensitive,
        // so "free" does not count.
        val charge = bossList?.chargeType ?: return false
        return charge == "FREE" || charge == "COIN"
    }

    object Defaults {
        var defaultValue: String = ""
    }

    /** 重置连接相关状态 */
    fun reset() {
        LogUtils.i(Log.DEBUG, "PcGameManager", "reset clear")
        pcId = ""
        pollCount = 0
        pcName = ""
        gameId = ""
        isConnecting = false
        isPlaying = false
        lastPingTime = null
        roomDetail = null
    }
}
