/*
 * Routes each ValueAnimator update to one of two static handlers, chosen by the int fixed at
 * construction, and passes along the stored view and the animator.
 */
package com.privilin.cloudpc.android.widget;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final View animatedView;

    public AnimatorUpdateDispatcher(View view, int kind) {
        this.kind = kind;
        this.animatedView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kind 0 casts the view to AiHelperTypingDotsView; any other value casts it to
        // ScanLineView. A mismatched view therefore throws ClassCastException on the first frame.
        switch (kind) {
            case 0:
                AiHelperTypingDotsView.updateAlphaFromAnimation((AiHelperTypingDotsView) animatedView, valueAnimator);
                break;
            default:
                ScanLineView.onAnimationUpdate((ScanLineView) animatedView, valueAnimator);
                break;
        }
    }

}
