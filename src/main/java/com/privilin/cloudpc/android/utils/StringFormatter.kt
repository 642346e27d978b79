package com.privilin.cloudpc.android.utils

/**
 * String building for log and display text: parts are appended in order with no separators, a
 * null part is written as "null".
 */
object StringFormatter {

    /** "a", 1, "b" gives "a1b". */
    @JvmStatic
    fun concat(vararg parts: Any?): String = newBuilder(*parts).toString()

    /** A builder holding the parts, for callers that go on appending. */
    @JvmStatic
    fun newBuilder(vararg parts: Any?): StringBuilder {
        val sb = StringBuilder()
        for (part in parts) sb.append(part)
        return sb
    }

    /** Appends the parts to the caller's builder and returns its text. */
    @JvmStatic
    fun appendAndBuild(sb: StringBuilder, vararg parts: Any?): String {
        for (part in parts) sb.append(part)
        return sb.toString()
    }

    /** Appends the throwable's message: "error: " and message "x" give "error: x". */
    @JvmStatic
    fun appendMessage(e: Throwable, sb: StringBuilder): String = sb.append(e.message).toString()

    /** Appends the throwable itself (class name and message). */
    @JvmStatic
    fun appendThrowable(e: Throwable, sb: StringBuilder): String = sb.append(e).toString()
}
