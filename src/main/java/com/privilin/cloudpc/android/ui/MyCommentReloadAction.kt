/*
 * Resets the comment list to page 1 and reloads it with loadData(true).
 */
package com.privilin.cloudpc.android.ui

class MyCommentReloadAction(private val activity: MyCommentListActivity) : () -> Unit {
    override fun invoke() {
        activity.pageIndex = 1
        activity.loadData(true)
    }
}
