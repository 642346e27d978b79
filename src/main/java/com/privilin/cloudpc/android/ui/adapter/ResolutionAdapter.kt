/*
 * Binds Resolution items to menu rows. Each row is styled as selected or not from its isSelect
 * flag, and a ClickHandler is built from the item, this adapter and the holder. The listener can
 * be set through the constructor, the listener property, onSelectListener or
 * setOnQualityItemClickListener, and all of them read or write the same field.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.widget.RelativeLayout
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ColorUtils

/**
 * 分辨率选择适配器
 */
class ResolutionAdapter(
    var listener: ResolutionListener? = null,
    layoutResId: Int = R.layout.item_menu_resolution
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val resolution: Resolution = item as Resolution
        val nameTv = holder.getView<TextView>(R.id.tv_name)
        val llContainer = holder.getView<RelativeLayout>(R.id.ll_resolution_container)

        nameTv.text = resolution.name

        // Both branches set the background, text color and typeface, so a reused row never keeps
        // the previous item's style.
        if (resolution.isSelect) {
            //选中状态
            llContainer.setBackgroundResource(R.drawable.rectangle_menu_key_layout_selected)
            nameTv.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
            nameTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            //默认状态
            llContainer.setBackgroundResource(R.drawable.rectangle_menu_key_layout_unselected)
            nameTv.setTextColor(ColorUtils.getColor(R.color.color_DEDCF1))
            nameTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        // A new handler is created on every bind, so it refers to the item currently shown.
        holder.itemView.setOnClickListener(ClickHandler(resolution, 10, this, holder))
    }

    /** The pop-ups set the listener under these names too. */
    interface OnItemCallback : ResolutionListener

    /**
     * Alias for listener: reading or writing it goes straight to that field.
     */
    var onSelectListener: ResolutionListener?
        get() = listener
        set(value) {
            listener = value
        }

    fun setOnQualityItemClickListener(listener: ResolutionListener) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
