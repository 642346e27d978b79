// Stand-in for the renamed WebRTC fork's EGL renderer (org.zallenor.EglRenderer). The WebRTC stack is not in
// the tree and nothing here draws; only the renderer's callback type, which the SDK's frame reporter
// implements, is kept.
package org.zallenor;

public class EglRenderer {
    /** The render times (ms) of frames drawn since the last call. */
    public interface FrameCallback {
        void onFrameRendered(long[] frameUpdateTimes);
    }
}
