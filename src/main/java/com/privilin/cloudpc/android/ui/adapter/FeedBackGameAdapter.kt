/*
 * Binds feedback game rows as a single-choice list: each row shows a name, a check icon that
 * follows the bean's isSelect, and a divider hidden on the last row. A tap rewrites isSelect
 * across all items and rebinds the whole list. It then notifies listener, so the listener can read
 * the new selection from the data.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.FeedBackGameBean
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FeedBackGameAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_feedback_game) {
    var listener: OnGameSelectListener? = null

    interface OnGameSelectListener {
        fun onItemSelected()
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }


    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean: FeedBackGameBean = item as FeedBackGameBean
        val viewRoot = holder.getView<View>(R.id.view_root)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        val viewLine = holder.getView<View>(R.id.view_line)

        // 设置游戏名称
        val gameName = bean.logicGameName
        // Uses logicGameName when it is non-empty, otherwise gameName.
        tvName.setText(if (TextUtils.isEmpty(gameName)) bean.gameName else gameName)

        // 设置选中状态
        ivSelect.setSelected(bean.isSelect == true)

        // 控制最后一个item的分割线
        if (holder.adapterPosition == data.size - 1) {
            viewLine.setVisibility(View.GONE)
        } else {
            viewLine.setVisibility(View.VISIBLE)
        }

        // 设置点击事件
        viewRoot.setOnClickListener {
            // Single choice: the tapped game becomes the only selected one.
            val position = holder.adapterPosition
            // Every item must be a FeedBackGameBean, or the cast fails; the position is read at
            // tap time, so the choice follows the row even after the list shifts.
            data.forEachIndexed { index, game -> (game as FeedBackGameBean).isSelect = index == position }
            notifyDataSetChanged()
            listener?.onItemSelected()
        }
    }
}
