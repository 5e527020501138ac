/*
 * Stateless singleton callback whose invoke does nothing.
 */
package com.pridenex.ghgly.homepage

// 弹窗的空回调
object ShowPopAction : (() -> Unit) {
    override fun invoke() {}
}
