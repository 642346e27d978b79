/*
 * Click listener that dismisses the given ImageLoadDialog whenever its view is clicked, whatever
 * type value it was built with.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class DismissClickListener2(private val dialog: ImageLoadDialog, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                this.dialog.dismiss()
            }

            else -> {
                this.dialog.dismiss()
            }
        }

    }
}
