/*
 * Loads the user's favorite key bindings from the network and copies them into the dialog's
 * favorite state. On Success it rebuilds favoriteItems and gives the pager's third page a
 * snapshot. It resubmits the favorite adapter only while the favorites tab is showing, then
 * refreshes the tab state. On Failure it only logs.
 */
package com.privilin.cloudpc.android.dialog

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.GameKeyMappingDialog.Tab
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.KeyMappingType
import com.privilin.cloudpc.android.network.request.BaseRequest
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchFavoriteList(dialog: GameKeyMappingDialog) {
    try {
        val request = BaseRequest()

        val response = dialog.networkApi.listFavoriteKeyBindings(request)
        if (response is ApiResult.Success) {
            val favoriteList = response.result ?: emptyList()
            // The list is cleared only after a Success, so a Failure or an exception from the
            // request leaves the previous favorites in place.
            dialog.favoriteItems.clear()
            val items = favoriteList.map { keyBinding ->
                GameKeyMappingItem(
                    id = keyBinding.id.toString(),
                    name = keyBinding.name ?: "",
                    icon = keyBinding.icon,
                    keymapImg = null,
                    isFavorite = true, // 第三个界面的项都是收藏的
                    type = KeyMappingType.GAME,
                    config = null,
                    bossGameId = keyBinding.bossGameId
                )
            }
            dialog.favoriteItems.addAll(items)
            // toList() hands out a new list, so later edits to favoriteItems don't change what the
            // pager already holds.
            dialog.pagerAdapter?.thirdPageItems = dialog.favoriteItems.toList()
            if (dialog.currentTab == Tab.MY_FAVORITE) {
                dialog.favoriteAdapter?.submitList(dialog.favoriteItems.toList())
            }
            dialog.refreshTabState()
        } else if (response is ApiResult.Failure) {
            LogUtils.e("GameKeyMappingDialog", "Failed to load favorite list: ${response.msg}")
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation isn't swallowed by the general catch.
        throw e
    } catch (e: Exception) {
        // Catches every other Exception, so nothing but cancellation propagates to the caller.
        LogUtils.e("GameKeyMappingDialog", "Error loading favorite list: ${e.message}", e)
    }
}
