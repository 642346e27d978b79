package app.event

import com.privilin.cloudpc.android.network.entity.ClickComputerBean

/**
 * Posted to enter the running computer again; enterType 1 when the server confirmed it still
 * runs, 0 by default.
 */
data class EnterComputerEvent(val clickComputerBean: ClickComputerBean, val enterType: Int = 0) {
    override fun toString(): String =
        "EVENT_ENTER_COMPUTER(clickComputerBean=$clickComputerBean, enterType=$enterType)"
}
