/*
 * Stateless singleton action: invoke delegates to execute, which makes one static call.
 */
package com.privilin.cloudpc.android.ui

object StaticInvokeAction : () -> Unit {
    override fun invoke() = execute()

    fun execute() {
        c4.o_2.a()
    }
}
