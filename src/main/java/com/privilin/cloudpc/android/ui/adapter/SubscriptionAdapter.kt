/*
 * Shows subscription cards in a RecyclerView with an optional trailing "no more data" footer, and
 * builds their display models from raw records. toItem turns a record's auto-renew status into a
 * label, a colour and a primary-button setup. The view holder binds those models and routes the
 * primary and contact buttons to the two callbacks given to the constructor. replaceItems,
 * appendItems and setFooterVisible keep the items list, the footerVisible flag and the change
 * notifications in step. When shown, the footer is always at position items.size.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.network.entity.SubscriptionListItem
import com.privilin.cloudpc.android.utils.MemberFormatUtil
import com.privilin.cloudpc.mobile.R
import java.util.Locale

class SubscriptionAdapter(
    private val onPrimaryAction: (SubscriptionManageUiModel) -> Unit,
    private val onContactService: (SubscriptionManageUiModel) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1

        /**
         * Any status outside the five known ones yields an empty label, the grey fallback colour
         * and neither button shown.
         */
        fun toItem(item: SubscriptionListItem): SubscriptionManageUiModel {
            // Upper-casing with Locale.ROOT keeps matching independent of the device locale, so
            // "renewing" also hits the RENEWING branch.
            val status = item.autoRenewStatus.uppercase(Locale.ROOT)
            // CLOSING and RESTORING share one label and one colour. They differ only in button
            // text and action.
            val statusText = when (status) {
                "RENEWING" -> StringUtils.getString(R.string.subscription_status_renewing, null)
                "CLOSING", "RESTORING" -> StringUtils.getString(R.string.subscription_status_closing, null)
                "CLOSED" -> StringUtils.getString(R.string.subscription_status_closed, null)
                "CLOSE_FAILED" -> StringUtils.getString(R.string.subscription_status_close_failed, null)
                else -> ""
            }
            val statusColorRes = when (status) {
                "RENEWING" -> R.color.color_17F9B5
                "CLOSING", "RESTORING" -> R.color.color_FFD14D
                "CLOSED" -> R.color.color_ffffff_75
                "CLOSE_FAILED" -> R.color.color_FF6189
                else -> R.color.color_999999
            }
            // Only an explicit false hides the restore button, since null counts as restorable.
            // This flag only matters for CLOSED and RESTORING.
            val canRestore = item.canRestore != false
            // The in-progress states CLOSING and RESTORING show their button disabled.
            // CLOSE_FAILED is the only status that adds the contact button, and it keeps the close
            // action enabled.
            val actionConfig = when (status) {
                "RENEWING" -> ActionConfig(
                    text = StringUtils.getString(R.string.subscription_close_auto_renew, null),
                    action = DialogAction.CLOSE,
                    enabled = true,
                    showContact = false,
                    showPrimary = true
                )
                "CLOSED" -> ActionConfig(
                    text = StringUtils.getString(R.string.subscription_restore_auto_renew, null),
                    action = DialogAction.RESTORE,
                    enabled = true,
                    showContact = false,
                    showPrimary = canRestore
                )
                "CLOSING" -> ActionConfig(
                    text = StringUtils.getString(R.string.subscription_close_auto_renew, null),
                    action = DialogAction.CLOSE,
                    enabled = false,
                    showContact = false,
                    showPrimary = true
                )
                "RESTORING" -> ActionConfig(
                    text = StringUtils.getString(R.string.subscription_restore_auto_renew, null),
                    action = DialogAction.RESTORE,
                    enabled = false,
                    showContact = false,
                    showPrimary = canRestore
                )
                "CLOSE_FAILED" -> ActionConfig(
                    text = StringUtils.getString(R.string.subscription_close_auto_renew, null),
                    action = DialogAction.CLOSE,
                    enabled = true,
                    showContact = true,
                    showPrimary = true
                )
                else -> ActionConfig(
                    text = "",
                    action = DialogAction.CLOSE,
                    enabled = false,
                    showContact = false,
                    showPrimary = false
                )
            }
            // Falls back to memberLevelName when serviceName is null or blank.
            val displayName = if (item.serviceName.isNullOrBlank()) {
                item.memberLevelName
            } else {
                item.serviceName
            }
            // A null or blank renewal amount is shown as "--".
            val amountText = item.renewAmountDesc.takeIf { !it.isNullOrBlank() } ?: "--"
            return SubscriptionManageUiModel(
                raw = item,
                serviceName = displayName,
                statusText = statusText,
                statusColorRes = statusColorRes,
                amountText = amountText,
                billingTimeText = MemberFormatUtil.formatDate(item.nextBillingTime),
                expireTimeText = MemberFormatUtil.formatDateTime(item.benefitExpireTime),
                payMethodText = MemberFormatUtil.payTypeName(item.payType),
                showContactService = actionConfig.showContact,
                primaryActionText = actionConfig.text,
                primaryAction = actionConfig.action,
                primaryEnabled = actionConfig.enabled,
                showPrimaryAction = actionConfig.showPrimary
            )
        }

        /**
         * Groups the button settings so that each status branch sets all five of them together.
         */
        private data class ActionConfig(
            val text: String,
            val action: DialogAction,
            val enabled: Boolean,
            val showContact: Boolean,
            val showPrimary: Boolean
        )
    }

    /**
     * Holds only card models and never the footer. When footerVisible is true, adapter position
     * items.size is the footer.
     */
    internal val items = ArrayList<SubscriptionManageUiModel>()
    private var footerVisible = false

    /**
     * A full reset announced with notifyDataSetChanged. The footer shows only when the list is
     * non-empty and more pages remain. For example, 10 items with noMore false give a count of 11.
     */
    fun replaceItems(newItems: List<SubscriptionManageUiModel>, noMore: Boolean) {
        items.clear()
        items.addAll(newItems)
        footerVisible = newItems.isNotEmpty() && !noMore
        notifyDataSetChanged()
    }

    fun appendItems(newItems: ArrayList<SubscriptionManageUiModel>, noMore: Boolean) {
        // An empty page changes no rows. It only updates the footer, for example dropping it once
        // noMore arrives.
        if (newItems.isEmpty()) {
            setFooterVisible(!noMore && items.isNotEmpty())
            return
        }
        // Captured before adding, start is both the footer's old position and the first inserted
        // position.
        val start = items.size
        // The footer is removed before the insert so each notification matches the list at that
        // moment. For example, 10 items with a footer plus 5 new ones means remove at 10, insert
        // 10 to 14, then insert the footer at 15, for a count of 16.
        if (footerVisible) {
            footerVisible = false
            notifyItemRemoved(start)
        }
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
        setFooterVisible(!noMore && items.isNotEmpty())
    }

    // The footer row sits right after the last item
    fun setFooterVisible(visible: Boolean) {
        // Returning early when nothing changes avoids a duplicate insert or remove notification
        // that would desync RecyclerView.
        if (footerVisible == visible) return
        if (visible) {
            // The flag is set before notifying so that getItemCount already includes the footer
            // when RecyclerView queries it.
            footerVisible = true
            notifyItemInserted(items.size)
        } else {
            // Items do not change here, so items.size is still the footer's current position.
            val position = items.size
            footerVisible = false
            notifyItemRemoved(position)
        }
    }

    /**
     * Card count plus one when the footer is shown.
     */
    override fun getItemCount(): Int = items.size + if (footerVisible) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Only the slot right after the last card can be the footer, and only while footerVisible
        // is true.
        return if (footerVisible && position == items.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FOOTER) {
            val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_footer, parent, false)
            FooterViewHolder(view)
        } else {
            val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_manage_card, parent, false)
            SubscriptionViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Only card holders index into items. The footer's position, equal to items.size, never
        // reaches items[position].
        if (holder is SubscriptionViewHolder) {
            holder.bind(items[position], onPrimaryAction, onContactService)
        } else if (holder is FooterViewHolder) {
            // The footer's background and "no more data" text are set again on every bind.
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.color_0C0C0E)
            )
            holder.emptyTitle.text = StringUtils.getString(R.string.rv_no_more_data, null)
        }
    }

    /**
     * Caches the card's fixed child views. Each row's label and value are looked up again on every
     * bind through bindRow.
     */
    private class SubscriptionViewHolder(itemView: android.view.View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val serviceName: TextView = itemView.findViewById(R.id.tv_service_name)
        val statusText: TextView = itemView.findViewById(R.id.tv_status)
        val actionsContainer: android.view.View = itemView.findViewById(R.id.ll_actions)
        val contactButton: TextView = itemView.findViewById(R.id.tv_contact_service)
        val primaryButton: TextView = itemView.findViewById(R.id.tv_primary_action)

        fun bind(
            item: SubscriptionManageUiModel,
            onPrimaryAction: (SubscriptionManageUiModel) -> Unit,
            onContactService: (SubscriptionManageUiModel) -> Unit
        ) {
            serviceName.text = item.serviceName
            statusText.text = item.statusText
            statusText.setTextColor(
                ContextCompat.getColor(itemView.context, item.statusColorRes)
            )
            bindRow(R.id.row_amount, R.string.subscription_estimated_amount, item.amountText)
            bindRow(R.id.row_billing_time, R.string.subscription_estimated_time, item.billingTimeText)
            bindRow(R.id.row_expire_time, R.string.subscription_benefit_expire_time, item.expireTimeText)
            bindRow(R.id.row_pay_method, R.string.subscription_pay_method, item.payMethodText)

            // The contact listener below is attached on every bind, even when the button is
            // hidden.
            contactButton.visibility = if (item.showContactService) android.view.View.VISIBLE else android.view.View.GONE
            contactButton.setOnClickListener(
                ActionClickListener(
                    onContactService,
                    item
                )
            )

            primaryButton.visibility = if (item.showPrimaryAction) android.view.View.VISIBLE else android.view.View.GONE
            primaryButton.text = item.primaryActionText
            // A disabled primary button is also dimmed to half alpha, matching the game card
            // buttons.
            primaryButton.isEnabled = item.primaryEnabled
            primaryButton.alpha = if (item.primaryEnabled) 1f else 0.5f
            primaryButton.setOnClickListener(
                ActionClickListener(
                    item,
                    onPrimaryAction
                )
            )

            // The whole action area collapses when neither button shows, for example for an
            // unknown status or for CLOSED with canRestore false.
            actionsContainer.visibility = if (item.showContactService || item.showPrimaryAction) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
        }

        /**
         * Each row is a sub-layout holding tv_label and tv_value. The !! makes a row missing
         * either id fail immediately on bind.
         */
        private fun bindRow(rowId: Int, labelRes: Int, value: String) {
            val row = itemView.findViewById<android.view.View>(rowId)
            row.findViewById<TextView>(R.id.tv_label)!!.setText(labelRes)
            row.findViewById<TextView>(R.id.tv_value)!!.text = value
        }

    }

    private class FooterViewHolder(itemView: android.view.View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val emptyTitle: TextView = itemView.findViewById(R.id.tv_empty_title)
    }
}
