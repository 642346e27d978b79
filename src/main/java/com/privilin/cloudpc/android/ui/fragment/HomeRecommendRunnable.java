/*
 * Wraps three waterfall-list layout tasks of HomeRecommendFragment as a Runnable: index 0 requests
 * a relayout through the fragment's own static method, while 1 and any higher value go to static
 * helpers on HomeRecommendFragmentInitView6 that scroll the waterfall or schedule a layout
 * refresh.
 */
package com.privilin.cloudpc.android.ui.fragment;

public final class HomeRecommendRunnable implements Runnable {
    // Selects which task this runnable runs
    public final int index;
    public final HomeRecommendFragment fragment;

    public HomeRecommendRunnable(HomeRecommendFragment homeRecommendFragment, int index) {
        this.index = index;
        this.fragment = homeRecommendFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                HomeRecommendFragment.requestWaterfallRelayout(this.fragment);
                return;
            case 1:
                HomeRecommendFragmentInitView6.runWaterfallScroll(this.fragment);
                return;
            default:
                HomeRecommendFragmentInitView6.scheduleLayoutRefresh(this.fragment);
                return;
        }
    }
}
