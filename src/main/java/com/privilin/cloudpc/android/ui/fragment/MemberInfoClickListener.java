/*
 * Routes clicks in a MemberInfoFragment to seven static handlers on that fragment, selected by the
 * type fixed at construction; the clicked view is passed along with the fragment.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class MemberInfoClickListener implements View.OnClickListener {
    public final int type;
    public final MemberInfoFragment fragment;

    public MemberInfoClickListener(MemberInfoFragment memberInfoFragment, int type) {
        this.type = type;
        this.fragment = memberInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MemberInfoFragment memberInfoFragment = this.fragment;
        // 0 collect more, 1 init-view click, 2 member pay, 3 renew, 4 reserve, 5 exclusive; any
        // other value, such as 6 or 20, handles benefits, so an unexpected type opens benefits
        // rather than failing.
        switch (this.type) {
            case 0:
                MemberInfoFragment.onCollectMoreClick(memberInfoFragment, view);
                return;
            case 1:
                MemberInfoFragment.handleInitViewClick(memberInfoFragment, view);
                return;
            case 2:
                MemberInfoFragment.onJumpMemberPayClick(memberInfoFragment, view);
                return;
            case 3:
                MemberInfoFragment.onRenewClick(memberInfoFragment, view);
                return;
            case 4:
                MemberInfoFragment.onReserveClick(memberInfoFragment, view);
                return;
            case 5:
                MemberInfoFragment.handleExclusiveClick(memberInfoFragment, view);
                return;
            default:
                MemberInfoFragment.handleBenefitsClick(memberInfoFragment, view);
                return;
        }
    }
}
