/*
 * Generic serializable response wrapper that carries a status code, a message and one payload.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * result 与 data 字段二选一
 */
data class Entity<T>(
    var code: Int,
    var msg: String,
    var result: T?,
    var data: T? = null,
    ): Serializable{
    fun isSuccess(): Boolean {
        return code == 0
    }

    /**
     * If both are set, result wins; returns null only when both are null.
     */
    fun payload(): T? = result ?: data
}
