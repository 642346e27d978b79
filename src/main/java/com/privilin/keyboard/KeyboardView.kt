/*
 * Builds an on-screen keyboard as a vertical stack of five horizontal key rows, each key a rounded
 * TextView with its own touch listener that carries one fixed code. Every touch updates one
 * shared, insertion-ordered set of held codes and forwards down and up events, plus a snapshot of
 * that set, to the single listener given to setKeyActionListener. While no listener is set, events
 * are dropped but the set still tracks presses.
 */
package com.privilin.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The in-game PC keyboard: rows of keys that report presses by Windows virtual-key code (A = 0x41,
 * Enter = 0x0D...). Pressing a key reports onKeyDown and the keys now held; releasing it reports
 * onKeyUp. The hide key reports only onKeyUp with HIDE_KEY (-999).
 */
class KeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Receives the key presses. */
    abstract class KeyActionListener {
        abstract fun onKeysChanged(len: Int, keyCodes: IntArray?)

        abstract fun onKeyDown(value: Int)

        abstract fun onKeyUp(code: Int)
    }

    private var keyActionListener: KeyActionListener? = null
    /**
     * Insertion order is kept, so the array sent to onKeysChanged lists held codes in the order
     * they went down. Adding a code that is already held changes nothing.
     */
    private val pressed = LinkedHashSet<Int>()

    init {
        orientation = VERTICAL
        setBackgroundColor(0xCC17181C.toInt())
        val letters = listOf("QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM")
        // Char.code works as the key code because ASCII digits and capital letters equal their
        // Windows virtual-key codes: '1' is 0x31 and 'Q' is 0x51.
        addRow(("1234567890".map { it.toString() to it.code }) + listOf("⌫" to 0x08))
        addRow(letters[0].map { it.toString() to it.code } + listOf("Tab" to 0x09))
        addRow(letters[1].map { it.toString() to it.code } + listOf("Enter" to 0x0D))
        // The arrow keys use the virtual-key codes 0x25 to 0x28 (left, up, right, down).
        addRow(listOf("Shift" to 0x10) + letters[2].map { it.toString() to it.code } + listOf("↑" to 0x26))
        addRow(listOf("Esc" to 0x1B, "Ctrl" to 0x11, "Alt" to 0x12, "Space" to 0x20, "←" to 0x25, "↓" to 0x28, "→" to 0x27, "⌨" to HIDE_KEY))
    }

    fun setKeyActionListener(listener: KeyActionListener?) {
        keyActionListener = listener
    }

    private fun addRow(keys: List<Pair<String, Int>>) {
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        // Converts dp to pixels. At density 2.0, keys are 80 px tall with 4 px margins and 8 px
        // corner radius.
        val density = resources.displayMetrics.density
        keys.forEach { (label, code) ->
            val key = TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                background = GradientDrawable().apply {
                    cornerRadius = 4 * density
                    setColor(0xFF31314D.toInt())
                }
                setOnTouchListener(KeyTouch(code))
            }
            // Width 0 with a weight makes keys share the row width. In the last row, seven keys of
            // weight 1 plus Space at weight 3 give Space about 3/10 of the row.
            val weight = if (code == 0x20) 3f else 1f
            val params = LayoutParams(0, (40 * density).toInt(), weight).apply {
                val m = (2 * density).toInt()
                setMargins(m, m, m, m)
            }
            row.addView(key, params)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * One instance per key, so each key's events carry that key's own code.
     */
    private inner class KeyTouch(private val code: Int) : OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: android.view.View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    // The hide key never enters the held set and never reports onKeyDown.
                    if (code != HIDE_KEY) {
                        pressed.add(code)
                        keyActionListener?.onKeyDown(code)
                        keyActionListener?.onKeysChanged(pressed.size, pressed.toIntArray())
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    // Cancel counts as a release, so a key does not stay held when the gesture is
                    // taken away. Removing a code that is not held is harmless.
                    pressed.remove(code)
                    keyActionListener?.onKeyUp(code)
                    // For the hide key only onKeyUp fires, with HIDE_KEY, and the held set is not
                    // re-reported.
                    if (code != HIDE_KEY) keyActionListener?.onKeysChanged(pressed.size, pressed.toIntArray())
                }
            }
            // Consuming every event keeps the gesture on this key, so it also receives the
            // matching up or cancel.
            return true
        }
    }

    companion object {
        /** Code of the key that hides the keyboard. */
        const val HIDE_KEY = -999
    }
}
