/*
 * Reload callback for the member reservation screen that fetches config and data within the
 * activity's lifecycle scope.
 */
package com.privilin.cloudpc.android.ui

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class MemberReservationLoadAction(
    private val memberReservationActivity: MemberReservationActivity
) : () -> Unit {
    override fun invoke() {
        // The page is reset first so loading starts again at page one.
        memberReservationActivity.currentPage = 1
        memberReservationActivity.lifecycleScope.launch {
            memberReservationActivity.loadConfigAndData()
        }
    }
}
