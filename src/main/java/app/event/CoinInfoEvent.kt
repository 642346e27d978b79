/*
 * Wraps one CoinInfo as an event whose equality, hash and text all come from that single field
 * alone.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.CoinInfo

class CoinInfoEvent(val coinInfo: CoinInfo) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinInfoEvent) return false
        return coinInfo == other.coinInfo
    }

    override fun hashCode(): Int {
        return coinInfo.hashCode()
    }

    override fun toString(): String {
        return "EVENT_COIN_INFO(coinInfo=$coinInfo)"
    }
}
