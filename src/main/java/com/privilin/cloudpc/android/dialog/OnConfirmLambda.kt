/*
 * A zero-argument function object that forwards to onConfirm and does nothing when onConfirm is
 * null.
 */
package com.privilin.cloudpc.android.dialog

import kotlin.jvm.internal.Lambda

class OnConfirmLambda(
    private val onConfirm: (() -> Unit)?,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        onConfirm?.invoke()
    }
}
