/*
 * Serves every tappable element on the assets screen with one listener class, choosing the action
 * from the type number fixed at construction. The actions are: close the screen, open the time
 * card list, open the CD key screen, open the task web page, start a member purchase, toggle the
 * member level popup, or recharge coins. Pairs 1 and 8, 2 and 9, and 3 and 7 act alike, and 6 and
 * any unlisted number both lead to recharge. Purchase and recharge paths set PayCenter.sourceTag
 * before starting the next screen.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.UserLevelPopupUtils
import com.privilin.cloudpc.mobile.R

class MyAssetsClickListener(
    val activity: MyAssetsActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        MyTimeCardListActivity::class.java
                    )
                )
            }

            2 -> {
                MyCdKeyActivity.start(activity)
            }

            3 -> {
                WebActivity.start(activity, "https://h5.tasks.example/tasksystem?style=2&thirdPartyOpen=1")
            }

            4 -> {
                // Nothing happens until the activity has user status loaded.
                activity.userStatus?.let {
                    var getLevel: String? = it.nextMembershipLevel
                    val upgraded = it.isUpgraded ?: 0
                    // The next membership level counts only when isUpgraded is exactly 1, and a
                    // null isUpgraded is read as 0. Otherwise the target falls back to LEGEND; for
                    // example, isUpgraded null with next level EPIC gives LEGEND.
                    if (upgraded != 1) {
                        getLevel = null
                    }
                    val memberLevel = getLevel ?: "LEGEND"
                    // 如果当前等级是basic,强制跳转epic
                    val needLevel = if (it.isMember == 0) "EPIC" else memberLevel
                    PayCenter.sourceTag = "MyAssets"
                    MemberPayActivity.start(activity, 8, needLevel)
                }
            }

            5 -> {
                // 点击等级箭头切换
                activity.userStatus?.let {
                    // The popup is only offered to members who have at least one level entry.
                    if (it.isMember == 1 && it.userMemberList.isNotEmpty()) {
                        // 如果只返回一个等级信息，则不显示popupWindow
                        if (it.userMemberList.size == 1) {
                            // Because let is inline, this return leaves onClick itself, so the
                            // rest of the branch does not run.
                            return
                        }
                        // Here isLoading works as the popup-open flag. When it is true, the popup
                        // is dismissed and the arrow turns down; when it is false, the popup is
                        // shown. The two callbacks passed to show keep the flag and the arrow in
                        // step as the popup opens and closes.
                        if (activity.isLoading) {
                            UserLevelPopupUtils.popupWindow?.dismiss()
                            activity.binding.ivArrow.setImageResource(R.drawable.ic_arrow_down_member)
                            activity.isLoading = false
                        } else {
                            UserLevelPopupUtils.show(
                                activity,
                                activity.binding.clRightContent,
                                it.userMemberList,
                                {
                                    activity.binding.ivArrow.setImageResource(R.drawable.ic_arrow_up_member)
                                    activity.isLoading = true
                                },
                                {
                                    activity.binding.ivArrow.setImageResource(
                                        R.drawable.ic_arrow_down_member
                                    )
                                    activity.isLoading = false
                                }
                            )
                        }
                    }
                }
            }

            6 -> {
                PayCenter.sourceTag = "MyAssets"
                activity.startActivity(
                    Intent(
                        activity,
                        RechargeCoinActivity::class.java
                    )
                )
            }

            7 -> {
                WebActivity.start(activity, "https://h5.tasks.example/tasksystem?style=2&thirdPartyOpen=1")
            }

            8 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        MyTimeCardListActivity::class.java
                    )
                )
            }

            9 -> {
                MyCdKeyActivity.start(activity)
            }

            else -> {
                PayCenter.sourceTag = "MyAssets"
                activity.startActivity(
                    Intent(
                        activity,
                        RechargeCoinActivity::class.java
                    )
                )
            }
        }
    }
}
