/*
 * Draws and drives an on-screen virtual button that, when tapped outside edit mode, slides a row
 * of square key buttons out from its side and back again, turning its center icon and fading the
 * row's labels in step. The side is picked from whether the button's center lies past half the
 * container width: right-side buttons lay their row out to the left, all others to the right. Each
 * row item reports press (0) and release (1) key events to the view listener, while in edit mode a
 * drag moves the button and its row together and a quick tap asks the listener to edit it.
 * Background and icon bitmaps come from the view bean, then the local config, then the layout
 * config, with bundled resources as fallback and downloaded copies swapped in when loads finish.
 * Three value animators (offset, rotation, label alpha) share the open state, and a generation
 * counter stops a superseded offset animation from committing its end state.
 */
package com.privilin.hmcp.virtual.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.BitmapRef;
import com.privilin.hmcp.virtual.HmNetworkBitmapLoader;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.hmcp.virtual.bean.DrawerItemBean;
import com.privilin.virtualkey.bean.HmVirtualLayoutBean;
import com.privilin.virtualkey.bean.HmVirtualViewBean;
import com.privilin.hmcp.virtual.listeners.HmVirtualViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 虚拟按键抽屉
 */
public class HmVirtualDrawer extends HmBaseVirtualView {
    /**
     * Gap in pixels between the button and the first item and between items, used by
     * calculateDrawerList and updateDrawerListPosition; ITEM_SPACING below plays the same role in
     * initDrawerData and in the edit-mode rectangle, and both are 32.
     */
    private static final int   DRAWER_SPACING            = 32;   // 抽屉列表间距
    private static final int   ITEM_SPACING              = 32;   // 抽屉列表元素间距
    /**
     * Extra inset added to RECT_OFFSET while this view is being edited, so the edit background
     * drawn around the group stays on screen; checkX and checkY then keep 19 px from each edge
     * instead of 3.
     */
    private static final int   EDITING_BG_PADDING        = 16;
    private static final int   RECT_OFFSET               = 3;

    /**
     * The center icon is 37% of the button width wide, and its height is that width divided by
     * 0.58.
     */
    private static final float ICON_WIDTH_SCALE          = 0.37f;
    private static final float ICON_WIDTH_HEIGHT_SCALE   = 0.58f;

    /**
     * All three toggle animations (offset, rotation, label alpha) run for this many milliseconds
     * with a linear interpolator, so they start and finish together.
     */
    private static final int ANIMATOR_DURATION           = 300;

    /**
     * STYLE_BOMB moves every item along its own start-to-end path; every other style value follows
     * the last item's path, with each item stopping at its own slot.
     */
    private static final int STYLE_BOMB                  = 1;
    private static final int STYLE_STAIRS                = 2;

    /**
     * ARGB string: the leading b3 byte is the alpha of the dark fill drawn behind the group in
     * edit mode.
     */
    private static final String DEFAULT_SELECTED_BACKGROUND_COLOR = "#b3222222";
    private static final String DEFAULT_SELECTED_BORDER_COLOR = "#007AFF";

    // Bitmap状态管理
    private BitmapRef mDrawerUpBitmapRef = new BitmapRef();

    // 中心图标相关变量
    private BitmapRef mCenterSourceBitmapRef = new BitmapRef();  // 原始资源图片
    /**
     * Filled by processCenterBitmap: this ref holds the icon scaled to the current scale, and the
     * one below holds that same icon turned 180 degrees.
     */
    private BitmapRef mCenterBitmapRef = new BitmapRef();        // 缩放后的正序抽屉图标
    private BitmapRef mCenterMirrorBitmapRef = new BitmapRef();  // 缩放后的倒序抽屉图标

    // 状态变量
    private boolean isOpen;
    /**
     * Target of the offset animation in flight; null when no animation is running, so
     * getEffectiveOpenState falls back to isOpen.
     */
    private Boolean animationTargetOpen;
    /**
     * Bumped by every cancelDrawerAnimator call; each animation's end listener captures the value
     * at start and ignores its end callback once the counter has moved on.
     */
    private long drawerAnimationGeneration;
    /**
     * Offset of the whole list: 0 when closed, plus or minus the button width when open; draw also
     * treats a non-zero value as a reason to paint the items.
     */
    private float drawerListOffset = 0;
    private float drawerProgress = 0;                    // 抽屉动画进度 0-1
    private float currentRotation = 0;                   // 当前旋转角度
    private float textAlpha = 0f;                       // 文字透明度 0-1
    /**
     * Chosen in updateDrawerMode from the button center; decides layout direction, rotation angles
     * and clip side throughout the class.
     */
    private boolean isRightMode = false;                 // 是否为右侧模式

    // 抽屉列表
    private final List<DrawerItemBean> drawerList = new ArrayList<>();

    // 用于追踪距离移动
    private float lastTouchX;
    private float lastTouchY;

    // 资源ID数组
    private int[] resIds;

    // 动画相关变量
    private ValueAnimator drawerAnimator;
    private ValueAnimator rotateAnimator;
    private ValueAnimator textColorAnimator;

    // 中心点坐标
    private int centerX;
    private int centerY;

    private String selectedBorderColor = DEFAULT_SELECTED_BORDER_COLOR;

    /**
     * At most five tracked pointers; a sixth touch-down is refused in onTouchEvent.
     */
    private static final int MAX_TOUCH_POINTS = 5;
    private static final float TOUCH_SLOP = 10f; // 触摸滑动阈值
    private static final long CLICK_INTERVAL = 200; // 单击时间间隔(ms)

    /**
     * Starts as STYLE_BOMB; changed only through setDrawerStyle.
     */
    private int style = 1;

    /**
     * State for one finger from down to up: where it started and now is, when it went down, and
     * whether it hit the main button, a list item, or both.
     */
    public static class TouchPoint {
        float startX, startY;   // 初始触摸点坐标
        float currentX, currentY; // 当前触摸点坐标
        long startTime;         // 触摸开始时间
        boolean isInDrawerButton; // 是否在抽屉按钮上
        boolean isInDrawerList;   // 是否在抽屉列表中
        DrawerItemBean touchedItem; // 触摸到的抽屉元素

        public TouchPoint(float x, float y) {
            this.startX = x;
            this.startY = y;
            this.currentX = x;
            this.currentY = y;
            this.startTime = SystemClock.uptimeMillis();
        }

        /**
         * A tap needs both a short press and little movement: for example a press held 150 ms that
         * drifted 12 px sideways fails the 10 px slop, and a still press held 250 ms fails the 200
         * ms limit.
         */
        public boolean isClick() {
            return (SystemClock.uptimeMillis() - startTime < CLICK_INTERVAL) &&
                    (Math.abs(currentX - startX) < TOUCH_SLOP) &&
                    (Math.abs(currentY - startY) < TOUCH_SLOP);
        }

        public void update(float x, float y) {
            this.currentX = x;
            this.currentY = y;
        }
    }

    /**
     * Keyed by MotionEvent pointer id, so each finger's press and release reach the item it first
     * touched, even when several fingers are down.
     */
    private final Map<Integer, TouchPoint> activeTouchPoints = new HashMap<>();

    /**
     * Every state set up below depends on isRight: when it is false the constructor stops right
     * after super, so initDrawer never runs and drawerList stays empty.
     */
    public HmVirtualDrawer(HmVirtualViewBean viewBean, Context ctx, HmVirtualViewListener listener, int id) {
        super(viewBean, ctx, listener, id);
        if (!isRight) {
            return;
        }
        // Paint alpha comes from the manager's 0-1 transparency; for example 0.6 gives an alpha of
        // 153.
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        // 应用当前透明度设置
        mBitmapPaint.setAlpha((int) (HmVirtualDeviceManager.transparency * 255.0f));
        initDrawer();
    }

    /**
     * Order matters: updateDrawerMode picks the side from the center, initDrawerData lays items
     * out on that side, and initBitmap sizes bitmaps for the items it just created.
     */
    private void initDrawer() {
        // 初始化抽屉状态
        isOpen = false;
        drawerListOffset = 0;
        currentRotation = 0;

        // 先更新位置模式
        updateDrawerMode();
        // 然后计算抽屉列表位置
        initDrawerData();
        // 最后初始化bitmap
        initBitmap();
    }

    /**
     * Converts density-independent pixels to pixels, truncating; for example 1 dp on a density of
     * 3 gives 3 px.
     */
    private int dp2Px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                mCtx.getResources().getDisplayMetrics()
        );
    }

    /**
     * 限制X坐标在屏幕范围内
     */
    private int checkX(int newX) {
        // Clamps so the view keeps the offset from the left edge and from the right edge; with
        // screenWidth 1080, width 120 and no editing, maxRight is 1077, so 1000 becomes 957 and -5
        // becomes 3.
        int offset = isEditMode ? RECT_OFFSET + EDITING_BG_PADDING : RECT_OFFSET;
        int maxRight = screenWidth - offset;
        if (newX < offset) {
            return offset;
        }
        return Math.min(newX, maxRight - width);
    }

    /**
     * 限制Y坐标在屏幕范围内
     */
    private int checkY(int newY) {
        // Same clamp as checkX on the vertical axis, using screenHeight and height.
        int offset = isEditMode ? RECT_OFFSET + EDITING_BG_PADDING : RECT_OFFSET;
        int maxBottom = screenHeight - offset;
        if (newY < offset) {
            return offset;
        }
        return Math.min(newY, maxBottom - height);
    }

    /**
     * 处理中心图标
     */
    private void processCenterBitmap(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            LogUtils.w(TAG, "processCenterBitmap: sourceBitmap is null");
            return;
        }

        // Scale factors come from the unscaled source; when it is missing both fall back to 1, and
        // the check below then passes them.
        float[] widthHeight = calcDrawerIconWidthHeight();

        // The next test is written as not-greater-than-zero so it also rejects NaN, which a
        // zero-sized source produces through 0 divided by 0.
        float scaleX = (widthHeight != null) ? widthHeight[0] : 1.0f;
        float scaleY = (widthHeight != null) ? widthHeight[1] : 1.0f;

        // 检查缩放比例是否有效（包含 NaN 的情况）
        if (!(scaleX > 0f) || !(scaleY > 0f)) {
            LogUtils.w(TAG, "processCenterBitmap: invalid scale, width=" + scaleX + ", height=" + scaleY);
            return;
        }

        // The scaled icon and its 180-degree copy go into the network slot when the source ref
        // holds a network bitmap and into the default slot otherwise, so the two derived refs
        // track which source they were made from.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap resizedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        if (resizedBitmap == null) {
            return;
        }

        // 缓存缩放后的正序图标
        if (mCenterSourceBitmapRef.hasNetwork()) {
            mCenterBitmapRef.setNetwork(resizedBitmap);
        } else {
            mCenterBitmapRef.setDefault(resizedBitmap);
        }

        // 创建并缓存倒序图标
        matrix = new Matrix();
        // Rotating by 180 degrees about the origin, then letting createBitmap fit the result,
        // gives the same size turned upside down; drawBitmapAnim uses this copy in left mode.
        matrix.postRotate(-180);
        Bitmap mirrorBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, true);
        if (mirrorBitmap != null) {
            if (mCenterSourceBitmapRef.hasNetwork()) {
                mCenterMirrorBitmapRef.setNetwork(mirrorBitmap);
            } else {
                mCenterMirrorBitmapRef.setDefault(mirrorBitmap);
            }
        }

        LogUtils.d(TAG, "processCenterBitmap: success, centerBitmap=" + resizedBitmap.getWidth() + "x" + resizedBitmap.getHeight());
    }

    /**
     * 计算中心图标宽高
     */
    private float[] calcDrawerIconWidthHeight() {
        // 使用原始位图作为基准
        Bitmap og = mCenterSourceBitmapRef.get();
        if (og == null) {
            return null;
        }

        // Worked example: a 44 px wide source at scale 1, screenScale 1.5 and baseScale 1 gives a
        // target of 66 px and a factor of 1.5; truncating to whole pixels before dividing keeps
        // the factor matched to a whole-pixel size.
        int ogWidth = og.getWidth();
        int ogHeight = og.getHeight();

        // 获取基础缩放比例
        float baseScale = HmVirtualDeviceManager.get().getBaseScale();
        LogUtils.i(TAG, "calcWidthHeight baseScale=" + baseScale);

        // 计算最终宽高
        int width = (int) (viewBean.getScale() * (screenScale * ogWidth) * baseScale);
        int height = (int) (viewBean.getScale() * (screenScale * ogHeight) * baseScale);

        // 计算缩放比例
        float widthScale = width / (float) ogWidth;
        float heightScale = height / (float) ogHeight;
        return new float[]{widthScale, heightScale};
    }


    /**
     * Builds the item list from the bean's child views. Each item is a square as tall as the
     * button, centered on the button's row; the list is rebuilt only when the bean has children,
     * otherwise the current list is kept.
     */
    private void initDrawerData() {
        // 计算中心点
        calculateViewBeanCenter();

        // 计算抽屉列表元素位置
        if (viewBean.getDrawerList() != null && !viewBean.getDrawerList().isEmpty()) {
            drawerList.clear();

            // 根据不同模式计算起始X坐标
            int startX;
            // Worked example, left mode: x 100 and width 120 give startX 252, then items at 252,
            // 404, 556. Right mode: x 900 and height 120 give startX 748, then items at 748, 596,
            // 444.
            if (isRightMode) {
                // 右侧模式：从主按钮中心向左布局
                startX = x - ITEM_SPACING - height;
            } else {
                // 左侧模式：从主按钮中心向右布局
                startX = x + width + ITEM_SPACING;
            }

            for (int i = 0; i < viewBean.getDrawerList().size(); i++) {
                HmVirtualViewBean itemBean = viewBean.getDrawerList().get(i);
                DrawerItemBean drawerItem = new DrawerItemBean();
                drawerItem.source = itemBean;

                // Both sides use the button height, so every item is a square of the button's
                // height whatever the button's width.
                drawerItem.width = height;
                drawerItem.height = height;

                // 计算每个元素的位置
                if (isRightMode) {
                    drawerItem.x = startX - i * (drawerItem.height + ITEM_SPACING);
                } else {
                    drawerItem.x = startX + i * (drawerItem.height + ITEM_SPACING);
                }
                drawerItem.centerX = drawerItem.x + drawerItem.width / 2;

                // Vertically centered on the button, so with equal heights the item's top matches
                // the button's top up to integer rounding.
                drawerItem.y = centerY - drawerItem.height / 2;
                drawerItem.centerY = centerY;

                //初始化名称和文本大小
                drawerItem.calcName();
                drawerItem.updateTextSize();

                // 设置透明度，使抽屉列表项与主按钮透明度一致
                drawerItem.setTransparency(HmVirtualDeviceManager.transparency);

                LogUtils.i(TAG, String.format(Locale.ENGLISH, "init drawer item %d: x=%d, y=%d, width=%d, height=%d, centerX=%d, centerY=%d", i, drawerItem.x, drawerItem.y, drawerItem.width, drawerItem.height, drawerItem.centerX, drawerItem.centerY));

                // New item objects start without bitmaps; initBitmap fills them afterwards.
                drawerList.add(drawerItem);
            }
        }

        // 根据模式设置初始旋转角度
        if (isRightMode) {
            // The starting angle matches the closed end of startRotateAnimation: 180 in right
            // mode, 0 in left mode.
            currentRotation = 180;
        } else {
            currentRotation = 0;
        }
    }

    /**
     * 初始化Bitmap
     */
    private void initBitmap() {
        // resIds[1] is the bundled fallback for the main button's released background further
        // down.
        resIds = HmVirtualDeviceUtils.getBtnBgID(name, sourceType, viewBean.getKeyType());
        selectedBorderColor = getSelectedBorderColor();

        // Two independent fallback chains run below, one for base64 image data and one for URLs;
        // in each, a stage replaces all three values together whenever any one is still empty,
        // even if the new values are themselves empty.
        String picSelectedMD5 = null;
        String picUnselectedMD5 = null;
        String picCenterMD5 = null;
        String picSelectedUrl = null;
        String picUnselectedUrl = null;
        String picCenterUrl = null;

        // 优先级1: viewBean 配置
        if (viewBean != null) {
            // First stage: the view bean's own images.
            picSelectedMD5 = viewBean.getPicSelectedMD5();
            picUnselectedMD5 = viewBean.getPicUnselectedMD5();
            picCenterMD5 = viewBean.getPicCenterMD5();
            picSelectedUrl = viewBean.getPicSelectedUrl();
            picUnselectedUrl = viewBean.getPicUnselectedUrl();
            picCenterUrl = viewBean.getPicCenterUrl();
        }

        // 优先级2: localConfig 配置（任一 Base64 缺失时整体替换）
        if (TextUtils.isEmpty(picSelectedMD5) || TextUtils.isEmpty(picUnselectedMD5) || TextUtils.isEmpty(picCenterMD5)) {
            // Second stage: the local config's shared drawer images.
            HmVirtualLayoutBean.ConfigDTO localConfig = HmVirtualDeviceManager.get().getLocalConfig();
            if (localConfig != null) {
                picSelectedMD5 = localConfig.getPic_common_drawer_bg_selected_MD5();
                picUnselectedMD5 = localConfig.getPic_common_drawer_bg_unselected_MD5();
                picCenterMD5 = localConfig.getPic_common_drawer_icon_MD5();
            }
        }

        // 优先级3: layoutBean 配置（任一 Base64 缺失时整体替换）
        if (TextUtils.isEmpty(picSelectedMD5) || TextUtils.isEmpty(picUnselectedMD5) || TextUtils.isEmpty(picCenterMD5)) {
            // Third stage: the layout config's shared drawer images.
            HmVirtualLayoutBean layoutBean = HmVirtualDeviceManager.get().getLayoutBean();
            if (layoutBean != null) {
                HmVirtualLayoutBean.ConfigDTO config = layoutBean.getConfig();
                if (config != null) {
                    picSelectedMD5 = config.getPic_common_drawer_bg_selected_MD5();
                    picUnselectedMD5 = config.getPic_common_drawer_bg_unselected_MD5();
                    picCenterMD5 = config.getPic_common_drawer_icon_MD5();
                }
            }
        }

        // 优先级4: localConfig 配置（任一网络地址缺失时整体替换）
        if (TextUtils.isEmpty(picSelectedUrl) || TextUtils.isEmpty(picUnselectedUrl) || TextUtils.isEmpty(picCenterUrl)) {
            // The URL chain repeats the local-then-layout order, separate from the data chain
            // above.
            HmVirtualLayoutBean.ConfigDTO localConfig = HmVirtualDeviceManager.get().getLocalConfig();
            if (localConfig != null) {
                picSelectedUrl = localConfig.getPic_common_drawer_bg_selected_url();
                picUnselectedUrl = localConfig.getPic_common_drawer_bg_unselected_url();
                picCenterUrl = localConfig.getPic_common_drawer_icon_url();
            }
        }

        // 优先级5: layoutBean 配置（任一网络地址缺失时整体替换）
        if (TextUtils.isEmpty(picSelectedUrl) || TextUtils.isEmpty(picUnselectedUrl) || TextUtils.isEmpty(picCenterUrl)) {
            HmVirtualLayoutBean layoutBean = HmVirtualDeviceManager.get().getLayoutBean();
            if (layoutBean != null) {
                HmVirtualLayoutBean.ConfigDTO config = layoutBean.getConfig();
                if (config != null) {
                    picSelectedUrl = config.getPic_common_drawer_bg_selected_url();
                    picUnselectedUrl = config.getPic_common_drawer_bg_unselected_url();
                    picCenterUrl = config.getPic_common_drawer_icon_url();
                }
            }
        }

        // 加载主按钮背景（Unselected状态使用：按钮松开时显示）
        int targetWidth = width;
        // A zero scale shrinks the bitmap request to 1 by 1 pixel instead of asking for a zero
        // size.
        int targetHeight = height;
        if (viewBean.getScale() == 0) {
            targetWidth = 1;
            targetHeight = 1;
            LogUtils.i(TAG, "scale is 0, bitmap width = 1, height = 1");
        }

        // A bitmap the loader can hand back at once is used directly; otherwise the bundled or
        // base64 image is shown and a listener swaps in the download later.
        Bitmap unselectedBitmap = null;
        if (!TextUtils.isEmpty(picUnselectedUrl)) {
            unselectedBitmap = HmNetworkBitmapLoader.getInstance().getBitmapSync(
                picUnselectedUrl, targetWidth, targetHeight);
        }
        if (unselectedBitmap != null) {
            mDrawerUpBitmapRef.setDefault(unselectedBitmap);
            LogUtils.d(TAG, "initDrawerBitmap: use cached network bitmap for UP state, url=" + picUnselectedUrl);
        } else {
            // getBitmap picks between the base64 data and resource resIds[1].
            mDrawerUpBitmapRef.setDefault(HmVirtualDeviceUtils.getBitmap(mCtx, picUnselectedMD5, resIds[1], targetWidth, targetHeight));
            if (!TextUtils.isEmpty(picUnselectedUrl)) {
                final int finalTargetWidth = targetWidth;
                final int finalTargetHeight = targetHeight;
                final String finalUrl = picUnselectedUrl;
                // The download listener stores the result in the network slot, rescaled to the
                // size captured now; a later size change registers a new listener through
                // initBitmap.
                HmNetworkBitmapLoader.getInstance().addDownloadListener(mCtx, finalUrl, new HmNetworkBitmapLoader.DownloadListener() {
                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap) {
                        if (bitmap != null) {
                            mDrawerUpBitmapRef.setNetwork(HmVirtualDeviceUtils.scaledBitmap(bitmap, finalTargetWidth, finalTargetHeight));
                            LogUtils.v(TAG, "initDrawerBitmap: preload complete, updated UP state, url=" + finalUrl);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, String error) {
                        LogUtils.d(TAG, "initDrawerBitmap: preload failed for UP state, url=" + finalUrl + ", error=" + error);
                    }
                }, targetWidth, targetHeight);
                LogUtils.d(TAG, "initDrawerBitmap: registered listener for UP state, waiting for preload, url=" + finalUrl);
            }
        }

        // 加载中心图标
        int iconWidth = (int) (viewBean.getScale() == 0 ? 1 : width * ICON_WIDTH_SCALE);
        // Worked example: a 120 px wide button gives an icon 44 px wide (44.4 truncated) and 75 px
        // high (44 / 0.58 = 75.86, truncated).
        int iconHeight = (int) (viewBean.getScale() == 0 ? 1 : iconWidth / ICON_WIDTH_HEIGHT_SCALE);

        // 先尝试同步获取中心图标
        Bitmap centerBitmap = null;
        if (!TextUtils.isEmpty(picCenterUrl)) {
            centerBitmap = HmNetworkBitmapLoader.getInstance().getBitmapSync(
                picCenterUrl, iconWidth, iconHeight);
        }
        // The source ref keeps the unscaled icon; processCenterBitmap then builds the scaled and
        // rotated copies that draw uses.
        if (centerBitmap != null) {
            mCenterSourceBitmapRef.setDefault(centerBitmap);
            processCenterBitmap(centerBitmap);
            LogUtils.d(TAG, "initDrawerBitmap: use cached network bitmap for CENTER icon, url=" + picCenterUrl);
        } else {
            // Falls back to the bundled drawer icon when no base64 icon data is set.
            mCenterSourceBitmapRef.setDefault(HmVirtualDeviceUtils.getBitmap(mCtx, picCenterMD5, R.mipmap.hm_vir_drawer_icon, iconWidth, iconHeight));
            Bitmap og = mCenterSourceBitmapRef.get();
            if (og != null) {
                processCenterBitmap(og);
            }
            if (!TextUtils.isEmpty(picCenterUrl)) {
                final int finalIconWidth = iconWidth;
                final int finalIconHeight = iconHeight;
                final String finalUrl = picCenterUrl;
                HmNetworkBitmapLoader.getInstance().addDownloadListener(mCtx, finalUrl, new HmNetworkBitmapLoader.DownloadListener() {
                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap) {
                        if (bitmap != null) {
                            // After the source becomes the network image, processCenterBitmap runs
                            // again; because the source now has a network bitmap, the new copies
                            // go into the network slots.
                            mCenterSourceBitmapRef.setNetwork(HmVirtualDeviceUtils.scaledBitmap(bitmap, finalIconWidth, finalIconHeight));
                            processCenterBitmap(mCenterSourceBitmapRef.get());
                            LogUtils.v(TAG, "initDrawerBitmap: preload complete, updated CENTER icon, url=" + finalUrl);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, String error) {
                        LogUtils.d(TAG, "initDrawerBitmap: preload failed for CENTER icon, url=" + finalUrl + ", error=" + error);
                    }
                }, iconWidth, iconHeight);
                LogUtils.d(TAG, "initDrawerBitmap: registered listener for CENTER icon, waiting for preload, url=" + finalUrl);
            }
        }

        // 加载抽屉列表元素背景
        if (hasDrawerList()) {
            // Every item shares the same selected and unselected backgrounds resolved above; only
            // the center icon differs per item.
            for (DrawerItemBean drawerItem : getDrawerList()) {
                initDrawerItemBitmaps(drawerItem, picSelectedMD5, picUnselectedMD5, picSelectedUrl, picUnselectedUrl);
            }
        }
    }

    /**
     * 初始化抽屉列表元素的背景与中心图标
     */
    private void initDrawerItemBitmaps(DrawerItemBean item, String picSelectedMD5, String picUnselectedMD5,
                                       String picSelectedUrl, String picUnselectedUrl) {
        // Loads an item's pressed and released backgrounds and its center icon, each through the
        // same pattern as the main button: immediate loader bitmap, else bundled or base64 image
        // plus a download listener.
        if (item == null) {
            return;
        }

        int targetWidth;
        int targetHeight;
        // The item's own scale decides the 1 by 1 case; otherwise the bitmaps match the item's
        // square size.
        if (item.source.getScale() == 0) {
            LogUtils.i(TAG, "scale is 0, drawer item bitmap width = 1, height = 1");
            targetWidth = 1;
            targetHeight = 1;
        } else {
            targetWidth = item.width;
            targetHeight = item.height;
        }

        // Fixed arguments 1 and 13 select the resource pair for item backgrounds: index 0 is the
        // pressed image, index 1 the released one.
        int[] btnBgID = HmVirtualDeviceUtils.getBtnBgID(item.source.getName(), 1, 13);

        // 按下状态背景
        Bitmap downBitmap = null;
        if (!TextUtils.isEmpty(picSelectedUrl)) {
            downBitmap = HmNetworkBitmapLoader.getInstance().getBitmapSync(picSelectedUrl, targetWidth, targetHeight);
        }
        if (downBitmap != null) {
            item.itemDownBitmapRef.setDefault(downBitmap);
            LogUtils.d(TAG, "initDrawerItemBitmaps: use cached network bitmap for item DOWN state, url=" + picSelectedUrl);
        } else {
            item.setItemDownBitmap(HmVirtualDeviceUtils.getBitmap(mCtx, picSelectedMD5, btnBgID[0], targetWidth, targetHeight));
            if (!TextUtils.isEmpty(picSelectedUrl)) {
                final int finalTargetWidth = targetWidth;
                final int finalTargetHeight = targetHeight;
                HmNetworkBitmapLoader.getInstance().addDownloadListener(mCtx, picSelectedUrl, new HmNetworkBitmapLoader.DownloadListener() {
                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap) {
                        if (bitmap != null) {
                            item.itemDownBitmapRef.setNetwork(HmVirtualDeviceUtils.scaledBitmap(bitmap, finalTargetWidth, finalTargetHeight));
                            LogUtils.v(TAG, "initDrawerItemBitmaps: preload complete, updated item DOWN state, url=" + picSelectedUrl);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, String error) {
                        LogUtils.d(TAG, "initDrawerItemBitmaps: preload failed for item DOWN state, url=" + picSelectedUrl + ", error=" + error);
                    }
                }, targetWidth, targetHeight);
                LogUtils.d(TAG, "initDrawerItemBitmaps: registered listener for item DOWN state, waiting for preload, url=" + picSelectedUrl);
            }
        }

        // 松开状态背景
        Bitmap upBitmap = null;
        if (!TextUtils.isEmpty(picUnselectedUrl)) {
            upBitmap = HmNetworkBitmapLoader.getInstance().getBitmapSync(picUnselectedUrl, targetWidth, targetHeight);
        }
        if (upBitmap != null) {
            item.itemUpBitmapRef.setDefault(upBitmap);
            LogUtils.d(TAG, "initDrawerItemBitmaps: use cached network bitmap for item UP state, url=" + picUnselectedUrl);
        } else {
            item.setItemUpBitmap(HmVirtualDeviceUtils.getBitmap(mCtx, picUnselectedMD5, btnBgID[1], targetWidth, targetHeight));
            if (!TextUtils.isEmpty(picUnselectedUrl)) {
                final int finalTargetWidth = targetWidth;
                final int finalTargetHeight = targetHeight;
                HmNetworkBitmapLoader.getInstance().addDownloadListener(mCtx, picUnselectedUrl, new HmNetworkBitmapLoader.DownloadListener() {
                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap) {
                        if (bitmap != null) {
                            item.itemUpBitmapRef.setNetwork(HmVirtualDeviceUtils.scaledBitmap(bitmap, finalTargetWidth, finalTargetHeight));
                            LogUtils.v(TAG, "initDrawerItemBitmaps: preload complete, updated item UP state, url=" + picUnselectedUrl);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, String error) {
                        LogUtils.d(TAG, "initDrawerItemBitmaps: preload failed for item UP state, url=" + picUnselectedUrl + ", error=" + error);
                    }
                }, targetWidth, targetHeight);
                LogUtils.d(TAG, "initDrawerItemBitmaps: registered listener for item UP state, waiting for preload, url=" + picUnselectedUrl);
            }
        }

        // Items start in the released look; touch handling switches to the pressed bitmap and
        // back.
        item.setItemCurrentBitmap(item.getItemUpBitmap());

        // 元素中心图标
        String picCenterMD5 = item.source.getPicCenterMD5();
        String picCenterUrl = item.source.getPicCenterUrl();
        int iconSize = 1;
        if (item.source.getScale() != 0) {
            // The icon is a square 73% of the item height; for example 120 px gives 87 px.
            iconSize = (int) (item.height * 0.73f);
        }

        Bitmap centerBitmap = null;
        if (!TextUtils.isEmpty(picCenterUrl)) {
            centerBitmap = HmNetworkBitmapLoader.getInstance().getBitmapSync(picCenterUrl, iconSize, iconSize);
        }
        if (centerBitmap != null) {
            item.itemCenterBitmapRef.setDefault(centerBitmap);
            LogUtils.d(TAG, "initDrawerItemBitmaps: use cached network bitmap for item CENTER icon, url=" + picCenterUrl);
        } else {
            int keyType = item.source.getKeyType();
            int iconResId;
            // Key types 8 to 12 get a bundled mouse icon as fallback; any other type has only the
            // base64 data, with no bundled image behind it.
            switch (keyType) {
                case 8:
                    iconResId = R.mipmap.hm_vir_edit_mouse_left;
                    break;
                case 9:
                    iconResId = R.mipmap.hm_vir_edit_mouse_right;
                    break;
                case 10:
                    iconResId = R.mipmap.hm_vir_edit_mouse_mid;
                    break;
                case 11:
                    iconResId = R.mipmap.hm_vir_edit_mouse_wheel_up;
                    break;
                case 12:
                    iconResId = R.mipmap.hm_vir_edit_mouse_wheel_down;
                    break;
                default:
                    iconResId = -1;
                    break;
            }
            LogUtils.e("drawer_debug", keyType + "  " + iconResId);
            if (iconResId != -1) {
                item.itemCenterBitmapRef.setDefault(HmVirtualDeviceUtils.getBitmap(mCtx, picCenterMD5, iconResId, iconSize, iconSize));
            } else {
                item.itemCenterBitmapRef.setDefault(HmVirtualDeviceManager.get().getBitmapByBase64Data(mCtx, picCenterMD5, iconSize, iconSize));
            }
            if (!TextUtils.isEmpty(picCenterUrl)) {
                final int finalIconSize = iconSize;
                HmNetworkBitmapLoader.getInstance().addDownloadListener(mCtx, picCenterUrl, new HmNetworkBitmapLoader.DownloadListener() {
                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap) {
                        if (bitmap != null) {
                            item.itemCenterBitmapRef.setNetwork(HmVirtualDeviceUtils.scaledBitmap(bitmap, finalIconSize, finalIconSize));
                            LogUtils.v(TAG, "initDrawerItemBitmaps: preload complete, updated item CENTER icon, url=" + picCenterUrl);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, String error) {
                        LogUtils.d(TAG, "initDrawerItemBitmaps: preload failed for item CENTER icon, url=" + picCenterUrl + ", error=" + error);
                    }
                }, iconSize, iconSize);
                LogUtils.d(TAG, "initDrawerItemBitmaps: registered listener for item CENTER icon, waiting for preload, url=" + picCenterUrl);
            }
        }
    }

    /**
     * 获取选中状态的边框颜色
     */
    private String getSelectedBorderColor() {
        // Border color falls back from the view bean to the local config, then the layout config,
        // then the blue default.
        String color = viewBean != null ? viewBean.getDrawerSelectedBorderColor() : null;
        if (TextUtils.isEmpty(color)) {
            HmVirtualLayoutBean.ConfigDTO localConfig = HmVirtualDeviceManager.get().getLocalConfig();
            if (localConfig != null) {
                color = localConfig.drawerSelectedBorderColor;
            }
        }
        if (TextUtils.isEmpty(color)) {
            HmVirtualLayoutBean layoutBean = HmVirtualDeviceManager.get().getLayoutBean();
            if (layoutBean != null) {
                HmVirtualLayoutBean.ConfigDTO config = layoutBean.getConfig();
                if (config != null) {
                    color = config.drawerSelectedBorderColor;
                }
            }
        }
        if (TextUtils.isEmpty(color)) {
            color = DEFAULT_SELECTED_BORDER_COLOR;
        }
        // 颜色格式无效时使用默认颜色
        try {
            // Validates the string by parsing it; an unparsable value such as "#GG0000" throws,
            // and the default is used instead.
            Color.parseColor(color);
            return color;
        } catch (IllegalArgumentException e) {
            return DEFAULT_SELECTED_BORDER_COLOR;
        }
    }

    /**
     * 计算区域中心点
     */
    public void calculateViewBeanCenter() {
        // Without a bean or position the previous center is kept unchanged.
        if (viewBean == null || viewBean.getPosition() == null) {
            return;
        }
        // For example x 100 and width 120 give centerX 160.
        centerX = x + width / 2;
        centerY = y + height / 2;
        LogUtils.i(TAG, String.format(Locale.ENGLISH, "ViewBean center coordinates: x=%d, y=%d", centerX, centerY));
    }

    /**
     * 检查抽屉列表中的元素是否相邻
     * 两个元素在X或Y方向上坐标相差不超过20时，认为它们是相邻的
     */
    private boolean checkAdjacent(DrawerItemBean item1, DrawerItemBean item2) {
        // Either axis alone is enough: two items count as adjacent when their x values are within
        // 20 px or their y values are within 20 px, so items on one row match whenever their y
        // values agree.
        float deltaX = Math.abs(item1.getX() - item2.getX());
        float deltaY = Math.abs(item1.getY() - item2.getY());
        // 使用固定阈值来判断是否相邻
        return deltaX <= 20 || deltaY <= 20;
    }

    /**
     * 初始化所有抽屉列表元素的随机晃动效果
     * 由 startShake 调用
     */
    @SuppressLint("NewApi")
    private void initDrawerItemShakeData(Float shakeX, Float shakeY) {

        // Draws a random pair for every item, pushing each item's y value at least 0.4 away from
        // every adjacent neighbor, then starts each item's shake with either the caller's pair or
        // the random one.
        Random random = new Random();
        if (hasDrawerList()) {
            // 使用 Map 存储已生成的随机数值，便于更新
            Map<DrawerItemBean, float[]> itemRandomMap = new HashMap<>();
            List<DrawerItemBean> drawerItems = getDrawerList();

            // 1. 为每个元素生成随机数值
            for (DrawerItemBean item : drawerItems) {
                // Entries are added to the map in list order, so a neighbor not yet handled reads
                // as 0 and the new value must then be at least 0.4.
                if (item == null) {
                    continue;
                }

                // 随机生成 shakeX 和 shakeY
                float newShakeX = random.nextFloat();
                float newShakeY = random.nextFloat();

                // 2. 调整相邻元素的随机数值
                for (DrawerItemBean otherItem : drawerItems) {
                    if (otherItem == item || otherItem == null) {
                        continue;
                    }

                    // 检查是否相邻
                    if (checkAdjacent(item, otherItem)) {
                        // 获取相邻元素的 shakeY 值
                        float[] otherRandom = itemRandomMap.get(otherItem);
                        if (otherRandom == null) {
                            otherRandom = new float[]{0, 0};
                        }
                        float otherShakeY = otherRandom[1];

                        // 重新生成 newShakeY，直到与相邻元素的 shakeY 相差不小于 0.4
                        while (Math.abs(newShakeY - otherShakeY) < 0.4f) {
                            // Redraws until the gap is reached; against a neighbor at 0.5, only
                            // values up to 0.1 or from 0.9 pass, a 20% chance per draw.
                            newShakeY = random.nextFloat();
                        }
                    }
                }

                // 保存调整后的值
                itemRandomMap.put(item, new float[]{newShakeX, newShakeY});
            }

            // 3. 开始晃动
            for (DrawerItemBean item : drawerItems) {
                if (item == null) {
                    continue;
                }
                float[] shakeValues;
                // When both values are given, every item shakes with the same pair and the random
                // values are not used; startShake always passes both.
                if (shakeX != null && shakeY != null) {
                    shakeValues = new float[]{shakeX, shakeY};
                } else {
                    shakeValues = itemRandomMap.get(item);
                    if (shakeValues == null) {
                        shakeValues = new float[]{random.nextFloat(), random.nextFloat()};
                    }
                }

                item.startShake(shakeValues[0], shakeValues[1]);

            }
        }
    }

    /**
     * 开始抽屉动画效果
     */
    private void startDrawerAnimation() {
        // Captured before cancelDrawerAnimator, which nulls drawerAnimator; this tells whether the
        // toggle reverses a running animation.
        boolean previousAnimating = drawerAnimator != null && drawerAnimator.isRunning();
        float startValue = drawerListOffset;
        // Mid-animation the effective state is the target, so a second tap turns toward the
        // opposite of where the list was heading, not of isOpen.
        boolean startOpen = getEffectiveOpenState();
        boolean targetOpen = !startOpen;

        // Cancelling bumps the generation, so the end callback that cancel fires on the old
        // animator returns early instead of setting isOpen.
        cancelDrawerAnimator();

        long animationGeneration = drawerAnimationGeneration;
        // When reversing, the animation starts from the live offset; otherwise it starts from the
        // resting offset for isOpen.
        if (!previousAnimating) {
            startValue = getStableDrawerOffset(isOpen);
        }
        final float endValue = getStableDrawerOffset(targetOpen);

        // Set after the cancel, which clears it; the rotation and text animations started next
        // read it through getEffectiveOpenState.
        this.animationTargetOpen = targetOpen;

        if (hasDrawerList()) {
            List<DrawerItemBean> drawerItems = getDrawerList();
            for (int i = 0; i < drawerItems.size(); i++) {
                DrawerItemBean item = drawerItems.get(i);
                if (item == null) {
                    continue;
                }

                // Each item gets a start and end offset; onDrawerAnimationUpdate interpolates
                // between them by the animation's fraction.
                float itemStart = previousAnimating ? item.getItemOffset() : getStableItemOffset(isOpen, item);
                item.setItemOffset(itemStart);
                item.setStartOffset(itemStart);
                item.setEndOffset(getStableItemOffset(targetOpen, item));

            }
        }

        LogUtils.d(TAG, String.format(Locale.ENGLISH, "Start drawer animation - isOpen: %b, isRightMode: %b, startValue: %.2f, endValue: %.2f", startOpen, isRightMode, startValue, endValue));

        drawerAnimator = ValueAnimator.ofFloat(startValue, endValue);
        drawerAnimator.setDuration(ANIMATOR_DURATION);
        drawerAnimator.setInterpolator(new LinearInterpolator());
        drawerAnimator.addUpdateListener((ValueAnimator animation) -> onDrawerAnimationUpdate(animation));
        drawerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the latest animation commits: an older generation or a replaced animator
                // leaves isOpen and the offsets alone.
                if (animationGeneration != drawerAnimationGeneration || drawerAnimator != animation) {
                    return;
                }
                // Commits the resting state: open gives progress 1 and the open offset, closed
                // gives 0 and 0.
                isOpen = targetOpen;
                drawerListOffset = endValue;
                drawerProgress = targetOpen ? 1f : 0f;
                animationTargetOpen = null;
                drawerAnimator = null;
                requestRender();
                LogUtils.d(TAG, "Drawer animation end - isOpen: " + isOpen);
            }
        });
        drawerAnimator.start();
        requestRender();
    }

    /**
     * Drops the current offset animation and its target so getEffectiveOpenState reports isOpen
     * again.
     */
    private void cancelDrawerAnimator() {
        drawerAnimationGeneration++;
        animationTargetOpen = null;
        // The field is cleared before cancel, so listeners fired by cancel see a different
        // animator and return early.
        ValueAnimator animator = drawerAnimator;
        drawerAnimator = null;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * The state the drawer is at or heading to: the animation target while one runs, else isOpen.
     */
    private boolean getEffectiveOpenState() {
        return animationTargetOpen != null ? animationTargetOpen : isOpen;
    }

    /**
     * Resting offset of the whole list: 0 when closed; when open, the button width, negated in
     * right mode.
     */
    private float getStableDrawerOffset(boolean open) {
        if (!open) {
            return 0f;
        }
        return isRightMode ? -width : width;
    }

    /**
     * Open, an item rests at its slot x. Closed, in left mode it sits under the button (x + width
     * - item.width, for example 100 + 120 - 120 = 100); in right mode it sits at x + item.width,
     * past the button's left edge, so the clip in draw hides it.
     */
    private float getStableItemOffset(boolean open, DrawerItemBean item) {
        if (open) {
            return item.x;
        }
        // Only the draw path during animation and the hit test during animation read these
        // offsets.
        return isRightMode ? x + item.width : x + width - item.width;
    }

    /**
     * 处理抽屉动画更新
     */
    private void onDrawerAnimationUpdate(ValueAnimator animation) {

        // 获取动画进度
        float progress = animation.getAnimatedFraction();
        // 获取抽屉偏移量
        float currentValue = (float) animation.getAnimatedValue();

        // 计算偏移量
        if (hasDrawerList()) {
            List<DrawerItemBean> drawerItems = getDrawerList();
            // The last item travels furthest; in the stairs style its path drives every item.
            DrawerItemBean lastItem = drawerItems.get(drawerItems.size() - 1);

            for (int i = 0; i < drawerItems.size(); i++) {
                DrawerItemBean item = drawerItems.get(i);
                if (item == null) {
                    continue;
                }

                float itemOffset ;
                // Worked example, left mode, slots 252, 404, 556, opening from 100: at progress
                // 0.5 the bomb style puts each item halfway along its own path (176, 252, 328),
                // while the stairs style puts the lead at 328 and clamps the first item at 252, so
                // items peel off one by one.
                if (style == STYLE_BOMB) {
                    float diff = item.getEndOffset() - item.getStartOffset();
                    itemOffset = item.getStartOffset() + (diff * progress);
                } else {
                    float diff = lastItem.getEndOffset() - lastItem.getStartOffset();
                    itemOffset = lastItem.getStartOffset() + (diff * progress);
                    // 元素到达自身位置后停止移动
                    if (isRightMode) {
                        // In right mode the list moves toward smaller x, so an item stops once the
                        // shared offset reaches or passes its slot.
                        if (itemOffset <= item.x) {
                            itemOffset = item.x;
                        }
                    } else {
                        if (itemOffset >= item.x) {
                            itemOffset = item.x;
                        }
                    }
                }
                item.setItemOffset(itemOffset);
            }
        }

        // The offset, not the item offsets, decides in draw whether items are painted once the
        // animator stops running.
        drawerProgress = progress;
        drawerListOffset = currentValue;
        requestRender();
        LogUtils.d(TAG, String.format(Locale.ENGLISH, "Drawer animation update - offset: %.2f, progress: %.2f"
                , drawerListOffset, progress));
    }

    /**
     * 开始旋转动画
     */
    private void startRotateAnimation() {
        // Called right after startDrawerAnimation, so the open state read below is the new target.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        // Starts from the current angle, so a reversed toggle turns back from wherever the icon
        // is.
        float startRotation = currentRotation;
        // startDrawerAnimation has already set the target state of this toggle, so the effective
        // open state is where the drawer is heading. Opening therefore ends at -180 in left mode
        // and at 0 in right mode.
        boolean targetOpen = getEffectiveOpenState();
        float endRotation;
        if (isRightMode) {
            endRotation = targetOpen ? 0 : 180;
        } else {
            endRotation = targetOpen ? -180 : 0;
        }

        LogUtils.d(TAG, String.format(Locale.ENGLISH, "Start rotate animation - isOpen: %b, startRotation: %.2f, endRotation: %.2f"
                , isOpen, startRotation, endRotation));

        // drawDrawerIcon negates the angle in right mode, so there the drawn angle runs from -180
        // closed to 0 open.
        rotateAnimator = ValueAnimator.ofFloat(startRotation, endRotation);
        rotateAnimator.setDuration(ANIMATOR_DURATION);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener((ValueAnimator animation) -> onRotateAnimationUpdate(animation));
        rotateAnimator.start();
    }

    /**
     * 处理旋转动画更新
     */
    private void onRotateAnimationUpdate(ValueAnimator animation) {
        // Only stores the angle; the offset animator's updates request the redraws.
        currentRotation = (float) animation.getAnimatedValue();
        LogUtils.d(TAG, String.format(Locale.ENGLISH, "Rotate animation update - currentRotation: %.2f"
                , currentRotation));
    }

    /**
     * 开始文字颜色动画
     */
    private void startTextColorAnimation() {
        // Starts from the current alpha so a reversed toggle fades back from the present level.
        if (textColorAnimator != null) {
            textColorAnimator.cancel();
        }

        // 从透明到不透明 或 从不透明到透明
        float startAlpha = textAlpha;
        // Labels fade in to fully opaque when opening and out to transparent when closing.
        float endAlpha = getEffectiveOpenState() ? 1f : 0f;

        textColorAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
        textColorAnimator.setDuration(ANIMATOR_DURATION);
        textColorAnimator.setInterpolator(new LinearInterpolator());
        textColorAnimator.addUpdateListener((ValueAnimator animation) -> onTextColorAnimationUpdate(animation));
        textColorAnimator.start();
    }

    /**
     * 处理文字颜色动画更新
     */
    private void onTextColorAnimationUpdate(ValueAnimator animation) {
        textAlpha = (float) animation.getAnimatedValue();
        LogUtils.d(TAG, String.format(Locale.ENGLISH, "Text color animation update - alpha: %.2f"
                , textAlpha));
    }

    /**
     * 切换抽屉状态
     */
    private void toggleDrawer() {
        // An open list is not closed while a finger holds one of its items, so a held key does not
        // slide away under the finger.
        if (isOpen && hasPressedDrawerItem()) {
            return;
        }
        // The offset animation must start first: it sets the target that the rotation and label
        // animations read.
        LogUtils.d(TAG, "Toggle drawer - current state: " + isOpen);

        // 取消正在进行的动画
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (textColorAnimator != null) {
            textColorAnimator.cancel();
        }

        // 开始动画
        startDrawerAnimation();

        // 开始旋转动画
        startRotateAnimation();

        // 开始文字动画
        startTextColorAnimation();
    }

    /**
     * 判断当前位置并设置是否为右侧模式
     */
    private void updateDrawerMode() {
        // The center must be current before it is compared with half the container width; for
        // example with a container 1920 wide, a center at 1000 means right mode.
        calculateViewBeanCenter();
        int containerWidth = HmVirtualDeviceManager.containerWidth;
        isRightMode = centerX > containerWidth / 2;
    }

    @Override
    public void changeName(String name) {
        super.changeName(name);
    }

    @Override
    public void notifyBaseScale() {
        // Passing null keeps each item's own scale and re-lays out the items; bitmaps are then
        // reloaded at the new sizes.
        super.notifyBaseScale();
        // 更新位置模式
        calculateDrawerList(null);

        // 重新初始化bitmap
        initBitmap();
    }

    @Override
    public boolean draw(Canvas canvas) {
        // A true result from the base draw means this view should not draw itself here.
        if (super.draw(canvas)) {
            return false;
        }

        // 确保主按钮bitmap已初始化
        if (mDrawerUpBitmapRef.get() == null) {
            // Nothing is drawn until the main button's released bitmap exists.
            return false;
        }

        try {
            // The save covers the edit background, the clip and the items; restoring before the
            // main button keeps the clip off the button and its border.
            int count = canvas.save();
            try {
                // 在编辑模式下绘制编辑状态背景
                if (HmVirtualDeviceManager.editMode && isEditMode && viewBean.getScale() > 0) {
                    // 计算包含所有抽屉元素的矩形区域
                    float rectLeft, rectTop, rectRight, rectBottom;

                    // The rectangle runs from the button to the far edge of the last item: in left
                    // mode with x 100, width 120 and three 120 px items, it spans 100 to 676,
                    // matching the last slot 556 plus 120.
                    if (isRightMode) {
                        // 右侧模式：包含回弹抽屉列表与按钮列表
                        rectLeft = x - getDrawerList().size() * (height + ITEM_SPACING);
                        rectRight = x + width;
                    } else {
                        // 左侧模式：包含按钮与回弹抽屉列表
                        rectLeft = x;
                        rectRight = x + width + getDrawerList().size() * (height + ITEM_SPACING);
                    }

                    // 上下边界保持在按钮的高度范围内
                    rectTop = y;
                    rectBottom = y + height;

                    // The fill pass uses a transparent border (0) with a 1 dp stroke; the blue
                    // border is drawn later, over the button.
                    float strokeWidth = dp2Px(1);
                    int fillColor = Color.parseColor(DEFAULT_SELECTED_BACKGROUND_COLOR); // 半透明深色背景
                    int borderColor = 0; // 透明边框

                    drawSelectedRect(canvas, rectLeft, rectTop, rectRight, rectBottom, fillColor, strokeWidth, borderColor);

                }

                // 在绘制抽屉列表前，如果存在动画，添加裁剪区域
                if (drawerAnimator != null && drawerAnimator.isRunning() && hasDrawerList()) {
                    // While the offset animates, drawing is limited to the strip between the
                    // button and the far edge of the last item, so items moving under or past the
                    // button are hidden.
                    List<DrawerItemBean> drawerItems = getDrawerList();
                    if (!drawerItems.isEmpty()) {
                        // The last item is the one furthest from the button in both modes.
                        DrawerItemBean minItem = drawerItems.get(drawerItems.size() - 1);

                        // 创建裁剪区域
                        if (isRightMode) {
                            // 右侧模式：裁剪区域从主按钮左边开始
                            canvas.clipRect(minItem.x, y, x, y + height);
                        } else {
                            // 左侧模式：裁剪区域从主按钮右边开始
                            canvas.clipRect(x + width, y, minItem.x + minItem.width, y + height);
                        }
                    }
                }
                // Items are drawn before the main button, so items resting under the button are
                // covered by it.
                if (hasDrawerList()) {
                    // 绘制抽屉列表
                    for (int i = 0; i < drawerList.size(); i++) {
                        DrawerItemBean drawerItem = drawerList.get(i);
                        if (drawerItem == null || drawerItem.getPosition() == null) {
                            continue;
                        }

                        // 计算元素位置
                        int itemX;
                        // Outside edit mode items are drawn on the button's top row; in edit mode
                        // their stored x and y are used.
                        int itemY = y;
                        if (HmVirtualDeviceManager.editMode) {
                            itemX = drawerItem.getX();
                            itemY = drawerItem.getY();
                        } else {
                            // During animation each item draws at its interpolated offset; at rest
                            // it uses its slot.
                            if (drawerAnimator != null && drawerAnimator.isRunning()) {
                                itemX = (int) drawerItem.getItemOffset();
                            } else {
                                itemX = drawerItem.getX();
                            }
                        }

                        // 仅在编辑模式、抽屉展开或抽屉偏移不为0时绘制元素
                        if (HmVirtualDeviceManager.editMode || isOpen || drawerListOffset != 0) {
                            // 编辑模式下，使用Up状态bitmap
                            if (HmVirtualDeviceManager.editMode) {
                                // With the edit animation on and this view not being edited, the
                                // item draws its own animated frame instead of a still bitmap.
                                if (Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && ! isEditMode) {
                                    drawerItem.drawBitmapAnim(canvas ,mBitmapPaint);
                                }else {
                                    drawerItem.drawBitmap(canvas, drawerItem.getItemUpBitmap(), itemX, itemY, mBitmapPaint);
                                }
                            } else {
                                // itemCurrentBitmap follows touch: pressed bitmap while a finger
                                // holds the item, released bitmap otherwise.
                                drawerItem.drawBitmap(canvas, drawerItem.itemCurrentBitmap, itemX, itemY, mBitmapPaint);
                            }

                            // 绘制文字（编辑模式下也显示文字）
                            if (HmVirtualDeviceManager.editMode) {
                                // 编辑模式下始终显示文字，不使用动画透明度
                                drawerItem.drawText(canvas, itemX, itemY, 1f, isEditMode);
                            } else {
                                // Outside edit mode labels use the animated alpha, so they fade in
                                // as the list opens.
                                drawerItem.drawText(canvas, itemX, itemY, textAlpha, isEditMode);
                            }
                        }

                    }
                }
            } finally {
                canvas.restoreToCount(count);
            }

            // Alignment guides are drawn outside the saved clip so they are not cut off.
            if (HmVirtualDeviceManager.editMode) {
                mHmVirtualAlignLinesHelper.drawAlignLines(canvas);
            }

            // 绘制主按钮bitmap
            if (HmVirtualDeviceManager.editMode) {
                if (Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && ! isEditMode) {
                    // drawBitmapAnim reads the base bitmap field, so it is pointed at the released
                    // background before the call.
                    bitmap = mDrawerUpBitmapRef.get();
                    drawBitmapAnim(canvas);
                }else {
                    canvas.drawBitmap(mDrawerUpBitmapRef.get(), x, y, mBitmapPaint);
                    drawDrawerIcon(canvas);
                }
            } else {
                canvas.drawBitmap(mDrawerUpBitmapRef.get(), x, y, mBitmapPaint);
                drawDrawerIcon(canvas);
            }

            // The border is drawn last so it stays above both the button and the items.
            if (HmVirtualDeviceManager.editMode && isEditMode && viewBean.getScale() > 0) {
                // 绘制选中状态的边框
                // 计算包含所有抽屉元素的矩形区域
                float rectLeft, rectTop, rectRight, rectBottom;

                if (isRightMode) {
                    // 右侧模式：包含回弹抽屉列表与按钮列表
                    rectLeft = x - getDrawerList().size() * (height + ITEM_SPACING);
                    rectRight = x + width;
                } else {
                    // 左侧模式：包含按钮与回弹抽屉列表
                    rectLeft = x;
                    rectRight = x + width + getDrawerList().size() * (height + ITEM_SPACING);
                }

                // 上下边界保持在按钮的高度范围内
                rectTop = y;
                rectBottom = y + height;

                // A background of 0 is still a non-null Integer, so the fill pass runs with a
                // fully transparent color before the border.
                drawSelectedRect(canvas, rectLeft, rectTop, rectRight, rectBottom,
                            0, dp2Px(1),
                            Color.parseColor(selectedBorderColor)); // 选中边框颜色
            }

            // True only when every step completed; an exception while drawing is logged and
            // reported as false.
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "draw error: " + e.getMessage());
        }
        return false;
    }

    @Override
    public void drawBitmapAnim(Canvas canvas) {
        // Draws the button rotated by currentAngle around its center and placed so that center
        // sits at currentX, currentY; the icon goes through the same rotation and placement.
        if (bitmap != null && matrix != null && canvas != null) {
            canvas.save();
            matrix.reset();

            final float pivotX = bitmap.getWidth() / 2f;
            final float pivotY = bitmap.getHeight() / 2f;

            matrix.postRotate(currentAngle, pivotX, pivotY);
            matrix.postTranslate(currentX - pivotX, currentY - pivotY);
            canvas.drawBitmap(bitmap, matrix, mBitmapPaint);

            // Right mode uses the upright icon and left mode the 180-degree copy, matching the
            // still edit-mode angles in drawDrawerIcon.
            Bitmap centerBitmap = (isRightMode ? mCenterBitmapRef : mCenterMirrorBitmapRef).get();
            if (centerBitmap != null) {
                matrix.reset();
                final float centerPivotX = centerBitmap.getWidth() / 2f;
                final float centerPivotY = centerBitmap.getHeight() / 2f;
                matrix.postRotate(currentAngle, centerPivotX, centerPivotY);
                matrix.postTranslate(currentX - centerPivotX, currentY - centerPivotY);
                canvas.drawBitmap(centerBitmap, matrix, mBitmapPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public Bitmap getCurrentDisplayBitmap() {
        // Always the released background, whatever the touch or open state.
        return mDrawerUpBitmapRef.get();
    }

    /**
     * Centers the scaled icon on the button and turns it about its own center; in edit mode the
     * angle is fixed, otherwise it follows the rotation animation.
     */
    private void drawDrawerIcon(Canvas canvas) {
        // 绘制中心图标
        Bitmap centerBitmap = mCenterBitmapRef.get();
        if (centerBitmap == null) {
            LogUtils.w(TAG, "mCenterBitmap is null in drawDrawerIcon");
            return;
        }
        canvas.save();

        int iconWidth = centerBitmap.getWidth();
        int iconHeight = centerBitmap.getHeight();
        // For example width 120 and a 44 px icon give a left edge 38 px inside the button.
        int centerX = x + (width - iconWidth) / 2;
        int centerY = y + (height - iconHeight) / 2;

        // 设置旋转中心点为图标中心
        float pivotX = centerX + iconWidth / 2f;
        float pivotY = centerY + iconHeight / 2f;

        if (HmVirtualDeviceManager.editMode) {
            // Fixed edit angles: upright in right mode, upside down in left mode.
            float rotation = isRightMode ? 0f : 180f;
            canvas.rotate(rotation, pivotX, pivotY);
        } else {
            // 右侧模式下旋转方向取反
            float rotation = isRightMode ? -currentRotation : currentRotation;
            canvas.rotate(rotation, pivotX, pivotY);
        }

        canvas.drawBitmap(centerBitmap, centerX, centerY, mBitmapPaint);
        canvas.restore();
    }

    /**
     * 绘制选中状态的矩形（包含背景和边框）
     */
    private void drawSelectedRect(Canvas canvas, float left, float top, float right, float bottom, Integer backgroundColor, float strokeWidth, Integer borderColor) {
        // Fills then strokes the same rectangle with one Paint; a null background skips the fill,
        // a zero stroke width skips the border, and a null border color draws black.
        if (canvas == null) return;

        Paint paint = new Paint();

        // 绘制背景
        if (backgroundColor != null) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // 绘制边框
        if (strokeWidth > 0) {
            // Switching style to STROKE after the fill reuses the paint without redrawing the
            // interior.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            if (borderColor != null) {
                paint.setColor(borderColor);
            } else {
                paint.setColor(Color.BLACK);
            }
            // The log keeps only the low 24 bits of each color, so alpha is dropped: 0xB3222222
            // prints as #222222.
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // 记录矩形参数
        LogUtils.d(TAG, String.format(Locale.ENGLISH,
                "Draw rect: left=%.2f, top=%.2f, right=%.2f, bottom=%.2f, " +
                        "fillColor=%s, strokeWidth=%.2f, strokeColor=%s",
                left, top, right, bottom,
                backgroundColor != null ? String.format("#%06X", (0xFFFFFF & backgroundColor)) : "null",
                strokeWidth,
                borderColor != null ? String.format("#%06X", (0xFFFFFF & borderColor)) : "null"
        ));
    }

    /**
     * 绘制带透明度的文字
     */
    private void drawTextWithAlpha(Canvas canvas, String name, float centerX, float y, Paint paint) {
        // Scales the paint's alpha by textAlpha just for this text, then puts it back; for example
        // 255 at textAlpha 0.5 draws at 127.
        if (canvas != null && name != null && paint != null) {
            int originalAlpha = paint.getAlpha();
            paint.setAlpha((int) (originalAlpha * textAlpha));

            // 绘制文字
            canvas.drawText(name, centerX, y, paint);

            // 恢复原始透明度
            paint.setAlpha(originalAlpha);

            // 记录绘制信息
            LogUtils.d(TAG, String.format(Locale.ENGLISH, "Drawing text with alpha: %.2f, text: %s", textAlpha, name));
        }
    }

    /**
     * 重写 changeScale 方法处理抽屉列表的缩放
     */
    @Override
    public void changeScale(float $scale) {
        // Each item takes the new scale, is re-laid out, then all bitmaps are reloaded for the new
        // sizes.
        super.changeScale($scale);
        calculateDrawerList($scale);
        initBitmap(); // 重新初始化bitmap以适应新的缩放比例
    }

    private boolean hasDrawerList() {
        return !(drawerList == null || drawerList.isEmpty());
    }

    /**
     * Matches the position used in draw: the interpolated offset (rounded) while the offset
     * animates, the slot otherwise.
     */
    private int getCurrentItemX(DrawerItemBean item) {
        if (drawerAnimator != null && drawerAnimator.isRunning()) {
            return Math.round(item.getItemOffset());
        }
        return item.getX();
    }

    /**
     * 检查指定坐标映射是否在抽屉列表元素内
     */
    private boolean isPointInItem(float x, float y, DrawerItemBean item) {
        // Edges are inclusive, so a touch exactly on an item's border counts as inside it.
        int itemX = getCurrentItemX(item);
        int itemY = item.getY();
        int itemWidth = item.width;
        int itemHeight = item.height;

        return x >= itemX && x <= (itemX + itemWidth) &&
                y >= itemY && y <= (itemY + itemHeight);
    }

    /**
     * True while any finger that went down on a list item is still tracked.
     */
    private boolean hasPressedDrawerItem() {
        for (TouchPoint point : activeTouchPoints.values()) {
            if (point.isInDrawerList && point.touchedItem != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 计算所有抽屉列表的基础位置和尺寸
     *
     * @param scale 缩放比例
     */
    private void calculateDrawerList(Float scale) {
        // Re-lays out items after a scale or base-scale change, using DRAWER_SPACING and the
        // center rather than x.
        if (hasDrawerList()) {
            // 获取抽屉列表
            List<DrawerItemBean> drawerList = getDrawerList();
            calculateViewBeanCenter();
            // 根据模式计算起始X坐标
            int startX;
            // Worked example, right mode: centerX 960 and width 120 give startX 868; the first
            // item subtracts its width, leaving 748, and later items step by 152 to 596 and 444.
            if (isRightMode) {
                // 右侧模式：从主按钮中心向左布局
                startX = centerX - width / 2 - DRAWER_SPACING;
            } else {
                // 左侧模式：从主按钮中心向右布局
                startX = centerX + width / 2 + DRAWER_SPACING;
            }

            for (int i = 0; i < drawerList.size(); i++) {
                DrawerItemBean item = drawerList.get(i);

                // A null scale keeps each item's own scale.
                if (scale != null) {
                    // 更新缩放比例
                    item.source.setScale(scale);
                }
                //重新计算
                calcDrawerItemWidthHeight(item);
                // 如果是第一个元素，需要单独处理
                if (i == 0 && isRightMode) {
                    // Runs once, on the first item; the reduced startX then stays in effect for
                    // every later item.
                    startX = startX - item.width;
                }
                // 根据模式设置位置
                if (isRightMode) {
                    // 右侧模式：从右向左布局
                    item.x = startX - i * (item.width + DRAWER_SPACING);
                } else {
                    // 左侧模式：从左向右布局
                    item.x = startX + i * (item.width + DRAWER_SPACING);
                }

                // 设置中心点和y坐标
                item.centerX = item.x + item.width / 2;
                // Items take the button's center row, refreshed by calculateViewBeanCenter at the
                // top of this method.
                item.centerY = centerY;
                item.y = centerY - item.height / 2;

                // 更新文本大小
                item.updateTextSize();
            }
        }
    }

    /**
     * 重新计算宽高
     */
    private void calcDrawerItemWidthHeight(DrawerItemBean item) {
        // Sets the item to a square of the button height; the values computed from the bean's
        // position are only logged.
        if (item == null) {
            return;
        }

        float baseScale = HmVirtualDeviceManager.get().getBaseScale();
        LogUtils.i(TAG, "calcWidthHeight baseScale=" + baseScale);
        int itemWidth = (int) (viewBean.getScale() * (viewBean.getPosition().getH() * screenScale) * baseScale);
        int itemHeight = (int) (viewBean.getScale() * (viewBean.getPosition().getH() * screenScale) * baseScale);
        // 元素保持与主按钮等高的正方形
        item.width = item.height = height;
        LogUtils.i(TAG, "calcWidthHeight item.width = " + itemWidth + ", item.height = " + itemHeight);
        LogUtils.i(TAG, "calcWidthHeight x =" + x + ", y = " + y);
        // Runs the base position check once per item, after the item's size is set.
        checkPosition();
    }

    private List<DrawerItemBean> getDrawerList() {
        return drawerList;
    }

    /**
     * After an edit is saved the button may have crossed the middle, so the side is picked again
     * and the items are rebuilt from the bean for that side, which also resets the rotation angle
     * for the side.
     */
    @Override
    public void onSave() {
        // 更新抽屉模式和位置
        updateDrawerMode();
        // 重新计算抽屉列表位置
        initDrawerData();
    }

    /**
     * 更新抽屉列表位置，根据不同模式处理不同的布局
     */
    private void updateDrawerListPosition() {
        // Used while dragging in edit mode; keeps item sizes and only moves each item to its slot
        // beside the new button position.
        if (hasDrawerList()) {
            int startX;
            // For example in left mode with x 300 and width 120, items land at 452, 604, 756.
            if (isRightMode) {
                // 右侧模式：从主按钮中心向左布局
                startX = x - DRAWER_SPACING - height;
            } else {
                // 左侧模式：从主按钮中心向右布局
                startX = x + width + DRAWER_SPACING;
            }

            List<DrawerItemBean> drawerItems = getDrawerList();
            for (int i = 0; i < drawerItems.size(); i++) {
                DrawerItemBean item = drawerItems.get(i);
                if (item == null) {
                    continue;
                }
                int itemX;
                if (isRightMode) {
                    // 右侧模式：从右向左布局
                    itemX = startX - i * (item.width + DRAWER_SPACING);
                } else {
                    // 左侧模式：从左向右布局
                    itemX = startX + i * (item.width + DRAWER_SPACING);
                }

                // 更新抽屉列表元素中心坐标
                item.centerX = itemX + item.width / 2;

                // Reads centerY, so calculateViewBeanCenter must run before this method, as
                // ACTION_MOVE does.
                item.centerY = centerY;
                // 更新抽屉列表元素坐标
                int itemY = centerY - item.height / 2;
                item.setX(itemX);
                item.setY(itemY);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A true result from the base handler means the event is not for this view, so it is not
        // consumed here.
        if (super.onTouchEvent(event)) {
            return false;
        }

        int actionIndex = event.getActionIndex();
        int pointID = event.getPointerId(actionIndex);

        // Edit mode ignores events with more than one pointer down.
        if (HmVirtualDeviceManager.editMode && event.getPointerCount() > 1) {
            // 编辑模式只支持单点
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Beyond MAX_TOUCH_POINTS further fingers are not tracked or consumed.
                if (activeTouchPoints.size() >= MAX_TOUCH_POINTS) {
                    return false;
                }

                // Coordinates of the finger that caused this down event, taken by its action
                // index.
                float touchX = event.getX(actionIndex);
                float touchY = event.getY(actionIndex);

                // 创建新的触摸点
                TouchPoint point = new TouchPoint(touchX, touchY);

                // 判断触摸点位置
                point.isInDrawerButton = isPointInView(touchX, touchY);
                point.isInDrawerList = false;

                // 检查是否触摸到抽屉列表元素
                if (isOpen || HmVirtualDeviceManager.editMode || (drawerAnimator != null && drawerAnimator.isRunning())) {
                    // Items can be hit only while open, while editing, or during an animation,
                    // since they are hidden otherwise.
                    if (hasDrawerList()) {
                        for (DrawerItemBean item : getDrawerList()) {
                            if (item == null || item.getPosition() == null) {
                                continue;
                            }

                            // The first matching item wins; items do not overlap when laid out,
                            // but moving items may during animation.
                            if (isPointInItem(touchX, touchY, item)) {
                                point.isInDrawerList = true;
                                point.touchedItem = item;

                                // 触发按下效果
                                item.setItemCurrentBitmap(item.getItemDownBitmap());
                                // Outside edit mode the key press (0) is sent on touch-down; the
                                // matching release (1) comes from handleUpEvent or
                                // clearTouchPoints.
                                if (!HmVirtualDeviceManager.editMode && viewListener != null && item.getSource() != null && item.getSource().getKeys() != null) {
                                    // 0: 按下
                                    viewListener.onBtnTouchEvent(0, item.getSource().getKeys(), sourceType, item.getSource().getKeyType());
                                }
                                break;
                            }
                        }
                    }
                }

                // 如果触摸了抽屉区域（按钮或列表）
                if (point.isInDrawerButton || point.isInDrawerList) {
                    // Only touches on the button or an item are tracked; any other touch falls
                    // through and returns false.
                    activeTouchPoints.put(pointID, point);
                    HmVirtualDeviceManager.get().addPointID(pointID);
                    if (HmVirtualDeviceManager.ableVibrator) {
                        HmVirtualDeviceUtils.vibrator(mCtx);
                    }

                    // 初始化编辑/移动状态
                    if (HmVirtualDeviceManager.editMode) {
                        // Stores where inside the view the finger landed, so dragging keeps that
                        // grab point under the finger.
                        editModeTouchOffsetX = touchX - x;
                        editModeTouchOffsetY = touchY - y;
                        lastX = touchX;
                        lastY = touchY;
                        mHmVirtualAlignLinesHelper.isMovingState = true;
                    }
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves matter only in edit mode; in normal play a finger that slides off an item
                // keeps its original press.
                if (HmVirtualDeviceManager.editMode) {
                    // 编辑模式下，只处理主指针的移动（通常是第一个）
                    if (viewListener != null) {
                        viewListener.onViewEdit();
                    }

                    // 获取第一个活动PointID
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        // The first pointer found in activeTouchPoints drives the drag, and the
                        // method returns after it.
                        int id = event.getPointerId(i);
                        TouchPoint point = activeTouchPoints.get(id);
                        if (point != null) {
                            float moveX = event.getX(i);
                            float moveY = event.getY(i);

                            // 更新指针位置用于判断滑动距离
                            point.update(moveX, moveY);

                            // 更新位置时减去点击点在view中的偏移量
                            int nX = (int) (moveX - editModeTouchOffsetX);
                            int nY = (int) (moveY - editModeTouchOffsetY);
                            // The clamp keeps the button itself on screen; the item row is then
                            // placed beside it.
                            x = checkX(nX);
                            y = checkY(nY);

                            lastX = moveX;
                            lastY = moveY;

                            // Order matters: the rect and center are refreshed before the items
                            // are placed, because updateDrawerListPosition reads centerY.
                            updateRect();
                            calculateViewBeanCenter();

                            // 更新抽屉列表位置
                            updateDrawerListPosition();

                            // 更新对齐线视图
                            mHmVirtualAlignLinesHelper.updateAlignLinesView(x, y, width, height);
                            mHmVirtualAlignLinesHelper.isMovingState = true;
                            return true;
                        }
                    }
                }
                // Outside edit mode moves are not consumed.
                return false;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The lifted finger is identified by its pointer id, so other fingers keep their
                // presses.
                int pointerId = event.getPointerId(actionIndex);
                TouchPoint point = activeTouchPoints.remove(pointerId);

                if (point != null) {
                    HmVirtualDeviceManager.get().removePointID(pointerId);
                    // 取消该指针对应的按钮按压效果
                    if (point.isInDrawerList && point.touchedItem != null) {
                        // Restores the released look before handleUpEvent sends the release event.
                        point.touchedItem.itemCurrentBitmap = point.touchedItem.getItemUpBitmap();
                    }
                    handleUpEvent(point);

                    // When the last tracked finger lifts, every item is reset to its released
                    // bitmap and, in edit mode, the final position is applied.
                    if (activeTouchPoints.isEmpty()) {
                        isPressed = false;
                        mHmVirtualAlignLinesHelper.isMovingState = false;
                        if (hasDrawerList()) {
                            for (DrawerItemBean item : getDrawerList()) {
                                if (item == null) {
                                    continue;
                                }
                                item.itemCurrentBitmap = item.getItemUpBitmap();
                            }
                        }
                        if (HmVirtualDeviceManager.editMode) {
                            updateRect();
                            checkPosition();
                        }
                    }
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // ACTION_UP uses the pointer id read at the top for the action index.
                TouchPoint point = activeTouchPoints.remove(pointID);

                if (point != null) {
                    HmVirtualDeviceManager.get().removePointID(pointID);
                    // 取消该指针对应的按钮按压效果
                    if (point.isInDrawerList && point.touchedItem != null) {
                        point.touchedItem.itemCurrentBitmap = point.touchedItem.getItemUpBitmap();
                    }
                    handleUpEvent(point);

                    if (activeTouchPoints.isEmpty()) {
                        isPressed = false;
                        mHmVirtualAlignLinesHelper.isMovingState = false;
                        if (hasDrawerList()) {
                            for (DrawerItemBean item : getDrawerList()) {
                                if (item == null) {
                                    continue;
                                }
                                item.itemCurrentBitmap = item.getItemUpBitmap();
                            }
                        }
                        if (HmVirtualDeviceManager.editMode) {
                            updateRect();
                            checkPosition();
                        }
                    }
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture sends a release for every held item, so no key stays
                // pressed.
                clearTouchPoints(true);
                return true;

        }

        return false;
    }

    private void clearTouchPoints(boolean notifyVirtualEvent) {
        // Iterates a copy of the tracked points; items held by fingers go back to their released
        // look and, outside edit mode, send the release event.
        for (TouchPoint point : new ArrayList<>(activeTouchPoints.values())) {
            if (point == null || !point.isInDrawerList || point.touchedItem == null) {
                continue;
            }

            DrawerItemBean item = point.touchedItem;
            item.itemCurrentBitmap = item.getItemUpBitmap();
            if (notifyVirtualEvent && ! HmVirtualDeviceManager.editMode && viewListener != null
                    && item.source != null && item.source.getKeys() != null) {
                // 1: 抬起
                viewListener.onBtnTouchEvent(1, item.source.getKeys(),
                        sourceType, item.source.getKeyType());
            }
        }

        // Every tracked pointer id is also removed from the manager before the map is cleared.
        for (Integer pointID : new ArrayList<>(activeTouchPoints.keySet())) {
            HmVirtualDeviceManager.get().removePointID(pointID);
        }
        activeTouchPoints.clear();
        isPressed = false;
        if (mHmVirtualAlignLinesHelper != null) {
            mHmVirtualAlignLinesHelper.isMovingState = false;
        }
        if (hasDrawerList()) {
            for (DrawerItemBean item : getDrawerList()) {
                if (item == null) {
                    continue;
                }
                item.itemCurrentBitmap = item.getItemUpBitmap();
            }
        }
        // In edit mode the view's rect and position are re-applied, as on a normal lift.
        if (HmVirtualDeviceManager.editMode) {
            updateRect();
            checkPosition();
        }
    }

    /**
     * 处理抬起事件
     */
    private void handleUpEvent(TouchPoint point) {
        // 首先检查是否在抽屉列表元素中
        if (point.isInDrawerList && point.touchedItem != null) {
            // In edit mode an item touch only changes looks and may open editing on a quick tap;
            // no key event is sent.
            if (HmVirtualDeviceManager.editMode) {
                // Shows the pressed background when this view is being edited, the released one
                // otherwise.
                point.touchedItem.setItemCurrentBitmap(isEditMode ? point.touchedItem.getItemDownBitmap() : point.touchedItem.getItemUpBitmap());
                // 如果在编辑模式下, 但还没处于编辑状态，直接触发按钮编辑
                if (point.isClick() && viewListener != null) {
                    viewListener.onClickListener(this);
                }
            } else {
                // 常规模式下执行按钮点击
                if (viewListener != null && point.touchedItem.source != null && point.touchedItem.source.getKeys() != null) {
                    // 1: 抬起
                    viewListener.onBtnTouchEvent(1, point.touchedItem.source.getKeys(), sourceType, point.touchedItem.source.getKeyType());
                }
            }
            // An item touch ends here, so a finger that also lay on the main button does not
            // toggle the list. A main-button touch toggles only if it counts as a click, so a long
            // press or drag leaves the list as it is.
            return;
        }

        // 检查是否点击了主按钮
        if (point.isInDrawerButton && point.isClick()) {
            // 如果在编辑模式下, 但还没处于编辑状态，直接触发按钮编辑
            if (HmVirtualDeviceManager.editMode) {
                if (viewListener != null) {
                    viewListener.onClickListener(this);
                }
            } else {
                // 切换抽屉状态
                toggleDrawer();
            }
        }
    }

    @Override
    public void startShake(float x, float y) {
        // Items start shaking before the button itself; the caller's pair is passed to every item.
        initDrawerItemShakeData(x, y);
        super.startShake(x, y);
    }

    /**
     * Overridden with an empty body, so nothing is prepared before shaking for this view.
     */
    @Override
    public void prepareShake() {
    }

    @Override
    public void stopShake() {
        // Stops the button's shake, then each item's.
        super.stopShake();
        if (hasDrawerList()) {

            for (DrawerItemBean item : getDrawerList()) {
                if (item == null) {
                    continue;
                }
                item.stopShake();

            }
        }
    }

    @Override
    public void setTransparency(float transparency) {
        // Keeps items at the same transparency as the button.
        super.setTransparency(transparency);

        if (hasDrawerList()) {
            // 设置所有抽屉列表元素的透明度
            for (DrawerItemBean item : getDrawerList()) {
                if (item == null) {
                    continue;
                }
                item.setTransparency(transparency);
            }

        }
    }

    public void setDrawerStyle(int style) {
        // Any value above 2 becomes STYLE_STAIRS; other values are stored as given, and any value
        // other than STYLE_BOMB takes the stairs path in onDrawerAnimationUpdate.
        if (style > 2) {
            this.style = STYLE_STAIRS;
            return;
        }
        this.style = style;
    }
}
