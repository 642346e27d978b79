/*
 * Runnable that calls HomeFragment's static reset of the guest-login suppression for the stored
 * fragment each time it runs.
 */
package com.privilin.cloudpc.android.ui.fragment;

public final class HomeDelayedRunnable implements Runnable {
    public final int index;
    public final HomeFragment fragment;

    public HomeDelayedRunnable(HomeFragment homeFragment, int index) {
        this.index = index;
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment.resetSuppressGuestLogin(this.fragment);
    }
}
