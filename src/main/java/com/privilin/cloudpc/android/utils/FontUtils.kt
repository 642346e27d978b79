/*
 * Builds styled text spans and applies font assets to text, loading each asset typeface through a
 * small shared cache keyed by its asset path. The span builders follow one pattern. Each wraps the
 * input in a SpannableString and returns an empty SpannableString for empty input. Each marks
 * ranges with a private span that forces a given Typeface for both measuring and drawing.
 * formatNumericText and applyNumericTypeface split the text into runs of digits and runs of
 * everything else, and formatNumericText also sets size and weight per run.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import androidx.collection.LruCache
import com.blankj.utilcode.util.LogUtils

object FontUtils {
    /**
     * Holds at most four typefaces and evicts the least recently used. An evicted font is simply
     * reloaded from assets on its next request.
     */
    val fontCache = LruCache<String, Typeface>(4)

    fun applyTypefaceAndSize(
        string: SpannableString,
        start: Int,
        end: Int,
        typeface: Typeface,
        sizeDp: Int
    ) {
        string.setSpan(
            CustomTypefaceSpan(
                typeface
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Converts dp to pixels with the system font scale and rounds to nearest; e.g. 14 dp at
        // scaledDensity 3.0 is 42.5, giving 42 px. It reads system resources rather than a
        // context, so it reflects the device's display and font scale.
        val scaledSize =
            (sizeDp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
        string.setSpan(
            AbsoluteSizeSpan(
                scaledSize
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

    }

    internal fun loadTypeface(context: Context, path: String): Typeface {
        // On a miss the font is created from assets and stored. createFromAsset throws if the
        // asset cannot be read, and nothing here catches it, so only applyFontToTextView shields
        // its callers from that exception.
        return fontCache.get(path) ?: Typeface.createFromAsset(context.assets, path).also {
            fontCache.put(path, it)
        }
    }

    /**
     * 将金额等字符串里的数字换为 DDIN SemiBold，并且加粗
     */
    fun formatNumericText(
        context: Context,
        input: String?,
        digitSize: Int,
        otherSize: Int,
        isDigitBold: Boolean,
        isOtherBold: Boolean,
    ): SpannableString {
        if (TextUtils.isEmpty(input)) {
            return SpannableString("")
        }
        val spannable = SpannableString(input)
        val numberTypeface = loadTypeface(context, "font/D-DIN-PRO-600-SemiBold.otf")

        val digitRegex = Regex("\\d+")
        val otherRegex = Regex("\\D+")

        // Digit runs and non-digit runs together cover the whole string without overlap. For
        // "Total 12.5" the digit runs are [6,8) and [9,10), and the other text is [0,6) and [8,9).
        // The non-null assertion holds because null or empty input returned above.
        for (match in digitRegex.findAll(input!!)) {
            val start = match.range.first
            val end = match.range.last + 1

            spannable.setSpan(
                CustomTypefaceSpan(
                    numberTypeface
                ),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (isDigitBold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannable.setSpan(StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The true flag makes the size dip rather than pixels, unlike applyTypefaceAndSize,
            // which converts to pixels itself.
            spannable.setSpan(
                AbsoluteSizeSpan(digitSize, true),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        for (match in otherRegex.findAll(input)) {
            val start = match.range.first
            val end = match.range.last + 1
            if (isOtherBold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannable.setSpan(StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable.setSpan(
                AbsoluteSizeSpan(otherSize, true),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * 将金额等字符串里的数字换为 DDIN SemiBold
     */
    fun applyNumericTypeface(context: Context, input: String?): SpannableString {
        if (TextUtils.isEmpty(input)) {
            return SpannableString("")
        }
        val spannable = SpannableString(input)
        val numberTypeface = loadTypeface(context, "font/D-DIN-PRO-600-SemiBold.otf")
        // Text between digit runs gets the default typeface explicitly, so the digit font stays on
        // the digits only.
        val textTypeface = Typeface.DEFAULT

        val digitRegex = Regex("\\d+")
        val numberRanges = digitRegex.findAll(input!!)
            .map { it.range }
            .toList()
        // 处理数字段
        numberRanges.forEach { range ->
            spannable.setSpan(
                CustomTypefaceSpan(numberTypeface),
                range.first,
                range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 处理文本段
        if (numberRanges.isNotEmpty()) {
            // lastEnd walks the digit ranges in order to find the gaps between them. For "Total
            // 12.5" it marks [0,6) and [8,9), and lastEnd finishes at 10, equal to the length, so
            // no trailing span is added.
            var lastEnd = 0
            numberRanges.forEach { range ->
                // 添加数字前的文本段
                if (range.first > lastEnd) {
                    spannable.setSpan(
                        CustomTypefaceSpan(textTypeface),
                        lastEnd,
                        range.first,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                lastEnd = range.last + 1
            }
            // 添加最后一段文本
            if (lastEnd < input.length) {
                spannable.setSpan(
                    CustomTypefaceSpan(textTypeface),
                    lastEnd,
                    input.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            spannable.setSpan(
                CustomTypefaceSpan(textTypeface),
                0,
                input.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * 给TextView设置字体
     */
    @JvmStatic
    fun applyFontToTextView(context: Context?, textView: TextView, fontPath: String?) {
        // An empty path or a null context leaves the view's typeface unchanged. The path is
        // resolved under the font asset folder, and a load failure is only logged.
        if (TextUtils.isEmpty(fontPath)) return
        context ?: return
        try {
            textView.typeface = loadTypeface(context, "font/$fontPath")
        } catch (e: Exception) {
            LogUtils.e("FontUtils", "Failed to load font from assets: $fontPath", e)
        }
    }

    /**
     * 生成标题的文字样式
     */
    fun createTitleText(context: Context, input: String?): SpannableString {
        // Unlike the other builders, whitespace-only input also returns empty here.
        if (input.isNullOrBlank()) {
            return SpannableString("")
        }
        val titleTypeface = loadTypeface(context, "font/AlimamaShuHeiTi-Bold.ttf")

        val spannableString = SpannableString(input)
        spannableString.setSpan(
            CustomTypefaceSpan(titleTypeface),
            0,
            input.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * The empty family name is never used, because both overrides replace the paint's typeface
     * directly. Setting it in updateMeasureState as well keeps measured widths consistent with
     * what is drawn.
     */
    private class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }
}
