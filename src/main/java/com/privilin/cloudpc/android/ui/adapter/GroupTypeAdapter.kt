/*
 * Shows a fixed list of group types as selectable rows, each with an icon, a name, a check mark
 * and a background that switch between two looks depending on whether the row's id equals
 * selectedId. Clicks go to onItemClick. The adapter never changes selectedId itself, so the caller
 * has to set it and ask for a rebind.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ItemGroupTypeBinding

class GroupTypeAdapter(
    private val typeList: List<GroupTypeItem>,
    val onItemClick: (GroupTypeItem) -> Unit
) : RecyclerView.Adapter<GroupTypeAdapter.GroupTypeViewHolder>() {

    /**
     * Id of the highlighted row. Assigning it redraws nothing, so rows change their look only when
     * they are next bound.
     */
    var selectedId: String = ""

    data class GroupTypeItem(
        val id: String,            // 类型ID
        val typeName: String,      // 显示名称
        val iconRes: Int
    )

    class GroupTypeViewHolder(val binding: ItemGroupTypeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupTypeViewHolder {
        val binding = ItemGroupTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupTypeViewHolder, position: Int) {
        val item = typeList[position]
        // This comparison runs on every bind, so if several items share the selected id, all of
        // those rows show as selected.
        val isSelected = item.id == selectedId
        
        holder.binding.apply {
            // 设置图标
            icon.setImageResource(item.iconRes)
            
            // 设置名称
            name.text = item.typeName
            // 设置字体颜色：未选中白色，选中时 #12CDDC
            name.setTextColor(
                if (isSelected) {
                    Color.parseColor("#12CDDC")
                } else {
                    Color.WHITE  // 未选中白色
                }
            )
            
            // 设置选中状态图标
            val iconRes = if (isSelected) R.drawable.ic_checked_green else R.drawable.ic_checked_no
            checkbox.setImageResource(iconRes)
            checkbox.visibility = View.VISIBLE
            
            // 设置背景
            root.setBackgroundResource(
                if (isSelected) R.drawable.bg_17181c_radius_8_selected
                else R.drawable.bg_17181c_radius_8
            )
            
            // 点击事件
            holder.itemView.setOnClickListener {
                // The lambda captures the item from this bind, so a recycled holder reports the
                // item it was last bound to.
                onItemClick(item)
            }
        }
    }

    override fun getItemCount(): Int = typeList.size
}
