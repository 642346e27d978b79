/*
 * Function object mapping a GameTagInfo to its name wherever a (GameTagInfo) -> CharSequence is
 * expected.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.GameTagInfo

object GameTagNameSelector : (GameTagInfo) -> CharSequence {
    override fun invoke(it: GameTagInfo): CharSequence {
        return it.name
    }
}
