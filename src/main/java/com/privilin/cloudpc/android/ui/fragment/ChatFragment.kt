/*
 * Shows a two-page chat screen made of a ViewPager2 and two text tabs. newInstance stores a room
 * id in the arguments, and onCreateView inflates the binding and reads that id back. initView
 * needs both of these: it builds the pager adapter from the id and links tabs and pager both ways.
 * Swipes reach setTabStatus through the page callback, and tab clicks reach it through
 * onRightTabClicked and onLeftTabClicked. setTabStatus moves the pager and restyles every tab.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentChatBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.ui.adapter.WorldChannelPagerAdapter
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class ChatFragment : BaseFragment() {
    private lateinit var mBinding: FragmentChatBinding

    /**
     * Overwritten in onCreateView. It is null there if the fragment has no arguments.
     */
    private var roomId: Long? = -1

    /**
     * Array order must match page positions: 0 is room chat, 1 is world. Read it only after
     * onCreateView has set mBinding; each read takes the current binding's views.
     */
    private val tabLayout: Array<TextView>
        get() = arrayOf(
            mBinding.tvRoomChat, mBinding.tvTabWorld
        )

    private fun setTabStatus(position:Int){
        // When this changes the page, onPageSelected calls back with the same position, so the tab
        // styling is applied again to the same result.
        mBinding.viewPager.setCurrentItem(position)
        val count = tabLayout.size
        // For example, position 1 turns tvTabWorld white and selected, and turns tvRoomChat
        // color_DEDCF1 and unselected.
        for (index in 0 until count) {
            if (index == position) {
                tabLayout[index].setTextColor(ColorUtils.getColor(R.color.white))
                tabLayout[index].isSelected=true
                tabLayout[index].setSelected(true)
            } else {
                tabLayout[index].setTextColor(ColorUtils.getColor(R.color.color_DEDCF1))
                tabLayout[index].isSelected=false
                tabLayout[index].setSelected(false)
            }
        }
    }

    override fun initData() {

    }

    fun initItemClickListener() {
    }

    override fun initView() {
        setTabStatus(0)
        mBinding.tvTabWorld.setOnClickListener(ChatClickListener(this, 0))
        mBinding.tvRoomChat.setOnClickListener(ChatClickListener(this, 1))

        // The !! throws if onCreateView found no arguments. Arguments without an "id" key give 0
        // instead.
        val adapter = WorldChannelPagerAdapter(this, roomId!!)
        mBinding.viewPager.apply {
            // The pager does not save or restore its own state, so a recreated view starts again
            // from page 0 as set above.
            this.isSaveEnabled = false
            this.adapter = adapter
            isUserInputEnabled = true
            // With two pages, this keeps the page not on screen laid out as well.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    setTabStatus(position)
                }
            })
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentChatBinding.inflate(inflater, container)
        // Bundle.getLong returns 0 when the key is missing.
        roomId = arguments?.getLong("id")
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun newInstance(id: Long): ChatFragment {
            val args = Bundle()
            // Stored under "id", the same key onCreateView reads.
            args.putLong("id", id)
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }

        /** The world tab (ChatClickListener 0), on the right, shows page 1. */
        @JvmStatic
        fun onRightTabClicked(fragment: ChatFragment, view: View) {
            fragment.setTabStatus(1)
        }

        /** The room chat tab (ChatClickListener 1), on the left, shows page 0. */
        @JvmStatic
        fun onLeftTabClicked(fragment: ChatFragment, view: View) {
            fragment.setTabStatus(0)
        }
    }
}
