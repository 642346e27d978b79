/*
 * Because it is an object, a single instance serves every use of this no-op callback.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem

/** 空实现的点击回调 */
private object NoOpItemClickSeven : (GameKeyMappingItem) -> Unit {
    override fun invoke(item: GameKeyMappingItem) {}
}
