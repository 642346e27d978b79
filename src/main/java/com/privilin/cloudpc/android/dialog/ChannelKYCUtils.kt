package com.privilin.cloudpc.android.dialog

import app.event.ClickCloudComputerEvent
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.utils.ConfigUtil2

/** Starts a cloud game, behind the real-name (KYC) check when asked. */
object ChannelKYCUtils {

    /**
     * Asks the main screen to play the game with this logic game id, the same way a game list
     * click does; clickType tells where the start came from. With checkVerify the real-name
     * check runs first and the game starts only when it lets the user go on.
     */
    fun startCloudGame(logicGameId: String, checkVerify: Boolean, clickType: Int) {
        val start = {
            org.greenrobot.eventbus.EventBus.getDefault().post(
                ClickCloudComputerEvent(
                    ClickComputerBean(
                        "",
                        "",
                        "ARM_GAME",
                        clickType = clickType,
                        logicGameId = logicGameId.toLongOrNull()
                    )
                )
            )
        }
        if (checkVerify) {
            ConfigUtil2.userVerifyCheck { start() }
        } else {
            start()
        }
    }
}
