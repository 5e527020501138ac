/*
 * bind wraps a view already inflated from activity_my_collect. The private constructor leaves bind
 * as the only way in, and @JvmStatic makes it the static method that bindView calls by reflection.
 */
package com.pridenex.ghgly.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R

/**
 * View binding of activity_my_collect: one field per view that the code reads.
 */
class ActivityMyCollectBinding private constructor(val root: View) {
    val ivBack: ImageView = root.findViewById(R.id.iv_back)
    val rvMyCollect: RecyclerView = root.findViewById(R.id.rv_my_collect)
    val llEmpty: LinearLayout = root.findViewById(R.id.ll_empty)

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityMyCollectBinding(view)
    }
}
