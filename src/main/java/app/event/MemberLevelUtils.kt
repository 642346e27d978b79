/*
 * Returns a tier's levelIcon; unknown strings fall back to L1, and "NORMAL" gives 0.
 */
package app.event

object MemberLevelUtils {
    fun getLevelIconByLevel(level: String): Int {
        return (MemberLevel.fromLevel(level) ?: MemberLevel.L1).levelIcon
    }
}
