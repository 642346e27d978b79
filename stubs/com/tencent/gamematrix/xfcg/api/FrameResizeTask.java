// Stand-in for the Tencent RTC SDK's resize task of TextureViewRenderer (com.tencent.gamematrix.xfcg.api.FrameResizeTask):
// after a new frame size (0) or a size kept outside full screen (1) the view is laid out again.
package com.tencent.gamematrix.xfcg.api;

class FrameResizeTask implements Runnable {
    private final TextureViewRenderer mView;
    private final int mAction;

    FrameResizeTask(TextureViewRenderer view, int action) {
        mView = view;
        mAction = action;
    }

    @Override
    public void run() {
        mView.requestLayout();
    }
}
