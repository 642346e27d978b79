package com.privilin.cloudpc.android.ui.fragment

import d7.e

/**
 * Paging state is left unchanged, so the next attempt requests the same seq.
 */
internal fun finishLoadMoreFailed(layout: e): e =
    layout.a(false)
