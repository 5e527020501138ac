/*
 * Taps each tab in turn and waits for its loads. It then draws the whole window into a PNG named
 * after the tab. The fixed qualifiers give every run the same screen size and density. Native
 * graphics mode makes the drawing produce real pixels rather than blank bitmaps.
 */
package com.pridenex.ghgly

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import com.pridenex.ghgly.server.DataServer
import com.pridenex.ghgly.splash.SerialConfig
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): the data server stand-in, MainActivity under Robolectric, and a
 * picture of each tab's screen in target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        SerialConfig.BASE_URL = DataServer.shared.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.ll_layout)
        // mkdirs creates the folder on the first run, and later runs overwrite the files of the
        // same name.
        val dir = File("target/screens").apply { mkdirs() }
        listOf("home", "category", "color-card").forEachIndexed { i, name ->
            tabs.getChildAt(i).performClick()
            // Without settling, the picture would catch the screen before its data and images
            // arrived.
            settle()
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size, which the qualifiers fix.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("wrote ${File(dir, "$name.png").absolutePath}")
        }
    }
}
