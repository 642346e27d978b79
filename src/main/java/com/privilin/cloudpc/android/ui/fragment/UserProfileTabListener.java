/*
 * Acts for one UserProfileFragment both as the TabLayoutMediator tab setup and as its refresh
 * listener, passing each callback to a static method on the fragment.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class UserProfileTabListener implements OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy {
    public final UserProfileFragment fragment;

    public UserProfileTabListener(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // TabLayoutMediator calls this once per tab with the page's 0-based position, and the
        // fragment builds the tab's view from it.
        UserProfileFragment.configureTabView(this.fragment, tab, position);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refresh layout is cast to SmartRefreshLayout, so this listener must sit on that
        // layout class.
        UserProfileFragment.onRefreshLayoutRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
