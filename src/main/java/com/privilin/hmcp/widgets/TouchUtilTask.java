/*
 * A Runnable that performs a single left-mouse press or release on a TouchUtil when run, so the
 * two steps can be scheduled as separate tasks.
 */
package com.privilin.hmcp.widgets;

public final class TouchUtilTask implements Runnable {
    public final TouchUtil touchUtil;
    public final int actionType;

    public TouchUtilTask(TouchUtil touchUtil, int actionType) {
        this.actionType = actionType;
        this.touchUtil = touchUtil;
    }

    @Override
    public final void run() {
        // Code 0 posts the button down, and every other code posts the up.
        switch (actionType) {
            case 0:
                TouchUtil.postLeftMouseDown(touchUtil);
                break;
            default:
                TouchUtil.postLeftMouseUp(touchUtil);
                break;
        }

    }
}
