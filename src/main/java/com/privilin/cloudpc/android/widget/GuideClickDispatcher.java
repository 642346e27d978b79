/*
 * Click listener bound to one guide view: kind 0 advances it with jumpStep, any other kind ends it
 * with finishGuide, and the clicked view is not used.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class GuideClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final BaseGuideView guideView;

    public GuideClickDispatcher(BaseGuideView guideView, int kind) {
        this.kind = kind;
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                guideView.jumpStep();
                break;
            default:
                guideView.finishGuide();
                break;
        }
    }

}
