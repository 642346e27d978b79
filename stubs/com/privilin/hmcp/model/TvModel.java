// The hmcp SDK's TV model (com.privilin.hmcp.model.TvModel), written from the view that uses it: on a TV the
// cloud's "orientation" message turns the video view a quarter turn when the game's orientation differs from
// the screen's, and back when it matches again.
package com.privilin.hmcp.model;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.TvModelListener;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONObject;

public class TvModel {
    private static final String TAG = "TvModel";
    private TvModelListener listener;
    private boolean rotated;

    public void setListener(TvModelListener listener) {
        this.listener = listener;
    }

    /** [message] carries the game's orientation, e.g. {"orientation":"portrait"} (or under "data"). */
    public void switchOrientation(String message) {
        if (listener == null || TextUtils.isEmpty(message) || !listener.isSupportRotate()) {
            return;
        }
        String orientation;
        try {
            JSONObject json = new JSONObject(message);
            JSONObject data = json.optJSONObject("data");
            orientation = json.has("orientation") || data == null ? json.optString("orientation") : data.optString("orientation");
        } catch (Exception e) {
            LogUtils.e(TAG, "switchOrientation: " + e.getMessage());
            return;
        }
        boolean gamePortrait = orientation.toLowerCase().contains("portrait");
        boolean screenPortrait = listener.onScreenOrientation() == ScreenOrientation.PORTRAIT;
        boolean rotate = gamePortrait != screenPortrait;
        if (rotate == rotated) {
            return;
        }
        rotated = rotate;
        FrameLayout target = listener.onGetSwitchOrientationTargetView();
        if (target != null) {
            target.setRotation(rotate ? 90f : 0f);
        }
        listener.onTvRotatedChange(rotate);
        listener.onMouseRotate(rotate);
    }
}
