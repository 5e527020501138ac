// A small stand-in for the tooltip library of this package, which no registry serves here,
// with only the members the app calls.
package com.drake.tooltip

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

private val currentApplication by lazy {
    Class.forName("android.app.ActivityThread").getMethod("currentApplication")
}

/** Shows this text in a short Toast; null or blank text shows nothing. Any thread. */
fun CharSequence?.toast() {
    if (isNullOrBlank()) return
    val text: CharSequence = this
    val show = Runnable {
        val context = currentApplication.invoke(null) as Context
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
    val main = Looper.getMainLooper()
    if (Looper.myLooper() == main) show.run() else Handler(main).post(show)
}
