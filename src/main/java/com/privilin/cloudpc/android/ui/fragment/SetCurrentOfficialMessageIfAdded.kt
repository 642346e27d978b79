/*
 * Stores the given official message as current only while the fragment is attached; otherwise the
 * message is dropped.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.OfficialMessageInfo

/**
 * 设置当前官方消息
 */
private fun MessageMainFragment.setCurrentOfficialMessageIfAdded(officialMessage: OfficialMessageInfo) {
    if (!isAdded) return
    currentOfficialMessage = officialMessage
}
