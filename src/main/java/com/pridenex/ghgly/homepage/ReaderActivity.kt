/*
 * Shows one page image of one chapter at a time. Optional chapter extras open a chapter at once,
 * while the series' chapter list loads in the background for the chapter dialog and, when no
 * chapter was given, to reopen the last one read. openChapter sets current, resets to page 1 and
 * records progress. showPage is the single place that changes the page, used by taps, the seek bar
 * and openChapter.
 */
package com.pridenex.ghgly.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R
import com.pridenex.ghgly.dial.CustomDialog
import com.pridenex.ghgly.homepage.adapter.ReaderChapterAdapter
import com.pridenex.ghgly.homepage.bean.BookBean
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.splash.SerialConfig
import com.pridenex.ghgly.utils.ImageLoadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 阅读器：一次显示一个章节的一页
 */
class ReaderActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SERIES_ID = "extra_series_id"
        private const val EXTRA_COVER_URL = "extra_cover_url"
        private const val EXTRA_BOOK_NAME = "extra_book_name"
        private const val EXTRA_BOOK_ID = "extra_book_id"
        private const val EXTRA_NUMBER = "extra_number"
        private const val EXTRA_PAGES_COUNT = "extra_pages_count"

        // Without a chapter the reader opens the last one read, else the first.
        fun start(context: Context, seriesId: String, coverUrl: String, bookName: String) {
            context.startActivity(intent(context, seriesId, coverUrl, bookName))
        }

        fun start(context: Context, seriesId: String, coverUrl: String, bookName: String, bookId: String, number: String, pagesCount: Int) {
            context.startActivity(
                intent(context, seriesId, coverUrl, bookName)
                    .putExtra(EXTRA_BOOK_ID, bookId)
                    .putExtra(EXTRA_NUMBER, number)
                    .putExtra(EXTRA_PAGES_COUNT, pagesCount)
            )
        }

        private fun intent(context: Context, seriesId: String, coverUrl: String, bookName: String) =
            Intent(context, ReaderActivity::class.java)
                .putExtra(EXTRA_SERIES_ID, seriesId)
                .putExtra(EXTRA_COVER_URL, coverUrl)
                .putExtra(EXTRA_BOOK_NAME, bookName)
    }

    private var seriesId = ""
    private var bookName = ""
    /**
     * Sorted by chapter number. It is filled only when the list request succeeds, so the dialog is
     * empty until then.
     */
    private var chapters: List<BookBean> = emptyList()
    /**
     * Null until a chapter opens, and showPage does nothing while it is null.
     */
    private var current: BookBean? = null
    /**
     * The 1-based page within current.
     */
    private var page = 1

    private lateinit var ivPage: ImageView
    private lateinit var tvPageInfo: TextView
    private lateinit var seekBar: SeekBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader)
        seriesId = intent.getStringExtra(EXTRA_SERIES_ID) ?: ""
        bookName = intent.getStringExtra(EXTRA_BOOK_NAME) ?: ""
        ivPage = findViewById(R.id.iv_reader_page)
        tvPageInfo = findViewById(R.id.tv_page_info)
        seekBar = findViewById(R.id.seek_bar_page)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_chapter).setOnClickListener { showChapters() }
        // A tap advances one page. On the last page, showPage ignores the move.
        ivPage.setOnClickListener { showPage(page + 1) }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is 0-based and pages are 1-based, so progress 4 shows page 5.
                if (fromUser) showPage(progress + 1)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })

        val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
        if (bookId != null) {
            // Built from the extras alone. A missing page count gives 0 pages, so showPage rejects
            // every page and no image loads.
            openChapter(BookBean(bookId, number = intent.getStringExtra(EXTRA_NUMBER) ?: "", media = BookBean.Media(intent.getIntExtra(EXTRA_PAGES_COUNT, 0))))
        }
        // Asks for up to 1000 chapters in a single page, page 0.
        MangaApiManager.getBooksBySeries(seriesId, 0, 1000, object : MangaApiManager.MangaApiListCallback {
            override fun onSuccess(books: MutableList<BookBean>?) {
                CoroutineScope(Dispatchers.Main).launch {
                    // Numbers that are not integers sort last. Example: "10", "2.5", "1", "2"
                    // become 1, 2, 10, 2.5.
                    chapters = books.orEmpty().sortedBy { it.number.toIntOrNull() ?: Int.MAX_VALUE }
                    // A chapter opened from the extras has already set current, so the loaded list
                    // does not replace it.
                    if (current == null) {
                        // Reopens the chapter saved under book_<seriesId>. If nothing was saved or
                        // that id is not in the list, the first chapter opens, and an empty list
                        // opens nothing.
                        val lastReadId = getSharedPreferences("reading_progress", MODE_PRIVATE).getString("book_$seriesId", null)
                        (chapters.firstOrNull { it.id == lastReadId } ?: chapters.firstOrNull())?.let { openChapter(it) }
                    }
                }
            }

            override fun onError(message: String) {}
        })
    }

    private fun openChapter(book: BookBean) {
        current = book
        findViewById<TextView>(R.id.tv_reader_title).text = "$bookName 第${book.number}话"
        // Seek bar steps run 0 to pagesCount-1. A chapter with 0 pages still gets max 0, not -1.
        seekBar.max = (book.media.pagesCount - 1).coerceAtLeast(0)
        showPage(1)
        // Progress is saved each time a chapter opens, not on each page.
        saveProgress(book)
    }

    // Pages run from 1 to the chapter's page count; a move outside that range is ignored.
    private fun showPage(n: Int) {
        val book = current ?: return
        // Example: with 20 pages, an n of 0 or 21 leaves the current page unchanged.
        if (n < 1 || n > book.media.pagesCount) return
        page = n
        // Each page has its own URL under the chapter id, addressed by page number.
        ImageLoadUtil.showImgWithDefault(ivPage, "${SerialConfig.BASE_URL}/api/v1/books/${book.id}/pages/$n")
        tvPageInfo.text = "$n/${book.media.pagesCount}"
        // Setting progress here fires the listener with fromUser false, so the seek bar does not
        // call showPage again.
        seekBar.progress = n - 1
    }

    // The progress that the detail page, the home history and the recent-read page read.
    private fun saveProgress(book: BookBean) {
        // All three keys are per series, so each series keeps only its latest chapter and time.
        // apply writes in the background.
        getSharedPreferences("reading_progress", MODE_PRIVATE).edit()
            .putString("book_$seriesId", book.id)
            .putString("chapter_$seriesId", book.number)
            .putLong("time_$seriesId", System.currentTimeMillis())
            .apply()
        CollectManager.getInstance(this).updateReadingProgress(seriesId, bookName, book.number)
    }

    private fun showChapters() {
        // A new dialog is built on every tap and lists whatever chapters are loaded at that
        // moment.
        val dialog = CustomDialog(this, R.style.customDialog, R.layout.dialog_reader_chapters)
        val rvChapters = dialog.findViewById<RecyclerView>(R.id.rv_chapters)
        rvChapters.layoutManager = GridLayoutManager(this, 4)
        // current?.id is passed so the adapter can tell the open chapter. Picking a chapter
        // dismisses the dialog, then opens that chapter at page 1.
        rvChapters.adapter = ReaderChapterAdapter(chapters, current?.id) { book ->
            dialog.dismiss()
            openChapter(book)
        }
        dialog.show()
    }
}
