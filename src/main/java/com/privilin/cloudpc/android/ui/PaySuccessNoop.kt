/*
 * Do-nothing confirm callback, used by the pay-success dialog in PayResultListener.
 */
package com.privilin.cloudpc.android.ui

object PaySuccessNoop: Function0<Unit> {
    override fun invoke() {
    }
}
