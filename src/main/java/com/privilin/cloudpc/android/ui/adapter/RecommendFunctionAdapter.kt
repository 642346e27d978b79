/*
 * Lays out a horizontal strip of recommended function icons that fills the screen width. The strip
 * has 2, 3, 4 or 5 cells. Each bind computes the cell width, icon width and per-position left
 * margins once and caches them in fields. Later binds reuse the cache until the screen width or
 * cell count changes. Each bound cell loads its icon and corner mark, and its icon gets a click
 * dispatcher that receives this adapter and the item.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class RecommendFunctionAdapter(
    val context: Context,
    boolean: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val DEFAULT_VALUE: Int = 0x00
    }

    var listener: RecommendListener? = null
    val items = ArrayList<RankListData>()
    var containerWidth: Int = ScreenUtils.getScreenWidth()
    var lastItemCount: Int = 0x00
    var itemWidth: Int = DEFAULT_VALUE
    var imageWidth: Int = DEFAULT_VALUE
    /**
     * One cached margin per cell, sized for the maximum of five cells.
     */
    val leftMargins = IntArray(0x05)
    var lastContainerWidth: Int = 0x00

    /**
     * Fewer than three items still yields two cells. Three or four items yield that many cells,
     * and five or more are capped at five. Cells beyond the item list stay unbound because
     * onBindViewHolder returns early for them.
     */
    override fun getItemCount(): Int {
        val size = items.size
        if (size > 0x02 && size < 0x05) {
            return size
        }
        return if (size > 0x02) 0x05 else 0x02
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FunctionViewHolder) {
            if (position >= items.size) return
            containerWidth = ScreenUtils.getScreenWidth()
            // 只有当容器宽度或项目数量变化时才重新计算
            if (containerWidth == lastContainerWidth &&
                itemWidth != DEFAULT_VALUE &&
                lastItemCount == itemCount
            ) {
            } else {
                val itemCount = itemCount
                // Every cell gets an equal share of the screen width. The icon is 60dp unless five
                // icons plus 72dp do not fit, in which case the width left after 72dp is split
                // evenly.
                itemWidth = containerWidth / itemCount

                val minImageSize = SizeUtils.dp2px(60f)
                val minMarginTwo = SizeUtils.dp2px(72f)
                imageWidth = if (containerWidth < minImageSize * itemCount + minMarginTwo) {
                    (containerWidth - minMarginTwo) / itemCount
                } else {
                    minImageSize
                }
                // 预计算左边距并缓存
                val marginPadding = context.resources.getDimensionPixelOffset(R.dimen.dp_16_24)
                // With two cells, each icon is centred in its half. For example, a 1080 px width
                // with a 180 px icon gives (540 − 180) / 2 = 180.
                if (itemCount == 2) {
                    leftMargins[1] = (containerWidth / 2 - imageWidth) / 2
                    leftMargins[0] = leftMargins[1]
                } else {
                    leftMargins[0] = marginPadding
                    // Icons are spread with pad at both ends and equal gaps between them. Each
                    // absolute x position is converted into a margin relative to the start of its
                    // cell. For example, with a 1080 px width, 5 cells, a 180 px icon and a 48 px
                    // pad, the gap is (1080 − 900 − 96) / 4 = 21 and the cell is 216. That gives
                    // position 1 a margin of 48 + 180 + 21 − 216 = 33.
                    for (j in 1 until itemCount) {
                        leftMargins[j] =
                            marginPadding + j * imageWidth + ((containerWidth - imageWidth * itemCount - marginPadding * 2) / (itemCount - 1)) * j - j * itemWidth
                    }
                }
                lastContainerWidth = containerWidth
                lastItemCount = itemCount
            }
            // Cell width, icon width and left margin are reapplied on every bind because view
            // holders are recycled between positions.
            val rootLayoutParams =
                holder.bootView.layoutParams as? RecyclerView.LayoutParams
            if (rootLayoutParams != null) {
                rootLayoutParams.width = itemWidth
                holder.bootView.layoutParams = rootLayoutParams
            }
            // 设置宽度
            val layoutParams = holder.iconView.layoutParams
            if (layoutParams != null) {
                layoutParams.width = imageWidth
                holder.iconView.layoutParams = layoutParams
            }
            if (position < leftMargins.size) {
                val marginLayoutParams =
                    holder.positionLayout.layoutParams as? ViewGroup.MarginLayoutParams
                if (marginLayoutParams != null) {
                    marginLayoutParams.leftMargin = leftMargins[position]
                    holder.positionLayout.layoutParams = marginLayoutParams
                }
            }

            val item = items.getOrNull(position) ?: return
            // 加载图标和角标
            ImageLoader.loadImageWithPlaceholder(
                context,
                holder.iconView,
                item.imageUrl,
                R.drawable.ic_function_default
            )
            ImageLoader.displayImage(context, item.cornerMarkImageUrl, holder.tipView)
            holder.iconView.setOnClickListener(com.google.android.material.snackbar.OnClickDispatcher(this, item, 0))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_recommend_function, parent, false)
        return FunctionViewHolder(view)
    }

    /**
     * Holds the icon, its corner-mark badge, the cell root whose width is set, and the inner
     * layout whose left margin positions the icon.
     */
    inner class FunctionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val tipView: ImageView = itemView.findViewById(R.id.iv_tip)
        val bootView: View = itemView.findViewById(R.id.ll_boot)
        val positionLayout: View = itemView.findViewById(R.id.cl_pos)
    }

    fun interface RecommendListener {
        fun onItemClick(item: RankListData)
    }

}
