/*
 * Collects the views of fragment_homepage from the root passed to bind. Each field is looked up
 * once, and a view class that differs from the declared type makes bind throw ClassCastException.
 * bind is static through @JvmStatic so that bindView can call it by reflection.
 */
package com.pridenex.ghgly.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pridenex.ghgly.R

/**
 * View binding of fragment_homepage: one field per view that the code reads.
 */
class FragmentHomepageBinding private constructor(val root: View) {
    val vpBanner: ViewPager2 = root.findViewById(R.id.vp_banner)
    /**
     * indicator1 to indicator3 are declared as plain View, so any view class the layout uses for
     * them passes the cast.
     */
    val indicator1: View = root.findViewById(R.id.indicator1)
    val indicator2: View = root.findViewById(R.id.indicator2)
    val indicator3: View = root.findViewById(R.id.indicator3)
    val rvRemBookList: RecyclerView = root.findViewById(R.id.rv_rem_book_list)
    val tvRecommendMore: TextView = root.findViewById(R.id.tv_recommend_more)
    /**
     * rvTabHot, rvTabNew and rvTabAll are three separate RecyclerViews rather than one list that
     * is switched between tabs.
     */
    val rvTabHot: RecyclerView = root.findViewById(R.id.rv_tab_hot)
    val rvTabNew: RecyclerView = root.findViewById(R.id.rv_tab_new)
    val rvTabAll: RecyclerView = root.findViewById(R.id.rv_tab_all)
    /**
     * The same feed_container id also appears in the fragment_class and fragment_color_card
     * bindings.
     */
    val feedContainer: FrameLayout = root.findViewById(R.id.feed_container)
    val tvCampusMore: TextView = root.findViewById(R.id.tv_campus_more)
    val rvCampusBookList: RecyclerView = root.findViewById(R.id.rv_campus_book_list)
    val tvMyCollectMore: TextView = root.findViewById(R.id.tv_my_collect_more)
    val rvMyCollect: RecyclerView = root.findViewById(R.id.rv_my_collect)
    val llMyCollectEmpty: LinearLayout = root.findViewById(R.id.ll_my_collect_empty)
    val tvHistoryMore: TextView = root.findViewById(R.id.tv_history_more)
    val rvHistory: RecyclerView = root.findViewById(R.id.rv_history)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentHomepageBinding(view)
    }
}
