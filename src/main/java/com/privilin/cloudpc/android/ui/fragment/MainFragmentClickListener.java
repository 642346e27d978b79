/*
 * Stateless click listener that passes the clicked view to MainFragment's static navigation-item
 * handler.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class MainFragmentClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainFragment.onNavigationItemClick(view);
    }
}
