/*
 * Turns a view click into a call to one of four static handlers, selected by the int type fixed at
 * construction. The fragment and payload are stored loosely typed and cast only when onClick runs,
 * so each type must be paired with the matching fragment and payload class.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

import com.privilin.cloudpc.android.base.BaseFragment;
import com.privilin.cloudpc.android.network.entity.AdBanner;

public final class BannerClickListener implements View.OnClickListener {
    public final int type;
    public final BaseFragment fragment;
    public final Object payload;

    public BannerClickListener(int type, BaseFragment fragment, Object payload) {
        this.type = type;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object payload = this.payload;
        BaseFragment fragment = this.fragment;
        // Types 0 to 2 cast to MainFragment and String; any other value, such as 3 or -1, takes
        // the default and needs a MemberInfoFragment with an AdBanner, else the click throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                BottomGiftHandler.onGiftBannerClick((String) payload, (MainFragment) fragment, view);
                return;
            case 1:
                BottomGiftHandler.onGiftButtonClick((String) payload, (MainFragment) fragment, view);
                return;
            case 2:
                FloatIconConfigHandler.onFloatIconClick((String) payload, (MainFragment) fragment, view);
                return;
            default:
                MemberInfoFragment.onBannerClick((AdBanner) payload, (MemberInfoFragment) fragment, view);
                return;
        }
    }
}
