/*
 * Sends a delete request for a comment or reply and applies the outcome. When the server accepts
 * it, the code edits the adapter's items in place, lowers the counts shown, shows a toast and
 * reports a success event. When the server refuses or the call fails, it shows a toast and reports
 * a failure event with the game, review and reply ids.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommemtLikeRequest
import com.privilin.cloudpc.android.network.entity.CommemtLikeResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import java.util.LinkedHashMap
import kotlin.math.max
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

/**
 * 删除评论接口，并刷新相关内容（评论列表/回复列表等）
 */
internal suspend fun EvaluateDetailFragment.runCommentDelete(
    request: CommemtLikeRequest,
    type: Int,
    position: Int,
    comId: String
) {
    // Suspends on the repository call; the result is either Success, carrying an optional body, or
    // Failure, carrying a message.
    when (val result = mRepository.deleteGameReview(request)) {
        is ApiResult.Success -> {
            val bean: CommemtLikeResult? = result.result
            LogUtils.d("getCommentDelete success bean: $bean")
            // A missing body ends here with no toast, no list change and no event report.
            if (bean == null) return
            // Any success flag other than 1 counts as refused: the list is left as it was, and the
            // failure event has no error message.
            if (bean.success != 1) {
                ToastUtils2.show(StringUtils.getString(R.string.comment_delete_error))
                val logicGameLog = mapOf("id" to "$logicGameId", "name" to gameName)
                val logicGameStr: String = GsonUtils.toJson(logicGameLog)
                val param: MutableMap<String, String> = LinkedHashMap()
                param["logicGame_info"] = logicGameStr
                param["reviewId"] = "$reviewId"
                param["replyId"] = "$comId"
                ReportEvent.REPLY_DEL_FAIL.from = "Game_Details->review_list->review_detail"
                EventReporter.reportWithParams(ReportEvent.REPLY_DEL_FAIL, param)
                return
            }
            val list = eAdapter.items
            // Found once, before any removal, and -1 when no item holds this id; the reply branch
            // below reads the items at this index and the one before after the list has changed.
            var index = list.indexOfFirst { it.commentContent?.commentId == comId }
            //评论要刷新1级评论，内容项保留
            if (type == 1) {
                val currentComment = list.getOrNull(index)
                val nextComment = list.getOrNull(index + 1)
                //如果2级评论没删完，只修改deleted = 1
                if (nextComment?.type == 2) {
                    val list = eAdapter.items
                    list.firstOrNull {
                        it.commentContent?.commentId == comId
                    }?.let {
                        it.commentContent!!.isDeleted = 1
                        eAdapter.notifyDataSetChanged()
                    }
                } else { //没有2级评论，直接移除该评论
                    // Only a removed top-level comment lowers the total count held by the last
                    // item.
                    list.lastOrNull()
                        ?.reviewResult
                        ?.let {
                            it.totalCommentCount--
                        }
                    list.removeIf {
                        it.commentContent?.commentId == comId
                    }
                    //刷新评论
                    eAdapter.notifyDataSetChanged()
                }
            } else { //回复刷新2级评论
                // Replies are removed by the passed position, not by matching the comment id.
                list.removeAt(position)
                //刷新评论
                eAdapter.notifyDataSetChanged()
            }

            val id = type
            if (!list.isNullOrEmpty()) {
                val commentCount = list[0].reviewResult?.review?.commentCount ?: 0
                // The header's count is clamped at zero: 3 becomes 2, while 0 stays 0.
                list[0].reviewResult?.review?.commentCount = max(0, commentCount - 1)
                if (id == 2) {
                    // For a reply, the item before the original index is its head. The head is
                    // dropped only if it is already flagged deleted and the item now at index is
                    // neither type 2 nor type 3.
                    val headIndex = index - 1
                    val replyHead = list[headIndex].commentContent
                    // 上一条已删除且下一条不是2、3类型时，移除上一条
                    if (replyHead != null && replyHead.isDeleted == 1 && list.size > index
                        && list[index].type != 2 && list[index].type != 3 && list.size > headIndex
                    ) list.removeAt(headIndex) //移除回复头部
                }
                // With no top-level comments left, the trailing footer items are removed too.
                if (!eAdapter.hasTopLevelComments()) {
                    eAdapter.removeTrailingFooters()
                }
                eAdapter.notifyDataSetChanged()
            }

            // Decremented before use, so a count of 5 becomes 4, and the reply label shows 4.
            val replyCount = --allCommentCount
            mBinding.replyText.text = numberCalcluate(replyCount, StringUtils.getString(R.string.comment_hui_fu))
            setBgColor()

            ToastUtils2.show(StringUtils.getString(R.string.delete_already))

            val logicGameLog = mapOf("id" to "${logicGameId}", "name" to gameName)
            val logicGameStr: String = GsonUtils.toJson(logicGameLog)
            val params: MutableMap<String, String> = LinkedHashMap()
            params["logicGame_info"] = logicGameStr
            params["reviewId"] = "$reviewId"
            params["replyId"] = "$comId"
            ReportEvent.REPLY_DEL_SUCCESS.from = "Game_Details->review_list->review_detail"
            EventReporter.reportWithParams(ReportEvent.REPLY_DEL_SUCCESS, params)
        }
        is ApiResult.Failure -> {
            LogUtils.d("getCommentDelete failed : ${result.msg}")
            ToastUtils2.show(result.msg)

            val logicGameLog = mapOf("id" to "${logicGameId}", "name" to gameName)
            val logicGameStr: String = GsonUtils.toJson(logicGameLog)
            val params: MutableMap<String, String> = LinkedHashMap()
            params["logicGame_info"] = logicGameStr
            params["reviewId"] = "${reviewId}"
            params["replyId"] = "$comId"
            // Only the network-failure event adds the error message, which is also shown as the
            // toast.
            params["errormsg"] = result.msg.toString()
            ReportEvent.REPLY_DEL_FAIL.from = "Game_Details->review_list->review_detail"
            EventReporter.reportWithParams(ReportEvent.REPLY_DEL_FAIL, params)
        }
    }
}
