/*
 * The same no-op item callback, declared through Function1 rather than function-type syntax.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem

/** 空实现的点击回调 */
private object NoOpItemClickOne : Function1<GameKeyMappingItem, Unit> {
    override fun invoke(item: GameKeyMappingItem) {}
}
