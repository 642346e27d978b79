/*
 * Binds login tabs with an optional icon and a title, marking the row at selectedPosition through
 * the views' selected state and a highlight title colour. Clicks go to a ClickHandler that is
 * given the adapter, the bean and the holder.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.privilin.cloudpc.android.network.entity.LoginTabBean
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ColorUtils

class LoginTabAdapter(
    list: MutableList<LoginTabBean?>?
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_pad_login_tab, list as MutableList<Any>?) {
    companion object {
        const val TYPE_DEFAULT = 0
    }

    var listener: OnTabSelectListener? = null
    /**
     * Compared against layoutPosition on bind; the default 0 highlights the first tab, and a
     * change shows only after rows are rebound.
     */
    var selectedPosition: Int = 0


    interface OnTabSelectListener {
        fun onTabSelected(position: Int, title: String?)
    }


    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean: LoginTabBean = item as LoginTabBean

        val icon = holder.getView<ImageView>(R.id.iv_icon)
        // An icon id of 0 means no icon: the view is hidden and no image is set.
        holder.setGone(R.id.iv_icon, bean.icon == 0)
        if (bean.icon != 0) icon.setImageResource(bean.icon)
        holder.setText(R.id.tv_title, bean.title)

        val root = holder.getView<LinearLayout>(R.id.ll_item)
        root.setSelected(holder.layoutPosition == selectedPosition)
        icon.setSelected(holder.layoutPosition == selectedPosition)

        holder.setTextColor(
            R.id.tv_title,
            ColorUtils.getColor(if (holder.layoutPosition == selectedPosition) R.color.color_6DDCFC else R.color.color_9FA5CB)
        )
        root.setOnClickListener(ClickHandler(this, 12, bean, holder))
    }

}
