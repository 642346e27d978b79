// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.FrameCaptureCallback), written from its
// callers: a captured frame of the stream.
package com.privilin.hmcp.listeners;

import android.graphics.Bitmap;

public interface FrameCaptureCallback {
    void onFrameCapture(Bitmap bitmap);
}
