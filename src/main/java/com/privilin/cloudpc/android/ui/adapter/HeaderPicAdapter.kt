/*
 * Binds UserPhotoBean items to header-picture cells. Each cell loads the bean's url into a shaped
 * image, using a default header placeholder. A selection icon and a selection background are shown
 * only when the bean is selected.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.UserPhotoBean
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HeaderPicAdapter : BaseQuickAdapter<UserPhotoBean, BaseViewHolder>(R.layout.item_header_pic) {
    override fun convert(holder: BaseViewHolder, item: UserPhotoBean) {
        val icon = holder.getView<ShapeableImageView>(R.id.iv_icon)
        ImageLoader.loadNetWithHolder(context, icon, item.url, R.mipmap.ic_my_header)
        val selectIcon = holder.getView<ImageView>(R.id.iv_select_icon)
        // Both visibility states are set on every bind because holders are recycled. If only
        // VISIBLE were set, a reused cell would keep a stale selection mark.
        selectIcon.setVisibility(if (item.isSelect) View.VISIBLE else View.GONE)

        val selectBackground = holder.getView<ImageView>(R.id.iv_select_bg)
        selectBackground.setVisibility(if (item.isSelect) View.VISIBLE else View.GONE)

    }
}
