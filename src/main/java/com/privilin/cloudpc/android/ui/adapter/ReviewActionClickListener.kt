/*
 * Click listener bound to one review, its list position and an actionType chosen by whoever builds
 * it. It reads UserGameReviewAdapter.listener at click time, so it calls whichever listener is set
 * at that moment.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserGameReviewItem
import java.util.LinkedHashMap
import com.blankj.utilcode.util.GsonUtils

class ReviewActionClickListener(
    private val adapter: UserGameReviewAdapter,
    private val review: UserGameReviewItem,
    private val position: Int,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every action opens the comment detail for this review and position. Action 0 also
        // reports a reply click. Action 2 and all others first log the review text (LogUtils.d).
        when (actionType) {
            0 -> {
                // When listener is null, ?. skips the detail call, but the reply-click report
                // below is still sent.
                adapter.listener?.onCommentDetailClick(
                    review, position
                )
                // logicGame_info is sent as a JSON string. The id is turned into a string first,
                // so id 42 and name Foo give {"id":"42","name":"Foo"}.
                val logicGameInfo = mapOf(
                    "id" to review.logicGameId.toString(),
                    "name" to review.gameName
                )
                // LinkedHashMap keeps insertion order, so logicGame_info comes before reviewId in
                // the reported params.
                val params = LinkedHashMap<String, String>()
                params["logicGame_info"] = GsonUtils.toJson(logicGameInfo)
                params["reviewId"] = review.reviewId.toString()
                EventReporter.reportWithParams(
                    ReportEvent.REVIEWLIST_REPLY_CLICK,
                    params
                )
            }

            1 -> {
                adapter.listener?.onCommentDetailClick(
                    review,
                    position
                )
            }

            2 -> {
                LogUtils.d("UserGameReviewAdapter", review.reviewContent)
                adapter.listener?.onCommentDetailClick(
                    review,
                    position
                )
            }

            else -> {
                LogUtils.d("UserGameReviewAdapter", review.reviewContent)
                adapter.listener?.onCommentDetailClick(
                    review,
                    position
                )
            }
        }
    }

}
