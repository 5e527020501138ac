/*
 * Robolectric tests for ReaderActivity. Each one opens the reader through ReaderActivity.start
 * with a series id and title, plus a book id, chapter and page count in the last test. It checks
 * the title and page indicator after paging by tap and by seek bar, and after picking a chapter in
 * the chapter dialog. It also checks what the reader writes to the readingProgress preferences and
 * to the CollectManager entry of the series.
 */
package com.pridenex.ghgly.homepage

import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R
import com.pridenex.ghgly.homepage.bean.AnimeItem
import com.pridenex.ghgly.launcher
import com.pridenex.ghgly.nextStarted
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.readingProgress
import com.pridenex.ghgly.settle
import com.pridenex.ghgly.startedActivity
import com.pridenex.ghgly.useServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {

    /**
     * lazy defers launcher() to its first use, which falls inside a test and so after setUp.
     */
    private val app by lazy { launcher() }

    @Before
    fun setUp() = useServer()

    /**
     * Runs the given start call, then returns the ReaderActivity it launched.
     */
    private fun open(start: () -> Unit): ReaderActivity {
        start()
        return startedActivity(ReaderActivity::class.java)
    }

    private fun ReaderActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun readsPagesSwitchesChapterAndSavesTheProgressOtherScreensRead() {
        CollectManager.getInstance(app).addCollect(AnimeItem(0, "剑圣的悠闲生活", 0, "", 0, false, 0), seriesId = "s1001")
        // Taken before opening, so the saved time_s1001 must be at least this value.
        val before = System.currentTimeMillis()
        val reader = open { ReaderActivity.start(app, "s1001", "", "剑圣的悠闲生活") }
        // No chapter is given, so the reader opens 第1话, which has 3 pages.
        assertEquals("剑圣的悠闲生活 第1话", reader.text(R.id.tv_reader_title))
        assertEquals("1/3", reader.text(R.id.tv_page_info))

        // A tap on the page image moves forward one page.
        reader.findViewById<android.view.View>(R.id.iv_reader_page).performClick()
        assertEquals("2/3", reader.text(R.id.tv_page_info))
        val seekBar = reader.findViewById<SeekBar>(R.id.seek_bar_page)
        // The listener is called directly with progress 2 and fromUser true. Progress is
        // zero-based, so 2 shows as page 3.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 2, true)
        assertEquals("3/3", reader.text(R.id.tv_page_info))
        // Past the last page nothing moves.
        reader.findViewById<android.view.View>(R.id.iv_reader_page).performClick()
        assertEquals("3/3", reader.text(R.id.tv_page_info))

        reader.findViewById<android.view.View>(R.id.iv_chapter).performClick()
        // The dialog is looked up after the click that opened it, so it must be the latest dialog
        // shown.
        val chapters = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_chapters)
        settle(2)
        // Position 3 is the fourth chapter. Picking it also moves the pager back to page 1 of that
        // chapter's 5.
        chapters.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("剑圣的悠闲生活 第4话", reader.text(R.id.tv_reader_title))
        assertEquals("1/5", reader.text(R.id.tv_page_info))

        val progress = readingProgress()
        // The progress keys are per series: book_<id>, chapter_<id> and time_<id> in milliseconds.
        assertEquals("b1001-4", progress.getString("book_s1001", null))
        assertEquals("4", progress.getString("chapter_s1001", null))
        assertTrue(progress.getLong("time_s1001", 0) >= before)
        val collected = CollectManager.getInstance(app).getCollectList().single()
        // The collected entry of the series is rewritten to the chapter just opened, both as text
        // and as a count.
        assertEquals("阅读至 第4话" to 4, collected.updateInfo to collected.episodeCount)
    }

    @Test
    fun withoutAChapterItOpensTheLastOneRead() {
        // Only the book id is saved. The reader still opens that book's chapter, 7.
        readingProgress().edit().putString("book_s1002", "b1002-7").commit()
        val reader = open { ReaderActivity.start(app, "s1002", "", "星海拾光") }
        assertEquals("星海拾光 第7话", reader.text(R.id.tv_reader_title))
    }

    @Test
    fun aGivenChapterOpensAtOnce() {
        // With a book id, chapter "2" and 4 pages given, the reader shows that chapter at once and
        // saves its number on opening.
        val reader = open { ReaderActivity.start(app, "s1005", "", "山海异闻录", "b1005-2", "2", 4) }
        assertEquals("山海异闻录 第2话", reader.text(R.id.tv_reader_title))
        assertEquals("1/4", reader.text(R.id.tv_page_info))
        assertEquals("2", readingProgress().getString("chapter_s1005", null))
    }
}
