/*
 * Rebuilds the list only while the fragment is attached; calls made while detached do nothing.
 */
package com.privilin.cloudpc.android.ui.fragment

internal fun MessageMainFragment.mergeAndUpdateListIfAdded() {
    if (!isAdded) return
    mergeAndUpdateList()
}
