package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Java serialization also writes its CardInfo and CloudComputer, which are Serializable too.
 */
data class UserCloudComputer(
    var cardInfo: MutableList<CardInfo>?,
    var cardTime: Long = 0,
    var computerInfo: CloudComputer,
    var fps: String?,
    var groupTitle: String?,
    var name: String?,
    var recentUsage: Int?,
    var selectResolutionIndex: Int = 0,
    var isSelect: Boolean = false
) : Serializable
