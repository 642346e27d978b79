// Stand-in for the hmcp cloud-game SDK's virtual key base (com.privilin.hmcp.virtual.views.HmBaseVirtualView): one
// on-screen key of a virtual layout, drawn on the layout's canvas. It places and sizes the key from its bean
// (position as fractions of the layout for the key's centre, size in 1080-line units times the key's and the base
// scale), holds its paints, label and touch state, moves and scales it in edit mode, and wiggles it while the
// layout is edited.
package com.privilin.hmcp.virtual.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.privilin.hmcp.virtual.BitmapRef;
import com.privilin.hmcp.virtual.HmNetworkBitmapLoader;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.hmcp.virtual.listeners.HmVirtualViewListener;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

public abstract class HmBaseVirtualView {
    /** Longest press, in ms, that still counts as a tap. */
    public static final long INTERVAL = 200;
    /** Height of the layout the bean sizes are given for. */
    private static final float REFERENCE_LINES = 1080f;

    public final String TAG = getClass().getSimpleName();
    /** Whether the bean can be shown: it exists and has a position. */
    public final boolean isRight;
    public final HmVirtualViewBean viewBean;
    public final Context mCtx;
    public final HmVirtualViewListener viewListener;

    public int x;
    public int y;
    public int width;
    public int height;
    public final int screenWidth;
    public final int screenHeight;
    public final float screenScale;
    /** 1 for a keyboard key, other values for game-pad parts. */
    public int sourceType = 1;

    public String name = "";
    /** The names of the keys it sends, shown under its own name when they differ. */
    public String rawName = "";
    public boolean needShowRawKey;
    public int textShowRawOffsetY;

    public Bitmap bitmap;
    public Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mRawTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final HmVirtualAlignLinesHelper mHmVirtualAlignLinesHelper;

    /** Whether this key is the one selected in the edit panel. */
    public boolean isEditMode;
    public boolean isPressed;
    public int nowPointID = -1;
    public long downTime;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float editModeTouchOffsetX;
    public float editModeTouchOffsetY;

    /** The wiggle of edit mode: rotation in degrees about the centre (currentX, currentY). */
    public final Matrix matrix = new Matrix();
    public float currentAngle;
    public float currentX;
    public float currentY;
    private boolean shaking;
    private long shakeStart;
    private float shakePhaseX;
    private float shakePhaseY;

    private final Rect rect = new Rect();

    public HmBaseVirtualView(HmVirtualViewBean viewBean, Context context, HmVirtualViewListener listener, int canvasWidth) {
        this.viewBean = viewBean;
        this.mCtx = context;
        this.viewListener = listener;
        this.isRight = viewBean != null && viewBean.getPosition() != null;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int containerWidth = canvasWidth > 0 ? canvasWidth : HmVirtualDeviceManager.containerWidth;
        screenWidth = containerWidth > 0 ? containerWidth : metrics.widthPixels;
        screenHeight = HmVirtualDeviceManager.containerHeight > 0 ? HmVirtualDeviceManager.containerHeight : metrics.heightPixels;
        screenScale = Math.min(screenWidth, screenHeight) / REFERENCE_LINES;
        mBitmapPaint.setAlpha((int) (HmVirtualDeviceManager.transparency * 255));
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mRawTextPaint.setColor(0xFFBBBBBB);
        mRawTextPaint.setTextAlign(Paint.Align.CENTER);
        mHmVirtualAlignLinesHelper = new HmVirtualAlignLinesHelper(screenWidth, screenHeight);
        if (!isRight) {
            return;
        }
        calcName();
        calcSize();
        HmVirtualViewBean.PositionDTO position = viewBean.getPosition();
        x = (int) (position.getX() * screenWidth - width / 2f);
        y = (int) (position.getY() * screenHeight - height / 2f);
        checkPosition();
        updateRect();
    }

    private void calcName() {
        StringBuilder keys = new StringBuilder();
        if (viewBean.getKeys() != null) {
            for (HmVirtualViewBean.KeysDTO key : viewBean.getKeys()) {
                if (!TextUtils.isEmpty(key.getKey())) {
                    keys.append(keys.length() > 0 ? "+" : "").append(key.getKey());
                }
            }
        }
        rawName = keys.toString();
        name = TextUtils.isEmpty(viewBean.getName()) ? rawName : viewBean.getName();
        needShowRawKey = !rawName.isEmpty() && !rawName.equals(name);
    }

    private void calcSize() {
        HmVirtualViewBean.PositionDTO position = viewBean.getPosition();
        float scale = viewBean.getScale() * screenScale * HmVirtualDeviceManager.get().getBaseScale();
        width = Math.max((int) (position.getW() * scale), 1);
        height = Math.max((int) (position.getH() * scale), 1);
        mTextPaint.setTextSize(Math.max(height / 4f, 1f));
        mRawTextPaint.setTextSize(Math.max(height / 6f, 1f));
        textShowRawOffsetY = (int) ((mTextPaint.getTextSize() / 2f + height / 8f) / 2f);
    }

    /** Keeps the key inside the layout. */
    public void checkPosition() {
        x = Math.max(0, Math.min(x, screenWidth - width));
        y = Math.max(0, Math.min(y, screenHeight - height));
    }

    /** Takes the key's place as its touch area and writes it back to the bean. */
    public void updateRect() {
        rect.set(x, y, x + width, y + height);
        if (isRight) {
            viewBean.getPosition().setX((x + width / 2f) / screenWidth);
            viewBean.getPosition().setY((y + height / 2f) / screenHeight);
        }
    }

    public boolean isPointInView(float px, float py) {
        return rect.contains((int) px, (int) py);
    }

    public HmVirtualViewBean getViewBean() {
        return viewBean;
    }

    public void enterEditMode() {
        isEditMode = true;
    }

    public void exitEditMode() {
        isEditMode = false;
    }

    public void changeName(String name) {
        viewBean.setName(name);
        calcName();
    }

    /** A new scale keeps the key's centre. */
    public void changeScale(float scale) {
        viewBean.setScale(scale);
        resize();
    }

    /** The base scale of all keys changed. */
    public void notifyBaseScale() {
        resize();
    }

    private void resize() {
        if (!isRight) {
            return;
        }
        int centerX = x + width / 2;
        int centerY = y + height / 2;
        calcSize();
        x = centerX - width / 2;
        y = centerY - height / 2;
        checkPosition();
        updateRect();
    }

    public void changeStickyMode(Boolean stickyMode) {
        viewBean.setStickyMode(stickyMode);
    }

    public void setTransparency(float transparency) {
        mBitmapPaint.setAlpha((int) (transparency * 255));
    }

    /** The layout's edit is saved; the place is already in the bean. */
    public void onSave() {
    }

    /** The layout's draw thread draws every frame, so a change needs no request. */
    public void requestRender() {
    }

    public Bitmap getCurrentDisplayBitmap() {
        return bitmap;
    }

    /** Swaps the network image into ref, at width x height, when the loader has it. */
    protected void registerDownloadListener(String url, int bitmapWidth, int bitmapHeight, BitmapRef ref) {
        HmNetworkBitmapLoader.getInstance().addDownloadListener(mCtx, url, new HmNetworkBitmapLoader.DownloadListener() {
            @Override
            public void onDownloadComplete(String downloadUrl, Bitmap downloaded) {
                ref.setNetwork(HmVirtualDeviceUtils.scaledBitmap(downloaded, bitmapWidth, bitmapHeight));
            }

            @Override
            public void onDownloadFailed(String downloadUrl, String error) {
            }
        }, bitmapWidth, bitmapHeight);
    }

    /** Starts the wiggle of edit mode; the values (0 to 1) set its phase so neighbours move apart. */
    public void startShake(float shakeX, float shakeY) {
        shakePhaseX = shakeX;
        shakePhaseY = shakeY;
        shakeStart = SystemClock.uptimeMillis();
        shaking = true;
    }

    public void prepareShake() {
        matrix.reset();
        currentAngle = 0;
        currentX = x + width / 2f;
        currentY = y + height / 2f;
    }

    public void stopShake() {
        shaking = false;
        currentAngle = 0;
    }

    /**
     * Updates the wiggle for this frame. Returns true when the key has nothing to draw (its bean cannot be
     * shown); subclasses then draw nothing.
     */
    public boolean draw(Canvas canvas) {
        currentX = x + width / 2f;
        currentY = y + height / 2f;
        currentAngle = 0;
        if (shaking && HmVirtualDeviceManager.editMode) {
            float t = (SystemClock.uptimeMillis() - shakeStart) / 1000f;
            currentAngle = (float) (2 * Math.sin(2 * Math.PI * (4 * t + shakePhaseX)));
            currentY += (float) (1.5 * Math.sin(2 * Math.PI * (3 * t + shakePhaseY)));
        }
        return !isRight;
    }

    /** Draws bitmap turned by the wiggle about the key's centre. */
    public void drawBitmapAnim(Canvas canvas) {
        if (bitmap == null || canvas == null) {
            return;
        }
        matrix.reset();
        matrix.postRotate(currentAngle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate(currentX - bitmap.getWidth() / 2f, currentY - bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, matrix, mBitmapPaint);
    }

    /** Draws a label that follows the wiggle. */
    public void drawTextAnim(Canvas canvas, String text, float textX, float textY, Paint paint, boolean isRawName) {
        canvas.save();
        canvas.rotate(currentAngle, currentX, currentY);
        canvas.drawText(text, textX, textY + currentY - (y + height / 2f), paint);
        canvas.restore();
    }

    /** Returns true when the key cannot take touches (its bean cannot be shown). */
    public boolean onTouchEvent(MotionEvent event) {
        return !isRight;
    }

    /** Dashed guide lines through a key's centre across the layout while it is being moved. */
    public static class HmVirtualAlignLinesHelper {
        public boolean isMovingState;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int layoutWidth;
        private final int layoutHeight;
        private float centerX;
        private float centerY;

        HmVirtualAlignLinesHelper(int layoutWidth, int layoutHeight) {
            this.layoutWidth = layoutWidth;
            this.layoutHeight = layoutHeight;
            paint.setColor(0x99A8FFE4);
            paint.setStrokeWidth(2f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        }

        public void updateAlignLinesView(int x, int y, int width, int height) {
            centerX = x + width / 2f;
            centerY = y + height / 2f;
        }

        public void drawAlignLines(Canvas canvas) {
            if (!isMovingState) {
                return;
            }
            canvas.drawLine(0, centerY, layoutWidth, centerY, paint);
            canvas.drawLine(centerX, 0, centerX, layoutHeight, paint);
        }
    }
}
