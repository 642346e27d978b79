/*
 * A shared no-argument callback whose invoke does nothing, usable as a default.
 */
package com.privilin.cloudpc.android.ui

/*
* 空的lambda函数
* */
object EmptyCallback2 : () -> Unit {
    override fun invoke() {

    }
}
