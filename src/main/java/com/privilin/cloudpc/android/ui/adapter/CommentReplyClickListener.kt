/*
 * Click listener for a comment's reply links. It forwards the stored CommentListResult to the
 * CommentAdapter's mListener.onCommemtReplyClick. Every actionType, including values outside the
 * companion constants, leads to that same call.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.CommentListResult

/**
 * 回覆查看全部點擊監聯器
 */
class CommentReplyClickListener(
        private val adapter: CommentAdapter,
        private val item: CommentListResult,
        private val actionType: Int
) : View.OnClickListener {

        /**
         * These are codes for the link that was tapped, and none of them changes the outcome.
         */
        companion object {
                const val TYPE_VIEW_MORE = 0
                const val TYPE_VIEW_ALL = 1
                const val TYPE_VIEW_MORE_2 = 2
        }

        override fun onClick(v: View) {
                when (actionType) {
                        TYPE_VIEW_MORE -> {
                                adapter.mListener.onCommemtReplyClick(item)
                        }
                        TYPE_VIEW_ALL -> {
                                adapter.mListener.onCommemtReplyClick(item)
                        }
                        TYPE_VIEW_MORE_2 -> {
                                adapter.mListener.onCommemtReplyClick(item)
                        }
                        else -> {
                                adapter.mListener.onCommemtReplyClick(item)
                        }
                }
        }
}
