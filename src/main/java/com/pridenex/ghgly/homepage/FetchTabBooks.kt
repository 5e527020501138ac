/*
 * Runs the tab request on IO and suspends until the fetched series have been applied on Main.
 */
package com.pridenex.ghgly.homepage

import com.pridenex.ghgly.homepage.HomePageFragment.TabCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadTabBooks(category: TabCategory, fragment: HomePageFragment) {
    withContext(Dispatchers.IO) {
        fragment.requestTabBooks(category)
    }
}
