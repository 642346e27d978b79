/*
 * Binds a RecyclerView list of BossAd banners, each row showing the ad image, an optional label
 * icon, the title and a description built from levels and name. Callers fill items and set
 * itemWidth and onItemClickListener directly; items is a plain list, so they must notify the
 * adapter themselves after changing it. Clicks on a row are handed to onItemClickListener through
 * OnClickDispatcher together with the holder.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.OnClickDispatcher
import com.privilin.cloudpc.android.network.entity.BossAd
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

class BossBannerAdapter2 : RecyclerView.Adapter<BossBannerAdapter2.BannerViewHolder>() {

    val items = arrayListOf<BossAd>()
    /**
     * May be null; it is read at bind time, so a listener set later only reaches rows bound after
     * that.
     */
    var onItemClickListener: ((Int) -> Unit)? = null
    /**
     * Zero or less keeps the width from the inflated layout; a positive value is forced onto every
     * bound row.
     */
    var itemWidth: Int = 0


    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImage: ImageView = itemView.findViewById(R.id.iv_banner)
        val nameText: TextView = itemView.findViewById(R.id.tv_game_name)
        val descText: TextView = itemView.findViewById(R.id.tv_desc)
        val budgetIcon: ShapeableImageView = itemView.findViewById(R.id.iv_icon_budget)

        companion object {
            const val TYPE_DEFAULT = 0
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = items[position]
        val context = holder.bannerImage.context
        ImageLoader.load(context, holder.bannerImage, item.ipadImage, R.mipmap.ic_banner_holder)
        // enableLabel is converted with toInt(); null or any value other than 1 hides the icon,
        // and hiding it explicitly matters because recycled holders keep the previous item's
        // visibility.
        when (item.enableLabel?.toInt()) {
            1 -> {
                // TextUtils.isEmpty is true for null as well, so reaching the else branch
                // guarantees labelIconUrl is non-null for the !! below.
                if (TextUtils.isEmpty(item.labelIconUrl)) {
                    holder.budgetIcon.isVisible = false
                } else {
                    holder.budgetIcon.isVisible = true
                    GlideImageLoader.loadImage(holder.budgetIcon.context, item.labelIconUrl!!, holder.budgetIcon)
                }
            }
            else -> {
                holder.budgetIcon.isVisible = false
            }
        }
        holder.nameText.text = item.targetTitle
        // Example: levels 5 with targetType 2 gives the boss_list_banner_levels text formatted
        // with 5 followed by the name; null or 0 levels, or targetType 3, gives only the name, and
        // a null name becomes empty.
        val desc = if ((item.levels?:0) > 0 && (item.targetType != 3)) {
            StringUtils.getString(R.string.boss_list_banner_levels, item.levels) + (item.name ?: "")
        } else {
            (item.name ?: "")
        }
        holder.descText.text = desc
        // With itemWidth not positive the params are left untouched, so a row keeps whatever width
        // it already had.
        if (itemWidth > 0) {
            val params = holder.itemView.layoutParams
            params.width = itemWidth
            holder.itemView.layoutParams = params
        }

        // forwards clicks on the item to onItemClickListener
        holder.itemView.setOnClickListener(
            OnClickDispatcher(
                onItemClickListener,
                holder,
                8
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.boss_banner, parent, false)
        return BannerViewHolder(view)
    }
}
