/*
 * Backs a three-page ViewPager2 in which each page is a two-column grid RecyclerView showing one
 * of three GameKeyMappingAdapter instances. Callers assign the page adapters and item lists
 * through the public properties. Binding a page attaches its adapter and submits its list, and
 * assigning secondPageItems rebinds page 1 at once. Grid setup runs only while a page's
 * RecyclerView has no layout manager, and onPageBound fires only from that first setup of page 0.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.mobile.R

class GameKeyMappingPagerAdapter(
    viewPager: ViewPager2
) : RecyclerView.Adapter<GameKeyMappingPagerAdapter.GameKeyMappingPageViewHolder>() {

    /**
     * A null page adapter is allowed: the page's RecyclerView then gets no adapter, and the safe
     * calls skip submitList.
     */
    var firstPageAdapter: GameKeyMappingAdapter? = null
    var secondPageAdapter: GameKeyMappingAdapter? = null
    var thirdPageAdapter: GameKeyMappingAdapter? = null
    /**
     * Receives page 0's RecyclerView and position right after that view is first configured.
     */
    var onPageBound: ((RecyclerView, Int) -> Unit)? = null

    var firstPageItems: List<GameKeyMappingItem> = emptyList()
    var secondPageItems: List<GameKeyMappingItem> = emptyList()
        set(value) {
            field = value
            // Only this list rebinds on assignment, because notifyItemChanged(1) reruns
            // onBindViewHolder, which resubmits it. The other two lists are read only when their
            // pages are next bound.
            notifyItemChanged(1)
        }
    var thirdPageItems: List<GameKeyMappingItem> = emptyList()

    /**
     * Fixed at three pages, with positions 0 to 2 mapping to the first, second and third adapter
     * and list.
     */
    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameKeyMappingPageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_key_mapping_page, parent, false)
        return GameKeyMappingPageViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameKeyMappingPageViewHolder, position: Int) {
        val recyclerView = holder.recyclerView

        // 只在第一次绑定时创建 LayoutManager，避免不必要的重建
        if (recyclerView.layoutManager == null) {
            // 创建 GridLayoutManager (每行2个)
            val layoutManager = GridLayoutManager(recyclerView.context, 2).apply {
                spanSizeLookup = SingleSpanSizeLookup()
            }
            recyclerView.layoutManager = layoutManager
            // The page's size does not depend on its contents, so list updates skip a full
            // relayout of the page.
            recyclerView.setHasFixedSize(true)
            recyclerView.itemAnimator = null // 完全禁用动画

            val spacing = recyclerView.context.resources.getDimensionPixelSize(R.dimen.dp_6_10)
            val itemDecoration = GridSpacingItemDecoration2(
                2,
                spacing,
                spacing,
                false
            )
            // Because the decoration is added only inside this first-setup block, rebinding a page
            // does not stack extra spacing.
            recyclerView.addItemDecoration(itemDecoration)

            // The callback runs only when page 0's view is first configured, and only if
            // onPageBound was assigned before that bind.
            if (position == 0 && onPageBound != null) {
                onPageBound?.invoke(recyclerView, position)
            }

        }

        // 先设置正确的 adapter，再提交数据
        when (position) {
            // Page 0 submits its list only when the adapter is swapped in. A later rebind
            // with the same adapter does not resubmit.
            0 -> {
                if (recyclerView.adapter != firstPageAdapter) {
                    recyclerView.adapter = firstPageAdapter
                    firstPageAdapter?.submitList(firstPageItems)
                }
            }
            1 -> {
                if (recyclerView.adapter != secondPageAdapter) {
                    recyclerView.adapter = secondPageAdapter
                }
                // Page 1 resubmits on every bind, which is how the secondPageItems setter reaches
                // the screen.
                secondPageAdapter?.submitList(secondPageItems)
            }
            2 -> {
                if (recyclerView.adapter != thirdPageAdapter) {
                    recyclerView.adapter = thirdPageAdapter
                    // Both branches submit, so page 2 also resubmits on every bind, and only the
                    // adapter swap is conditional.
                    thirdPageAdapter?.submitList(thirdPageItems)
                } else {
                    //更新列表
                    thirdPageAdapter?.submitList(thirdPageItems)
                }
            }
        }
    }

    class GameKeyMappingPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_page_content)
    }
}
