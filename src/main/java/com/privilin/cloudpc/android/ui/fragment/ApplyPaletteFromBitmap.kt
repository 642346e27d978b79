/*
 * Records the bitmap-derived cover color on the fragment, then reapplies overlay, background
 * extension and cover alpha, skipping detached fragments.
 */
package com.privilin.cloudpc.android.ui.fragment

/** 应用从封面位图取得的颜色。 */
private fun applyPaletteFromBitmap(fragment: UserProfileFragment, color: Int) {
    if (!fragment.isAdded) return
    fragment.profileCoverDominantColor = color
    fragment.applyToneOverlay(color)
    fragment.updateBackgroundToneExtension()
    fragment.syncCoverImageAlphaWithAppBar()
}
