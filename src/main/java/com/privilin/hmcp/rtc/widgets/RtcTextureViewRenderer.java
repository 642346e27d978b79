/*
 * TextureView counterpart of the surface renderer. It sizes itself with MeasureHelper, captures
 * frames and maps touch points to video coordinates, but it rotates by turning the whole view with
 * setRotation rather than by swapping measured dimensions. Because it keeps no rotation state, its
 * coordinate methods always use the unrotated formulas. frameCapture reads the view's current
 * bitmap on the calling thread, while takeSnapshot goes through the parent's snapshot listener.
 */
package com.privilin.hmcp.rtc.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.privilin.hmcp.rtmp.widgets.MeasureHelper;
import com.privilin.hmcp.utils.LogUtils;

import org.zallenor.EglRenderer;
import org.zallenor.TextureViewRenderer;

public class RtcTextureViewRenderer extends TextureViewRenderer implements IRenderView {
    private final String TAG = "RtcTextureViewRenderer";
    private MeasureHelper mMeasureHelper;

    public RtcTextureViewRenderer(Context context) {
        super(context);
        initView();
    }

    public RtcTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mMeasureHelper = new MeasureHelper(this);
    }

    @Override
    public boolean enablePandaMode(boolean enable) {
        return setBlackWhiteDisplay(enable);
    }

    @Override
    public void frameCapture(FrameCaptureCallback callback) {
        if (callback == null) {
            LogUtils.d(TAG, "callback is null when getBitmp from RtcTextureViewRenderer");
            return;
        }

        // The callback runs before this method returns, with the result of getBitmap, which is
        // null when the copy fails.
        callback.onFrameCapture(getBitmap());
    }

    /**
     * Catches Throwable rather than Exception, so an OutOfMemoryError while copying the texture is
     * logged and reported through CountlyUtil, and the method returns null. Callers must handle a
     * null bitmap.
     */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = super.getBitmap();
        } catch (Throwable e) {
            LogUtils.e(TAG, "getBitmap cause OOMException when getBitmap from RtcTextureViewRenderer");
            CountlyUtil.recordErrorEvent("OOMException occurred when getBitmap from RtcTextureViewRenderer");
        }

        return bitmap;
    }

    @Override
    public float getLandscapeX(float x, float y) {
        Point mViewSize = new Point(0, 0);
        mViewSize.x = getMeasuredWidth();
        mViewSize.y = getMeasuredHeight();
        float left = this.getX();
        float top = this.getY();
        float bottom = this.getBottom();
        float right = this.getRight();
        // The offset from the view's left edge (getX, which includes any translation) is scaled
        // against the measured width. A rotation set through setVideoRotation does not change this
        // mapping.
        return CloudIdEncoder.toPercent(x - left, mViewSize.x, 100.0f, 100.0f);
    }

    @Override
    public float getLandscapeY(float x, float y) {
        Point mViewSize = new Point(0, 0);
        mViewSize.x = getMeasuredWidth();
        mViewSize.y = getMeasuredHeight();
        float left = this.getX();
        float top = this.getY();
        float bottom = this.getBottom();
        float right = this.getRight();
        // The offset from the view's top is scaled against the measured height, whatever the
        // rotation.
        return CloudIdEncoder.toPercent(y - top, mViewSize.y, 100.0f, 100.0f);
    }

    @Override
    public float getPortaitX(float x, float y) {
        Point mViewSize = new Point(0, 0);
        mViewSize.x = getMeasuredWidth();
        mViewSize.y = getMeasuredHeight();
        float left = this.getX();
        float top = this.getY();
        float bottom = this.getBottom();
        float right = this.getRight();
        // The origin is the top of a width-sized band centred vertically. For example, top 0,
        // bottom 1000 and width 600 give an origin of 200, so y = 500 passes 300 of 600.
        return CloudIdEncoder.toPercent(y - (
                (top + bottom - mViewSize.x) / 2f)
                , mViewSize.x, 100.0f, 100.0f);
    }

    @Override
    public float getPortaitY(float x, float y) {
        Point mViewSize = new Point(0, 0);
        mViewSize.x = getMeasuredWidth();
        mViewSize.y = getMeasuredHeight();
        float left = this.getX();
        float top = this.getY();
        float bottom = this.getBottom();
        float right = this.getRight();
        // The offset from the left of a height-sized band centred horizontally is inverted against
        // the height. For example, left 0, right 800 and height 400 give an origin of 200, so x =
        // 300 passes 300 of 400.
        return CloudIdEncoder.toPercent(mViewSize.y - (x - (
                (left + right - mViewSize.y) / 2f))
                , mViewSize.y, 100.0f, 100.0f);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // Unlike the surface renderer, this never swaps the helper's width and height; rotation is
        // left to the view transform.
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void setFrameProxy(EglRenderer.FrameCallback frameCallback) {
        setFrameCallback(frameCallback);
    }

    @Override
    public void setStretching(boolean stretching) {
        super.setStretching(stretching);
    }

    @Override
    public void setVideoRotation(int degree) {
        // MeasureHelper is told the degree, setRotation turns the view about its pivot, and
        // setDsVideoRotation passes the degree on to the parent renderer.
        mMeasureHelper.setVideoRotation(degree);
        setRotation(degree);
        setDsVideoRotation(degree);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes skip MeasureHelper and the relayout, but they are still forwarded to
        // setDsVideoSize.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
        setDsVideoSize(videoWidth, videoHeight);
    }

    @Override
    public void takeSnapshot(final FrameCaptureCallback callback) {
        if (callback == null) {
            LogUtils.d(TAG, "callback is null when takeSnapshot from RtcTextureViewRenderer");
            return;
        }

        // A null callback is logged and requests no snapshot. Otherwise the parent's listener
        // hands each bitmap on at full scale.
        super.takeSnapshot(new EglRenderer.FrameListener() {
            @Override
            public void onFrame(Bitmap bitmap) {
                callback.onFrameCapture(bitmap);
            }
        }, 1.0f);
    }

}
