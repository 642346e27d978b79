package com.privilin.cloudpc.android.network.entity

// 按键数据模型
data class CommonKeyItem(
    val id: String,
    val name: String,
    val iconRes: Int,
    val type: KeyMappingType,
    var isFavorite: Boolean = false,
    val icon: String? = null
)
