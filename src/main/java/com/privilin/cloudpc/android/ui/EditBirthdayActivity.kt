/*
 * Lets the user pick a birthday and choose whether their age or constellation is shown, then
 * returns the choice to the calling screen. onCreate reads the incoming date and two display flags
 * from the intent, cuts any time suffix off the date, sets up the header back and save buttons,
 * and attaches click handlers to the rows. Each handler changes birthDate, age or constellation
 * and then calls updateBirthdayText or refreshVisibility, which redraw the views from those three
 * fields alone. The save button packs the same three fields into a result intent.
 */
package com.privilin.cloudpc.android.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.viewbinding.ViewBinding
import app.ui.binding.EditBirthdayBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EditBirthdayActivity : BaseActivity<ViewBinding>() {

    /**
     * Parses birthDate to set the picker's starting day; the pattern matches the "%04d-%02d-%02d"
     * text the picker callback writes back.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val calendar: Calendar = Calendar.getInstance()
    var birthDate: String? = null
    /**
     * age and constellation work as flags: 1 means that item is shown, and DEFAULT_VALUE (0) means
     * hidden.
     */
    var age: Int = DEFAULT_VALUE
    var constellation: Int = DEFAULT_VALUE

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createBinding(): ViewBinding {
        return EditBirthdayBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep only the "yyyy-MM-dd" part when the value carries a time suffix
        birthDate = intent.getStringExtra("KEY_BIRTH_DATE")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let { date ->
                val normalizedDate = if (date.length >= 10 && date[4] == '-' && date[7] == '-') {
                    // For example "1990-05-12T08:00:00" becomes "1990-05-12"; a value without
                    // dashes at positions 4 and 7, such as "1990/05/12", is kept unchanged.
                    date.substring(0, 10)
                } else {
                    val index = date.indexOf('T')
                    if (index >= 10 && date[4] == '-' && date[7] == '-') {
                        date.substring(0, 10)
                    } else {
                        date
                    }
                }
                normalizedDate
            }

        // Both flags fall back to DEFAULT_VALUE (hidden) when the caller passes no extra.
        age = intent.getIntExtra("KEY_AGE_DISPLAY", DEFAULT_VALUE)
        constellation = intent.getIntExtra("KEY_CONSTELLATION_DISPLAY", DEFAULT_VALUE)

        val headerTitle = findViewById<TextView>(R.id.tv_header_title)
        headerTitle.text = "编辑生日"

        val headerSubTitle = findViewById<TextView>(R.id.tv_header_sub_title)
        headerSubTitle.apply {
            text = "保存"
            textSize = 15f
            visibility = View.VISIBLE
            setTextColor("#12CDDC".toColorInt())
            alpha = 1f
            isEnabled = true
        }

        findViewById<ImageView>(R.id.iv_header_icon)
            .setOnClickListener { finish() }

        // Draws the initial date before any handler is attached, so a missing date shows the
        // placeholder text.
        updateBirthdayText()
        val binding = binding as EditBirthdayBinding
        binding.ivBirthdayDisplaySwitch.isSelected = isDisplayMode()
        refreshVisibility()

        findViewById<TextView>(R.id.tv_header_sub_title).setOnClickListener {
            val result = Intent().apply {
                putExtra("KEY_BIRTH_DATE", birthDate)
                putExtra("KEY_AGE_DISPLAY", age)
                putExtra("KEY_CONSTELLATION_DISPLAY", constellation)
            }
            // RESULT_OK is set only when a date exists, so flag changes made without a date are
            // not returned.
            if (!birthDate.isNullOrEmpty()) {
                setResult(RESULT_OK, result)
            }
            EditBirthdayClickListener(this, 0).onClick(it)
        }

        binding.llBirthdaySelection.setOnClickListener {
            // An empty or unparsable birthDate opens the picker on today's date.
            val current = birthDate?.takeIf { it.isNotEmpty() }
                ?.let { runCatching { dateFormat.parse(it) }.getOrNull() } ?: Date()
            val calendar = java.util.Calendar.getInstance().apply { time = current }
            // The picker reports months from 0, so the callback adds one: year 1990, month 4, day
            // 12 is stored as "1990-05-12".
            DatePickerDialog(
                this,
                { _, year, month, day ->
                    birthDate = String.format(
                        Locale.getDefault(),
                        "%04d-%02d-%02d",
                        year,
                        month + 1,
                        day
                    )
                    updateBirthdayText()
                },
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH)
            ).show()
        }

        binding.ivBirthdayDisplaySwitch.setOnClickListener {
            // Turning the switch off clears both flags; turning it on with neither flag set picks
            // age by default.
            if (isDisplayMode()) {
                age = DEFAULT_VALUE
                constellation = DEFAULT_VALUE
            } else if (age == DEFAULT_VALUE && constellation == DEFAULT_VALUE) {
                age = 1
            }
            refreshVisibility()
        }

        binding.llBirthdayDisplay.setOnClickListener {
            // This row can only turn display mode on; turning it off goes through the switch.
            if (!isDisplayMode()) {
                age = 1
                refreshVisibility()
            }
        }

        // Age and constellation are mutually exclusive, so choosing one clears the other.
        binding.llDisplayAge.setOnClickListener {
            age = 1
            constellation = DEFAULT_VALUE
            refreshVisibility()
        }

        binding.llDisplayConstellation.setOnClickListener {
            age = DEFAULT_VALUE
            constellation = 1
            refreshVisibility()
        }
    }

    /**
     * Display mode is on when either flag equals 1.
     */
    fun isDisplayMode(): Boolean {
        return age == 1 || constellation == 1
    }

    /**
     * Shows a grey placeholder when no date is set, otherwise the date in white.
     */
    fun updateBirthdayText() {
        val binding = binding as EditBirthdayBinding
        val value = birthDate
        if (value.isNullOrEmpty()) {
            binding.tvBirthday.text = "请选择生日"
            binding.tvBirthday.setTextColor("#63676A".toColorInt())
        } else {
            binding.tvBirthday.text = birthDate
            binding.tvBirthday.setTextColor("#FFFFFF".toColorInt())
        }
    }

    /**
     * Hides the age and constellation rows when display mode is off, and keeps the switch and
     * check marks in line with the flags.
     */
    fun refreshVisibility() {
        val displayModeEnabled = isDisplayMode()
        val binding = binding as EditBirthdayBinding
        binding.llDisplayContentSelection.visibility = if (displayModeEnabled) View.VISIBLE else View.GONE
        binding.ivAgeCheck.visibility = if (age == 1) View.VISIBLE else View.GONE
        binding.ivConstellationCheck.visibility = if (constellation == 1) View.VISIBLE else View.GONE
        binding.ivBirthdayDisplaySwitch.isSelected = isDisplayMode()
    }
}
