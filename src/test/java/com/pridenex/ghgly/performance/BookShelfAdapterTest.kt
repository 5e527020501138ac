/*
 * Binds one BookShelfItem through BookShelfAdapter and checks title, progress text, cover, and
 * that a row click passes its item to the callback.
 */
package com.pridenex.ghgly.performance

import android.widget.FrameLayout
import com.pridenex.ghgly.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookShelfAdapterTest {

    @Test
    fun rowsBindTitleProgressAndTheBundledIconWithoutACoverAndReportTaps() {
        val tapped = mutableListOf<BookShelfItem>()
        // The cover is null, so the row must fall back to R.mipmap.icon_about.
        val item = BookShelfItem("星海拾光", null, "读到第3话", "s1002")
        val adapter = BookShelfAdapter(mutableListOf(item)) { tapped.add(it) }
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)

        with(holder.binding) {
            assertEquals("星海拾光", tvTitle.text.toString())
            assertEquals("读到第3话", tvProgress.text.toString())
            // createdFromResId reports which resource the drawable was built from.
            assertEquals(R.mipmap.icon_about, shadowOf(ivCover.drawable).createdFromResId)
            root.performClick()
        }
        assertEquals(listOf(item), tapped)
    }
}
