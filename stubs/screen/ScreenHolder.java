// Stand-in for the virtual-key engine's screen holder (screen.ScreenHolder), which is absent from the tree.
// Only the screen size the virtual-key add dialogs stretch to; the engine that measures it is absent, so it
// stays null and the dialogs keep their default size.
package screen;

import android.graphics.Point;

public final class ScreenHolder {
    /** Full screen size in pixels; null until set. */
    public static Point screenSize;

    private ScreenHolder() {
    }

    public static final String TAG = "ScreenHolder";
    private static final ScreenHolder INSTANCE = new ScreenHolder();
    /** Opacity of the virtual keys, 0 to 1. */
    private volatile float alpha = 1f;

    public static ScreenHolder getInstance() {
        return INSTANCE;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
