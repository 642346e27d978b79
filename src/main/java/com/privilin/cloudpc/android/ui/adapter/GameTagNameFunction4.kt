/*
 * Stateless function object that maps a GameTagInfo to its name.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.GameTagInfo

/**
 * GameTagInfo -> 名称 的转换函数
 */
internal object GameTagNameFunction4 : (GameTagInfo) -> CharSequence {
    override fun invoke(e: GameTagInfo): CharSequence = e.name
}
