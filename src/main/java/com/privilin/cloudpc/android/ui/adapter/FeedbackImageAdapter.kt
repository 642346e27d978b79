/*
 * Binds each string in the list as an image URL into a feedback thumbnail row. It loads the image
 * with the shared image loader and attaches a click dispatcher that receives the URL and the image
 * view.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.ImageView

import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FeedbackImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_all_feed_back_img) {

    companion object {
        /**
         * add加号类型
         */
        const val TYPE_ADD = 0
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<ImageView>(R.id.iv_feedback_img)
        // The image is loaded with the view's own context, so binding does not depend on any
        // adapter-held context.
        ImageLoader.loadImage(imageView.context, item, imageView)
        imageView.setOnClickListener(com.google.android.material.snackbar.OnClickDispatcher(item, imageView, 12))
    }
}
