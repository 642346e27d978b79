package com.privilin.cloudpc.android.widget.indicator;

import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * How SimpleLinearIndicatorView draws the line under the titles. showMode: 2 spans the title
 * content, 3 is a pill around the content, 4 a fixedWidth line centred on the title view, 5 a
 * fixedWidth line centred on the content; any other value spans the title view. Sizes are pixels.
 */
public class IndicatorParameter {
    public int showMode;
    public int fixedWidth;
    public int indicatorHeight;
    public int radius;
    public int verticalSpace;
    /** Inset of the line from each side. */
    public int lRPadding;
    /** Extra height of the pill in mode 3, above and below. */
    public int tBPadding;
    public int gravity = Gravity.BOTTOM;
    public int indicatorColor;
    public boolean useHighColor;
    public Interpolator startInterpolator = new LinearInterpolator();
    public Interpolator endInterpolator = new LinearInterpolator();
}
