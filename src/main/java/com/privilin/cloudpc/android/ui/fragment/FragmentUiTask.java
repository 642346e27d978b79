/*
 * Packages one of six UI updates as a Runnable, with the target fragment and an untyped payload
 * chosen by category. Both are cast only when run executes, so a category paired with the wrong
 * fragment or payload fails at that point, not at construction. The field named action holds that
 * payload.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.content.res.Configuration;

import com.privilin.cloudpc.android.base.BaseFragment;

import java.util.List;

public final class FragmentUiTask implements Runnable {
    public final Object action;
    public final BaseFragment fragment;
    public final int category;

    public FragmentUiTask(int category, BaseFragment baseFragment, Object payload) {
        this.category = category;
        this.fragment = baseFragment;
        this.action = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object action = this.action;
        BaseFragment fragment = this.fragment;
        switch (this.category) {
            case 0:
                BottomGiftHandler.applyButtonGradient((MainFragment) fragment, (int[]) action);
                return;
            case 1:
                // Only width and height are passed on; a 1920 by 1080 VideoSize becomes
                // adjustVideoAndCheckBlur(1920, 1080).
                androidx.media3.common.VideoSize videoSize = (androidx.media3.common.VideoSize) action;
                ((BossWaitVideoFragment) fragment).adjustVideoAndCheckBlur(videoSize.width, videoSize.height);
                return;
            case 2:
                ((GameMobileFragment) fragment).updateMobileRankData((List) action);
                return;
            case 3:
                GamePcFragment.bindPcRankData((GamePcFragment) fragment, (List) action);
                return;
            case 4:
                ((HomeLatestFragment) fragment).onConfigurationChanged((Configuration) action);
                return;
            // Category 5 and any unlisted value land here and need a MemberInfoFragment with a
            // List.
            default:
                MemberInfoFragment.onTipTvBubblesUpdate((MemberInfoFragment) fragment, (List) action);
                return;
        }
    }
}
