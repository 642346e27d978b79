/*
 * RecyclerView adapter that lists V2TIMGroupInfo entries. setData replaces the internal list and
 * refreshes every row. onBindViewHolder fills in the name with the member count, an optional
 * introduction and an avatar loaded from faceUrl. Row clicks go through an OnClickDispatcher built
 * with the holder, which carries the onItemClick callback given to the adapter.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GroupShareItemBinding
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupInfo

/**
 * 群组列表适配器
 */
class GroupInfoAdapter(
    private val onItemClick: (V2TIMGroupInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned copy of the groups on screen, changed only by setData.
     */
    private val groups = mutableListOf<V2TIMGroupInfo>()

    /**
     * ViewHolder - 使用 GroupShareItemBinding 缓存视图引用
     */
    class GroupInfoViewHolder(
        val binding: GroupShareItemBinding,
        val onItemClick: (V2TIMGroupInfo) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GroupShareItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )

        return GroupInfoViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates GroupInfoViewHolder, so the cast holds.
        val viewHolder = holder as GroupInfoViewHolder
        val groupInfo = groups[position]

        val currentGroupName = groupInfo.groupName ?: "群聊"
        val memberCount = groupInfo.memberCount

        val binding = viewHolder.binding
        // For example, a group named Team with 12 members shows Team(12). A count of 0 or less
        // shows the name alone, and a null name falls back to 群聊.
        val displayName = if (memberCount > 0) {
            "$currentGroupName($memberCount)"
        } else {
            currentGroupName
        }
        binding.tvName.text = displayName

        val introduction = groupInfo.introduction
        with(binding.tvIntroduction) {
            if (introduction.isNullOrEmpty()) {
                // GONE means an empty introduction takes no space in the row.
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = introduction
            }
        }

        val root = binding.root
        val context = root.context
        val groupId = groupInfo.faceUrl

        val grayPlaceholder = R.drawable.ic_place_header

        ImageLoader.load(context, binding.ivAvatar, groupId, grayPlaceholder)

        root.setOnClickListener(
            com.google.android.material.snackbar.OnClickDispatcher(
                viewHolder,
                groupInfo,
                24
            )
        )
    }

    /**
     * 设置数据
     */
    fun setData(groups: List<V2TIMGroupInfo>) {
        // Copies the items, so later changes to the caller's list are not shown until setData is
        // called again.
        this.groups.clear()
        this.groups.addAll(groups)
        notifyDataSetChanged()
    }
}
