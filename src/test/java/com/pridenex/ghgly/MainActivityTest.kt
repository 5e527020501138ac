/*
 * Checks under Robolectric that MainActivity's bottom bar holds exactly three labelled tabs, and
 * that tapping each one leaves its own fragment as the only visible one.
 */
package com.pridenex.ghgly

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.pridenex.ghgly.colorcard.ColorCardFragment
import com.pridenex.ghgly.homepage.HomePageFragment
import com.pridenex.ghgly.performance.ClassFragment
import com.pridenex.ghgly.splash.SerialConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun eachBottomTabShowsItsFragment() {
        // This is set before the activity is built, so any load the activity starts uses this
        // address.
        SerialConfig.BASE_URL = "http://127.0.0.1:9" // no data server reachable
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.ll_layout)
        assertEquals(listOf("首页", "分类", "色卡"), tabs.children.map { (it as TextView).text.toString() }.toList())

        listOf(HomePageFragment::class.java, ClassFragment::class.java, ColorCardFragment::class.java).forEachIndexed { i, shown ->
            tabs.getChildAt(i).performClick()
            val visible = activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }
            // The whole list is compared, so the test fails if a tab leaves an earlier fragment
            // visible as well.
            assertEquals(listOf(shown), visible)
        }
    }
}
