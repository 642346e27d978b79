package app.event

// sourceId is the id of the commented item (the web page refreshes its review with it).
class CommentContentEvent(val type: Long, val sourceId: Long, val content: String){
}
