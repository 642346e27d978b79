package com.privilin.cloudpc.android.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.privilin.cloudpc.android.network.entity.MyUserDiskInfo
import com.privilin.cloudpc.mobile.R

/**
 * Shown before buying cloud-drive space when the user already has a drive that is expired or
 * being deleted (status 2 or 3) or of a kind that a purchase replaces. Confirm closes the dialog
 * and runs the continue-buy listener; cancel only closes it.
 */
class CommonCloudDiskDialog(private val diskInfo: MyUserDiskInfo?) :
    BaseDialog(ActivityUtils.getTopActivity(), R.style.CommonDialog) {

    private var continueBuyListener: (() -> Unit)? = null

    fun setOnContinueBuyListener(listener: () -> Unit) {
        continueBuyListener = listener
    }

    fun showDialog() {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        requireViewById<TextView>(R.id.tv_title).setText(R.string.cloud_drive)
        val expired = diskInfo?.status == 2 || diskInfo?.status == 3
        requireViewById<TextView>(R.id.tv_msg).setText(if (expired) R.string.cloud_drive_expire_trips else R.string.cloud_drive_tip)
        requireViewById<View>(R.id.tv_msg_html).visibility = View.GONE
        val cancel = requireViewById<TextView>(R.id.tv_left)
        cancel.setText(R.string.client_cancel)
        cancel.setOnClickListener { dismiss() }
        val confirm = requireViewById<TextView>(R.id.tv_right)
        confirm.setText(R.string.client_confirm)
        confirm.setOnClickListener {
            dismiss()
            continueBuyListener?.invoke()
        }
    }
}
