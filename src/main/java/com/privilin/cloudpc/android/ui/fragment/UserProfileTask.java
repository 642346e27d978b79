/*
 * Packages one of four layout-time actions of a UserProfileFragment as a Runnable, chosen by
 * category.
 */
package com.privilin.cloudpc.android.ui.fragment;

public final class UserProfileTask implements Runnable {
    public final int category;
    public final UserProfileFragment fragment;

    public UserProfileTask(UserProfileFragment userProfileFragment, int category) {
        this.category = category;
        this.fragment = userProfileFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UserProfileFragment userProfileFragment = this.fragment;
        // 0 syncs the cover alpha, 1 applies the tone extension, 2 runs once the tab layout is
        // ready; any other value, such as 3, runs the app bar step.
        switch (this.category) {
            case 0:
                UserProfileFragment.syncCoverAlphaOnLayout(userProfileFragment);
                return;
            case 1:
                UserProfileFragment.applyToneExtension(userProfileFragment);
                return;
            case 2:
                UserProfileFragment.onTabLayoutReady(userProfileFragment);
                return;
            default:
                UserProfileFragment.onAppBarLayoutReady(userProfileFragment);
                return;
        }
    }
}
