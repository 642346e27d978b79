/*
 * Carries a single required index and uses the generated data class toString.
 */
package app.event

data class IndexEvent(
    val index: Int
)
