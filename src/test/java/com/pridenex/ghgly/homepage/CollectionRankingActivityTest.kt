/*
 * Opens CollectionRankingActivity for one channel, through its start helper, against the shared
 * data server. The test checks that the channel's comics are listed in order with 1-based rank
 * numbers. It also checks that tapping a comic starts its detail screen with that comic's series
 * id.
 */
package com.pridenex.ghgly.homepage

import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R
import com.pridenex.ghgly.launcher
import com.pridenex.ghgly.nextStarted
import com.pridenex.ghgly.startedActivity
import com.pridenex.ghgly.tap
import com.pridenex.ghgly.texts
import com.pridenex.ghgly.useServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionRankingActivityTest {

    @Test
    fun listsTheChannelsComicsRankedAndOpensTheirDetail() {
        useServer()
        // The activity is started from a plain activity, and the channel id is passed as given.
        CollectionRankingActivity.start(launcher(), "dmghly-love")
        val ranking = startedActivity(CollectionRankingActivity::class.java)
        val list = ranking.findViewById<RecyclerView>(R.id.rv_ranking_list)
        assertEquals(listOf("恋爱预报员", "月下茶馆物语", "星海拾光"), list.texts(R.id.tv_book_title))
        assertEquals(listOf("1", "2", "3"), list.texts(R.id.tv_rank_number))
        // Index 1 is the second comic, 月下茶馆物语, whose series id is s1003.
        list.tap(1)
        assertEquals("s1003", nextStarted()!!.getStringExtra("extra_series_id"))
    }
}
