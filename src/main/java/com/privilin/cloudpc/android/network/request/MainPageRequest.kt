/*
 * Carries an array of type names that defaults to three entries; equality and hashing depend on
 * types alone, so nothing from BaseRequest is compared.
 */
package com.privilin.cloudpc.android.network.request

data class MainPageRequest(
    val types: Array<String> = arrayOf("DEEPLINK", "COMMON_HTTP", "MARKET_HTTP")
) : BaseRequest() {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a subclass instance is never equal to this one.
        if (javaClass != other?.javaClass) return false
        other as MainPageRequest
        return types.contentEquals(other.types)
    }

    override fun hashCode(): Int {
        return types.contentHashCode()
    }
}
