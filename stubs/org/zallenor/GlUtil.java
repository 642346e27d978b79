// Stand-in for the GL helpers of the WebRTC fork (org.zallenor.GlUtil, not served): no GL context, so no texture is made (id 0).
package org.zallenor;

public class GlUtil {
    public static int generateTexture(int target) {
        return 0;
    }
}
