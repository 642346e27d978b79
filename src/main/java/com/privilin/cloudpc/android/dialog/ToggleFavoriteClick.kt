/*
 * Flips the favorite flag of a clicked item. Without a lifecycleOwner or an id, it logs and stops
 * before any report. Otherwise it reports id, name, bossGameId and the new flag, then launches the
 * dialog's toggleFavorite with the item and its position.
 */
package com.privilin.cloudpc.android.dialog

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.ReportEvent
import kotlinx.coroutines.launch

private class ToggleFavoriteClick(private val dialog: GameKeyMappingDialog) :
    Function2<GameKeyMappingItem, Int, Unit> {
    override fun invoke(item: GameKeyMappingItem, position: Int) {
        val activity = dialog.lifecycleOwner
            ?: run {
                LogUtils.e("GameKeyMappingDialog", "Activity is not LifecycleOwner, cannot toggle favorite")
                return
            }

        val isFavorite = !item.isFavorite
        // This early return also skips the report, so clicks on items without an id are never
        // tracked.
        val id = item.id ?: run {
            LogUtils.e("GameKeyMappingDialog", "Invalid item id: ${item.id}")
            return
        }

        // 埋点：id、name、bossGameId、isFavorite
        val params = hashMapOf(
            "id" to item.id,
            "name" to item.name,
            "bossGameId" to (item.bossGameId ?: ""),
            "isFavorite" to isFavorite.toString()
        )
        EventReporter.reportWithParams(ReportEvent.A_STREAMING_VERTUALKEY_FAVORITE_CLICK, params)

        // Runs on the owner's lifecycleScope and is cancelled when that lifecycle is destroyed.
        activity.lifecycleScope.launch {
            dialog.toggleFavorite(isFavorite, id, item, position)
        }
    }
}
