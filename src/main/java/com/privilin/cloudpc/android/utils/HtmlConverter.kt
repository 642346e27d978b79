/*
 * Turns a small HTML fragment into a Spanned through chained regex replaces, each working on the
 * previous result: newlines and </p> become <br>, <p> tags vanish, colored spans go to the
 * replacer lambdas before any plain span is stripped to its text, and trailing breaks are cut.
 */
package com.privilin.cloudpc.android.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlConverter {

    fun htmlToSpanned(html: String): Spanned {
        var processedHtml = html
        processedHtml = processedHtml.replace("\n", "<br>")
        processedHtml = processedHtml.replace(Regex("<p(\\s+[^>]*)?>", RegexOption.IGNORE_CASE), "")
        processedHtml = processedHtml.replace(Regex("</p>", RegexOption.IGNORE_CASE), "<br>")
        // Spans colored with rgb(...)
        processedHtml = processedHtml.replace(
            Regex(
                pattern = """<span\s+style\s*=\s*["'][^"']*color:\s*rgb\s*\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*\)[^"']*["']\s*>(.*?)</span>""",
                options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
            ),
            HexColorFontReplacer
        )
        // Spans colored with a hex value
        processedHtml = processedHtml.replace(
            Regex(
                pattern = """<span\s+style\s*=\s*["'][^"']*color:\s*(#[0-9a-fA-F]{3,6})[^"']*["']\s*>(.*?)</span>""",
                options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
            ),
            FontColorTagReplacer
        )
        // Remaining styled spans keep only their text
        processedHtml = processedHtml.replace(
            Regex(
                pattern = """<span\s+style\s*=\s*["'][^"']*["']\s*>(.*?)</span>""",
                options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
            ),
            SpanStyleTextExtractor
        )
        // Bare <span> tags are stripped to their text too; (.*?) is lazy, so with nested spans the
        // match ends at the first </span>.
        processedHtml = processedHtml.replace(
            Regex("<span\\s*>(.*?)</span>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)),
            SpanTextExtractor
        )
        processedHtml = processedHtml.trimEnd()
        // Example: "<p>Hi</p>\n" has become "Hi<br><br>" by this point, and this step cuts it to
        // "Hi" so no blank lines trail.
        processedHtml = processedHtml.replace(Regex("(<br\\s*/?>)+$", RegexOption.IGNORE_CASE), "")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(processedHtml, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(processedHtml)
        }
    }
}
