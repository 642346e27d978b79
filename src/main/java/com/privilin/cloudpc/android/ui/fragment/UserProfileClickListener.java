/*
 * Dispatches clicks anywhere on a UserProfileFragment to one of seventeen static handlers on that
 * fragment, chosen by the type fixed at construction. One class serves every clickable element,
 * and the type alone decides the action.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class UserProfileClickListener implements View.OnClickListener {
    /**
     * Only values 0 to 15 pick a handler of their own; all others share the default.
     */
    public final int type;
    public final UserProfileFragment fragment;

    public UserProfileClickListener(UserProfileFragment userProfileFragment, int type) {
        this.type = type;
        this.fragment = userProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserProfileFragment userProfileFragment = this.fragment;
        // Each explicit case passes both the fragment and the clicked view and returns straight
        // away, so no two handlers run on one click.
        switch (this.type) {
            case 0:
                UserProfileFragment.onTimeCardClick(userProfileFragment, view);
                return;
            case 1:
                UserProfileFragment.onAssetsClick(userProfileFragment, view);
                return;
            case 2:
                UserProfileFragment.onCopyUidClick(userProfileFragment, view);
                return;
            case 3:
                UserProfileFragment.onFriendsClick(userProfileFragment, view);
                return;
            case 4:
                UserProfileFragment.onFollowingClick(userProfileFragment, view);
                return;
            case 5:
                UserProfileFragment.onFollowerListClick(userProfileFragment, view);
                return;
            case 6:
                UserProfileFragment.onFollowButtonClick(userProfileFragment, view);
                return;
            case 7:
                UserProfileFragment.onMessageClick(userProfileFragment, view);
                return;
            // Types 8 and 9 open the active-code and promoter entries; 10 and 11 the back and more
            // buttons.
            case 8:
                UserProfileFragment.onActiveCodeClick(userProfileFragment, view);
                return;
            case 9:
                UserProfileFragment.onPromoterClick(userProfileFragment, view);
                return;
            case 10:
                UserProfileFragment.onBackClick(userProfileFragment, view);
                return;
            case 11:
                UserProfileFragment.onMoreClick(userProfileFragment, view);
                return;
            // Types 12 to 15 cover wallpaper, scan, customer service and settings.
            case 12:
                UserProfileFragment.onWallpaperClick(userProfileFragment, view);
                return;
            case 13:
                UserProfileFragment.onScanClick(userProfileFragment, view);
                return;
            case 14:
                UserProfileFragment.onCustomerServiceClick(userProfileFragment, view);
                return;
            case 15:
                UserProfileFragment.onSettingClick(userProfileFragment, view);
                return;
            // Type 16 and any other unlisted value, such as -1 or 40, edit the profile, so an
            // out-of-range type opens the editor instead of failing.
            default:
                UserProfileFragment.onEditProfileClick(userProfileFragment, view);
                return;
        }
    }
}
