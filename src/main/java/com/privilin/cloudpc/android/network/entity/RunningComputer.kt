/*
 * Carries a client's id, hardware, channel and status strings plus its cloud resources; every
 * parameter has a default, so Kotlin also adds a no-argument constructor, and the last three are
 * read-only and nullable.
 */
package com.privilin.cloudpc.android.network.entity

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class or its fields.
 */
@Keep
data class RunningComputer(
    var id: String = "",//ID
    var type: String = "",//客户端类型 安卓:ANDROID
    var apiClientType: String = "",//设备类型 安卓:ANDROID
    var cid: String = "",//playId
    var bid: String = "",
    var bidKey: String = "",
    var pkg: String = "",
    var cpu: String = "",
    var ram: String = "",
    var gpu: String = "",
    var appChannel: String = "",
    var channelId: String = "",
    var name: String = "",
    var icon: String = "",
    var status: String = "",//当前状态：available\resumed\disabled\releasing\busy
    var bizType: String = "",//当前业务类型：CD\H5\TM\CPC
    var label: String = "",
    var joGame: Boolean = false,//是否云手游
    var resourceMap: CloudGameResource? = null,
    val playType: Int? = -1, //是否是云游戏开机Play
    val pullArchiveUid: String? = null, //拉档类型
    val thdPartner: String? = "",//提供商类型
)
