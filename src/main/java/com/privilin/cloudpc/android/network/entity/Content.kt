/*
 * Groups optional config, keyboard, mouse, xbox and fnBtns settings; every field defaults to null.
 */
package com.privilin.cloudpc.android.network.entity

data class Content(
    var config: Config? = null,
    var keyboard: List<KeyBoard>? = null,
    var mouse: Mouse? = null,
    var xbox: MutableList<KeyBoard>? = null,
    var fnBtns: MutableList<KeySens>? = null,
)
