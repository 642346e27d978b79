/*
 * Forwards a click to the adapter's listener: clickType 0 calls onReplyClick and any other value
 * calls onDeleteClick. Nothing happens while the adapter has no listener.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo

/**
 * 评论点击事件监听器
 *
 * @param adapter 评论列表适配器
 * @param comment 评论对象
 * @param clickType 点击类型
 */
class CommentClickListener (
    val adapter: SocialMessageAdapter,
    val comment: SocialMessageInfo,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                adapter.listener?.onReplyClick(comment)
            }
            else -> {
                adapter.listener?.onDeleteClick(comment)
            }
        }
    }
}
