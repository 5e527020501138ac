/*
 * A subclass names its binding class as B. bindView finds that class by reflection and calls its
 * static bind(View), so binding is unset until onCreate reaches that step.
 */
package com.pridenex.ghgly.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout, binds it into [binding], then calls initView() and initData().
 */
abstract class EngineActivity<B : Any>(private val layoutId: Int) : AppCompatActivity() {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // The first child of android.R.id.content is the inflated root of layoutId.
        binding = bindView(this, EngineActivity::class.java, findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}
