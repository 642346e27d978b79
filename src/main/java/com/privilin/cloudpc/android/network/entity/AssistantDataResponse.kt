package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

/**
 * 通用响应实体类
 * @param <T> data字段的类型
 */
data class AssistantDataResponse<T>(
    val code: Int = -1,
    val data: T? = null,
    @SerializedName("message")
    val msg: String? = null
)
