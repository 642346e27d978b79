/*
 * Pushes the user's asset data into the level display of MemberPayActivity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.MyAsserts

class UserAssertsUpdater(
    private val activity: MemberPayActivity
) : (MyAsserts?) -> Unit {
    override fun invoke(asserts: MyAsserts?) {
        // A null result is ignored, leaving the display as it was.
        if (asserts != null) {
            activity.binding.userLevelDisplay.setUserInfo(asserts)
        }
    }
}
