package com.pridenex.ghgly.dial

import android.app.Dialog
import android.content.Context

/**
 * A dialog that shows the given layout in the given theme.
 */
class CustomDialog(context: Context, themeResId: Int, layoutResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(layoutResId)
    }
}
