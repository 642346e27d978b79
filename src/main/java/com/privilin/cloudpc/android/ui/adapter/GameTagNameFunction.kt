/*
 * A singleton function object that maps a GameTagInfo to its name, for any place expecting a
 * (GameTagInfo) -> CharSequence.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.GameTagInfo

object GameTagNameFunction : (GameTagInfo) -> CharSequence {
    override fun invoke(tag: GameTagInfo): CharSequence {
        return tag.name
    }
}
