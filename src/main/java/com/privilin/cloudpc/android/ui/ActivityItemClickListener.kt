/*
 * Handles list item taps for several activities, and the constructor's type decides which activity
 * it casts to and how it reacts. Types 0 and 1 keep one selected product: they select the tapped
 * item, clear and redraw every other selected item, and store its id and price in the activity's
 * view model (type 1 also stores the original price). Types 2 and 4 select one avatar, remember
 * its URL and enable the save button. Type 3 runs a search with the tapped fuzzy suggestion, and
 * any other type starts saving the tapped photo. The activity passed in must match the type, or
 * the cast throws ClassCastException.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import app.ui.binding.ActivityRoomChangeHeaderPicBinding
import app.ui.binding.SelectOfficialAvatarBinding
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.launch

class ActivityItemClickListener(val activity: BaseActivity<*>, val type: Int) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            0 -> {
                val act=activity as RechargeCoinsActivity
                with(act) {
                    // Tapping the item that is already selected does nothing, so a second tap
                    // cannot clear the selection.
                    if (!act.adapter.data[position].isSelect) {
                        act.adapter.data.forEachIndexed { index, item ->
                            if (item.isSelect) {
                                item.isSelect = false
                                // Adapter positions count header rows, so the data index is offset
                                // by headerLayoutCount; for example, with one header, data index 2
                                // is redrawn at adapter position 3.
                                act.adapter.notifyItemChanged(act.adapter.headerLayoutCount + index)
                            }
                        }
                        act.adapter.data[position].isSelect=true
                        //修改需要点击的item的样式
                        viewModel.selectedProductId.setValue(act.adapter.data[position].id)
                        viewModel.selectedPrice.setValue(act.adapter.data[position].price)
                        act.adapter.notifyItemChanged(act.adapter.headerLayoutCount+position)
                    }
                }
            }

            1 -> {
                val act=activity as RechargeMyBuffActivity
                with(act) {
                    if (!act.adapter.data[position].isSelect) {
                        act.adapter.data.forEachIndexed { index, item ->
                            if (item.isSelect) {
                                item.isSelect = false
                                // In this branch the data index goes to notifyItemChanged as it
                                // is, with no header offset.
                                act.adapter.notifyItemChanged(index)
                            }
                        }
                        act.adapter.data[position].isSelect=true
                        //修改需要点击的item的样式
                        viewModel.selectedProductId.setValue(act.adapter.data[position].id.toLong())
                        viewModel.selectedPrice.setValue(act.adapter.data[position].price.toLong())
                        viewModel.selectedOriginalPrice.setValue(act.adapter.data[position].originalPrice.toLong())
                        act.adapter.notifyItemChanged(position)
                    }
                }
            }
            2 -> {
                val act=activity as RoomChangeHeaderPicActivity
                with(act) {
                    if (!act.adapter.data[position].isSelect) {
                        // 更新选中的URL
                        selectedUrl = act.adapter.data[position].url
                        // 启用保存按钮
                        (binding as ActivityRoomChangeHeaderPicBinding).tvRight.isEnabled = true
                        // 取消之前选中的头像
                        selectedPhoto?.isSelect = false
                        // 选中当前头像
                        act.adapter.data[position].isSelect = true
                        selectedPhoto = act.adapter.data[position]
                        // 更新整个列表
                        act.adapter.notifyDataSetChanged()
                    }
                }
            }
            3 -> {
                val act=activity as SearchActivity
                with(act) {
                    // Fuzzy suggestions have no selection state; the tapped string goes to
                    // applySearchKey together with a fixed source label.
                    val text = searchFuzzyAdapter.data[position]
                    applySearchKey(text, "关键词提示点击")
                }
            }
            4 ->{
                val act=activity as SelectOfficialAvatarActivity
                with(act) {
                    if (!avatarAdapter.data[position].isSelect) {
                        // 更新选中的URL
                        selectedUrl = avatarAdapter.data[position].url
                        // 启用保存按钮
                        (binding as SelectOfficialAvatarBinding).tvSave.isEnabled = true
                        // 取消之前选中的头像
                        selectedPhoto?.isSelect = false
                        // 选中当前头像
                        avatarAdapter.data[position].isSelect = true
                        selectedPhoto = avatarAdapter.data[position]
                        // 更新整个列表
                        avatarAdapter.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                val act=activity as SelectUserPhotoActivity
                with(act) {
                    if (!photoAdapter.data[position].isSelect) {
                        val url = photoAdapter.data[position].url
                        // The save runs in the activity's lifecycleScope, so it is cancelled if
                        // the activity is destroyed; SelectUserPhotoSaveCoroutine is built with
                        // the activity and URL, then invoked with the launched scope.
                        lifecycleScope.launch {
                            SelectUserPhotoSaveCoroutine(act, url)(this)
                        }

                    }
                }
            }
        }
    }

}
