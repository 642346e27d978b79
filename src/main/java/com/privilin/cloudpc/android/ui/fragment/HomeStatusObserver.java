/*
 * Lifecycle observer that hands every new Integer status to HomeFragment's static handler, holding
 * no fragment reference.
 */
package com.privilin.cloudpc.android.ui.fragment;

import androidx.lifecycle.Observer;

public final class HomeStatusObserver implements Observer<Integer> {
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Integer num) {
        HomeFragment.onStatusChanged(num);
    }
}
