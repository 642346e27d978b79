/*
 * Handles a tap on a ranking row according to actionType. 0 asks the owner's listener to cancel
 * the reservation. 1 reports a reserve-click event and then asks the listener to reserve. Any
 * other value opens the game's detail page through a deeplink built by ConfigUtil2. When
 * owner.listener is null, the two reserve actions do nothing beyond the report.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.HomeLogData
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.NavigationUtils

/**
 * 排行榜条目点击：actionType 为 0 时取消预约，为 1 时上报并预约，其他打开游戏详情
 */
class RankItemClickListener3(
    val item: RankListData,
    val owner: RecommendGamePagerAdapter,
    val actionType: Int
) : View.OnClickListener {

    /**
     * The two-argument form fixes actionType at 0, the cancel action.
     */
    constructor(owner: RecommendGamePagerAdapter, item: RankListData) : this(item, owner, 0)

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                owner.listener?.onItemGameCancleReserveClick(item)
            }

            1 -> {
                // Null tags and null names are dropped before joining, so "RPG", null, "Action"
                // becomes "RPG | Action", and missing tags give an empty string.
                val tagNames = item.logicGameInfo?.tags?.mapNotNull { it?.name }
                val tags = (tagNames ?: emptyList()).joinToString(" | ")
                val lData = HomeLogData(
                    item.logicGameInfo?.gameId,
                    item.logicGameInfo?.name ?: "",
                    "PC游戏",
                    tags
                )
                val map: MutableMap<String, String> = LinkedHashMap()
                map["gameInfo"] = GsonUtils.toJson(lData)
                // The report is sent before the listener call, and it is sent whether or not a
                // listener is set.
                EventReporter.reportWithParams(ReportEvent.MEMBER_RESERVE_CLICK, map)

                owner.listener?.onItemGameReserveClick(item)
            }

            else -> {
                val str = item.logicGameInfo?.gameId.toString()

                NavigationUtils.openDeeplinkWithParams(
                    owner.context,
                    ConfigUtil2.buildGameDetailUrl(str, "home_list", ""),
                    null,
                    NoOpAction
                )
            }
        }
    }
}
