// Listener of the hmcp SDK's TV model (com.privilin.hmcp.listeners.TvModelListener), written from the view that
// implements it: the render view and orientation the model rotates.
package com.privilin.hmcp.listeners;

import android.widget.FrameLayout;

import com.privilin.hmcp.enums.ScreenOrientation;

public interface TvModelListener {
    IStreamModel getIStreamModel();

    IRenderViewBase onGetRenderView();

    ScreenOrientation onScreenOrientation();

    void onTvRotatedChange(boolean isRotated);

    FrameLayout onGetSwitchOrientationTargetView();

    void onMouseRotate(boolean showMouseRotate);

    boolean isSupportRotate();
}
