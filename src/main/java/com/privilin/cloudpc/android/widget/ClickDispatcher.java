/*
 * Forwards a click to one of four static handlers, chosen by a kind number fixed at construction,
 * and passes each handler the stored target and the clicked view.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast to the type the chosen kind expects. Kinds 0 to 2 are matched
        // exactly, and every other value, negative ones included, goes to the zoom control
        // handler.
        switch (kind) {
            case 0:
                EggStateManager$loadInitialAnimation$1$1$1$1.onEggClicked((EggStateManager) target, view);
                break;
            case 1:
                UserLevelDisplayView.onLowerPartClick((UserLevelDisplayView) target, view);
                break;
            case 2:
                VideoPlaybackManager.onMuteButtonClick((VideoPlaybackManager) target, view);
                break;
            default:
                ZoomControlView.handleZoomButtonClick((ZoomControlView) target, view);
                break;
        }
    }

}
