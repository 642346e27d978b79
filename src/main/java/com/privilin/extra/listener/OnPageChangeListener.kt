package com.privilin.extra.listener

/** Page callbacks of a Banner; positions are real positions in the banner's data. */
interface OnPageChangeListener {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
