package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color

import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.blankj.utilcode.util.StringUtils

fun ClassicsHeader.setRefreshStyle() {
    ClassicsHeader.REFRESH_HEADER_PULLING = StringUtils.getString(R.string.recommend_pull_refresh, null)
    ClassicsHeader.REFRESH_HEADER_RELEASE = StringUtils.getString(R.string.recommend_release_refresh, null)
    ClassicsHeader.REFRESH_HEADER_REFRESHING = StringUtils.getString(R.string.recommend_refreshing, null)
    ClassicsHeader.REFRESH_HEADER_FINISH = StringUtils.getString(R.string.recommend_refresh_finish, null)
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
