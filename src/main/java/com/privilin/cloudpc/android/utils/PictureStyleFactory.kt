/*
 * Builds the picture selector's look. In the bottom bar, the preview texts and the selection count
 * are white, and the count sits on a drawable badge. The main select text uses one blue for both
 * states. Each call returns a new style object.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.privilin.cloudpc.mobile.R
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle

object PictureStyleFactory {
    @JvmStatic
    fun createPictureSelectorStyle(context: Context): PictureSelectorStyle {
        val selectedTextColor = ContextCompat.getColor(context, R.color.color_007AFF)

        val bottomNavBarStyle = BottomNavBarStyle().apply {
            setBottomPreviewNormalTextColor(android.graphics.Color.WHITE)
            setBottomPreviewSelectTextColor(android.graphics.Color.WHITE)
            setBottomSelectNumResources(R.drawable.bg_picture_selector_select_num)
            setBottomSelectNumTextColor(android.graphics.Color.WHITE)
        }

        val selectMainStyle = SelectMainStyle().apply {
            setSelectTextColor(selectedTextColor) // 选中
            // Same color as the selected state, so the text doesn't change color when toggled.
            setSelectNormalTextColor(selectedTextColor) // 未选中
        }

        return PictureSelectorStyle().apply {
            this@apply.bottomBarStyle = bottomNavBarStyle
            this@apply.selectMainStyle = selectMainStyle
        }
    }
}
