/*
 * Outcome of a call: either Success with a result, or Failure with a code and an optional message.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

sealed class ApiResult<out T> : Serializable {
    data class Success<T>(var result: T) : ApiResult<T>()
    /**
     * Because Failure is typed ApiResult<Nothing> and T is declared out, one Failure can stand in
     * for any ApiResult<T>.
     */
    data class Failure(var code: Int, var msg: String?) : ApiResult<Nothing>()

}
