/*
 * Binds each CD-key row. The item is cast to UserCDKeyInfo, and convert derives a CdkeyPresent
 * holding the key text to show, whether copying is allowed and a status label, then applies these
 * to the row's views. One masking flag drives both the shown text and copy access, so the two stay
 * in step. Every branch sets visibility and the click listener explicitly, because rows are
 * reused.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.UserCDKeyInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CdkeyAdapter() : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_cdkey) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // An item that is not a UserCDKeyInfo throws ClassCastException here.
        val cdkInfo = item as UserCDKeyInfo
        holder.setText(R.id.tv_game_name, cdkInfo.gameName ?: "")
        val isAutoMode = cdkInfo.activationMode == "AUTO"
        // Only an explicit false hides the key. A null copyEnabled leaves it visible unless the
        // mode is AUTO.
        val showHidden = isAutoMode || cdkInfo.copyEnabled == false
        val raw = cdkInfo.cdkey
        val presentation = CdkeyPresent(
            text = when {
                // A non-empty displayCode wins in both cases. For example, mode MANUAL, a null
                // copyEnabled, an empty displayCode and cdkey ABC shows ABC and allows copying.
                showHidden -> cdkInfo.displayCode?.takeIf { it.isNotEmpty() } ?: "************"
                else -> cdkInfo.displayCode?.takeIf { it.isNotEmpty() } ?: raw.orEmpty()
            },
            canCopy = raw != null && raw.isNotEmpty() && !raw.contains('*') && !raw.contains('＊') &&
                    !showHidden && cdkInfo.copyEnabled != false,
            statusText = when (cdkInfo.activationStatus) {
                "REVOKED" -> context.getString(R.string.cdkey_status_revoked)
                "PENDING_REVIEW", "ACTIVATING" -> context.getString(R.string.cdkey_status_activating)
                else -> ""
            }
        )
        holder.setText(R.id.tv_cdkey, "CDKEY: " + presentation.text)

        val tvStatus = holder.getView<TextView>(R.id.tv_cdkey_status)
        if (presentation.statusText.isEmpty()) {
            tvStatus.visibility = View.GONE
        } else {
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = presentation.statusText
            // REVOKED gets one color, and the two in-progress states share the other.
            holder.setTextColorRes(
                R.id.tv_cdkey_status,
                if (cdkInfo.activationStatus == "REVOKED") R.color.color_999EA1 else R.color.color_FFB43E
            )
        }
        val iconImage = holder.getView<ShapeableImageView>(R.id.iv_game_icon)
        ImageLoader.load(
            context,
            iconImage,
            cdkInfo.gameIconUrl ?: "",
            R.drawable.ic_cdk_place_holder
        )
        val btnCopy = holder.getView<Button>(R.id.btn_copy)

        if (presentation.canCopy) {
            btnCopy.visibility = View.VISIBLE
            btnCopy.setOnClickListener(com.google.android.material.snackbar.OnClickDispatcher(this, cdkInfo, 10))
        } else {
            btnCopy.visibility = View.GONE
            // Clearing the listener stops a reused row from copying another item's key.
            btnCopy.setOnClickListener(null)
        }
    }

    data class CdkeyPresent(
        val text: String,
        val canCopy: Boolean,
        val statusText: String
    )

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
