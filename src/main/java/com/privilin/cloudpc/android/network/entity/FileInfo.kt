/*
 * Links a file id and integer type to its URL.
 */
package com.privilin.cloudpc.android.network.entity

data class FileInfo(
    var id: Int,
    var type: Int,
    var url: String
)
