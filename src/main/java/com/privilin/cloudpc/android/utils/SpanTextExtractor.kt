/*
 * Returns group 1, the bare span's inner text, without tags.
 */
package com.privilin.cloudpc.android.utils

val SpanTextExtractor = { match: MatchResult -> match.groupValues[1] }
