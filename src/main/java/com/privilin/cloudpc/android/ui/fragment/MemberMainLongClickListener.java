package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class MemberMainLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The long click is consumed, as MemberMainFragment's tabs do, so no tooltip shows.
        return true;
    }
}
