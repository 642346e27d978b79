/*
 * Click handler for the share sheet. Indices 0 to 4 pass WeChat friends, WeChat moments, Q
 * friends, Q zone and link, in that order, to the dialog's onChannelClick. Any other index
 * dismisses the sheet.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class ShareOptionClickListener(
    val dialog: ShareBottomDialog,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> with(dialog) {
                onChannelClick(ShareBottomDialog.ShareChannel.WECHAT_FRIENDS)
            }
            1 -> with(dialog) {
                onChannelClick(ShareBottomDialog.ShareChannel.WECHAT_MOMENTS)
            }
            2 -> with(dialog) {
                onChannelClick(ShareBottomDialog.ShareChannel.Q_FRIENDS)
            }
            3 -> with(dialog) {
                onChannelClick(ShareBottomDialog.ShareChannel.Q_ZONE)
            }
            4 -> with(dialog) {
                onChannelClick(ShareBottomDialog.ShareChannel.LINK)
            }
            else -> with(dialog) { dismiss() }
        }
    }
}
