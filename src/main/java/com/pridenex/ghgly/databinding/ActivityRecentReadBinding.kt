/*
 * Wraps the inflated activity_recent_read tree. Every field is found when bind runs, and the cast
 * to each declared type throws ClassCastException if the layout gives that id a different view
 * class.
 */
package com.pridenex.ghgly.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R

/**
 * View binding of activity_recent_read: one field per view that the code reads.
 */
class ActivityRecentReadBinding private constructor(val root: View) {
    val ivBack: ImageView = root.findViewById(R.id.iv_back)
    val rvRecentReadList: RecyclerView = root.findViewById(R.id.rv_recent_read_list)
    val layoutEmpty: LinearLayout = root.findViewById(R.id.layout_empty)

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityRecentReadBinding(view)
    }
}
