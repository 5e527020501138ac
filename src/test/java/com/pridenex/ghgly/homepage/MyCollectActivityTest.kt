/*
 * Robolectric tests for the collection page and its row adapter. The first two tests seed
 * CollectManager, open the page through MyCollectActivity.start, and then check the rows, the
 * reload on resume, tap and back navigation, and the empty state. The last test binds one
 * CollectItem straight through MyCollectAdapter, so it checks how a row parses the chapter without
 * any page or server.
 */
package com.pridenex.ghgly.homepage

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.adapter.MyCollectAdapter
import com.pridenex.ghgly.homepage.bean.AnimeItem
import com.pridenex.ghgly.launcher
import com.pridenex.ghgly.nextStarted
import com.pridenex.ghgly.performance.CollectItem
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.settle
import com.pridenex.ghgly.startedActivity
import com.pridenex.ghgly.tap
import com.pridenex.ghgly.texts
import com.pridenex.ghgly.useServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyCollectActivityTest {

    @Before
    fun setUp() = useServer()

    private fun open(): MyCollectActivity {
        // The page is opened through its own start method, as the app does, and the instance that
        // was launched is then fetched.
        MyCollectActivity.start(launcher())
        return startedActivity(MyCollectActivity::class.java)
    }

    @Test
    fun showsCollectionsWithProgressAgainstTheServersTotal() {
        val manager = CollectManager.getInstance(RuntimeEnvironment.getApplication())
        manager.addCollect(AnimeItem(0, "星海拾光", 0, "", 0, false, 0), seriesId = "s1002")
        // s1002 gets progress "3". Against the server's total of 12 this gives the row "已读 3/12 章"
        // and a bar of 3 / 12 = 25%.
        manager.updateReadingProgress("s1002", null, "3")
        // The server knows no total for this one: its row stays as stored.
        manager.addCollect(AnimeItem(0, "下架作品", 0, "", 0, false, 0), seriesId = "s404")

        val page = open()
        val list = page.binding.rvMyCollect
        // The series added last is expected first.
        assertEquals(listOf("下架作品", "星海拾光"), list.texts(R.id.tv_title))
        // The s404 row has no total, so it shows the bare "已读" with no count.
        assertEquals(listOf("已读", "已读 3/12 章"), list.texts(R.id.tv_progress_text))
        assertEquals(25, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ProgressBar>(R.id.pb_progress).progress)
        // Back on the page, the rows reload from storage and keep the total fetched before.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page)
        settle(2)
        assertEquals(listOf("已读", "已读 3/12 章"), list.texts(R.id.tv_progress_text))
        // Row 1 is 星海拾光, so the started screen must carry its series id.
        list.tap(1)
        assertEquals("s1002", nextStarted()!!.getStringExtra("extra_series_id"))
        page.binding.ivBack.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun withNothingCollectedTheEmptyStateShows() {
        val page = open()
        assertEquals(View.VISIBLE, page.binding.llEmpty.visibility)
        assertEquals(View.GONE, page.binding.rvMyCollect.visibility)
    }

    @Test
    fun rowsParseTheChapterAndClampTheProgress() {
        // Builds a one-item adapter with the given updateInfo and episodeCount, binds position 0
        // on a throwaway parent, and returns the progress text with the bar value.
        fun bind(updateInfo: String, total: Int): Pair<String, Int> {
            val adapter = MyCollectAdapter(listOf(CollectItem("T", "", "", updateInfo, episodeCount = total)))
            val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
            adapter.onBindViewHolder(holder, 0)
            return holder.itemView.findViewById<TextView>(R.id.tv_progress_text).text.toString() to
                holder.itemView.findViewById<ProgressBar>(R.id.pb_progress).progress
        }
        // 37 / 120 = 30.83 is shown as 31, not the 30 that integer division would give.
        assertEquals("已读 37/120 章" to 31, bind("阅读至 第 37 话", 120))
        // The read count is 130, not the earlier 5. The text keeps 130/120, while the bar is held
        // at 100.
        assertEquals("已读 130/120 章" to 100, bind("更新到 5 卷 130", 120))
        // With no number in the text the count is 0, so the bar is 0 / 12 = 0.
        assertEquals("已读 0/12 章" to 0, bind("连载中", 12))
    }
}
