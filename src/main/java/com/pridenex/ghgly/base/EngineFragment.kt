package com.pridenex.ghgly.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Inflates the layout, binds it into [binding], then calls initView() and initData().
 */
abstract class EngineFragment<B : Any>(layoutId: Int) : Fragment(layoutId) {

    lateinit var binding: B

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = bindView(this, EngineFragment::class.java, view)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}
