/*
 * Closes the image dialog on every click; mode 0 and every other mode take the same dismiss path.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

/**
 * 图片展示对话框按钮监听器
 *
 * 点击后关闭对话框
 */
public class ImageShowClickListener(public final val dialog: ImageShowDialog, public final val mode: Int) : View.OnClickListener {
    public override fun onClick(v: View?) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
