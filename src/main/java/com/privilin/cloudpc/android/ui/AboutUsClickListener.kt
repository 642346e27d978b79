/*
 * Handles taps on the about-us screen according to the action code fixed at construction: code 0
 * does nothing, codes 1 and 2 each show a different certification image in an ImageShowDialog
 * unless FormatUtils.isDoubleClick() reports a repeated tap, and any other code closes the
 * activity.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.dialog.ImageShowDialog
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R

class AboutUsClickListener(
    private val activity: AboutUsActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                return
            }
            1 -> {
                if (!FormatUtils.isDoubleClick()) {
                    ImageShowDialog(
                        activity,
                        R.mipmap.ic_honor_certification_1
                    ).show()
                }
                return
            }
            2 -> {
                if (!FormatUtils.isDoubleClick()) {
                    ImageShowDialog(
                        activity,
                        R.mipmap.ic_honor_certification_2
                    ).show()
                }
                return
            }
            else -> {
                // Every code not matched above, negative values included, finishes the screen.
                activity.finish()
                return
            }
        }
    }
}
