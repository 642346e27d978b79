/*
 * Shows the member game calendar screen. onCreate sets the header title, makes the header icon
 * finish the activity, and binds the VideoPlaybackManager singleton to this activity's lifecycle.
 * onDestroy calls DialogManager.dismissAll before the base teardown runs.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ActivityGameCalendarBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.ui.fragment.HomeChildCalendarFragment
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R

class MemberCalendarActivity : BaseActivity<ActivityGameCalendarBinding>() {
    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    override fun createBinding(): ActivityGameCalendarBinding {
        return ActivityGameCalendarBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager

        // 设置标题
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.home_game_calendar)
        // The !! makes a layout that lacks the header views throw during onCreate rather than skip
        // silently.
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener { finish() }

        val fragment = HomeChildCalendarFragment().apply {
            arguments = Bundle().apply {
                putString("tabName", "会员精选抢先预约")
            }
        }

        VideoPlaybackManager.getInstance().bindToLifecycle(this)
    }

    override fun onDestroy() {
        // 关闭弹窗
        DialogManager.dismissAll()
        // This is called after dismissAll, so the base teardown comes after the dialog cleanup.
        super.onDestroy()
    }
}
