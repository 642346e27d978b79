package com.privilin.cloudpc.android.network.assistant

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date formats of the assistant history paging: message times arrive as ISO-8601 text with an
 * offset, or as plain "date time" text, and the history request takes the plain form. Each read
 * gives a new formatter, since SimpleDateFormat is not thread-safe.
 */
object AssistantDateHelper {
    val primaryParseFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    val fallbackParseFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    val requestDateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
}
