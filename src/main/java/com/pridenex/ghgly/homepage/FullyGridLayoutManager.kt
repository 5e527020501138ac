/*
 * Grid layout manager that reports its height as the sum of each row's tallest item, with vertical
 * scrolling turned off. onMeasure fetches every child from the recycler, measures it, and recycles
 * it right away. If anything throws, it falls back to GridLayoutManager's own measurement.
 */
package com.pridenex.ghgly.homepage

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

// 按全部子项高度测量的网格布局管理器，不可垂直滚动
class FullyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    init { isAutoMeasureEnabled = true }
    override fun canScrollVertically(): Boolean = false // 垂直方向不滚动

    // 逐项测量子项，累加每行最大高度作为总高度
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        try {
            val itemCount = state.itemCount
            var totalHeight = 0
            var rowMaxH = 0

            if (itemCount > 0) {
                for (i in 0 until itemCount) {
                    val child = recycler.getViewForPosition(i)
                    // No used width or height is passed, so margins are added by hand on the next
                    // lines.
                    measureChild(child, 0, 0)
                    val lp = child.layoutParams as RecyclerView.LayoutParams
                    val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
                    rowMaxH = max(rowMaxH, h)
                    // With spanCount 3 and 7 items, rows close after items 3 and 6; item 7 stays
                    // in rowMaxH until the tail check adds it.
                    if ((i + 1) % spanCount == 0) { // 一行结束，累加该行最大高度
                        totalHeight += rowMaxH
                        rowMaxH = 0
                    }
                    recycler.recycleView(child)
                }
                val tail = itemCount % spanCount != 0 // 尾行未满
                if (tail) totalHeight += rowMaxH // 总高度计算上尾行高度
            }
            // Zero items give a height of 0, and the width is the size from the spec whatever its
            // mode.
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), totalHeight)
        } catch (e: Exception) { // 测量失败时回退到默认测量
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }
}
