/*
 * Converts dp to pixels: 2 dp at density 3 gives 6 px.
 */
package com.pridenex.ghgly.utils

import android.content.Context

object DisplayUtils {
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
