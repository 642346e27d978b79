/*
 * Handles the result of a comment like request for GameCommentActivity. A successful result
 * carrying like counts is logged and then broadcast on the default EventBus as a CommentLikeEvent.
 * A failure is logged and its message shown as a toast. Because it is a Function1 over ApiResult,
 * it can be passed directly as a completion callback.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentLikeInfo
import app.event.CommentLikeEvent
import com.privilin.cloudpc.android.utils.ToastUtils2

class CommentLikeResultHandler(
    private val activity: GameCommentActivity
) : Function1<ApiResult<CommentLikeInfo>, Unit> {
    override fun invoke(result: ApiResult<CommentLikeInfo>) {
        when (result) {
            is ApiResult.Success -> {
                val likeInfo = result.result
                // A success whose body is null falls through silently, with no log and no event.
                if (likeInfo != null) {
                    LogUtils.d(
                        "GameCommentActivity",
                        "likeResult Success: helpful=${likeInfo.helpfulCount}, notHelpful=${likeInfo.notHelpfulCount}"
                    )
                    // 发布网络请求成功事件
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        CommentLikeEvent(
                            commentId = activity.gameId,
                            userId = 0L, // 事件中包含完整的 likeInfo，这里使用默认值
                            likeInfo = likeInfo
                        )
                    )
                }
            }

            is ApiResult.Failure -> {
                val builder = StringBuilder("likeResult Failure: ")
                LogUtils.e(
                    "GameCommentActivity",
                    DialogHelper.failureToString(result, builder, ", ")
                )
                // The user sees only the result's msg; the fuller text built above goes to the
                // log.
                ToastUtils2.show(result.msg)
            }
        }
    }
}
