/*
 * Keeps unlock keys from getAdKey in a memory-only set, so unlocks end with the process.
 */
package com.pridenex.ghgly.utils

/**
 * 记录本进程内已看过激励广告（已解锁）的漫画
 */
object AdStateManager {
    private val watched = mutableSetOf<String>()

    fun getAdKey(seriesId: String): String = "ad_watched_$seriesId"

    fun isAdWatched(key: String): Boolean = key in watched

    fun markAdAsWatched(key: String) {
        watched.add(key)
    }
}
