/*
 * Marks loading as exhausted, then turns load-more off on the layout.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 会话已全部加载或尚无会话时对 layout 的收尾处理。
 */
internal fun finishNoMoreLoad(layout: RefreshLayout): RefreshLayout {
    layout.finishLoadMoreWithNoMoreData()
    return layout.setEnableLoadMore(false)
}
