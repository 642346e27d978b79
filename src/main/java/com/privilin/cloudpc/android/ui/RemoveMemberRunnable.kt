/*
 * Runs one of three outcomes for the member removal screen, chosen by scene code. 0 shows the
 * selected members and 1 clears the list. Any other value shows a toast, sets result code 201 and
 * closes the activity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.ToastUtils2


class RemoveMemberRunnable(
    private val activity: RemoveGroupMemberActivity,
    private val requestCodeScene: Int
) : Runnable {

    override fun run() {
        when (requestCodeScene) {
            0 -> activity.memberAdapter.setData(activity.selectedMembers)
            1 -> activity.memberAdapter.setData(
                emptyList()
            )
            else -> {
                ToastUtils2.show("移除成员成功")

                activity.setResult(201)
                activity.finish()
            }
        }
    }


}
