/*
 * Ends the load-more gesture on the given layout as unsuccessful.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

internal fun finishLoadMoreFailed(layout: RefreshLayout): RefreshLayout =
    layout.finishLoadMore(false)
