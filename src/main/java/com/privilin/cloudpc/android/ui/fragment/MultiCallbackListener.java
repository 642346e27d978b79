/*
 * Implements five callback interfaces at once so a single object can serve several fragments; the
 * callback that fires, and for refresh and load-more also the index, decide which fragment type
 * the stored Fragment is cast to. A mismatch between fragment and callback or index throws
 * ClassCastException only when that callback fires.
 */
package com.privilin.cloudpc.android.ui.fragment;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.privilin.cloudpc.android.dialog.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.db.AccountInfo;
import app.db.AccountRecordDao;

public final class MultiCallbackListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, BaseDialog.CancelListener, TabLayoutMediator.TabConfigurationStrategy, AccountRecordDao.QueryCallback2<List<AccountInfo>>, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    // Selects which fragment's handler the load-more and refresh callbacks dispatch to
    public final int index;
    public final Fragment fragment;

    public MultiCallbackListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Ignores the index, so the stored fragment must be a MemberInfoFragment whenever this object
     * is registered as a dialog cancel listener.
     */
    @Override
    public final void onCancel() {
        MemberInfoFragment.onResetMemberDiskDialog((MemberInfoFragment) this.fragment);
    }

    /**
     * The account lookup result (AccountQueryTask). Ignores the index too, so the fragment must be
     * a PhoneInputFragment.
     */
    @Override // app.db.AccountRecordDao.QueryCallback2
    public final void onLoaded(List<AccountInfo> accounts) {
        ((PhoneInputFragment) this.fragment).onAccountListLoaded(accounts);
    }

    /**
     * Also ignores the index: tab setup expects a MemberMainFragment and passes each tab with its
     * position.
     */
    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ((MemberMainFragment) this.fragment).configureTab(tab, position);
    }

    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Load more uses its own index set: 5 expects SelectedGameListFragment, 7
        // UserGameCareerFragment, and any other value is treated as a UserGameReviewFragment.
        switch (this.index) {
            case 5:
                ((SelectedGameListFragment) this.fragment).onLoadMoreRequested(refreshLayout);
                return;
            // UserGameCareerFragment answers load more through its handleRefresh method, receiving
            // the layout as the RefreshLayout interface without a cast.
            case 7:
                ((UserGameCareerFragment) this.fragment).handleRefresh(refreshLayout);
                return;
            default:
                ((UserGameReviewFragment) this.fragment).onRefreshLoadMore(refreshLayout);
                return;
        }
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        Fragment fragment = this.fragment;
        // Refresh uses a separate index set: 0 BossFightGameListFragment, 4 RankFragment, anything
        // else TeamGameListFragment, and every branch casts the layout to SmartRefreshLayout.
        switch (this.index) {
            case 0:
                ((BossFightGameListFragment) fragment).refreshData((SmartRefreshLayout) refreshLayout);
                return;
            case 4:
                ((RankFragment) fragment).onRefresh((SmartRefreshLayout) refreshLayout);
                return;
            default:
                ((TeamGameListFragment) fragment).onRefreshRequested((SmartRefreshLayout) refreshLayout);
                return;
        }
    }
}
