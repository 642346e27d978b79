/*
 * Removes one item from the favorites on the server. Only after a Success does it reload the
 * favorite list, clear isFavorite on the entries in items and favoriteItems that share the item's
 * id, and redraw their rows in adapter and commonAdapter respectively. The callback always reports
 * false, since this path can only unfavorite. Failures and exceptions are only logged, leaving
 * every list unchanged.
 */
package com.privilin.cloudpc.android.dialog

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.request.DeleteKeyBindingFavoriteRequest

internal suspend fun GameKeyMappingDialog.toggleFavoriteInFavoriteList(
    itemId: String,
    item: GameKeyMappingItem
) {
    try {
        when (val result = networkApi.deleteKeyBindingFavorite(DeleteKeyBindingFavoriteRequest(id = itemId))) {
            is ApiResult.Success -> {
                // 从收藏列表中移除
                refreshFavorites()
                // 更新原列表中的状态
                items.firstOrNull { it.id == item.id }?.let {
                    // Matching is by id, so the entry changed here may be a different object from
                    // the item that was passed in.
                    it.isFavorite = false
                    // The index is looked up again because the row position in items is needed for
                    // the redraw; the guard skips the redraw if indexOf finds nothing.
                    val index = items.indexOf(it)
                    if (index >= 0) {
                        adapter?.notifyItemChanged(index)
                    }
                }
                // 也更新收藏列表中的状态
                favoriteItems.firstOrNull { it.id == item.id }?.let {
                    // Same id-based update for the favorites list, whose rows are shown by
                    // commonAdapter instead of adapter.
                    it.isFavorite = false
                    val index = favoriteItems.indexOf(it)
                    if (index >= 0) {
                        commonAdapter?.notifyItemChanged(index)
                    }
                }
                // 回调通知外部
                onFavoriteChanged?.invoke(item, false)
            }
            is ApiResult.Failure -> {
                LogUtils.e("GameKeyMappingDialog", "Failed to delete favorite: ${result.msg}")
            }
        }
    } catch (e: Exception) {
        LogUtils.e("GameKeyMappingDialog", "Error deleting favorite: ${e.message}", e)
    }
}
