package com.privilin.extra.listener

/** Hears taps on a banner page (with its real position) and on a view inside a page. */
interface OnBannerListener<T> {
    fun onBannerClick(data: T, position: Int)

    fun onBannerChildViewClick(data: T)
}
