// Stand-in for the plane layout helper of the renamed WebRTC fork (org.zallenor, not served): where a plane
// starts after one of the given stride and height, divided down for chroma.
package org.zallenor;

public final class PlaneLayout {
    private PlaneLayout() {
    }

    /** [base] plus [stride] rows of [height] / [divisor]. */
    public static int computeOffset(int stride, int height, int divisor, int base) {
        return base + stride * (height / divisor);
    }
}
