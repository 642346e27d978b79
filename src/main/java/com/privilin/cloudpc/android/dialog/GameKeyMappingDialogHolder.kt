package com.privilin.cloudpc.android.dialog

// Holds the currently shown key mapping dialog for global access.
object GameKeyMappingDialogHolder {
    @JvmField
    var instance: GameKeyMappingDialog? = null

    interface Listener2
}
