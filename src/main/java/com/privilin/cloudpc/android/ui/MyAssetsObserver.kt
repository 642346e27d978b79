package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.MyAsserts

/**
 * Shows the refreshed assets (member level, expiry) in the member purchase page's top layout.
 */
class MyAssetsObserver(private val activity: MemberPayActivity) : (MyAsserts?) -> Unit {
    override fun invoke(myAsserts: MyAsserts?) {
        // A failed request carries only a code; the top layout keeps what it showed.
        if (myAsserts == null || (myAsserts.code ?: 0) != 0) return
        activity.binding.userLevelDisplay.setUserInfo(myAsserts)
    }
}
