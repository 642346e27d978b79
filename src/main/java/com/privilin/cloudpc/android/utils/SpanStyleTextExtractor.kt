/*
 * Returns group 1, the styled span's inner text, discarding its tags.
 */
package com.privilin.cloudpc.android.utils

val SpanStyleTextExtractor = { match: MatchResult ->
    match.groupValues[1]
}
