// Stand-in for the texture-to-I420 converter of the WebRTC fork (org.zallenor.YuvConverter, not served): no GL, nothing to convert or free.
package org.zallenor;

public class YuvConverter {
    public void release() {
    }
}
