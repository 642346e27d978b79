/*
 * Loads the key binding list and the favorite key bindings, stores them in the dialog's
 * keyBindingItems, total, hasMore and favoriteItems state, then rebuilds the tabs and opens the
 * GAME_KEY tab. Each result is handled separately, so a failed list still lets favorites load and
 * the reverse. In every case the finally block hands off to showLoadedState, keeping the loading
 * view for at least minLoadingDuration counted from loadStartTime.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.KeyMappingType
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.KeyBindingListRequest

internal suspend fun GameKeyMappingDialog.loadKeyBindingData() {
    try {
        // Both requests run one after the other before either result is read, and an exception
        // from either jumps to the catch, so the tabs are not rebuilt.
        val listResult = api.listKeyBindings(KeyBindingListRequest(pageSize = pageSize, pageNumber = page))
        val favoriteResult = api.listFavoriteKeyBindings(BaseRequest())

        when (listResult) {
            is ApiResult.Success -> {
                val listDataResult = listResult.result
                val newItems = listDataResult?.data ?: emptyList()
                total = listDataResult?.total ?: 0
                keyBindingItems.clear()
                updateKeyBindingList(newItems, reset = false)
                // More pages remain while fewer items are held than the server total: 20 held of
                // 45 gives true, and 45 of 45 gives false.
                hasMore = keyBindingItems.size < total
            }

            is ApiResult.Failure -> {
                LogUtils.e(
                    "GameKeyMappingDialog",
                    "Failed to load key binding list: ${listResult.msg}"
                )
            }
        }

        when (favoriteResult) {
            is ApiResult.Success -> {
                // A null result passes null ids on, not an empty set.
                val favoriteIds = favoriteResult.result?.map { it.id }?.toSet()
                updateSelectedIds(favoriteIds)
                val favoriteList = favoriteResult.result ?: emptyList()
                favoriteItems.clear()
                // Each favorite becomes a GameKeyMappingItem with its id as a string, an empty
                // name when none is given, and type GAME.
                favoriteItems.addAll(favoriteList.map { info ->
                    GameKeyMappingItem(
                        info.id.toString(),
                        info.name ?: "",
                        info.icon,
                        null,
                        true,
                        KeyMappingType.GAME,
                        null,
                        info.bossGameId
                    )
                })
            }

            is ApiResult.Failure -> {
                LogUtils.e(
                    "GameKeyMappingDialog",
                    "Failed to load favorite list: ${favoriteResult.msg}"
                )
            }
        }

        updateTabs()
        switchTab(GameKeyMappingDialog.Tab.GAME_KEY)
    } catch (e: Exception) {
        LogUtils.e(
            "GameKeyMappingDialog",
            "Error loading key binding data: ${e.message}",
            e
        )
    } finally {
        // 加载状态至少保持 minLoadingDuration 毫秒后再切换为已加载
        val elapsed = System.currentTimeMillis() - loadStartTime
        // With minLoadingDuration 500 and 200 ms elapsed, the switch is posted 300 ms later; with
        // 700 ms elapsed it happens at once.
        val remaining = minLoadingDuration - elapsed
        if (remaining > 0L) {
            binding.root.postDelayed({ showLoadedState() }, remaining)
        } else {
            showLoadedState()
        }
    }
}

internal fun GameKeyMappingDialog.showLoadedState() {
    isLoading = false
    binding.viewPager.visibility = View.VISIBLE
    refreshEmptyState()
}
