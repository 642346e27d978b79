/*
 * Edits the nickname and returns it to the caller. onCreate fills the field with the incoming
 * nickname, keeps the character counter and clear button in step with each edit, and sets up the
 * header back and save buttons. A coroutine tied to the activity's lifecycle is started with
 * LoadRemainTimesCoroutine2 at the end of setup. maxChanges and remainingChanges feed only the
 * limit hint built by showChangeLimitHint.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.EditNicknameBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch

class EditNicknameActivity : BaseActivity<ViewBinding>() {

    var nickname: String? = null
    /**
     * Both counts start at 3 and are read only by showChangeLimitHint.
     */
    var maxChanges: Int = 3
    var remainingChanges: Int = 3

    override fun createBinding(): ViewBinding {
        return EditNicknameBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        nickname = intent.getStringExtra("KEY_NICKNAME")

        val headerTitle = findViewById<TextView>(R.id.tv_header_title)
        headerTitle.text = "编辑昵称"

        val headerSubTitle = findViewById<TextView>(R.id.tv_header_sub_title)
        headerSubTitle.apply {
            text = "保存"
            textSize = 15f
            visibility = View.VISIBLE
            isEnabled = true
            setTextColor("#12CDDC".toColorInt())
            alpha = 1f
        }

        findViewById<ImageView>(R.id.iv_header_icon)
            .setOnClickListener { finish() }

        val binding = binding as EditNicknameBinding
        if (!nickname.isNullOrEmpty()) {
            binding.etNickname.setText(nickname)
            // Puts the cursor after the last character of the prefilled name.
            binding.etNickname.setSelection(nickname?.length ?: 0)
            binding.ivClear.visibility = View.VISIBLE
        } else {
            binding.ivClear.visibility = View.GONE
        }
        // Colours the counter for the starting text before any edit happens.
        updateCharCount(nickname?.length ?: 0)

        findViewById<TextView>(R.id.tv_header_sub_title).setOnClickListener {
            val result = Intent().apply {
                // Surrounding spaces are trimmed on save, but the counter counts them, so "Tom "
                // shows 4 and saves "Tom".
                putExtra("KEY_NICKNAME", binding.etNickname.text?.toString()?.trim().orEmpty())
            }
            // The result is always RESULT_OK, even for an empty name.
            setResult(RESULT_OK, result)
            EditNicknameClickListener(this, 0).onClick(it)
        }

        // Runs on every edit, including setText from the clear button, which brings the count to 0
        // and hides the button.
        binding.etNickname.addTextChangedListener(
            onTextChanged = { text, _, _, _ ->
                val length = text?.length ?: 0
                updateCharCount(length)
                binding.ivClear.visibility = if (length > 0) View.VISIBLE else View.GONE
            }
        )

        binding.ivClear.setOnClickListener {
            binding.etNickname.setText("")
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch { LoadRemainTimesCoroutine2(this@EditNicknameActivity).run() }
    }

    fun updateCharCount(count: Int) {
        val binding = binding as EditNicknameBinding
        binding.tvCharCount.text = count.toString()
        // Over 18 characters turns the counter pink, zero turns it grey, and 1 to 18 uses the
        // normal grey.
        val color = when {
            count > 18 -> "#FF6189"
            count == 0 -> "#63676A"
            else -> "#BDC1C3"
        }
        binding.tvCharCount.setTextColor(color.toColorInt())
    }

    fun showChangeLimitHint() {
        // With both counts at 3 the hint reads with 3 twice; only the first character is coloured
        // by the span below.
        val hint = "*每月可修改${maxChanges}次，当前还可修改${remainingChanges}次"
        val spannable = SpannableString(hint)
        // Highlight the leading asterisk
        spannable.setSpan(
            ForegroundColorSpan("#FF6189".toColorInt()),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (binding as EditNicknameBinding).tvHint.text = spannable
    }
}
