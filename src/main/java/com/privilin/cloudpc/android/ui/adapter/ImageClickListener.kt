/*
 * Click handler for chat message images. When the captured url is neither null nor empty, it opens
 * an ImageLoadDialog built from the chat adapter's context; otherwise the click does nothing.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.dialog.ImageLoadDialog

class ImageClickListener(
    private val url: String?,
    private val adapter: ChatMessageAdapter,
    private val requestCode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> {
                // 查看图片
                if (!url.isNullOrEmpty()) {
                    ImageLoadDialog(adapter.context, url).show()
                }
            }
            else -> {
                // 查看图片
                if (!url.isNullOrEmpty()) {
                    ImageLoadDialog(adapter.context, url).show()
                }
            }
        }
    }
}
