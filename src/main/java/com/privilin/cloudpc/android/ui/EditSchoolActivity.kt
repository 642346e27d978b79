/*
 * Lets the user edit their school name, prefilled from the KEY_SCHOOL_NAME and
 * KEY_SCHOOL_NAME_DISPLAY extras, with the display flag defaulting to on. The header subtitle,
 * back icon, clear icon, display switch and its row each get an EditSchoolClickListener with a
 * distinct index. Typing is watched by SchoolNameTextWatcher, and the remaining-change count is
 * loaded in a coroutine. updateCharCount and updateRemainingHint redraw the counter and hint from
 * the activity's fields.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import app.ui.binding.EditSchoolBinding
import kotlinx.coroutines.launch

class EditSchoolActivity : BaseActivity<EditSchoolBinding>() {

    var schoolName: String? = null
    /**
     * Holds 1 when the school name is shown. The switch's selected state mirrors whether this
     * equals DISPLAY_ON.
     */
    var schoolNameDisplay: Int = DISPLAY_ON
    /**
     * Both counters start at 3. updateRemainingHint renders whatever values they hold when it is
     * called.
     */
    var changeCount: Int = 3
    var remainingChanges: Int = 3

    companion object {
        private const val DISPLAY_ON = 1

        @JvmStatic
        fun updateRemainingHint(activity: EditSchoolActivity) {
            val hint = "${activity.changeCount}次，当前还可修改${activity.remainingChanges}次"
            val spannable = SpannableString(hint).apply {
                // The span covers only the first character, so with changeCount 3 the leading "3"
                // is highlighted. With a two-digit count, only its first digit is highlighted.
                setSpan(ForegroundColorSpan(Color.parseColor("#FF6189")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            activity.binding.tvHint.text = spannable
        }
    }

    override fun createBinding(): EditSchoolBinding {
        return EditSchoolBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        schoolName = intent.getStringExtra("KEY_SCHOOL_NAME")
        schoolNameDisplay = intent.getIntExtra("KEY_SCHOOL_NAME_DISPLAY", DISPLAY_ON)

        findViewById<TextView>(R.id.tv_header_title).text = ""
        findViewById<TextView>(R.id.tv_header_sub_title).apply {
            text = ""
            setTextSize(15f)
            visibility = android.view.View.VISIBLE
            setTextColor(Color.parseColor("#12CDDC"))
            alpha = 1f
            isEnabled = true
        }
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(EditSchoolClickListener(this@EditSchoolActivity, 0))

        if (!schoolName.isNullOrEmpty()) {
            binding.etSchoolName.setText(schoolName)
            // Moves the cursor to the end of the prefilled text. The clear icon is shown only when
            // there is prefilled text.
            binding.etSchoolName.setSelection(schoolName!!.length)
            binding.ivClear.visibility = android.view.View.VISIBLE
        } else {
            binding.ivClear.visibility = android.view.View.GONE
        }
        // A null name counts as 0 characters, so the counter starts in the empty color.
        updateCharCount(schoolName?.length ?: 0)

        binding.ivSchoolNameDisplaySwitch.isSelected = schoolNameDisplay == DISPLAY_ON

        findViewById<TextView>(R.id.tv_header_sub_title).setOnClickListener(EditSchoolClickListener(this@EditSchoolActivity, 1))

        binding.etSchoolName.addTextChangedListener(SchoolNameTextWatcher(this@EditSchoolActivity))
        binding.ivClear.setOnClickListener(EditSchoolClickListener(this@EditSchoolActivity, 2))
        binding.ivSchoolNameDisplaySwitch.setOnClickListener(EditSchoolClickListener(this@EditSchoolActivity, 3))
        binding.llSchoolNameDisplay.setOnClickListener(EditSchoolClickListener(this@EditSchoolActivity, 4))

        lifecycleScope.launch { editSchoolLoadRemainTimesCoroutine() }
    }

    fun updateCharCount(count: Int) {
        binding.tvCharCount.text = count.toString()
        val color = when {
            // Past 18 characters the count turns to the highlight color used by the hint. For
            // example, 19 is highlighted, 18 is normal and 0 is muted.
            count > 18 -> Color.parseColor("#FF6189")
            count == 0 -> Color.parseColor("#63676A")
            else -> Color.parseColor("#BDC1C3")
        }
        binding.tvCharCount.setTextColor(color)
    }
}
