/*
 * Callback interface with a single onRetry method for retry actions.
 */
package com.privilin.cloudpc.android.ui.adapter;

public interface OnRetryClickListener {
    void onRetry();
}
