/*
 * Sets the pay source tag to "Home" before opening the member pay screen from the app's current
 * activity with payFrom 3.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.utils.PayCenter

object OpenMemberPayHome : Function0<Unit> {
    override fun invoke() {
        PayCenter.sourceTag = "Home"
        MemberPayActivity.start(
          HmApp.getInstance().currentActivity,
            payFrom = 3
        )
    }
}
