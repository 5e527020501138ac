/*
 * Opens MainActivity against a data server and checks the home tab's sections. These are the
 * auto-advancing banner, the recommend grid, the hot, new and all lists, the love section, the
 * collection row and the reading history. openHome resets shared state, lets the loads settle and
 * finds the fragment by the tag tab0. assertOpened checks the next started intent's target class
 * and one string extra.
 */
package com.pridenex.ghgly.homepage

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.MainActivity
import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.AnimeItem
import com.pridenex.ghgly.nextStarted
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.readingProgress
import com.pridenex.ghgly.serverWith
import com.pridenex.ghgly.server.DataServer
import com.pridenex.ghgly.settle
import com.pridenex.ghgly.tap
import com.pridenex.ghgly.texts
import com.pridenex.ghgly.useServer
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest {

    private fun openHome(server: DataServer = DataServer.shared): HomePageFragment {
        useServer(server)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // Settling before the lookup lets every channel load finish, so the lists are filled when
        // the tests read them.
        return activity.supportFragmentManager.findFragmentByTag("tab0") as HomePageFragment
    }

    /**
     * The selected indicator is the one at full alpha. The result is -1 when none is selected.
     */
    private fun selectedDot(home: HomePageFragment) =
        listOf(home.binding.indicator1, home.binding.indicator2, home.binding.indicator3).indexOfFirst { it.alpha == 1f }

    private fun assertOpened(activity: Class<*>, extra: Pair<String, String>) {
        // Each call consumes one started intent, so calls must follow the order of the taps.
        val intent = nextStarted()!!
        assertEquals(activity.name, intent.component!!.className)
        assertEquals(extra.second, intent.getStringExtra(extra.first))
    }

    @Test
    fun bannerShowsItsSeriesAdvancesEveryThreeSecondsAndOpensTheDetail() {
        val home = openHome()
        assertEquals(listOf("剑圣的悠闲生活", "星海拾光", "月下茶馆物语"), home.bannerBooks.map { it.name })
        assertTrue(home.bannerBooks.all { it.coverUrl == "${DataServer.shared.url}/api/v1/series/${it.id}/thumbnail" })
        val pager = home.binding.vpBanner
        assertEquals(0, selectedDot(home))

        // Three seconds of main-looper time cause exactly one auto-advance, moving to page 1 and
        // the second dot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, pager.currentItem)
        assertEquals(1, selectedDot(home))

        // The pager keeps moving +1; page 7 is the second book again.
        pager.setCurrentItem(7, false)
        settle(2)
        assertEquals(1, selectedDot(home))
        // ViewPager2's first child is its inner RecyclerView, which holds the page views.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(7)!!.itemView
        assertEquals("星海拾光", page.findViewById<TextView>(R.id.tv_title).text.toString())
        page.performClick()
        assertOpened(ComicDetailActivity::class.java, "extra_series_id" to "s1002")
    }

    @Test
    fun recommendGridShowsItsChannelAndOpensDetailAndRanking() {
        val home = openHome()
        val grid = home.binding.rvRemBookList
        assertEquals(listOf("机甲少女与猫", "山海异闻录", "剑圣的悠闲生活", "恋爱预报员"), grid.texts(R.id.tv_title))
        // Index 1 is 山海异闻录, whose series id is s1005.
        grid.tap(1)
        assertOpened(ComicDetailActivity::class.java, "extra_series_id" to "s1005")
        home.binding.tvRecommendMore.performClick()
        assertOpened(CollectionRankingActivity::class.java, "extra_channel" to "dmghly-recommend")
    }

    @Test
    fun hotNewAndAllListsLoadTheirChannels() {
        val home = openHome()
        assertEquals(listOf("星海拾光", "山海异闻录", "剑圣的悠闲生活"), home.binding.rvTabHot.texts(R.id.tv_title))
        assertEquals(listOf("恋爱预报员", "机甲少女与猫", "月下茶馆物语"), home.binding.rvTabNew.texts(R.id.tv_title))
        // Only non-empty titles are counted, so the check ignores any cells without a title.
        assertEquals(6, home.binding.rvTabAll.texts(R.id.tv_title).filter { it.isNotEmpty() }.size)
        // tabDataLoaded holds the numbers of the tabs whose data has arrived: all three after
        // settling.
        assertEquals(setOf(1, 2, 3), home.tabDataLoaded)
        // Measured exactly, a tab grid is as tall as its rows: six books in three columns make two.
        val all = home.binding.rvTabAll
        // The grid is given a height of only 1 pixel, yet it still measures to the full height of
        // its rows.
        all.measure(View.MeasureSpec.makeMeasureSpec(all.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY))
        assertEquals(2 * all.getChildAt(0).height, all.measuredHeightAndState)
    }

    @Test
    fun loveSectionShowsItsChannelAndItsMoreOpensItsRanking() {
        val home = openHome()
        assertEquals(listOf("恋爱预报员", "月下茶馆物语", "星海拾光"), home.binding.rvCampusBookList.texts(R.id.tv_title))
        assertTrue(home.campusBooks.all { it.coverUrl.endsWith("/api/v1/series/${it.id}/thumbnail") })
        home.binding.tvCampusMore.performClick()
        assertOpened(CollectionRankingActivity::class.java, "extra_channel" to "dmghly-love")
    }

    @Test
    fun myCollectionRowFollowsCollectManager() {
        val home = openHome()
        // Before anything is collected, the empty placeholder shows and the list is hidden.
        assertEquals(View.VISIBLE, home.binding.llMyCollectEmpty.visibility)
        assertEquals(View.GONE, home.binding.rvMyCollect.visibility)

        val manager = CollectManager.getInstance(home.requireContext())
        manager.addCollect(AnimeItem(0, "星海拾光", 0, "cover-url", 0, false, 0), seriesId = "s1002")
        // A stored item without seriesId is keyed by its title.
        manager.addCollect(AnimeItem(0, "旧收藏", 0, "", 0, false, 0))
        // Calling onResume directly makes the fragment reread CollectManager, as coming back to
        // the screen would.
        home.onResume()
        settle(2)
        assertEquals(View.GONE, home.binding.llMyCollectEmpty.visibility)
        // The item added later is listed first.
        assertEquals(listOf("旧收藏", "星海拾光"), home.binding.rvMyCollect.texts(R.id.tv_title))
        home.binding.rvMyCollect.tap(0)
        // With no series id stored, the title itself is passed as the series id.
        assertOpened(ComicDetailActivity::class.java, "extra_series_id" to "旧收藏")
        home.binding.tvMyCollectMore.performClick()
        assertEquals(MyCollectActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun historyListsReadSeriesNewestFirstAndLeavesOutUnknownOnes() {
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis
        // Each series stores a chapter_<id> and a time_<id> entry. s9999 has only a time entry and
        // is unknown to the server, so it is expected to be absent from the history.
        readingProgress().edit()
            .putString("chapter_s1003", "2").putLong("time_s1003", yesterday)
            .putString("chapter_s1001", "4").putLong("time_s1001", System.currentTimeMillis())
            .putLong("time_s9999", System.currentTimeMillis())
            .commit()
        val home = openHome()
        assertEquals(listOf("剑圣的悠闲生活", "月下茶馆物语"), home.historyList.map { it.title })
        assertEquals(listOf("读到第4话", "读到第2话"), home.binding.rvHistory.texts(R.id.tv_progress))
        val times = home.binding.rvHistory.texts(R.id.tv_time)
        // A time from today reads 今天 followed by the clock time. The older time is shown as
        // month-day and hour:minute.
        assertTrue(times[0], times[0].startsWith("今天 "))
        assertTrue(times[1], Regex("\\d\\d-\\d\\d \\d\\d:\\d\\d").matches(times[1]))
        home.binding.tvHistoryMore.performClick()
        assertEquals(RecentReadActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun aSeriesTheServerDoesNotKnowKeepsAnEmptyNameAndAnEmptyChannelShowsNothing() {
        // The banner channel names one id the server lacks, and the recommend channel is empty.
        val server = serverWith(
            """{"series":[{"id":"s1","name":"唯一","chapters":[]}],
               "channels":{"dmghly-banner":["s1","gone"],"dmghly-recommend":[]}}"""
        )
        val home = openHome(server)
        // The unknown id still yields a banner book, with an empty name.
        assertEquals(listOf("唯一", ""), home.bannerBooks.map { it.name })
        // Two books: the third dot is hidden.
        assertEquals(View.GONE, home.binding.indicator3.visibility)
        // An empty recommend channel leaves the grid adapter with no items at all.
        assertEquals(0, home.binding.rvRemBookList.adapter!!.itemCount)
        server.stop()
    }
}
