/*
 * Fades the comment screen's background as the list scrolls, from fully opaque at the top to fully
 * transparent after 260 dp.
 */
package com.privilin.cloudpc.android.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameCommentBinding

class GameCommentScrollListener(
    private val activity: GameCommentActivity
) : RecyclerView.OnScrollListener() {

    /**
     * RecyclerView reports only deltas, so the offset is summed here and kept at or above 0.
     */
    private var scrollY = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        scrollY += dy
        // 260 dp is converted to pixels. For example, density 3 gives 780 px, so a scrollY of 390
        // gives alpha 1 - 390/780 = 0.5.
        val dividerHeightPx = 260 * activity.resources.displayMetrics.density

        if (scrollY < 0) {
            scrollY = 0
        }
        // Past the fade distance, fadeY is capped, which keeps alpha at 0.
        val fadeY = if (scrollY > dividerHeightPx) {
            dividerHeightPx
        } else {
            scrollY.toFloat()
        }

        val alpha = 1 - (fadeY / dividerHeightPx)
        (activity.binding as GameCommentBinding).bg.alpha = alpha.coerceIn(0f, 1f)
    }
}
