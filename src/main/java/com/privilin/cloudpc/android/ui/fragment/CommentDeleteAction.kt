/*
 * Wraps comment deletion as a no-argument callback that forwards the item's comment id, position
 * and type to the fragment.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.CommentListResult

class CommentDeleteAction(
	private val fragment: EvaluateDetailFragment,
	private val item: CommentListResult,
	private val position: Int,
	private val commentType: Int
) : () -> Unit {
	override fun invoke() {
		fragment.commentDelete(item.commentId, position, commentType)
	}
}
