package app.ui

import android.view.View
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.BossFightRuleDialog
import com.privilin.cloudpc.android.ui.adapter.BossGameListAdapter
import com.privilin.cloudpc.android.ui.adapter.NavMenuAdapter
import com.privilin.cloudpc.android.ui.fragment.MemberMainFragment
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * Click listener shared by several lists; [action] selects the behaviour
 * and [payload] is the object that behaviour works on.
 */
class ActionClickListener(val index: Int, val action: Int, val payload: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts payload to its own type, so a mismatched action and payload throws
        // ClassCastException. Any action other than 1 or 2 goes to MemberMainFragment.
        when (this.action) {
            1 -> {
                val adapter = this.payload as BossGameListAdapter
                val activity = HmApp.getInstance().currentActivity
                // gameList must be non-null and index in range, or this throws.
                val feeTips = adapter.gameList!![this.index].feeTips
                val builder = BossFightRuleDialog.Builder(activity)
                builder.message = feeTips
                builder.confirmText = StringUtils.getString(R.string.menu_introduction_confirm, null)
                BossFightRuleDialog(builder, null).show()
            }

            2 -> {
                val adapter = this.payload as NavMenuAdapter
                // Tapping the already selected item does nothing: no redraw and no callback.
                if (this.index != adapter.selectedIndex) {
                    adapter.selectedIndex = this.index
                    adapter.notifyDataSetChanged()
                    // The selection is stored and redrawn before the callback runs, so the
                    // callback sees the new selectedIndex.
                    adapter.onItemClick.invoke(this.index)
                }

            }

            else -> (payload as MemberMainFragment).onTabClick(
                this.index,
                v!!
            )
        }

    }

}
