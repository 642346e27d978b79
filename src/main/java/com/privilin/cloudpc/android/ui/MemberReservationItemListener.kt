/*
 * Reacts to item actions from the calendar list on the member reservation screen. A tap on a
 * game's details opens a deeplink built from its game id. A reserve tap first reports a click
 * event carrying the matching game's info as JSON. It then either runs the reservation in the
 * activity's lifecycle scope or sends the user to the payment screen for a result.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.HomeLogData
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.HomeCalendarAdapter
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

class MemberReservationItemListener(
    private val activity: MemberReservationActivity
) : HomeCalendarAdapter.ItemActionListener {
    override fun onStartPlay(data: RankListData?) {
        FormatUtils.isDoubleClick()
    }

    override fun onGameDetail(gameId: String, data: RankListData?) {
        if (TextUtils.isEmpty(gameId)) return

        val url = ConfigUtil2.buildGameDetailUrl(gameId, "home_gameCalendar", "")
        NavigationUtils.openDeeplinkWithParams(activity, url, null) {}
    }

    override fun onReserve(comingSoonId: Long, callback: HomeCalendarAdapter.ReserveCallback) {
        // The item is looked up by its coming-soon id in the adapter's list. If nothing matches,
        // the event report is skipped, but the reservation step below still runs.
        val data = activity.adapter.listData.find { it.comingSoonInfo?.id == comingSoonId }
        data?.apply {
            val tags = logicGameInfo?.tags?.mapNotNull { it?.name } ?: emptyList()
            // For example, tag names A and B give "A | B". Null tags and null names are dropped,
            // and a game with no tags gives an empty string.
            val tagName = tags.joinToString(" | ")
            val gameName = logicGameInfo?.name ?: ""
            val homeData = HomeLogData(logicGameInfo?.gameId, gameName, "PC游戏", tagName)
            val params: MutableMap<String, String> = mutableMapOf()
            val content = GsonUtils.toJson(homeData)
            params["gameInfo"] = content
            EventReporter.reportWithParams(ReportEvent.MEMBER_RESERVE_CLICK, params)
        }

        // Only members may reserve; others are sent to the payment page
        if (activity.memberStatus == 1) {
            activity.lifecycleScope.launch { activity.reserveGame(comingSoonId, callback) }
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.member_can_reserve, null))
            MemberPayActivity.openActivityForResult(
                activity,
                11,
                "EPIC"
            )
        }
    }
}
