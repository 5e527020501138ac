/*
 * Robolectric tests for the category tab ClassFragment. Each one opens MainActivity and taps its
 * second bottom entry to reach the fragment, which is tagged "tab1". They cover the tab list,
 * per-tab book loading with the loading indicator, reloading on a repeated tap, navigation to a
 * series, a late answer for an earlier tab, and series without chapters or unknown to the server.
 */
package com.pridenex.ghgly.performance

import android.view.View
import com.pridenex.ghgly.MainActivity
import com.pridenex.ghgly.R
import com.pridenex.ghgly.nextStarted
import com.pridenex.ghgly.server.DataServer
import com.pridenex.ghgly.serverWith
import com.pridenex.ghgly.settle
import com.pridenex.ghgly.tap
import com.pridenex.ghgly.texts
import com.pridenex.ghgly.useServer
import android.view.ViewGroup
import android.os.Looper
import com.pridenex.ghgly.splash.SerialConfig
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ClassFragmentTest {

    /**
     * The server is installed before MainActivity is built, so the fragment's first load already
     * uses it.
     */
    private fun openCategory(server: DataServer = DataServer.shared): ClassFragment {
        useServer(server)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<ViewGroup>(R.id.ll_layout).getChildAt(1).performClick()
        settle()
        return activity.supportFragmentManager.findFragmentByTag("tab1") as ClassFragment
    }

    @Test
    fun eachTabLoadsItsChannelWithChapterCountsAndScores() {
        val category = openCategory()
        val books = category.binding.rvBooks
        assertEquals(listOf("全部", "推荐", "新作", "热门", "奇幻", "科幻"), category.binding.rvTabs.texts(R.id.tv_tab))
        assertEquals(listOf("剑圣的悠闲生活", "星海拾光", "月下茶馆物语", "机甲少女与猫", "山海异闻录", "恋爱预报员"), books.texts(R.id.tv_title))
        // Row 1, 星海拾光, has 12 chapters.
        assertEquals("更新至 12 话", books.texts(R.id.tv_update)[1])
        // s1006 has no score: 9.1 is shown.
        assertEquals(listOf("新作 · 8.7 分", "新作 · 9.1 分"), books.texts(R.id.tv_sub).let { listOf(it[0], it[5]) })

        category.binding.rvTabs.tap(3)
        // The loading indicator shows right after the tap and stays until the load has settled.
        assertEquals(View.VISIBLE, category.binding.progressLoading.visibility)
        settle()
        assertEquals(View.GONE, category.binding.progressLoading.visibility)
        assertEquals(listOf("剑圣的悠闲生活", "星海拾光", "山海异闻录", "月下茶馆物语"), books.texts(R.id.tv_title))
        // Tapping the selected tab again loads nothing.
        category.binding.rvTabs.tap(3)
        assertEquals(View.GONE, category.binding.progressLoading.visibility)

        // Row 2 of the 热门 list is 山海异闻录, whose id is s1005.
        books.tap(2)
        assertEquals("s1005", nextStarted()!!.getStringExtra("extra_series_id"))
    }

    @Test
    fun anEarlierTabsLoadThatEndsLastDoesNotReplaceTheTappedTab() {
        val category = openCategory()
        val tabs = category.binding.rvTabs
        // 推荐 asks a server that holds its answer until 热门 has loaded.
        val silent = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).apply { soTimeout = 5000 }
        SerialConfig.BASE_URL = "http://127.0.0.1:${silent.localPort}"
        tabs.tap(1)
        // Idling the main looper lets the 推荐 request go out before accept waits for it.
        shadowOf(Looper.getMainLooper()).idle()
        val held = silent.accept()
        // Closing the listener and restoring BASE_URL means that only the 推荐 request stays pointed
        // at the held connection.
        silent.close()
        SerialConfig.BASE_URL = DataServer.shared.url
        tabs.tap(3)
        settle()
        // Closing the held connection ends the 推荐 request only after 热门 has loaded.
        held.close()
        settle()
        assertEquals(listOf("剑圣的悠闲生活", "星海拾光", "山海异闻录", "月下茶馆物语"), category.binding.rvBooks.texts(R.id.tv_title))
    }

    @Test
    fun aSeriesWithoutChaptersIsUpdatingAndAnUnknownOneIsLeftOut() {
        // Series a has no chapters. The channel also lists "gone", which is not a known series.
        val server = serverWith("""{"series":[{"id":"a","name":"无章节","score":7.5}],"channels":{"dmghly-all":["gone","a"]}}""")
        val books = openCategory(server).binding.rvBooks
        assertEquals(listOf("无章节"), books.texts(R.id.tv_title))
        assertEquals(listOf("更新中"), books.texts(R.id.tv_update))
        // This server was started for this test only, so the test stops it.
        server.stop()
    }
}
