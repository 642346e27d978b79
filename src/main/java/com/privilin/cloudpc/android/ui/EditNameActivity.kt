/*
 * Lets the user type a new user name and returns it to the caller. onCreate reads an optional
 * MyUserStatus from the intent, puts its nickname in the field as a hint, and focuses the field
 * with the keyboard shortly after the screen opens. Two text watchers run on each edit, and the
 * second shows the clear button only while the field holds text. The right-hand button returns the
 * trimmed text and passes the click on to EditNameClickListener.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityEditNameBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R

class EditNameActivity : BaseActivity<ViewBinding>() {

    var userStatus:MyUserStatus ?=null

    override fun createBinding(): ViewBinding {
        return ActivityEditNameBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is cast to MyUserStatus; when it is absent userStatus stays null and no hint
        // is set.
        if(intent.hasExtra("KEY_INFO")){
            intent.getSerializableExtra("KEY_INFO")?.let {
                 userStatus = it as MyUserStatus
            }
        }

        val viewModel: MainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        val headerTitle = findViewById<TextView>(R.id.tv_header_title)
        headerTitle.setText(R.string.edit_user_name_title)

        val headerIcon = findViewById<ImageView>(R.id.iv_header_icon)
        headerIcon.setOnClickListener {
            finish()
        }

        val binding = binding as ActivityEditNameBinding

        userStatus?.let {
            val uid = it.uid ?: UserManager.getUserInfo().saasUid
            // The current nickname is only a hint, so the field starts empty.
            binding.code.setHint(it.nickname)
        }

        // Hides the keyboard whenever the field loses focus.
        binding.code.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.code.windowToken, 0)
            }
        }

        // Runs 200 ms later, not at once; focus is requested before showSoftInput because the
        // keyboard is shown for the focused view.
        binding.code.postDelayed({
            binding.code.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.code, InputMethodManager.SHOW_IMPLICIT)
        }, 200)

        // Added first, so the watcher below still sets the clear button after it.
        binding.code.addTextChangedListener(EditNameTextWatcher(this))
        binding.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // For example, clearing "Tom" hides the button and typing one letter shows it
                // again.
                binding.clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        binding.right.setOnClickListener {
            val result = Intent().apply {
                // Null text becomes an empty string, and surrounding spaces are trimmed before the
                // name is returned.
                putExtra("KEY_NICKNAME", binding.code.getText()?.toString().orEmpty().trim())
            }
            // The result is always RESULT_OK, even for an empty name.
            setResult(RESULT_OK, result)
            EditNameClickListener(this, 1).onClick(it)
        }

        binding.clearButton.setOnClickListener {
            // Setting empty text fires the watchers, which hide the clear button.
            binding.code.setText("")
        }
    }

}
