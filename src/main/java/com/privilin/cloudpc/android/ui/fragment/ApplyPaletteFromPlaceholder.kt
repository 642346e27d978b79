/*
 * Same as the bitmap path but fed from the placeholder: stores the color, then refreshes overlay,
 * background and cover alpha.
 */
package com.privilin.cloudpc.android.ui.fragment

/** 应用从占位图取得的颜色。 */
private fun applyPaletteFromPlaceholder(fragment: UserProfileFragment, color: Int) {
    if (!fragment.isAdded) return
    fragment.profileCoverDominantColor = color
    fragment.applyToneOverlay(color)
    fragment.updateBackgroundToneExtension()
    fragment.syncCoverImageAlphaWithAppBar()
}
