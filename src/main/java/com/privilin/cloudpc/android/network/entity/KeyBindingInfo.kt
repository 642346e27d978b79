package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 厂商键值列表信息实体
 */
data class KeyBindingInfo(
    val id: Int,
    /**
     * 图标
     */
    val icon: String?,
    /**
     * 单机名称
     */
    val name: String?,
    /**
     * 单机id
     */
    val bossGameId: String?,
    /**
     * 是否收藏
     */
    var isFavorite: Boolean = false

): Serializable {

}
