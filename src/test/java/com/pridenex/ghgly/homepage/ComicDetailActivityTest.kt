/*
 * Drives ComicDetailActivity through its start helper against the shared data server. It checks
 * chapter order and count, the last-read card, the favourite toggle backed by CollectManager, the
 * reward-ad gate before reading, and the recommend row. Each test begins with useServer's reset,
 * so no collection or unlock carries over between tests. Reading progress is kept in the
 * reading_progress preferences under book_<seriesId>, holding a chapter's book id. The intents the
 * activity starts are taken one at a time with nextStarted.
 */
package com.pridenex.ghgly.homepage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.AnimeItem
import com.pridenex.ghgly.launcher
import com.pridenex.ghgly.nextStarted
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.readingProgress
import com.pridenex.ghgly.server.DataServer
import com.pridenex.ghgly.serverWith
import com.pridenex.ghgly.settle
import com.pridenex.ghgly.startedActivity
import com.pridenex.ghgly.tap
import com.pridenex.ghgly.texts
import com.pridenex.ghgly.useServer
import com.pridenex.ghgly.utils.AdStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ComicDetailActivityTest {

    /**
     * The launcher is built lazily, inside the test after Robolectric is ready, and is then reused
     * for every start in that test.
     */
    private val app by lazy { launcher() }

    @Before
    fun setUp() = useServer()

    /**
     * The default cover is only a label derived from the id; no test loads it.
     */
    private fun openDetail(seriesId: String, name: String, cover: String = "cover-$seriesId"): ComicDetailActivity {
        ComicDetailActivity.start(app, seriesId, cover, name)
        return startedActivity(ComicDetailActivity::class.java)
    }

    private fun ComicDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * This always reads the most recently shown dialog, so it must run right after the tap that
     * opens the popup.
     */
    private fun popupButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun chaptersAreSortedAndCountedAndTheLastReadCardShowsProgress() {
        // No progress is stored yet, so the last-read card stays hidden.
        var detail = openDetail("s1003", "月下茶馆物语")
        assertEquals(listOf("1", "2", "3"), detail.findViewById<RecyclerView>(R.id.rv_chapter_list).texts(R.id.tv_chapter_title))
        assertEquals("3 章", detail.text(R.id.tv_chapters))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.card_last_read).visibility)

        // commit writes synchronously, so the detail opened on the next line already reads this
        // progress.
        readingProgress().edit().putString("book_s1003", "b1003-2").commit()
        detail = openDetail("s1003", "月下茶馆物语")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.card_last_read).visibility)
        assertEquals("第 2 话", detail.text(R.id.tv_last_chapter))
        // Worked example: chapter 2 of 3 gives 2 / 3, shown truncated as 66%.
        assertEquals("进度 66%", detail.text(R.id.tv_progress_percent))
        assertEquals("继续阅读", detail.text(R.id.tv_start_read))
    }

    @Test
    fun aNonNumericChapterSortsLastAndCountsAsChapterOne() {
        // The chapters arrive out of order, and one has a number that is not numeric.
        val server = serverWith(
            """{"series":[{"id":"x","name":"X","chapters":[
               {"id":"x2","number":"2","pagesCount":2},{"id":"xs","number":"番外","pagesCount":2},{"id":"x1","number":"1","pagesCount":2}]}],
               "channels":{}}"""
        )
        useServer(server)
        readingProgress().edit().putString("book_x", "xs").commit()
        val detail = openDetail("x", "X")
        assertEquals(listOf("1", "2", "番外"), detail.findViewById<RecyclerView>(R.id.rv_chapter_list).texts(R.id.tv_chapter_title))
        // The displayed count is 2 although three chapters are listed. Reading 番外 is expected as 1
        // of 2, which is 50%.
        assertEquals("2 章", detail.text(R.id.tv_chapters))
        assertEquals("进度 50%", detail.text(R.id.tv_progress_percent))
        server.stop()
    }

    @Test
    fun favouriteKeepsTheCoverAndASecondTapRemovesIt() {
        // The same manager instance is used by the activity, so its list reflects the button taps.
        val manager = CollectManager.getInstance(app)
        val detail = openDetail("s1001", "剑圣的悠闲生活", cover = "http://covers/s1001")
        assertEquals("收藏", detail.text(R.id.tv_fav_text))
        detail.findViewById<View>(R.id.btn_fav).performClick()
        assertEquals("已收藏", detail.text(R.id.tv_fav_text))
        val item = manager.getCollectList().single()
        // The stored item keeps the cover passed to start, not one rebuilt from the server.
        assertEquals("http://covers/s1001" to "s1001", item.coverUrl to item.seriesId)

        detail.findViewById<View>(R.id.btn_fav).performClick()
        assertEquals("收藏", detail.text(R.id.tv_fav_text))
        assertTrue(manager.getCollectList().isEmpty())

        // A comic already collected opens as collected and is not added twice.
        manager.addCollect(AnimeItem(0, "星海拾光", 0, "", 0, false, 0), seriesId = "s1002")
        assertEquals("已收藏", openDetail("s1002", "星海拾光").text(R.id.tv_fav_text))
        // addCollect returns false for a series that is already collected.
        assertFalse(manager.addCollect(AnimeItem(0, "星海拾光", 0, "", 0, false, 0), seriesId = "s1002"))
    }

    @Test
    fun readingWaitsForTheRewardAdAndThenStaysUnlocked() {
        val detail = openDetail("s1001", "剑圣的悠闲生活")
        val start = detail.findViewById<View>(R.id.btn_start_read)
        // useServer cleared the unlock set, so the first tap shows the ad popup instead of
        // reading.
        start.performClick()
        assertEquals("观看激励视频可永久解锁此动漫", popupButton(R.id.tv_content).text.toString())
        // Cancelling starts nothing and leaves the comic locked.
        popupButton(R.id.cancel).performClick()
        assertNull(nextStarted())
        assertFalse(AdStateManager.isAdWatched(AdStateManager.getAdKey("s1001")))

        start.performClick()
        // Confirming counts as the ad being watched. It unlocks the comic and starts the reader
        // for this series.
        popupButton(R.id.ok).performClick()
        assertEquals("s1001", nextStarted()!!.getStringExtra("extra_series_id"))
        assertTrue(AdStateManager.isAdWatched(AdStateManager.getAdKey("s1001")))

        // Unlocked: no popup any more, and a chapter tap opens that chapter and records it.
        val shown = ShadowDialog.getShownDialogs().size
        detail.findViewById<RecyclerView>(R.id.rv_chapter_list).tap(1)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        // Index 1 is the second chapter. Opening it also stores that chapter's book id as the
        // series' progress.
        assertEquals("b1001-2", nextStarted()!!.getStringExtra("extra_book_id"))
        assertEquals("b1001-2", readingProgress().getString("book_s1001", null))
    }

    @Test
    fun aLockedChapterTapOpensTheReaderOnlyAfterTheAd() {
        val detail = openDetail("s1005", "山海异闻录")
        // The third chapter of a locked comic waits behind the popup, so nothing starts yet.
        detail.findViewById<RecyclerView>(R.id.rv_chapter_list).tap(2)
        assertNull(nextStarted())
        popupButton(R.id.ok).performClick()
        val reader = nextStarted()!!
        // After the ad, the reader opens on the tapped chapter and not on the first one.
        assertEquals(ReaderActivity::class.java.name, reader.component!!.className)
        assertEquals("b1005-3", reader.getStringExtra("extra_book_id"))
        assertEquals("b1005-3", readingProgress().getString("book_s1005", null))
        assertTrue(AdStateManager.isAdWatched(AdStateManager.getAdKey("s1005")))
    }

    @Test
    fun recommendRowShowsTheRecommendChannelAndOpensEachDetail() {
        val detail = openDetail("s1002", "星海拾光")
        val row = detail.findViewById<RecyclerView>(R.id.rv_recommend_list)
        // The order follows the recommend channel. s1002 appears nowhere in it, which matches this
        // list of four.
        assertEquals(listOf("机甲少女与猫", "山海异闻录", "剑圣的悠闲生活", "恋爱预报员"), detail.recommendBooks.map { it.name })
        // Cover addresses are built from the running server's url and each book's id.
        assertTrue(detail.recommendBooks.all { it.coverUrl == "${DataServer.shared.url}/api/v1/series/${it.id}/thumbnail" })
        // The fourth card may start off-screen with no view holder, so it is scrolled into view
        // and laid out first.
        row.scrollToPosition(3)
        settle(2)
        assertEquals("恋爱预报员", row.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        row.tap(3)
        assertEquals("s1006", nextStarted()!!.getStringExtra("extra_series_id"))
    }
}
