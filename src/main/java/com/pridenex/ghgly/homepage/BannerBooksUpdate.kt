/*
 * If banner books exist, refreshes the adapter, resets the indicator to page 0, starts
 * auto-scroll, then fetches each thumbnail and detail.
 */
package com.pridenex.ghgly.homepage

internal fun HomePageFragment.updateBannerViews() {
    if (bannerBooks.isNotEmpty()) {
        bannerAdapter.notifyDataSetChanged()
        updateIndicator(0)
        startBannerAutoScroll()
        bannerBooks.forEach { getSeriesThumbnail(it.id) }
        bannerBooks.forEach { getSeriesDetail(it.id) }
    }
}
