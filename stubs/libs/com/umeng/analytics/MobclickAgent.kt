// A small stand-in for the analytics library of this package, which no registry serves here,
// with only the members the app calls: it only logs.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    private const val TAG = "MobclickAgent"

    @JvmStatic
    fun onPause(context: Context) {
        Log.d(TAG, "onPause ${context.javaClass.simpleName}")
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.d(TAG, "onEvent $eventId (${context.javaClass.simpleName})")
    }
}
