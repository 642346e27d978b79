/*
 * change is nullable and defaults to 0, mainChange defaults to 1, and toString spells it
 * mainchange.
 */
package app.event

data class TaskTabChangeEvent(val change: Int? = 0, val mainChange: Int = 1) {
    override fun toString(): String = "EVENT_TASK_TAB_CHANGE(change=$change, mainchange=$mainChange)"
}
