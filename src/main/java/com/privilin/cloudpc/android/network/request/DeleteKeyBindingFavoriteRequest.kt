/*
 * Identifies the key binding favorite to delete by its string id.
 */
package com.privilin.cloudpc.android.network.request

data class DeleteKeyBindingFavoriteRequest(val id: String) : BaseRequest()
