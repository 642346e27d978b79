/*
 * Passes a ClickComputerBean to the API's playGame call and hands back the resulting
 * ApiResult<GamePlay> without any extra handling.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.GamePlay

suspend fun gamePlay(bean: ClickComputerBean): ApiResult<GamePlay> = ApiDataRepository.api.playGame(bean)
