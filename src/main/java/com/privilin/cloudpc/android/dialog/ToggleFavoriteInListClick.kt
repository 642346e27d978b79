/*
 * Handles a favorite click inside the favorites list. After checking for a lifecycleOwner and an
 * id, it reports the click and launches the dialog's toggleFavoriteInFavoriteList with the id and
 * item, passing no position.
 */
package com.privilin.cloudpc.android.dialog

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.ReportEvent
import kotlinx.coroutines.launch

private class ToggleFavoriteInListClick(private val dialog: GameKeyMappingDialog) :
    Function2<GameKeyMappingItem, Int, Unit> {
    override fun invoke(item: GameKeyMappingItem, position: Int) {
        val activity = dialog.lifecycleOwner
            ?: run {
                LogUtils.e("GameKeyMappingDialog", "Activity is not LifecycleOwner, cannot toggle favorite")
                return
            }

        // 点击收藏：id、name、bossGameId（收藏列表中 isFavorite 固定为 false）
        val id = item.id ?: run {
            LogUtils.e("GameKeyMappingDialog", "Invalid item id: ${item.id}")
            return
        }
        // Nothing here reads item.isFavorite, so this callback computes no new favorite state.
        val params = hashMapOf(
            "id" to item.id,
            "name" to item.name,
            "bossGameId" to (item.bossGameId ?: ""),
            "isFavorite" to "false"
        )
        EventReporter.reportWithParams(ReportEvent.A_STREAMING_VERTUALKEY_FAVORITE_CLICK, params)

        // Cancelled along with the owner's lifecycleScope if that lifecycle ends first.
        activity.lifecycleScope.launch {
            dialog.toggleFavoriteInFavoriteList(id, item)
        }
    }
}
