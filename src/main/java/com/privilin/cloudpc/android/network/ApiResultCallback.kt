/*
 * Turns each raw Entity<T> response or transport failure into an ApiResult<T> and normally hands
 * it to the wrapped callback as a successful Retrofit Response, so consumers check the ApiResult
 * instead of HTTP status. It also has side effects: codes 400 and 401 trigger logout and a
 * LogoutEvent, and HTTP 403 or 429 opens the maintenance screen. apiCall is passed as the call
 * argument, so the outer callback sees the ApiResultCall and not the delegate.
 */
package com.privilin.cloudpc.android.network

import android.content.Intent
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Entity
import com.privilin.cloudpc.android.network.entity.GamePlay
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.LogoutEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class ApiResultCallback<T>(
    private val callback: retrofit2.Callback<ApiResult<T>>,
    private val apiCall: ApiResultCall<T>
) : Callback<Entity<T>> {

    /**
     * Every transport failure becomes Failure(-10001, network_off text) and is delivered through
     * onResponse, so the wrapped callback's onFailure is never reached for network errors.
     */
    override fun onFailure(call: Call<Entity<T>>, t: Throwable) {
        val result = ApiResult.Failure(-10001, StringUtils.getString(R.string.network_off, null))
        callback.onResponse(apiCall, Response.success(result))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Entity<T>>, response: Response<Entity<T>>) {
        try {
            // A 2xx status can still carry a business error, and the Entity's own code chooses
            // between Success and Failure below.
            if (response.isSuccessful) {
                val result = response.body()
                val apiResultData = when {
                    result == null -> ApiResult.Failure(-10000, "Server api returns no data" )
                    result.isSuccess() -> ApiResult.Success(result.payload() as T)
                    else -> {
                        when (result.code) {
                            401, 400 -> {
                                // The prompt is built only when the stored user id is not -1, and
                                // otherwise logout proceeds with an empty message; 401 uses
                                // toke_invalid and 400 uses toke_invalid_expire.
                                val msg = if (UserManager.getUserId() != -1L) {
                                    var tips = StringUtils.getString(R.string.toke_invalid_expire, null)
                                    if (result.code == 401) {
                                        tips = StringUtils.getString(R.string.toke_invalid, null)
                                    }
                                    tips
                                } else ""
                                AppDeviceUtils.logoutToLogin(HmApp.instance.applicationContext, msg)
                                EventBus.getDefault().post(LogoutEvent())
                                // After logoutToLogin and the LogoutEvent post, the caller still
                                // receives the server's code and msg.
                                ApiResult.Failure(result.code , result.msg)
                            }
                            // These codes still count as success; the code and message travel inside the GamePlay result
                            40032109,
                            40032110,
                            40032112,
                            40032122,
                            40032125,
                            40032126,
                            400016031,
                            400016101,
                            400016102 -> {
                                val payload = result.result
                                // Only a GamePlay payload takes the code and message; any other
                                // payload type is returned as Success without them.
                                if (payload is GamePlay) {
                                    payload.errorCode = result.code
                                    payload.msg = result.msg
                                }
                                ApiResult.Success(result.result as T)
                            }
                            else -> {
                                ApiResult.Failure(result.code, result.msg)
                            }
                        }
                    }
                }
                callback.onResponse(apiCall, Response.success(apiResultData))
            } else if (response.code() == 403 || response.code() == 429) {
                // Show the maintenance screen, then report the HTTP code as a failure
                HmApp.instance.currentActivity?.let {
                    // Named by class name, like AppDeviceUtils.logoutToLogin, so the network layer
                    // does not depend on the screens at compile time.
                    val intent = Intent().setClassName(it, "com.privilin.cloudpc.android.ui.MaintenanceActivity")
                    // NEW_TASK together with CLEAR_TASK makes the maintenance screen the only
                    // activity of a fresh task and drops the current back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.runOnUiThread { it.startActivity(intent) }
                }
                val apiResultData = ApiResult.Failure(response.code(), response.message())
                callback.onResponse(apiCall, Response.success(apiResultData))
            } else {
                // The error body is read once as a string; if JsonUtils finds no msg field (null),
                // the raw text is kept. For example, a 500 response with body {"msg":"busy"}
                // yields Failure(500, "busy").
                val msg = response.errorBody()?.string() ?: response.message()
                var errorMsg = JsonUtils.getString(msg,"msg")
                if (errorMsg==null) errorMsg = msg
                val apiResultData = ApiResult.Failure(response.code(), errorMsg)
                callback.onResponse(apiCall, Response.success(apiResultData))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown while mapping, such as a failure reading the error body, go to the
            // wrapped callback's onFailure, and ApiResultCall.execute then rethrows them.
            callback.onFailure(apiCall, e)
        }
    }

}
