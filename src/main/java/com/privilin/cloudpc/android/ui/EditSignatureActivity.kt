/*
 * Lets the user edit their signature, prefilled from the KEY_SIGNATURE extra. A live character
 * counter is updated through EditSignatureTextWatcher. The header subtitle uses
 * EditSignatureClickListener index 0 and the back icon index 1, the reverse of
 * EditSchoolActivity's order. LoadRemainTimesCoroutine runs on the lifecycle scope once the views
 * are set up.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.binding.EditSignatureBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import android.widget.ImageView

class EditSignatureActivity : BaseActivity<EditSignatureBinding>() {

    var signature: String? = null
    /**
     * Both counters start at 3 and are only read by updateRemainingHint.
     */
    var changeCount: Int = 3
    var remainingChanges: Int = 3

    companion object {
        @JvmStatic
        fun updateRemainingHint(activity: EditSignatureActivity) {
            val hint = "${activity.changeCount}次，当前还可修改${activity.remainingChanges}次"
            val spannable = SpannableString(hint).apply {
                // Only the first character gets the highlight color, so a single-digit changeCount
                // is fully highlighted.
                setSpan(ForegroundColorSpan(Color.parseColor("#FF6189")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            activity.binding.tvHint.text = spannable
        }
    }

    override fun createBinding(): EditSignatureBinding {
        return EditSignatureBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        signature = intent.getStringExtra("KEY_SIGNATURE")

        findViewById<TextView>(R.id.tv_header_title).text = ""
        findViewById<TextView>(R.id.tv_header_sub_title).apply {
            text = ""
            setTextSize(15f)
            visibility = android.view.View.VISIBLE
            isEnabled = true
            setTextColor(Color.parseColor("#12CDDC"))
            alpha = 1f
        }
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(EditSignatureClickListener(this@EditSignatureActivity, 1))

        if (!signature.isNullOrEmpty()) {
            binding.etSignature.setText(signature)
            // Places the cursor after the prefilled signature. A null or empty signature leaves
            // the field empty and the count at 0.
            binding.etSignature.setSelection(signature!!.length)
        }
        updateCharCount(signature?.length ?: 0)

        findViewById<TextView>(R.id.tv_header_sub_title).setOnClickListener(EditSignatureClickListener(this@EditSignatureActivity, 0))

        binding.etSignature.addTextChangedListener(EditSignatureTextWatcher(this@EditSignatureActivity))

        lifecycleScope.launch { LoadRemainTimesCoroutine() }
    }

    fun updateCharCount(count: Int) {
        binding.tvCharCount.text = count.toString()
        val color = when {
            // The highlight starts at 101 characters. A count of 100 still uses the normal color,
            // and 0 uses the muted one.
            count > 100 -> Color.parseColor("#FF6189")
            count == 0 -> Color.parseColor("#63676A")
            else -> Color.parseColor("#BDC1C3")
        }
        binding.tvCharCount.setTextColor(color)
    }
}
