package com.privilin.cloudpc.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A plain vertical-or-horizontal LinearLayout used as a list page container. */
class CustomLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr)
