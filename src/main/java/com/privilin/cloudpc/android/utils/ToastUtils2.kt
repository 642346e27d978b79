package com.privilin.cloudpc.android.utils

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils

/**
 * App toasts, shown through utilcode's ToastUtils (main thread, one at a time). A null or empty
 * text shows nothing.
 */
object ToastUtils2 {

    @JvmStatic
    fun show(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        ToastUtils.showShort(text)
    }

    @JvmStatic
    fun show(resId: Int) {
        ToastUtils.showShort(resId)
    }

    /** A toast the caller built itself (own view or position). */
    @JvmStatic
    fun show(toast: Toast) {
        toast.show()
    }

    @JvmStatic
    fun showLong(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        ToastUtils.showLong(text)
    }

    /** The icon stands left of the text. */
    @JvmStatic
    fun showWithIcon(iconRes: Int, text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        ToastUtils.make().setLeftIcon(iconRes).show(text)
    }

    /** Shown near the top, yOffset pixels below the top edge, centred across. */
    @JvmStatic
    fun showAt(yOffset: Int, text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        ToastUtils.make().setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, yOffset).show(text)
    }
}
