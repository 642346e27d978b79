/*
 * Runnable that refreshes the group screen: action codes 0 to 2 call refreshEditUi, and every
 * other code, unknown ones included, calls updateVipButton.
 */
package com.privilin.cloudpc.android.ui

class GroupActionRunnable(private val activity: CreateAndEditGroupActivity, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {

                activity.refreshEditUi()
            }
            1 -> {

                activity.refreshEditUi()
            }
            2 -> {

                activity.refreshEditUi()
            }
            // Codes 3, 4, 5 and any other value all behave the same way.
            3 -> {

                activity.updateVipButton()
            }
            4 -> {

                activity.updateVipButton()
            }
            5 -> {

                activity.updateVipButton()

            }

            else -> {

                activity.updateVipButton()
            }

        }

    }

}
