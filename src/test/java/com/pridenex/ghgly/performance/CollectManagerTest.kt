/*
 * Checks how CollectManager.updateReadingProgress finds the entry to update. A given seriesId is
 * matched on its own, and the title is used only when seriesId is null. The saved chapter text is
 * rewritten as "阅读至 第N话" with N also kept as episodeCount.
 */
package com.pridenex.ghgly.performance

import com.pridenex.ghgly.homepage.bean.AnimeItem
import com.pridenex.ghgly.useServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CollectManagerTest {

    @Test
    fun readingProgressMatchesBySeriesIdElseByTitle() {
        useServer()
        val manager = CollectManager.getInstance(RuntimeEnvironment.getApplication())
        manager.addCollect(AnimeItem(0, "有编号", 0, "", 0, false, 0), seriesId = "s1")
        manager.addCollect(AnimeItem(0, "旧收藏", 0, "", 0, false, 0))

        // The title differs but the seriesId matches. "第7话" is stored as "阅读至 第7话" with a count of
        // 7.
        manager.updateReadingProgress("s1", "别的名字", "第7话")
        // With a null seriesId the entry is found by title. A bare "3" becomes "阅读至 第3话".
        manager.updateReadingProgress(null, "旧收藏", "3")
        // A seriesId decides alone: no fallback to the title.
        manager.updateReadingProgress("s-unknown", "旧收藏", "9")

        val byTitle = manager.getCollectList().associateBy { it.title }
        assertEquals("阅读至 第7话" to 7, byTitle["有编号"]!!.updateInfo to byTitle["有编号"]!!.episodeCount)
        assertEquals("阅读至 第3话" to 3, byTitle["旧收藏"]!!.updateInfo to byTitle["旧收藏"]!!.episodeCount)
    }
}
