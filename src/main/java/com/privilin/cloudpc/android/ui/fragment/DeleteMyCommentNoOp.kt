/*
 * No-argument callback whose invocation does nothing at all.
 */
package com.privilin.cloudpc.android.ui.fragment

class DeleteMyCommentNoOp : () -> Unit {
    override fun invoke() {
    }
}
