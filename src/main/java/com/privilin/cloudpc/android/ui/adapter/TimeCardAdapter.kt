/*
 * Binds TimeCardPackage items into item_card_style as a row of cards showing a name and
 * description. The card whose isSelect flag is set gets a background chosen by its place in the
 * row, plus a bold gradient name. Unselected cards get no background and flat colours. Clicks go
 * to ClickActionListener with this adapter, the holder and code 17.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.TimeCardPackage
import com.privilin.cloudpc.android.widget.GradientTextView
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TimeCardAdapter : BaseQuickAdapter<TimeCardPackage, BaseViewHolder>(R.layout.item_card_style) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var listener: OnClickItemListener? = null

    override fun convert(holder: BaseViewHolder, o: TimeCardPackage) {
        val tcp = o as TimeCardPackage
        val gtvName = holder.getView<GradientTextView>(R.id.tv_type)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val rootView = holder.getView<LinearLayout>(R.id.ll_root)

        gtvName.text = tcp.name
        tvDesc.text = tcp.description
        // 设置item样式
        if (tcp.isSelect) {
            // Position 0 gets the left-edge background, the last position gets the right-edge one
            // and the rest get the centre one. A single-item list takes the left background.
            if (holder.position == 0) {
                rootView.setBackgroundResource(R.mipmap.bg_card_fee_left)
            } else if (holder.position == data.size - 1) {
                rootView.setBackgroundResource(R.mipmap.bg_card_fee_right)
            } else {
                rootView.setBackgroundResource(R.mipmap.bg_card_fee_center)
            }
            gtvName.setGradientColors(
                Color.parseColor("#FDAA6F"),
                Color.parseColor("#FFFC62"),
                null
            )
            gtvName.typeface = Typeface.DEFAULT_BOLD
            tvDesc.setTextColor(Color.parseColor("#DEDCF1"))
        } else {
            // The background is cleared explicitly because holders are reused and may still carry
            // a selected background.
            rootView.setBackgroundResource(0)

            gtvName.setGradientColors(
                Color.parseColor("#DEDCF1"),
                Color.parseColor("#DEDCF1"),
                null
            )
            gtvName.typeface = Typeface.DEFAULT
            tvDesc.setTextColor(Color.parseColor("#AAB1E4"))
        }
        rootView.setOnClickListener(ClickActionListener(this,holder,17))
    }


    /**
     * Receives the position of a clicked card.
     */
    interface OnClickItemListener {
        fun onClickItem(position: Int)
    }
}
