package com.privilin.virtualkey.views;

import android.widget.FrameLayout;

/**
 * FrameLayout for the full keyboard. Its callbacks are declared by KeyboardLayoutListener.
 */
public class HmVirFullKeyBoardLayout extends FrameLayout {

    public interface KeyboardLayoutListener{

    }

    protected HmVirFullKeyBoardLayout() {
        super(null);
    }

    public void setListener(KeyboardLayoutListener listener) {
    }
}
