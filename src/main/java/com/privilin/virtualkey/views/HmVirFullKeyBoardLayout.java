package com.privilin.virtualkey.views;

import android.widget.FrameLayout;

/**
 * FrameLayout for the full keyboard. Its callbacks are declared by KeyboardLayoutListener.
 */
public class HmVirFullKeyBoardLayout extends FrameLayout {

    /** Whether the letters are upper case: the game's caps lock, which the video view keeps in step. */
    public static boolean IS_UPPER;

    public interface KeyboardLayoutListener{

    }

    protected HmVirFullKeyBoardLayout() {
        super(null);
    }

    public void setListener(KeyboardLayoutListener listener) {
    }
}
