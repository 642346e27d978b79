/*
 * Turns a match of three decimal color components plus text into an HTML font tag with a hex
 * color.
 */
package com.privilin.cloudpc.android.utils

object HexColorFontReplacer : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        val red = match.groupValues[1].toInt()
        val green = match.groupValues[2].toInt()
        val blue = match.groupValues[3].toInt()
        val text = match.groupValues[4]
        // For example, 255, 0 and 128 give #FF0080; toInt throws on a component that is not a
        // number.
        val hex = String.format("#%02X%02X%02X", red, green, blue)
        return "<font color=\"$hex\">$text</font>"
    }
}
