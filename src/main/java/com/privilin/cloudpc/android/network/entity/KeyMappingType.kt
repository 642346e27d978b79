/*
 * Lists three key mapping modes: game keyboard, virtual gamepad and virtual mouse.
 */
package com.privilin.cloudpc.android.network.entity

enum class KeyMappingType {
    /**游戏键盘映射 */
    GAME,

    /**虚拟手柄 */
    VIRTUAL_GAMEPAD,

    /**虚拟鼠标 */
    MOUSE_CONTROL
}
