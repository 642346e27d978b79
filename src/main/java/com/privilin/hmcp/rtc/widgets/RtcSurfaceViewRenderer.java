/*
 * Wraps an EglRenderer-backed SurfaceView so the RTC layer can size it to the video, capture
 * frames and convert touch points into video-relative coordinates. MeasureHelper computes the size
 * from the video size, aspect ratio and rotation. onMeasure swaps that width and height when the
 * rotation is 90 degrees. mRotateDegree, set only by setVideoRotation, is shared by measuring and
 * by the four coordinate methods, which switch to a rotated formula at exactly 90. setVideoSize
 * and setAspectRatio feed MeasureHelper and then request a layout, so the new size takes effect.
 */
package com.privilin.hmcp.rtc.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.privilin.hmcp.rtmp.widgets.MeasureHelper;
import com.privilin.hmcp.utils.LogUtils;

import org.zallenor.EglRenderer;
import org.zallenor.SurfaceViewRenderer;

public class RtcSurfaceViewRenderer extends SurfaceViewRenderer implements IRenderView {
    private final String TAG = "RtcSurfaceViewRenderer";
    private MeasureHelper mMeasureHelper;
    /**
     * Only the value 90 changes measuring and coordinate mapping; 0, 180, 270 or any other degree
     * takes the unrotated path.
     */
    private int mRotateDegree;

    public RtcSurfaceViewRenderer(Context context) {
        super(context);
        initView();
    }

    public RtcSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mMeasureHelper = new MeasureHelper(this);
        mRotateDegree = 0;
    }

    @Override
    public boolean enablePandaMode(boolean enable) {
        return setBlackWhiteDisplay(enable);
    }

    @Override
    public void frameCapture(final FrameCaptureCallback callback) {
        if (callback == null) {
            LogUtils.d(TAG, "callback is null when getBitmp from RtcSurfaceViewRenderer");
            return;
        }

        // A null callback is only logged. Otherwise the bitmap reaches the callback through a
        // frame listener registered at full scale.
        addFrameListener(new EglRenderer.FrameListener() {
            @Override
            public void onFrame(Bitmap bitmap) {
                callback.onFrameCapture(bitmap);
            }
        }, 1.0f);
    }

    /**
     * Unrotated, the x offset from the view's left edge is scaled against the measured width. At
     * 90 degrees the axes swap, and the y offset from the top is scaled against the measured
     * height instead. For example, with x at 300, left at 100 and a width of 800, toPercent
     * receives 200 and 800.
     */
    @Override
    public float getLandscapeX(float x, float y) {
        Point mViewSize = new Point(0, 0);
        mViewSize.x = getMeasuredWidth();
        mViewSize.y = getMeasuredHeight();
        float left = this.getX();
        float top = this.getY();
        float bottom = this.getBottom();
        float right = this.getRight();

        float videoX;
        if (mRotateDegree == 90) {
            videoX = CloudIdEncoder.toPercent(y - top, mViewSize.y, 100.0f, 100.0f);
        } else {
            videoX = CloudIdEncoder.toPercent(x - left, mViewSize.x, 100.0f, 100.0f);
        }
        return videoX;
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

        float videoY;
        if (mRotateDegree == 90) {
            // The rotated mapping flips the horizontal offset, so the left edge gives 1 and the
            // right edge 0; x - left = 200 on a width of 800 gives 1 - 0.25 = 0.75. A zero
            // measured width makes this float division return infinity or NaN rather than throw.
            videoY = 1 - ((x - left) / mViewSize.x * 100f / 100f);
        } else {
            videoY = CloudIdEncoder.toPercent(y - top, mViewSize.y, 100.0f, 100.0f);
        }
        return videoY;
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
        float videoX;
        if (mRotateDegree == 90) {
            videoX = CloudIdEncoder.toPercent(y - top, mViewSize.y, 100.0f, 100.0f);
        } else {
            // Unrotated, the y offset is measured from (top + bottom - width) / 2, the top of a
            // width-sized band centred on the view's vertical midpoint. For example, top 0, bottom
            // 1000 and width 600 give an origin of 200, so y = 500 passes 300 of 600.
            videoX = CloudIdEncoder.toPercent(y - (
                    (top + bottom - mViewSize.x) / 2f)
                    , mViewSize.x, 100.0f, 100.0f);
        }
        return videoX;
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
        float videoY;
        if (mRotateDegree == 90) {
            videoY = 1 - ((x - left) / mViewSize.x * 100f / 100f);
        } else {
            // The x offset is taken from the left of a height-sized band centred on the view's
            // horizontal midpoint, then inverted against the height. For example, left 0, right
            // 800 and height 400 give an origin of 200, so x = 300 passes 400 - 100 = 300 of 400.
            videoY = CloudIdEncoder.toPercent(mViewSize.y - (x - (
                    (left + right - mViewSize.y) / 2f))
                    , mViewSize.y, 100.0f, 100.0f);
        }
        return videoY;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // At 90 degrees the helper's results are set crosswise, its height as the width and its
        // width as the height. Every other degree uses them as computed.
        if (mRotateDegree == 90) {
            setMeasuredDimension(mMeasureHelper.getMeasuredHeight(),
                    mMeasureHelper.getMeasuredWidth());
        } else {
            setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
        }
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
        LogUtils.i("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
        // The degree is passed to the parent's rotate layout, kept here for measuring and mapping,
        // and given to MeasureHelper and setDsVideoRotation.
        setRotateLayout(degree);
        mRotateDegree = degree;
        mMeasureHelper.setVideoRotation(degree);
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
            LogUtils.d(TAG, "callback is null when takeSnapshot from RtcSurfaceViewRenderer");
            return;
        }

        // Adapts FrameCaptureCallback to the parent's snapshot listener at full scale. A null
        // callback is logged, and no snapshot is requested.
        super.takeSnapshot(new EglRenderer.FrameListener() {
            @Override
            public void onFrame(Bitmap bitmap) {
                callback.onFrameCapture(bitmap);
            }
        }, 1.0f);
    }
}
