/*
 * A singleton whose invoke ignores the item, for click slots that need no action.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem

/** 空实现的点击回调 */
private object NoOpItemClickFour : (GameKeyMappingItem) -> Unit {
    override fun invoke(item: GameKeyMappingItem) {}
}
