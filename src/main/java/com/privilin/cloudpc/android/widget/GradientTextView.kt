/*
 * Draws the TextView's text through a gradient shader built from styled attributes or setter
 * calls. The init block reads the start, optional center and end colors, plus type and orientation
 * codes. Every onDraw then builds a fresh linear or radial shader from those fields and the view's
 * current size, so the gradient follows resizes. The public setters change the fields and
 * invalidate, which takes effect at the next draw.
 */
package com.privilin.cloudpc.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privilin.cloudpc.android.R

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var startColor: Int = Color.RED
    private var endColor: Int = Color.BLUE

    /**
     * Null means a two-stop gradient; a set value adds a middle stop.
     */
    private var centerColor: Int? = null
    private var gradientType: GradientType = GradientType.LINEAR
    private var gradientOrientation: GradientOrientation = GradientOrientation.HORIZONTAL

    enum class GradientType {
        LINEAR, RADIAL
    }

    enum class GradientOrientation {
        HORIZONTAL, VERTICAL, DIAGONAL_LTR, DIAGONAL_RTL
    }


    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
        startColor = a.getColor(R.styleable.GradientTextView_gtv_start_color, Color.RED)
        endColor = a.getColor(R.styleable.GradientTextView_gtv_end_color, Color.BLUE)

        // 获取centerColor，如果未设置，则为null
        if (a.hasValue(R.styleable.GradientTextView_gtv_center_color)) {
            centerColor = a.getColor(R.styleable.GradientTextView_gtv_center_color, Color.TRANSPARENT)
        }

        // 获取渐变类型
        gradientType = when (a.getInt(R.styleable.GradientTextView_gtv_gradient_type, 0)) {
            1 -> GradientType.RADIAL
            else -> GradientType.LINEAR
        }

        // 获取渐变方向
        gradientOrientation = when (a.getInt(R.styleable.GradientTextView_gtv_gradient_orientation, 0)) {
            1 -> GradientOrientation.VERTICAL
            2 -> GradientOrientation.DIAGONAL_LTR
            3 -> GradientOrientation.DIAGONAL_RTL
            else -> GradientOrientation.HORIZONTAL
        }

        // Returns the TypedArray; the values above are already copied into fields.
        a.recycle()
    }

    private fun createGradientShader(): Shader {
        // Both builders pass null positions, so the colors are spread evenly and a center color
        // sits at the midpoint.
        val colors = if (centerColor != null) {
            intArrayOf(startColor, centerColor!!, endColor)
        } else {
            intArrayOf(startColor, endColor)
        }

        return when (gradientType) {
            GradientType.LINEAR -> createLinearGradient(colors)
            GradientType.RADIAL -> createRadialGradient(colors)
        }
    }

    private fun createLinearGradient(colors: IntArray): Shader {
        // Start and end points are in view pixels; DIAGONAL_RTL runs from the top-right corner to
        // the bottom-left.
        val (x0, y0, x1, y1) = when (gradientOrientation) {
            GradientOrientation.HORIZONTAL -> arrayOf(0f, 0f, width.toFloat(), 0f)
            GradientOrientation.VERTICAL -> arrayOf(0f, 0f, 0f, height.toFloat())
            GradientOrientation.DIAGONAL_LTR -> arrayOf(0f, 0f, width.toFloat(), height.toFloat())
            GradientOrientation.DIAGONAL_RTL -> arrayOf(width.toFloat(), 0f, 0f, height.toFloat())
        }

        return LinearGradient(
            x0, y0, x1, y1,
            colors,
            null, // positions
            Shader.TileMode.CLAMP
        )
    }

    private fun createRadialGradient(colors: IntArray): Shader {
        val centerX = width / 2f
        val centerY = height / 2f
        // For a 200 by 100 view the center is (100, 50) and the radius is 50, so the circle
        // touches the top and bottom edges. CLAMP repeats the end color outside it.
        val radius = minOf(width, height) / 2f

        return RadialGradient(
            centerX, centerY,
            radius,
            colors,
            null, // positions
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The shader must be on the paint before the superclass draws the text, or the text keeps
        // its plain color.
        paint.shader = createGradientShader()
        super.onDraw(canvas)
    }

    // 运行时修改渐变颜色的方法
    fun setGradientColors(startColor: Int, endColor: Int, centerColor: Int? = null) {
        this.startColor = startColor
        this.endColor = endColor
        // Passing no center color clears one set earlier.
        this.centerColor = centerColor
        invalidate() // 触发重绘
    }

    // 运行时修改渐变方向的方法
    fun setGradientOrientation(orientation: GradientOrientation) {
        this.gradientOrientation = orientation
        invalidate() // 触发重绘
    }

    // 运行时修改渐变类型的方法
    fun setGradientType(type: GradientType) {
        this.gradientType = type
        invalidate() // 触发重绘
    }


    /**
     * Each delegated setter invalidates on its own; the shader is rebuilt at the next draw with
     * all changes applied.
     */
    fun setHorizontalGradient(startColor: Int, endColor: Int) {
        setGradientColors(startColor, endColor)
        setGradientType(GradientType.LINEAR)
        setGradientOrientation(GradientOrientation.HORIZONTAL)
    }

    fun setVerticalGradient(startColor: Int, endColor: Int) {
        setGradientColors(startColor, endColor)
        setGradientType(GradientType.LINEAR)
        setGradientOrientation(GradientOrientation.VERTICAL)
    }

    /**
     * Orientation is left as it was; radial shaders do not use it.
     */
    fun setRadialGradient(startColor: Int, endColor: Int) {
        setGradientColors(startColor, endColor)
        setGradientType(GradientType.RADIAL)
    }
}
