/*
 * Handles a list-item tap in one of two dialogs, and type fixes which one the dialog must be. For
 * type 0 it marks the tapped guide entry as the only selected one and loads that entry's animation
 * and large image with Glide. Any other type takes the tapped suggestion's text and puts it into
 * the search box. It then hides the suggestion, result and empty views and runs the key-binding
 * search in a coroutine on the dialog's lifecycle owner.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.network.entity.GuideInfo
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 对话框项目点击监听器
 * 处理不同类型对话框中项目的点击事件
 * 
 * @param dialog 目标对话框实例（根据类型强制转换）
 * @param type 对话框类型（0-首次引导对话框，其他-游戏按键搜索对话框）
 */
class DialogItemClickListener(
    private val dialog: BaseDialog,
    private val type: Int, // 0: FirstGuideDialog, 其他: GameKeySearchDialog
) : OnItemClickListener {
    
    /**
     * Each branch casts dialog to the type that matches type and throws on a mismatch, so whoever
     * creates this listener must pair the two values correctly.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            0 -> {
                // 首次引导对话框的项目点击处理
                val guideDialog = dialog as FirstGuideDialog
                LogUtils.e("position = $position")
                
                // 更新所有项目的选中状态，仅选中当前点击项
                val searchList: List<GuideInfo> = guideDialog.guideList
                // Every entry is cleared first so that at most one stays selected.
                // notifyDataSetChanged then redraws all rows, because both the old and the new
                // selection change.
                for (searchItem: GuideInfo in searchList) {
                    searchItem.isSelect = false
                }
                searchList[position].isSelect = true
                adapter.notifyDataSetChanged()
                
                // 加载并显示GIF动画
                Glide.with(guideDialog.context).load(searchList[position].gif)
                    .into(guideDialog.binding.ivGif)
                
                // 加载并显示大图
                Glide.with(guideDialog.context).load(searchList[position].bigImg)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into(guideDialog.binding.ivBigImg)
            }
            
            else -> {
                // 游戏按键搜索对话框的项目点击处理
                val searchDialog = dialog as GameKeySearchDialog
                
                // 隐藏键盘
                searchDialog.hideSoftKeyboard()
                
                // 获取点击项的文本内容
                val adapter = searchDialog.fuzzyAdapter
                // Returns quietly when the dialog has no suggestion adapter or the tapped entry is
                // null. The keyboard is already hidden at that point, but the search box is left
                // unchanged.
                if (adapter == null) return
                val searchList = adapter.data
                val searchText = searchList?.get(position) as String? ?: return
                
                // 禁止再次触发搜索
                searchDialog.canSearch = false
                
                // 更新搜索框并显示搜索界面
                searchDialog.binding.etSearch.setText(searchText)
                // Puts the cursor after the last character; a four-letter suggestion gives
                // position 4.
                searchDialog.binding.etSearch.setSelection(searchText.length)
                searchDialog.binding.rvSearchSuggestions.visibility = View.GONE
                
                // 中断之前的搜索操作
                searchDialog.pendingSearch?.let { searchDialog.mainHandler.removeCallbacks(it) }
                
                // 获取LifecycleOwner并执行键绑定搜索
                val activity = searchDialog.lifecycleOwner
                // Without a lifecycle owner no search is launched. canSearch is already false and
                // the chosen text is already in the box, so only the suggestion list has changed.
                if (activity == null) {
                    LogUtils.e(
                        "GameKeySearchDialog",
                        "Activity is not LifecycleOwner, cannot perform search"
                    )
                    return
                }
                // 隐藏上一轮的搜索结果/空态
                searchDialog.binding.rvSearchSuggestions.visibility = View.GONE
                // The old results and the empty state are hidden before launching, so the previous
                // round's output is not shown while the new search runs.
                searchDialog.binding.rvSearchResults.visibility = View.GONE
                searchDialog.binding.llEmptyResult.visibility = View.GONE
                // 使用协程执行搜索
                activity.lifecycleScope.launch { searchDialog.performKeyBindingSearch(searchText) }
            }
        }
    }
}
