/*
 * Turns the cursor data in a GSSDK.GameCursor message into pixel sizes, positions and hot spots
 * for the local render view. When percentage mode is on, the message's ratios are multiplied by
 * view or screen dimensions and the ratios are cached in fields. Otherwise the absolute values in
 * the message are returned unchanged. The three getters each return a two-element array, and -1 in
 * it means no usable value. refreshCursorState later re-applies the cached ratios to the current
 * view dimensions and reports the results through GameCursorListener, so it only produces output
 * after the getters have cached ratios in percentage mode.
 */
package com.privilin.hmcp.model;

import android.content.Context;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.rtc.widgets.RtcSurfaceViewRenderer;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.LogUtils;

public class GameCursorModel {

    /**
     * Size ratios cached by getMouseSize. They are boxed so that null means none received yet, and
     * refreshCursorState skips the size step while either is null.
     */
    private Float widthRatio;
    private Float heightRatio;
    /**
     * Position ratios cached by getMousePosition, even when no render view was available at that
     * moment.
     */
    private Float xPositionRatio;
    private Float yPositionRatio;
    /**
     * Hot-spot ratios cached by getMouseHotSpot, but only when the caller's widthP and heightP
     * were both positive.
     */
    private Float xHotSpotRatio;
    private Float yHotSpotRatio;
    /**
     * Defaults to false, so every getter works in absolute mode until
     * setPositionPercentageEnable(true) is called.
     */
    private boolean positionPercentageEnable;


    private static final String TAG = GameCursorModel.class.getSimpleName();

    /**
     * Callback used only by refreshCursorState to push recomputed size, position and hot-spot
     * values.
     */
    public interface GameCursorListener {

        void onCursorHotSpot(int hotSpotX, int hotSpotY, int mouseWidth, int mouseHeight);

        void onCursorPosition(int mouseX, int mouseY);

        void onCursorSize(int mouseWidth, int mouseHeight);
    }

    /**
     * Scales a horizontal ratio to pixels. Without a view it falls back to the screen size, and in
     * PORTRAIT it takes the screen height as the width. For example, ratio 0.05 in landscape on a
     * 1920-wide view gives (int) 96.0 = 96.
     */
    private int percentageToAbsoluteX(Context context, IRenderViewBase renderViewBase,
                                      ScreenOrientation screenOrientation, float percentageX) {
        int viewWidth;

        if (null == renderViewBase || null == renderViewBase.getView()) {
            if (screenOrientation == ScreenOrientation.PORTRAIT) {
                viewWidth = ConfigUtil.getScreenHeight(context);
            } else {
                viewWidth = ConfigUtil.getScreenWidth(context);
            }
        } else {
            if (screenOrientation == ScreenOrientation.PORTRAIT) {
                // In portrait an RtcSurfaceViewRenderer supplies its height as the horizontal
                // extent, while other renderers keep their own width.
                if (renderViewBase instanceof RtcSurfaceViewRenderer) {
                    viewWidth = renderViewBase.getView().getHeight();
                } else {
                    viewWidth = renderViewBase.getView().getWidth();
                }
            } else {
                viewWidth = renderViewBase.getView().getWidth();
            }
            DialogHelper.logInfoWithInt("percentageToAbsoluteX, viewWidth = ", viewWidth, TAG);
        }

        // The int cast truncates toward zero, so small ratios can yield 0. For example, 0.0004 ×
        // 1920 = 0.768, which becomes 0.
        return (int) (percentageX * viewWidth);
    }


    /**
     * Mirror of percentageToAbsoluteX for the vertical axis, with the same portrait swaps: screen
     * width without a view, and view width for an RtcSurfaceViewRenderer.
     */
    private int percentageToAbsoluteY(Context context, IRenderViewBase renderViewBase,
                                      ScreenOrientation screenOrientation, float percentageY) {
        int viewHeight;

        if (null == renderViewBase || null == renderViewBase.getView()) {
            if (screenOrientation == ScreenOrientation.PORTRAIT) {
                viewHeight = ConfigUtil.getScreenWidth(context);
            } else {
                viewHeight = ConfigUtil.getScreenHeight(context);
            }
        } else {
            if (screenOrientation == ScreenOrientation.PORTRAIT) {
                if (renderViewBase instanceof RtcSurfaceViewRenderer) {
                    viewHeight = renderViewBase.getView().getWidth();
                } else {
                    viewHeight = renderViewBase.getView().getHeight();
                }
            } else {
                viewHeight = renderViewBase.getView().getHeight();
            }
            DialogHelper.logInfoWithInt("percentageToAbsoluteY, viewHeight = ", viewHeight, TAG);
        }

        return (int) (percentageY * viewHeight);
    }

    /**
     * Percentage mode acts only when the message carries cursorPosRatio, and it scales that ratio
     * through getPositionX/Y. Absolute mode copies cursorPos unchanged. If the relevant field is
     * absent, the result is -1, -1.
     */
    public int[] getMousePosition(Context context, GSSDK.GameCursor gameCursor, IRenderViewBase renderViewBase,
                                  ScreenOrientation screenOrientation) {
        int mouseX = -1;
        int mouseY = -1;
        if (isPositionPercentageEnable()) {
            if (gameCursor.hasCursorPosRatio()) {
                GSSDK.CoordinatePosRatio coordinatePosRatio = gameCursor.getCursorPosRatio();
                // The ratios are cached before the view check so that refreshCursorState can
                // compute the position once a view exists.
                this.xPositionRatio = coordinatePosRatio.getX();
                this.yPositionRatio = coordinatePosRatio.getY();
                if (renderViewBase != null) {
                    mouseX = getPositionX(renderViewBase, screenOrientation, coordinatePosRatio.getX());
                    mouseY = getPositionY(renderViewBase, screenOrientation, coordinatePosRatio.getY());
                    // Negative results, which only arise from negative ratios, are folded into the
                    // -1 sentinel.
                    if (mouseX < 0) mouseX = -1;
                    if (mouseY < 0) mouseY = -1;
                    LogUtils.d(TAG, "update cursor position, process percentage, coordinate pos ratio x = " + coordinatePosRatio.getX() + "; coordinate pos ratio y = " + coordinatePosRatio.getY()
                            + "; mouseX =" + mouseX + "; mouseY = " + mouseY);
                } else {
                    // With no view, the position falls back to 0, 0 rather than -1. The ratios are
                    // still cached above.
                    LogUtils.d(TAG, "renderViewBase is null, xPositionRatio and yPositionRatio set 0");
                    mouseX = 0;
                    mouseY = 0;
                }

            }
        } else {
            if (gameCursor.hasCursorPos()) {
                GSSDK.CoordinatePos coordinatePos = gameCursor.getCursorPos();
                mouseX = coordinatePos.getX();
                mouseY = coordinatePos.getY();
                LogUtils.d(TAG, "update cursor position, process absolute, x = " + coordinatePos.getX() + "; y = " + coordinatePos.getY()
                        + "; mouseX =" + mouseX + ";mouseY = " + mouseY);
            }
        }

        return new int[]{mouseX, mouseY};
    }

    /**
     * Percentage mode needs both size ratios above zero and converts them through
     * percentageToAbsoluteX/Y. Absolute mode needs both sizes to be nonzero, so negative sizes
     * pass through. Otherwise the result is -1, -1.
     */
    public int[] getMouseSize(Context context, GSSDK.GameCursor gameCursor, IRenderViewBase renderViewBase,
                              ScreenOrientation screenOrientation) {
        int mouseWidth = -1;
        int mouseHeight = -1;
        if (isPositionPercentageEnable()) {
            if (gameCursor.getCursorWidthRatio() > 0 && gameCursor.getCursorHeightRatio() > 0) {
                this.widthRatio = gameCursor.getCursorWidthRatio();
                this.heightRatio = gameCursor.getCursorHeightRatio();
                if (renderViewBase != null) {
                    mouseWidth = percentageToAbsoluteX(context, renderViewBase, screenOrientation, gameCursor.getCursorWidthRatio());
                    mouseHeight = percentageToAbsoluteY(context, renderViewBase, screenOrientation, gameCursor.getCursorHeightRatio());
                    // A ratio too small to cover one pixel truncates to 0 and is reported as -1.
                    // For example, 0.0004 × 1920 gives 0, which becomes -1.
                    if (mouseWidth <= 0) mouseWidth = -1;
                    if (mouseHeight <= 0) mouseHeight = -1;
                    LogUtils.d(TAG, "update cursor size, process percentage, cursor width = " + gameCursor.getCursorWidth() + "; cursor height = " + gameCursor.getCursorHeight()
                            + "; cursor width ratio = " + gameCursor.getCursorWidthRatio() + "; cursor height ratio = " + gameCursor.getCursorHeightRatio()
                            + "; mouse width = " + mouseWidth + "; mouse height = " + mouseHeight);
                } else {
                    LogUtils.d(TAG, "renderViewBase is null, mouseWidth and mouseHeight set 1");
                    // With no view, the size falls back to 1, 1 while the ratios stay cached for a
                    // later refresh.
                    mouseWidth = 1;
                    mouseHeight = 1;
                }
            }
        } else {
            if (gameCursor.getCursorWidth() != 0 && gameCursor.getCursorHeight() != 0) {
                mouseWidth = gameCursor.getCursorWidth();
                mouseHeight = gameCursor.getCursorHeight();
                LogUtils.d(TAG, "update cursor size, process absolute, width = " + gameCursor.getCursorWidth() + "; height = " + gameCursor.getCursorHeight()
                        + "; mouseWidth =" + mouseWidth + "; mouseHeight = " + mouseHeight);
            }
        }

        return new int[]{mouseWidth, mouseHeight};
    }

    /**
     * Unlike percentageToAbsoluteX, PORTRAIT uses the view height for every renderer type, and a
     * missing view or orientation gives 0 instead of a screen-size fallback. For example, ratio
     * 0.5 in landscape on a 1280-wide view gives 640.
     */
    private int getPositionX(IRenderViewBase renderViewBase,
                             ScreenOrientation screenOrientation, float xPositionRatio) {
        if (null == renderViewBase || null == renderViewBase.getView() || null == screenOrientation) return 0;

        int width;
        if (screenOrientation == ScreenOrientation.PORTRAIT) {
            width = renderViewBase.getView().getHeight();
            DialogHelper.logInfoWithInt("getPositionX, PORTRAIT, width = ", width, TAG);
        } else {
            width = renderViewBase.getView().getWidth();
            DialogHelper.logInfoWithInt("getPositionX, LANDSCAPE, width = ", width, TAG);
        }
        int x = (int) (width * xPositionRatio);
        DialogHelper.appendIntAndLogInfo(new StringBuilder().append(
                "getPositionX, x: (int) (").append(width).append(" * ").append(xPositionRatio).append(") = "), x, TAG);
        return x;
    }

    /**
     * Vertical mirror of getPositionX. PORTRAIT uses the view width, and a missing view or
     * orientation gives 0.
     */
    private int getPositionY(IRenderViewBase renderViewBase,
                             ScreenOrientation screenOrientation, float yPositionRatio) {
        if (null == renderViewBase || null == renderViewBase.getView() || null == screenOrientation) return 0;

        int height;
        if (screenOrientation == ScreenOrientation.PORTRAIT) {
            height = renderViewBase.getView().getWidth();
            DialogHelper.logInfoWithInt("getPositionY, PORTRAIT, height = ", height, TAG);
        } else {
            height = renderViewBase.getView().getHeight();
            DialogHelper.logInfoWithInt("getPositionY, LANDSCAPE, height = ", height, TAG);
        }
        int y = (int) (height * yPositionRatio);
        DialogHelper.appendIntAndLogInfo(new StringBuilder().append(
                "getPositionY, y: (int) (").append(height).append(" * ").append(yPositionRatio).append(") = "), y, TAG);
        return y;
    }

    /**
     * In percentage mode the hot spot is scaled by the caller's cursor size (widthP, heightP), not
     * by the view. For example, ratio 0.25 with widthP 32 gives 8. Absolute mode returns the raw
     * hot spot. renderViewBase is only tested for null here.
     */
    public int[] getMouseHotSpot(GSSDK.GameCursor gameCursor, IRenderViewBase renderViewBase, int widthP, int heightP) {
        int hotSpotX = -1;
        int hotSpotY = -1;

        if (isPositionPercentageEnable()) {
            if (gameCursor.hasIconCursorHotSpotRatio()) {
                GSSDK.CoordinatePosRatio coordinatePosRatio = gameCursor.getIconCursorHotSpotRatio();
                // If the ratio message's string form is empty, the method returns -1, -1
                // immediately and caches nothing.
                if (TextUtils.isEmpty(coordinatePosRatio.toString())) return new int[]{hotSpotX, hotSpotY};
                // A non-positive widthP or heightP leaves both results at -1 and keeps the
                // previously cached hot-spot ratios.
                if (widthP > 0 && heightP > 0) {
                    this.xHotSpotRatio = coordinatePosRatio.getX();
                    this.yHotSpotRatio = coordinatePosRatio.getY();
                    if (renderViewBase != null) {
                        hotSpotX = (int) (coordinatePosRatio.getX() * widthP);
                        hotSpotY = (int) (coordinatePosRatio.getY() * heightP);
                    } else {
                        LogUtils.d(TAG, "renderViewBase is null, xHotSpotRatio and yHotSpotRatio set 0");
                        hotSpotX = 0;
                        hotSpotY = 0;
                    }
                }

                LogUtils.d(TAG, "update cursor hotspot, process percentage, hot spot ratio x = " + coordinatePosRatio.getX() + "; hot spot ratio y = " + coordinatePosRatio.getY()
                        + "; hotSpotX =" + hotSpotX + ";hotSpotY = " + hotSpotY + ";hot spot x = " + coordinatePosRatio.getX() + ";hot spot y = " + coordinatePosRatio.getY());
            }
        } else {
            if (gameCursor.hasIconCursorHotSpot()) {
                GSSDK.CoordinatePos coordinatePos = gameCursor.getIconCursorHotSpot();
                // Same early return for an empty string form of the absolute hot spot.
                if (TextUtils.isEmpty(coordinatePos.toString())) return new int[]{hotSpotX, hotSpotY};
                hotSpotX = coordinatePos.getX();
                hotSpotY = coordinatePos.getY();
                LogUtils.d(TAG, "update cursor hotspot, process absolute, x = " + coordinatePos.getX() + "; y = " + coordinatePos.getY()
                        + "; hotSpotX =" + hotSpotX + "; hotSpotY = " + hotSpotY);
            }
        }

        return new int[]{hotSpotX, hotSpotY};
    }

    /**
     * Does nothing in absolute mode or when the view, orientation or listener is null. Each cached
     * pair is recomputed against the current view, and its callback fires only if that pair has
     * been cached.
     */
    public void refreshCursorState(Context context, IRenderViewBase renderViewBase, ScreenOrientation screenOrientation, GameCursorListener gameCursorListener) {
        if (!isPositionPercentageEnable()) return;

        if (renderViewBase == null || screenOrientation == null || gameCursorListener == null) return;
        int mouseX = -1;
        int mouseY = -1;
        // Width and height start at 0 and are reused by the hot-spot step. If no size ratios are
        // cached, the hot spot is reported as 0, 0 with size 0, 0.
        int width = 0;
        int height = 0;

        if (this.widthRatio != null && this.heightRatio != null) {
            width = percentageToAbsoluteX(context, renderViewBase, screenOrientation, this.widthRatio);
            height = percentageToAbsoluteY(context, renderViewBase, screenOrientation, this.heightRatio);
            // A size of 0 or less becomes -1. A hot spot derived from it then truncates toward
            // zero, for example 0.5 × -1 = -0.5, which becomes 0.
            if (width <= 0) width = -1;
            if (height <= 0) height = -1;
            DialogHelper.logDebugMixedString("update cursor size, process percentage, mouse width = ", width, "; mouse height = ", height, TAG);
            gameCursorListener.onCursorSize(width, height);
        }

        if (this.xPositionRatio != null && this.yPositionRatio != null) {
            mouseX = getPositionX(renderViewBase, screenOrientation, this.xPositionRatio);
            mouseY = getPositionY(renderViewBase, screenOrientation, this.yPositionRatio);
            if (mouseX < 0) mouseX = -1;
            if (mouseY < 0) mouseY = -1;
            DialogHelper.logDebugMixedString("update cursor position, process percentage, mouseX =", mouseX, "; mouseY = ", mouseY, TAG);
            gameCursorListener.onCursorPosition(mouseX, mouseY);
        }

        // This step must run after the size step because it scales by the freshly computed width
        // and height. For example, widthRatio 0.02 on 1920 gives 38, and xHotSpotRatio 0.5 then
        // gives 19.
        if (this.xHotSpotRatio != null && this.yHotSpotRatio != null) {
            gameCursorListener.onCursorHotSpot((int) (this.xHotSpotRatio * width), (int) (this.yHotSpotRatio * height), width, height);
        }
    }

    private boolean isPositionPercentageEnable() {
        return this.positionPercentageEnable;
    }

    /**
     * Switching the mode does not clear ratios cached under the previous mode.
     */
    public void setPositionPercentageEnable(boolean positionPercentageEnable) {
        this.positionPercentageEnable = positionPercentageEnable;
    }

}
