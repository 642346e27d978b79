/*
 * Click handler for the group-type picker: action 0 confirms, and any other action closes without
 * setting a result.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View

class SelectGroupTypeClickListener(
    val activity: SelectGroupTypeActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                // Confirming with an empty selectedTypeId does nothing; otherwise the id and name
                // go back with result code 100.
                if (activity.selectedTypeId.length > 0) {
                    val intent = Intent()
                    intent.putExtra("extra_selected_type_id", activity.selectedTypeId)
                    intent.putExtra("extra_selected_type_name", activity.selectedTypeName)
                    activity.setResult(100, intent)
                    activity.finish()
                }
            }

            else -> {
                activity.finish()
            }
        }
    }
}
