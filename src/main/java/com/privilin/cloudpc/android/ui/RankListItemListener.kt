/*
 * Listener for ranking list items: a game click reads the game's status string, and for status 1
 * stores the chosen game in PcGameManager and posts a computer-click event through EventBus, while
 * statuses 0 and 2 only show a toast.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.ui.adapter.GameListAdapter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class RankListItemListener : GameListAdapter.OnRankItemListener {
    override fun onGameClick(data: RankListData?) {
        // data must not be null; any other status, including a null gameBasicInfo, does nothing.
        when (data!!.gameBasicInfo?.status) {
            "1" -> {
                data.gameBasicInfo?.also {
                    PcGameManager.pcId = "${it.computerId}"
                    // pcName gets the cloud game icon as text, so a missing icon becomes the
                    // string "null".
                    PcGameManager.pcName = it.gameImages?.cloudGameIcon.toString()
                    PcGameManager.gameId = it.gameName
                    // The PcGameManager fields are set and retryCount reset to 0 before the click
                    // is posted.
                    PcGameManager.retryCount = 0
                    DialogHelper.postComputerClick(
                        ClickComputerBean(
                            "${it.computerId}",
                            it.gameName,
                            it.gameType,
                            rankingId = "${data.rankingId}"
                        ),
                        EventBus.getDefault()
                    )
                }
            }
            "0" -> {
                ToastUtils2.show(StringUtils.getString(R.string.maintenance_tip, null))
            }
            "2" -> {
                ToastUtils2.show(StringUtils.getString(R.string.history_removed_tip, null))
            }
        }
    }

    override fun onMoreClick() {
        // A "more" click only shows a toast and does not navigate.
        ToastUtils2.show(StringUtils.getString(R.string.recommend_title5, null))
    }
}
