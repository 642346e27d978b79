/*
 * Binds game zone banners: each item is an AdBanner whose picture fills iv_banner and whose click
 * goes to bannerListener when one is set. Tablets use a fixed height of 197dp, while phones use
 * bannerHeight, which is written back only when it differs.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.ImageView
import com.privilin.cloudpc.android.network.entity.AdBanner
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.adapter.BannerAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class GameZoneBannerAdapter: BannerAdapter<Any>(R.layout.item_game_zone_banner) {
    override fun onConvert(holder: BaseViewHolder, data: Any) {
        val banner = data as AdBanner
        holder.getView<ImageView>(R.id.iv_banner).also { iv ->
            ImageLoader.load(iv.context, iv, banner.picUrl, R.mipmap.ic_rect_default_logic)
            iv.setOnClickListener { bannerListener?.onBannerChildViewClick(banner) }

            if (AppDeviceUtils.isPad) {
                iv.layoutParams = iv.layoutParams.apply {
                    height = SizeUtils.dp2px(197f)
                }
            } else {
                // Assigning layoutParams requests a new layout, so this is skipped when a recycled
                // view already has the right height.
                if (iv.layoutParams.height != bannerHeight) {
                    iv.layoutParams = iv.layoutParams.apply {
                        height = bannerHeight
                    }
                }
            }
        }
    }

    /**
     * Screen width minus 32dp, scaled by 130/343 and capped at 197dp, and computed once when the
     * adapter is built; for example, 1080px wide at density 3 gives (1080-96)*130/343 = 372px,
     * below the 591px cap.
     */
    private val bannerHeight = kotlin.math.min((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f)) * 130 / 343, SizeUtils.dp2px(197f))
}
