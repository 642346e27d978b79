/*
 * Shows a letter popup and scrolls the member list when a letter on the index is touched, for a
 * list inside a bottom sheet dialog. onShowPop places the popup beside the touched letter, and
 * onStateChange scrolls the list to that letter's first header row. Both read atMemberBinding,
 * atMemberAdapter and letterPopup from the activity. atMemberBinding is dereferenced with !!, so
 * it must be set while the sheet is in use.
 */
package com.privilin.cloudpc.android.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privilin.cloudpc.android.widget.LetterIndexView
import com.blankj.utilcode.util.SizeUtils

class GroupChatLetterListener(val activity: GroupChatActivity, val dialog: BottomSheetDialog) : LetterIndexView.OnStateChangeListener {

    override fun onDissmissPop() {
        // Hiding the popup only posts message 0 to the activity's mainHandler after 300 ms; what
        // that message does is left to the handler.
        activity.mainHandler.sendEmptyMessageDelayed(0, 300L)
    }

    override fun onShowPop(motionEvent: MotionEvent?, letter: String?) {
        val location = IntArray(2)
        activity.atMemberBinding!!.letterIndexView.getLocationOnScreen(location)
        // The popup's x is the screen width less 77dp, e.g. 1080 px less 231 px at density 3 gives
        // 849.
        val realWidth = activity.resources.displayMetrics.widthPixels - SizeUtils.dp2px(77.0f)
        val indexTop = location[1]
        val letterCount = activity.atMemberBinding!!.letterIndexView.letterCount
        // Each letter gets an equal slice of the index height, e.g. 520 / 26 = 20 px. A letter at
        // position 3 with indexTop 100 gives letterTop 160 and popupY 170. The guard keeps an
        // empty index from dividing by zero.
        val height = if (letterCount > 0) activity.atMemberBinding!!.letterIndexView.height / letterCount else 0
        val letterTop = activity.atMemberBinding!!.letterIndexView.getLetterPosition(letter) * height + indexTop
        // Centre the popup on the touched letter
        val popupY = height / 2 + letterTop
        val letterPopupWindow = activity.letterPopup
        if (letterPopupWindow != null) {
            val window = dialog.window
            letterPopupWindow.showAtLocation(window?.decorView, letter, realWidth, popupY)
        }
    }

    override fun onStateChange(state: Int, index: Int, letter: String?, offset: Int, motionEvent: MotionEvent?) {
        val atMemberAdapter = activity.atMemberAdapter
        // The map is rebuilt on every state change. If the adapter is null, or the letter has no
        // header row, nothing scrolls.
        val letterPositions: Map<String?, Int>? = if (atMemberAdapter != null) {
            val positions = LinkedHashMap<String?, Int>()
            atMemberAdapter.items.forEachIndexed { position, item ->
                // Remember the first header row of each letter
                if (item.type == 0) {
                    val itemLetter = item.letter
                    if (!positions.containsKey(itemLetter)) {
                        positions[itemLetter] = position
                    }
                }
            }
            positions
        } else {
            null
        }
        val position = letterPositions?.get(letter)
        if (position != null) {
            val layoutManager = activity.atMemberBinding!!.rvMemberList.layoutManager
            // With any layout manager that isn't a LinearLayoutManager, the scroll is silently
            // skipped.
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            linearLayoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }
}
