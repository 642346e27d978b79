package app.event

/**
 * Posted when the comment count of a review changed; commentId is the review id, gameId its
 * logic game.
 */
data class CommentCountEvent(val commentId: Long, val gameId: Long, val commentCount: Int) {
    override fun toString(): String =
        "EVENT_COMMENT_COUNT(commentId=$commentId, gameId=$gameId, commentCount=$commentCount)"
}
