/*
 * Fills the home page sections. The two channel loaders put series ids into a fragment list
 * through requestChannelBooks, then notify and start per-book thumbnail and detail requests. The
 * history loader rebuilds historyList from the reading_progress preferences that ReaderActivity
 * writes. The request*Detail functions fetch one series name, write it into every matching book of
 * their section and refresh that section.
 */
package com.pridenex.ghgly.homepage

import android.content.Context
import com.pridenex.ghgly.homepage.HomePageFragment.TabCategory
import com.pridenex.ghgly.homepage.bean.BookItemBean
import com.pridenex.ghgly.homepage.bean.HomeHistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 猜你喜欢：dmghly-recommend 频道
 */
internal suspend fun loadRecommendBooks(fragment: HomePageFragment) =
    fragment.requestChannelBooks("dmghly-recommend", fragment.recommendBooks) {
        recommendBookAdapter.notifyDataSetChanged()
        // Thumbnail and detail requests start only after the adapter has been told about the new
        // ids.
        recommendBooks.forEach { getRecommendSeriesThumbnail(it.id) }
        recommendBooks.forEach { getRecommendSeriesDetail(it.id) }
    }

/**
 * 言情专区：dmghly-love 频道
 */
internal suspend fun loadCampusBooks(fragment: HomePageFragment) =
    fragment.requestChannelBooks("dmghly-love", fragment.campusBooks) {
        binding.rvCampusBookList.adapter?.notifyDataSetChanged()
        campusBooks.forEach { getCampusThumbnail(it.id) }
        campusBooks.forEach { getCampusDetail(it.id) }
    }

/**
 * 历史阅览：reading_progress 中的阅读记录，最近的在前；服务器不认识的系列不显示
 */
internal suspend fun loadHistoryItems(fragment: HomePageFragment) {
    // A null context means the fragment is not attached, so nothing loads.
    val prefs = fragment.context?.getSharedPreferences("reading_progress", Context.MODE_PRIVATE) ?: return
    // Example: time_a=200 and time_b=300 give b first, then a. Only keys with the time_ prefix and
    // a Long value count.
    val items = prefs.all.entries
        .filter { it.key.startsWith("time_") && it.value is Long }
        .sortedByDescending { it.value as Long }
        .mapNotNull { (key, time) ->
            val seriesId = key.removePrefix("time_")
            val (name, coverUrl) = fragment.getSeriesInfo(seriesId) ?: return@mapNotNull null
            // chapter_ is written by ReaderActivity.saveProgress together with time_. If it is
            // missing, the row reads 已阅读.
            val chapter = prefs.getString("chapter_$seriesId", "") ?: ""
            val progress = if (chapter.isNotEmpty()) "读到第${chapter}话" else "已阅读"
            // The cast cannot fail, because the filter kept only Long values.
            HomeHistoryItem(name, progress, fragment.formatReadTimeSimple(time as Long), coverUrl, seriesId)
        }
    // The list is replaced as a whole on Main, so the adapter never sees it half built.
    withContext(Dispatchers.Main) {
        fragment.historyList.clear()
        fragment.historyList.addAll(items)
        fragment.historyAdapter.notifyDataSetChanged()
    }
}

suspend fun requestSeriesDetail(seriesId: String, fragment: HomePageFragment) =
    fragment.requestSectionDetail(seriesId, fragment.bannerBooks) { bannerAdapter.notifyDataSetChanged() }

suspend fun requestRecommendSeriesDetail(seriesId: String, fragment: HomePageFragment) =
    fragment.requestSectionDetail(seriesId, fragment.recommendBooks) { recommendBookAdapter.notifyDataSetChanged() }

/**
 * getListForCategory and getAdapterForCategory must match for a category, or names land in one
 * list while another is refreshed.
 */
suspend fun requestTabSeriesDetail(seriesId: String, fragment: HomePageFragment, category: TabCategory) =
    fragment.requestSectionDetail(seriesId, fragment.getListForCategory(category)) {
        getAdapterForCategory(category).notifyDataSetChanged()
    }

suspend fun requestRomanceDetail(seriesId: String, fragment: HomePageFragment) =
    fragment.requestSectionDetail(seriesId, fragment.romanceBooks) { romanceBookAdapter.notifyDataSetChanged() }

suspend fun requestCampusDetail(seriesId: String, fragment: HomePageFragment) =
    fragment.requestSectionDetail(seriesId, fragment.campusBooks) {
        binding.rvCampusBookList.adapter?.notifyDataSetChanged()
    }

/**
 * 取系列名称（IO线程），设到该区块中 id 相同的书上并刷新；取不到时不变
 */
private suspend fun HomePageFragment.requestSectionDetail(
    seriesId: String,
    books: List<BookItemBean>,
    refresh: HomePageFragment.() -> Unit
) {
    // Only the name is used. A null result returns before any refresh.
    val name = withContext(Dispatchers.IO) { getSeriesInfo(seriesId) }?.first ?: return
    // Every book in the section with this id is renamed in place, duplicates included.
    books.filter { it.id == seriesId }.forEach { it.name = name }
    refresh()
}
