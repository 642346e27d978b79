/*
 * Builds a code-entry dialog. onCreate inflates the layout, confirms that each required child view
 * exists, wraps them in an ExchangeBinding, and then sizes and centers the window. A text watcher
 * re-checks the entry after every edit, showing an error line while fewer than six characters are
 * present. Clicks on the right-hand button go to an ExchangeClickListener built with this dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ExchangeBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils

@Suppress("unused")
class ExchangeDialog protected constructor() : BaseDialog(null, 0), LifecycleObserver {

    lateinit var binding: ExchangeBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.ownerActivity = null
        val view = layoutInflater.inflate(R.layout.dialog_code_exchange, null, false)
        // Bind the layout's views, failing on the first one that is missing
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val etCode = view.findViewById<View>(R.id.et_code) as EditText? ?: throw missingView(R.id.et_code)
        val tvError = view.findViewById<View>(R.id.tv_error) as TextView? ?: throw missingView(R.id.tv_error)
        val tvMsg = view.findViewById<View>(R.id.tv_msg) as TextView? ?: throw missingView(R.id.tv_msg)
        val tvRight = view.findViewById<View>(R.id.tv_right) as Button? ?: throw missingView(R.id.tv_right)
        val tvTitle = view.findViewById<View>(R.id.tv_title) as TextView? ?: throw missingView(R.id.tv_title)
        // The root view is cast to LinearLayout for the binding, so a layout whose root is any
        // other type fails here with a ClassCastException.
        binding = ExchangeBinding(view as LinearLayout, etCode, tvError, tvMsg, tvRight, tvTitle)
        setContentView(binding.root)
        this.setCancelable(true)
        window!!.setDimAmount(0.7f)
        // Width is 340dp converted to pixels for the device density, and height follows the
        // content.
        window?.setLayout(SizeUtils.dp2px(340f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        binding.etCode.addTextChangedListener(
            object : TextWatcher {
                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(s: Editable?) {
                    // Length counts characters in the field, so an empty field also shows the
                    // error. For example, "12345" (5 characters) shows it and "123456" hides it.
                    if (binding.etCode.text.toString().length < 6) {
                        binding.tvError.visibility = View.VISIBLE
                        val errorTip = StringUtils.getString(R.string.experience_code_error, null)
                        binding.tvError.text = errorTip
                        // Marks the field as selected, a view state that state-list drawables can
                        // style.
                        binding.etCode.isSelected = true
                    } else {
                        // INVISIBLE rather than GONE keeps the error line's space reserved, so the
                        // dialog's height does not change while typing.
                        binding.tvError.visibility = View.INVISIBLE
                        binding.etCode.isSelected = false
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

        binding.tvRight.setOnClickListener(ExchangeClickListener(this, 2))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDestroy() {
    }
}
