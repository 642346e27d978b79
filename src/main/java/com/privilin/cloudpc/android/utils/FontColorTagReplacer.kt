/*
 * Turns a regex match into an HTML font tag, using group 1 as the color and group 2 as the text.
 */
package com.privilin.cloudpc.android.utils

object FontColorTagReplacer : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        val color = match.groupValues[1]
        val text = match.groupValues[2]
        return "<font color=\"$color\">$text</font>"
    }
}
