/*
 * Draws the view's image clipped to a circle centred in the view, then strokes a border circle of
 * the same radius on top, and always reports a square measured size. Border colour, border width
 * and an optional fixed size come from XML attributes or from the public setters. init copies the
 * current colour and width into the border paint, so in the XML constructors it must run after
 * getAttributes. When the view's size changes, a drawable that is not a BitmapDrawable is
 * rasterised into a bitmap and set back as the image.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.privilin.cloudpc.android.R;

public class CircleImageView extends AppCompatImageView {

    private Paint borderPaint;
    private Paint imagePaint;

    /**
     * Pixels. Only the one-argument constructor keeps this value, because XML construction
     * replaces it with the attribute or a 1dp default.
     */
    private float borderWidth = 2f; // 默认边框宽度

    private int borderColor = Color.WHITE; // 默认边框颜色

    /**
     * Pixels. When positive, onMeasure uses it for both sides instead of the measured width.
     */
    private int size = 0; // 自定义尺寸，0表示使用默认
    private Path circlePath;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttributes(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(context, attrs);
        init();
    }

    private float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 初始化属性
     */
    private void getAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by raw styleable index, so the declared attribute order must stay
        // colour, width, size for these reads to match.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        try {
            // 索引：0 边框颜色，1 边框宽度，2 尺寸
            borderWidth = a.getDimension(1,
                    dpToPx(context, 1));

            borderColor = a.getColor(0, Color.WHITE);

            size = (int) a.getDimension(2, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * 初始化Paint
     */
    private void init() {

        // 初始化边框画笔
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        // 初始化图像画笔
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setStyle(Paint.Style.FILL);

        circlePath = new Path();
    }

    /**
     * 设置Bitmap
     */
    private void setupBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // Rasterising uses the drawable's intrinsic width and height. When either is not positive,
        // createBitmap throws, and the catch leaves the current image in place.
        try {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // 如果不是BitmapDrawable，创建Bitmap
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

            setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // 计算中心和半径
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // A stroke is centred on its path, so the radius is cut by half the border width to keep
        // the border inside the view. Example: a 100 by 80 px view with a 4 px border gives centre
        // (50, 40) and radius 40 - 2 = 38.
        float radius = Math.min(centerX, centerY) - borderWidth / 2f;

        // 创建圆形裁剪区域
        circlePath.reset();
        // The clip limits super.onDraw to this circle. The border is drawn afterwards so that it
        // sits over the image's edge.
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);

        // 裁剪画布为圆形
        canvas.clipPath(circlePath);

        // 绘制原图
        super.onDraw(canvas);

        // 绘制边框
        canvas.drawCircle(centerX, centerY, radius, borderPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) {
            // 使用自定义尺寸
            setMeasuredDimension(size, size);
        } else {
            // 使用系统测量，但保持方形
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            // Height is replaced by the measured width, so the view stays square whatever height
            // the parent offered.
            setMeasuredDimension(width, width);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBitmap();
    }

    // 公共方法：设置边框颜色
    public void setBorderColor(int color) {
        this.borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    // 公共方法：设置边框宽度（dp）动态设置
    public void setBorderWidth(float widthDp) {
        // Takes dp, unlike the px value read from XML, and converts it before it reaches the
        // paint.
        this.borderWidth = dpToPx(getContext(), widthDp);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    // 公共方法：设置圆形尺寸（dp）动态设置
    public void setCircleSize(int sizeDp) {
        // A new size changes measurement rather than only pixels, so a layout pass is requested
        // instead of just invalidate.
        this.size = (int) dpToPx(getContext(), sizeDp);
        requestLayout();
    }
}
