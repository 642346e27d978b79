/*
 * Hosts one HomeGameCalendarFragment under a fixed header. onCreate sets the title, wires the
 * header icon, puts the fragment into fragment_container under a tag, and binds video playback to
 * this activity's lifecycle. onDestroy closes all dialogs before the base teardown, and the back
 * handler finds the fragment by that same tag.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.binding.ActivityGameCalendarBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.ui.fragment.HomeGameCalendarFragment
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import app.ui.ViewClickListener

class GameCalendarActivity : BaseActivity<ActivityGameCalendarBinding>() {
    private lateinit var fragmentManager: FragmentManager

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun createBinding() = ActivityGameCalendarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化Fragment管理器
        fragmentManager = supportFragmentManager
        findViewById<TextView>(R.id.tv_header_title).setText(R.string.home_game_calendar)
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(ViewClickListener(this, 12))
        val gameCalendarFragment = HomeGameCalendarFragment.newInstance()
        // replace leaves only this fragment in the container; the tag string must match the one
        // onBackPressed looks up.
        fragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                gameCalendarFragment,
                "HomeGameCalendarFragment"
            )
            .commit()
        VideoPlaybackManager.getInstance().bindToLifecycle(this)
    }

    override fun onDestroy() {
        DialogManager.dismissAll()
        super.onDestroy()
    }

    /**
     * Both branches call super.onBackPressed, so back always does the default action whether or
     * not the fragment is found and visible.
     */
    override fun onBackPressed() {
        val homeGameCalendarFragment = fragmentManager
            .findFragmentByTag("HomeGameCalendarFragment") as? HomeGameCalendarFragment
        if (homeGameCalendarFragment != null && homeGameCalendarFragment.isVisible) {
            super.onBackPressed()
            return
        }
        // 默认返回行为
        super.onBackPressed()
    }
}
