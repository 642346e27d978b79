/*
 * On Dispatchers.Default, expands each rank entry that has a contentInsertGroup into one new entry
 * per info. Each new entry has contentInsertFlag set and a copy of the parent's jumpDetail. Other
 * entries pass through unchanged, and a null or empty input returns null.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.RankListData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

   internal suspend fun HomeLatestFragment.processRankListData(list: List<RankListData>?): List<RankListData>? {
        return withContext(Dispatchers.Default) {
            list?.takeIf { it.isNotEmpty() }?.flatMap { data ->
                if (data.contentInsertGroup != null) {
                    // When the group's infos is null, the entry yields nothing and the parent is
                    // dropped. For example, [A, G{x, y}, B] becomes [A, x', y', B].
                    data.contentInsertGroup?.infos?.map { info ->
                        RankListData().apply {
                            contentInsertInfo = info
                            jumpDetail = data.jumpDetail
                            contentInsertFlag = true
                        }
                    } ?: emptyList()
                } else {
                    listOf(data)
                }
            }
        }
    }
