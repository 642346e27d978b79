/*
 * Handles a favorite toggle on a common key item. Without a lifecycleOwner or a non-null id, it
 * logs and returns before reporting anything. Otherwise it reports the click with the flipped
 * favorite flag and runs the dialog's toggleCommonKeyFavorite with the item and position.
 */
package com.privilin.cloudpc.android.dialog

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.ReportEvent
import kotlinx.coroutines.launch

private class ToggleCommonKeyFavoriteClick(private val dialog: GameKeyMappingDialog) :
    Function2<GameKeyMappingItem, Int, Unit> {
    override fun invoke(item: GameKeyMappingItem, position: Int) {
        val activity = dialog.lifecycleOwner
            ?: run {
                LogUtils.e("GameKeyMappingDialog", "Activity is not LifecycleOwner, cannot toggle favorite")
                return
            }

        // The target state is the inverse of the current one, so an item that is already a
        // favorite sends false.
        val isFavorite = !item.isFavorite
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

        // Launched in the owner's lifecycleScope, so the toggle is cancelled if that lifecycle is
        // destroyed first.
        activity.lifecycleScope.launch {
            dialog.toggleCommonKeyFavorite(isFavorite, id, item, position)
        }
    }
}
