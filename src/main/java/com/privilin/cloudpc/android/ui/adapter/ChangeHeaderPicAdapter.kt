/*
 * Binds each photo into a grid cell. When imageSize is set, the root becomes a square of that many
 * pixels and the image is shrunk by dp_8 on each side of the square. The photo then loads with the
 * default header picture as a placeholder. Two overlay views show only for the selected item.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.UserPhotoBean
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChangeHeaderPicAdapter :
    BaseQuickAdapter<UserPhotoBean, BaseViewHolder>(R.layout.item_change_header_pic) {

    /**
     * Cell side length in pixels. When it is null, the layout's own sizes stay. It only takes
     * effect when a cell is bound, so cells already on screen keep their old size until they
     * rebind.
     */
    var imageSize: Int? = null

    override fun convert(holder: BaseViewHolder, item: UserPhotoBean) {
        val rootLayout = holder.getView<ConstraintLayout>(R.id.ll_root)
        val ivImg = holder.getView<ShapeableImageView>(R.id.iv_icon)

        val size = imageSize
        if (size != null) {
            val rootParams = rootLayout.layoutParams
            rootParams.width = size
            rootParams.height = size
            rootLayout.layoutParams = rootParams

            val imageParams = ivImg.layoutParams
            // Example: if imageSize is 300 and dp_8 resolves to 24 px, the image is 276 by 276.
            imageParams.width = size - context.resources.getDimensionPixelSize(R.dimen.dp_8)
            imageParams.height = size - context.resources.getDimensionPixelSize(R.dimen.dp_8)
            ivImg.layoutParams = imageParams
        }

        ImageLoader.loadImage(context, ivImg, item.url, R.mipmap.ic_my_header)

        // Both overlay visibilities are set on every bind because reused holders may still show a
        // previous item's selection.
        holder.getView<ImageView>(R.id.iv_select_icon).visibility =
            if (item.isSelect) View.VISIBLE else View.GONE

        holder.getView<ImageView>(R.id.iv_select_bg).visibility =
            if (item.isSelect) View.VISIBLE else View.GONE
    }
}
