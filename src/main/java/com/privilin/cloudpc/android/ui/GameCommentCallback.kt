/*
 * Handles the game review list's actions: publishing, opening a review, picking a sort order and
 * picking filters. Each handler works on the GameCommentActivity it was built with, reading gameId
 * and gameInfo from it and reloading through its viewModel, and each sends an analytics event
 * through EventReporter. Filter and sort reloads both restart at page 1 and keep the other setting
 * stored on the view model.
 */
package com.privilin.cloudpc.android.ui

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.EvaluateMoreDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CommentGameInfo
import com.privilin.cloudpc.android.network.entity.FilterTag
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Review
import com.privilin.cloudpc.android.network.entity.ReviewDetailRequest
import com.privilin.cloudpc.android.ui.adapter.GameCommentAdapter
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.GsonUtils

class GameCommentCallback(private val activity: GameCommentActivity) : GameCommentAdapter.CommentListener {
    override fun onPublishClick(info: CommentGameInfo) {
        // Opens the comment editor with the activity's gameId, while the report below uses
        // info.logicGameId, so the two IDs come from different sources.
        CommentActivity.start(activity, 0, activity.gameId, info.gameName, info.gameIcon, null, null)

        // 上报发布点击事件
        val properties = mutableMapOf<String, String>()
        properties["gameId"] = info.logicGameId.toString()
        // A null name is reported as an empty string, because the map holds only non-null values.
        properties["gameName"] = info.gameName ?: ""
        EventReporter.reportWithParams(
            ReportEvent.REVIEWLIST_PUBLISH_CLICK,
            properties
        )
    }

    override fun onReviewClick(
        reviewInfo: Review,
        gameInfo: CommentGameInfo?,
        position: Int
    ) {
        // Loading is shown before the fetch is launched. The launch does not wait for the fetch,
        // so the log and report below go ahead without waiting for it.
        activity.showLoading("")

        // Asks for the review's detail starting at offset 0, with up to 20 entries.
        val request = ReviewDetailRequest(
            reviewId = reviewInfo.reviewId!!,
            logicGameId = activity.gameId,
            offset = 0,
            limit = 20
        )

        // lifecycleScope cancels the fetch if the activity is destroyed before the fetch finishes.
        activity.lifecycleScope.launch {
            ReviewDetailCoroutine(activity, request, position, reviewInfo, gameInfo).fetch()
        }

        LogUtils.d("GameCommentActivity", "当前点击的item位置: $position")

        // 上报帖子点击事件
        val logicGameInfo = mapOf(
            "id" to activity.gameId.toString(),
            "name" to (activity.gameInfo?.gameName ?: "")
        )
        val properties = mutableMapOf<String, String>()
        // Game id and name are sent as one JSON string. For example, gameId 12 with no gameInfo
        // gives {"id":"12","name":""}.
        properties["logicGame_info"] = GsonUtils.toJson(logicGameInfo)
        properties["reviewId"] = reviewInfo.reviewId.toString()
        EventReporter.reportWithParams(
            ReportEvent.REVIEWLIST_POST_CLICK,
            properties
        )
    }

    override fun onSortClick() {
        // The dialog offers time order, quality order and cancel, and SortDialogListener handles
        // the choice.
        DialogManager.showEvaluateMoreDialog(activity,
            StringUtils.getString(R.string.comment_sort_time),
            StringUtils.getString(R.string.comment_sort_quality),
            StringUtils.getString(R.string.cancel),
            SortDialogListener(activity)
        )
    }

    override fun onFilterSelected(tags: MutableList<FilterTag>?) {
        // 上报筛选点击
        val filterProperties = mutableMapOf<String, String>()
        filterProperties["gameId"] = activity.gameId.toString()
        filterProperties["gameName"] = activity.gameInfo?.gameName ?: ""
        if (!tags.isNullOrEmpty()) {
            // Only the first tag's name is reported, although every tag's type feeds the filter
            // below.
            filterProperties["filter"] = tags?.get(0)?.name ?: ""
        }
        EventReporter.reportWithParams(
            ReportEvent.REVIEWLIST_FILTER_CLICK,
            filterProperties
        )

        // The page is reset before the reload because a new filter starts a fresh list.
        activity.viewModel.currentPage = 1
        val filterType = when {
            tags != null -> {
                // Null tags and tags with no type are dropped. For example, types "a", null and
                // "b" join to "a,b".
                val typeList = tags.filterNotNull().mapNotNull { it.type }
                typeList.joinToString(",")
            }
            else -> null
        }

        val commentFilterType = when {
            // For null, ?. yields null and null != false is true. So a null list, an empty list,
            // or tags that all lack a type end up as "all".
            filterType?.isNullOrBlank() != false -> "all"
            else -> filterType
        }
        // Stored here so that later sort reloads keep this filter.
        activity.viewModel.currentFilterType = commentFilterType
        activity.viewModel.loadGameComments(activity.gameId, commentFilterType, activity.viewModel.currentSortType, 1, activity.viewModel.pageSize)
    }

    /**
     * Each choice sets activity.sortType, reloads page 1 with the stored filter, updates the
     * comment_tag_select label and reports the chosen order's text.
     */
    class SortDialogListener(private val activity: GameCommentActivity) : EvaluateMoreDialog.Listener {
        override fun onChangeClick() {
            activity.sortType = "time_desc"
            activity.viewModel.currentPage = 1
            activity.viewModel.loadGameComments(activity.gameId, activity.viewModel.currentFilterType, activity.sortType, 1, activity.viewModel.pageSize)
            // The label shows the same string that is reported as the order below.
            activity.findViewById<TextView>(R.id.comment_tag_select)!!.text = StringUtils.getString(R.string.comment_sort_time)

            // 上报排序点击
            val logicGameInfo = mapOf("id" to activity.gameId.toString(), "name" to activity.gameName)
            val rankProperties = mutableMapOf<String, String>()
            rankProperties["logicGame_info"] = GsonUtils.toJson(logicGameInfo)
            rankProperties["order"] = StringUtils.getString(R.string.comment_sort_time)
            EventReporter.reportWithParams(
                ReportEvent.REVIEWLIST_RANK_CLICK,
                rankProperties
            )
        }

        override fun onDeleteClick() {
            activity.sortType = "quality_desc"
            activity.viewModel.currentPage = 1
            activity.viewModel.loadGameComments(activity.gameId, activity.viewModel.currentFilterType, activity.sortType, 1, activity.viewModel.pageSize)
            activity.findViewById<TextView>(R.id.comment_tag_select)!!.text = StringUtils.getString(R.string.comment_sort_quality)

            // 上报排序点击
            val logicGameInfo = mapOf("id" to activity.gameId.toString(), "name" to activity.gameName)
            val rankProperties = mutableMapOf<String, String>()
            rankProperties["logicGame_info"] = GsonUtils.toJson(logicGameInfo)
            rankProperties["order"] = StringUtils.getString(R.string.comment_sort_quality)
            EventReporter.reportWithParams(
                ReportEvent.REVIEWLIST_RANK_CLICK,
                rankProperties
            )
        }
    }
}
