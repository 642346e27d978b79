package com.privilin.cloudpc.android.network.entity

/**
 * A plain server answer: whether it succeeded, its data, and the error text when it did not.
 */
data class CommonResponse<T>(
    val isSuccess: Boolean = false,
    val data: T? = null,
    val errorMsg: String? = null
)
