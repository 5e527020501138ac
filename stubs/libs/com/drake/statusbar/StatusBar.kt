// A small stand-in for the status bar library of this package, which no registry serves here,
// with only the members the app calls.
package com.drake.statusbar

import android.app.Activity
import android.view.View

/** Paints the status bar [color]. */
fun Activity.statusBarColor(color: Int) {
    window.statusBarColor = color
}

/** [darkMode] true: dark status bar icons (for a light bar); false: light icons. */
@Suppress("DEPRECATION")
fun Activity.darkMode(darkMode: Boolean) {
    val decor = window.decorView
    val flags = decor.systemUiVisibility
    decor.systemUiVisibility = if (darkMode) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
