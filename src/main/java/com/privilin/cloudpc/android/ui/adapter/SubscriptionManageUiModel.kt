/*
 * Holds one subscription row's source item next to ready-formatted texts, a status colour
 * resource, and flags and an action for the primary button, so a row binds without further
 * formatting.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.SubscriptionListItem

data class SubscriptionManageUiModel(
    val raw: SubscriptionListItem,
    val serviceName: String,
    val statusText: String,
    val statusColorRes: Int,
    val amountText: String,
    val billingTimeText: String,
    val expireTimeText: String,
    val payMethodText: String,
    val showContactService: Boolean,
    val primaryActionText: String,
    val primaryAction: DialogAction,
    val primaryEnabled: Boolean,
    val showPrimaryAction: Boolean,
)
