// Stand-in for the virtual-key engine's input callback (input.InputEventCallback): what the on-screen mouse
// buttons and sticks report to the view that sends their input.
package input;

import java.util.List;

public interface InputEventCallback {
    /** actionType is a MotionEvent action; opType 8, 9 and 10 are the left, right and middle button. */
    void onMouseTouchEvent(int actionType, int opType, int x, int y);

    /** A stick of the given source moved to (x, y), with its eight-way direction (100 to 800) before and now. */
    void onRockerTouchEvent(int state, List keys, int sourceType, int direction, int lastDirection, float x, float y);
}
