/*
 * Shows member benefit icons from IconInfo items in item_member_rights. The last item in the data
 * list is turned into a 'more' tile instead of a benefit. layoutStyle is fixed at construction and
 * defaults to 0. It is applied once per holder in onCreateViewHolder, while convert sets the
 * content and dimming of each item.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MemberRightsAdapter @JvmOverloads constructor(private val layoutStyle: Int = DEFAULT_VALUE):
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_member_rights) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun convert(holder: BaseViewHolder, o: Any?) {
        val item = o as IconInfo
        val llItemRoot = holder.getView<View>(R.id.ll_item_root)
        val tvRights = holder.getView<TextView>(R.id.tv_rights)
        val ivLevelBg = holder.getView<ImageView>(R.id.iv_level_bg)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        // The last position always becomes the more tile, whatever its item holds, and its click
        // goes to ClickActionListener with code 5. Each branch sets the visibility of all three
        // views, so a reused holder never keeps the other branch's state.
        if (holder.adapterPosition == data.size - 1) {
            //查看更多
            tvMore.visibility = View.VISIBLE
            tvRights.visibility = View.GONE
            ivLevelBg.visibility = View.GONE
            tvMore.setOnClickListener(ClickActionListener(this,item,5))
        } else {
            tvMore.visibility = View.GONE
            tvRights.visibility = View.VISIBLE
            ivLevelBg.visibility = View.VISIBLE
            ImageLoader.loadImage(context,
                ivLevelBg,
                item.iconUrl,
                R.drawable.ic_place_rights
            )
            tvRights.text = item.benefitName.trim()
            // Benefits that isLightShow rejects get a 40% white name and a 0.4 alpha icon. Lit
            // ones get white text and a fully opaque icon.
            val isLightShow = item.isLightShow()
            tvRights.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(if (isLightShow) com.just.agentweb.R.color.white else R.color.color_ffffff_40))
            ivLevelBg.alpha  = if (isLightShow) 1.0f else 0.4f
            // Clears any background resource on the name view.
            tvRights.setBackgroundResource(0)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val llItemRoot = holder.getView<View>(R.id.ll_item_root)
        // Style 1 makes the root 120 dp wide and the more tile 80 by 80 dp, with its text set to
        // 14 sp. Other styles keep the sizes from the layout.
        if (layoutStyle == 1) {
            llItemRoot.layoutParams = llItemRoot.layoutParams.apply {
                width = com.blankj.utilcode.util.SizeUtils.dp2px(120f)
            }
            val tvMore = holder.getView<TextView>(R.id.tv_more)
            tvMore.layoutParams = tvMore.layoutParams.apply {
                width = com.blankj.utilcode.util.SizeUtils.dp2px(80f)
                height = com.blankj.utilcode.util.SizeUtils.dp2px(80f)
            }
            tvMore.textSize = 14F
        }
        return holder
    }
}
