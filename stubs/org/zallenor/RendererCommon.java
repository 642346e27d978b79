// Stand-in for the renderer helpers of the WebRTC fork (org.zallenor.RendererCommon, not served): the 4x4 GL
// texture matrix (column-major) as an android.graphics.Matrix of its 2D part.
package org.zallenor;

import android.graphics.Matrix;

public class RendererCommon {
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] m) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[] {m[0], m[4], m[12], m[1], m[5], m[13], m[3], m[7], m[15]});
        return matrix;
    }
}
