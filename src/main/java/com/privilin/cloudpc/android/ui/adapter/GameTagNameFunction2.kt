/*
 * A singleton function object that maps a GameTagInfo to its name, for any (GameTagInfo) ->
 * CharSequence parameter.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.GameTagInfo

object GameTagNameFunction2 : (GameTagInfo) -> CharSequence {

    override fun invoke(tag: GameTagInfo): CharSequence {
        return tag.name
    }
}
