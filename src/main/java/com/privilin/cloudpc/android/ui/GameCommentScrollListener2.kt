/*
 * Reports which game reviews a user looked at. When the comment list stops scrolling, it maps the
 * visible rows to the activity adapter's reviews and sends their ids, with the game's id and name,
 * as a browse event. Nothing is sent while the list is still moving or settling.
 */
package com.privilin.cloudpc.android.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.blankj.utilcode.util.GsonUtils

class GameCommentScrollListener2(val activity: GameCommentActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = activity.binding.rvGameComment.layoutManager
            // With any other layout manager type, nothing is reported, because visible positions
            // are read from LinearLayoutManager.
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            if (linearLayoutManager != null) {
                val startPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val endPosition = linearLayoutManager.findLastVisibleItemPosition()
                // NO_POSITION is returned when no row is laid out, as on an empty list.
                if (startPosition != RecyclerView.NO_POSITION && endPosition != RecyclerView.NO_POSITION) {
                    val adapter = activity.mAdapter
                    val visibleReviewIds = mutableListOf<Long>()
                    for (i in startPosition..endPosition) {
                        // The first three list positions come before the reviews
                        val dataIndex = i - 3
                        // Example: visible positions 1 to 5 give indexes -2 to 2. With two
                        // reviews, -2, -1 and 2 are dropped, which leaves reviews 0 and 1.
                        if (dataIndex in 0 until adapter.reviews.size) {
                            val review = adapter.reviews.get(dataIndex)
                            val reviewId = review.reviewId
                            if (reviewId != null) {
                                visibleReviewIds.add(reviewId.toLong())
                            }
                        }
                    }
                    // An empty list means that no review row was on screen, so no event is sent.
                    if (visibleReviewIds.isNotEmpty()) {
                        val logicGameInfo = mapOf(
                            "id" to activity.gameId.toString(),
                            "name" to activity.gameName
                        )
                        val params = mutableMapOf<String, String>()
                        params["logicGame_info"] = GsonUtils.toJson(logicGameInfo)
                        params["reviewIds"] = GsonUtils.toJson(visibleReviewIds)
                        EventReporter.reportWithParams(ReportEvent.REVIEWLIST_BROWSE, params)
                    }
                }
            }
        }
    }
}
