/*
 * No-argument callback that submits payment for the held activity through MemberPayActivity's
 * class-level submitPayment.
 */
package com.privilin.cloudpc.android.ui

class MemberPayLambda(internal val activity: MemberPayActivity) : () -> Unit {
    override fun invoke() {
        MemberPayActivity.submitPayment(activity)
    }
}
