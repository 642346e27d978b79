package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem

/**
 * Favorite toggle listener
 */
class FavoriteToggleListener(private val dialog: GameKeyMappingDialog) :
    (GameKeyMappingItem, Boolean) -> Unit {
    override fun invoke(item: GameKeyMappingItem, isFavorite: Boolean) {
        // Update favorite status in firstPageItems
        dialog.firstPageItems.find { it.id == item.id }?.let {
            it.isFavorite = isFavorite
        }
        
        // Directly add or remove from thirdPageItems
        if (isFavorite) {
            // Only adds when no entry has this id, so repeated toggles keep one copy.
            if (dialog.thirdPageItems.none { it.id == item.id }) {
                dialog.thirdPageItems.add(item)
            }
        } else {
            // Removes every entry with this id.
            dialog.thirdPageItems.removeAll { it.id == item.id }
        }
        
        // Refresh favorites
        dialog.refreshFavorites()
        
        // Call external listener
        dialog.favoriteChangeListener?.invoke(item, isFavorite)
    }
}
