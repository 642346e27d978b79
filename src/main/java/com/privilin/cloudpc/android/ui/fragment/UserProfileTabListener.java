package com.privilin.cloudpc.android.ui.fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listeners.RefreshListener;
import refresh.RefreshLayout;

/**
 * Acts both as the tab configuration strategy for a TabLayoutMediator and as the refresh listener
 * for the profile fragment.
 */
public final class UserProfileTabListener implements RefreshListener, TabLayoutMediator.TabConfigurationStrategy {
    public final UserProfileFragment fragment;

    public UserProfileTabListener(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        UserProfileFragment.configureTabView(this.fragment, tab, i);
    }

    @Override // listeners.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        UserProfileFragment.onRefreshLayoutRefresh(this.fragment, (SmartRefreshLayout) refreshLayout);
    }
}
