/*
 * Declares an empty FrameLayout subclass whose only constructor takes no arguments.
 */
package com.privilin.virtualkey.views;

import android.widget.FrameLayout;

public class HmVirKeyboardLayout extends FrameLayout {

    protected HmVirKeyboardLayout() {
        super(null);
    }


}
