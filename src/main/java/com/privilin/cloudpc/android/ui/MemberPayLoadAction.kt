/*
 * Shows a loading indicator, then launches the member group fetch in the activity's lifecycle
 * scope and requests the user's assets. Because `launch` does not wait, the two requests run at
 * the same time, and the launched job ends with the activity's lifecycle.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MemberPayLoadAction(
    private val activity: MemberPayActivity
) : () -> Unit  {
    override fun invoke() {
        activity.showLoading("")
        activity.lifecycleScope.launch {
            activity.fetchMemberGroupList()
        }
        activity.viewModel.getMyAsserts2()
    }
}
