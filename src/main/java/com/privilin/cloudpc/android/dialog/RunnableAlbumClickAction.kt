/*
 * Lets a Runnable be passed wherever a () -> Unit is expected.
 */
package com.privilin.cloudpc.android.dialog

class RunnableAlbumClickAction(
    private val onAlbumClick: Runnable
) : () -> Unit {

    override fun invoke() {
        onAlbumClick.run()
        return kotlin.Unit
    }
}
