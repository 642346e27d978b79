/*
 * Wraps block as a (HmConfig) -> Unit class; invoke passes each config through unchanged.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.entity.HmConfig

class HmConfigCallbackAdapter(
    private val block: (HmConfig) -> Unit
) : (HmConfig) -> Unit {
    override fun invoke(config: HmConfig) {
        block.invoke(config)
    }
}
