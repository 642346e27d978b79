/*
 * Draws a row of filter tags. The first item gets the fixed width passed in, and every other item
 * wraps its content. The tag equal to the element at selectedPosition is drawn bold and marked
 * selected. When a caller changes selectedPosition, the affected rows must be rebound to show it.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.GameFilterTag
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GameFilterTagAdapter(
    tagType: String,
    list: List<GameFilterTag>?,
    var selectedPosition: Int,
    val width: Int,
) : BaseQuickAdapter<GameFilterTag, BaseViewHolder>(R.layout.item_pc_game_filter_tag, list as MutableList<GameFilterTag>?) {

    override fun convert(holder: BaseViewHolder, item: GameFilterTag) {
        // The position is looked up from the item itself, so the first-cell width rule follows the
        // item's place in data.
        val position = getItemPosition(item)
        val llContainer = holder.getView<View>(R.id.ll_container)
        if (position == 0) {
            llContainer.layoutParams.width = width
        } else {
            llContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val tvContent = holder.getView<TextView>(R.id.tv_name)
        tvContent.text = item.tagName
        // selectedPosition must be a valid index into data, or the lookup throws. Tags are
        // compared by equality, so a duplicate of the selected tag is also drawn bold.
        if (data[selectedPosition] == item) {
            tvContent.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvContent.isSelected = true
        } else {
            tvContent.isSelected = false
            tvContent.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    interface OnTagClickListener{
        fun onClick(tagType: String, item: GameFilterTag)
    }
}
