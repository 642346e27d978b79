// Stand-in for the renamed WebRTC fork's EGL renderer (org.zallenor.EglRenderer). The WebRTC stack is not in
// the tree and nothing here draws; only the renderer's callback types, which the SDK's frame reporter and
// renderers implement, are kept.
package org.zallenor;

import android.graphics.Bitmap;

public class EglRenderer {
    /** The render times (ms) of frames drawn since the last call. */
    public interface FrameCallback {
        void onFrameRendered(long[] frameUpdateTimes);
    }

    /** A bitmap of a drawn frame. */
    public interface FrameListener {
        void onFrame(Bitmap bitmap);
    }
}
