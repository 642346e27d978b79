/*
 * Builds a bottom sheet with change, delete and cancel actions entirely in the constructor, so its
 * texts and clicks are ready before show. When given an Activity, it swaps that activity's
 * navigation bar color while the sheet is open and puts the original color back in dismiss. Every
 * button and every cancel path reaches dismiss. Change and delete report to the listener first and
 * then close.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.privilin.cloudpc.mobile.R

class EvaluateMoreDialog(
    context: Context,
    changeText: String? = "",
    deleteText: String? = "",
    cancelText: String? = ""
) : BaseDialog(context), View.OnClickListener {

    private var activity: Activity? = null
    /**
     * Only meaningful when activity is non-null, and it is read back in dismiss.
     */
    private var originalNavBarColor = 0
    interface Listener {
        fun onChangeClick()
        fun onDeleteClick()
    }

    var listener: Listener? = null

    init {
        setContentView(R.layout.dialog_evaluate_more)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)

        // With a non-Activity context the bar is left untouched, and dismiss has nothing to
        // restore.
        if (context is Activity) {
            this.activity = context
            originalNavBarColor = context.window.navigationBarColor
            context.window.navigationBarColor = Color.parseColor("#202126")
        }

        val tvChange: TextView? = findViewById(R.id.tv_change)
        val tvDelete: TextView? = findViewById(R.id.tv_delete)
        val tvCancel: TextView? = findViewById(R.id.tv_cancel)
        val viewLine: View? = findViewById(R.id.view_line)
        // A null or empty changeText hides the change row and its divider line together.
        if (TextUtils.isEmpty(changeText)) {
            tvChange?.visibility = View.GONE
            viewLine?.visibility = View.GONE
        } else {
            tvChange?.visibility = View.VISIBLE
            viewLine?.visibility = View.VISIBLE
            tvChange?.text = changeText
        }

        // Only null keeps the layout's text; any other value, including the default, replaces it.
        if (deleteText != null) {
            tvDelete?.text = deleteText
        }

        if (cancelText != null) {
            tvCancel?.text = cancelText
        }
        tvChange!!.setOnClickListener(this)
        tvDelete!!.setOnClickListener(this)
        tvCancel!!.setOnClickListener(this)
    }

    /**
     * Restores the bar before closing. Dialog.cancel from a back press or an outside tap also goes
     * through here.
     */
    override fun dismiss() {
        activity?.window?.run {
            navigationBarColor = originalNavBarColor
        }
        super.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The callback runs before dismiss, so it still sees the dialog as showing.
            R.id.tv_change -> {
                listener?.onChangeClick()
                dismiss()
            }

            R.id.tv_delete -> {
                listener?.onDeleteClick()
                dismiss()
            }

            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }
}
