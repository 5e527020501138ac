/*
 * Click callback that marks the ad key as watched, then opens the reader for the series with no
 * chapter arguments and saves no reading progress.
 */
package com.pridenex.ghgly.homepage

import com.pridenex.ghgly.utils.AdStateManager

// 开始阅读：标记广告已观看后打开阅读器
class StartReadingAction(private val adKey: String, private val activity: ComicDetailActivity, private val seriesId: String, private val coverUrl: String, private val bookName: String) : (() -> Unit) {
    override fun invoke() {
        AdStateManager.markAdAsWatched(adKey) // 标记广告已观看
        ReaderActivity.start(activity, seriesId, coverUrl, bookName) // 开始阅读
    }}
