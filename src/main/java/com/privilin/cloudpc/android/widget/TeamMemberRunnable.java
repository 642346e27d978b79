/*
 * Wraps one of two static TeamMemberListView tasks as a Runnable so it can be posted or delayed,
 * with the constructor's selector deciding which task runs.
 */
package com.privilin.cloudpc.android.widget;

public final class TeamMemberRunnable implements Runnable {
    public final int selector;
    public final TeamMemberListView memberListView;

    public TeamMemberRunnable(TeamMemberListView teamMemberListView, int i) {
        this.selector = i;
        this.memberListView = teamMemberListView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 runs delayStopAnimationTask, and any other value runs restoreState on the same list
        // view.
        switch (this.selector) {
            case 0:
                TeamMemberListView.delayStopAnimationTask(this.memberListView);
                return;
            default:
                TeamMemberListView.restoreState(this.memberListView);
                return;
        }
    }
}
