/*
 * Switches the main screen between three tab fragments. Each child of ll_layout calls selectTab
 * with its own position, and onCreate opens the first. tabs must list its factories in the same
 * order as those children.
 */
package com.pridenex.ghgly

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.pridenex.ghgly.colorcard.ColorCardFragment
import com.pridenex.ghgly.homepage.HomePageFragment
import com.pridenex.ghgly.performance.ClassFragment

/**
 * 主页：底部三个标签切换首页、分类、色卡
 */
class MainActivity : AppCompatActivity() {

    private val tabs: List<() -> Fragment> = listOf(::HomePageFragment, ::ClassFragment, ::ColorCardFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<ViewGroup>(R.id.ll_layout).children.forEachIndexed { index, tab ->
            tab.setOnClickListener { selectTab(index) }
        }
        selectTab(0)
    }

    // Each tab's fragment is added once, then shown or hidden, so it keeps its state.
    private fun selectTab(index: Int) {
        findViewById<ViewGroup>(R.id.ll_layout).children.forEachIndexed { i, tab -> tab.isSelected = i == index }
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag("tab$index")
        if (shown == null) transaction.add(R.id.fl_content, tabs[index](), "tab$index") else transaction.show(shown)
        // commitNow applies the change before it returns, so on a quick second tap
        // findFragmentByTag already sees this fragment and no duplicate is added.
        transaction.commitNow()
    }
}
