package com.privilin.cloudpc.android.widget.indicator.model;

/**
 * Where one title sits in the tab strip: its view bounds and the bounds of its drawn content,
 * in the strip's coordinates.
 */
public class LocationModel {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public int getContentWidth() {
        return contentRight - contentLeft;
    }

    public int getContentHeight() {
        return contentBottom - contentTop;
    }
}
