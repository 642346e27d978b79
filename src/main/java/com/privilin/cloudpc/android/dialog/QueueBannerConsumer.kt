/*
 * Receives member group info and stores its first member group on the dialog. If that group has an
 * extension entry keyed queuingImageUrl, the image is loaded into the dialog's ad view and a
 * banner exposure is reported.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CardGroupExtDataList
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

class QueueBannerConsumer(val dialog: QueueDialog) : (MemberGroupInfo?) -> Unit{
    override fun invoke(cardInfo: MemberGroupInfo?) {
        cardInfo?.run {
            val memberGroupList = memberGroupList
            if (!memberGroupList.isNullOrEmpty()) {
                // The group is stored even when it has no banner entry. A null or empty list
                // leaves memberGroup unchanged.
                dialog.memberGroup = memberGroupList[0]
                dialog.memberGroup?.cardGroupExtDataList?.run {
                    if (this.isNotEmpty()) {
                        val list = arrayListOf<CardGroupExtDataList>()
                        for (ext in this) {
                            if (ext.extKey == "queuingImageUrl") {
                                list.add(ext)
                            }
                        }
                        // Only the first matching entry is shown, so later entries with the same
                        // key are ignored. With no match, nothing is loaded or reported.
                        if (list.isNotEmpty()) {
                            ImageLoader.load(dialog.activity, dialog.adView, list[0].extValue, R.drawable.ic_place_holder_rectangle)
                            EventReporter.report(ReportEvent.A_STREAMING_QUEUEPAGE_BANNER_EX)
                        }
                    }
                }
            }
        }
    }
}
