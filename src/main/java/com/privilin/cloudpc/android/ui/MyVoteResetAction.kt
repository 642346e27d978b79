/*
 * Function object that sets MyVoteActivity back to page 1 and reloads its list.
 */
package com.privilin.cloudpc.android.ui

class MyVoteResetAction(private val activity: MyVoteActivity) : () -> Unit {
    override fun invoke() {
        activity.apply {
            this.pageIndex = 1
            loadData(true)
        }
    }
}
