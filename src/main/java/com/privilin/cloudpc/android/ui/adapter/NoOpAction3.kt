/*
 * Singleton callback whose invoke calls perform, which does nothing, usable wherever a () -> Unit
 * is required.
 */
package com.privilin.cloudpc.android.ui.adapter

object NoOpAction3 : () -> Unit {
    fun perform() {
        // 空操作，什么都不做
    }

    override operator fun invoke(): Unit = perform()
}
