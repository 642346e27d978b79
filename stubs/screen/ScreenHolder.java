// Stand-in for the virtual-key engine's screen holder (screen.ScreenHolder), which is absent from the tree.
// The screen size the virtual-key add dialogs stretch to (the engine that measures it is absent, so it stays null
// and the dialogs keep their default size), its log tag and the opacity the texture view hands it.
package screen;

import android.graphics.Point;

public final class ScreenHolder {
    /** Full screen size in pixels; null until set. */
    public static Point screenSize;

    private ScreenHolder() {
    }

    public static final String TAG = "ScreenHolder";
    private static final ScreenHolder INSTANCE = new ScreenHolder();

    public static ScreenHolder getInstance() {
        return INSTANCE;
    }

    /** Opacity of the virtual keys, 0 to 1; the view hands it to each control itself, so it is not kept. */
    public void setAlpha(float alpha) {
    }
}
