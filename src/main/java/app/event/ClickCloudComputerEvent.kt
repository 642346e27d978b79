package app.event

import com.privilin.cloudpc.android.network.entity.ClickComputerBean

/**
 * Wraps one ClickComputerBean; the bean's own toString appears inside the label.
 */
data class ClickCloudComputerEvent(
    val clickComputerBean: ClickComputerBean
) {
    override fun toString(): String = "EVENT_CLICK_CLOUD_COMPUTER(clickComputerBean=$clickComputerBean)"
}
