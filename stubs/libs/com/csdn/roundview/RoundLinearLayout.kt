// A small stand-in for the rounded-view library of this package, which no registry serves here,
// with only the members the app calls: a plain LinearLayout.
package com.csdn.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr)
