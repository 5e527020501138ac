package com.pridenex.ghgly.homepage

import com.pridenex.ghgly.homepage.HomePageFragment.TabCategory
import com.pridenex.ghgly.homepage.bean.BookItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomePageFragment.requestTabBooks(category: TabCategory) {
    // A failed request or a body without data.book_ids leaves the tab list as it was.
    val bookIds = requestChannelBookIds(category.endpoint) ?: return
    val seriesList = bookIds.map {
        // Only the id comes from the response; the other text fields start empty.
        BookItemBean(it, "", "", "", "", "每日推荐", true, emptyList())
    }
    val targetList = getListForCategory(category)

    // The list and adapter are changed on Main only.
    withContext(Dispatchers.Main) {
        applyTabSeries(targetList, seriesList, category)
    }
}
