/*
 * Binds each banner item into the boss_banner layout. The layout shows the main image with a
 * placeholder, an optional label icon, a description line and the target title. The label icon and
 * the description each choose their form from nullable numeric fields, and a null field falls back
 * to the plain form.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.BossAd
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.adapter.BannerAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BossBannerAdapter : BannerAdapter<Any?>(R.layout.boss_banner) {
    override fun onConvert(holder: BaseViewHolder, o: Any?) {
        // The cast throws if the banner is given any item that is not a BossAd.
        val item = o as BossAd
        val ivBanner = holder.getView<ImageView>(R.id.iv_banner)
        val ivIconBudget = holder.getView<ShapeableImageView>(R.id.iv_icon_budget)
        ImageLoader.loadImage(ivBanner.context,ivBanner,item.mobileImage,R.mipmap.ic_banner_holder)
        // The icon shows only when enableLabel is 1 and labelIconUrl is not empty. Any other
        // value, or a null enableLabel through the elvis branch, sets it to GONE, which also hides
        // an icon left from an earlier bind of this holder.
        item.enableLabel?.let {
            if (it.toInt() == 1 && !TextUtils.isEmpty(item.labelIconUrl)) {
                ivIconBudget.visibility = View.VISIBLE
                GlideImageLoader.loadImage(
                    ivIconBudget.context,
                    item.labelIconUrl!!,
                    ivIconBudget
                )
            } else {
                ivIconBudget.visibility = View.GONE
            }
        }?: ivIconBudget.setVisibility(View.GONE)
        // When levels is above zero, the boss_list_banner_levels string, formatted with that
        // number, comes before the name. For example, levels 3 puts the formatted text for 3 ahead
        // of item.name. targetType 3 overrides this and shows the name alone. Zero, negative or
        // null levels also show the name alone.
        item.levels?.let {
            if (it.toInt() > 0) {
                var isDifference = false
                item.targetType?.let { type ->
                    if (type == 3) {
                        holder.setText(R.id.tv_desc, item.name)
                        isDifference = true
                    }
                }
                if (!isDifference) {
                    holder.setText(
                        R.id.tv_desc,
                        com.blankj.utilcode.util.StringUtils.getString(R.string.boss_list_banner_levels, it.toInt()) + item.name
                    )
                }
            } else {
                holder.setText(R.id.tv_desc, item.name)
            }
        }?: holder.setText(R.id.tv_desc, item.name)
        holder.setText(R.id.tv_game_name, item.targetTitle)
    }
}
