/*
 * Maps a GameTagInfo to its name as a function object, shared through INSTANCE so callers reuse
 * one instance.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.GameTagInfo
import kotlin.jvm.internal.Lambda

class GameTagNameFunction3 : Lambda<CharSequence>(1), (GameTagInfo) -> CharSequence {
    override fun invoke(it: GameTagInfo): CharSequence {
        return it.name
    }

    companion object {
        @JvmField
        val INSTANCE = GameTagNameFunction3()
    }
}
