/*
 * Runs recommendDetailFetch on the IO dispatcher, because that fetch makes a blocking network
 * call.
 */
package com.pridenex.ghgly.homepage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程加载推荐书籍详情
 */
suspend fun ComicDetailActivity.recommendDetailLoader(seriesId: String) {
    withContext(Dispatchers.IO) {
        recommendDetailFetch(seriesId)
    }
}
