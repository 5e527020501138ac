package com.pridenex.ghgly

import android.content.Intent
import android.os.Looper
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.server.DataServer
import com.pridenex.ghgly.splash.SerialConfig
import com.pridenex.ghgly.utils.AdStateManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Points the app at [server] with ads on, and forgets the collections and unlocks of earlier tests. */
fun useServer(server: DataServer = DataServer.shared) {
    SerialConfig.BASE_URL = server.url
    SerialConfig.adFlag = 1
    CollectManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    (AdStateManager::class.java.getDeclaredField("watched").apply { isAccessible = true }.get(AdStateManager) as MutableSet<*>).clear()
}

/** A data server stand-in serving [json] in place of comics.json. */
fun serverWith(json: String) = DataServer(json).start()

/** Lets the IO work and the image loads finish, running what they post to the main thread. */
fun settle(rounds: Int = 20) = repeat(rounds) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The next activity that the app started, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun readingProgress() = RuntimeEnvironment.getApplication().getSharedPreferences("reading_progress", 0)

/** A plain activity to start the app's screens from, as another screen would. */
fun launcher(): android.app.Activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

fun androidx.recyclerview.widget.RecyclerView.texts(id: Int) =
    (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(id).text.toString() }

fun androidx.recyclerview.widget.RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

/** Creates the activity of class [type] that the app just started, and lets it load. */
fun <T : android.app.Activity> startedActivity(type: Class<T>): T =
    org.robolectric.Robolectric.buildActivity(type, nextStarted()).setup().get().also { settle() }
