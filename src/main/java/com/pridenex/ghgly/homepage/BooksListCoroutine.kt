/*
 * Switches to the IO dispatcher to run loadBooksPage, so the caller suspends until that page load
 * returns.
 */
package com.pridenex.ghgly.homepage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程加载书籍分页列表
 */
suspend fun ComicDetailActivity.booksListCoroutine(page: Int, size: Int, seriesId: String, coverUrl: String) {
    withContext(Dispatchers.IO) {
        loadBooksPage(page, size, seriesId, coverUrl)
    }
}
