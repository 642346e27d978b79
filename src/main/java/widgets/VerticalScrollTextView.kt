package widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView

/**
 * A one-line notice that changes text by sliding the old line up and the new one in from below.
 * textList holds the lines and num counts the lines shown so far.
 */
class VerticalScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextSwitcher(context, attrs) {

    var textList: List<CharSequence> = ArrayList()
    var num = 0

    init {
        setFactory {
            TextView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
            }
        }
        inAnimation = verticalSlide(1f, 0f)
        outAnimation = verticalSlide(0f, -1f)
    }

    private fun verticalSlide(fromY: Float, toY: Float): Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY,
        ).apply {
            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        }

    /** Shows the next line every 3 s while there is more than one. */
    private val rollTask = object : Runnable {
        override fun run() {
            showNextLine()
            postDelayed(this, 3000L)
        }
    }

    /** Replaces the lines and starts again from the first one. */
    fun setDataList(list: List<CharSequence>) {
        removeCallbacks(rollTask)
        textList = list
        num = 0
        if (list.isEmpty()) return
        showNextLine()
        if (list.size > 1) postDelayed(rollTask, 3000L)
    }

    /** The line on screen now, or "" when there are none. */
    fun getCurrentShow(): String =
        if (textList.isEmpty() || num == 0) "" else textList[(num - 1) % textList.size].toString()

    private fun showNextLine() {
        setText(textList[num % textList.size])
        num++
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(rollTask)
        super.onDetachedFromWindow()
    }
}
