/*
 * Handles clicks and dialog dismissals on the cloud drive purchase screen, with kind choosing the
 * behavior for each interface. As an item listener it moves the selection in the volume or period
 * list, stores the chosen entry on the activity and asks for a new price. As a dismiss listener it
 * starts a disk reset for the tips dialog, or just closes the success or fail dialog.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.network.entity.CloudDrivePeriod
import com.privilin.cloudpc.android.network.entity.CloudDriveVolume
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.launch

// kind picks the handler: dialogs 0 = reset tips, 1 = reset success, else reset fail;
// item clicks 0 = volume list, else period list
class CloudDriveClickHandler(val activity: CloudDriveActivity, val kind: Int) :
    OnItemClickListener, BaseDialog.DismissListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                // Tapping an entry that is already selected does nothing, so the price is not
                // fetched again for the same choice.
                if (!activity.volumeAdapter.data[position].isSelect) {
                    // Every selected entry is cleared and redrawn before the tapped one is marked,
                    // which leaves one selection. For example, moving from index 1 to index 3
                    // notifies rows 1 and 3.
                    activity.volumeAdapter.data.forEachIndexed { i, item ->
                        val it = item as CloudDriveVolume
                        if (it.isSelect) {
                            it.isSelect = false
                            activity.volumeAdapter.notifyItemChanged(i)
                        }
                    }

                    activity.volumeAdapter.data[position].isSelect = true
                    activity.volume = activity.volumeAdapter.data[position]
                    activity.volumeAdapter.notifyItemChanged(position)
                    activity.fetchCloudDrivePrice()
                }
            }
            else -> {
                if (!activity.periodAdapter.data[position].isSelect) {
                    activity.periodAdapter.data.forEachIndexed { i, item ->
                        val it = item as CloudDrivePeriod
                        if (it.isSelect) {
                            it.isSelect = false
                            activity.periodAdapter.notifyItemChanged(i)
                        }
                    }

                    activity.periodAdapter.data[position].isSelect = true
                    activity.period = activity.periodAdapter.data[position]
                    activity.periodAdapter.notifyItemChanged(position)
                    activity.fetchCloudDrivePrice()
                }
            }
        }
    }

    override fun onDismiss() {
        when (kind) {
            0 -> {
                LogUtils.d("resetDiskRequest")
                // resetDisk runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed. The tips dialog is dismissed right after the launch,
                // without waiting for the reset.
                activity.lifecycleScope.launch {
                    activity.resetDisk()
                }
                activity.resetDiskTips?.dismiss()
            }
            1 -> {
                activity.resetDiskSuccess?.dismiss()
            }
            else -> {
                activity.resetDiskFail?.dismiss()
            }
        }
    }
}
