package com.pridenex.ghgly.homepage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: 4dp around every item, so neighbours sit 8dp apart.
 */
class BookGridDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private val half = (4 * recyclerView.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(half, half, half, half)
    }
}

/** The tab grids use the same spacing. */
typealias TabGridDecoration = BookGridDecoration
