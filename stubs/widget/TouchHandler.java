// Stand-in for the virtual-key engine's touch handler (widget.TouchHandler): one on-screen control of a virtual
// texture view, which takes the view's touches, draws itself on the view's canvas and follows its opacity.
package widget;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface TouchHandler {
    /** Returns true when the control used the touch. */
    boolean onTouchEvent(MotionEvent event);

    void setOpacity(float opacity);

    void draw(Canvas canvas);
}
