/*
 * Routes touch events to one of three fragments by index and returns that handler's boolean, which
 * View.OnTouchListener treats as whether the event was consumed. Index 0 expects a
 * BossWaitVideoFragment, 1 an EvaluateDetailFragment, and any other value a WorldChannelFragment.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.privilin.cloudpc.android.base.BaseFragment;

public final class FragmentTouchListener implements View.OnTouchListener {
    // Selects which fragment's handler this listener dispatches to
    public final int index;
    public final BaseFragment fragment;

    public FragmentTouchListener(BaseFragment baseFragment, int index) {
        this.index = index;
        this.fragment = baseFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The cast happens on every touch, so a mismatched fragment fails at the first event.
        switch (this.index) {
            case 0:
                return ((BossWaitVideoFragment) this.fragment).onContentTouch(view, motionEvent);
            case 1:
                return ((EvaluateDetailFragment) this.fragment).onInputTouch(view, motionEvent);
            default:
                return WorldChannelFragment.onSendButtonTouch((WorldChannelFragment) this.fragment, view, motionEvent);
        }
    }
}
