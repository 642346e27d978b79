package com.privilin.cloudpc.android.ui

import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.entity.Card

/**
 * The payment centre's choice: the card to buy and the pay mode picked for it (none at first).
 */
class SubscribeViewModel : ViewModel() {
    var selectCard: Card? = null
    var curPayMode: SupportPayMode? = null
}
