/*
 * Replaces a tab's list with the new series and pushes it to that tab's adapter. Then requests
 * each item's thumbnail and detail, and returns the result of adding the tab position to
 * tabDataLoaded.
 */
package com.pridenex.ghgly.homepage

import com.pridenex.ghgly.homepage.HomePageFragment.TabCategory
import com.pridenex.ghgly.homepage.bean.BookItemBean

internal fun HomePageFragment.applyTabSeries(
    targetList: MutableList<BookItemBean>,
    seriesList: List<BookItemBean>,
    category: TabCategory
): Boolean {
    targetList.clear()
    targetList.addAll(seriesList)
    getAdapterForCategory(category).updateData(targetList)

    targetList.forEach { loadTabSeriesThumbnail(it.id, category) }
    targetList.forEach { loadTabSeriesDetail(it.id, category) }

    return tabDataLoaded.add(category.position)
}
