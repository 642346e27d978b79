package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color

import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

import util.ResourceHelper

fun ClassicsHeader.setRefreshStyle() {
    ResourceHelper.getString(R.string.recommend_pull_refresh, null)
    ClassicsHeader.b
    ResourceHelper.getString(R.string.recommend_release_refresh, null)
    ResourceHelper.getString(R.string.recommend_refreshing, null)
    ResourceHelper.getString(R.string.recommend_refresh_finish, null)
    throw NullPointerException()
}

/**
 * Arrow size and right margin are both 20f; a finish duration of 0 leaves no pause after loading
 * ends.
 */
fun ClassicsFooter.setLoadMoreStyle() {
    setArrowResource(R.mipmap.icon_refresh_arrow)
    setAccentColor(Color.parseColor("#7177AB"))
    setDrawableArrowSize(20f)
    setDrawableMarginRight(20f)
    setFinishDuration(0)
}
