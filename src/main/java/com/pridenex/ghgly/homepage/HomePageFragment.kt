/*
 * Builds the home screen from several sections: a rotating banner, a three-column recommendation
 * grid, three tab grids that are filled at start-up, a two-column campus grid, a horizontal
 * collection strip and a reading-history list. Most sections pair a mutable list owned here with
 * an adapter that wraps that same list. The public fields, getListForCategory,
 * getAdapterForCategory and the thumbnail and detail methods give the package-level loaders, which
 * receive this fragment, access to those lists and adapters. Loads run on new Main-dispatcher
 * coroutine scopes, and some move to the IO dispatcher. loadMyCollections reads lateinit fields
 * assigned in initView, collections and history reload on each resume, and the banner auto-scroll
 * job is cancelled when the view is destroyed.
 */
package com.pridenex.ghgly.homepage

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pridenex.ghgly.R
import com.pridenex.ghgly.ad.AdUtil
import com.pridenex.ghgly.base.EngineFragment
import com.pridenex.ghgly.base.throttleClick
import com.pridenex.ghgly.databinding.FragmentHomepageBinding
import com.pridenex.ghgly.homepage.adapter.BannerViewPagerAdapter
import com.pridenex.ghgly.homepage.adapter.RankingAdapter
import com.pridenex.ghgly.homepage.adapter.HomeHistoryAdapter
import com.pridenex.ghgly.homepage.adapter.LikeBookAdapter
import com.pridenex.ghgly.homepage.adapter.LatestBookAdapter
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.homepage.bean.HomeHistoryItem
import com.pridenex.ghgly.performance.CollectItem
import com.pridenex.ghgly.performance.CollectManager
import com.pridenex.ghgly.splash.SerialConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 首页
 */
class HomePageFragment :
    EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {

    // 顶部 Banner 相关数据集
    val bannerBooks = mutableListOf<BookItemBean>()
    /**
     * Wraps bannerBooks itself, so changes to that list appear only after a notify call.
     */
    lateinit var bannerAdapter: BannerViewPagerAdapter
    /**
     * Index into bannerBooks of the page on screen, kept between 0 and size minus 1 by the modulo
     * in onPageSelected.
     */
    private var currentBannerIndex = 0
    /**
     * Handle to the auto-scroll loop, so the loop can be cancelled or replaced later.
     */
    private var bannerJob: Job? = null

    private var currentRecentBook: BookItemBean? = null

    // 猜你喜欢相关数据集
    val recommendBooks = mutableListOf<BookItemBean>()
    /**
     * Public so code outside this class can notify it after it fills recommendBooks.
     */
    lateinit var recommendBookAdapter: LikeBookAdapter

    // Tab 分类相关数据集
    private val hotTabBooks = mutableListOf<BookItemBean>()
    private val newTabBooks = mutableListOf<BookItemBean>()
    private val allTabBooks = mutableListOf<BookItemBean>()

    /**
     * Each tab adapter wraps the list of the same category; getListForCategory and
     * getAdapterForCategory hand them out in matching pairs.
     */
    private lateinit var hotBookAdapter: LikeBookAdapter
    private lateinit var newBookAdapter: LikeBookAdapter
    private lateinit var allBookAdapter: LikeBookAdapter

    // 言情专区相关数据集
    val romanceBooks: MutableList<BookItemBean> = mutableListOf()
    lateinit var romanceBookAdapter: RankingAdapter

    // 校园BL相关数据集
    val campusBooks: MutableList<BookItemBean> = mutableListOf()
    private lateinit var campusBookAdapter: RankingAdapter
    // 我的收藏相关数据集
    private val myCollectBooks: MutableList<BookItemBean> = mutableListOf()
    private lateinit var myCollectAdapter: LatestBookAdapter
    /**
     * Assigned in initView; loadMyCollections reads it, so calling that before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collectManager: CollectManager

    // 历史阅览相关数据集
    val historyList: MutableList<HomeHistoryItem> = mutableListOf()
    lateinit var historyAdapter: HomeHistoryAdapter

    // 标签标题
    private val tabTitles = listOf("推荐", "热门", "新书", "全部")

    // 标签：已加载的数据
    val tabDataLoaded = mutableSetOf<Int>()

    /**
     * loadMyCollections here needs collectManager and myCollectAdapter, which initView assigns, to
     * be set already.
     */
    override fun initData() {
        getCampusData()
        loadMyCollections()
        loadHistory()
    }

    
    /**
     * 页面恢复时刷新数据（如从我的收藏返回时）
     */
    override fun onResume() {
        // Collections are reread and history is requested again on every resume, so changes made
        // on other screens show on return; initData runs the same two loads.
        super.onResume()
        loadMyCollections()
        loadHistory()
    }

    /**
     * Each section's adapter and layout manager are attached before its data request starts, so a
     * result always has an adapter to notify.
     */
    override fun initView() {
        // 初始化收藏管理器
        collectManager = CollectManager.getInstance(requireContext())

        // 顶部 Banner 初始化
        initBanner()

        // 猜你喜欢区块初始化（3列布局）
        recommendBookAdapter = LikeBookAdapter(recommendBooks, { sharedImageView, book ->
            // 跳转到漫画详情页面（使用共享元素动画）
            ComicDetailActivity.startWithTransition(requireActivity(), book, sharedImageView)
        })
        // Three columns; the decoration is given the RecyclerView it decorates.
        binding.rvRemBookList.layoutManager = GridLayoutManager(binding.rvRemBookList.context, 3)
        binding.rvRemBookList.adapter = recommendBookAdapter
        binding.rvRemBookList.addItemDecoration(BookGridDecoration(binding.rvRemBookList))

        // 初始化3个Tab的列表
        hotBookAdapter = LikeBookAdapter(hotTabBooks, { sharedImageView, book ->
            ComicDetailActivity.startWithTransition(requireActivity(), book, sharedImageView)
        })
        newBookAdapter = LikeBookAdapter(newTabBooks, { sharedImageView, book ->
            ComicDetailActivity.startWithTransition(requireActivity(), book, sharedImageView)
        })
        allBookAdapter = LikeBookAdapter(allTabBooks, { sharedImageView, book ->
            ComicDetailActivity.startWithTransition(requireActivity(), book, sharedImageView)
        })
        
        setupTabRecycler(binding.rvTabHot, hotBookAdapter)
        setupTabRecycler(binding.rvTabNew, newBookAdapter)
        setupTabRecycler(binding.rvTabAll, allBookAdapter)
        // Runs ensureTabData for indices 0 to 3 of tabTitles: 0 returns at once, while 1 to 3
        // start the HOT, NEW and ALL loads here rather than when a tab is first shown.
        tabTitles.indices.forEach(::ensureTabData)

        getRecommendData()

        // 猜你喜欢"更多"按钮
        binding.tvRecommendMore.throttleClick {
            // The button for this section passes the recommendation channel key; the romance
            // button below passes a different key to the same screen.
            CollectionRankingActivity.start(requireContext(), "dmghly-recommend")
        }

        // 言情专区"更多"按钮
        binding.tvCampusMore.throttleClick {
            CollectionRankingActivity.start(requireContext(), "dmghly-love")
        }

        // 我的收藏"更多"按钮
        binding.tvMyCollectMore.throttleClick {
            MyCollectActivity.start(requireContext())
        }

        //推荐言情剧列表
        romanceBookAdapter = RankingAdapter(
            romanceBooks
        ) { bookItem ->
            // 言情专区点击进入漫画详情页
            Log.d(
                "RomanceFragment",
                "点击了言情书籍: ${bookItem.name}",
            )
            // Opens the detail screen without a shared-element transition, unlike the grid
            // sections.
            ComicDetailActivity.start(requireContext(), bookItem)

        }

        //校园BL 推荐2列布局
        val likeAdapter = LikeBookAdapter(
            campusBooks, { sharedImageView, book ->
                ComicDetailActivity.startWithTransition(requireActivity(), book, sharedImageView)
            },
            R.layout.item_like_book
        )
        // Two columns, with item_like_book passed as the item layout.
        binding.rvCampusBookList.layoutManager = GridLayoutManager(binding.rvCampusBookList.context, 2)
        // This adapter wraps campusBooks, so getCampusThumbnail's changes to that list appear
        // after its notify.
        binding.rvCampusBookList.adapter = likeAdapter
        binding.rvCampusBookList.addItemDecoration(BookGridDecoration(binding.rvCampusBookList))


        // 我的收藏（横向滚动）
        myCollectAdapter = LatestBookAdapter(
            myCollectBooks
        ) { sharedImageView, book ->
            ComicDetailActivity.startWithTransition(requireActivity(), book, sharedImageView)
        }

        // Horizontal and not reversed; loadMyCollections swaps this list for llMyCollectEmpty when
        // there are no items.
        binding.rvMyCollect.layoutManager = LinearLayoutManager(binding.rvMyCollect.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMyCollect.adapter = myCollectAdapter
        binding.rvMyCollect.addItemDecoration(BookGridDecoration(binding.rvMyCollect))

        // 历史阅览区域初始化
        historyAdapter = HomeHistoryAdapter(historyList) { item, imageView ->
            // 跳转到漫画详情页（使用共享元素动画）
            // 创建一个临时的 BookItemBean 用于跳转
            val bookItem = BookItemBean(
                id = item.seriesId,
                name = item.title,
                chineseName = item.title,
                description = "",
                coverUrl = item.coverUrl
            )
            // A history row only carries the series id, title and cover, so the detail screen gets
            // the title as both names and an empty description.
            ComicDetailActivity.startWithTransition(requireActivity(), bookItem, imageView)
        }

        // Vertical list with no item decoration, unlike the other sections.
        binding.rvHistory.layoutManager = LinearLayoutManager(binding.rvHistory.context)
        binding.rvHistory.adapter = historyAdapter

        // 历史"查看更多"按钮
        binding.tvHistoryMore.throttleClick {
            RecentReadActivity.start(requireContext())
        }

        // The feed ad is requested into feedContainer only when adFlag equals 1; this code leaves
        // the container alone for any other value.
        if (SerialConfig.adFlag == 1) {
            AdUtil.requestFeedsAd(
                requireActivity(),
                binding.feedContainer
            )
        }
    }

    /**
     * 初始化顶部 Banner
     */
    private fun initBanner() {
        // The click callback receives the tapped image view so the detail screen can run a
        // shared-element transition from it.
        bannerAdapter = BannerViewPagerAdapter(bannerBooks) { imageView, book ->
            // 跳转到漫画详情页面（使用共享元素动画）
            ComicDetailActivity.startWithTransition(requireActivity(), book, imageView)
        }

        binding.vpBanner.adapter = bannerAdapter

        // 监听页面切换，更新指示器
        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (bannerBooks.isNotEmpty()) {
                    // The modulo maps any page position onto the list, e.g. with 3 books page 7
                    // gives index 1; the isNotEmpty check avoids dividing by zero before banner
                    // data arrives.
                    currentBannerIndex = position % bannerBooks.size
                    updateIndicator(currentBannerIndex)
                }
            }
        })

        // Runs after the adapter and page callback are attached, so the first result can be shown
        // and tracked.
        getBannerData()
    }

    /**
     * 设置 Tab RecyclerView（3列网格布局，带item间距）
     */
    private fun setupTabRecycler(
        recyclerView: RecyclerView,
        adapter: LikeBookAdapter
    ) {
        // Three columns per row; every call adds another TabGridDecoration, so running this twice
        // on one RecyclerView stacks two decorations.
        val gridLayoutManager = FullyGridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        
        // 添加网格分隔线
        val itemDecoration = TabGridDecoration(recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * 分类类型
     */
    enum class TabCategory(val position: Int, val endpoint: String) {
        /**
         * position equals the index of the tab's title in tabTitles, so 1 is 热门; index 0 has no
         * category.
         */
        HOT(1, "manwa3-hot"),
        NEW(2, "manwa3-new"),
        ALL(3, "manwa3-all")
    }

    /**
     * 加载Tab数据（仅在首次访问时加载）
     */
    private fun ensureTabData(position: Int) {
        // Index 0 is the recommendation list loaded by getRecommendData. This file only reads
        // tabDataLoaded, so a position is skipped here only after other code has added it.
        if (position == 0 || tabDataLoaded.contains(position)) {
            return // 推荐列表已在initView加载，无需重复加载
        }

        // Positions outside 1 to 3 match no branch and load nothing.
        when (position) {
            TabCategory.HOT.position -> fetchTabBooks(TabCategory.HOT)
            TabCategory.NEW.position -> fetchTabBooks(TabCategory.NEW)
            TabCategory.ALL.position -> fetchTabBooks(TabCategory.ALL)
        }
    }


    private fun getBannerData() {
        // 使用协程请求轮播图数据
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                requestChannelBooks("dmghly-banner", bannerBooks) { updateBannerViews() }
            }
        }
    }


    /**
     * 获取封面图片 URL 并更新书籍信息
     */
    fun getSeriesThumbnail(seriesId: String) {
        // The cover URL is built from the id rather than fetched, e.g. id 42 gives BASE_URL
        // followed by /api/v1/series/42/thumbnail.
        val coverUrl = "${SerialConfig.BASE_URL}/api/v1/series/${seriesId}/thumbnail"
        android.util.Log.d("HomePageFragment", "设置封面URL: $coverUrl for seriesId: $seriesId")
        
        // 更新对应书籍的封面 URL
        bannerBooks.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                android.util.Log.d("HomePageFragment", "已更新书籍 ${book.name} 的封面URL: $coverUrl")
                // Notifies inside the loop, once for each book whose id matches; when no id
                // matches, nothing is notified.
                bannerAdapter.notifyDataSetChanged()
            }
        }
    }
    
    /**
     * 获取系列漫画详情信息
     */
    fun getSeriesDetail(seriesId: String) {
        // requestSeriesDetail is called on the Main dispatcher; there is no switch to IO here.
        CoroutineScope(Dispatchers.Main).launch {
            requestSeriesDetail(seriesId, this@HomePageFragment)
        }
    }

    private fun getRecommendData() {
        //猜你喜欢推荐列表请求
        // 使用协程请求
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Hands this fragment to loadRecommendBooks on the IO dispatcher, so
                // loadRecommendBooks can reach recommendBooks and recommendBookAdapter.
                loadRecommendBooks(this@HomePageFragment)
            }
        }
    }

    /**
     * 获取封面图片 URL 并更新书籍信息
     */
    fun getRecommendSeriesThumbnail(seriesId: String) {
        val coverUrl = "${SerialConfig.BASE_URL}/api/v1/series/${seriesId}/thumbnail"
        android.util.Log.d("HomePageFragment", "设置推荐封面URL: $coverUrl for seriesId: $seriesId")
        
        // 更新对应书籍的封面 URL
        recommendBooks.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                android.util.Log.d("HomePageFragment", "已更新推荐书籍 ${book.name} 的封面URL: $coverUrl")
                // Same pattern as the banner: set each matching cover, then notify once per match.
                recommendBookAdapter.notifyDataSetChanged()
            }
        }
    }
    
    /**
     * 获取系列漫画详情信息（猜你喜欢）
     */
    fun getRecommendSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            requestRecommendSeriesDetail(seriesId, this@HomePageFragment)
        }
    }

    /**
     * 获取 Tab 书籍数据
     */
    private fun fetchTabBooks(category: TabCategory) {
        // Unlike the recommendation and campus loads, loadTabBooks runs on the Main dispatcher
        // with no withContext(Dispatchers.IO) here.
        CoroutineScope(Dispatchers.Main).launch {
            loadTabBooks(category, this@HomePageFragment)
        }
    }

    /**
     * 根据 category 获取对应的 list
     */
    fun getListForCategory(category: TabCategory): MutableList<BookItemBean> {
        // The when is exhaustive over TabCategory, so adding a constant fails to compile until
        // both this and getAdapterForCategory handle it.
        return when (category) {
            TabCategory.HOT -> hotTabBooks
            TabCategory.NEW -> newTabBooks
            TabCategory.ALL -> allTabBooks
        }
    }

    /**
     * 根据 category 获取对应的 adapter
     */
    fun getAdapterForCategory(category: TabCategory): LikeBookAdapter {
        return when (category) {
            TabCategory.HOT -> hotBookAdapter
            TabCategory.NEW -> newBookAdapter
            TabCategory.ALL -> allBookAdapter
        }
    }

    /**
     * 获取 Tab 书籍封面
     */
    fun loadTabSeriesThumbnail(seriesId: String, category: TabCategory) {
        // Same URL rule as the other sections; the list and adapter come from the paired getters,
        // so a HOT id only updates hotTabBooks.
        val coverUrl = "${SerialConfig.BASE_URL}/api/v1/series/${seriesId}/thumbnail"
        val list = getListForCategory(category)
        list.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                getAdapterForCategory(category).notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取 Tab 书籍详情
     */
    fun loadTabSeriesDetail(seriesId: String, category: TabCategory) {
        CoroutineScope(Dispatchers.Main).launch {
            // The category goes along so requestTabSeriesDetail can resolve the matching list and
            // adapter.
            requestTabSeriesDetail(seriesId, this@HomePageFragment, category)
        }
    }

    /**
     * 更新指示器状态
     */
    fun updateIndicator(index: Int) {
        // There are only three indicator views. With 2 books the third is hidden; with 5 books,
        // index 3 or 4 leaves all three visible but none selected.
        val indicators = listOf(binding.indicator1, binding.indicator2, binding.indicator3)
        indicators.forEachIndexed { i, view ->
            if (i < bannerBooks.size) {
                view.visibility = View.VISIBLE
                if (i == index) {
                // 选中状态：不透明
                view.setBackgroundResource(R.drawable.circle_7d_r7)
                    view.alpha = 1.0f
            } else {
                // 未选中状态：白色，50%透明度
                view.setBackgroundResource(R.drawable.circle_white_r7)
                    view.alpha = 0.5f
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 时间格式化
     */
    fun formatReadTimeSimple(timestamp: Long): String {
        // Truncates the current time to local midnight. Any timestamp at or after it, including
        // future ones, is shown as 今天 with its time, e.g. 14:05 today gives 今天 14:05.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return if (timestamp >= calendar.timeInMillis) {
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            "今天 ${timeFormat.format(timestamp)}"
        } else {
            // Earlier times show month-day and 24-hour time with no year.
            val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            timeFormat.format(timestamp)
        }
    }

    /**
     * 启动 Banner 自动滚动
     */
    fun startBannerAutoScroll() {
        // Cancelling first means repeated calls replace the loop instead of running loops side by
        // side.
        bannerJob?.cancel()
        bannerJob = CoroutineScope(Dispatchers.Main).launch {
            if (!isActive) return@launch
            // The first page advance comes 3000 ms after the start, then one every 3000 ms.
            delay(3000)

            while (true) {

                if (bannerBooks.isNotEmpty()) {
                    // Moves one page past the current one with smooth scrolling; onPageSelected
                    // then recomputes the list index with its modulo.
                    val nextItem = binding.vpBanner.currentItem + 1
                    binding.vpBanner.setCurrentItem(
                        nextItem,
                        true
                    )
                }

                // delay throws CancellationException once the job is cancelled, and this check
                // also ends the loop after cancellation.
                if (!isActive) return@launch
                delay(3000)
            }
        }
    }

    /**
     * 停止 Banner 自动滚动
     */
    private fun stopBannerAutoScroll() {
        bannerJob?.cancel()
        bannerJob = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loop together with the view, because the loop reads binding.vpBanner.
        stopBannerAutoScroll()
    }


    //言情
    private fun getRomanceThumbnail(seriesId: String) {
        val coverUrl = "${SerialConfig.BASE_URL}/api/v1/series/${seriesId}/thumbnail"
        android.util.Log.d("HomePageFragment", "设置推荐封面URL: $coverUrl for seriesId: $seriesId")

        // 更新对应书籍的封面 URL
        romanceBooks.forEach { book ->
            if (book.id == seriesId) {
                // Same URL rule as the other sections, applied to romanceBooks and notifying
                // romanceBookAdapter.
                book.coverUrl = coverUrl
                android.util.Log.d(
                    "HomePageFragment",
                    "已更新推荐书籍 ${book.name} 的封面URL: $coverUrl"
                )
                romanceBookAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取系列漫画详情信息（言情）
     */
    private fun getRomanceDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // requestRomanceDetail is called on the Main dispatcher, the same as the other detail
            // requests.
            requestRomanceDetail(seriesId, this@HomePageFragment)
        }
    }

    private fun getCampusData() {
        // 使用协程请求
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Hands this fragment to loadCampusBooks on the IO dispatcher.
                loadCampusBooks(this@HomePageFragment)
            }
        }
    }

    /**
     * 加载我的收藏数据
     */
    private fun loadMyCollections() {
        // Rebuilds the whole list on each call: clears it, then maps every collect item and drops
        // those toBookItem rejects, so repeated resumes never stack duplicates.
        val collectList = collectManager.getCollectList()
        myCollectBooks.clear()
        myCollectBooks.addAll(
            collectList.mapNotNull { collectItem -> toBookItem(collectItem) }
        )
        myCollectAdapter.notifyDataSetChanged()

        // 如果收藏为空，显示空状态
        val isEmpty = myCollectBooks.isEmpty()
        // The list and the empty-state view are set opposite each other, so exactly one of them is
        // visible.
        binding.rvMyCollect.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.llMyCollectEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * 加载历史数据
     */
    private fun loadHistory() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // The fragment is passed to loadHistoryItems on the IO dispatcher, and
                // loadHistoryItems can reach historyList and historyAdapter through it.
                loadHistoryItems(this@HomePageFragment)
            }
        }
    }

    /**
     * 获取系列信息（同步调用，用于IO线程）
     */
    fun getSeriesInfo(seriesId: String): Pair<String, String>? {
        return try {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url("${SerialConfig.BASE_URL}/api/v1/series/${seriesId}")
                .addHeader("Accept", "application/json")
                .addHeader("X-API-Key", SerialConfig.XAPI_KEY)
                .build()

            // execute blocks the calling thread until the response arrives; use closes the
            // response on both branches.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    val jsonObject = com.google.gson.JsonParser.parseString(responseBody).asJsonObject
                    // A missing name gives an empty string; the thumbnail URL is built from the
                    // id, not read from the body.
                    val name = jsonObject.get("name")?.asString ?: ""
                    val thumbnailUrl = "${SerialConfig.BASE_URL}/api/v1/series/${seriesId}/thumbnail"
                    Pair(name, thumbnailUrl)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception, from the network or from parsing, is printed and returned as null,
            // the same result as a non-2xx status.
            e.printStackTrace()
            null
        }
    }

    /**
     * 将 CollectItem 转换为 BookItemBean
     */
    private fun toBookItem(item: CollectItem): BookItemBean? {
        // Uses a non-blank seriesId, otherwise the title. It returns null only when seriesId is
        // null or blank and the title is null, e.g. a blank seriesId with title A gives id A.
        val resolvedId = item.seriesId?.takeIf { it.isNotBlank() } ?: item.title ?: return null
        val title = item.title ?: ""
        val coverUrl = when {
            // Uses the stored cover first, then a thumbnail URL built from seriesId, otherwise an
            // empty string; the ?: "" only satisfies the nullable type.
            !item.coverUrl.isNullOrBlank() -> item.coverUrl ?: ""
            !item.seriesId.isNullOrBlank() -> "${SerialConfig.BASE_URL}/api/v1/series/${item.seriesId}/thumbnail"
            else -> ""
        }
        // Fields that a collect item does not have get fixed defaults: empty background, no
        // interest and no categories.
        return BookItemBean(
            id = resolvedId,
            name = title,
            chineseName = title,
            description = item.description ?: "",
            coverUrl = coverUrl,
            backgroundUrl = "",
            hasInterest = false,
            categories = emptyList(),
            status = item.status ?: ""
        )
    }

    /**
     * 获取封面图片 URL 并更新书籍信息
     */
    fun getCampusThumbnail(seriesId: String) {
        val coverUrl = "${SerialConfig.BASE_URL}/api/v1/series/${seriesId}/thumbnail"
        android.util.Log.d("HomePageFragment", "设置推荐封面URL: $coverUrl for seriesId: $seriesId")

        // 更新对应书籍的封面 URL
        campusBooks.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                android.util.Log.d("HomePageFragment", "已更新推荐书籍 ${book.name} 的封面URL: $coverUrl")
                // The campus adapter is a local in initView, so it is read back from the
                // RecyclerView; if the cast fails, nothing is notified.
                val adapter = binding.rvCampusBookList.adapter as? LikeBookAdapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取系列漫画详情信息（校园BL使用）
     */
    fun getCampusDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // The campus detail request runs on the Main dispatcher, like the other detail
            // requests.
            requestCampusDetail(seriesId, this@HomePageFragment)
        }
    }
}
