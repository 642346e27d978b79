/*
 * Shows fuzzy-search suggestion strings and colours every case-insensitive occurrence of the
 * current keyword.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SearchHighlightAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_search_fuzzy
) {

    /**
     * The keyword is read at bind time, so rows already shown keep their old highlight until they
     * are rebound.
     */
    var keyword: String = ""
    private var highlightColor: Int = Color.parseColor("#12CDDC")



    override fun convert(holder: BaseViewHolder, item: String) {
        val textView = holder.getView<TextView>(R.id.tv_content)

        val keywordLower = keyword
        // With an empty keyword, or no match, the plain text is shown and no spans are built.
        if (keywordLower.isEmpty() || !item.contains(keywordLower, ignoreCase = true)) {
            textView.text = item
            return
        }

        val spannable = SpannableString(item)
        val lowerItem = item.lowercase()
        val lowerKeyword = keywordLower.lowercase()

        var startIndex = lowerItem.indexOf(lowerKeyword)
        while (startIndex >= 0) {
            val endIndex = startIndex + keywordLower.length
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The search resumes one character after the previous match, so overlapping matches
            // are all coloured. For keyword "aa" in "aaa", spans cover 0–2 and 1–3.
            startIndex = lowerItem.indexOf(lowerKeyword, startIndex + 1)
        }

        textView.text = spannable
    }
}
