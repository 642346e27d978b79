/*
 * Unit-circle helpers for a point in normalized coordinates: one tests whether the point lies
 * inside the circle, the other maps it onto the circle's edge and returns the coordinates as
 * strings.
 */
package com.privilin.hmcp.utils;

public class TrackBallUtil {
    // 对比 点 是否在圆 圈内
    public static boolean distencePC(float x, float y) {
        boolean isInRange = false;
        // (0.5, 0.5) is about 0.707 away and counts as inside; (1, 1) at about 1.414 does not.
        double distence = Math.hypot(x, y);
        if (distence <= 1.0) {
            isInRange = true;
        }
        return isInRange;
    }

    // 获取 任意点 到圆边上 的 距离值
    public static String[] getPCdistence(float x, float y) {
        float new_x, new_y;
        int a, b;
        String[] x_y = new String[2];
        if (x >= 0) {
            a = 1;
        } else {
            a = -1;
        }
        if (y >= 0) {
            b = 1;
        } else {
            b = -1;
        }

        if (x == 0 && y == 0) {
            new_x = 0;
            new_y = 0;
        } else if (x != 0 && y != 0) {
            float _x = Math.abs(x);
            float _y = Math.abs(y);
            // Scales the point along its ray to length 1: (3, -4) gives ratio 0.75 and y =
            // 1/sqrt(1.5625) = 0.8, so about (0.6, -0.8).
            float _xy = _x / _y;
            float _1_xy = 1 / (_xy * _xy + 1);
            new_y = (float) Math.sqrt(_1_xy);
            new_x = a * (new_y * _xy);
            new_y = b * new_y;
        } else {
            // On an axis the non-zero coordinate is only clamped to ±1, so (0, 0.5) stays as it is
            // while (0, -2) becomes (0, -1).
            if (Math.abs(x) > 1) {
                new_x = a;
            } else {
                new_x = x;
            }

            if (Math.abs(y) > 1) {
                new_y = b;
            } else {
                new_y = y;
            }
        }
        x_y[0] = "" + new_x;
        x_y[1] = "" + new_y;
        LogUtils.d("ButtonMapp", "==getPCdistence = " + new_x + "   " + new_y);
        return x_y;
    }
}
