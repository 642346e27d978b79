/*
 * A null id passes through unchanged as null.
 */
package com.privilin.cloudpc.android.ui.fragment

/** 仅去首尾空白。 */
private object IdRawTrim : (String?) -> String? {
    override fun invoke(id: String?): String? {
        return id?.trim()
    }
}
