package com.privilin.extra.config

/** Where a Banner places the indicator it holds. */
class IndicatorConfig {

    /** Margins in pixels around the indicator. */
    class Margins(
        @JvmField var leftMargin: Int,
        @JvmField var topMargin: Int,
        @JvmField var rightMargin: Int,
        @JvmField var bottomMargin: Int,
    )

    /** Values of Banner.setIndicatorGravity. */
    object Direction {
        const val LEFT = 0
        const val CENTER = 1
        const val RIGHT = 2
    }
}
