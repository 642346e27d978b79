/*
 * Detects soft keyboard show, hide and floating-mode changes for one activity. It watches global
 * layout passes on the activity's decor view and compares the visible window frame height with a
 * stored baseline. setListener keeps a single static instance, releasing the previous one before
 * building a new one, and the constructor registers the layout callback at once. The baseline
 * lives in the static rootViewVisibleHeight, where zero means not yet captured. The first layout
 * pass fills it, and later passes compare against it and move it after each reported change.
 * release clears the baseline and the listener and unregisters the callback.
 */
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.enums.ScreenOrientation;

import java.lang.ref.SoftReference;

/**
 * 软键盘监听
 **/
public class SoftKeyBoardListener {

    private static final String TAG = "SoftKeyBoardListener";
    // 记录Activity根视图可见高度
    public static int rootViewVisibleHeight;
    /**
     * Minimum height change, in the same pixel units as the window frame, that counts as a
     * keyboard event; a change of 200 or less in either direction leaves both the baseline and the
     * listener untouched.
     */
    private final int REFER_HEIGHT = 200;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Held softly, so the activity can still be collected under memory pressure; getActivity then
     * returns null and the layout callback falls back to HmIMEManager.
     */
    private SoftReference<Activity> activitySoftReference;

    private static SoftKeyBoardListener softKeyBoardListener;

    /**
     * 设置键盘监听
     *
     * @param activity
     * @param listener
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Releases any earlier instance first, so only one layout callback stays registered
        // through this path; passing a null listener therefore just tears the old instance down.
        if (softKeyBoardListener != null) {
            softKeyBoardListener.release();
            softKeyBoardListener = null;
        }
        if (listener != null) {
            softKeyBoardListener = new SoftKeyBoardListener(activity);
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
        }
    }

    /**
     * Resetting to zero makes the next layout pass re-capture the baseline instead of reporting a
     * change.
     */
    public static void clearVisibleHeight() {
        LogUtils.i(TAG, "键盘-可见高度清零");
        rootViewVisibleHeight = 0;
    }

    /**
     * SoftKeyBoardListener 构造函数
     *
     * @param activity
     */
    public SoftKeyBoardListener(Activity activity) {

        // With a null activity no view is captured and no callback is registered, so the instance
        // never reports anything and release only clears state.
        if (activity == null) {
            return;
        }

        if (activitySoftReference != null) {
            activitySoftReference.clear();
            activitySoftReference = null;
        }
        activitySoftReference = new SoftReference<>(activity);

        rootView = activity.getWindow().getDecorView();

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is stored before it is registered, so release can remove it even
                // before it first fires.
                onGlobalLayoutListener = this;
                Rect r = new Rect();
                //获取当前页面窗口的显示范围
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleWidth = r.width();
                int visibleHeight = r.height();
                LogUtils.i(TAG, "键盘视图：visibleWidth:" + visibleWidth + ", visibleHeight:" + visibleHeight);

                // Stays null when no activity is available or the rotation can't be mapped; the
                // raw frame height is then compared, and the baseline uses the root view height.
                ScreenOrientation currentOrientation = null;
                Activity activity = getActivity();
                if (activity != null) {
                    int sysOrientationRotation = Utils.getSysOrientationRotation(activity);
                    currentOrientation = Utils.getConvertOrientation(sysOrientationRotation);
                    if (currentOrientation != null) {
                        if (currentOrientation == ScreenOrientation.PORTRAIT) {
                            LogUtils.i(TAG, "键盘视图：当前屏幕方向 竖屏");
                            // In portrait the longer side is taken as the height and in landscape
                            // the shorter one, matching how the baseline is computed below.
                            visibleHeight = Math.max(visibleWidth, visibleHeight);
                        } else {
                            LogUtils.i(TAG, "键盘视图：当前屏幕方向 横屏");
                            visibleHeight = Math.min(visibleWidth, visibleHeight);
                        }
                    } else {
                        LogUtils.d(TAG, "键盘，无法获取屏幕方向");
                    }
                }

                DialogHelper.appendIntAndLogDebug(new StringBuilder().append(SoftKeyBoardListener.this.toString())
                                .append(" ,键盘视图判断：当前可见高度:").append(visibleHeight).append(",上次可见高度:"),
                        rootViewVisibleHeight, TAG);
                // 首次回调只记录根视图高度
                if (rootViewVisibleHeight == 0) {
                    // Baseline comes from the full root view size with the same portrait/landscape
                    // choice: a 1080x2340 root in portrait gives 2340. No callback fires on this
                    // pass.
                    rootViewVisibleHeight = currentOrientation == null ? rootView.getHeight() :
                            (
                                    currentOrientation == ScreenOrientation.PORTRAIT ?
                                            Math.max(rootView.getWidth(), rootView.getHeight()) : Math.min(rootView.getWidth(), rootView.getHeight())
                            );
                    return;
                }

                //软键盘显示或隐藏都会回调多次，过滤掉多余回调
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //记录当前页面视图可见高度
                if (rootViewVisibleHeight - visibleHeight > REFER_HEIGHT) {
                    // A drop of more than 200 means the keyboard appeared: with baseline 2340 and
                    // visible 1500 the listener gets 840. The baseline then becomes 1500, so a
                    // later rise is measured from the reduced height.
                    if (onSoftKeyBoardChangeListener != null) {
                        LogUtils.i(TAG, "键盘：keyBoardShowHeight callback " + (rootViewVisibleHeight - visibleHeight));
                        onSoftKeyBoardChangeListener.keyBoardShowHeight(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else {
                    //以下分为可见高度变高、变低的情况
                    Activity currentActivity = getActivity();
                    // Without the activity the input method service can't be queried, so
                    // HmIMEManager's isShowInput decides between floating mode and hide for a rise
                    // of more than 200.
                    if (currentActivity == null) {
                        LogUtils.d(TAG, "键盘悬浮状态、隐藏状态判断 activity is null");
                        int changeHeight = visibleHeight - rootViewVisibleHeight;
                        if (changeHeight > REFER_HEIGHT && HmIMEManager.getInstance().isShowInput()) {
                            LogUtils.d(TAG, "键盘处于悬浮模式");
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener.keyBoardFlowMode();
                                LogUtils.d(TAG, "键盘，key board flow mode");
                            } else {
                                LogUtils.d(TAG, "键盘，key board flow mode not callback, onSoftKeyBoardChangeListener is null");
                            }
                            rootViewVisibleHeight = visibleHeight;
                        } else if (changeHeight > REFER_HEIGHT) {
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener.keyBoardHide();
                            }
                            rootViewVisibleHeight = visibleHeight;
                        }
                        return;
                    }
                    // A rise of more than 200, e.g. 1500 back to 2340, is reported as floating
                    // mode while isActive is true and as a hidden keyboard otherwise; smaller
                    // rises keep the old baseline.
                    InputMethodManager imm = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isActive = imm.isActive();
                    LogUtils.d(TAG, "键盘显示状态：" + (isActive ? "显示" : "隐藏"));
                    int changeHeight = visibleHeight - rootViewVisibleHeight;
                    if (changeHeight > REFER_HEIGHT && isActive) {
                        LogUtils.d(TAG, "键盘处于悬浮模式");
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardFlowMode();
                            LogUtils.d(TAG, "键盘，key board flow mode");
                        } else {
                            LogUtils.d(TAG, "键盘，key board flow mode not callback, onSoftKeyBoardChangeListener is null");
                        }
                        rootViewVisibleHeight = visibleHeight;
                    } else if (changeHeight > REFER_HEIGHT && !isActive) {
                        LogUtils.i(TAG, "键盘：trigger keyboard hide, " + (visibleHeight - rootViewVisibleHeight));
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardHide();
                        }
                        rootViewVisibleHeight = visibleHeight;
                    }
                }
            }
        };
        // Registered immediately, so the first layout pass after construction captures the
        // baseline if it is still zero.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Null when no activity was given, after release, or once the soft reference has been cleared
     * by the collector.
     */
    private Activity getActivity() {
        if (activitySoftReference == null) {
            return null;
        } else {
            return activitySoftReference.get();
        }
    }

    /**
     * 设置软键盘状态监听
     *
     * @param onSoftKeyBoardChangeListener
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Clears the shared static baseline even if another instance set it, drops the listener so no
     * further callbacks reach it, and removes the layout callback from the decor view's observer.
     */
    public void release() {
        LogUtils.i(TAG, toString() + " 键盘-release called");
        clearVisibleHeight();
        onSoftKeyBoardChangeListener = null;

        if (rootView != null && onGlobalLayoutListener != null) {
            LogUtils.i(TAG, toString() + " 键盘-release removeOnGlobalLayoutListener called");
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        if (activitySoftReference != null) {
            activitySoftReference.clear();
        }
    }

    /**
     * 软键盘状态监听接口
     */
    public interface OnSoftKeyBoardChangeListener {

        /**
         * 键盘显示的时候的高度
         *
         * @param height
         */
        void keyBoardShowHeight(int height);

        /**
         * 键盘隐藏的时候的回调
         */
        void keyBoardHide();

        /**
         * 键盘显示的时候悬浮窗显示
         */
        void keyBoardFlowMode();
    }
}
