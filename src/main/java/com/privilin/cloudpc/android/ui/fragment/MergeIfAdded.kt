package com.privilin.cloudpc.android.ui.fragment

/**
 * 仅在 Fragment 仍已 attach 时合并并刷新列表。
 */
fun MessageMainFragment.mergeIfAdded() {
    // Skips the merge after detach, when views may be gone.
    if (isAdded) {
        mergeAndUpdateList()
    }
}
