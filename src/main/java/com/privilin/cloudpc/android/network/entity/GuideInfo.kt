/*
 * Mutable guide entry whose fields start empty, zero or false.
 */
package com.privilin.cloudpc.android.network.entity

class GuideInfo {
    var id = 0
    var gif = ""
    var tip = ""
    var isSelect = false
    var bigImg = ""
    /**
     * trimMargin strips each line up to its bar, giving a brace block that leaves out isSelect.
     */
    override fun toString(): String {
        return """
            |{
            |id = $id,
            |gif = $gif,
            |bigImg = $bigImg,
            |tip = $tip
            |}
            """.trimMargin()
    }
}
