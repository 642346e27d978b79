/*
 * Lists navigation labels from a string list and highlights the row at selectedIndex.
 * onCreateViewHolder stores the parent's Context, and onBindViewHolder then uses it to resolve
 * colours, so binding depends on a holder having been created first. Taps go to an
 * ActionClickListener built with the position, code 2 and this adapter. setSelectedPosition moves
 * the highlight and redraws every row.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R
import app.ui.ActionClickListener

class NavMenuAdapter(
    private val items: List<String>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<NavMenuAdapter.NavItemViewHolder>() {

    /**
     * Starts at 0, so the first label is highlighted before any selection is made. Writing this
     * field directly does not redraw the list, but setSelectedPosition does.
     */
    var selectedIndex = 0
    private lateinit var context: Context  // 持有 Context

    /**
     * Holds the label text and the row layout that carries the selected background.
     */
    class NavItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemText: TextView = view.findViewById(R.id.nav_item_text)
        val itemLayout: LinearLayout = view.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nav_menu, parent, false)

        // 获取 Context（从 parent 模型中）
        context = parent.context

        return NavItemViewHolder(view)
    }

    /**
     * The selected and unselected branches each set background, colour and typeface, so a reused
     * row never keeps the other state.
     */
    override fun onBindViewHolder(holder: NavItemViewHolder, position: Int) {
        holder.itemText.text = items[position]

        // 根据当前选中状态设置样式
        if (position == selectedIndex) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_gamepad_nav_checked) // 选中背景
            holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.black)) // 黑色文字
            holder.itemText.setTypeface(Typeface.DEFAULT_BOLD)  // 加粗
        } else {
            holder.itemLayout.setBackgroundResource(0) // 未选中背景（透明）
            holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.color_DEDCF1)) // 灰色文字
            holder.itemText.setTypeface(Typeface.DEFAULT)
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(ActionClickListener(position,2,this))
    }

    /** Selects [position] and redraws the list, unless it is already selected. */
    fun setSelectedPosition(position: Int) {
        if (position != selectedIndex) {
            selectedIndex = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
