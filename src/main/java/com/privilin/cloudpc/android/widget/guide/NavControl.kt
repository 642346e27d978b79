/*
 * Declares the step navigation calls: previous, next, repeat, skip and finish.
 */
package com.privilin.cloudpc.android.widget.guide

interface NavControl {
    fun preStep()

    fun nextStep()

    fun onceMore()

    fun jumpStep()

    fun finishGuide()
}
