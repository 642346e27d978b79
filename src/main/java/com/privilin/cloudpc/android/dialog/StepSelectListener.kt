/*
 * Handles taps on the four option rows of a HowUserGuideDialog. A listener built with an index
 * from 0 to 3 marks that row's layout, icon and title as selected and clears the other three rows.
 * It then asks DialogManager to show the first-play guide with a step number tied to that index,
 * and any other index closes the host dialog instead. The listener reads and writes the host's
 * binding and activity directly, so both must be ready before a click arrives.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

/**
 * One instance is made per row; the index is fixed at construction and decides which row this
 * listener selects.
 */
class StepSelectListener(
    private val host: HowUserGuideDialog,
    private val index: Int
) : View.OnClickListener {

    /**
     * Each branch sets all twelve views, not only the changed ones, so the visible state never
     * depends on which row was selected before.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // Index 0 selects the mouse row; tvTitle is the virtual row's title, so it is
                // cleared with that row's layout and icon.
                host.binding.llMouseLayout.isSelected = true
                host.binding.ivMouseIcon.isSelected = true
                host.binding.tvMouseTitle.isSelected = true

                host.binding.llKeyboardLayout.isSelected = false
                host.binding.ivKeyboardIcon.isSelected = false
                host.binding.tvKeyboardTitle.isSelected = false

                host.binding.llVirtualLayout.isSelected = false
                host.binding.ivVirtualIcon.isSelected = false
                host.binding.tvTitle.isSelected = false

                host.binding.llHandleLayout.isSelected = false
                host.binding.ivHandleIcon.isSelected = false
                host.binding.tvHandleTitle.isSelected = false

                // Across the branches only the fourth argument differs: 1 here, then 8, 11 and 13
                // for indexes 1 to 3; the other arguments stay the same.
                DialogManager.showFirstPlayGuide(
                    host.activity,
                    "COMPUTER",
                    true,
                    1,
                    true
                )
            }

            1 -> {
                host.binding.llMouseLayout.isSelected = false
                host.binding.ivMouseIcon.isSelected = false
                host.binding.tvMouseTitle.isSelected = false

                // Index 1 selects the keyboard row; the handle row is cleared before the virtual
                // row here, but the order has no effect on the result.
                host.binding.llKeyboardLayout.isSelected = true
                host.binding.ivKeyboardIcon.isSelected = true
                host.binding.tvKeyboardTitle.isSelected = true

                host.binding.llHandleLayout.isSelected = false
                host.binding.ivHandleIcon.isSelected = false
                host.binding.tvHandleTitle.isSelected = false

                host.binding.llVirtualLayout.isSelected = false
                host.binding.ivVirtualIcon.isSelected = false
                host.binding.tvTitle.isSelected = false

                DialogManager.showFirstPlayGuide(
                    host.activity,
                    "COMPUTER",
                    true,
                    8,
                    true
                )
            }

            2 -> {
                host.binding.llMouseLayout.isSelected = false
                host.binding.ivMouseIcon.isSelected = false
                host.binding.tvMouseTitle.isSelected = false

                host.binding.llKeyboardLayout.isSelected = false
                host.binding.ivKeyboardIcon.isSelected = false
                host.binding.tvKeyboardTitle.isSelected = false

                host.binding.llHandleLayout.isSelected = false
                host.binding.ivHandleIcon.isSelected = false
                host.binding.tvHandleTitle.isSelected = false

                // Index 2 selects the virtual row, whose title view is tvTitle rather than a name
                // in the pattern of the other rows.
                host.binding.llVirtualLayout.isSelected = true
                host.binding.ivVirtualIcon.isSelected = true
                host.binding.tvTitle.isSelected = true

                DialogManager.showFirstPlayGuide(
                    host.activity,
                    "COMPUTER",
                    true,
                    11,
                    true
                )
            }

            3 -> {
                host.binding.llMouseLayout.isSelected = false
                host.binding.ivMouseIcon.isSelected = false
                host.binding.tvMouseTitle.isSelected = false

                host.binding.llKeyboardLayout.isSelected = false
                host.binding.ivKeyboardIcon.isSelected = false
                host.binding.tvKeyboardTitle.isSelected = false

                // Index 3 selects the handle row and clears the mouse, keyboard and virtual rows.
                host.binding.llHandleLayout.isSelected = true
                host.binding.ivHandleIcon.isSelected = true
                host.binding.tvHandleTitle.isSelected = true

                host.binding.llVirtualLayout.isSelected = false
                host.binding.ivVirtualIcon.isSelected = false
                host.binding.tvTitle.isSelected = false

                DialogManager.showFirstPlayGuide(
                    host.activity,
                    "COMPUTER",
                    true,
                    13,
                    true
                )
            }

            else -> {
                // An index outside 0 to 3, such as -1 or 4, opens no guide, leaves the selection
                // state untouched and closes the host dialog.
                host.dismiss()
            }
        }
    }

}
