/*
 * Sends an add or delete favorite request for one key-mapping item, chosen by newFavoriteState,
 * and applies the result only on Success: the item's isFavorite is set, its row in adapter is
 * redrawn, the favorites are reloaded if the MY_FAVORITE tab is active, and onFavoriteChanged is
 * invoked. The flow matches the commonAdapter variant except for which adapter is told to redraw.
 */
package com.privilin.cloudpc.android.dialog

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.request.AddKeyBindingFavoriteRequest
import com.privilin.cloudpc.android.network.request.DeleteKeyBindingFavoriteRequest

internal suspend fun GameKeyMappingDialog.toggleFavorite(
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
                // position must index adapter's data; the call redraws the row at that index, not
                // the item itself.
                adapter?.notifyItemChanged(position)

                // 如果当前在我的收藏tab，刷新列表
                if (currentTab == GameKeyMappingDialog.Tab.MY_FAVORITE) {
                    refreshFavorites()
                }
                // 回调通知外部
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
