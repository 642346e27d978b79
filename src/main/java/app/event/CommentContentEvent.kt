package app.event

// The second id is accepted but not kept.
class CommentContentEvent(val type: Long, sourceId: Long, val content: String){
}
