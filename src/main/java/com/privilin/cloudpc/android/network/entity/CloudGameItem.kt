/*
 * Describes one cloud game as serializable data, with optional image resources in resourceMap;
 * equals and hashCode are overridden to look only at id and running.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CloudGameItem(
    var description: String = "",
    var id: String = "",
    var name: String = "",
    var running: Boolean = false,
    var status: String = "",
    var resourceMap: CloudGameResource? = null,
    var platformBadgeUrl: String = "",
    var platformName: String = "",
    var joGame: Boolean = false,
    var screenSetup: String = "UNKNOWN",//LEFT 左专
           //   RIGHT  右专
                //    BOTH 双专
    var label:String = "",
    var labelName:String = ""
) : Serializable {

    // Items are equal when they share the id and the running state.
    override fun equals(other: Any?): Boolean {
        if (other is CloudGameItem) {
            return id == other.id && running == other.running
        }
        return super.equals(other)
    }

    /**
     * The hash mixes only id and running, matching equals, so items that differ only in other
     * fields count as the same key in hash sets and maps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + running.hashCode()
        return result
    }
}
