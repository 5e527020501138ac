/*
 * Shows the detail page for one comic series, opened through the companion's start helpers, which
 * put the series id, cover URL and name into the intent extras. onCreate checks the id, fills the
 * header views, wires the favorite and start-reading buttons, then asks for the chapter list and
 * the horizontal recommendation list; onResume asks for the chapters again, so the last-read card
 * is rebuilt whenever the page returns. When SerialConfig.adFlag is 1 and the series' ad key is
 * not marked watched, chapter taps and the start button first go through a reward-ad dialog;
 * otherwise they open ReaderActivity directly. Reading progress is a chapter id kept in the
 * "reading_progress" preferences under "book_" plus the series id, written on chapter taps and
 * read back by updateLastReadChapter once the chapters arrive.
 */
package com.pridenex.ghgly.homepage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.csdn.roundview.RoundLinearLayout
import com.csdn.roundview.RoundTextView
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.umeng.analytics.MobclickAgent
import com.pridenex.ghgly.R
import com.pridenex.ghgly.ad.AdUtil
import com.pridenex.ghgly.dial.CustomDialog
import com.pridenex.ghgly.homepage.adapter.ReaderChapterAdapter
import com.pridenex.ghgly.homepage.adapter.LikeBookAdapter
import com.pridenex.ghgly.homepage.adapter.LatestBookAdapter
import com.pridenex.ghgly.homepage.bean.AnimeItem
import com.pridenex.ghgly.homepage.bean.BookBean
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.splash.SerialConfig
import com.pridenex.ghgly.utils.AdStateManager
import com.pridenex.ghgly.utils.ImageLoadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance keeps its series id and cover URL in fields, so the lifecycle callbacks can reload
 * chapters without going back to the intent.
 */
class ComicDetailActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SERIES_ID = "extra_series_id"
        private const val EXTRA_COVER_URL = "extra_cover_url"
        private const val EXTRA_BOOK_NAME = "extra_book_name"
        private val adWatchedComics = mutableSetOf<String>()

        fun start(context: Context, book: BookItemBean) {
            val intent = Intent(context, ComicDetailActivity::class.java)
            intent.putExtra(EXTRA_SERIES_ID, book.id)
            intent.putExtra(EXTRA_COVER_URL, book.coverUrl)
            // ifEmpty only replaces an empty name, so a whitespace-only name is passed on as is;
            // onCreate's orDefault then turns it into the unknown-title placeholder.
            intent.putExtra(EXTRA_BOOK_NAME, book.name.ifEmpty { book.title })
            context.startActivity(intent)
        }

        /**
         * Same extras as the BookItemBean overload, for callers that only hold the raw values; the
         * caller decides the name fallback.
         */
        fun start(context: Context, seriesId: String, coverUrl: String, bookName: String) {
            val intent = Intent(context, ComicDetailActivity::class.java)
            intent.putExtra(EXTRA_SERIES_ID, seriesId)
            intent.putExtra(EXTRA_COVER_URL, coverUrl)
            intent.putExtra(EXTRA_BOOK_NAME, bookName)
            context.startActivity(intent)
        }

        fun startWithTransition(activity: FragmentActivity, book: BookItemBean, sharedView: View) {
            val intent = Intent(activity, ComicDetailActivity::class.java)
            intent.putExtra(EXTRA_SERIES_ID, book.id)
            intent.putExtra(EXTRA_COVER_URL, book.coverUrl)
            intent.putExtra(EXTRA_BOOK_NAME, book.name.ifEmpty { book.title })
            // The shared element is paired under "coverTransition", the same name onCreate gives
            // iv_cover; if the two strings differ, the cover does not animate between the pages.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair.create(sharedView, "coverTransition")
            )
            activity.startActivity(intent, options.toBundle())
        }
    }

    /**
     * Stays empty until onCreate accepts a non-blank id; onResume skips the chapter refresh while
     * it is empty.
     */
    private var detailSeriesId: String = ""
    private var currentCoverUrl: String = ""
    private var hotAdapter: LikeBookAdapter? = null
    private lateinit var collectManager: CollectManager
    /**
     * Limits the full-screen ad request to the first onPostResume of this instance.
     */
    private var screenAdRequested: Boolean = false

    private val hotBooks = mutableListOf<BookItemBean>()

    /**
     * The adapter holds this list object itself, so every change to it must be followed by a
     * notify call on the main thread.
     */
    val recommendBooks = mutableListOf<BookItemBean>()
    lateinit var recommendAdapter: LatestBookAdapter

    /**
     * Example: 23456 gives "2.3万", 1500 gives "1.5千" and 999 gives "999"; the bounds are
     * inclusive, so 10000 already takes the first branch.
     */
    private fun formatCount(count: Int): String {
        return when {
            count >= 10000 -> String.format("%.1f万", count / 10000.0)
            count >= 1000 -> String.format("%.1f千", count / 1000.0)
            else -> count.toString()
        }
    }

    /**
     * A non-numeric series id becomes 0, the same mapping the favorite button uses when it builds
     * its item.
     */
    private fun convertToAnimeItem(book: BookItemBean): AnimeItem {
        return AnimeItem(
            id = book.id.toIntOrNull() ?: 0,
            title = book.name.ifEmpty { book.title },
            duration = 0,
            thumbnail = book.coverUrl,
            category = 0,
            subtitle = false,
            followCount = 0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or each lookup would fail.
        setContentView(R.layout.activity_comic_detail)

        statusBarColor(ContextCompat.getColor(this, R.color.color_1F2937))
        darkMode(false)

        // collectManager is lateinit and must be assigned before setupFavoriteButton reads it
        // further down.
        collectManager = CollectManager.getInstance(this)

        val seriesId = intent.getStringExtra(EXTRA_SERIES_ID)
        val coverUrl = intent.getStringExtra(EXTRA_COVER_URL) ?: ""
        val bookName = intent.getStringExtra(EXTRA_BOOK_NAME) ?: ""

        // A null or blank id ends the page before any view is wired, so detailSeriesId stays
        // empty.
        if (seriesId.isNullOrBlank()) {
            finish()
            return
        }

        detailSeriesId = seriesId

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            supportFinishAfterTransition()
        }

        val ivCover = findViewById<ImageView>(R.id.iv_cover)
        ViewCompat.setTransitionName(ivCover, "coverTransition")
        // orDefault turns a whitespace-only URL into "", so the loader falls back to its default
        // image.
        ImageLoadUtil.showImgWithDefault(ivCover, coverUrl.orDefault(""))
        currentCoverUrl = coverUrl.orDefault("")

        val name = bookName.orDefault("未知作品")
        findViewById<TextView>(R.id.tv_cover_title).text = name

        // With 4.5 the first four stars are fully yellow and the fifth is yellow at half alpha;
        // the rating text below is set on its own and is not derived from this value.
        updateRating(4.5)
        findViewById<TextView>(R.id.tv_rating).text = "4.7 (2.3万评分)"

        // runCatching swallows any exception from the lookup or the assignment, so the page still
        // opens if the badge view is missing from the layout.
        runCatching {
            findViewById<TextView>(R.id.tv_status_badge).text = "连载中"
        }

        val tags = listOf("热血", "冒险", "奇幻", "战斗")
        displayTags(tags)

        val desc = "在现实世界意外身亡的普通上班族，转生到异世界成为了一名剑圣。本以为要开始打打杀杀的冒险，没想到却过上了慵懒悠闲的生活。"
        findViewById<TextView>(R.id.tv_desc).text = desc

        // The favorite state is looked up and removed by the display name, while the series id is
        // only stored when adding.
        setupFavoriteButton(seriesId, name, desc, coverUrl.orDefault(""), "连载中")

        findViewById<RoundLinearLayout>(R.id.btn_start_read).setOnClickListener {
            handleStartReading(seriesId, coverUrl.orDefault(""), name)
        }

        // All three calls start asynchronous or logging-only work; the last-read card is filled
        // later, when the chapter response reaches updateLastReadChapter.
        getBooksList(seriesId, coverUrl.orDefault(""))
        checkLastReadProgress(seriesId)
        setupRecommendList(seriesId)

        // The feed ad is requested only when the ad flag is 1, into the feed_container view.
        if (SerialConfig.adFlag == 1) {
            val feedContainer = findViewById<ViewGroup>(R.id.feed_container)
            AdUtil.requestFeedsAd(this, feedContainer)
        }
    }

    /**
     * Treats null, empty and whitespace-only strings alike as missing; for example "  " yields the
     * given default.
     */
    private fun String?.orDefault(default: String): String {
        return if (this.isNullOrBlank()) default else this
    }

    /**
     * onResume also runs right after onCreate, so on first open the chapter list is requested
     * twice; each response rebuilds the chapter adapter and the last-read card.
     */
    override fun onResume() {
        super.onResume()
        if (detailSeriesId.isNotEmpty()) {
            getBooksList(detailSeriesId, currentCoverUrl)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // The flag is set before the request, so a later resume never asks again, even if this ad
        // does not show.
        if (!screenAdRequested && SerialConfig.adFlag == 1) {
            screenAdRequested = true
            AdUtil.requestScreenAd(this, OnPostResumeAdListener())
        }
    }

    /**
     * Opens the reader with no chapter chosen; unlike a chapter tap, this path writes no reading
     * progress.
     */
    private fun handleStartReading(seriesId: String, coverUrl: String, bookName: String) {
        val bookKey = AdStateManager.getAdKey(seriesId)
        // Reading is gated behind a reward ad until the ad for this series has been watched
        if (SerialConfig.adFlag == 1 && !AdStateManager.isAdWatched(bookKey)) {
            showPop(StartReadingAction(bookKey, this, seriesId, coverUrl, bookName))
        } else {
            ReaderActivity.start(this, seriesId, coverUrl, bookName)
        }
    }

    private fun setupFavoriteButton(seriesId: String, title: String, description: String, coverUrl: String, status: String) {
        val btnFav = findViewById<LinearLayout>(R.id.btn_fav)
        val ivFav = findViewById<ImageView>(R.id.iv_fav_icon)
        val tvFav = findViewById<TextView>(R.id.tv_fav_text)

        // isFav lives only in this closure; it starts from the collection store and is flipped
        // only when the add or remove call reports success.
        var isFav = collectManager.isCollected(title)
        updateFavUI(isFav, ivFav, tvFav)

        btnFav.setOnClickListener {
            if (!isFav) {
                val book = AnimeItem(
                    id = seriesId.toIntOrNull() ?: 0,
                    title = title,
                    duration = 0,
                    thumbnail = coverUrl,
                    category = 0,
                    subtitle = false,
                    followCount = 0
                )
                val isAdded = collectManager.addCollect(book, description, "", status, seriesId)
                if (isAdded) {
                    Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show()
                    isFav = true
                } else {
                    Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show()
                }
            } else {
                val isRemoved = collectManager.removeCollect(title)
                if (isRemoved) {
                    Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show()
                    isFav = false
                }
            }
            // The icon and text are redrawn from isFav after every click, whatever the outcome.
            updateFavUI(isFav, ivFav, tvFav)
        }
    }

    /**
     * Builds a new adapter on every call, since each chapter response replaces the whole list;
     * taps resolve the book name and the ad state at tap time, not at setup.
     */
    private fun setupChapterList(seriesId: String, coverUrl: String, bookSortedList: List<BookBean>) {
        val rvChapterList = findViewById<RecyclerView>(R.id.rv_chapter_list)
        val adapter = ReaderChapterAdapter(bookSortedList, null) { book ->
            Log.d("", "setupChapterList: ${book.id}")
            // The name is read from the header view when the tap happens and becomes "" if that
            // read throws.
            val bookName = runCatching {
                findViewById<TextView>(R.id.tv_cover_title).text.toString()
            }.getOrDefault("")
            // With ads on, progress is written only when the reader opens at once, that is when
            // the ad for this series is already watched.
            if (SerialConfig.adFlag == 1) {
                val bookKey = AdStateManager.getAdKey(seriesId)
                if (AdStateManager.isAdWatched(bookKey)) {
                    ReaderActivity.start(this@ComicDetailActivity, seriesId, coverUrl, bookName, book.id, book.number, book.media.pagesCount)
                    try {
                        // apply() writes asynchronously, and any exception from the preference
                        // write is swallowed so that the reader still opens.
                        val prefs = getSharedPreferences("reading_progress", MODE_PRIVATE)
                        prefs.edit().putString("book_$seriesId", book.id).apply()
                    } catch (e: Exception) { }
                } else {
                    // Progress is saved only after the reward succeeds, so a skipped ad records
                    // nothing.
                    showPop(ChapterReadAction(bookKey, this@ComicDetailActivity, seriesId, coverUrl, bookName, book))
                }
            } else {
                ReaderActivity.start(this@ComicDetailActivity, seriesId, coverUrl, bookName, book.id, book.number, book.media.pagesCount)
                try {
                    val prefs = getSharedPreferences("reading_progress", MODE_PRIVATE)
                    prefs.edit().putString("book_$seriesId", book.id).apply()
                } catch (e: Exception) { }
            }
        }

        // Three columns; nested scrolling is turned off so the grid scrolls with the outer page.
        rvChapterList.layoutManager = GridLayoutManager(this, 3)
        rvChapterList.adapter = adapter
        rvChapterList.isNestedScrollingEnabled = false
        // The list is rebuilt on each chapter response, so the decoration is added only once;
        // without this check the offsets would stack up with every reload.
        if (rvChapterList.itemDecorationCount == 0) {
            rvChapterList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // At density 2.0 the spacing is 16 px and each side gets 8 px, so neighbouring
                    // cells sit 16 px apart and the outer edges 8 px in.
                    val spacing = (8 * resources.displayMetrics.density).toInt()
                    val half = spacing / 2
                    outRect.left = half
                    outRect.right = half
                    outRect.top = half
                    outRect.bottom = half
                }
            })
        }
    }

    /**
     * recommendAdapter is lateinit and is assigned here before fetchRecommendData uses it; a tap
     * opens another detail page through the plain start overload, without the shared cover
     * transition.
     */
    private fun setupRecommendList(seriesId: String) {
        val rvRecommendList = findViewById<RecyclerView>(R.id.rv_recommend_list)
        recommendAdapter = LatestBookAdapter(recommendBooks) { imageView, book ->
            ComicDetailActivity.start(this, book)
        }
        rvRecommendList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvRecommendList.adapter = recommendAdapter
        rvRecommendList.isNestedScrollingEnabled = false

        fetchRecommendData()
    }

    private fun fetchRecommendData() {
        CoroutineScope(Dispatchers.Main).launch {
            // The channel request runs on the IO dispatcher; a null result ends the coroutine and
            // leaves the current list as it is.
            val bookIds = withContext(Dispatchers.IO) {
                requestChannelBookIds("dmghly-recommend")
            } ?: return@launch
            // The whole list is replaced with beans that hold only an id; covers and details are
            // filled in afterwards, one id at a time.
            recommendBooks.clear()
            recommendBooks.addAll(bookIds.map { BookItemBean(it) })
            recommendAdapter.notifyDataSetChanged()
            bookIds.forEach { loadRecommendThumbnail(it) }
            bookIds.forEach { recommendDetailLoader(it) }
        }
    }

    /**
     * Points the cover of the first bean with this id at the server's thumbnail URL and refreshes
     * just that row; an id not found in the list changes nothing.
     */
    private fun loadRecommendThumbnail(seriesId: String) {
        val thumbnailUrl = "${SerialConfig.BASE_URL}/api/v1/series/$seriesId/thumbnail"
        val book = recommendBooks.find { it.id == seriesId }
        if (book != null) {
            book.coverUrl = thumbnailUrl
            val position = recommendBooks.indexOf(book)
            if (position >= 0) {
                recommendAdapter.notifyItemChanged(position)
            } else {
                recommendAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fetches one series and maps it into a recommendation bean on the main thread; success
     * replaces the existing row with that id or appends one.
     */
    private fun loadRecommendDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            Log.d("returnData", "loadRecommendDetail seriesId: $seriesId")

            MangaApiManager.getSeriesById(seriesId, object : MangaApiManager.MangaApiCallback {
                override fun onSuccess(book: BookBean?) {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (book != null) {
                            val existingIndex = recommendBooks.indexOfFirst { it.id == seriesId }

                            val recommendBook = BookItemBean(
                                id = seriesId,
                                title = book.name,
                                subtitle = book.publisher,
                                coverUrl = book.getCoverUrl(),
                                episodeNo = book.externalId,
                                excerpt = book.summary,
                                intro = book.summary,
                                bannerUrl = book.getCoverUrl() ?: ""
                            )

                            if (existingIndex >= 0) {
                                recommendBooks[existingIndex] = recommendBook
                                recommendAdapter.notifyItemChanged(existingIndex)
                            } else {
                                recommendBooks.add(recommendBook)
                                recommendAdapter.notifyItemInserted(recommendBooks.size - 1)
                            }
                        }
                    }
                }

                // Errors always append a placeholder row titled with the last four characters of
                // the id, without looking for an existing row with the same id.
                override fun onError(message: String) {
                    CoroutineScope(Dispatchers.Main).launch {
                        val errorBook = BookItemBean(
                            id = seriesId,
                            title = "漫画 ${seriesId.takeLast(4)}",
                            subtitle = "加载失败",
                            episodeNo = "",
                            excerpt = message,
                            bannerUrl = ""
                        )
                        recommendBooks.add(errorBook)
                        recommendAdapter.notifyItemInserted(recommendBooks.size - 1)
                    }
                }
            })
        }
    }

    /**
     * Chooses the filled or outlined heart and the matching label from the given state only; it
     * does not read the collection store.
     */
    private fun updateFavUI(isFav: Boolean, ivIcon: ImageView, tvText: TextView) {
        if (isFav) {
            ivIcon.setImageResource(R.mipmap.ic_loved)
            tvText.text = "已收藏"
        } else {
            ivIcon.setImageResource(R.mipmap.ic_love)
            tvText.text = "收藏"
        }
    }

    /**
     * Only reads and logs the cached chapter id; the card itself is shown by updateLastReadChapter
     * once the chapter list has arrived.
     */
    private fun checkLastReadProgress(seriesId: String) {
        try {
            val prefs = getSharedPreferences("reading_progress", MODE_PRIVATE)
            val cachedBookId = prefs.getString("book_$seriesId", null)
            Log.d("shangciyuedu", "checkLastReadProgress seriesId=$seriesId cachedBookId=$cachedBookId")
            if (cachedBookId != null) {
                Log.d("shangciyuedu", "checkLastReadProgress cache exists, wait list")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("shangciyuedu", "checkLastReadProgress error: ${e.message}")
        }
    }

    /**
     * Handles three cases: a cached id found in the list shows the card with progress, a cached id
     * not in the list leaves the views as they are, and no cached id resets the button text and
     * hides the card.
     */
    fun updateLastReadChapter(seriesId: String, bookList: List<BookBean>) {
        try {
            val prefs = getSharedPreferences("reading_progress", MODE_PRIVATE)
            val cachedBookId = prefs.getString("book_$seriesId", null)
            // With no cache the lookup compares ids against null; the cachedBookId check below
            // then sends that case to the reset branch.
            val targetBook = bookList.firstOrNull { it.id == cachedBookId }
            if (cachedBookId != null && targetBook != null) {
                val cardLastRead = findViewById<CardView>(R.id.card_last_read)
                val tvLastChapter = findViewById<TextView>(R.id.tv_last_chapter)
                val tvStartRead = findViewById<TextView>(R.id.tv_start_read)
                val tvProgress = findViewById<TextView>(R.id.tv_progress_percent)
                val pbProgress = findViewById<ProgressBar>(R.id.pb_read_progress)

                cardLastRead.visibility = android.view.View.VISIBLE
                tvLastChapter.text = "第 ${targetBook.number} 话"
                Log.d("shangciyuedu","updateLastReadChapter show card bookId=${targetBook.id} number=${targetBook.number}")

                // A non-numeric or non-positive chapter number counts as chapter 1.
                val currentChapter = (targetBook.number.toIntOrNull() ?: 1).coerceAtLeast(1)
                // Highest chapter number, falling back to the list size when no positive number exists
                val totalChapter = (bookList
                    .maxOfOrNull { it.number.toIntOrNull() ?: 0 } ?: 0)
                    .takeIf { it > 0 }
                    ?: bookList.size
                // Example: chapters numbered 1 to 40 with chapter 10 cached give 10 * 100 / 40 =
                // 25%; the clamp matters when the total falls back to the list size and the
                // current number is larger.
                val progressPercent = (currentChapter * 100f / totalChapter.coerceAtLeast(1))
                    .toInt()
                    .coerceIn(0, 100)

                tvProgress.text = "进度 $progressPercent%"
                pbProgress.progress = progressPercent

                tvStartRead.text = "继续阅读"

                // The click reopens the cached chapter with the cover URL kept in the field, not
                // the one in the intent.
                cardLastRead.setOnClickListener {
                    val bookName = findViewById<TextView>(R.id.tv_cover_title).text.toString()
                    ReaderActivity.start(this@ComicDetailActivity, seriesId, currentCoverUrl, bookName, targetBook.id, targetBook.number, targetBook.media.pagesCount)
                }
            } else if (cachedBookId != null) {
                Log.d("shangciyuedu","updateLastReadChapter cache bookId=$cachedBookId not found in list size=${bookList.size}")
            } else {
                runCatching {
                    findViewById<TextView>(R.id.tv_start_read).text = "开始阅读"
                }
                runCatching {
                    findViewById<CardView>(R.id.card_last_read).visibility = android.view.View.GONE
                }
                Log.d("shangciyuedu","updateLastReadChapter no cache")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("shangciyuedu", "updateLastReadChapter error: ${e.message}")
        }
    }

    /**
     * A single request of up to 1000 chapters from page 0, run on a main-thread coroutine through
     * booksListCoroutine.
     */
    private fun getBooksList(seriesId: String, coverUrl: String, page: Int = 0, size: Int = 1000) {
        CoroutineScope(Dispatchers.Main).launch {
            booksListCoroutine(page, size, seriesId, coverUrl)
        }
    }

    /**
     * Requests one page of the series' chapters; the list, the count and the last-read card are
     * filled on the main thread.
     */
    fun loadBooksPage(page: Int, size: Int, seriesId: String, coverUrl: String) {
        MangaApiManager.getBooksBySeries(seriesId, page, size, object : MangaApiManager.MangaApiListCallback {
            override fun onSuccess(books: MutableList<BookBean>?) {
                CoroutineScope(Dispatchers.Main).launch {
                    // Non-numeric numbers sort last; for example "10", "2" and "extra" come out as
                    // 2, 10, extra.
                    val booksSortedList = books?.sortedBy { book -> book.number.toIntOrNull() ?: Int.MAX_VALUE }
                    // A null or empty result leaves the chapter grid, the count and the card
                    // untouched.
                    if (!booksSortedList.isNullOrEmpty()) {
                        setupChapterList(seriesId, coverUrl, booksSortedList)
                        updateLastReadChapter(seriesId, booksSortedList)
                        val tvChapters = findViewById<TextView>(R.id.tv_chapters)
                        // The count is the highest numeric chapter number, not the list size; the
                        // example above shows "10 章" although it has three entries.
                        val content = booksSortedList.maxOf { it.number.toIntOrNull() ?: 0 }
                        tvChapters.text = "$content 章"
                    }
                }
            }

            // Errors are ignored, so a failed load keeps whatever the page showed before.
            override fun onError(message: String) { }
        })
    }

    override fun onPause() {
        super.onPause()
        // Reports the pause of this page to the analytics agent.
        MobclickAgent.onPause(this)
    }

    private fun logViewEvent(eventName: String) {
        MobclickAgent.onEvent(this, eventName)
    }

    /**
     * confirm runs only after the reward ad reports success; cancel or a failed ad just closes the
     * dialog and leaves the page unchanged.
     */
    private fun showPop(confirm: () -> Unit = ShowPopAction) {
        val dialog = CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title).apply {
            show()
        }

        val cancel = dialog.findViewById<TextView>(R.id.cancel)
        val ok = dialog.findViewById<TextView>(R.id.ok)
        val content = dialog.findViewById<TextView>(R.id.tv_content)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<TextView>(R.id.tv_title).text = "系统提示"
        content.text = "观看激励视频可永久解锁此动漫"
        ok.text = "确定"
        cancel.text = "取消"
        ok.setOnClickListener {
            // The dialog is dismissed before the ad is requested, so it does not stay over the ad.
            dialog.dismiss()
            AdUtil.requestRewardAd(this@ComicDetailActivity, object : AdUtil.AdListener {
                override fun onSuccess() {
                    confirm()
                }

                override fun onFailure() {
                }
            })
        }

        cancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun updateRating(rating: Double) {
        val stars = listOf(
            findViewById<ImageView>(R.id.iv_star_1),
            findViewById<ImageView>(R.id.iv_star_2),
            findViewById<ImageView>(R.id.iv_star_3),
            findViewById<ImageView>(R.id.iv_star_4),
            findViewById<ImageView>(R.id.iv_star_5)
        )

        // Example: 3.7 gives three full stars, a half star in fourth place since 0.7 is at least
        // 0.5, and a gray fifth; 2.3 gives two full and three gray; any value from 5 up fills all
        // five.
        val fullStars = rating.toInt()
        val hasHalf = (rating - fullStars) >= 0.5

        stars.forEachIndexed { index, star ->
            when {
                index < fullStars -> {
                    star.setColorFilter(ContextCompat.getColor(this, R.color.yellow))
                    star.alpha = 1f
                }
                index == fullStars && hasHalf -> {
                    star.setColorFilter(ContextCompat.getColor(this, R.color.yellow))
                    star.alpha = 0.5f
                }
                else -> {
                    star.setColorFilter(ContextCompat.getColor(this, android.R.color.darker_gray))
                    star.alpha = 1f
                }
            }
        }
    }

    private fun displayTags(tags: List<String>) {
        val tagsContainer = findViewById<LinearLayout>(R.id.ll_tags)
        // Old tags are removed first, so calling this again replaces them rather than adding more.
        tagsContainer.removeAllViews()

        tags.forEach { tagText ->
            val tagView = RoundTextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // These margins and the padding below are raw pixels, so they look smaller on
                    // denser screens.
                    setMargins(0, 0, 8, 0)
                }
                text = tagText
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, android.R.color.white))
                setPadding(12, 6, 12, 6)
                background = ContextCompat.getDrawable(context, R.drawable.bg_tag)
            }
            tagsContainer.addView(tagView)
        }
    }

    override fun onBackPressed() {
        // Finishes with the reverse shared-element transition, so the cover animates back the way
        // it came in.
        supportFinishAfterTransition()
    }
}
