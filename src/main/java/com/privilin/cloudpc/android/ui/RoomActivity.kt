/*
 * Shows one room as two swipeable pages, team first and chat second, under a title indicator.
 * start passes the room ID in the "ROOMID" extra. onCreate and onNewIntent read it back, treat -1
 * as no room, and build a ChatPagerAdapter for that room. A missing room ID in onCreate closes the
 * page.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui.binding.RoomActivityBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.ChatPagerAdapter
import com.privilin.cloudpc.android.widget.indicator.simple.ContainerHelper
import com.privilin.cloudpc.android.widget.indicator.simple.SimpleContainer
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils

/**
 * 房间页面
 * **/
class RoomActivity : BaseActivity<ViewBinding>() {

    /**
     * Becomes null when the intent carries no usable room ID. The value -1 only holds until
     * onCreate reads the extra.
     */
    var roomId: Long? = -1

    /**
     * The tab titles, in the order the indicator shows them and the pager's pages follow.
     */
    private val titles: ArrayList<String> by lazy {
        arrayListOf(StringUtils.getString(R.string.room_team_title, null), StringUtils.getString(R.string.chat_title, null))
    }

    private val container: SimpleContainer by lazy {
        ContainerHelper.getTitleCenterContainer(this, titles, resources.getDimensionPixelOffset(R.dimen.dp_30))
    }


    companion object {
        fun start(context: Activity, roomId: Long?) {
            val intent = Intent(context, RoomActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // A null roomId goes in as a null extra. getLongExtra then falls back to -1, so
            // onCreate finishes the page.
            intent.putExtra("ROOMID", roomId)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ViewBinding {
        return RoomActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so it is already false while the base class's
        // onCreate runs. To make up for it, the title bar takes the status bar height as its top
        // margin.
        insetsEnabled = false
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this).get(PCViewModel::class.java)
        roomId = intent.getLongExtra("ROOMID", -1).takeIf { it != -1L }
        (binding as RoomActivityBinding).titleBar.layoutParams.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = BarUtils.getStatusBarHeight()
            }
        }
        (binding as RoomActivityBinding).bgIcon.run {
            setBackgroundResource(if (isLandscape) R.mipmap.room_title_bg_pad else R.mipmap.room_title_bg)
        }
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener { finish() }

        roomId?.let {
            val adapter = ChatPagerAdapter(this, it)
            (binding as RoomActivityBinding).viewPager.run {
                // With saving off, the pager does not restore its own state. offscreenPageLimit 1
                // keeps the neighbouring page built.
                isSaveEnabled = false
                this.adapter = adapter
                isUserInputEnabled = true
                offscreenPageLimit = 1
            }
            (binding as RoomActivityBinding).indicator.setContainer(container)
            (binding as RoomActivityBinding).indicator.bind((binding as RoomActivityBinding).viewPager)
        } ?: run { // 结束宿主
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps the existing pager, gives it an adapter for the new room and returns to the first page.
        roomId = intent?.getLongExtra("ROOMID", -1)?.takeIf { it != -1L }
        roomId?.let { (binding as RoomActivityBinding).viewPager.adapter = ChatPagerAdapter(this, it) }
        (binding as RoomActivityBinding).viewPager.currentItem = 0
    }

}
