/*
 * Handles loaded sign history for SignHistoryActivity. Loading is dismissed first. Each day is
 * then stamped with the activity's date, and the copied list replaces the adapter's days before a
 * full redraw.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.SignDayInfo
import com.privilin.cloudpc.android.network.entity.SignHistory

class SignHistoryHandler(private val activity: SignHistoryActivity) : Function1<SignHistory?, Unit> {
    override fun invoke(result: SignHistory?) {
        activity.dismissLoading()
        // A null result or an empty grid keeps the adapter's previous days.
        if (result?.gridList != null && !result.gridList!!.isEmpty()) {
            val signDayInfo: MutableList<SignDayInfo> = result.gridList!!.toMutableList()
            for (i in signDayInfo) {
                i.currentTime = activity.date
            }
            activity.adapter.signDays = signDayInfo
            activity.adapter.notifyDataSetChanged()
        }
    }
}
