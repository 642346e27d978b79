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
}
