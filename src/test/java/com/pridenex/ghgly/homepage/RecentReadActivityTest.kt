/*
 * Robolectric tests for RecentReadActivity. Each test writes chapter_<id> and time_<id> pairs into
 * readingProgress, opens the page, and checks the rows: order by time, series the expected list
 * leaves out, the chapter-and-time text, and the series id passed on a tap. With nothing saved,
 * the empty layout must show instead of the list.
 */
package com.pridenex.ghgly.homepage

import android.view.View
import com.pridenex.ghgly.R
import com.pridenex.ghgly.launcher
import com.pridenex.ghgly.nextStarted
import com.pridenex.ghgly.readingProgress
import com.pridenex.ghgly.startedActivity
import com.pridenex.ghgly.tap
import com.pridenex.ghgly.texts
import com.pridenex.ghgly.useServer
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentReadActivityTest {

    @Before
    fun setUp() = useServer()

    private fun open(): RecentReadActivity {
        RecentReadActivity.start(launcher())
        return startedActivity(RecentReadActivity::class.java)
    }

    @Test
    fun listsReadSeriesNewestFirstAndLeavesOutUnknownOnes() {
        // A fixed past time, so the two read series have a clear order.
        val earlier = 1_700_000_000_000L
        val now = System.currentTimeMillis()
        readingProgress().edit()
            .putString("chapter_s1003", "2").putLong("time_s1003", earlier)
            .putString("chapter_s1001", "4").putLong("time_s1001", now)
            .putString("chapter_s9999", "1").putLong("time_s9999", now)
            .commit()
        val page = open()
        val list = page.binding.rvRecentReadList
        // Must use the same pattern and default locale as the page for the expected strings to
        // match.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        assertEquals(listOf("剑圣的悠闲生活", "月下茶馆物语"), list.texts(R.id.tv_book_title))
        assertEquals(listOf("第4章 - ${format.format(now)}", "第2章 - ${format.format(earlier)}"), list.texts(R.id.tv_book_desc))
        // Row 1 is the earlier read, s1003.
        list.tap(1)
        assertEquals("s1003", nextStarted()!!.getStringExtra("extra_series_id"))
    }

    @Test
    fun withNothingReadTheEmptyStateShows() {
        val page = open()
        assertEquals(View.VISIBLE, page.binding.layoutEmpty.visibility)
        assertEquals(View.GONE, page.binding.rvRecentReadList.visibility)
    }
}
