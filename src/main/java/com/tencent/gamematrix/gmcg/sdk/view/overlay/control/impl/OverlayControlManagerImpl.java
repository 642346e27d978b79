/*
 * Creates an OverlayControlView that fills the container and stays invisible until show. It passes
 * configuration, scene and gamepad id to a WidgetsManager, whose widget layouts come back through
 * onUpdateWidgets into that view. Adding the view and hiding it are posted to UI queues, so the
 * view is attached only after the constructor returns. onGotControlConfig reads the container and
 * overlay sizes at call time, so it gives real numbers only after layout. Once a valid config
 * arrives, the valid-config flag stays true.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.impl;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.service.CGOverlayControlConfig;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.OverlayControlManager;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.view.OverlayControlView;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.WidgetsManager;

import java.util.List;

public class OverlayControlManagerImpl implements OverlayControlManager {
    private static final String TAG = OverlayControlManagerImpl.class.getSimpleName();
    private final FrameLayout mContainerView;
    private final OverlayControlView mOverlayControlView;
    private final WidgetsManager mWidgetsManager;
    private boolean mIsGotValidControlConfig = false;
    private CGOverlayControlConfig mOverlayControlConfig;

    public OverlayControlManagerImpl(FrameLayout containerView, boolean isSkipCheckForTest, DcMsgSender dcMsgSender, VirtualMouseMovementListener virtualMouseMovementListener) {
        this.mContainerView = containerView;
        this.mOverlayControlView = new OverlayControlView(containerView.getContext());
        // The view is made invisible right away, so it never flashes visible when the posted add
        // attaches it.
        mOverlayControlView.setVisibility(View.INVISIBLE);
        this.setupOverlayControlView();
        this.hideOverlay();
        this.mWidgetsManager = new WidgetsManager(containerView.getContext(), isSkipCheckForTest, dcMsgSender, virtualMouseMovementListener);
        // Registers the callback through which WidgetsManager hands over each list of widget views
        // and their layout params.
        mWidgetsManager.setWidgetsUpdateListener(this::onUpdateWidgets);
    }

    private void hideOverlay() {
        CGLog.i(TAG, "hideOverlay");
        // The visibility change is posted to the view's UI queue. It is skipped there when the
        // view already has that visibility.
        mOverlayControlView.post(() -> {
            if (mOverlayControlView.getVisibility() != View.INVISIBLE)
                mOverlayControlView.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * A null list is only logged, and the widgets already in the overlay stay as they were.
     */
    public void onUpdateWidgets(List<Pair<View, FrameLayout.LayoutParams>> layoutParams) {
        CGLog.i(TAG, "onUpdateWidgets");
        if(layoutParams != null){
            mOverlayControlView.updateWidgets(layoutParams);
        }
        else{
            CGLog.i(TAG, "onUpdateWidgets");
        }
    }

    /**
     * Removes at most one earlier OverlayControlView from the container. The loop stops at the
     * first match because removal shifts the later indices.
     */
    private void setupOverlayControlView() {
        // 检查mOverlayControlView是否已添加到mContainerView中
        for (int i = 0; i < mContainerView.getChildCount(); i++) {
            if (mContainerView.getChildAt(i) instanceof OverlayControlView) {
                mContainerView.removeViewAt(i);
                break;
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The add is posted to the container's queue, so until it runs the overlay has no parent
        // and reports width and height 0.
        mContainerView.post(() -> addOverlayControlView(layoutParams));
    }

    public void addOverlayControlView(FrameLayout.LayoutParams layoutParams) {
        CGLog.i(TAG, "addView of OverlayControlView");
        mContainerView.addView(mOverlayControlView, layoutParams);
    }

    private void showOverlay() {
        CGLog.i(TAG, "showOverlay");
        // The visibility check runs at once but the change is posted, so a pending hide from
        // hideOverlay can still leave the view invisible afterwards.
        if (mOverlayControlView.getVisibility() != View.VISIBLE)
            mOverlayControlView.post(() -> mOverlayControlView.setVisibility(View.VISIBLE));
    }

    @Override
    public void show() {
        showOverlay();
    }

    @Override
    public void dismiss() {
        hideOverlay();
    }

    @Override
    public boolean isGotValidControlConfig() {
        CGLog.i(TAG, "isGotValidControlConfig with " + mIsGotValidControlConfig);
        return mIsGotValidControlConfig;
    }

    @Override
    public void onGameSceneChanged(int gameScene) {
        CGLog.i(TAG, "onGameSceneChanged scene:" + gameScene);
        mWidgetsManager.onGameSceneChanged(gameScene);
    }

    @Override
    public void onGotControlConfig(CGOverlayControlConfig controlConfig) {
        CGLog.i(TAG, "onGotControlConfig");
        if (controlConfig.isValid()) {
            // The sizes are read right now; if this runs before layout, WidgetsManager receives
            // zeros.
            mWidgetsManager.setSize(mContainerView.getWidth(), mContainerView.getHeight(),
                    mOverlayControlView.getWidth(), mOverlayControlView.getHeight());
            mWidgetsManager.onGotControlConfig(controlConfig);
            // Nothing sets this back to false, so a later invalid config does not clear it.
            this.mIsGotValidControlConfig = true;
        } else {
            CGLog.i(TAG, "onGotControlConfig with invalid CGOverlayControlConfig");
        }
    }

    @Override
    public void setGamepadPlayerId(int gamepadPlayerId) {
        CGLog.i(TAG, "setGamepadPlayerId" + gamepadPlayerId);
        this.mWidgetsManager.setGamepadPlayerId(gamepadPlayerId);
    }
}
