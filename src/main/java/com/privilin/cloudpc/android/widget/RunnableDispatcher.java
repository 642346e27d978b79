/*
 * When run, passes the stored target to one of three static handlers chosen by kind. Kind 0 goes
 * to the egg slide-in end handler, kind 1 to the code view's focus request, and anything else to
 * the zoom control's post handler.
 */
package com.privilin.cloudpc.android.widget;

public final class RunnableDispatcher implements Runnable {

    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EggStateManager$showEggLayout$2.onSlideInEnd((EggStateManager) target);
                break;
            case 1:
                VerificationCodeView.requestEditFocus((VerificationCodeView) target);
                break;
            default:
                ZoomControlView.handleExpandedStatePost((ZoomControlView) target);
                break;
        }
    }

}
