// Stand-in for the GL rectangle drawer of the WebRTC fork (org.zallenor.GlRectDrawer, not served): no GL, draws nothing.
package org.zallenor;

public class GlRectDrawer {
}
