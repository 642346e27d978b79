/*
 * Shows MyBuffActivity's buff groups from the assets result; a null result or null buff info
 * changes nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.MyAsserts

class MyBuffAssertsAction(private val activity: MyBuffActivity) : (MyAsserts?) -> Unit {
    override fun invoke(asserts: MyAsserts?) {
        val myBuffInfo = asserts?.myBuffInfo ?: return
        activity.showGroups(myBuffInfo)
    }
}
