/*
 * Edits the user's gender and whether it is displayed, returning both values to the caller. gender
 * and genderDisplay keep what the intent passed in, while initialGender and initialDisplay are
 * working copies that the click handlers change and the save button returns. Once an incoming
 * gender is recognised by normalizeGender, the male and female rows are disabled and get no click
 * handlers, so only the display switch can change. updateGenderViews and updateSelection redraw
 * the check marks and the switch from the working copies.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.viewbinding.ViewBinding
import app.ui.binding.EditGenderBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R

class EditGenderActivity : BaseActivity<ViewBinding>() {

    override fun createBinding(): ViewBinding {
        return EditGenderBinding.inflate(layoutInflater)
    }

    var gender: String? = null
    var genderDisplay: Int = 1
    /**
     * Working copies; every handler and the save button use these, not gender and genderDisplay.
     */
    var initialGender: String? = null
    var initialDisplay: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        gender = intent.getStringExtra("KEY_GENDER")
        genderDisplay = intent.getIntExtra("KEY_GENDER_DISPLAY", 1)
        initialGender = gender
        initialDisplay = genderDisplay

        val headerTitle = findViewById<TextView>(R.id.tv_header_title)
        headerTitle.text = "编辑性别"

        val headerSubTitle = findViewById<TextView>(R.id.tv_header_sub_title)
        headerSubTitle.apply {
            text = "保存"
            textSize = 15f
            visibility = View.VISIBLE
            setTextColor("#12CDDC".toColorInt())
            alpha = 1f
            isEnabled = true
        }

        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener {
            finish()
        }

        updateGenderViews()

        // A gender that is already set can no longer be changed
        val hasGender = normalizeGender(gender) != null
        // Disabling the rows is backed by the check at the gender listeners below, which are not
        // attached at all when a gender is set.
        val binding = binding as EditGenderBinding
        binding.llMale.setEnabled(!hasGender)
        binding.llMale.setClickable(!hasGender)
        binding.llFemale.setEnabled(!hasGender)
        binding.llFemale.setClickable(!hasGender)
        updateSelection()

        findViewById<TextView>(R.id.tv_header_sub_title).setOnClickListener {
            val result = Intent().apply {
                // The working gender is returned as it stands, so an incoming value such as " m "
                // is sent back unnormalised unless the user picked a row.
                putExtra("KEY_GENDER", initialGender)
                putExtra("KEY_GENDER_DISPLAY", initialDisplay)
            }
            // The result is always RESULT_OK, even when nothing changed.
            setResult(RESULT_OK, result)
            EditGenderClickListener(this, 1).onClick(it)
        }

        if (normalizeGender(gender) == null) {
            binding.llMale.setOnClickListener {
                initialGender = "M"
                updateGenderViews()
                updateSelection()
            }

            binding.llFemale.setOnClickListener {
                initialGender = "F"
                updateGenderViews()
                updateSelection()
            }
        }

        binding.ivGenderDisplaySwitch.setOnClickListener {
            // Flips 1 to 0 and any other value to 1, so an incoming 2 becomes 1.
            initialDisplay = if (initialDisplay == 1) 0 else 1
            updateSelection()
        }

        binding.llGenderDisplay.setOnClickListener {
            initialDisplay = if (initialDisplay == 1) 0 else 1
            updateSelection()
        }
    }

    fun updateGenderViews() {
        val binding = binding as EditGenderBinding
        binding.ivMaleCheck.visibility = View.GONE
        binding.ivFemaleCheck.visibility = View.GONE
        // Any gender normalizeGender does not recognise leaves both check marks hidden.
        when (normalizeGender(initialGender)) {
            "M" -> binding.ivMaleCheck.visibility = View.VISIBLE
            "F" -> binding.ivFemaleCheck.visibility = View.VISIBLE
        }
    }

    fun updateSelection() {
        val binding = binding as EditGenderBinding
        binding.ivGenderDisplaySwitch.isSelected = initialDisplay == 1
    }

    companion object {
        @JvmStatic
        fun normalizeGender(gender: String?): String? {
            return when (gender?.trim()?.uppercase()) {
                "M", "\u7537" -> "M"
                "F", "\u5973" -> "F"
                else -> null
            }
        }
    }
}
