/*
 * Passes five subscription callback parameters straight through to the API and returns a string
 * result.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult

/**
 * 获取订阅消息
 */
suspend fun getSubscribeMessage(
    openid: String,
    template_id: String,
    action: String,
    scene: Int,
    reserved: String
): ApiResult<String> {
    // The arguments are positional, so their order must match the API method's parameters.
    return ApiDataRepository.api.getOneTimeSubscribeCallback(openid, template_id, action, scene, reserved)
}
