/*
 * Supplies the main tab pages to a ViewPager2. Both the page count and the page at each position
 * depend on AppDeviceUtils.isSpecialChannel(). Each page is a new fragment that carries its index
 * as the "position" argument. The special channel has five pages and no computer page, so every
 * later page sits one index lower than in the normal layout. createFragment and getItemCount read
 * the channel separately, so the two when blocks must stay in step with the counts 5 and 6.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.ComputerFragment
import com.privilin.cloudpc.android.ui.fragment.HomeFragment
import com.privilin.cloudpc.android.ui.fragment.MemberMainFragment
import com.privilin.cloudpc.android.ui.fragment.MessageMainFragment
import com.privilin.cloudpc.android.ui.fragment.PCFragment
import com.privilin.cloudpc.android.ui.fragment.UserProfileFragment
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class HomePagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
    
    // 保存已创建的Fragment实例，用于保持状态
    private val pageCache = mutableMapOf<Int, Fragment>()
    
    // 记录已经添加到ViewPager2的页面，避免重复
    private val addedPositions = mutableSetOf<Int>()
    
    /**
     * Position 0 is marked as added before ViewPager2 has asked for any page.
     */
    init {
        // 初始化时，默认添加首页（index=0）
        addedPositions.add(0)
    }
    
    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment for the position, and the latest instance is kept in
        // the cache.
        return run {
            // The uid is read when the profile page is built, so the page keeps that uid.
            val currentUid = UserManager.getUserUid()
            // The channel is read on every call, so the same position can give a different page
            // type depending on the channel at creation time.
            val isSpecial = AppDeviceUtils.isSpecialChannel()

            // Example: position 2 gives MessageMainFragment on the special channel but
            // ComputerFragment on the normal one.
            val targetFragment: Fragment = if (isSpecial) {
                // 专属版渠道：首页(0)、PC(1)、消息(2)、会员(3)、我的(4)
                when (position) {
                    0 -> {
                        HomeFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    1 -> {
                        PCFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    2 -> {
                        MessageMainFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    3 -> {
                        MemberMainFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    // The profile page is built by its own factory. Here "position" is added to
                    // whatever bundle newInstance set, instead of the bundle being replaced as in
                    // the other branches. If that bundle is null, no position is stored.
                    4 -> {
                        UserProfileFragment.newInstance(currentUid, isFromMine = true, isSelfProfile = true).apply {
                            arguments?.putInt("position", position)
                        }
                    }
                    else -> {
                        // Positions beyond the five known pages fall back to a home page rather
                        // than throwing.
                        HomeFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                }
            } else {
                // 普通版渠道：首页(0)、PC(1)、电脑(2)、消息(3)、会员(4)、我的(5)
                when (position) {
                    0 -> {
                        HomeFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    1 -> {
                        PCFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    // The normal channel inserts the computer page here, which shifts the message
                    // page to 3, the member page to 4 and the profile page to 5.
                    2 -> {
                        ComputerFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    3 -> {
                        MessageMainFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    4 -> {
                        MemberMainFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                    5 -> {
                        UserProfileFragment.newInstance(currentUid, isFromMine = true, isSelfProfile = true).apply {
                            arguments?.putInt("position", position)
                        }
                    }
                    else -> {
                        // An unknown position, such as 6, falls back to a home page in this layout
                        // too.
                        HomeFragment().apply {
                            arguments = Bundle().apply {
                                putInt("position", position)
                            }
                        }
                    }
                }
            }

            // 记录已添加的页面
            addedPositions.add(position)

            // 保存Fragment实例到缓存
            targetFragment
        }.also { pageCache[position] = it }
    }
    
    override fun getItemCount(): Int {
        // These counts bound the positions ViewPager2 requests, so the else branches above are
        // reached only if the counts and the when blocks disagree.
        return if (AppDeviceUtils.isSpecialChannel()) {
            5
        } else {
            6
        }
    }
}
