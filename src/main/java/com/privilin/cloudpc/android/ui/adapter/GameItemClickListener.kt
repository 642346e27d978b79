/*
 * Forwards a click on a game item in a RecommendAdapter list to host.handleItemClick with the
 * item's position, rank data and section title. The three handlers make the same call, so
 * modelType does not change the result. Each handler first returns early when
 * FormatUtils.isDoubleClick() reports true.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.FormatUtils

class GameItemClickListener(
    private val host: RecommendAdapter,
    private val rankListData: RankListData,
    private val itemName: String?,
    private val position: Int,
    private val modelType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (modelType) {
            MODEL_TYPE_NORMAL -> handleNormal()
            MODEL_TYPE_GAIN -> handleGain()
            else -> handleDefault()
        }
    }

    private fun handleNormal() {
        if (FormatUtils.isDoubleClick()) return
        // A null itemName is passed as an empty string, so handleItemClick always gets a non-null
        // title.
        host.handleItemClick(
            position = position,
            data = rankListData,
            sectionTitle = itemName.orEmpty()
        )
    }

    private fun handleGain() {
        if (FormatUtils.isDoubleClick()) return
        host.handleItemClick(
            position = position,
            data = rankListData,
            sectionTitle = itemName.orEmpty()
        )
    }

    private fun handleDefault() {
        if (FormatUtils.isDoubleClick()) return
        host.handleItemClick(
            position = position,
            data = rankListData,
            sectionTitle = itemName.orEmpty()
        )
    }

    companion object {
        const val MODEL_TYPE_NORMAL: Int = 0

        const val MODEL_TYPE_GAIN: Int = 1
    }
}
