/*
 * One key-mapping entry; id, name and icon have no defaults, and type falls back to GAME.
 */
package com.privilin.cloudpc.android.network.entity

data class GameKeyMappingItem(
    var id: String,
    var name: String,
    var icon: String?,
    var keymapImg: String? = null,
    var isFavorite: Boolean = false,
    var type: KeyMappingType = KeyMappingType.GAME,
    var config: VirtualKeyConfig? = null,
    var bossGameId: String? = null,
)
