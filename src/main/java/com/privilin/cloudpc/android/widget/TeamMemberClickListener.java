/*
 * Routes clicks inside a TeamMemberListView to its minimize handler or its microphone handler,
 * chosen by a selector set once at construction.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class TeamMemberClickListener implements View.OnClickListener {
    public final int selector;
    public final TeamMemberListView memberListView;

    public TeamMemberClickListener(TeamMemberListView teamMemberListView, int i) {
        this.selector = i;
        this.memberListView = teamMemberListView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only selector 0 minimizes. A value of 1 or any other number reaches onMicClick instead
        // of failing.
        switch (this.selector) {
            case 0:
                TeamMemberListView.onMinimizeClick(this.memberListView, view);
                return;
            default:
                TeamMemberListView.onMicClick(this.memberListView, view);
                return;
        }
    }
}
