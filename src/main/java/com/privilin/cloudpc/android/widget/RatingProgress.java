/*
 * A square gauge that draws a grey gradient half ring over the top, a coloured progress arc along
 * it, an "N%" label, a caption and a face icon at the arc's tip. The constructor reads the
 * styleable sizes and colours, builds the paints, then calls updateLogoAndColor, which picks the
 * arc colour and icon from mStepCurrent. setStep repeats that choice and invalidates, while
 * setStepMax only rescales the arc. onMeasure forces a square, which onDraw relies on by taking
 * the centre from the width alone.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.cloudpc.android.R.styleable;
import com.privilin.cloudpc.mobile.R;

public class RatingProgress extends View {
    // 画笔
    private Paint mOuterPaint;
    private Paint mInnerPaint;
    private Paint mTextPaint;
    private Paint mDescPaint;
    private Paint mLogoPaint;
    // 外层圆弧颜色
    private int mOuterColor = 0xFFFF0000;
    // 内层圆弧颜色(根据进度显示不同的颜色)
    private int mInnerColor = 0xFF0000FF;
    // 圆圈的宽度
    private int mBorderWidth = 20;
    // 最大值(圆的一般分成100,180度，每度就是多上等分)
    private int mStepMax = 100;
    // 要显示的值
    private int mStepCurrent = 0;
    // 中间的字体大小
    private int mStepTextSize;
    private int mDescTextSize;
    // 大小图标
    private int mLogoSize;
    // logo 图标
    private Bitmap mLogoBitmap;
    // 值的字体颜色
    private int mStepTextColor;
    // 描述的字体颜色
    private int mDescTextColor;
    // 弧形的内边距
    private int mArcPadding;

    public RatingProgress(Context context) {
        this(context, null);
    }

    public RatingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化自定义属性
        final TypedArray attributes = context.obtainStyledAttributes(attrs, styleable.RatingProgressView);
        // 外层弧形颜色
        mOuterColor = attributes.getColor(styleable.RatingProgressView_cRatingProgress_outer_color, mOuterColor);
        // 内层弧形颜色
        mInnerColor = attributes.getColor(styleable.RatingProgressView_cRatingProgress_inner_color, mInnerColor);
        // 外层弧形厚度
        mBorderWidth = attributes.getDimensionPixelSize(styleable.RatingProgressView_cRatingProgress_border_width, mBorderWidth);
        // 中间文字大小
        mStepTextSize = attributes.getDimensionPixelSize(styleable.RatingProgressView_cRatingProgress_step_text_size, mStepTextSize);
        // 中间推荐文字大小
        mDescTextSize = attributes.getDimensionPixelSize(styleable.RatingProgressView_cRatingProgress_desc_text_size, mDescTextSize);
        // 中间logo大小
        mLogoSize = attributes.getDimensionPixelSize(styleable.RatingProgressView_cRatingProgress_logo_size, mLogoSize);
        // 数字文字颜色
        mStepTextColor = attributes.getColor(styleable.RatingProgressView_cRatingProgress_step_text_color, mStepTextColor);
        // 推荐文字颜色
        mDescTextColor = attributes.getColor(styleable.RatingProgressView_cRatingProgress_desc_text_color, mDescTextColor);
        // 弧形内边距
        mArcPadding = attributes.getDimensionPixelSize(styleable.RatingProgressView_cRatingProgress_arc_padding, mArcPadding);

        attributes.recycle();
        // 初始化画笔
        mOuterPaint = new Paint();
        mOuterPaint.setAntiAlias(true);
        mOuterPaint.setStyle(Paint.Style.STROKE);
        mOuterPaint.setStrokeWidth(mBorderWidth);
        mOuterPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角样式

        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStrokeWidth(mBorderWidth);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND);// 设置圆角样式

        mTextPaint = new Paint();
        // This colour does not last: updateLogoAndColor runs at the end of the constructor and
        // sets the text paint to the arc's band colour.
        mTextPaint.setColor(mStepTextColor);
        mTextPaint.setTextSize(mStepTextSize);
        mTextPaint.setAntiAlias(true);
        try {
            // A failure to load the asset font falls back to the default bold typeface; when it
            // loads, Typeface.create adds the bold style.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/D-DIN-PRO-600-SemiBold.otf");
            mTextPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } catch (Exception e) {
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

        mDescPaint = new Paint();
        mDescPaint.setColor(mDescTextColor);
        mDescPaint.setTextSize(mDescTextSize);
        mDescPaint.setAntiAlias(true);
        // 初始化logo
        mLogoPaint = new Paint();
        mLogoPaint.setAntiAlias(true);

        // 初始化logo和颜色
        updateLogoAndColor();
    }

    /**
     * 根据当前进度更新logo和颜色
     */
    private void updateLogoAndColor() {
        // 更新颜色逻辑
        if (mStepCurrent >= 0 && mStepCurrent <= 19) {
            mInnerColor = Color.parseColor("#FFA5B4");
        } else if (mStepCurrent >= 20 && mStepCurrent <= 39) {
            mInnerColor = Color.parseColor("#FFCEA0");
        } else if (mStepCurrent >= 40 && mStepCurrent <= 79) {
            mInnerColor = Color.parseColor("#7BF681");
        } else if (mStepCurrent >= 80 && mStepCurrent <= 100) {
            mInnerColor = Color.parseColor("#17F9B5");
        }
        // 将更新的颜色应用到画笔
        if (mInnerPaint != null) {
            mInnerPaint.setColor(mInnerColor);
        }
        if (mTextPaint != null) {
            mTextPaint.setColor(mInnerColor);
        }
        int logoResId = R.mipmap.progress_logo_happy_large;// 默认的logo
        // Steps of 50 or less, negatives included, get the sad icon, and larger steps the happy
        // one. The bitmap is decoded again on every call.
        if (mStepCurrent <= 50) {
            logoResId = R.mipmap.progress_logo_sad_large;// 悲伤的logo
        } else {
            logoResId = R.mipmap.progress_logo_happy_large;// 开心的logo
        }
        try {
            // If decoding throws, the icon is left null and onDraw skips it.
            mLogoBitmap = BitmapFactory.decodeResource(getResources(), logoResId);
        } catch (Exception e) {
            mLogoBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取圆心的x坐标
        int center = getWidth() / 2;
        // 半径
        int radius = center - mBorderWidth / 2 - mArcPadding;

        // 绘制外部圆环
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);

        // 外层圆环使用渐变
        int[] colors = new int[] { Color.parseColor("#494949"), Color.parseColor("#676767"), Color.parseColor("#494949") };
        float[] positions = new float[] { 0f, 0.5f, 1f };
        // 180-360度
        SweepGradient sweepGradient = new SweepGradient(center, center, colors, positions);
        // 设置渐变起始角度和方向
        Matrix matrix = new Matrix();
        // A SweepGradient starts at 3 o'clock and runs clockwise over the full circle. Rotating it
        // 180° moves the start to 9 o'clock, so the upper half shades from the first colour at the
        // left end to the middle colour at the right end.
        matrix.postRotate(180f, center, center);
        sweepGradient.setLocalMatrix(matrix);
        mOuterPaint.setShader(sweepGradient);
        // 绘制一半的外层圆环
        canvas.drawArc(oval, 180f, 180f, false, mOuterPaint);

        // 如果参数异常，则直接返回
        if (mStepCurrent < 0) {
            return;
        }

        // 绘制进度条圆弧
        float sweepAngle = (float) mStepCurrent / mStepMax * 180;
        canvas.drawArc(oval, 180f, sweepAngle, false, mInnerPaint);

        // 绘制中间的文字，这里只能动态的输入%并且只支持数字
        String stepText = new StringBuilder().append(mStepCurrent).append("%").toString();
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(stepText, 0, stepText.length(), bounds);
        int stepTextX = getWidth() / 2 - bounds.width() / 2;
        // The baseline sits a fifth of the half-width above the centre; with centre 150 it is
        // drawn at y = 120.
        float stepTextY = center - center / 5f;
        canvas.drawText(stepText, stepTextX, stepTextY, mTextPaint);

        // 绘制中间的推荐值
        String descText = "推荐";
        Rect descBounds = new Rect();
        mDescPaint.getTextBounds(descText, 0, descText.length(), descBounds);
        int descTextX = getWidth() / 2 - descBounds.width() / 2;
        // 让文字在圆心处垂直居中
        Paint.FontMetricsInt fontMetricsInt = mDescPaint.getFontMetricsInt();
        // This offsets the baseline so the caption's vertical middle lands on the circle's centre.
        // With top −30 and bottom 8, it gives 19 − 8 = 11, so the baseline is drawn at centre +
        // 11.
        int descY = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        int descTextY = center + descY;
        canvas.drawText(descText, descTextX, descTextY, mDescPaint);

        // 绘制logo图标
        if (mLogoBitmap != null && mStepCurrent >= 0 && mLogoSize > 0) {
            // 将角度转换为弧度
            double radian = Math.toRadians(180 + sweepAngle);
            // 计算logo中心点位置
            float logoX = (float) (center + radius * Math.cos(radian));
            float logoY = (float) (center + radius * Math.sin(radian));
            // 以logo中心点为目标位置绘制logo图标
            canvas.drawBitmap(Bitmap.createScaledBitmap(mLogoBitmap, mLogoSize, mLogoSize, true),
                    logoX - mLogoSize / 2f, logoY - mLogoSize / 2f, mLogoPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 确保宽度和高度一致
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = Math.min(width, height);
        height = width;
        setMeasuredDimension(width, height);
    }

    // 设置进度
    public synchronized void setStep(int step) {
        mStepCurrent = step;
        updateLogoAndColor();
        invalidate();
    }

    // 设置最大进度
    public synchronized void setStepMax(int maxStep) {
        // Only the arc is rescaled; the colour, icon and label still use the raw step. For
        // example, max 200 with step 100 draws a 90° arc, yet picks the 80–100 colour band and the
        // text "100%".
        mStepMax = maxStep;
        invalidate();
    }
}
