package com.privilin.cloudpc.android.widget.indicator.simple;

import android.content.Context;
import android.view.Gravity;

/**
 * A title whose text is centred in its view; its content edges are those of the centred text.
 */
public class PagerTitleAtCenter extends BasePagerTitleView {

    public PagerTitleAtCenter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
