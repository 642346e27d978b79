package com.privilin.cloudpc.android.ui.adapter

/**
 * Declares no members; the adapter only holds it as a nullable reference.
 */
interface ResolutionListener
