/*
 * Handles the more-options dialog on another user's profile. The delete action first logs a
 * report-click event for the target uid. It then opens the report screen with that uid and the
 * loaded profile's hmUserId.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.EvaluateMoreDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.GameReportActivity

internal class GuestProfileMoreListener(
    private val targetUid: String,
    private val fragment: UserProfileFragment,
) : EvaluateMoreDialog.Listener {
    override fun onChangeClick() {

    }

    override fun onDeleteClick() {
        DialogHelper.reportLogEvent(
            "user",
            targetUid,
            EventReporter,
            ReportEvent.USERPROFILE_OTHER_REPORT_CLICK
        )
        // requireActivity throws if the fragment is no longer attached. hmUserId is null until a
        // profile has loaded.
        GameReportActivity.launch(
            fragment.requireActivity(),
            0L,
            3,
            0L,
            null,
            fragment.userProfile?.hmUserId,
            targetUid,
        )
    }
}
