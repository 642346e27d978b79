/*
 * Dispatches a click on an untyped target, and the integer type picks the branch. Most branches
 * close an activity. Others dismiss a bottom sheet dialog, start an animator, call the activity's
 * own close or back method, or end the whole process. The target must be the class its type
 * expects, or the cast throws ClassCastException.
 */
package app.ui

import android.animation.ValueAnimator
import android.os.Process
import android.view.View


import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privilin.cloudpc.android.ui.BaiduFaceWebActivity
import com.privilin.cloudpc.android.ui.BillDetailActivity
import com.privilin.cloudpc.android.ui.ConsumeDetailActivity
import com.privilin.cloudpc.android.ui.ContactListActivity
import com.privilin.cloudpc.android.ui.ContactUsActivity
import com.privilin.cloudpc.android.ui.CustomerActivity
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.android.ui.FriendListActivity
import com.privilin.cloudpc.android.ui.GameCalendarActivity
import com.privilin.cloudpc.android.ui.GameCommentActivity
import com.privilin.cloudpc.android.ui.GoodsOrderDetailActivity
import com.privilin.cloudpc.android.ui.ImagePreviewActivity
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MaintenanceActivity
import com.privilin.cloudpc.android.ui.MemberCalendarActivity
import com.privilin.cloudpc.android.ui.MemberReservationActivity
import com.privilin.cloudpc.android.ui.MemberTryPlayActivity
import com.privilin.cloudpc.android.ui.MembershipInstructionsActivity
import com.privilin.cloudpc.android.ui.MyCommentListActivity
import com.privilin.cloudpc.android.ui.MyTimeCardListActivity
import com.privilin.cloudpc.android.ui.MyVoteActivity
import com.privilin.cloudpc.android.ui.NewFollowerActivity
import com.privilin.cloudpc.android.ui.NewsCenterActivity
import com.privilin.cloudpc.android.ui.OfficialMessageActivity

import kotlin.system.exitProcess

// Shared click listener; type selects which target's handler runs.
class ViewClickListener(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any type not listed, including values below 4, falls through to the last branch and is
        // cast to OfficialMessageActivity.
        when (type) {
            4 -> (target as BaiduFaceWebActivity).finish()
            5 -> (target as BillDetailActivity).finish()
            6 -> (target as ConsumeDetailActivity).finish()
            7 -> (target as ContactListActivity).finish()
            // Types 8 and 14 write a debug log line before finishing, and otherwise match the
            // plain finish cases.
            8 -> {
                val activity = target as ContactUsActivity
                LogUtils.d("--OnBackClicked!!")
                activity.finish()
            }
            9 -> (target as CustomerActivity).finish()
            10 -> (target as EvaluateDetailActivity).finish()
            11 -> (target as FriendListActivity).finish()
            12 -> (target as GameCalendarActivity).finish()
            13 -> (target as GameCommentActivity).finish()
            14 -> {
                val activity = target as GoodsOrderDetailActivity
                LogUtils.d("--OnBackClicked!!")
                activity.finish()
            }
            // Here the target isn't an activity: type 15 dismisses a dialog and type 16 starts an
            // animator.
            15 -> (target as BottomSheetDialog).dismiss()
            16 -> (target as ValueAnimator).start()
            // Types 17 and 18 leave closing to the activity's own methods instead of finish, so
            // any exit animation or back handling lives there.
            17 -> (target as ImagePreviewActivity).closeWithAnimation()
            18 -> (target as LoginPhoneActivity).navigateBack()
            // Removes the pending countdown callback from the handler before killing the process,
            // and exitProcess(0) follows as a further exit.
            19 -> {
                val activity = target as MaintenanceActivity
                activity.handler.removeCallbacks(activity.countdownTask)
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }
            // Types 20 through 28 are plain finish calls, each on its own activity class.
            20 -> (target as MemberCalendarActivity).finish()
            21 -> (target as MemberReservationActivity).finish()
            22 -> (target as MemberTryPlayActivity).finish()
            23 -> (target as MembershipInstructionsActivity).finish()
            24 -> (target as MyCommentListActivity).finish()
            25 -> (target as MyTimeCardListActivity).finish()
            26 -> (target as MyVoteActivity).finish()
            27 -> (target as NewFollowerActivity).finish()
            28 -> (target as NewsCenterActivity).finish()
            else -> (target as OfficialMessageActivity).finish()
        }
    }
}
