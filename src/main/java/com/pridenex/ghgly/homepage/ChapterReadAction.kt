/*
 * Click callback that marks the ad key as watched, opens the reader at the given chapter, then
 * saves that chapter as the last one read for the series.
 */
package com.pridenex.ghgly.homepage

import com.pridenex.ghgly.homepage.bean.BookBean
import com.pridenex.ghgly.utils.AdStateManager

// 章节阅读：标记广告已观看后打开阅读器，并记录阅读进度
class ChapterReadAction(private val adKey: String, private val activity: ComicDetailActivity, private val seriesId: String, private val coverUrl: String, private val bookName: String, private val bookBean: BookBean) : (() -> Unit) {
    override fun invoke() {
        AdStateManager.markAdAsWatched(adKey)
        ReaderActivity.start(activity, seriesId, coverUrl, bookName, bookBean.id, bookBean.number, bookBean.media.pagesCount)
        //更新存储上次观看章节
        try {
            val sp = activity.getSharedPreferences("reading_progress", android.content.Context.MODE_PRIVATE)
            // The key is per series, so each chapter opened replaces the previous id; apply()
            // writes in the background, and any failure here is ignored.
            sp.edit().putString("book_$seriesId", bookBean.id).apply()
        } catch (e: Exception) {
        }
    }}
