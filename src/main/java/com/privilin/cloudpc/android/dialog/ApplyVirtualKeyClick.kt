/*
 * Applies a clicked virtual key layout: it shows a toast naming the item and reports the apply
 * click with id, name and bossGameId (empty when null). It then passes the item to the dialog's
 * onItemApplied and dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.VirtualKeyConfig
import com.privilin.cloudpc.android.utils.ToastUtils2

internal class ApplyVirtualKeyClick(private val dialog: GameKeyMappingDialog) :
    Function1<GameKeyMappingItem, Unit> {
    override fun invoke(item: GameKeyMappingItem) {
        ToastUtils2.show("已启用【${item.name}】虚拟键位")
        // 埋点：点击虚拟按键应用
        val params = hashMapOf(
            "id" to item.id,
            "name" to item.name,
            "bossGameId" to (item.bossGameId ?: "")
        )
        EventReporter.reportWithParams(ReportEvent.A_STREAMING_VERTUALKEY_APPLY_CLICK, params)
        if (item.config != null) {
            dialog.onItemApplied(item)
            dialog.dismiss()
        } else {
            // An item without a config gets a copy whose config is built from the item's own id,
            // name, icon and keymap image, with null content. Because of this, onItemApplied
            // receives a non-null config on both branches.
            val newItem = item.copy(
                config = VirtualKeyConfig(
                    id = item.id,
                    name = item.name,
                    icon = item.icon,
                    keymapImg = item.keymapImg,
                    content = null
                )
            )
            dialog.onItemApplied(newItem)
            dialog.dismiss()
        }
    }
}
