/*
 * Carries a comment id, user id and like info; instances compare by identity.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.CommentLikeInfo

class CommentLikeEvent(val commentId: Long, val userId: Long, val likeInfo: CommentLikeInfo) {
}
