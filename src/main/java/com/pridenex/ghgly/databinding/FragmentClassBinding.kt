/*
 * bind is reached by reflection as a static method through @JvmStatic and builds the binding from
 * the root view of fragment_class. Ids are resolved once here, so later reads of the fields do no
 * lookup.
 */
package com.pridenex.ghgly.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.ghgly.R

/**
 * View binding of fragment_class: one field per view that the code reads.
 */
class FragmentClassBinding private constructor(val root: View) {
    val feedContainer: FrameLayout = root.findViewById(R.id.feed_container)
    val rvTabs: RecyclerView = root.findViewById(R.id.rv_tabs)
    val rvBooks: RecyclerView = root.findViewById(R.id.rv_books)
    val progressLoading: ProgressBar = root.findViewById(R.id.progress_loading)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentClassBinding(view)
    }
}
