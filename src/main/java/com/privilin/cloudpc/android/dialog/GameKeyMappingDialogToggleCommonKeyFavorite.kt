/*
 * Sends an add or delete favorite request for one key-mapping item, chosen by newFavoriteState,
 * and only when the server answers with Success does it copy the new state into the item, redraw
 * its row in commonAdapter, reload the favorites when the MY_FAVORITE tab is showing, and report
 * the change through onFavoriteChanged. Failures and thrown exceptions are only logged, so the
 * item keeps its old state.
 */
package com.privilin.cloudpc.android.dialog

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.request.AddKeyBindingFavoriteRequest
import com.privilin.cloudpc.android.network.request.DeleteKeyBindingFavoriteRequest

internal suspend fun GameKeyMappingDialog.toggleCommonKeyFavorite(
    newFavoriteState: Boolean,
    itemId: String,
    item: GameKeyMappingItem,
    position: Int
) {
    try {
        val result = if (newFavoriteState) {
            networkApi.addKeyBindingFavorite(AddKeyBindingFavoriteRequest(id = itemId))
        } else {
            networkApi.deleteKeyBindingFavorite(DeleteKeyBindingFavoriteRequest(id = itemId))
        }

        when (result) {
            is ApiResult.Success -> {
                item.isFavorite = newFavoriteState
                // position must be the item's index in commonAdapter's data, because
                // notifyItemChanged redraws whatever row sits at that index.
                commonAdapter?.notifyItemChanged(position)

                // 如果当前在我的收藏tab，刷新列表
                if (currentTab == GameKeyMappingDialog.Tab.MY_FAVORITE) {
                    refreshFavorites()
                }
                onFavoriteChanged?.invoke(item, item.isFavorite)
            }
            is ApiResult.Failure -> {
                LogUtils.e("GameKeyMappingDialog", "Failed to toggle favorite: ${result.msg}")
            }
        }
    } catch (e: Exception) {
        LogUtils.e("GameKeyMappingDialog", "Error toggling favorite: ${e.message}", e)
    }
}
